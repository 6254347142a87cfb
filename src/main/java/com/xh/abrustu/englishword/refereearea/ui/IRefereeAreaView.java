/*
 * Declares the callbacks a presenter uses to drive the referee-area entry screen: opening the
 * detail page, showing credit points and HP text, loading the credit blacklist, and prompts.
 */
package com.xh.abrustu.englishword.refereearea.ui;

import android.text.SpannableStringBuilder;

import com.xh.abrustu.math.refereearea.bean.CreditBlackResBean;
import com.xh.common.base.IBasicView;
import com.xh.common.util.DialogUtil;

import java.util.List;

public interface IRefereeAreaView extends IBasicView {
    /**
     * 跳转到裁判区详情页
     */
    void jump2RefereeAreaActivity();

    void judgeLocalUnFinishDialog(DialogUtil.CallBack callBack);	//判断是否有未完结的局，有进行提示

    void showCountDownDialog();//显示倒计时对话框

    void showMsg(String msg);

    /**
     * Empty results and refresh outcomes have their own callbacks, onNoData and the two refresh
     * methods, apart from this list delivery.
     */
    void onLoadCreditBlackListBack(List<CreditBlackResBean> list);

    void removeEmptyView();

    void setCreditPoint(SpannableStringBuilder fromHtml);

    void showGetEnergyFinishDialog();//可获得的体力用完时提示

    void setCanGetHp(String canGetHpText);//当前可获得体力

    void showTrustPromiseAlert();//显示信任承诺框

    void setHp(String hp);

    void onRefreshCreditBlackListFailed();

    void onRefreshCreditBlackListSuccess();

    void onNoData();

    void showTipDialog(String tipText);///显示提示对话框

    void showGetEnergyEnoughDialog();///体力充满的时候提示
}
