package com.pelnotor.xh_handwriting;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * Helpers around HandWritingView.
 */
public final class HandWritingViewHelper {
    public static boolean DEBUG = false;

    private HandWritingViewHelper() {
    }

    /**
     * Whether a touch may write or edit: one pointer, and a stylus when only styluses are
     * allowed.
     */
    public static boolean canOperate(MotionEvent ev) {
        if (ev == null)
            return false;
        if (ev.getPointerCount() > 1)
            return false;
        if (HWGlobalConfig.isOnlyStylus()) {
            int toolType = ev.getToolType(0);
            return toolType == MotionEvent.TOOL_TYPE_STYLUS || toolType == MotionEvent.TOOL_TYPE_ERASER;
        }
        return true;
    }

    /**
     * Restores strokes into view. Unless keepHeight is set, the view first takes the height the
     * strokes were written on, so all of them fit.
     */
    public static HandWritingView getHandWriteViewByStroke(HandWritingView view, String strokes, boolean keepHeight) {
        if (view == null || TextUtils.isEmpty(strokes))
            return view;
        HWInfo info = HWStrokes.parse(strokes);
        if (info == null)
            return view;
        if (!keepHeight && info.height > 0) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp != null && lp.height != info.height) {
                lp.height = info.height;
                view.setLayoutParams(lp);
            }
        }
        view.restoreToImage(info);
        return view;
    }
}
