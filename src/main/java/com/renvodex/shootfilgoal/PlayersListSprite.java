/*
 * Builds a two-panel team-list overlay: home players on the right panel, away players on the left,
 * each with a team logo and at most five rows of shirt number and name. The constructor copies
 * both lists, drops duplicates and reverses each name. loadTextures must run before render, since
 * render draws both logo textures. resize places every rectangle relative to the playground
 * centre, and render then draws from those rectangles, so resize must run before render gives the
 * intended layout.
 */
package com.renvodex.shootfilgoal;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

class PlayersListSprite {
    /**
     * These four rectangles are static and shared by every instance; resize overwrites their x and
     * y, so the most recent resize sets them for all. Only the width and height given here survive
     * a resize.
     */
    public static Rectangle longBarCoordinatesL = new Rectangle(900, 300, 100, 638);
    public static Rectangle longBarCoordinatesR = new Rectangle(900, 300, 100, 638);
    public static Rectangle homeLogoCoordinates = new Rectangle(0, 0, 150, 150);
    public static Rectangle awayLogoCoordinates = new Rectangle(0, 0, 150, 150);

    /**
     * Only x and y are changed by resize; the 537 by 760 size from these initialisers is kept and
     * used as the panel size.
     */
    private Rectangle mainPanelCoordinatesL = new Rectangle(520, 180, 537, 760);
    private Rectangle mainPanelCoordinatesR = new Rectangle(520, 180, 537, 760);

    private ArrayList<PlayerData> homePlayers;
    private ArrayList<PlayerData> awayPlayers;
    private boolean isHomeTeamDisplayed;
    private Texture homeLogo;
    private Texture awayLogo;

    /**
     * Shared loop counter for both capped loops in render; it holds no state between frames.
     */
    private int i = 0;

    /**
     * Copying the lists means removing duplicates changes only this object's lists, not the
     * caller's, though the PlayerData elements themselves are the same instances. Duplicates are
     * removed before names are reversed.
     */
    PlayersListSprite(ArrayList<PlayerData> homePlayers, ArrayList<PlayerData> awayPlayers) {
        this.homePlayers = new ArrayList<>(homePlayers);
        this.awayPlayers = new ArrayList<>(awayPlayers);
        removeDuplicates(this.homePlayers);
        removeDuplicates(this.awayPlayers);
        reverseLetters(this.homePlayers);
        reverseLetters(this.awayPlayers);
    }

    /**
     * Reverses the names of the players.
     *
     * @param al array that holds {@link PlayerData player's data}
     */
    private static void reverseLetters(ArrayList<PlayerData> al) {
        // Each name is reversed in place, for example "Ali" becomes "ilA"; this runs once in the
        // constructor, so the stored names keep the reversed order.
        for (PlayerData playerData : al) {
            StringBuilder tmpName = new StringBuilder(playerData.getName());
            tmpName.reverse();
            playerData.setName(tmpName.toString());
        }
    }

    /**
     * Keeps the first occurrence of each element by equals and removes later ones, comparing every
     * pair. Example: [A, B, A, A] gives [A, B].
     */
    private static void removeDuplicates(ArrayList<?> al) {
        //remove duplicate players from the team

        for (int i = 0; i < al.size(); i++) {
            for (int j = i + 1; j < al.size(); j++) {
                if (al.get(i).equals(al.get(j))) {
                    al.remove(j);
                    // After remove, the next element shifts into index j; stepping j back makes
                    // sure it is compared too, otherwise the second of two adjacent duplicates
                    // would be skipped.
                    j--;
                }
            }
        }
    }

    /**
     * The bundled images are created first so there is always a texture to draw; the remote loads
     * then replace them if they succeed.
     */
    void loadTextures(String homeLogoUrl, String awayLogoUrl) {
        homeLogo = new Texture(Gdx.files.internal("home_logo.png"));
        awayLogo = new Texture(Gdx.files.internal("away_logo.png"));
        getHomeLogo(homeLogoUrl);
        getAwayLogo(awayLogoUrl);
    }

