package com.xh.common.base;

import com.xh.common.platform.UserConstant;
import com.xh.common.user.UserManager;
import com.xh.xhcore.common.base.XhBaseApplication;

/**
 * Base of each subject app's Application. It keeps the running instance
 * ({@link #getXHApplication()}), the app's package name, follows the app's activities
 * ({@link BrushActivityLifecycleManager}) and holds the app's main service once that service has
 * started and registered itself ({@link #setMainServer(Object)}).
 * <p>
 * The main service is a class of each subject app, so it is kept untyped here:
 * {@link #getMainServer()} returns it as the type the caller asks for, e.g.
 * {@code MainService service = XHApplication.getXHApplication().getMainServer();} in Java or
 * {@code val service: MainService? = XHApplication.getXHApplication().getMainServer()} in Kotlin.
 */
public class XHApplication extends XhBaseApplication {

    /** The app's package name; set when the application is created. */
    public static String sPackageName;

    private static XHApplication sXHApplication;

    private Object mainServer;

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
     * The app's main service, as the caller's type; null while it is not running.
     */
    @SuppressWarnings("unchecked")
    public <T> T getMainServer() {
        return (T) mainServer;
    }

    /**
     * Called by the main service when it starts (with itself) and stops (with null).
     */
    public void setMainServer(Object mainServer) {
        this.mainServer = mainServer;
    }
}
