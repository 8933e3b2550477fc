/*
 * Plain data holder for one goal: its ids, level values, both teams' logos, colors, scores and
 * player lists, the sponsor images and link, a video embed, the goal time, and played and
 * completed flags. Every field has a getter and setter that only read or write it, with no checks
 * and no copying. ShootGame passes one instance, together with the screenshots, into GameScreen.
 */
package com.renvodex.shootfilgoal;

import java.util.ArrayList;

public class GoalDetails {


    /**
     * Ids default to 0 until they are set; nothing here tells an unset id from a real 0.
     */
    private int goalId;
    private int groupId;
    private int maxLevels;
    /**
     * Accessed through isPlayed() and setPlayed(boolean), following the JavaBean boolean naming
     * rather than getIsPlayed or setIsPlayed.
     */
    private boolean isPlayed;

    /**
     * Logos and colors are kept as strings with no format check, so whatever the source supplies
     * is passed through unchanged.
     */
    private String homeTeamLogo;
    private String homeTeamColor;
    /**
     * Scores are plain ints with no range check, and nothing here ties them to the player lists or
     * to totalScore.
     */
    private int homeTeamScore;
    private String awayTeamLogo;
    private String awayTeamColor;
    private int awayTeamScore;
    /**
     * Left and right sponsor images, with a single sponsorUrl shared by both.
     */
    private String sponsorImageL;
    private String sponsorImageR;
    private String sponsorUrl;

    public int getLevelGoalId() {
        return levelGoalId;
    }

    public void setLevelGoalId(int levelGoalId) {
        this.levelGoalId = levelGoalId;
    }

    /**
     * Held separately from goalId; nothing in this class links the two values.
     */
    private int levelGoalId;

    public int getAwayTeamId() {
        return awayTeamId;
    }

    public void setAwayTeamId(int awayTeamId) {
        this.awayTeamId = awayTeamId;
    }

    private int awayTeamId;


    public int getGoalId() {
        return goalId;
    }

    public void setGoalId(int goalId) {
        this.goalId = goalId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getHomeTeamId() {
        return homeTeamId;
    }

    public void setHomeTeamId(int homeTeamId) {
        this.homeTeamId = homeTeamId;
    }

    private int homeTeamId;

    public int getMaxLevels() {
        return maxLevels;
    }

    public void setMaxLevels(int maxLevels) {
        this.maxLevels = maxLevels;
    }

    public boolean isPlayed() {
        return isPlayed;
    }

    public void setPlayed(boolean played) {
        isPlayed = played;
    }

    /**
     * levelScore and totalScore are independent, and neither setter updates the other.
     */
    private int levelScore;


    public void setLevelScore(int levelScore) {
        this.levelScore = levelScore;
    }

    public String getAwayTeamColor() {
        return awayTeamColor;
    }

    public void setAwayTeamColor(String awayTeamColor) {
        this.awayTeamColor = awayTeamColor;
    }

    public String getHomeTeamColor() {
        return homeTeamColor;
    }

    public void setHomeTeamColor(String homeTeamColor) {
        this.homeTeamColor = homeTeamColor;
    }

    public String getAwayTeamLogo() {
        return awayTeamLogo;
    }

    public void setAwayTeamLogo(String awayTeamLogo) {
        this.awayTeamLogo = awayTeamLogo;
    }

    public String getHomeTeamLogo() {
        return homeTeamLogo;
    }

    public void setHomeTeamLogo(String homeTeamLogo) {
        this.homeTeamLogo = homeTeamLogo;
    }

    public void setAwayTeamScore(int awayTeamScore) {
        this.awayTeamScore = awayTeamScore;
    }

    public int getAwayTeamScore() {
        return awayTeamScore;
    }

    public void setHomeTeamScore(int homeTeamScore) {
        this.homeTeamScore = homeTeamScore;
    }

    public int getHomeTeamScore() {
        return homeTeamScore;
    }

    public int getLevelScore() {
        return levelScore;
    }

    /**
     * The setter stores the list reference itself, so later changes made by the caller show up
     * here, and changes made through the getter show up for the caller.
     */
    private ArrayList<PlayerData> homePlayers;

    public void setHomePlayers(ArrayList<PlayerData> homePlayers) {
        this.homePlayers = homePlayers;
    }

    public ArrayList<PlayerData> getHomePlayers() {
        return homePlayers;
    }

    public void setAwayPlayers(ArrayList<PlayerData> awayPlayers) {
        this.awayPlayers = awayPlayers;
    }

    public ArrayList<PlayerData> getAwayPlayers() {
        return awayPlayers;
    }

    private ArrayList<PlayerData> awayPlayers;

    private int totalScore;

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public int getTotalScore() {
        return totalScore;
    }

    /**
     * Stored exactly as given; the embed string is never parsed or validated here.
     */
    private String videoEmbed;

    public void setVideoEmbed(String videoEmbed) {
        this.videoEmbed = videoEmbed;
    }

    public String getVideoEmbed() {
        return videoEmbed;
    }


    public String getSponsorImageL() {
        return sponsorImageL;
    }

    public String getSponsorImageR() {
        return sponsorImageR;
    }

    public String getSponsorUrl() {
        return sponsorUrl;
    }

    public void setSponsorImageL(String sponsorImageL) {
        this.sponsorImageL = sponsorImageL;
    }

    public void setSponsorImageR(String sponsorImageR) {
        this.sponsorImageR = sponsorImageR;
    }

    public void setSponsorUrl(String sponsorUrl) {
        this.sponsorUrl = sponsorUrl;
    }

    public PlayerData getFirstPlayer() {
        return firstPlayer;
    }

    public void setFirstPlayer(PlayerData firstPlayer) {
        this.firstPlayer = firstPlayer;
    }

    /**
     * A single player held apart from both team lists; nothing checks that this player belongs to
     * either list.
     */
    private PlayerData firstPlayer;

    public String getGoalTime() {
        return goalTime;
    }

    public void setGoalTime(String goalTime) {
        this.goalTime = goalTime;
    }

    /**
     * Kept as a String, so whatever time format the source uses passes through unparsed.
     */
    private String goalTime;

    public void setCompleted(boolean completed) {
        isCompleted = completed;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    /**
     * Defaults to false, like every boolean field here, until setCompleted is called.
     */
    private  boolean isCompleted;
}
