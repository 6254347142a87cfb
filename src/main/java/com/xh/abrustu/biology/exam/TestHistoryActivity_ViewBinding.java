/*
 * Binds the test history screen's title, back button, right-hand text, refresh layout and list
 * view to TestHistoryActivity fields, and clears them on unbind. All five ids come from the common
 * module's R class. Each lookup is required and typed, so a missing id or a view of another class
 * fails binding with an exception naming the field. Unbind may run once, and a second call throws
 * IllegalStateException.
 */
package com.xh.abrustu.biology.exam;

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
        // Binds against the activity's decor view, so the layout must already be set when this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(4032);
        AppMethodBeat.o(4032);
    }

    public TestHistoryActivity_ViewBinding(TestHistoryActivity target, View source) {
        AppMethodBeat.i(4034);
        this.target = target;
        target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
        target.leftImage = Utils.findRequiredViewAsType(source, R.id.leftImage, "field 'leftImage'", ImageButton.class);
        target.rightText = Utils.findRequiredViewAsType(source, R.id.rightText, "field 'rightText'", TextView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshFrameLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", ListView.class);
        AppMethodBeat.o(4034);
    }

    public void unbind() {
        AppMethodBeat.i(4036);
        TestHistoryActivity target = this.target;
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(4036);
            throw illegalStateException;
        }
        // Clearing target before the fields makes any later unbind call fail at the null check
        // above.
        this.target = null;
        target.titleText = null;
        target.leftImage = null;
        target.rightText = null;
        target.mSwipeRefreshLayout = null;
        target.contentView = null;
        AppMethodBeat.o(4036);
    }
}
