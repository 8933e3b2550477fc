package com.renvodex.shootfilgoal.responseObjects;

import java.util.List;

public class LevelList {

    /**
     * contains list of levels in group and user score in all levels in group
     */
    private Data data;

    /**
     * contains count of levels in group
     */
    private int count;

    /**
     * returns list of levels in group
     */
    public List<Level> getLevels() {
        return data.levels;
    }

    public Integer getTotalScore() {
        return data.totalScore;
    }

    public int getCount() {
        return count;
    }

    private class Data {
        List<Level> levels;
        Integer totalScore;
    }

}
