/*
 * Binds three views of the wrong-topic screen's layout to fields of WrongTopicBookActivity, on top
 * of the views the parent binding already handles, and clears them again on unbind. The
 * one-argument constructor passes the window's decor view, so lookups search the whole window.
 * unbind clears this class's fields before delegating to the parent, and a second call throws.
 */
package com.xh.abrustu.chinesebasic.homepage.ui.impl;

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
    // Delegates to the two-argument constructor with the window root as the lookup source, so the
    // activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(5381);
    AppMethodBeat.o(5381);
  }

  public WrongTopicBookActivity_ViewBinding(WrongTopicBookActivity target, View source) {
    super(target, source);
    AppMethodBeat.i(5382);

    this.target = target;

    // Each lookup throws if the id is missing from the source view or the view has a different
    // type, so a layout change surfaces at bind time rather than later.
    target.mWrongTopicTabLayout = Utils.findRequiredViewAsType(source, R.id.wrong_topic_tab_layout, "field 'mWrongTopicTabLayout'", TabLayout.class);
    target.mWrongTopicViewpager = Utils.findRequiredViewAsType(source, R.id.wrong_topic_viewpager, "field 'mWrongTopicViewpager'", ViewPager.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_knowledge_graph_point_title, "field 'mTvTitle'", TextView.class);
    AppMethodBeat.o(5382);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(5383);
    WrongTopicBookActivity target = this.target;
    if (target == null) {
      // Calling unbind twice throws; the trace exit call runs first so the enter/exit pair for
      // this method stays matched on the throw path.
      IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(5383);
      throw illegalStateException;
    }
    this.target = null;

    target.mWrongTopicTabLayout = null;
    target.mWrongTopicViewpager = null;
    target.mTvTitle = null;

    // The parent's bindings are cleared only after this class's own fields are nulled.
    super.unbind();
    AppMethodBeat.o(5383);
  }
}
