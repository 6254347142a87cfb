// Generated code from Butter Knife. Do not modify!
package com.xh.abrustu.englishword.homepage.ui.impl;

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
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.xh.abrustu.math.R;
import com.xh.common.widget.FontTextView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Fills the fragment's view fields from an inflated layout and clears them again: the constructor
 * does the binding, unbind undoes it, and one instance serves one binding.
 */
public class SubjectDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; the constructor sets it and unbind puts it back to null, which is
   * how a second unbind is detected.
   */
  private SubjectDetailFragment target;

  /**
   * Each lookup finds the view by id under source and checks it against the given class. When the
   * id is missing from the layout or the view has another type, Butter Knife throws an
   * IllegalStateException whose message names the quoted field. The layout must therefore hold
   * every one of these ids before the fragment can bind.
   */
  @UiThread
  public SubjectDetailFragment_ViewBinding(SubjectDetailFragment target, View source) {
    // Stored before the lookups so that unbind can later reach the same fragment.
    this.target = target;

    // The fields are filled in the order listed; a failing lookup stops the constructor and leaves
    // the later fields unset.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsing = Utils.findRequiredViewAsType(source, R.id.collapsing, "field 'collapsing'", CollapsingToolbarLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.lineKnowledge = Utils.findRequiredViewAsType(source, R.id.line_knowledge, "field 'lineKnowledge'", RelativeLayout.class);
    target.knowledgeCatalogue = Utils.findRequiredViewAsType(source, R.id.knowledge_catalogue, "field 'knowledgeCatalogue'", RelativeLayout.class);
    target.examAnalysis = Utils.findRequiredViewAsType(source, R.id.exam_analysis, "field 'examAnalysis'", RelativeLayout.class);
    // No type is checked here, so lineExam is declared as a plain View and any view with this id
    // is accepted.
    target.lineExam = Utils.findRequiredView(source, R.id.line_exam, "field 'lineExam'");
    target.errors = Utils.findRequiredViewAsType(source, R.id.errors, "field 'errors'", RelativeLayout.class);
    // The counts and labels are bound as FontTextView, so the views with these ids must be
    // inflated as that class or the type check throws.
    target.textNum = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'textNum'", FontTextView.class);
    target.textNum1 = Utils.findRequiredViewAsType(source, R.id.text_num1, "field 'textNum1'", FontTextView.class);
    target.textEnergy = Utils.findRequiredViewAsType(source, R.id.text_energy, "field 'textEnergy'", FontTextView.class);
    target.ivEnergy = Utils.findRequiredViewAsType(source, R.id.iv_energy, "field 'ivEnergy'", ImageView.class);
    target.textHomeNum = Utils.findRequiredViewAsType(source, R.id.text_home_num, "field 'textHomeNum'", FontTextView.class);
    target.textNum2 = Utils.findRequiredViewAsType(source, R.id.text_num2, "field 'textNum2'", FontTextView.class);
    target.textTranslate = Utils.findRequiredViewAsType(source, R.id.text_translate, "field 'textTranslate'", FontTextView.class);
    // The three lists (common, history, nocommon) each bind a LinearLayout, a FrameLayout, a
    // RecyclerView, a SwipeRefreshLayout and an llEmpty layout; the llEmpty layouts go by llEmpty,
    // llEmpty2 and llEmpty1 in that order.
    target.llCommon = Utils.findRequiredViewAsType(source, R.id.ll_common, "field 'llCommon'", LinearLayout.class);
    target.llCommonMore = Utils.findRequiredViewAsType(source, R.id.ll_common_more, "field 'llCommonMore'", FrameLayout.class);
    target.recyclerCommon = Utils.findRequiredViewAsType(source, R.id.recycler_common, "field 'recyclerCommon'", RecyclerView.class);
    target.refreshCommon = Utils.findRequiredViewAsType(source, R.id.refresh_common, "field 'refreshCommon'", SwipeRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
    target.llHistoryMore = Utils.findRequiredViewAsType(source, R.id.ll_history_more, "field 'llHistoryMore'", FrameLayout.class);
    target.recyclerHistory = Utils.findRequiredViewAsType(source, R.id.recycler_history, "field 'recyclerHistory'", RecyclerView.class);
    target.refreshHistory = Utils.findRequiredViewAsType(source, R.id.refresh_history, "field 'refreshHistory'", SwipeRefreshLayout.class);
    target.llEmpty2 = Utils.findRequiredViewAsType(source, R.id.ll_empty2, "field 'llEmpty2'", LinearLayout.class);
    target.textBookStore = Utils.findRequiredViewAsType(source, R.id.text_book_store, "field 'textBookStore'", FontTextView.class);
    target.llNocommon = Utils.findRequiredViewAsType(source, R.id.ll_nocommon, "field 'llNocommon'", LinearLayout.class);
    target.llNocommonMore = Utils.findRequiredViewAsType(source, R.id.ll_nocommon_more, "field 'llNocommonMore'", FrameLayout.class);
    target.recyclerNocommon = Utils.findRequiredViewAsType(source, R.id.recycler_nocommon, "field 'recyclerNocommon'", RecyclerView.class);
    target.refreshNocommon = Utils.findRequiredViewAsType(source, R.id.refresh_nocommon, "field 'refreshNocommon'", SwipeRefreshLayout.class);
    target.llEmpty1 = Utils.findRequiredViewAsType(source, R.id.ll_empty1, "field 'llEmpty1'", LinearLayout.class);
    target.ivCommon = Utils.findRequiredViewAsType(source, R.id.iv_common, "field 'ivCommon'", ImageView.class);
    target.ivNocommon = Utils.findRequiredViewAsType(source, R.id.iv_nocommon, "field 'ivNocommon'", ImageView.class);
    target.ivHistory = Utils.findRequiredViewAsType(source, R.id.iv_history, "field 'ivHistory'", ImageView.class);
    // This id comes from com.R rather than the app's R class, so the layout must use that
    // resource's id for the lookup to succeed.
    target.parent = Utils.findRequiredViewAsType(source, com.R.id.parent, "field 'parent'", LinearLayout.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.ivMore1 = Utils.findRequiredViewAsType(source, R.id.iv_more1, "field 'ivMore1'", ImageView.class);
    target.ivMore2 = Utils.findRequiredViewAsType(source, R.id.iv_more2, "field 'ivMore2'", ImageView.class);
    target.ivDown = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'ivDown'", ImageView.class);
    target.ivDownloadStatus = Utils.findRequiredViewAsType(source, R.id.iv_download_status, "field 'ivDownloadStatus'", ImageView.class);
    target.tvDownloadCount = Utils.findRequiredViewAsType(source, R.id.tv_download_count, "field 'tvDownloadCount'", TextView.class);
    // This id is also resolved through another module's R class, com.xh.common.R, and is bound
    // untyped as a View.
    target.line = Utils.findRequiredView(source, com.xh.common.R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectDetailFragment target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference first; from here on only the local variable reaches the
    // fragment.
    this.target = null;

    // Every field set in the constructor is put back to null, so the fragment no longer refers to
    // the views; reading one after unbind gives null.
    target.toolbar = null;
    target.collapsing = null;
    target.appbar = null;
    target.lineKnowledge = null;
    target.knowledgeCatalogue = null;
    target.examAnalysis = null;
    target.lineExam = null;
    target.errors = null;
    target.textNum = null;
    target.textNum1 = null;
    target.textEnergy = null;
    target.ivEnergy = null;
    target.textHomeNum = null;
    target.textNum2 = null;
    target.textTranslate = null;
    target.llCommon = null;
    target.llCommonMore = null;
    target.recyclerCommon = null;
    target.refreshCommon = null;
    target.llEmpty = null;
    target.llHistory = null;
    target.llHistoryMore = null;
    target.recyclerHistory = null;
    target.refreshHistory = null;
    target.llEmpty2 = null;
    target.textBookStore = null;
    target.llNocommon = null;
    target.llNocommonMore = null;
    target.recyclerNocommon = null;
    target.refreshNocommon = null;
    target.llEmpty1 = null;
    target.ivCommon = null;
    target.ivNocommon = null;
    target.ivHistory = null;
    target.parent = null;
    target.ivMore = null;
    target.ivMore1 = null;
    target.ivMore2 = null;
    target.ivDown = null;
    target.ivDownloadStatus = null;
    target.tvDownloadCount = null;
    target.line = null;
  }
}
