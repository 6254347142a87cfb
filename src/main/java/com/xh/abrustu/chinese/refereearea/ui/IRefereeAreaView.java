/*
 * Callbacks for the referee-area entry screen: energy (HP) and credit text, credit blacklist load
 * and refresh results, empty-state handling, tip and countdown dialogs, and the jump into the
 * detail screen.
 */
package com.xh.abrustu.chinese.refereearea.ui;

import android.text.SpannableStringBuilder;

import com.xh.abrustu.math.refereearea.bean.CreditBlackResBean;
import com.xh.common.base.IBasicView;
import com.xh.common.util.DialogUtil;

import java.util.List;

public interface IRefereeAreaView extends IBasicView {
    void showGetEnergyFinishDialog();

    void showTipDialog(String msg);

    void setHp(String s);

    /**
     * The credit text arrives already styled, so the view only sets it.
     */
    void setCreditPoint(SpannableStringBuilder spannableStringBuilder);

    /**
     * The caller supplies the listener, so the dialog's result goes back to it and not through
     * this interface.
     */
    void judgeLocalUnFinishDialog(DialogUtil.CallBack listener);

    void jump2RefereeAreaActivity();

    void showCountDownDialog();

    void onNoData();

    void onLoadCreditBlackListBack(List<CreditBlackResBean> creditList);

    void onRefreshCreditBlackListFailed();

    void onRefreshCreditBlackListSuccess();

    void setCanGetHp(String canGetHpText);

    void showMsg(String s);

    void removeEmptyView();

    void showGetEnergyEnoughDialog();

    void showTrustPromiseAlert();
}
