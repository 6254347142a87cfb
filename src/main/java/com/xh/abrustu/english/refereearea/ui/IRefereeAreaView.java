/*
 * Declares the callbacks of the referee-area entry screen: credit and HP text, energy and
 * countdown dialogs, navigation into the referee area, and results of loading and refreshing the
 * credit blacklist.
 */
package com.xh.abrustu.english.refereearea.ui;

import android.text.SpannableStringBuilder;

import com.xh.abrustu.math.refereearea.bean.CreditBlackResBean;
import com.xh.common.base.IBasicView;
import com.xh.common.util.DialogUtil;

import java.util.List;

public interface IRefereeAreaView extends IBasicView {

    /**
     * Takes a SpannableStringBuilder, so styled spans in the credit text reach the view intact.
     */
    void setCreditPoint(SpannableStringBuilder creditPoint);

    void judgeLocalUnFinishDialog(DialogUtil.CallBack callBack);

    void setHp(String hp);

    void setCanGetHp(String canGetHp);

    void jump2RefereeAreaActivity();

    void showGetEnergyEnoughDialog();

    void showMsg(String msg);

    void showTipDialog(String msg);

    void showTrustPromiseAlert();

    void showCountDownDialog();

    void showGetEnergyFinishDialog();

    void onNoData();

    void onLoadCreditBlackListBack(List<CreditBlackResBean> response);

    void removeEmptyView();
    void onRefreshCreditBlackListSuccess();
    void onRefreshCreditBlackListFailed();


}