    // On failure, cancellation or an error answer the bundled placeholder logo stays in place.
    private void getAwayLogo(String awayLogoUrl) {
        RemoteTexture.load(awayLogoUrl, new RemoteTexture.Listener() {
            @Override
            public void loaded(Texture texture) {
                // The placeholder is disposed before the reference is replaced, which frees its
                // native resources; after this the old texture must not be drawn.
                awayLogo.dispose();
                awayLogo = texture;
            }
        });
    }

    private void getHomeLogo(String homeLogoUrl) {
        RemoteTexture.load(homeLogoUrl, new RemoteTexture.Listener() {
            @Override
            public void loaded(Texture texture) {
                homeLogo.dispose();
                homeLogo = texture;
            }
        });
    }

    /**
     * Example with playground x 100 and width 1000: the centre is 600, the right panel x is 650
     * and the left panel x is 600 - 537 - 50 = 13. Both panels take the playground's y.
     */
    void resize(float width, float height, Rectangle playground_Coord) {
        mainPanelCoordinatesR.setX((playground_Coord.getX() + playground_Coord.getWidth() / 2) + 50);
        mainPanelCoordinatesR.setY(playground_Coord.getY());
        mainPanelCoordinatesL.setX((playground_Coord.getX() + playground_Coord.getWidth() / 2) - (mainPanelCoordinatesL.getWidth()) - 50);
        mainPanelCoordinatesL.setY(playground_Coord.getY());

        // The right bar sits 50 in from the right panel's right edge (650 + 537 - 100 - 50 = 1037
        // in the example). The left bar sits 50 in from the left panel's left edge (63). Both bars
        // start 50 above their panel's bottom.
        longBarCoordinatesR.setX((mainPanelCoordinatesR.getX() + mainPanelCoordinatesR.getWidth()) - (longBarCoordinatesR.getWidth()) - 50);
        longBarCoordinatesR.setY(mainPanelCoordinatesR.getY() + 50);
        longBarCoordinatesL.setX(mainPanelCoordinatesL.getX() + 50);
        longBarCoordinatesL.setY(mainPanelCoordinatesL.getY() + 50);

        // The 150-wide logo shifted 25 left is centred on the 100-wide bar (1012 + 75 = 1037 +
        // 50). Its top ends 50 above the bar top (bar height 638 - 100 + logo height 150).
        homeLogoCoordinates.setX(longBarCoordinatesR.getX() - 25);
        homeLogoCoordinates.setY(longBarCoordinatesR.getY() + longBarCoordinatesR.getHeight() - 100);

        awayLogoCoordinates.setX(longBarCoordinatesL.getX() - 25);
        awayLogoCoordinates.setY(longBarCoordinatesL.getY() + longBarCoordinatesL.getHeight() - 100);
    }

