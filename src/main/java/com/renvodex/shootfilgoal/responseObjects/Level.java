package com.renvodex.shootfilgoal.responseObjects;

import java.util.List;

public class Level {

    /**
     * contains level id
     */
    int levelId;

    /**
     * contains level number
     */
    int levelNumber;

    /**
     * contains level locked mode logic
     */
    boolean isLocked;

    /**
     * contains level list of goals
     */
    List<GoalMinified> goals;

    /**
     * contains info if this is the available level
     */
    boolean isAvailableLevel;

    public int getLevelId() {
        return levelId;
    }

    public int getLevelNumber() {
        return levelNumber;
    }

    public List<GoalMinified> getGoals() {
        return goals;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public boolean isAvailableLevel() {
        return isAvailableLevel;
    }

    public void setAvailableLevel(boolean availableLevel) {
        isAvailableLevel = availableLevel;
    }
}
