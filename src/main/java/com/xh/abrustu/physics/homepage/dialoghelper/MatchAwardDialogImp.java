/*
 * When both arena switches are open, reads cached red-reward records and handles them one at a
 * time. Clicking each award dialog claims that match's reward from the API, shows the amount in a
 * success dialog and removes the record. It then either repeats for the next record or moves to
 * the next chain link. The list field is the state shared across these nested callbacks.
 */
package com.xh.abrustu.physics.homepage.dialoghelper;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.abrustu.networkapi.CptGameApiImpl;
import com.xh.common.bean.MatchRedRewardBean;
import com.xh.common.dialog.MatchDialogFactory;
import com.xh.common.http.RequestFailBean;
import com.xh.common.listener.AbstractOnApiListener;
import com.xh.common.managers.PaperDBManager;
import com.xh.common.module.ModuleConfigManager;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.util.JsonUtil;

import java.util.List;

public class MatchAwardDialogImp extends AbstractDialogImp {

    /**
     * Parsed cache of pending rewards; the head element is the one being offered, and it is
     * removed only after its claim succeeds.
     */
    List<MatchRedRewardBean> redRewardBeanList;

    public MatchAwardDialogImp(DialogImp dialogImp, Fragment context) {
        super(dialogImp, context);
    }

    @Override
    public void showDialog() {
        super.showDialog();
        //答题判断逻辑
        boolean arenaCurrency = ModuleConfigManager.getInstance().isArenaOpen();
        boolean arenaKill = ModuleConfigManager.getInstance().isArenaMatchOpen();
        // Answer-sheet mode is on unless both switches are open; for example, open plus closed
        // gives true and skips rewards entirely.
        boolean isAnswerForm = arenaCurrency && arenaKill ? false : true;//为true时为答卷模式

        if (!isAnswerForm ) {
            redRewardBeanList = JsonUtil.parseObject(PaperDBManager.getMatchRedRewardDtoList(),
                    new TypeToken<List<MatchRedRewardBean>>() {
                    }.getType());
            // A non-empty list whose first record has no match name counts as nothing to award.
            if (!Utils.isListEmpty(
                redRewardBeanList) &&( !TextUtils.isEmpty(redRewardBeanList.get(0).getMatchName()))) {
                awardHp();
                return;
            }
        }
        nextDialog();
    }

    @Override
    public void nextDialog() {
        super.nextDialog();
    }

   final void awardHp() {
        if (!Utils.isListEmpty(redRewardBeanList)) {
            MatchRedRewardBean currentBean = redRewardBeanList.get(0);


            // Needs activity to be an AppCompatActivity; the claim starts from the award dialog's
            // click, not when the dialog is shown.
            MatchDialogFactory.getInstance().showMatchAwardDialog(currentBean, (AppCompatActivity) activity, v -> {
                CptGameApiImpl.getCptGameApi().rewardHp(currentBean.getMatchId(), new AbstractOnApiListener<Integer>() {
                    @Override
                    public void onSuccess(Integer rewardHP) {
                        // Removed only on success, so a failed claim leaves the record at the
                        // head.
                        redRewardBeanList.remove(0);
                        // A null amount is shown as 0.
                        rewardHP = rewardHP == null ? 0 : rewardHP;
                        MatchDialogFactory.getInstance()
                                .showMatchSuccessDialog((AppCompatActivity) activity, String.valueOf(rewardHP), view -> {
                                    // 处理点击事件
                                    if (Utils.isListEmpty(redRewardBeanList)) {
                                        // 没有更多的赛事奖励记录，则告知系统进入回调
                                        nextDialog();
                                    } else {
                                        // Recursion shows the next record, so three records give
                                        // three award-and-success rounds before nextDialog runs.
                                        awardHp();
                                    }
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                });

                    }

                    @Override
                    public void onError(RequestFailBean requestFailBean) {
                        Utils.httpFailed(activity, requestFailBean);
                    }
                });

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }
}
