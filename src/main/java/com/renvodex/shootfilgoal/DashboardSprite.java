package com.renvodex.shootfilgoal;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Align;

/**
 * Draws the dashboard bar centred at the top of the world: the home logo on its left, the away
 * logo on its right, and the score and goal time between them.
 */
class DashboardSprite {

    private static final float WORLD_HEIGHT = 960f;

    /**
     * Static, so GameScreen can place the coin panel right of it; resize rewrites its x.
     */
    static Rectangle dashBoardCoordinates = new Rectangle(0, WORLD_HEIGHT - 135, 460, 120);
    private Rectangle homeLogoCoordinates = new Rectangle(0, 0, 90, 90);
    private Rectangle awayLogoCoordinates = new Rectangle(0, 0, 90, 90);

    private final String score;
    private final String goalTime;
    private Texture homeLogo;
    private Texture awayLogo;

    DashboardSprite(int homeScore, int awayScore, String goalTime) {
        this.score = homeScore + " - " + awayScore;
        this.goalTime = goalTime;
    }

    /**
     * The bundled logos show at once. Each is replaced only if its download succeeds. Texture
     * creation needs the GL context, so this must run on the render thread.
     */
    void loadTextures(String homeLogoUrl, String awayLogoUrl) {
        homeLogo = new Texture(Gdx.files.internal("home_logo.png"));
        awayLogo = new Texture(Gdx.files.internal("away_logo.png"));
        RemoteTexture.load(homeLogoUrl, new RemoteTexture.Listener() {
            @Override
            public void loaded(Texture texture) {
                homeLogo.dispose();
                homeLogo = texture;
            }
        });
        RemoteTexture.load(awayLogoUrl, new RemoteTexture.Listener() {
            @Override
            public void loaded(Texture texture) {
                awayLogo.dispose();
                awayLogo = texture;
            }
        });
    }

    /**
     * Centres the bar in the world's width; the logos sit 15 inside its ends.
     */
    void resize(float width, float height) {
        dashBoardCoordinates.setX(width / 2 - dashBoardCoordinates.width / 2);
        homeLogoCoordinates.setPosition(dashBoardCoordinates.x + 15, dashBoardCoordinates.y + 15);
        awayLogoCoordinates.setPosition(dashBoardCoordinates.x + dashBoardCoordinates.width - 15 - awayLogoCoordinates.width,
                dashBoardCoordinates.y + 15);
    }

    void render(SpriteBatch spriteBatch, float delta, BitmapFont font) {
        spriteBatch.draw(AssetsLoader.getDashBoardTexture(), dashBoardCoordinates.x, dashBoardCoordinates.y,
                dashBoardCoordinates.width, dashBoardCoordinates.height);
        spriteBatch.draw(homeLogo, homeLogoCoordinates.x, homeLogoCoordinates.y,
                homeLogoCoordinates.width, homeLogoCoordinates.height);
        spriteBatch.draw(awayLogo, awayLogoCoordinates.x, awayLogoCoordinates.y,
                awayLogoCoordinates.width, awayLogoCoordinates.height);

        // Score in the upper half and goal time in the lower half, both centred on the bar.
        font.setColor(Color.WHITE);
        font.draw(spriteBatch, score, dashBoardCoordinates.x, dashBoardCoordinates.y + dashBoardCoordinates.height * 0.75f,
                dashBoardCoordinates.width, Align.center, false);
        font.draw(spriteBatch, goalTime, dashBoardCoordinates.x, dashBoardCoordinates.y + dashBoardCoordinates.height * 0.4f,
                dashBoardCoordinates.width, Align.center, false);
    }
}
