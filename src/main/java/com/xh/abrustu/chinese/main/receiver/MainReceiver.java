/*
 * Handles two broadcasts: a relayed push message that may announce a match, and a launcher signal
 * that exits the app. A push message is unwrapped from two nested JSON "payload" strings into a
 * PKMessage. That message then marks the stored PK config as having a match and notifies
 * listeners. If the match starts later, it also shows an alert dialog over the current activity.
 * Exercise and match screens, and a screen already showing the same match, suppress the alert.
 */
package com.xh.abrustu.chinese.main.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.xh.abrustu.chinese.competition.activity.CptExerciseActivity;
import com.xh.abrustu.chinese.competition.dialog.CptAlertDialogFragment;
import com.xh.abrustu.chinese.competition.utils.CptRouter;
import com.xh.abrustu.chinese.competition.view.CptMatchActivity;
import com.xh.abrustu.chinese.dao.ICurrentDao;
import com.xh.abrustu.physics.pk.PkExerciseActivity;
import com.xh.abrustu.chinese.pk.view.impl.PKMatchActivity;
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
    /**
     * Action for relayed push messages; the same string is also the extra key that holds the
     * message text.
     */
    private final String ACTION = "com.xh.push.message.trans.com.xh.abrustu";
    /**
     * Action for a launcher exit request, which shuts down the whole app.
     */
    private final String ACTION1 = "com.xh.launcher.exit";

    /**
     * Class names of activities during which a push message is dropped; the constructor fills it
     * once for each receiver instance.
     */
    private List<String> noShowDialogActivityName = new ArrayList<>();

    public MainReceiver() {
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
        LocalLogManager.getInstance().write(MainReceiver.class.getSimpleName(), action);
        if (ACTION.equals(action)) {
            // The message text is stored under an extra whose key is the action string itself.
            String message = intent.getStringExtra(ACTION);
            LocalLogManager.getInstance().write(MainReceiver.class.getSimpleName(), message);
            showDialogIfNeed(message);
        } else if (ACTION1.equals(action)) {
            AppManager.getAppManager().appExit();
        }
    }

    /**
     * Takes the raw JSON text of a push message; a parse failure, a missing field or a wrong field
     * type falls into the catch and is only printed.
     */
    public void showDialogIfNeed(final String message) {
        final Activity currentActivity = BrushActivityLifecycleManager.getInstance().getCurrentActivity();
        //需要屏蔽的页面
        if (noShowDialogActivityName.contains(currentActivity.getClass().getName())) {
            return;
        }
        try {
            // The outer JSON has a string field "payload" holding JSON whose own "payload" string
            // is the PKMessage JSON; the casts require both fields to be strings.
            JSONObject messageJson = new JSONObject(message);
            String payload = (String) messageJson.get("payload");
            JSONObject payloadJson = new JSONObject(payload);
            String innerPayload = (String) payloadJson.get("payload");
            final PKMessage pkMessage = JsonUtil.parseObject(innerPayload, PKMessage.class);
            // Messages of type 0 are ignored entirely.
            if (pkMessage.getType() == 0) {
                return;
            }
            // The stored config is rewritten only when it exists and does not yet flag a match;
            // the event below is sent either way.
            PkConfigBean entity = PaperDBManager.getPkConfigResponse();
            if (null != entity && !entity.getExistMatch()) {
                entity.setExistMatch(true);
                PaperDBManager.updatePkConfigResponse(JsonUtil.toJsonString(entity));
            }
            EventBusUtil.sendMsg(new EventMsg("KEY_EXIST_MATCH"));


            // No dialog for a missing start time or a match that has already started; for example,
            // a start time one second in the past returns here after the config update.
            if (null == pkMessage.getStartTime() || pkMessage.getStartTime() <= System.currentTimeMillis()) {
                return;
            }
            // Activities implementing ICurrentDao report the match they show, and an alert for
            // that same match is skipped.
            if (currentActivity instanceof ICurrentDao) {
                String matchId = ((ICurrentDao) currentActivity).getMatchId();
                if (pkMessage.getMatchId() != null && matchId != null && pkMessage.getMatchId().equals(matchId)) {
                    return;
                }
            }
            // The dialog needs a support fragment manager, so other activity types get no dialog.
            if (currentActivity instanceof AppCompatActivity) {
                CptAlertDialogFragment dialog = new CptAlertDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("matchName", pkMessage.getMatchName());
                bundle.putLong("startTime", pkMessage.getStartTime());
                dialog.setArguments(bundle);
                // Tapping enter opens the match details only when the message carries a match
                // type.
                dialog.setOnEnterClickListener(view -> {
                    if (pkMessage.getMatchType() != null) {
                        CptRouter.nextMatchDetail(currentActivity, pkMessage.getMatchId(), pkMessage.getMatchType());
                    }
                });
                dialog.show(((AppCompatActivity) currentActivity).getSupportFragmentManager());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
