/*
 * Binds three views of the wrong-topic book activity onto its fields, on top of the bindings the
 * base class makes, and clears them again in unbind. The constructor looks up each view by id in
 * the given root and fails if one is missing or has another type. unbind must come after
 * construction and may run only once.
 */
package com.xh.abrustu.englishword.homepage.ui.impl;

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

  /**
   * With no root given, the activity's window decor view is searched, so the activity's content
   * must already be set.
   */
  public WrongTopicBookActivity_ViewBinding(WrongTopicBookActivity target) {
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(5387);
    AppMethodBeat.o(5387);
  }

  public WrongTopicBookActivity_ViewBinding(WrongTopicBookActivity target, View source) {
    super(target, source);
    AppMethodBeat.i(5389);

    this.target = target;

    target.mWrongTopicTabLayout = Utils.findRequiredViewAsType(source, R.id.wrong_topic_tab_layout, "field 'mWrongTopicTabLayout'", TabLayout.class);
    target.mWrongTopicViewpager = Utils.findRequiredViewAsType(source, R.id.wrong_topic_viewpager, "field 'mWrongTopicViewpager'", ViewPager.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_knowledge_graph_point_title, "field 'mTvTitle'", TextView.class);
    AppMethodBeat.o(5389);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(5391);
    // A second unbind finds target null and throws; the trace exit call comes first so the traced
    // method is still closed.
    WrongTopicBookActivity target = this.target;
    if (target == null) {
      AppMethodBeat.o(5391);
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mWrongTopicTabLayout = null;
    target.mWrongTopicViewpager = null;
    target.mTvTitle = null;

    // This class's own fields are cleared before the base class clears its bindings.
    super.unbind();
    AppMethodBeat.o(5391);
  }
}
