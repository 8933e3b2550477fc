// Stand-in for the Instabug SDK's InstabugColorTheme (no version served): the SDK screens' two themes.
package com.instabug.library;

public enum InstabugColorTheme {
    InstabugColorThemeLight,
    InstabugColorThemeDark
}
