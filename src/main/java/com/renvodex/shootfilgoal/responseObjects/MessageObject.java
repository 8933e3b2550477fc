package com.renvodex.shootfilgoal.responseObjects;

public class MessageObject {

    /**
     * contains message id
     */
    private int id;

    /**
     * contains message logic state
     */
    private int isActive;

    /**
     * contains message text
     */
    private MessageString msg;

    /**
     * contains message url
     */
    private String msgUrl;

    /**
     * contains repeat times
     */
    private int repeatTimes;

    public int getIsActive() {
        return isActive;
    }

    public int getId() {
        return id;
    }

    public int getRepeatTimes() {
        return repeatTimes;
    }

    public MessageString getMsg() {
        return msg;
    }

    public String getMsgUrl() {
        return msgUrl;
    }
}
