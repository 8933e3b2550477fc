// Stand-in for the Instabug survey SDK's SurveysCacheManager (no version served): keeps the surveys that
// were dismissed or answered, and writes them to the app's files, from where it reads them back.
package com.instabug.survey.cache;

import android.content.Context;
import android.util.Log;

import com.instabug.survey.b.c;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class SurveysCacheManager {
    private static final String TAG = "SurveysCacheManager";
    private static final String FILE_NAME = "instabug_surveys.cache";

    private static Context context;
    private static ArrayList<c> surveys = new ArrayList<>();

    private SurveysCacheManager() {
    }

    /** Binds the cache to the app's files and reads the surveys kept there before. */
    @SuppressWarnings("unchecked")
    public static synchronized void init(Context appContext) {
        if (appContext == context) {
            return;
        }
        context = appContext;
        surveys = new ArrayList<>();
        File file = new File(context.getFilesDir(), FILE_NAME);
        if (!file.exists()) {
            return;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            surveys = (ArrayList<c>) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            Log.w(TAG, "unreadable survey cache, starting empty", e);
        }
    }

    public static synchronized void addSurvey(c survey) {
        surveys.add(survey);
    }

    public static synchronized void saveCacheToDisk() {
        File file = new File(context.getFilesDir(), FILE_NAME);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(surveys);
        } catch (IOException e) {
            Log.w(TAG, "survey cache not written", e);
        }
    }
}
