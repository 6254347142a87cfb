package com.xh.abrustu.math.main;

import android.util.Log;

import com.xh.common.module.AppModuleFractory;
import com.xh.common.module.BaseModule;

/**
 * Registers a subject app's module implementations with {@link AppModuleFractory}, found by class
 * name, so that the app starts whether or not a module of it is built in: a module that is not
 * there stays unregistered (the factory then hands out its do-nothing stand-in). This copy stands
 * for all subjects.
 */
public final class SubjectModules {

    private static final String TAG = "SubjectModules";

    private SubjectModules() {
    }

    /**
     * Registers a new instance of implClassName as the type's module; true when it is registered.
     */
    public static <T extends BaseModule> boolean register(Class<T> type, String implClassName) {
        try {
            Class<?> implClass = Class.forName(implClassName);
            AppModuleFractory.registerModule(type, type.cast(implClass.getDeclaredConstructor().newInstance()));
            return true;
        } catch (ClassNotFoundException e) {
            Log.w(TAG, implClassName + " is not in this build; " + type.getSimpleName() + " stays unregistered");
        } catch (ReflectiveOperationException | ClassCastException e) {
            Log.w(TAG, implClassName + " cannot be registered as " + type.getSimpleName(), e);
        }
        return false;
    }
}
