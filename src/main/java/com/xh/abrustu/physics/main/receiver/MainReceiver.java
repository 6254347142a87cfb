/*
 * Broadcast receiver for two actions: a pass-through push message that may raise a match-reminder
 * dialog, and a launcher exit that closes the whole app. For push messages, showDialogIfNeed does
 * nothing while the current screen is on an exclusion list. Otherwise it unwraps a doubly nested
 * JSON payload into a PKMessage and marks that a match exists, both in the stored PK config and on
 * the event bus. It then shows a dialog on the current activity unless the start time has passed
 * or that screen already holds the same match.
 */
package com.xh.abrustu.physics.main.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.abrustu.physics.competition.activity.CptExerciseActivity;
import com.xh.abrustu.chinese.competition.dialog.CptAlertDialogFragment;
import com.xh.abrustu.physics.competition.utils.CptRouter;
import com.xh.abrustu.physics.competition.view.CptMatchActivity;
import com.xh.abrustu.physics.dao.ICurrentDao;
import com.xh.abrustu.physics.pk.PkExerciseActivity;
import com.xh.abrustu.physics.pk.view.impl.PKMatchActivity;
import com.xh.common.base.AppManager;
import com.xh.common.base.BrushActivityLifecycleManager;
import com.xh.common.bean.PKMessage;
import com.xh.common.bean.PkConfigBean;
import com.xh.common.chinesebasics.ui.impl.DoChineseBasicExerciseActivity;
import com.xh.common.doexercise.ui.impl.DoAncientExerciseActivity;
import com.xh.common.managers.PaperDBManager;
import com.xh.common.science.DoExerciseScienceActivity;
import com.xh.common.spellword.ui.impl.DoSpellWordExerciseActivity;
import com.xh.common.util.EventBusUtil;
import com.xh.common.util.EventMsg;
import com.xh.common.util.LocalLogManager;
import com.xh.xhcore.common.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MainReceiver extends BroadcastReceiver {

    //透传推送消息到达采用的action
    private final String ACTION = "com.xh.push.message.trans.com.xh.abrustu";
    /**
     * When this action arrives, the app exits through AppManager.
     */
    private final String ACTION1 = "com.xh.launcher.exit";
    /**
     * Class names of screens during which push messages are dropped completely, including the
     * exists-match update. Names are compared exactly, so subclasses of these screens are not
     * covered.
     */
    private List<String> noShowDialogActivityName = new ArrayList<>();

    /**
     * Each receiver instance builds its own exclusion list of exercise and match screens.
     */
    public MainReceiver() {
        //不需要展示的页面，配置到这里noShowDialogActivityName
        noShowDialogActivityName.add(PkExerciseActivity.class.getName());
        noShowDialogActivityName.add(DoExerciseScienceActivity.class.getName());
        noShowDialogActivityName.add(DoChineseBasicExerciseActivity.class.getName());
        noShowDialogActivityName.add(DoSpellWordExerciseActivity.class.getName());
        noShowDialogActivityName.add(DoAncientExerciseActivity.class.getName());
        noShowDialogActivityName.add(CptMatchActivity.class.getName());
        noShowDialogActivityName.add(CptExerciseActivity.class.getName());
        noShowDialogActivityName.add(PKMatchActivity.class.getName());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LocalLogManager.getInstance().write("MainReceiver", action);
        if (ACTION.equals(action)) {
            // The message body is stored under an extra whose key is the action string itself.
            String msg = intent.getStringExtra(ACTION);
            LocalLogManager.getInstance().write("MainReceiver", msg);
            showDialogIfNeed(msg);
        } else if (ACTION1.equals(action)) {
            AppManager.getAppManager().appExit();
        }
    }

    public void showDialogIfNeed(String msg) {
        Activity currentActivity = BrushActivityLifecycleManager.getInstance().getCurrentActivity();
        if (noShowDialogActivityName.contains(currentActivity.getClass().getName())) {
            return;
        }
        try {
            // The push body is JSON wrapped twice: the outer payload is a JSON string, and that
            // string's own payload is the PKMessage. A missing key or a non-string value throws
            // and ends in the catch.
            String payload = (String) new JSONObject(msg).get("payload");
            JSONObject jsonObject1 = new JSONObject(payload);
            String payload1 = (String) jsonObject1.get("payload");
            PKMessage payloadBean = JsonUtil.parseObject(payload1, PKMessage.class);

            //type = 0 的消息不处理
            if (payloadBean.getType() == 0) {
                return;
            }
            PkConfigBean pkConfigResponse = PaperDBManager.getPkConfigResponse();
            // The config is rewritten only when it is stored and its flag is still false. The
            // event below is sent either way.
            if (pkConfigResponse != null && !pkConfigResponse.getExistMatch()) {
                pkConfigResponse.setExistMatch(true);
                PaperDBManager.updatePkConfigResponse(JsonUtil.toJsonString(pkConfigResponse));
            }
            EventBusUtil.sendMsg(new EventMsg("KEY_EXIST_MATCH"));

            // Only future matches raise a reminder, and this check comes after the flag was
            // already set. For example, a start time one minute in the past returns here, while
            // one minute ahead continues.
            if (payloadBean.getStartTime() == null || payloadBean.getStartTime() <= System.currentTimeMillis()) {
                return;
            }
            // Screens implementing ICurrentDao expose their match id, and no dialog is shown for
            // the match that screen already has open.
            if (currentActivity instanceof ICurrentDao) {
                String matchId = ((ICurrentDao) currentActivity).getMatchId();
                if (payloadBean.getMatchId() != null && matchId != null && payloadBean.getMatchId().equals(matchId)) {
                    return;
                }
            }

            // The dialog needs a support fragment manager, so other activity types get no dialog.
            if (currentActivity instanceof AppCompatActivity) {
                CptAlertDialogFragment dialog = new CptAlertDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("matchName", payloadBean.getMatchName());
                // Unboxing is safe here because a null start time returned above.
                bundle.putLong("startTime", payloadBean.getStartTime());
                dialog.setArguments(bundle);
                // Enter opens the match details only when the match type is known, using the
                // activity captured when the message arrived. The click is reported to tracking in
                // both cases.
                dialog.setOnEnterClickListener(v -> {
                    if (payloadBean.getMatchType() != null) {
                        CptRouter.nextMatchDetail(currentActivity, payloadBean.getMatchId(), payloadBean.getMatchType());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                dialog.show(((AppCompatActivity) currentActivity).getSupportFragmentManager());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
