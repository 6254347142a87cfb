/*
 * Finds the five views TestHistoryActivity declares with @BindView under a root view and assigns
 * them to its fields. unbind nulls the same five fields and throws if called a second time. The
 * activity relies on these fields afterwards, for example titleText in initView and leftImage in
 * initListener. No click listeners are attached here.
 */
package com.xh.abrustu.chemistry.exam;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.common.R;

public class TestHistoryActivity_ViewBinding implements Unbinder {
    private TestHistoryActivity target;

    public TestHistoryActivity_ViewBinding(TestHistoryActivity target) {
        // Uses the window's decor view as the root, so the layout must be set before binding.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(4029);
        AppMethodBeat.o(4029);
    }

    public TestHistoryActivity_ViewBinding(TestHistoryActivity target, View source) {
        AppMethodBeat.i(4032);
        this.target = target;

        target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
        target.leftImage = Utils.findRequiredViewAsType(source, R.id.leftImage, "field 'leftImage'", ImageButton.class);
        target.rightText = Utils.findRequiredViewAsType(source, R.id.rightText, "field 'rightText'", TextView.class);
        // If any of these ids is missing from the layout, construction throws with the field named
        // in the message.
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshFrameLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", ListView.class);

        AppMethodBeat.o(4032);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(4034);
        TestHistoryActivity target = this.target;
        if (this.target == null) {
            AppMethodBeat.o(4034);
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a repeated call hits the null check above and throws.
        this.target = null;

        target.titleText = null;
        target.leftImage = null;
        target.rightText = null;
        target.mSwipeRefreshLayout = null;
        target.contentView = null;

        AppMethodBeat.o(4034);
    }
}
