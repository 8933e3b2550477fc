package com.renvodex.shootfilgoal.engine;

/**
 * Identifiers of the app's services.
 */
public class ServiceConstants {
    /**
     * Field Key {@code SERVICE_ID_TOKEN}
     */
    public static final String SERVICE_ID_TOKEN = "1";
    /**
     * Field Key {@code SERVICE_ID_GROUPS_LIST}
     */
    public static final String SERVICE_ID_GROUPS_LIST = "2";
    /**
     * Field Key {@code SERVICE_ID_LEVELS_LIST}
     */
    public static final String SERVICE_ID_LEVELS_LIST = "3";
    /**
     * Field Key {@code SERVICE_ID_GOAL_DETAILS}
     */
    public static final String SERVICE_ID_GOAL_DETAILS = "5";
    /**
     * Field Key {@code SERVICE_ID_APPINFO}
     */
    public static final String SERVICE_ID_APPINFO = "6";
    /**
     * Field Key {@code SERVICE_ID_GOAL_SUBMIT}
     */
    public static final String SERVICE_ID_GOAL_SUBMIT = "7";
}
