/*
 * Wraps one level's goals in a list named data; setData swaps in the given list as is.
 */
package com.renvodex.shootfilgoal.responseObjects;

import java.util.List;

public class GoalsList {

    /**
     * contains list of goals for level
     */
    List<GoalMinified> data;

    public List<GoalMinified> getData() {
        return data;
    }

    public void setData(List<GoalMinified> data) {
        this.data = data;
    }
}
