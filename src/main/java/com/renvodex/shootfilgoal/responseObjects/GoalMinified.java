package com.renvodex.shootfilgoal.responseObjects;

public class GoalMinified {

    /**
     * contains goal id
     */
    int goalId;

    /**
     * contains goal id for the specific user
     */
    int levelGoalId;

    /**
     * contains goal title
     */
    String title;

    /**
     * contains goal display order
     */
    int displayOrder;

    /**
     * contains goal whether played(watched) before or not
     */
    boolean isPlayed;

    /**
     * contains goal locked state
     */
    boolean isLocked;

    /**
     * contains goal completed logic
     */
    boolean isCompleted;

    public int getGoalId() {
        return goalId;
    }

    public int getLevelGoalId() {
        return levelGoalId;
    }

    public String getTitle() {
        return title;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public boolean isPlayed() {
        return isPlayed;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public boolean isLocked() {
        return isLocked;
    }
}