    void render(SpriteBatch spriteBatch, float delta, BitmapFont labelFont) {
        // The 3000 by 3000 dimming texture is drawn first from the origin so that it lies under
        // everything drawn after it in this batch.
        spriteBatch.draw(AssetsLoader.getDimmingEffectTexture(), 0, 0, 3000, 3000);
        spriteBatch.draw(AssetsLoader.getPlayersListBackground(), mainPanelCoordinatesR.getX(), mainPanelCoordinatesR.getY(),
                mainPanelCoordinatesR.getWidth(), mainPanelCoordinatesR.getHeight());
        spriteBatch.draw(AssetsLoader.getPlayersListBackground(), mainPanelCoordinatesL.getX(), mainPanelCoordinatesL.getY(),
                mainPanelCoordinatesL.getWidth(), mainPanelCoordinatesL.getHeight());

        spriteBatch.draw(AssetsLoader.getPlayersListLongBar(), longBarCoordinatesR.getX(), longBarCoordinatesR.getY(),
                longBarCoordinatesR.getWidth(), longBarCoordinatesR.getHeight());
        spriteBatch.draw(AssetsLoader.getPlayersListLongBar(), longBarCoordinatesL.getX(), longBarCoordinatesL.getY(),
                longBarCoordinatesL.getWidth(), longBarCoordinatesL.getHeight());

        spriteBatch.draw(homeLogo, homeLogoCoordinates.getX(), homeLogoCoordinates.getY(),
                homeLogoCoordinates.getWidth(), homeLogoCoordinates.getHeight());
        spriteBatch.draw(awayLogo, awayLogoCoordinates.getX(), awayLogoCoordinates.getY(),
                awayLogoCoordinates.getWidth(), awayLogoCoordinates.getHeight());

        labelFont.setColor(Color.WHITE);
        // Counted from the bar's y, yOffset starts 230 below the bar top and drops 100 per row.
        float yOffset = longBarCoordinatesR.getHeight() - 230;
        // Lists with fewer than five players draw every entry, and an empty list draws nothing;
        // longer lists draw only the first five. With bar height 638 the rows land at offsets 408,
        // 308, 208, 108 and 8 above the bar's y.
        if (homePlayers.size() < 5) {
            for (PlayerData player : homePlayers) {
                labelFont.draw(spriteBatch, String.valueOf(player.getShirtNumber()), longBarCoordinatesR.getX() + 27,
                        longBarCoordinatesR.getY() + yOffset);
                // The number is drawn inside the long bar, and the name starts 27 in from the
                // panel's left edge.
                labelFont.draw(spriteBatch, String.valueOf(player.getName()), mainPanelCoordinatesR.getX() + 27,
                        longBarCoordinatesL.getY() + yOffset);

                yOffset -= 100;
            }
        } else {
            for (i = 0; i < 5; i++) {
                labelFont.draw(spriteBatch, String.valueOf(homePlayers.get(i).getShirtNumber()), longBarCoordinatesR.getX() + 27,
                        longBarCoordinatesR.getY() + yOffset);
                labelFont.draw(spriteBatch, String.valueOf(homePlayers.get(i).getName()), mainPanelCoordinatesR.getX() + 27,
                        longBarCoordinatesL.getY() + yOffset);
                yOffset -= 100;
            }
        }

        // The offset is reset so the away rows start from the same height as the home rows.
        yOffset = longBarCoordinatesL.getHeight() - 230;
        if (awayPlayers.size() < 5) {
            for (PlayerData player : awayPlayers) {
                labelFont.draw(spriteBatch, String.valueOf(player.getShirtNumber()), longBarCoordinatesL.getX() + 27,
                        longBarCoordinatesL.getY() + yOffset);
                // Away names start 27 past the right edge of the left bar, so they sit to the
                // right of the number column.
                labelFont.draw(spriteBatch, String.valueOf(player.getName()), longBarCoordinatesL.getX() + longBarCoordinatesL.getWidth() + 27,
                        longBarCoordinatesL.getY() + yOffset);

                yOffset -= 100;
            }
        } else {
            for (i = 0; i < 5; i++) {
                labelFont.draw(spriteBatch, String.valueOf(awayPlayers.get(i).getShirtNumber()), longBarCoordinatesL.getX() + 27,
                        longBarCoordinatesL.getY() + yOffset);
                labelFont.draw(spriteBatch, String.valueOf(awayPlayers.get(i).getName()), longBarCoordinatesL.getX() + longBarCoordinatesL.getWidth() + 27,
                        longBarCoordinatesL.getY() + yOffset);
                yOffset -= 100;
            }
        }
    }

    public boolean isHomeTeamDisplayed() {
        return isHomeTeamDisplayed;
    }

    public void setHomeTeamDisplayed(boolean homeTeamDisplayed) {
        isHomeTeamDisplayed = homeTeamDisplayed;
    }
}
