package com.xh.common.db;

import android.content.Context;

import com.xh.abrustu.greendao.DaoMaster;
import com.xh.abrustu.greendao.DaoSession;
import com.xh.xhcore.common.base.XhBaseApplication;

/**
 * Holds the app's one local database: opened on first use through {@link DBOpenHelper}, which
 * creates or migrates the schema.
 */
public class DBCore {

    /** File name of the local database in the app's databases folder. */
    public static final String DB_NAME = "abrustu.db";

    private static Context sContext;
    private static DaoMaster sDaoMaster;
    private static DaoSession sDaoSession;

    private DBCore() {
    }

    /**
     * Sets the context the database is opened with. Optional: without it the application's
     * context is used.
     */
    public static synchronized void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static synchronized DaoMaster getDaoMaster() {
        if (sDaoMaster == null) {
            Context context = sContext != null ? sContext : XhBaseApplication.mContext;
            DBOpenHelper helper = new DBOpenHelper(context, DB_NAME);
            sDaoMaster = new DaoMaster(helper.getWritableDatabase());
        }
        return sDaoMaster;
    }

    public static synchronized DaoSession getDaoSession() {
        if (sDaoSession == null) {
            sDaoSession = getDaoMaster().newSession();
        }
        return sDaoSession;
    }

    /**
     * Closes the database; the next call opens it again.
     */
    public static synchronized void close() {
        if (sDaoSession != null) {
            sDaoSession.clear();
            sDaoSession = null;
        }
        if (sDaoMaster != null) {
            sDaoMaster.getDatabase().close();
            sDaoMaster = null;
        }
    }
}
