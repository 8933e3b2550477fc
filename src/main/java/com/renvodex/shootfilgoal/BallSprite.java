/*
 * An animated ball drawn with a SpriteBatch that glides toward a target position in fixed steps,
 * one step per frame. setTargetPosition works out the step size and starts the movement. Each
 * render while moving advances the animation clock and the position, and snaps the ball onto the
 * target once it is within about 3.16 units. loadTextures must run before render, because render
 * reads the animation built from the atlas. Hiding the ball stops any movement.
 */
package com.renvodex.shootfilgoal;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

class BallSprite extends Actor {

    /**
     * Both are package-visible and mutable; reCalculatePosition replaces position with a fresh
     * copy on arrival.
     */
    Vector2 position, targetPosition;
    private Vector2 speed;
    boolean isMoving;
    boolean isVisible;
    private TextureAtlas ballTextureAtlas;
    private Animation<TextureRegion> ballAnimation;
    private float elapsedTime=0;

    BallSprite(Vector2 position){

        // Copies, so later changes to the caller's vector do not move the ball.
        this.position=new Vector2(position);
        this.targetPosition=new Vector2(position);
        speed=new Vector2(0,0);
        this.isVisible=true;
    }

    void loadTextures(){
        ballTextureAtlas=new TextureAtlas(Gdx.files.internal("ball.atlas"));
        // Five atlas frames at 1/60 s each, looped by render.
        ballAnimation=new Animation(1/60f,
                ballTextureAtlas.findRegion("0001"),
                ballTextureAtlas.findRegion("0002"),
                ballTextureAtlas.findRegion("0003"),
                ballTextureAtlas.findRegion("0004"),
                ballTextureAtlas.findRegion("0005")
        );

    }


    /**
     * Squared distance avoids a square root, so the thresholds 9999 and 10 are squared values too.
     */
    private static float distSq(Vector2 p1,Vector2 p2){
        float dx=p1.x-p2.x,dy=p1.y-p2.y;
        return dx*dx+dy*dy;
    }

    @Override
    public void setVisible(boolean visible) {
        isVisible=visible;
        if(!visible) {
            // Hiding clears isMoving. Showing the ball again does not resume the movement.
            this.isMoving=false;
        }
    }

    public void setmPosition(Vector2 position) {
        // Stores the caller's vector itself, unlike the constructor, so changes to it move the
        // ball.
        this.position = position;
    }
    void setTargetPosition(Vector2 targetPosition){
        this.targetPosition=new Vector2(targetPosition);
        // The speed factor is a divisor. A far target is reached in about 50 frames. A target closer than
        // about 100 units (squared distance under 9999) is reached in one step. For example, 200
        // units away gives 4 units per frame.
        float speedFactor=50f;
        if(distSq(position,this.targetPosition) < 9999){
            speedFactor=1f;
        }
        // The step is added once per rendered frame and is not scaled by delta.
        this.speed=new Vector2((this.targetPosition.x-position.x)/speedFactor,(this.targetPosition.y-position.y)/speedFactor);
        isMoving=true;
    }

    void reCalculatePosition(){

        if(speed.x !=0) {
            position.x += speed.x;
        }

        if(speed.y !=0) {
            position.y += speed.y;
        }
        // Snaps when within sqrt(10), about 3.16 units. For example, with a target 200 units right
        // and a step of 4, after 49 frames the ball is 4 away (16 > 10); the 50th step reaches 0,
        // so it snaps and stops.
        if(distSq(position,targetPosition) <= 10 && isMoving){

            position=new Vector2(targetPosition);
            speed=new Vector2(0,0);
            isMoving=false;
        }
    }

    void  render(SpriteBatch spriteBatch,float delta){
        if(isVisible) {
            if (isMoving) {
                elapsedTime += delta;
                reCalculatePosition();
            }
            // Drawn 100 units below position.y at 92×81. elapsedTime advances only while moving,
            // so a resting ball shows a frozen frame.
            spriteBatch.draw(ballAnimation.getKeyFrame(elapsedTime, true), position.x, position.y-100, 92, 81);
        }
    }
}
