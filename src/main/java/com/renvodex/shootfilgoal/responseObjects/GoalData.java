package com.renvodex.shootfilgoal.responseObjects;

public class GoalData {

    /**
     * contains goal id
     */
    int id;

    /**
     * contains goal LevelGoalId
     */
    int levelGoalId;

    /**
     * contains first team id
     */
    int firstTeamId;

    /**
     * contains first team name
     */
    String firstTeamName;

    /**
     * contains first team logo
     */
    String firstTeamLogo;

    /**
     * contains first team color
     */
    String firstTeamColor;

    /**
     * contains second team id
     */
    int secondTeamId;

    /**
     * contains second team name
     */
    String secondTeamName;

    /**
     * contains second team logo
     */
    String secondTeamLogo;

    /**
     * contains second team color
     */
    String secondTeamColor;

    /**
     * contains match date
     */
    String date;

    /**
     * contains hint for specific goal
     */
    String hint;

    /**
     * contains video embed html
     */
    String videoEmbed;

    /**
     * contains goal played(watched) logic
     */
    boolean isPlayed;

    /**
     * contains goal forward whole account score
     */
    int stepScore;

    /**
     * contains goal title
     */
    String title;

    /**
     * contains goal first team score
     */
    int firstTeamScore;

    /**
     * contains goal second team score
     */
    int secondTeamScore;

    /**
     * contains goal time
     */
    String goalTime;

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }

    public int getLevelGoalId() {
        return levelGoalId;
    }

    public int getFirstTeamId() {
        return firstTeamId;
    }

    public int getSecondTeamId() {
        return secondTeamId;
    }

    public int getStepScore() {
        return stepScore;
    }

    public String getDate() {
        return date;
    }

    public String getFirstTeamColor() {
        return firstTeamColor;
    }

    public String getFirstTeamLogo() {
        return firstTeamLogo;
    }

    public String getFirstTeamName() {
        return firstTeamName;
    }

    public String getHint() {
        return hint;
    }

    public String getSecondTeamColor() {
        return secondTeamColor;
    }

    public String getSecondTeamLogo() {
        return secondTeamLogo;
    }

    public String getSecondTeamName() {
        return secondTeamName;
    }

    public String getVideoEmbed() {
        return videoEmbed;
    }

    public boolean isPlayed() {
        return isPlayed;
    }

    public int getFirstTeamScore() {
        return firstTeamScore;
    }

    public int getSecondTeamScore() {
        return secondTeamScore;
    }

    public String getGoalTime() {
        return goalTime;
    }
}
