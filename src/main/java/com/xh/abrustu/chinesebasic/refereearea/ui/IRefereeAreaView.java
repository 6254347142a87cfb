package com.xh.abrustu.chinesebasic.refereearea.ui;

import android.text.SpannableStringBuilder;

import com.xh.abrustu.math.refereearea.bean.CreditBlackResBean;
import com.xh.common.base.IBasicView;
import com.xh.common.util.DialogUtil;

import java.util.List;

/**
 * 批阅区view接口
 */
public interface IRefereeAreaView extends IBasicView {
    /**
     * 设置信用分
     *
     * @param creditPoints
     */
    void setCreditPoint(SpannableStringBuilder creditPoints);

    /**
     * 设置HP
     *
     * @param hp
     */
    void setHp(String hp);

    /**
     * 显示批阅区题目列表
     */
    void jump2RefereeAreaActivity();

    /**
     * 显示提示
     */
    void showMsg(String tip);

    /**
     * 加载信任名单
     *
     * @param creditBlackList
     */
    void onLoadCreditBlackListBack(List<CreditBlackResBean> creditBlackList);


    /**
     * 加载名单失败
     */
    void onRefreshCreditBlackListFailed();

    /**
     * 加载名单成功
     */
    void onRefreshCreditBlackListSuccess();

    /**
     * 无数据
     */
    void onNoData();

    /**
     * 移除占位布局
     */
    void removeEmptyView();

    /**
     * 展示对话框
     *
     * @param tipInfo
     */
    void showTipDialog(String tipInfo);

    /**
     * 展示TrustPromise 信任承诺弹窗
     */
    void showTrustPromiseAlert();

    /**
     * 显示补充能量提示
     */
    void showGetEnergyFinishDialog();

    /**
     * 设置可领取的HP
     *
     * @param canGetHp
     */
    void setCanGetHp(String canGetHp);

    /**
     * 显示领取体力提示
     */
    void showGetEnergyEnoughDialog();

    /**
     * 显示离开前还有没做完的题目的弹窗
     *
     * @param callBack
     */
    void judgeLocalUnFinishDialog(DialogUtil.CallBack callBack);

    /**
     * 如果批阅区还有题目等待参与，顺便展示倒计时
     */
    void showCountDownDialog();
}
