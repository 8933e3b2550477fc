package com.renvodex.shootfilgoal;

import com.badlogic.gdx.Game;

import java.util.ArrayList;

public class ShootGame extends Game {

    private CustomGameListener applicationListener;
    private ArrayList<ArrayList<PlayerSprite>> screenShots;
    private GoalDetails goalDetails;
    public ShootGame(ArrayList<ArrayList<PlayerSprite>> screenShots,GoalDetails goalDetails,CustomGameListener applicationListener) {

        this.applicationListener = applicationListener;
        this.goalDetails = goalDetails;
        this.screenShots=screenShots;

    }

    /**
     * Textures are loaded before the first screen is built, so they are ready when GameScreen is
     * constructed and shown.
     */
    public void create() {
        AssetsLoader.loadTextures();
        this.setScreen(new GameScreen(screenShots,goalDetails ,applicationListener));
    }

}
