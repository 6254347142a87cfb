/*
 * Binder that looks up the quiz history screen's title, back button, right-hand text, refresh
 * layout and list in a root view and assigns them to the activity's protected fields. All ids come
 * from the common module's R. unbind clears the fields and may run only once, because the cleared
 * target field marks the binder as used.
 */
package com.xh.abrustu.chinesebasic.exam;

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
        // The decor view makes the whole window the lookup root. The tracing calls run only after
        // binding has finished.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(4040);
        AppMethodBeat.o(4040);
    }

    public TestHistoryActivity_ViewBinding(TestHistoryActivity target, View source) {
        AppMethodBeat.i(4041);
        this.target = target;
        // Each typed lookup throws with its description if the id is missing or is not of the
        // expected class.
        target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
        target.leftImage = Utils.findRequiredViewAsType(source, R.id.leftImage, "field 'leftImage'", ImageButton.class);
        target.rightText = Utils.findRequiredViewAsType(source, R.id.rightText, "field 'rightText'", TextView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshFrameLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", ListView.class);
        AppMethodBeat.o(4041);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(4043);
        TestHistoryActivity target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(4043);
            throw e;
        }
        // Cleared before the fields, so the binder counts as used even if clearing the fields
        // stops partway.
        this.target = null;
        target.titleText = null;
        target.leftImage = null;
        target.rightText = null;
        target.mSwipeRefreshLayout = null;
        target.contentView = null;
        AppMethodBeat.o(4043);
    }
}
