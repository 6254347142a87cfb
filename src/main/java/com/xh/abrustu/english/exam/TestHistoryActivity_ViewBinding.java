/*
 * Binds the title bar, list and refresh layout of a TestHistoryActivity from a root view and sets
 * them to null on unbind. All five ids come from the common module's R class, so the activity's
 * layout must contain views with those ids.
 */
package com.xh.abrustu.english.exam;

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
        // Uses the decor view as the search root; the trace calls follow this() because it has to
        // be the first statement.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(4032);
        AppMethodBeat.o(4032);
    }

    public TestHistoryActivity_ViewBinding(TestHistoryActivity target, View source) {
        AppMethodBeat.i(4033);
        this.target = target;
        // Each lookup throws if the id is missing or the view has a different type, so a layout
        // mismatch fails at bind time.
        target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
        target.leftImage = Utils.findRequiredViewAsType(source, R.id.leftImage, "field 'leftImage'", ImageButton.class);
        target.rightText = Utils.findRequiredViewAsType(source, R.id.rightText, "field 'rightText'", TextView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshFrameLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", ListView.class);
        AppMethodBeat.o(4033);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(4034);
        TestHistoryActivity target = this.target;
        if (target != null) {
            // Clearing target first means a repeated unbind reaches the exception below instead of
            // clearing the fields again.
            this.target = null;
            target.titleText = null;
            target.leftImage = null;
            target.rightText = null;
            target.mSwipeRefreshLayout = null;
            target.contentView = null;
            AppMethodBeat.o(4034);
            return;
        }
        IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
        AppMethodBeat.o(4034);
        throw illegalStateException;
    }
}
