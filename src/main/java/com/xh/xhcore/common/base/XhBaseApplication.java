package com.xh.xhcore.common.base;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Base application. It keeps the running instance, its context and a handler on the main thread
 * in statics, for code that has no context of its own.
 */
public class XhBaseApplication extends Application {

    /** The application context; set when the application is created. */
    public static Context mContext;
    /** A handler on the main looper, for posting work to the UI thread. */
    public static Handler mMainHandler = new Handler(Looper.getMainLooper());

    private static XhBaseApplication sXhBaseApplication;

    public static XhBaseApplication getXhBaseApplication() {
        return sXhBaseApplication;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sXhBaseApplication = this;
        mContext = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sXhBaseApplication = this;
        mContext = getApplicationContext();
    }
}
