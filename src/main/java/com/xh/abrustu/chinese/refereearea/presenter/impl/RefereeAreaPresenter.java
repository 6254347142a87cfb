/*
 * Backs the referee tab and serves as the callback of its RefereeAreaModel, turning blacklist
 * results into view calls. Energy and credit take two steps: getUserInfo fetches the status,
 * saveStatus writes hp, surplusHp and justice into the first user row and the credit into the
 * paper store, and loadUserInfo shows what was stored. Entry into judging checks, in order, games
 * waiting for upload, then energy, then the trust promise. jump2RefereeAreaActivity either reopens
 * a round still stored locally or fetches a new batch, replaces the judge tables with it and opens
 * the judging screen.
 */
package com.xh.abrustu.chinese.refereearea.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.xh.abrustu.chinese.judge.JudgeHelper;
import com.xh.abrustu.chinese.judge.JudgeRouter;
import com.xh.abrustu.chinese.refereearea.model.impl.NotYetUploadGameModel;
import com.xh.abrustu.chinese.refereearea.model.impl.RefereeAreaDetailModel;
import com.xh.abrustu.chinese.refereearea.model.impl.RefereeAreaModel;
import com.xh.abrustu.chinese.refereearea.ui.IRefereeAreaView;
import com.xh.abrustu.chinese.refereearea.ui.impl.NotYetUploadGameActivity;
import com.xh.abrustu.chinese.refereearea.ui.impl.RefereeAreaDetailActivity;
import com.xh.abrustu.math.refereearea.bean.CreditBlackResBean;
import com.xh.common.db.DBUtil;
import com.xh.common.db.tableBean.JudgeStudentBean;
import com.xh.common.db.tableBean.UserInfoBean;
import com.xh.common.http.HttpBaseReq;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.RequestFailBean;
import com.xh.common.managers.PaperDBManager;
import com.xh.common.user.UserManager;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.List;

/**
 * The referee area tab: the judge's energy (hp) and credit, the credit blacklist, and the way into
 * judging (no games waiting for upload, energy left, the trust promise, the countdown, then the
 * answers to judge are fetched and the judging screen opens).
 */
public class RefereeAreaPresenter extends XhBasePresenter<IRefereeAreaView> implements RefereeAreaModel.Callback {

    /**
     * Same service id the model uses; the status request is built here rather than through the
     * model.
     */
    private static final String SERVICE = "SA101010";

    /**
     * Passing this routes blacklist results back to onCreditBlackListLoaded and
     * onCreditBlackListRefreshed.
     */
    private final RefereeAreaModel model = new RefereeAreaModel(this);

    public void loadCreditBlackList() {
        model.loadCreditBlackList();
    }

    public void refreshCreditBlackList() {
        model.refreshCreditBlackList();
    }

    @Override
    public void onCreditBlackListLoaded(List<CreditBlackResBean> list) {
        if (mView == null) {
            return;
        }
        mView.onLoadCreditBlackListBack(list);
        // The list reaches the view even when it is null or empty; in that case the empty view is
        // shown instead of removed.
        if (list == null || list.isEmpty()) {
            mView.onNoData();
        } else {
            mView.removeEmptyView();
        }
    }

    @Override
    public void onCreditBlackListRefreshed(RequestFailBean failBean) {
        if (mView == null) {
            return;
        }
        // A null failBean means the refresh succeeded.
        if (failBean == null) {
            mView.onRefreshCreditBlackListSuccess();
        } else {
            mView.onRefreshCreditBlackListFailed();
            mView.httpFailed(failBean);
        }
    }

    private UserInfoBean userInfo() {
        return DBUtil.getUserInfoTable().queryBuilder().limit(1).unique();
    }

    /** Shows the stored energy and credit. */
    public void loadUserInfo() {
        if (mView == null) {
            return;
        }
        UserInfoBean userInfoBean = userInfo();
        // Without a user row the hp values on screen are left as they are, but credit is still
        // shown.
        if (userInfoBean != null) {
            mView.setHp(String.valueOf(userInfoBean.getHp()));
            mView.setCanGetHp(String.valueOf(userInfoBean.getSurplusHp()));
        }
        // Credit comes from the detail model, not from the user row; saveStatus stores it under
        // that model's key.
        mView.setCreditPoint(creditText(new RefereeAreaDetailModel().getUserInfoCredit()));
    }

    private static SpannableStringBuilder creditText(int credit) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String value = String.valueOf(credit);
        builder.append(value);
        // Only the digits are enlarged and colored: for credit 87 both spans cover 0 to 2, and the
        // label appended after them keeps the default style.
        builder.setSpan(new RelativeSizeSpan(1.5f), 0, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#6CA1FF")), 0, value.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(" 诚信分");
        return builder;
    }

