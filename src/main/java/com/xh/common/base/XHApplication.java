package com.xh.common.base;

import com.xh.abrustu.math.main.service.MainService;
import com.xh.common.platform.UserConstant;
import com.xh.common.user.UserManager;
import com.xh.xhcore.common.base.XhBaseApplication;

/**
 * Base of each subject app's Application. It keeps the running instance
 * ({@link #getXHApplication()}), the app's package name, follows the app's activities
 * ({@link BrushActivityLifecycleManager}) and holds the app's main service once that service has
 * started and registered itself ({@link #setMainServer(MainService)}).
 * <p>
 * The subjects share one main service, {@link MainService}.
 */
public class XHApplication extends XhBaseApplication {

    /** The app's package name; set when the application is created. */
    public static String sPackageName;

    private static XHApplication sXHApplication;

    private MainService mainServer;

    public static XHApplication getXHApplication() {
        return sXHApplication;
    }

    /**
     * Whether the signed-in user is a student (anyone but a teacher; the apps are the students').
     */
    public static boolean isStudent() {
        return UserManager.getInstance().getUserType() != UserConstant.USER_TYPE_TEACHER;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sXHApplication = this;
        sPackageName = getPackageName();
        registerActivityLifecycleCallbacks(BrushActivityLifecycleManager.getInstance());
    }

    /**
     * The app's main service; null while it is not running.
     */
    public MainService getMainServer() {
        return mainServer;
    }

    /**
     * Called by the main service when it starts (with itself) and stops (with null).
     */
    public void setMainServer(MainService mainServer) {
        this.mainServer = mainServer;
    }
}
