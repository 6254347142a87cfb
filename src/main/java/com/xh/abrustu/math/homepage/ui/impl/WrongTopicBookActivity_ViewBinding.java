/*
 * Assigns three view fields of a WrongTopicBookActivity (a tab layout, a view pager and a title
 * text) from a view tree, after the base binding has bound its own fields, and clears them again
 * on unbind. The one-argument constructor takes that tree from the activity window's decor view.
 */
package com.xh.abrustu.math.homepage.ui.impl;

import com.xh.abrustu.english.homepage.ui.impl.BaseDraftBookActivity_ViewBinding;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class WrongTopicBookActivity_ViewBinding extends BaseDraftBookActivity_ViewBinding{
    /**
     * Non-null while bound; unbind sets it to null, so a second unbind throws.
     */
    private WrongTopicBookActivity target;

    public WrongTopicBookActivity_ViewBinding(WrongTopicBookActivity target){
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(5349);
        AppMethodBeat.o(5349);
    }
    public WrongTopicBookActivity_ViewBinding(WrongTopicBookActivity target, View view){
        super(target, view);
        AppMethodBeat.i(5351);
        this.target = target;

        target.mWrongTopicTabLayout = Utils.findRequiredViewAsType(view, R.id.wrong_topic_tab_layout, "field 'mWrongTopicTabLayout'", TabLayout.class);
        target.mWrongTopicViewpager = Utils.findRequiredViewAsType(view, R.id.wrong_topic_viewpager, "field 'mWrongTopicViewpager'", ViewPager.class);
        target.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_knowledge_graph_point_title, "field 'mTvTitle'", TextView.class);
        AppMethodBeat.o(5351);
    }
    @Override
    public void unbind(){
        AppMethodBeat.i(5352);
        WrongTopicBookActivity target = this.target;
        if (target == null){
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            // The exit trace call runs before the throw so that the enter/exit pair for this
            // method stays matched.
            AppMethodBeat.o(5352);
            throw e;
        }
        this.target = null;
        target.mWrongTopicTabLayout = null;
        target.mWrongTopicViewpager = null;
        target.mTvTitle = null;
        // This class's fields are cleared first, then the base binding clears its own.
        super.unbind();
        AppMethodBeat.o(5352);
    }
}
