/*
 * ButterKnife binding for DevActivity that resolves the URL and port edit fields and the confirm
 * button from a source view. It routes button clicks to onViewClicked through a debouncing
 * listener and undoes all of this in unbind.
 */
package com.xh.abrustu.chinese.mine.ui.impl;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xh.abrustu.math.R;

public class DevActivity_ViewBinding implements Unbinder {
    private DevActivity target;

    /**
     * Held so unbind can clear the confirm button's listener after the activity's fields are set
     * to null.
     */
    private View view7f0a00eb;

    public DevActivity_ViewBinding(DevActivity target) {
        // Uses the window decor view as the search root, which requires the layout to be inflated
        // first.
        this(target, target.getWindow().getDecorView());
    }

    public DevActivity_ViewBinding(final DevActivity target, View source) {
        this.target = target;

        View view;
        target.mEditDevUrl = Utils.findRequiredViewAsType(source, R.id.edit_dev_url, "field 'mEditDevUrl'", EditText.class);
        target.mEditDevUrlPort = Utils.findRequiredViewAsType(source, R.id.edit_dev_url_port, "field 'mEditDevUrlPort'", EditText.class);
        view = Utils.findRequiredView(source, com.xh.abrutchrank.R.id.btn_sure, "field 'mBtnSure' and method 'onViewClicked'");
        target.mBtnSure = Utils.castView(view, com.xh.abrutchrank.R.id.btn_sure, "field 'mBtnSure'", Button.class);
        view7f0a00eb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        DevActivity target = this.target;
        // Unbinding twice throws, since the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditDevUrl = null;
        target.mEditDevUrlPort = null;
        target.mBtnSure = null;

        view7f0a00eb.setOnClickListener(null);
        view7f0a00eb = null;
    }
}
