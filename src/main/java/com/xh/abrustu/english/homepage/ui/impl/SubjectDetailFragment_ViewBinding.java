// Generated code from Butter Knife. Do not modify!
package com.xh.abrustu.english.homepage.ui.impl;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.xh.common.widget.FontTextView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Looks up each view of SubjectDetailFragment's layout by id and stores it in the fragment's
 * package-visible fields. unbind() clears them again, and it can run once per binding.
 */
public class SubjectDetailFragment_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; unbind nulls it, and that null is how a second unbind is
   * detected.
   */
  private SubjectDetailFragment target;

  /**
   * Butter Knife's UiThread annotation marks this as main-thread code, since it touches views.
   */
  @UiThread
  public SubjectDetailFragment_ViewBinding(SubjectDetailFragment target, View source) {
    this.target = target;

    // The ids come from three resource classes: parent from com.R, line from com.xh.common.R and
    // all the rest from com.xh.abrustu.math.R. Renaming an id in any of those modules breaks this
    // lookup.
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
    // Bound as a plain View with no cast, so any view type under this id is accepted; lineExam is
    // handled the same way.
    target.line = Utils.findRequiredView(source, com.xh.common.R.id.line, "field 'line'");
    target.ivMore = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.ivMore1 = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.iv_more1, "field 'ivMore1'", ImageView.class);
    target.ivMore2 = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.iv_more2, "field 'ivMore2'", ImageView.class);
    // The sections named nocommon, history and common each get a RecyclerView here, a
    // SwipeRefreshLayout, an ImageView and a FrameLayout with the "More" suffix below. A new
    // section needs all four entries and their matching nulls in unbind.
    target.recyclerNocommon = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.recycler_nocommon, "field 'recyclerNocommon'", RecyclerView.class);
    target.recyclerHistory = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.recycler_history, "field 'recyclerHistory'", RecyclerView.class);
    target.recyclerCommon = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.recycler_common, "field 'recyclerCommon'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.llEmpty1 = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.ll_empty1, "field 'llEmpty1'", LinearLayout.class);
    target.llEmpty2 = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.ll_empty2, "field 'llEmpty2'", LinearLayout.class);
    // The three number views are bound in the order textNum, textNum2, textNum1. The order does
    // not matter, since each lookup is independent of the others.
    target.textNum = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.text_num, "field 'textNum'", FontTextView.class);
    target.textNum2 = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.text_num2, "field 'textNum2'", FontTextView.class);
    target.textNum1 = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.text_num1, "field 'textNum1'", FontTextView.class);
    target.textTranslate = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.text_translate, "field 'textTranslate'", FontTextView.class);
    target.textHomeNum = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.text_home_num, "field 'textHomeNum'", FontTextView.class);
    target.llHistory = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.ll_history, "field 'llHistory'", LinearLayout.class);
    target.llCommonMore = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.ll_common_more, "field 'llCommonMore'", FrameLayout.class);
    target.llNocommon = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.ll_nocommon, "field 'llNocommon'", LinearLayout.class);
    target.llNocommonMore = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.ll_nocommon_more, "field 'llNocommonMore'", FrameLayout.class);
    target.llCommon = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.ll_common, "field 'llCommon'", LinearLayout.class);
    target.llHistoryMore = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.ll_history_more, "field 'llHistoryMore'", FrameLayout.class);
    target.refreshHistory = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.refresh_history, "field 'refreshHistory'", SwipeRefreshLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.collapsing = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.collapsing, "field 'collapsing'", CollapsingToolbarLayout.class);
    target.refreshNocommon = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.refresh_nocommon, "field 'refreshNocommon'", SwipeRefreshLayout.class);
    target.refreshCommon = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.refresh_common, "field 'refreshCommon'", SwipeRefreshLayout.class);
    target.ivHistory = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.iv_history, "field 'ivHistory'", ImageView.class);
    target.ivNocommon = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.iv_nocommon, "field 'ivNocommon'", ImageView.class);
    target.ivCommon = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.iv_common, "field 'ivCommon'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textBookStore = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.text_book_store, "field 'textBookStore'", FontTextView.class);
    target.errors = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.errors, "field 'errors'", RelativeLayout.class);
    target.knowledgeCatalogue = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.knowledge_catalogue, "field 'knowledgeCatalogue'", RelativeLayout.class);
    target.examAnalysis = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.exam_analysis, "field 'examAnalysis'", RelativeLayout.class);
    target.ivDownloadStatus = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.iv_download_status, "field 'ivDownloadStatus'", ImageView.class);
    target.tvDownloadCount = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.tv_download_count, "field 'tvDownloadCount'", TextView.class);
    target.ivEnergy = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.iv_energy, "field 'ivEnergy'", ImageView.class);
    target.textEnergy = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.text_energy, "field 'textEnergy'", FontTextView.class);
    // lineKnowledge is required to be a RelativeLayout, unlike lineExam on the next line, which
    // may be any view.
    target.lineKnowledge = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.line_knowledge, "field 'lineKnowledge'", RelativeLayout.class);
    target.lineExam = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.line_exam, "field 'lineExam'");
    target.ivDown = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.iv_down, "field 'ivDown'", ImageView.class);
  }

  /**
   * CallSuper means a subclass that overrides unbind must still call this one, or the fragment's
   * fields stay filled.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The reference is copied to a local and the field is nulled before any clearing. A repeated
    // call then throws at once instead of clearing twice.
    SubjectDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is set back to null, so the fragment keeps no reference
    // to a destroyed view tree. Code in the fragment that runs after unbind must expect null. Any
    // field added to the constructor needs its own line here.
    target.parent = null;
    target.line = null;
    target.ivMore = null;
    target.ivMore1 = null;
    target.ivMore2 = null;
    target.recyclerNocommon = null;
    target.recyclerHistory = null;
    target.recyclerCommon = null;
    target.llEmpty = null;
    target.llEmpty1 = null;
    target.llEmpty2 = null;
    target.textNum = null;
    target.textNum2 = null;
    target.textNum1 = null;
    target.textTranslate = null;
    target.textHomeNum = null;
    target.llHistory = null;
    target.llCommonMore = null;
    target.llNocommon = null;
    target.llNocommonMore = null;
    target.llCommon = null;
    target.llHistoryMore = null;
    target.refreshHistory = null;
    target.appbar = null;
    target.collapsing = null;
    target.refreshNocommon = null;
    target.refreshCommon = null;
    target.ivHistory = null;
    target.ivNocommon = null;
    target.ivCommon = null;
    target.toolbar = null;
    target.textBookStore = null;
    target.errors = null;
    target.knowledgeCatalogue = null;
    target.examAnalysis = null;
    target.ivDownloadStatus = null;
    target.tvDownloadCount = null;
    target.ivEnergy = null;
    target.textEnergy = null;
    target.lineKnowledge = null;
    target.lineExam = null;
    target.ivDown = null;
  }
}
