/*
 * Holds a player's name, shirt number and whether they play for the home side, with getters and
 * setters. Two players count as equal when all three fields match.
 */
package com.renvodex.shootfilgoal;

public class PlayerData {
    String name;
    int shirtNumber;
    boolean isHome;

    public PlayerData(String name, int shirtNumber, boolean isHome)
    {
        this.name = name;
        this.shirtNumber = shirtNumber;
        this.isHome = isHome;
    }

    public void setName(String name)
    {
        this.name = name;
    }
    public void setHome(boolean home)
    {
        isHome = home;
    }
    public void setShirtNumber(int shirtNumber)
    {
          this.shirtNumber = shirtNumber;
    }
    public int getShirtNumber()
    {
        return this.shirtNumber;
    }
    public String getName()
    {
        return this.name;
    }
    public boolean isHome(){return this.isHome;}
    /**
     * Checks the home side first, then the shirt number, then the name. This object's name must be
     * non-null, since its equals method is called.
     */
    public boolean equals(Object obj)
    {
        if(obj==null || !(obj instanceof PlayerData)) return false;
        if(isHome() != ((PlayerData) obj).isHome()) return false;
        if(getShirtNumber() != ((PlayerData) obj).getShirtNumber()) return false;
        if(!getName().equals(((PlayerData) obj).getName())) return false;

        return true;
    }
}
