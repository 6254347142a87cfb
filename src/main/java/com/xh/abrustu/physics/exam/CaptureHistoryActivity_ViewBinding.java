/*
 * Binds the five view fields of CaptureHistoryActivity to views looked up by id under a root view,
 * and clears them again on unbind.
 */
package com.xh.abrustu.physics.exam;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.common.R;

public class CaptureHistoryActivity_ViewBinding implements Unbinder {
    private CaptureHistoryActivity target;

    /**
     * Uses the activity window's decor view as the root for every lookup.
     */
    @UiThread
    public CaptureHistoryActivity_ViewBinding(CaptureHistoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CaptureHistoryActivity_ViewBinding(CaptureHistoryActivity target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is missing or the view has another type, naming the
        // field in the message.
        target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
        target.leftImage = Utils.findRequiredViewAsType(source, R.id.leftImage, "field 'leftImage'", ImageButton.class);
        target.rightText = Utils.findRequiredViewAsType(source, R.id.rightText, "field 'rightText'", TextView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshFrameLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CaptureHistoryActivity target = this.target;
        // A second unbind throws, because target is cleared before the fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleText = null;
        target.leftImage = null;
        target.rightText = null;
        target.mSwipeRefreshLayout = null;
        target.contentView = null;
    }
}
