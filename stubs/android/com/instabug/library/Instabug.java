// Stand-in for the Instabug SDK's Instabug (no version served): the app-wide settings that the survey
// screens read, the primary colour and the colour theme, and whether they show "powered by Instabug".
package com.instabug.library;

public class Instabug {
    private static final int PRIMARY_COLOR = 0xFF1D82DC;
    private static InstabugColorTheme theme = InstabugColorTheme.InstabugColorThemeLight;
    private static boolean poweredByShown = true;

    private Instabug() {
    }

    public static int getPrimaryColor() {
        return PRIMARY_COLOR;
    }

    public static InstabugColorTheme getTheme() {
        return theme;
    }

    public static void setTheme(InstabugColorTheme colorTheme) {
        theme = colorTheme;
    }

    public static boolean isPoweredByShown() {
        return poweredByShown;
    }

    public static void setPoweredByShown(boolean shown) {
        poweredByShown = shown;
    }
}
