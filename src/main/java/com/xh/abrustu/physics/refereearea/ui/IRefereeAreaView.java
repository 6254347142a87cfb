/*
 * Display contract for the referee-area entry screen: credit points as styled text, current and
 * collectible HP as strings, energy dialogs, results of credit-blacklist refresh and load, a jump
 * to the detail screen, and a check for unfinished local work.
 */
package com.xh.abrustu.physics.refereearea.ui;

import android.text.SpannableStringBuilder;

import com.xh.abrustu.math.refereearea.bean.CreditBlackResBean;
import com.xh.common.base.IBasicView;
import com.xh.common.util.DialogUtil;

import java.util.List;

public interface IRefereeAreaView extends IBasicView {
    void setCreditPoint(SpannableStringBuilder builder);

    void setHp(String hp);

    void setCanGetHp(String hp);

    void removeEmptyView();

    void showMsg(String msg);

    void showCountDownDialog();

    void showTrustPromiseAlert();

    void showGetEnergyFinishDialog();

    void showGetEnergyEnoughDialog();

    void onRefreshCreditBlackListSuccess();

    /**
     * Receives the loaded page of blacklist entries, while the refresh outcome arrives separately
     * through the success and failure callbacks.
     */
    void onLoadCreditBlackListBack(List<CreditBlackResBean> data);

    void onRefreshCreditBlackListFailed();

    void showTipDialog(String tip);

    /**
     * 跳转到RefereeAreaActivity
     */
    void jump2RefereeAreaActivity();

    /**
     * 判断是否有未完成的
     */
    void judgeLocalUnFinishDialog(DialogUtil.CallBack callBack);

    void onNoData();
}
