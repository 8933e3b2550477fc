/*
 * Holds two team logos and two player lists, set once in the constructor and only read back
 * through getters. The lists are stored by reference, so changes made through a returned list show
 * up in this object too.
 */
package com.renvodex.shootfilgoal;

import java.util.ArrayList;

public class ListOfPlayersObject {
    private  String firstTeamLogo;
    private  String secondTeamLogo;


    private ArrayList<PlayerData> firstTeamPlayers;
    private ArrayList<PlayerData> secondTeamPlayers;

    public ListOfPlayersObject(String firstTeamLogo,String secondTeamLogo,ArrayList<PlayerData> firstTeamPlayers,ArrayList<PlayerData> secondTeamPlayers) {
        this.firstTeamLogo = firstTeamLogo;
        this.secondTeamLogo = secondTeamLogo;
        this.firstTeamPlayers = firstTeamPlayers;
        this.secondTeamPlayers = secondTeamPlayers;
    }

    public String getFirstTeamLogo() {
        return firstTeamLogo;
    }


    public ArrayList<PlayerData> getFirstTeamPlayers() {
        return firstTeamPlayers;
    }


    public ArrayList<PlayerData> getSecondTeamPlayers() {
        return secondTeamPlayers;
    }

    public String getSecondTeamLogo() {
        return secondTeamLogo;
    }
}
