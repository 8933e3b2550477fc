/*
 * Draws the pause, win and fail overlays of a match with a SpriteBatch. Panels, ribbons, stars and
 * buttons are placed from rectangles whose x values resize recentres around half the screen width.
 * renderWin is called each frame with the frame delta and builds a timeline from the accumulated
 * animationTime, so pieces slide, grow and appear at set times; resetAnimations restarts that
 * timeline before a fresh win screen. renderPause and renderFail draw fixed layouts, and
 * renderFail adds a countdown built by millisToTimerString. The three button rectangles are
 * static, so the positions set by resize are shared with any code that reads them.
 */
package com.renvodex.shootfilgoal;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class MenuSprite {


    /**
     * Initial x values here are replaced by resize, while y and size stay as given. Being public
     * and static, these rectangles are shared by all instances.
     */
    public static Rectangle rightButtonCoordinates = new Rectangle(575,240,100,100);
    public static Rectangle middleButtonCoordinates = new Rectangle(697,230,150,150);
    public static Rectangle leftButtonCoordinates = new Rectangle(875,240,100,100);
    private StringBuilder timeStringBuilder;

    private Sprite glowSprite;
    /**
     * Layout rectangles in screen units. resize overwrites only x, each time as half the screen
     * width minus an offset close to half the element's width. The title rectangles have zero size
     * and only carry a position.
     */
    private Rectangle winPanelCoordinates = new Rectangle(520, 180, 512, 524),
            ribbonCoordinates = new Rectangle(435, 520, 675, 130),
            backGlowCoordinates = new Rectangle(375, 180, 800, 800),
            particleGlowCoordinates = new Rectangle(625, 600, 450, 190),
            backStarsCoordinates = new Rectangle(602.5f, 630, 350, 109),
            frontStarCoordinates = new Rectangle(689, 640, 175, 175),
            subPanelCoordinates = new Rectangle(575, 400, 400, 130),
            coinCoordinates = new Rectangle(600, 430, 70, 70),
            heartCoordinates = new Rectangle(780, 430, 70, 70),
            pauseTitleCoordinates = new Rectangle(700,625,0,0),
            winnerTitleCoordinates = new Rectangle(680,625,0,0),
            lostTitleCoordinates = new Rectangle(680,625,0,0);


    /**
     * Scale factor reused by the star grow-in steps of renderWin and recomputed before each use.
     */
    float tmpScale;

    private long lightRotationAngle=0;

    /**
     * Kept apart from animationTime and left unchanged by resetAnimations, so the glow pulse
     * continues across win screens.
     */
    private float glowAlpha=0;
    /**
     * Seconds accumulated by renderWin since the last resetAnimations; every timed step in
     * renderWin reads it.
     */
    private double animationTime =0;

    private float screenwidth,screenHeight;

    MenuSprite()
    {

    }
   public void resetAnimations()
    {
        animationTime=0;
        lightRotationAngle=0;
    }
    void resize(float width, float height)
    {
        screenwidth = width;
        screenHeight = height;

        // Example: width 1280 gives centre 640, so the 512-wide win panel runs from x 383 to 895,
        // nearly centred.
        winPanelCoordinates.setX(screenwidth / 2 - 257);
        particleGlowCoordinates.setX(screenwidth / 2 - 257);
        ribbonCoordinates.setX(screenwidth / 2 - 342);
        backGlowCoordinates.setX(screenwidth / 2 - 402.5f);
        backStarsCoordinates.setX(screenwidth / 2 - 175);
        frontStarCoordinates.setX(screenwidth / 2 - 88);
        subPanelCoordinates.setX(screenwidth / 2 - 202);
        coinCoordinates.setX(screenwidth / 2 - 177);
        pauseTitleCoordinates.setX(screenwidth/2 - 77);
        winnerTitleCoordinates.setX(screenwidth/2 - 97);
        lostTitleCoordinates.setX((screenwidth/2 - 110));
        heartCoordinates.setX(screenwidth/2 + 2);

        // Buttons sit in a row: right at centre minus 202, the 150-wide middle at centre minus 80,
        // left at centre plus 98.
        rightButtonCoordinates.setX(screenwidth/2 -  202);
        middleButtonCoordinates.setX(screenwidth/2 - 80);
        leftButtonCoordinates.setX(screenwidth/2 + 98);
    }

    void renderPause(SpriteBatch spriteBatch, float delta, BitmapFont labelFont)
    {
        // A 3000 by 3000 dimming quad drawn from the origin covers the screen behind the panel.
        spriteBatch.draw(AssetsLoader.getDimmingEffectTexture(), 0, 0, 3000, 3000);

        // Raising y by 100 and trimming height by 100 keeps the panel's top edge in place: with y
        // 180 and height 524, both versions end at 704.
        spriteBatch.draw(AssetsLoader.getPausePanelTexture(), winPanelCoordinates.x, winPanelCoordinates.y+100, winPanelCoordinates.width, winPanelCoordinates.height-100);
        spriteBatch.draw(AssetsLoader.getPauseRibbonTexture(),ribbonCoordinates.x , ribbonCoordinates.y,ribbonCoordinates.width,ribbonCoordinates.height);

        // Buttons are drawn 120 units above the y used by renderWin and renderFail.
        spriteBatch.draw(AssetsLoader.getRightButtonTexture(), rightButtonCoordinates.x, rightButtonCoordinates.y + 120, rightButtonCoordinates.width,rightButtonCoordinates.height);
        spriteBatch.draw(AssetsLoader.getMiddleButtonTexture(), middleButtonCoordinates.x, middleButtonCoordinates.y + 120, middleButtonCoordinates.width, middleButtonCoordinates.height);
        spriteBatch.draw(AssetsLoader.getLeftButtonTexture(), leftButtonCoordinates.x, leftButtonCoordinates.y + 120, leftButtonCoordinates.width, leftButtonCoordinates.height);

    }

    void renderWin(SpriteBatch spriteBatch, float delta, BitmapFont labelFont, int coins, boolean isPlayed)
    {

        // The glow sprite is created on the first win frame and kept afterwards, cut from a 1778
        // by 1778 region of its texture.
        if (glowSprite == null)
        {
            glowSprite = new Sprite(AssetsLoader.getBackGlowTexture(),0,0,1778,1778);
        }
        animationTime +=delta;
        // The glow turns 15 degrees per second, truncated to whole degrees: at 2.5 s the angle is
        // 37, and it wraps to 0 after 24 s.
        lightRotationAngle = ((long) (animationTime *15)) % 360;
        glowSprite.setRotation(lightRotationAngle);

        labelFont.setColor(Color.WHITE);

        spriteBatch.draw(AssetsLoader.getDimmingEffectTexture(), 0, 0, 3000, 3000);

        // Alpha ramps from 0 toward 1 over about one second and then drops back to 0, so the glow
        // pulses.
        glowAlpha += delta;

        if(glowAlpha>=1) glowAlpha=0;

        glowSprite.setAlpha(glowAlpha);
        // setOriginCenter comes after setBounds so the origin is the centre of the 800 by 800
        // bounds, and the rotation spins the glow in place.
        glowSprite.setBounds(backGlowCoordinates.x , backGlowCoordinates.y, backGlowCoordinates.width,backGlowCoordinates.height);
        glowSprite.setOriginCenter();
        glowSprite.draw(spriteBatch);

        // For the first 4 seconds the particle glow rises from 50 units below its rest y: at 2 s
        // the offset is 25, and at 4 s it reaches rest.
        if(animationTime <4)
        {
            spriteBatch.draw(AssetsLoader.getParticleGlowTexture(),particleGlowCoordinates.x , particleGlowCoordinates.y - (50 - (float)(animationTime * 12.5)), particleGlowCoordinates.width,particleGlowCoordinates.height);
        }
        else
        {
            spriteBatch.draw(AssetsLoader.getParticleGlowTexture(),particleGlowCoordinates.x , particleGlowCoordinates.y , particleGlowCoordinates.width,particleGlowCoordinates.height);
        }


        spriteBatch.draw(AssetsLoader.getWinPanelTexture(), winPanelCoordinates.x, winPanelCoordinates.y, winPanelCoordinates.width, winPanelCoordinates.height);

        // The ribbon drops from 50 units above rest over a quarter second; at 0.125 s it is 25
        // units above.
        if(animationTime < 0.25)
        {
            spriteBatch.draw(AssetsLoader.getWinRibbonTexture(), ribbonCoordinates.x, ribbonCoordinates.y + (50 - (float)(animationTime * (200))),ribbonCoordinates.width,ribbonCoordinates.height);
        }
        else
        {
            spriteBatch.draw(AssetsLoader.getWinRibbonTexture(), ribbonCoordinates.x, ribbonCoordinates.y,ribbonCoordinates.width,ribbonCoordinates.height);
        }
        // Back stars are drawn before the front star so the front star sits on top. They grow
        // after it, between 0.5 and 0.75 s.
        if(animationTime > 0.5)
        {
            if (animationTime < 0.75)
            {
                // Scale runs from 0 to 1 across the quarter second. The draw shifts x and y by
                // half the size lost, so the stars grow from their centre.
                tmpScale = (float) ((animationTime - 0.5)*4);
                spriteBatch.draw(AssetsLoader.getBackStarsTexture(), backStarsCoordinates.x + backStarsCoordinates.width / 2 -  (backStarsCoordinates.width / 2)*tmpScale, backStarsCoordinates.y + backStarsCoordinates.height / 2 -  (backStarsCoordinates.height / 2)*tmpScale, backStarsCoordinates.width * tmpScale, backStarsCoordinates.height * tmpScale);

            } else
            {
                spriteBatch.draw(AssetsLoader.getBackStarsTexture(), backStarsCoordinates.x, backStarsCoordinates.y, backStarsCoordinates.width, backStarsCoordinates.height);
            }
        }
        if(animationTime > 0.25)
        {
            if (animationTime < 0.5)
            {
                // Example at 0.375 s: the scale is 0.5, so the 175-wide star is drawn 87.5 wide,
                // shifted 43.75 right and up from its rest corner.
                tmpScale = (float) ((animationTime - 0.25)* 4);
                spriteBatch.draw(AssetsLoader.getFrontStarTexture(), frontStarCoordinates.x + frontStarCoordinates.width / 2 -  (frontStarCoordinates.width / 2)*tmpScale, frontStarCoordinates.y + frontStarCoordinates.height / 2 -  (frontStarCoordinates.height / 2)*tmpScale, frontStarCoordinates.width * tmpScale, frontStarCoordinates.height * tmpScale);

            } else
            {
                spriteBatch.draw(AssetsLoader.getFrontStarTexture(), frontStarCoordinates.x, frontStarCoordinates.y, frontStarCoordinates.width, frontStarCoordinates.height);

            }
        }

        // The coin reward panel appears after 0.75 s, and only when isPlayed is false.
        if (!isPlayed && animationTime >0.75)
        {
            spriteBatch.draw(AssetsLoader.getSubPanelTexture(),subPanelCoordinates.x,subPanelCoordinates.y,subPanelCoordinates.width,subPanelCoordinates.height);

            spriteBatch.draw(AssetsLoader.getCoinTexture(),coinCoordinates.x,coinCoordinates.y,coinCoordinates.width,coinCoordinates.height);
            // The caller's font keeps whatever scale is left on it, so each label sets its own
            // scale and the font is set back to 1.0 afterwards.
            labelFont.getData().setScale(0.7f);
            labelFont.draw(spriteBatch, "+" +String.valueOf(coins), coinCoordinates.x + coinCoordinates.width + 10, coinCoordinates.y + 50);

            spriteBatch.draw(AssetsLoader.getHeartTexture(),heartCoordinates.x,heartCoordinates.y,heartCoordinates.width,heartCoordinates.height);
            labelFont.getData().setScale(0.6f);
            labelFont.draw(spriteBatch, "100%", heartCoordinates.x + heartCoordinates.width + 10, heartCoordinates.y + 47);
            labelFont.getData().setScale(1.0f);
        }
        // Buttons appear only after the first second.
        if(animationTime > 1.0)
        {
            spriteBatch.draw(AssetsLoader.getRightButtonTexture(), rightButtonCoordinates.x, rightButtonCoordinates.y, rightButtonCoordinates.width,rightButtonCoordinates.height);
            spriteBatch.draw(AssetsLoader.getMiddleButtonTexture(), middleButtonCoordinates.x, middleButtonCoordinates.y, middleButtonCoordinates.width, middleButtonCoordinates.height);
            spriteBatch.draw(AssetsLoader.getLeftButtonTexture(), leftButtonCoordinates.x, leftButtonCoordinates.y, leftButtonCoordinates.width, leftButtonCoordinates.height);
        }
    }
    void renderFail(SpriteBatch spriteBatch, float delta, BitmapFont labelFont, int hearts, long heartsLastLostTime)
    {

        labelFont.setColor(Color.WHITE);

        spriteBatch.draw(AssetsLoader.getDimmingEffectTexture(), 0, 0, 3000, 3000);
        spriteBatch.draw(AssetsLoader.getWinPanelTexture(), winPanelCoordinates.x, winPanelCoordinates.y, winPanelCoordinates.width, winPanelCoordinates.height);
        spriteBatch.draw(AssetsLoader.getLoseRibbonTexture(),ribbonCoordinates.x,ribbonCoordinates.y,ribbonCoordinates.width,ribbonCoordinates.height);
        spriteBatch.draw(AssetsLoader.getSubPanelTexture(),subPanelCoordinates.x,subPanelCoordinates.y,subPanelCoordinates.width,subPanelCoordinates.height);

        spriteBatch.draw(AssetsLoader.getHeartTexture(),coinCoordinates.x,heartCoordinates.y,heartCoordinates.width,heartCoordinates.height);


        labelFont.getData().setScale(1.0f);
        labelFont.draw(spriteBatch, "-1", coinCoordinates.x + coinCoordinates.width + 10, coinCoordinates.y + 55);

        labelFont.getData().setScale(1.0f);
        // The timer counts down through a 600-second cycle measured from heartsLastLostTime.
        labelFont.draw(spriteBatch, millisToTimerString(System.currentTimeMillis() - heartsLastLostTime), heartCoordinates.x + heartCoordinates.width + 10, heartCoordinates.y + 55);
        labelFont.getData().setScale(1.0f);

        spriteBatch.draw(AssetsLoader.getRightButtonTexture(), rightButtonCoordinates.x, rightButtonCoordinates.y, rightButtonCoordinates.width,rightButtonCoordinates.height);
        spriteBatch.draw(AssetsLoader.getMiddleButtonTexture(), middleButtonCoordinates.x, middleButtonCoordinates.y, middleButtonCoordinates.width, middleButtonCoordinates.height);

        // The left button is drawn only while hearts remain.
        if(hearts > 0) spriteBatch.draw(AssetsLoader.getLeftButtonTexture(), leftButtonCoordinates.x, leftButtonCoordinates.y, leftButtonCoordinates.width, leftButtonCoordinates.height);

    }

    private String millisToTimerString(long millis)
    {

        // sec runs from 600 down to 1. After 65,000 ms it is 600 minus 65, which is 535, shown as
        // 8:55. Minutes and seconds are not padded, so 0 ms gives 10:0.
        long sec = 600 - ((millis / 1000) % 600);
        // A new builder is made on each call, so no text carries over between frames.
        timeStringBuilder = new StringBuilder("");

        timeStringBuilder.append(sec/60);
        timeStringBuilder.append(":");
        timeStringBuilder.append(sec % 60);

        return timeStringBuilder.toString();

    }




}
