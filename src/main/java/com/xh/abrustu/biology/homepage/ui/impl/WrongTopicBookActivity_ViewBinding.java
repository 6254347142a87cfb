/*
 * Looks up the tab layout, view pager and title text of WrongTopicBookActivity by id and stores
 * them in the activity's fields, after the base class binds its own views. unbind nulls those
 * fields and then hands off to the base unbind. A second unbind throws, because the first one
 * clears the stored target.
 */
package com.xh.abrustu.biology.homepage.ui.impl;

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
   * Uses the window's decor view as the root, so every id is searched across the whole activity
   * layout.
   */
  public WrongTopicBookActivity_ViewBinding(WrongTopicBookActivity target) {
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(7293);
    AppMethodBeat.o(7293);
  }

  public WrongTopicBookActivity_ViewBinding(WrongTopicBookActivity target, View source) {
    super(target, source);
    AppMethodBeat.i(7296);
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another view type; the quoted
    // field name only feeds that error.
    target.mWrongTopicTabLayout = Utils.findRequiredViewAsType(source, R.id.wrong_topic_tab_layout, "field 'mWrongTopicTabLayout'", TabLayout.class);
    target.mWrongTopicViewpager = Utils.findRequiredViewAsType(source, R.id.wrong_topic_viewpager, "field 'mWrongTopicViewpager'", ViewPager.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_knowledge_graph_point_title, "field 'mTvTitle'", TextView.class);
    AppMethodBeat.o(7296);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(7298);
    WrongTopicBookActivity target = this.target;
    if (target == null) {
      IllegalStateException ex = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(7298);
      throw ex;
    }
    this.target = null;

    target.mWrongTopicTabLayout = null;
    target.mWrongTopicViewpager = null;
    target.mTvTitle = null;

    super.unbind();
    AppMethodBeat.o(7298);
  }
}
