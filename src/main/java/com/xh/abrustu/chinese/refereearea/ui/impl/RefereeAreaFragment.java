/*
 * Shows the referee area screen: an HP wave gauge, credit points, a list of student credit
 * entries, a recruit badge and a menu of further pages. On creation the fragment asks
 * RefereeAreaPresenter to load cached list data and user info, and then starts network refreshes
 * through exeNet. The presenter reports back through the IRefereeAreaView callbacks, and
 * JudgeHelper pushes status through onStatusChanged. That status is kept in mStatus and decides
 * whether the recruit click and parts of the more menu do anything. Dialogs, the countdown
 * animator and the listener registration are all released in onDestroy.
 */
package com.xh.abrustu.chinese.refereearea.ui.impl;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.abrustu.chinese.judge.JudgeHelper;
import com.xh.abrustu.chinese.judge.JudgeInfoActivity;
import com.xh.abrustu.chinese.pk.utils.PkUtils;
import com.xh.abrustu.chinese.ranking.ui.impl.PointRulesDetailActivity;
import com.xh.abrustu.chinese.refereearea.activity.CreditRecordListActivity;
import com.xh.abrustu.chinese.refereearea.adapter.StudentTrustPointListAdapter;
import com.xh.abrustu.math.refereearea.bean.CreditBlackResBean;
import com.xh.abrustu.chinese.refereearea.presenter.impl.RefereeAreaPresenter;
import com.xh.abrustu.chinese.refereearea.ui.IRefereeAreaView;
import com.xh.abrustu.chinese.refereearea.view.ListPopWindow;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseFragment;
import com.xh.common.module.ModuleConfigManager;
import com.xh.common.util.AlertDialogUtil;
import com.xh.common.util.DialogUtil;
import com.xh.common.util.NumberUtil;
import com.xh.common.util.OnClickHelper;
import com.xh.common.util.PreferenceUtil;
import com.xh.common.util.StringUtils;
import com.xh.common.util.Utils;
import com.xh.common.widget.BaseRecycleView;
import com.xh.common.widget.CustomToast;
import com.xh.common.widget.RecycleViewLineDecoration;
import com.xh.common.widget.RefereeTipDialog;
import com.xh.common.widget.SelectQuestionJudgeDialog;
import com.xh.common.widget.XHWaveView;

import java.util.List;

public class RefereeAreaFragment extends BaseFragment implements IRefereeAreaView, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, JudgeHelper.OnStatusChangedListener {

