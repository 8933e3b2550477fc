/*
 * Stores one object per class as JSON in the private "SavePrefs" preferences, keyed by the class's
 * full name: save writes it, or removes the key for null, and load parses it back.
 */
package com.renvodex.shootfilgoal.sso;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Keeps one object per class as JSON in the app's preferences; saving null clears it.
 */
public class SavePrefs<T> {
    private final SharedPreferences preferences;
    private final Class<T> type;

    public SavePrefs(Context context, Class<T> type) {
        this.preferences = context.getSharedPreferences("SavePrefs", Context.MODE_PRIVATE);
        this.type = type;
    }

    public void save(T object) {
        if (object == null) {
            preferences.edit().remove(type.getName()).apply();
        } else {
            preferences.edit().putString(type.getName(), new Gson().toJson(object)).apply();
        }
    }

    /**
     * With no entry, getString gives a null string, and Gson turns that into a null result.
     */
    public T load() {
        return new Gson().fromJson(preferences.getString(type.getName(), null), type);
    }
}
