/*
 * Callbacks a presenter uses to drive the referee-area entry screen: promise and countdown
 * dialogs, energy notices, credit and hit-point text, navigation into the detail activity, and the
 * credit blacklist with its refresh, load, empty and failure states. judgeLocalUnFinishDialog
 * returns the user's answer through a DialogUtil.CallBack.
 */
package com.xh.abrustu.chemistry.refereearea.ui;

import android.text.SpannableStringBuilder;

import com.xh.abrustu.math.refereearea.bean.CreditBlackResBean;
import com.xh.common.base.IBasicView;
import com.xh.common.util.DialogUtil;

import java.util.List;

public interface IRefereeAreaView extends IBasicView {
    void showTrustPromiseAlert();

    void judgeLocalUnFinishDialog(DialogUtil.CallBack callBack);

    void showCountDownDialog();

    void showGetEnergyFinishDialog();

    void showGetEnergyEnoughDialog();

    void showTipDialog(String message);

    void jump2RefereeAreaActivity();

    void setCreditPoint(SpannableStringBuilder creditPoint);

    void setHp(String hp);

    void setCanGetHp(String canGetHp);

    void onRefreshCreditBlackListSuccess();

    void onLoadCreditBlackListBack(List<CreditBlackResBean> creditBlackList);

    void onNoData();

    void onRefreshCreditBlackListFailed();

    void removeEmptyView();

    void showMsg(String message);
}
