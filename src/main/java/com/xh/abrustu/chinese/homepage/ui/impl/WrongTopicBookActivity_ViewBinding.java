/*
 * Binds WrongTopicBookActivity's tab layout, view pager and title text view to its fields after
 * the parent binding has set its own, and nulls them again on unbind. The one-argument constructor
 * searches the window's decor view, and unbind may run only once because a second call throws.
 */
package com.xh.abrustu.chinese.homepage.ui.impl;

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
    // Uses the whole window content as the lookup root.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(5391);
    AppMethodBeat.o(5391);
  }

  public WrongTopicBookActivity_ViewBinding(WrongTopicBookActivity target, View source) {
    super(target, source);
    AppMethodBeat.i(5393);
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has another class, and the error
    // names the quoted field.
    target.mWrongTopicTabLayout = Utils.findRequiredViewAsType(source, R.id.wrong_topic_tab_layout, "field 'mWrongTopicTabLayout'", TabLayout.class);
    target.mWrongTopicViewpager = Utils.findRequiredViewAsType(source, R.id.wrong_topic_viewpager, "field 'mWrongTopicViewpager'", ViewPager.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_knowledge_graph_point_title, "field 'mTvTitle'", TextView.class);
    AppMethodBeat.o(5393);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(5395);
    WrongTopicBookActivity target = this.target;
    // A null target means the bindings were already cleared; the trace exit is recorded before
    // throwing so that enter and exit stay paired.
    if (target == null) {
      IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(5395);
      throw localIllegalStateException;
    }
    this.target = null;

    target.mWrongTopicTabLayout = null;
    target.mWrongTopicViewpager = null;
    target.mTvTitle = null;

    super.unbind();
    AppMethodBeat.o(5395);
  }
}
