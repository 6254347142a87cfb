/*
 * Binds the activity's layoutContainer field to the view with id layout_container and clears it
 * again on unbind. The one-argument constructor searches the window's decor view.
 * findRequiredViewAsType throws if the view is absent or of another type.
 */
package com.xh.abrustu.chemistry.spelling.ui.impl;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.view.R;

/**
 * @package : com.xh.abrustu.chemistry.spelling.ui.impl
 * @class : StudentWordsBookCatalogActivity_ViewBinding
 */
public class StudentWordsBookCatalogActivity_ViewBinding implements Unbinder {
    private StudentWordsBookCatalogActivity target;

    @UiThread
    public StudentWordsBookCatalogActivity_ViewBinding(StudentWordsBookCatalogActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StudentWordsBookCatalogActivity_ViewBinding(StudentWordsBookCatalogActivity target, View source) {
        this.target = target;

        target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        StudentWordsBookCatalogActivity target = this.target;
        // unbind works only once: target is set to null before the field is cleared, so a second
        // call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutContainer = null;
    }
}
