/*
 * Binds three views of the wrong-topic book activity (a tab layout, a view pager and a title text)
 * on top of the bindings the parent binding class sets up, and clears them again in unbind. Each
 * method is bracketed by an AppMethodBeat.i and AppMethodBeat.o pair with the same number for
 * tracing. Construction must come before unbind, and a second unbind throws IllegalStateException.
 */
package com.xh.abrustu.english.homepage.ui.impl;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class WrongTopicBookActivity_ViewBinding extends BaseDraftBookActivity_ViewBinding {

    private WrongTopicBookActivity target;

    public WrongTopicBookActivity_ViewBinding(WrongTopicBookActivity target) {
        // The one-argument form searches the whole window by using its decor view as the root.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(5383);
        AppMethodBeat.o(5383);
    }

    public WrongTopicBookActivity_ViewBinding(WrongTopicBookActivity target, View source) {
        super(target, source);
        AppMethodBeat.i(5386);
        this.target = target;

        // Butterknife fails with an exception when the id is not found or has another type, and
        // the quoted text names the field in that error.
        target.mWrongTopicTabLayout = Utils.findRequiredViewAsType(source, R.id.wrong_topic_tab_layout, "field 'mWrongTopicTabLayout'", TabLayout.class);
        target.mWrongTopicViewpager = Utils.findRequiredViewAsType(source, R.id.wrong_topic_viewpager, "field 'mWrongTopicViewpager'", ViewPager.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_knowledge_graph_point_title, "field 'mTvTitle'", TextView.class);
        AppMethodBeat.o(5386);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(5389);
        WrongTopicBookActivity target = this.target;
        if (target == null) {
            IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");
            // The trace call is closed before throwing, so the i/o pair is matched on the error
            // path too.
            AppMethodBeat.o(5389);
            throw localIllegalStateException;
        }

        // Clearing the target first is what makes a second unbind reach the "already cleared"
        // check above.
        this.target = null;

        target.mWrongTopicTabLayout = null;
        target.mWrongTopicViewpager = null;
        target.mTvTitle = null;

        // The parent clears its own fields only after this class has cleared the fields it set.
        super.unbind();
        AppMethodBeat.o(5389);
    }
}