    @BindView(R.id.list_student_trust_point)
    BaseRecycleView listStudentTrustPoint;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_recruit)
    TextView tvRecruit;
    @BindView(R.id.tv_improve_points)
    TextView tvImprovePoints;
    @BindView(R.id.tv_points)
    TextView tvPoints;
    @BindView(R.id.tv_hp_value)
    TextView tvHpValue;
    @BindView(R.id.canGetHp)
    TextView canGetHp;
    @BindView(R.id.iv_recruit)
    ImageView ivRecruit;
    @BindView(R.id.ll_trust_rank)
    ViewGroup llTrustRank;
    @BindView(R.id.tv_start_check_home_work)
    TextView tvStartCheckHomeWork;
    @BindView(R.id.waveView2)
    XHWaveView waveView2;
    /**
     * Inflated lazily by onNoData and reused after that, so removeEmptyView can detach the same
     * instance; it stays null until the list first reports no data.
     */
    View emptyCreditListView;
    /**
     * 更多
     */
    @BindView(R.id.moreView)
    protected View moreView;

    @BindView(R.id.dotView)
    View dotView;
    /**
     * Kept as fields so onDestroy can cancel a countdown that is still running and close its
     * dialog.
     */
    private AlertDialog countdownDialog;
    private ValueAnimator animator;
    private ListPopWindow listPopWindow;
    /**
     * Last status from JudgeHelper; it stays 0 until onStatusChanged runs, so until then the
     * recruit click does nothing.
     */
    private int mStatus;

    @Override
    protected int layoutId() {
        return R.layout.fragment_referee_area;
    }

    @BindView(R.id.statusBarView)
    View statusBarView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Size the placeholder view to the system status bar height
        int statusBarHeightId = getActivity().getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (statusBarHeightId > 0) {
            int statusBarHeight = getActivity().getResources().getDimensionPixelSize(statusBarHeightId);
            LinearLayout.LayoutParams layoutParamsStatusBar =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            statusBarView.setLayoutParams(layoutParamsStatusBar);
        }
    }

    @Override
    protected void initView() {
        // The trust rank row is shown only when the module permission is granted and is removed
        // from layout otherwise.
        llTrustRank.setVisibility(ModuleConfigManager.getInstance().hasPermission("CA101010_MODULE_REFEREEAREA_RANK") ?
                View.VISIBLE : View.GONE);
        listStudentTrustPoint.setLayoutManager(new LinearLayoutManager(getContext()));
        int color = ContextCompat.getColor(getContext(), com.xh.abrutchrank.R.color.list_view_divider);
        listStudentTrustPoint.addItemDecoration(new RecycleViewLineDecoration(color));
        ((RefereeAreaPresenter) presenter).loadCreditBlackList();
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), com.xh.abrutchrank.R.color.color_swipe_refresh));
        swipeRefreshLayout.setProgressViewOffset(false, 0, 30);
        ((RefereeAreaPresenter) presenter).loadUserInfo();
        // The red dot follows a stored preference that the more-menu click clears, so once it is
        // dismissed it stays hidden on later visits.
        dotView.setVisibility(PreferenceUtil.isShowRedDot() ? View.VISIBLE : View.GONE);
        waveView2.setFrontWaveColor(getResources().getColor(com.obs.R.color.colorPrimary));
        waveView2.setBorderWidth(1.0f);
        waveView2.setTextColor(getResources().getColor(com.obs.R.color.colorPrimary));
        waveView2.setBorderColor(getResources().getColor(com.obs.R.color.colorPrimary));
        waveView2.setShape(XHWaveView.Shape.HEART);
        waveView2.setWaveStrong(100);
        waveView2.setWaveOffset(30);
        exeNet();
        // Registered here and removed in onDestroy, so status pushes reach only a live fragment.
        JudgeHelper.getInstance().addStatusChangedListener(this);
        JudgeHelper.getInstance().checkCanApply();
    }

    /**
     * Maps an HP value (capped at 30) to the wave view's progress scale of 0..1000.
     */
    int getProgress(int value) {
        // Values above 30 are capped to 30; values from 16 to 29 are lowered by one before
        // scaling. Example: 20 becomes 19, and 19 * 1000 / 30 gives 633 in integer math; 15 gives
        // 500 and 30 gives 1000.
        value = value > 30 ? 30 : value;
        if (30 > value && value > 15) {
            value--;
        }
        int progress = value * 1000 / 30;
        return progress;
    }

    @Override
    public RefereeAreaPresenter initPresenter() {
        return new RefereeAreaPresenter();
    }

    @Override
    public void onRefresh() {
        ((RefereeAreaPresenter) presenter).refreshCreditBlackList();
    }

    @Override
    public void exeNet() {
        super.exeNet();
        // The null check lets the call be skipped when no presenter is attached yet.
        if (presenter != null) {
            ((RefereeAreaPresenter) presenter).getUserInfo();
            ((RefereeAreaPresenter) presenter).refreshCreditBlackList();
        }
    }

    @OnClick({R.id.ll_start_check_home_work, R.id.layout_points, R.id.layout_hp, R.id.tv_points, R.id.tv_recruit, R.id.tv_improve_points, R.id.moreView})
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.ll_start_check_home_work:
                ((RefereeAreaPresenter) presenter).judgeLocalUnFinish();
                break;
            case R.id.layout_points:
            case R.id.tv_points:
                CustomToast.showCenter(StringUtils.loadStringRes(com.xh.common.R.string.credit_info));
                break;
            case R.id.layout_hp:
                CustomToast.showCenter(StringUtils.loadStringRes(com.xh.common.R.string.hp_info));
                break;
            // Reached from the cancel button of the trust promise dialog, which
            // showTrustPromiseAlert wires to this listener and tags with its own dialog.
            case com.xh.abrutchrank.R.id.tv_cancel:
                ((AlertDialog) view.getTag()).dismiss();
                break;
            case R.id.tv_improve_points:
                PointRulesDetailActivity.startRuleDetail(getActivity(), R.layout.activty_upgrade_credit);
                break;
            case R.id.tv_recruit:
                // Only status 4 starts the recruit interval check; every other status ignores the
                // tap.
                if (mStatus == 4) {
                    if (presenter != null) {
                        ((RefereeAreaPresenter) presenter).checkRecruitInterval(getActivity());
                    }
                }
                break;
            case R.id.moreView:
                // A new popup is built on each tap; only the latest one is held for onDestroy to
                // dismiss.
                listPopWindow = new ListPopWindow();
                PreferenceUtil.setShowRedDot(false);
                dotView.setVisibility(View.GONE);
                listPopWindow.setOnChildViewClickListener((view1, position, o) -> {
                    // Item ids come from the popup: 101 opens the credit record list, 102 shows
                    // the referee tip dialog and 103 opens the judge info page; other ids are
                    // ignored.
                    switch (position) {
                        case 101:
                            Intent intent = new Intent(getContext(), CreditRecordListActivity.class);
                            startActivity(intent);
                            break;
                        case 102:
                            new RefereeTipDialog().showDialog(getActivity());
                            break;
                        case 103:
                            startActivity(new Intent(getContext(), JudgeInfoActivity.class));
                            break;
                        default:
                            break;
                    }
                });
                // The menu content depends on showJustice for the current mStatus.
                listPopWindow.showRefereeAreaList(getContext(), moreView, JudgeHelper.getInstance().showJustice(mStatus));
                break;
            default:
                break;

        }
    }

    @Override
    public void showGetEnergyFinishDialog() {
        SelectQuestionJudgeDialog.showCustomNoCancelDialog(getActivity(), getString(com.xh.common.R.string.judge_title_energy_finish),
                getString(com.xh.common.R.string.judge_info_energy_full_today), getString(com.xh.abrutchrank.R.string.judge_sure_btn_energy_enough), null);
    }

    @Override
    public void showGetEnergyEnoughDialog() {
        SelectQuestionJudgeDialog.showCustomNoCancelDialog(getActivity(), getString(com.xh.common.R.string.judge_title_energy_enough),
                getString(com.xh.common.R.string.judge_info_energy_enough), getString(com.xh.abrutchrank.R.string.judge_sure_btn_energy_enough), null);
    }

    @Override
    public void judgeLocalUnFinishDialog(DialogUtil.CallBack callBack) {
        SelectQuestionJudgeDialog.showCustomDialog(getActivity(), getString(com.xh.abrutchrank.R.string.has_not_yet_upload_game),
                getString(com.xh.abrutchrank.R.string.has_not_yet_upload_game_msg), getString(com.xh.abrutchrank.R.string.go_to_upload), callBack);
    }

    @Override
    public void showTrustPromiseAlert() {
        final AlertDialog alertDialog = AlertDialogUtil.showFullDialog(LayoutInflater.from(getContext()).inflate(R.layout.dialog_trust_promise, null));
        View view = alertDialog.findViewById(com.xh.abrutchrank.R.id.tv_cancel);
        view.setOnClickListener(this);
        // The dialog is stored in the tag so the shared onClick can dismiss it without a field.
        view.setTag(alertDialog);
        OnClickHelper.setOnClickListener(alertDialog.findViewById(com.xh.abrutchrank.R.id.tv_confirm), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirming starts the countdown before closing this dialog; the countdown ends
                // in jump2RefereeAreaActivity.
                showCountDownDialog();
                alertDialog.dismiss();
            }
        });
    }

    @Override
    public void showCountDownDialog() {
        View countdownView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_referee_countdown, null);
        final TextView countText = (TextView) countdownView.findViewById(R.id.tv_count_down);
        final ImageView bgImage = (ImageView) countdownView.findViewById(R.id.image_bg);
        countdownDialog = AlertDialogUtil.showDialog(countdownView);
        // Not cancelable, so the dialog is closed only by the countdown reaching zero or by
        // onDestroy.
        countdownDialog.setCancelable(false);
        // Counts from 480 down to 0 over 4000 ms at a linear rate, so each 120 units lasts about
        // one second.
        animator = ObjectAnimator.ofInt(new int[]{480, 0});
        animator.setDuration(4000);
        animator.setInterpolator(new LinearInterpolator());
        // Every dismissal, however it is caused, stops the animator and calls the presenter's
        // jump.
        countdownDialog.setOnDismissListener(dialog -> {
            animator.cancel();
            jump2RefereeAreaActivity();
        });
        animator.addUpdateListener(animation -> {
            int currentTime = (int) animation.getAnimatedValue();
            // The background turns from 0 to 480 degrees as the value falls.
            bgImage.setRotation(480 - currentTime);
            // Integer division turns the value into a digit: 480 gives 4, 360 to 479 give 3, 240
            // to 359 give 2 and 120 to 239 give 1.
            int count = currentTime / 120;
            if (count != 0) {
                String text = String.valueOf(count);
                if (text.equals(countText.getText())) {
                    return;
                }
                countText.setText(text);
            } else {
                // Below 120 the digit is 0 and the dialog is dismissed, which triggers the jump
                // through the dismiss listener; a destroyed activity skips this.
                if (!Utils.isActivityDestroyed(getActivity())) {
                    countdownDialog.dismiss();
                }

            }
        });
        animator.start();
    }

    @Override
    public void jump2RefereeAreaActivity() {
        ((RefereeAreaPresenter) presenter).jump2RefereeAreaActivity(getActivity());
    }

    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void onRefreshCreditBlackListSuccess() {
        // Stops the spinner first, then reloads the list from the presenter so the adapter shows
        // the refreshed data.
        swipeRefreshLayout.setRefreshing(false);
        ((RefereeAreaPresenter) presenter).loadCreditBlackList();
    }

    @Override
    public void onRefreshCreditBlackListFailed() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadCreditBlackListBack(List<CreditBlackResBean> creditBlackResBeans) {
        // A fresh adapter is built and attached on every callback instead of updating the old one.
        StudentTrustPointListAdapter studentTrustPointListAdapter = new StudentTrustPointListAdapter();
        studentTrustPointListAdapter.setCreditBlackResBeanList(creditBlackResBeans);
        listStudentTrustPoint.setAdapter(studentTrustPointListAdapter);
        listStudentTrustPoint.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void setHp(String hpValue) {
        try {
            // An empty value leaves the gauge's progress and text as they were, but the animation
            // is still started.
            if (!TextUtils.isEmpty(hpValue)) {
                // A value that is not a number throws inside the try; the catch then skips
                // starting the animation as well.
                waveView2.setProgress(getProgress(Integer.parseInt(hpValue)));
                waveView2.setText(hpValue);
            }
            if (!waveView2.isAnimation()) {
                waveView2.startAnimation();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setCanGetHp(String hpValue) {
        // The literal text "null" and empty values leave the previous label in place.
        if (!"null".equals(hpValue) && !TextUtils.isEmpty(hpValue))
            canGetHp.setText(Html.fromHtml("<font color=\"#aaaaaa\">今日还可以获取</font><font color=\"#6ca1ff\">" + hpValue
                    + "</font>" + "<font color=\"#aaaaaa\">个体力</font>"));
    }

    @Override
    public void setCreditPoint(SpannableStringBuilder point) {
        tvPoints.setText(point);
    }

    @Override
    public void showTipDialog(String msg) {
        SelectQuestionJudgeDialog.showCustomNoCancelAndCenterDialog(getActivity(), "提示", msg, "确定", null);
    }

    @Override
    public void onNoData() {
        if (emptyCreditListView == null) {
            emptyCreditListView = LayoutInflater.from(getContext()).inflate(R.layout.layout_referee_no_student_credit, (ViewGroup) getView(), false);
        }
        listStudentTrustPoint.addHeadView(emptyCreditListView);
    }

    @Override
    public void removeEmptyView() {
        if (emptyCreditListView != null) {
            listStudentTrustPoint.removeHeadView(emptyCreditListView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each of these closes only what is still open, since any of the fields may never have
        // been set.
        if (listPopWindow != null && listPopWindow.isShowing()) {
            listPopWindow.dismiss();
        }
        if (animator != null && animator.isRunning()) {
            // Update listeners are removed before cancel so no further frame changes the rotation,
            // the digit or the dialog.
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
        if (countdownDialog != null && countdownDialog.isShowing()) {
            // Dismissing here still runs the dialog's dismiss listener, which cancels the animator
            // and asks the presenter to jump before the presenter is destroyed below.
            countdownDialog.dismiss();
        }
        JudgeHelper.getInstance().removeStatusChangedListener(this);
        ((RefereeAreaPresenter) presenter).onDestroy();
    }

    @Override
    public void onStatusChanged(int status, String value) {

        // The bound views can be null when a push arrives outside the view's lifetime, and then
        // the status is not stored either.
        if (ivRecruit == null || tvRecruit == null) {
            return;
        }
        mStatus = status;
        // Statuses 0 and 3 hide both recruit views; 1 shows both, with a background chosen by
        // PkUtils from the numeric value; 2 shows only the text with a fixed image; 4 shows only
        // the text; other statuses change nothing.
        switch (status) {
            case 0:
            case 3:
                ivRecruit.setVisibility(View.GONE);
                tvRecruit.setVisibility(View.GONE);
                break;
            case 1:
                if (tvRecruit.getVisibility() != View.VISIBLE) {
                    tvRecruit.setVisibility(View.VISIBLE);
                }
                ivRecruit.setVisibility(View.VISIBLE);
                tvRecruit.setBackgroundResource(PkUtils.getJudgePic(NumberUtil.toInt(value)));
                break;
            case 2:
                if (tvRecruit.getVisibility() != View.VISIBLE) {
                    tvRecruit.setVisibility(View.VISIBLE);
                }
                ivRecruit.setVisibility(View.GONE);
                tvRecruit.setBackgroundResource(R.mipmap.ss_img_xiaofaguan);
                break;
            case 4:
                ivRecruit.setVisibility(View.GONE);
                tvRecruit.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
