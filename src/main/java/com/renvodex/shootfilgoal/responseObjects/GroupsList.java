package com.renvodex.shootfilgoal.responseObjects;

import java.util.List;

public class GroupsList {

    /**
     * contains list of groups and user score in all groups
     */
    private Data data;

    /**
     * returns list of groups
     */
    public List<Group> getGroups() {
        return data.groups;
    }

    public Integer getTotalScore() {
        return data.totalScore == null ? 0 : data.totalScore;
    }

    private class Data {
        List<Group> groups;
        Integer totalScore;
    }

}
