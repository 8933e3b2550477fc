package com.renvodex.shootfilgoal.responseObjects;

public class Player {

    /**
     * contains player id
     */
    Integer id;

    /**
     * contains player name
     */
    String playerName;

    /**
     * contains player shirtNumber
     */
    Integer shirtNumber;

    /**
     * contains player gridNumber
     */
    Integer gridNumber;

    /**
     * contains player playerPosition
     */
    Integer playerPosition;

    /**
     * contains player teamId
     */
    Integer teamId;

    public int getId() {
        return id;
    }

    public Integer getTeamId() {
        return teamId;
    }

    public int getGridNumber() {
        return gridNumber;
    }

    public int getPlayerPosition() {
        return playerPosition;
    }

    public int getShirtNumber() {
        return shirtNumber;
    }

    public String getPlayerName() {
        return playerName;
    }
}
