/*
 * Links StudentWordsBookCatalogActivity's layoutContainer field to its layout view and clears the
 * field again on unbind.
 */
package com.xh.abrustu.math.spelling.ui.impl;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.view.R;

public class StudentWordsBookCatalogActivity_ViewBinding implements Unbinder {
    private StudentWordsBookCatalogActivity target;

    @UiThread
    public StudentWordsBookCatalogActivity_ViewBinding(StudentWordsBookCatalogActivity target) {
        // Uses the window's decor view as the search root, so the container can be anywhere in the
        // activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StudentWordsBookCatalogActivity_ViewBinding(StudentWordsBookCatalogActivity target, View source) {
        this.target = target;

        // Fails at once if the layout lacks layout_container or the view is not a LinearLayout,
        // rather than leaving the field null.
        target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StudentWordsBookCatalogActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means a second unbind throws instead of running again.
        this.target = null;

        target.layoutContainer = null;
    }
}
