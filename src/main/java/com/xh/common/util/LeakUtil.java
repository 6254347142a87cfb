package com.xh.common.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * Works around framework objects that keep a finished activity alive.
 */
public class LeakUtil {

    private static final LeakUtil INSTANCE = new LeakUtil();

    /** the views some vendors' InputMethodManager keeps after their window is gone */
    private static final String[] IMM_VIEW_FIELDS = {"mLastSrvView", "mCurRootView", "mServedView", "mNextServedView"};

    private LeakUtil() {
    }

    public static LeakUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Clears the input method manager's references to views of the given (finishing) context.
     */
    public void fixHuaWeiInputMethodManagerLeak(Context destContext) {
        if (destContext == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        for (String name : IMM_VIEW_FIELDS) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(imm);
                if (value instanceof View && ((View) value).getContext() == destContext) {
                    field.set(imm, null);
                }
            } catch (Throwable ignored) {
                // this field is not present on this platform
            }
        }
    }
}
