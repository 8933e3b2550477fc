/*
 * Draws the coin counter panel: a background, which has a plus slot when showPlus is set, the coin
 * icon and the coin count. All textures come from AssetsLoader, so its loading must have finished
 * before render.
 */
package com.renvodex.shootfilgoal;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

public class CoinSprite {

    private Vector2 position;
    private boolean isVisible;
    private boolean showPlus;

    CoinSprite(Vector2 position) {
        // Copied so the caller's vector is not shared.
        this.position = new Vector2(position);
        this.isVisible = true;
        showPlus = false;
    }
    public void setPosition(float x,float y){
        this.position=new Vector2(x,y);
    }

    void render(SpriteBatch spriteBatch, float delta, BitmapFont mFont,int coins) {
        if (isVisible) {
            if(showPlus){
                spriteBatch.draw(AssetsLoader.getCoinBackgroundWithPlusTexture(), position.x, position.y, 299 , 126.5f);
                // The plus icon is 70×70 at x+210, y+25, inside the 299-wide panel.
                spriteBatch.draw(AssetsLoader.getPlusTexture(), position.x+20+190, position.y+25, 70, 70);
            }else {
                spriteBatch.draw(AssetsLoader.getCoinBackgroundTexture(), position.x, position.y, 299 , 126.5f);
            }
            spriteBatch.draw(AssetsLoader.getCoinTexture(), position.x + 20, position.y + 20, 90, 90);
            // Sets the color on the shared font passed in, so it stays in effect for later draws
            // with that font.
            mFont.setColor(Color.valueOf("ac5100"));
            // The count sits 85 above the panel's bottom edge.
            mFont.draw(spriteBatch, String.valueOf(coins), position.x + 130, position.y + 85);

        }
    }

    public boolean isShowPlus() {
        return showPlus;
    }

    public void setShowPlus(boolean showPlus) {
        this.showPlus = showPlus;
    }
}
