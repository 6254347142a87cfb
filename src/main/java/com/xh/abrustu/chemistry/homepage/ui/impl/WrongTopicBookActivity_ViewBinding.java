/*
 * Binds the views of WrongTopicBookActivity onto its fields and clears them again, on top of the
 * bindings the base class makes. The one-argument constructor looks the views up under the
 * activity window's decor view. The two-argument constructor does the binding itself. unbind may
 * run only once, and afterwards the activity's three fields are null.
 */
package com.xh.abrustu.chemistry.homepage.ui.impl;

import com.xh.abrustu.english.homepage.ui.impl.BaseDraftBookActivity_ViewBinding;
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
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(5374);
        AppMethodBeat.o(5374);
    }

    public WrongTopicBookActivity_ViewBinding(WrongTopicBookActivity target, View source) {
        super(target, source);
        AppMethodBeat.i(5376);
        this.target = target;

        // findRequiredViewAsType fails instead of returning null when an id is absent or has
        // another type, so the layout must carry all three ids.
        target.mWrongTopicTabLayout = Utils.findRequiredViewAsType(source, R.id.wrong_topic_tab_layout, "field 'mWrongTopicTabLayout'", TabLayout.class);
        target.mWrongTopicViewpager = Utils.findRequiredViewAsType(source, R.id.wrong_topic_viewpager, "field 'mWrongTopicViewpager'", ViewPager.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_knowledge_graph_point_title, "field 'mTvTitle'", TextView.class);
        AppMethodBeat.o(5376);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(5377);
        WrongTopicBookActivity target = this.target;
        // A second unbind finds target already null and throws. AppMethodBeat.o is called before
        // the throw so the trace pair stays closed.
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(5377);
            throw exception;
        } else {
            this.target = null;
            target.mWrongTopicTabLayout = null;
            target.mWrongTopicViewpager = null;
            target.mTvTitle = null;
            // This class clears its own fields first and then lets the base class clear its
            // fields, the reverse of the binding order.
            super.unbind();
            AppMethodBeat.o(5377);
        }
    }
}