    /** Fetches the judge's energy and credit, stores them and shows them. */
    public void getUserInfo() {
        if (!UserManager.getInstance().isNotEmpty()) {
            return;
        }
        HttpBaseReq.requestGet(SERVICE, "/api/v1/justice/student/" + UserManager.getInstance().getUserId() + "/status",
                null, new RequestCallBack.HttpCallBack() {
                    @Override
                    public void success(String body) {
                        // Showing runs after saving so the view reflects the stored values; a body
                        // that fails to parse leaves them as before, and those are shown again.
                        saveStatus(body);
                        loadUserInfo();
                    }

                    @Override
                    public void failed(RequestFailBean requestFailBean) {
                        if (mView != null) {
                            mView.httpFailed(requestFailBean);
                        }
                    }
                });
    }

    private void saveStatus(String body) {
        if (TextUtils.isEmpty(body)) {
            return;
        }
        try {
            JsonElement element = JsonParser.parseString(body);
            if (!element.isJsonObject()) {
                return;
            }
            JsonObject obj = element.getAsJsonObject();
            UserInfoBean userInfoBean = userInfo();
            if (userInfoBean != null) {
                // Each field is written only when present, so a partial body keeps the others; a
                // value that is not a number throws, and the row is then not updated.
                if (obj.has("hp")) {
                    userInfoBean.setHp(obj.get("hp").getAsInt());
                }
                if (obj.has("surplusHp")) {
                    userInfoBean.setSurplusHp(obj.get("surplusHp").getAsInt());
                }
                if (obj.has("justice")) {
                    userInfoBean.setJustice(obj.get("justice").getAsInt());
                }
                DBUtil.getUserInfoTable().update(userInfoBean);
            }
            // Credit is kept as a string outside the user row and is saved even when no user row
            // exists.
            if (obj.has("credit")) {
                PaperDBManager.writeString(RefereeAreaDetailModel.KEY_USER_CREDIT, obj.get("credit").getAsString());
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * The "start judging" tap: games waiting for upload go first; without energy left the
     * energy dialog shows; otherwise the trust promise.
     */
    public void judgeLocalUnFinish() {
        if (mView == null) {
            return;
        }
        // Games waiting for upload, counted over all games rather than only match games, block
        // judging; the dialog action opens their list only when the view is a Fragment attached to
        // an activity.
        if (!new NotYetUploadGameModel(false).getAllNotYetUploadGames().isEmpty()) {
            mView.judgeLocalUnFinishDialog((operation, extra) -> {
                if (mView instanceof androidx.fragment.app.Fragment) {
                    Activity activity = ((androidx.fragment.app.Fragment) mView).getActivity();
                    if (activity != null) {
                        activity.startActivity(new Intent(activity, NotYetUploadGameActivity.class));
                    }
                }
            });
            return;
        }
        UserInfoBean userInfoBean = userInfo();
        // A missing user row skips the energy check; hp 0 with surplusHp 0 shows the finish
        // dialog, while hp 0 with surplusHp 3 shows the other one.
        if (userInfoBean != null && userInfoBean.getHp() <= 0) {
            if (userInfoBean.getSurplusHp() <= 0) {
                mView.showGetEnergyFinishDialog();
            } else {
                mView.showGetEnergyEnoughDialog();
            }
            return;
        }
        mView.showTrustPromiseAlert();
    }

    /** The recruit tap: the apply screen within the enrollment time, else a tip. */
    public void checkRecruitInterval(Activity activity) {
        if (JudgeHelper.getInstance().inRecruitmentTime(PaperDBManager.getJusticeConfigResponse())) {
            JudgeRouter.nextReportPage(activity);
        } else if (mView != null) {
            mView.showTipDialog("当前不在小法官报名时间内");
        }
    }

    /**
     * Fetches the answers to judge (unless some are stored from before), keeps them and opens the
     * judging screen.
     */
    public void jump2RefereeAreaActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // Rows left in the judge table reopen that round without a request, so a fetched batch
        // never replaces unjudged answers.
        if (model.isExistUnFinishJudgeStudent()) {
            openDetail(activity);
            return;
        }
        // The stored user's grade is sent as the type parameter, and is 0 when there is no user
        // row.
        model.getStudentJudgeTopicList(model.getStudentGrade(), new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String body) {
                List<JudgeStudentBean> list = null;
                try {
                    // An unparsable body is treated like an empty list, so both show the
                    // no-questions tip.
                    list = new Gson().fromJson(body, new TypeToken<List<JudgeStudentBean>>() {
                    }.getType());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                if (list == null || list.isEmpty()) {
                    if (mView != null) {
                        mView.showTipDialog("暂时没有需要裁判的题目，请稍后再来");
                    }
                    return;
                }
                // Old judge rows and questions are cleared only once a non-empty batch has
                // arrived, and the batch is saved before the judging screen opens.
                model.clearRefereeDbData();
                model.saveJudgeTopicList2Db(list);
                openDetail(activity);
            }

            @Override
            public void failed(RequestFailBean requestFailBean) {
                if (mView != null) {
                    mView.httpFailed(requestFailBean);
                }
            }
        });
    }

    private void openDetail(Activity activity) {
        activity.startActivity(new Intent(activity, RefereeAreaDetailActivity.class));
    }

    public void onDestroy() {
        detachView();
    }
}
