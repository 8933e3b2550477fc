// Stand-in for libGDX's Android backend configuration (gdx-backend-android). AndroidLauncher creates one and
// sets no field, so the stand-in has none: AndroidApplication runs with the backend's defaults.
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration {
}
