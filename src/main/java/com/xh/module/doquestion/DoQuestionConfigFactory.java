package com.xh.module.doquestion;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Configuration of the answering screens: which handwriting recognition engine is in use.
 * The user's choice is kept in the "do_question_config" preferences; checkRecognitionEngine
 * brings the engine in use back in line with it.
 */
public class DoQuestionConfigFactory {
    public static final String ENGINE_LOCAL = "local";
    public static final String ENGINE_CLOUD = "cloud";

    private static final String PREF_NAME = "do_question_config";
    private static final String KEY_USER_ENGINE = "user_recognition_engine";

    private static volatile DoQuestionConfigFactory sInstance;

    private String mCurrentEngine = ENGINE_LOCAL;

    private DoQuestionConfigFactory() {
    }

    public static DoQuestionConfigFactory get() {
        if (sInstance == null) {
            synchronized (DoQuestionConfigFactory.class) {
                if (sInstance == null) {
                    sInstance = new DoQuestionConfigFactory();
                }
            }
        }
        return sInstance;
    }

    public String getCurrentEngine() {
        return mCurrentEngine;
    }

    /**
     * The engine the user chose; the local engine when none was chosen.
     */
    public String getUserEngine(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String engine = sp.getString(KEY_USER_ENGINE, ENGINE_LOCAL);
        return TextUtils.isEmpty(engine) ? ENGINE_LOCAL : engine;
    }

    public void setUserEngine(Context context, String engine) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_USER_ENGINE, engine).apply();
        checkRecognitionEngine(context);
    }

    /**
     * Switches the engine in use to the user's choice when they differ. Returns true if it
     * switched.
     */
    public boolean checkRecognitionEngine(Context context) {
        if (context == null) {
            return false;
        }
        String userEngine = getUserEngine(context);
        if (TextUtils.equals(userEngine, mCurrentEngine)) {
            return false;
        }
        mCurrentEngine = userEngine;
        return true;
    }
}
