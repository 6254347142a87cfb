// Generated code from Butter Knife. Do not modify!
package com.xh.abrustu.biology.homepage.ui.impl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.xh.abrustu.math.R;
import com.xh.common.widget.FontTextView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Connects HomePageFragment's view fields and its seven click targets to views under the root it
 * is given, and undoes all of this in unbind.
 */
public class HomePageFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings are already cleared.
   */
  private HomePageFragment target;

  /**
   * This field and the six after it keep the seven clickable views, since they are the only
   * handles unbind has for detaching their listeners.
   */
  private View view7f0a0dc7;

  private View view7f0a0dcf;

  private View view7f0a0dcc;

  private View view7f0a0dc8;

  private View view7f0a0dca;

  private View view7f0a0dcb;

  private View view7f0a0b59;

  /**
   * The only constructor: the caller passes the root to search, and it must contain every id below
   * or construction throws IllegalStateException.
   */
  @UiThread
  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    View view;
    // Each typed lookup also checks the found view's class; the quoted field text names the field
    // in the error.
    target.mImgCreditRating = Utils.findRequiredViewAsType(source, R.id.img_credit_rating, "field 'mImgCreditRating'", ImageView.class);
    target.mTxtEnergyNum = Utils.findRequiredViewAsType(source, R.id.txt_energy_num, "field 'mTxtEnergyNum'", FontTextView.class);
    target.mTxtTopicNumStatistics = Utils.findRequiredViewAsType(source, R.id.txt_topic_num_statistics, "field 'mTxtTopicNumStatistics'", FontTextView.class);
    // Found with a plain lookup and stored without a cast, so this field takes any View.
    view = Utils.findRequiredView(source, R.id.layout_book_store, "field 'mLayoutBookStore' and method 'onViewClicked'");
    target.mLayoutBookStore = view;
    view7f0a0dc7 = view;
    // Every click target here feeds the same onViewClicked, so the fragment must branch on the
    // view it receives. The debouncing wrapper drops a repeat click until the main thread runs its
    // re-enable step.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two ids are read from a different package than most of the others, but the layout must
    // still contain them.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.recycler_view, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mProfileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'mProfileImage'", ImageView.class);
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtName'", FontTextView.class);
    target.txtTopicNumToday = Utils.findRequiredViewAsType(source, R.id.txt_topic_num_today, "field 'txtTopicNumToday'", FontTextView.class);
    target.rlTaskScore = Utils.findRequiredViewAsType(source, R.id.rl_task_score, "field 'rlTaskScore'", ViewGroup.class);
    target.txtTaskScore = Utils.findRequiredViewAsType(source, R.id.txt_task_score, "field 'txtTaskScore'", FontTextView.class);
    target.icPk = Utils.findRequiredViewAsType(source, R.id.ic_pk, "field 'icPk'", ImageView.class);
    // castView checks the found view against ImageView and throws IllegalStateException on a
    // mismatch.
    view = Utils.findRequiredView(source, R.id.iv_timer, "field 'mIvTimer' and method 'onViewClicked'");
    target.mIvTimer = Utils.castView(view, R.id.iv_timer, "field 'mIvTimer'", ImageView.class);
    view7f0a0dcf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'mTvTimer'", TextView.class);
    target.mRlTimer = Utils.findRequiredViewAsType(source, R.id.rl_timer, "field 'mRlTimer'", ViewGroup.class);
    // Checked only as a ViewGroup, so any container type in the layout is accepted here.
    view = Utils.findRequiredView(source, R.id.layout_pk, "field 'layoutPk' and method 'onViewClicked'");
    target.layoutPk = Utils.castView(view, R.id.layout_pk, "field 'layoutPk'", ViewGroup.class);
    view7f0a0dcc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlPraise = Utils.findRequiredViewAsType(source, R.id.rl_praise, "field 'rlPraise'", ViewGroup.class);
    target.txtPraise = Utils.findRequiredViewAsType(source, R.id.txt_praise, "field 'txtPraise'", FontTextView.class);
    target.ivBadge = Utils.findRequiredViewAsType(source, R.id.iv_badge, "field 'ivBadge'", ImageView.class);
    target.growthNewsImage = Utils.findRequiredViewAsType(source, R.id.iv_growth_dot, "field 'growthNewsImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_growth_list, "field 'layoutGrowthList' and method 'onViewClicked'");
    target.layoutGrowthList = Utils.castView(view, R.id.layout_growth_list, "field 'layoutGrowthList'", ViewGroup.class);
    view7f0a0dc8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name differs from the id's name; the quoted text in any error uses the field name.
    view = Utils.findRequiredView(source, R.id.layout_exam_test, "field 'examTest' and method 'onViewClicked'");
    target.examTest = Utils.castView(view, R.id.layout_exam_test, "field 'examTest'", ViewGroup.class);
    view7f0a0dca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wrong_question, "field 'layoutWrongQuestion' and method 'onViewClicked'");
    target.layoutWrongQuestion = Utils.castView(view, R.id.layout_wrong_question, "field 'layoutWrongQuestion'", ViewGroup.class);
    view7f0a0dcb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivDownloadStatus = Utils.findRequiredViewAsType(source, R.id.iv_download_status, "field 'ivDownloadStatus'", ImageView.class);
    // Like mLayoutBookStore, stored as a plain View with no type check.
    view = Utils.findRequiredView(source, R.id.layout_download, "field 'layoutDownload' and method 'onViewClicked'");
    target.layoutDownload = view;
    view7f0a0b59 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDownloadCount = Utils.findRequiredViewAsType(source, R.id.tv_download_count, "field 'tvDownloadCount'", FontTextView.class);
    target.tvDownloadStatus = Utils.findRequiredViewAsType(source, R.id.tv_download_status, "field 'tvDownloadStatus'", TextView.class);
    // Bound without a type, so any view with this id is accepted.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageFragment target = this.target;
    // Calling unbind twice throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped first, so the binding keeps no reference to the fragment after this.
    this.target = null;

    // Every bound field is nulled, so the fragment holds no view references once unbound.
    target.mImgCreditRating = null;
    target.mTxtEnergyNum = null;
    target.mTxtTopicNumStatistics = null;
    target.mLayoutBookStore = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mProfileImage = null;
    target.mTxtName = null;
    target.txtTopicNumToday = null;
    target.rlTaskScore = null;
    target.txtTaskScore = null;
    target.icPk = null;
    target.mIvTimer = null;
    target.mTvTimer = null;
    target.mRlTimer = null;
    target.layoutPk = null;
    target.rlPraise = null;
    target.txtPraise = null;
    target.ivBadge = null;
    target.growthNewsImage = null;
    target.layoutGrowthList = null;
    target.examTest = null;
    target.layoutWrongQuestion = null;
    target.ivDownloadStatus = null;
    target.layoutDownload = null;
    target.tvDownloadCount = null;
    target.tvDownloadStatus = null;
    target.statusBarView = null;

    // Each listener is cleared before its field is nulled, because the field is the only handle to
    // that view here.
    view7f0a0dc7.setOnClickListener(null);
    view7f0a0dc7 = null;
    view7f0a0dcf.setOnClickListener(null);
    view7f0a0dcf = null;
    view7f0a0dcc.setOnClickListener(null);
    view7f0a0dcc = null;
    view7f0a0dc8.setOnClickListener(null);
    view7f0a0dc8 = null;
    view7f0a0dca.setOnClickListener(null);
    view7f0a0dca = null;
    view7f0a0dcb.setOnClickListener(null);
    view7f0a0dcb = null;
    view7f0a0b59.setOnClickListener(null);
    view7f0a0b59 = null;
  }
}
