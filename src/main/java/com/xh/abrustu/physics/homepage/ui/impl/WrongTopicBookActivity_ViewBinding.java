/*
 * Binds three views from the wrong-topic book screen into fields of its activity and clears them
 * again, on top of the base draft-book binding. The one-argument constructor delegates to the
 * two-argument one, using the window's decor view as the root to search. Each method is bracketed
 * by matching AppMethodBeat i/o calls that share one id, and unbind may run only once per binding.
 */
package com.xh.abrustu.physics.homepage.ui.impl;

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
    AppMethodBeat.i(5348);
    AppMethodBeat.o(5348);
  }

  public WrongTopicBookActivity_ViewBinding(WrongTopicBookActivity target, View source) {
    super(target, source);
    AppMethodBeat.i(5352);
    this.target = target;

    // ButterKnife's findRequiredViewAsType fails if the id is missing or the view has another
    // type; the quoted field name is only used in that error message.
    target.mWrongTopicTabLayout = Utils.findRequiredViewAsType(source, R.id.wrong_topic_tab_layout, "field 'mWrongTopicTabLayout'", TabLayout.class);
    target.mWrongTopicViewpager = Utils.findRequiredViewAsType(source, R.id.wrong_topic_viewpager, "field 'mWrongTopicViewpager'", ViewPager.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_knowledge_graph_point_title, "field 'mTvTitle'", TextView.class);
    AppMethodBeat.o(5352);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(5354);
    WrongTopicBookActivity target = this.target;
    if (target == null) {
      IllegalStateException ex = new IllegalStateException("Bindings already cleared.");
      // The closing trace call runs before the throw, so the i/o pair stays matched on this path
      // as well.
      AppMethodBeat.o(5354);
      throw ex;
    }
    // Clearing target first makes any second unbind reach the exception above.
    this.target = null;

    target.mWrongTopicTabLayout = null;
    target.mWrongTopicViewpager = null;
    target.mTvTitle = null;

    // The superclass clears its own bindings only after this class has cleared its fields.
    super.unbind();
    AppMethodBeat.o(5354);
  }
}
