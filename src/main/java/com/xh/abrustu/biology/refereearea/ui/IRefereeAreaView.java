/*
 * Contract a referee-area home screen implements so a presenter can show HP, credit points and the
 * credit blacklist, report refresh success or failure, and raise tip, energy and countdown
 * dialogs.
 */
package com.xh.abrustu.biology.refereearea.ui;

import android.text.SpannableStringBuilder;

import com.xh.abrustu.math.refereearea.bean.CreditBlackResBean;
import com.xh.common.base.IBasicView;
import com.xh.common.util.DialogUtil;

import java.util.List;

public interface IRefereeAreaView extends IBasicView {

    void setHp(String hp);

    void setCreditPoint(SpannableStringBuilder creditPoint);

    void onLoadCreditBlackListBack(List<CreditBlackResBean> creditBlackResBeans);

    void onRefreshCreditBlackListSuccess();

    void jump2RefereeAreaActivity();

    /**
     * Hands callBack to the dialog so the caller decides what happens after the user answers.
     */
    void judgeLocalUnFinishDialog(DialogUtil.CallBack callBack);

    void onRefreshCreditBlackListFailed();

    void showMsg(String msg);

    void showTipDialog(String msg);

    void setCanGetHp(String canGetHp);

    void showTrustPromiseAlert();

    void onNoData();

    void removeEmptyView();

    void showGetEnergyFinishDialog();

    void showGetEnergyEnoughDialog();

    void showCountDownDialog();
}
