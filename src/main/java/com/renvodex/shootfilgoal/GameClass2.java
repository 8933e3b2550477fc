package com.renvodex.shootfilgoal;

import com.badlogic.gdx.Game;

import java.util.ArrayList;

public class GameClass2 extends Game {

    private CustomGameListener applicationListener;
    private ArrayList<ArrayList<PlayerSprite>> screenShots;
    private GoalDetails goalDetails;
    public GameClass2(ArrayList<ArrayList<PlayerSprite>> screenShots,GoalDetails goalDetails,CustomGameListener applicationListener) {

        this.applicationListener = applicationListener;
        this.goalDetails = goalDetails;
        this.screenShots=screenShots;

    }

    /**
     * Textures are loaded before the first screen is built, so they are ready when Iteration4 is
     * constructed and shown.
     */
    public void create() {
        AssetsLoader.loadTextures();
        this.setScreen(new Iteration4(screenShots,goalDetails ,applicationListener));
    }

}
