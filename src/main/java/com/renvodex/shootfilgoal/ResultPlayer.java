/*
 * Records one move in a goal sequence: the player it starts from (shirt number and team id), a
 * grid cell, and the player it goes to. Team ids are boxed Integers, so they may be null, while
 * shirt and grid numbers are plain ints.
 */
package com.renvodex.shootfilgoal;

public class ResultPlayer {
    int fromShirtNumber;
    Integer fromTeamId;
    int gridNumber;
    int toShirtNumber;
    Integer toTeamId;

    public ResultPlayer(int fromShirtNumber, Integer fromTeamId, int gridNumber, int toShirtNumber, Integer toTeamId) {
        this.fromShirtNumber = fromShirtNumber;
        this.fromTeamId = fromTeamId;
        this.gridNumber = gridNumber;
        this.toShirtNumber = toShirtNumber;
        this.toTeamId = toTeamId;
    }

    public void setFromShirtNumber(int fromShirtNumber) {
        this.fromShirtNumber = fromShirtNumber;
    }

    public void setFromTeamId(Integer fromTeamId) {
        this.fromTeamId = fromTeamId;
    }

    public void setGridNumber(int gridNumber) {
        this.gridNumber = gridNumber;
    }

    public void setToShirtNumber(int toShirtNumber) {
        this.toShirtNumber = toShirtNumber;
    }

    public void setToTeamId(Integer toTeamId) {
        this.toTeamId = toTeamId;
    }
}
