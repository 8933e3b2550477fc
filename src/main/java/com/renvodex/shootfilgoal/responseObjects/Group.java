package com.renvodex.shootfilgoal.responseObjects;

public class Group {

    /**
     * group id
     */
    int groupId;

    /**
     * group title
     */
    String title;

    /**
     * group description
     */
    String description;

    /**
     * group image path
     */
    String imagePath;

    /**
     * group goals to be watched count
     */
    int goalCount;

    /**
     * group completion percentage
     */
    float completionPercentage;

    public int getGroupId() {
        return groupId;
    }

    public String getTitle() {
        return title;
    }


    public float getCompletionPercentage() {
        return completionPercentage;
    }

    public int getGoalCount() {
        return goalCount;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getDescription() {
        return description;
    }
}
