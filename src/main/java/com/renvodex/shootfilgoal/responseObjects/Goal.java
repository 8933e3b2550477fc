package com.renvodex.shootfilgoal.responseObjects;

import java.util.List;

public class Goal {

    /**
     * contains goal details
     */
    private GoalData goalData;

    /**
     * contains goal players grid
     */
    private List<List<Player>> grids;


    /**
     * contains user score in this goal
     */
    private Integer totalScore;

    private Player firstPlayer;

    public GoalData getGoalData() {
        return goalData;
    }

    public List<List<Player>> getGrids() {
        return grids;
    }

    public Integer getTotalScore() {
        return totalScore;
    }

    public Player getFirstPlayer() {
        return firstPlayer;
    }
}
