package com.renvodex.shootfilgoal;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

/**
 * Draws the two downloaded sponsor images in the strips left and right of the playground, outside
 * the goals. An image that has not arrived is not drawn.
 */
class SponsorSprite {

    private static final float MARGIN = 10f;
    private static final float GOAL_WIDTH = 120f;
    /**
     * The strips run between the settings button at the bottom (up to y 121) and the top row of
     * icons (from y 810).
     */
    private static final float BOTTOM = 131f;
    private static final float HEIGHT = 669f;

    public Rectangle sponsorLeftCoordinates = new Rectangle(0, BOTTOM, 0, HEIGHT);
    public Rectangle sponsorRightCoordinates = new Rectangle(0, BOTTOM, 0, HEIGHT);

    private Texture sponsorLeft;
    private Texture sponsorRight;

    SponsorSprite() {
    }

    /**
     * Texture creation needs the GL context, so this must run on the render thread; the images
     * appear once their downloads succeed.
     */
    void loadTextures(String imageLeftUrl, String imageRightUrl) {
        RemoteTexture.load(imageLeftUrl, new RemoteTexture.Listener() {
            @Override
            public void loaded(Texture texture) {
                sponsorLeft = texture;
            }
        });
        RemoteTexture.load(imageRightUrl, new RemoteTexture.Listener() {
            @Override
            public void loaded(Texture texture) {
                sponsorRight = texture;
            }
        });
    }

    /**
     * Each strip fills the space between the world's edge and the goal on that side, less a
     * margin at both ends; with no space left it is 0 wide.
     */
    void resize(float width, float height, float playgroundX, float playgroundWidth) {
        float stripWidth = Math.max(0, playgroundX - GOAL_WIDTH - 2 * MARGIN);
        sponsorLeftCoordinates.setX(MARGIN);
        sponsorLeftCoordinates.setWidth(stripWidth);

        float rightX = playgroundX + playgroundWidth + GOAL_WIDTH + MARGIN;
        sponsorRightCoordinates.setX(rightX);
        sponsorRightCoordinates.setWidth(Math.max(0, width - MARGIN - rightX));
    }

    void render(SpriteBatch spriteBatch, float delta, BitmapFont font) {
        if (sponsorLeft != null) {
            spriteBatch.draw(sponsorLeft, sponsorLeftCoordinates.x, sponsorLeftCoordinates.y,
                    sponsorLeftCoordinates.width, sponsorLeftCoordinates.height);
        }
        if (sponsorRight != null) {
            spriteBatch.draw(sponsorRight, sponsorRightCoordinates.x, sponsorRightCoordinates.y,
                    sponsorRightCoordinates.width, sponsorRightCoordinates.height);
        }
    }
}
