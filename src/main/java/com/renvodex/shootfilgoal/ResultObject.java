/*
 * Holds the outcome of one played goal: identifiers for the level goal, goal and group, whether it
 * was played, the retry count, and the sequence of moves as ResultPlayer entries. The constructor
 * copies the given move list, while setGoalSequence keeps the exact list it is passed.
 */
package com.renvodex.shootfilgoal;

import java.util.ArrayList;

public class ResultObject {
    private int levelGoalId;
    private boolean isPlayed;

    //goal details
    private int goalId;
    private int groupId;

    //moves details
    private ArrayList<ResultPlayer> goalSequence;
    private int RetryNumber;

    public ResultObject(boolean isPlayed, int RetryNumber,
                        int levelGoalId, int goalId, int groupId, ArrayList<ResultPlayer> goalSequence) {
        this.isPlayed = isPlayed;
        this.levelGoalId = levelGoalId;
        this.goalId = goalId;
        this.groupId = groupId;
        // The copy keeps later changes to the caller's list out of this object; the ResultPlayer
        // elements themselves are shared.
        this.goalSequence = new ArrayList<>(goalSequence);
        this.RetryNumber = RetryNumber;
    }

    public void setPlayed(boolean played) {
        isPlayed = played;
    }

    public void setLevelGoalId(int levelGoalId) {
        this.levelGoalId = levelGoalId;
    }

    /**
     * Unlike the constructor, this stores the caller's list itself, so later edits to that list
     * show up here.
     */
    public void setGoalSequence(ArrayList<ResultPlayer> goalSequence) {
        this.goalSequence = goalSequence;
    }

    public void setRetryNumber(int retryNumber) {
        RetryNumber = retryNumber;
    }
}
