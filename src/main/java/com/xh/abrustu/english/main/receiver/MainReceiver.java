/*
 * Handles two broadcasts: the push action's message is logged and passed to showDialogIfNeed, and
 * the launcher's exit action ends the app through AppManager. showDialogIfNeed takes the current
 * activity from BrushActivityLifecycleManager and unwraps the nested JSON into a PKMessage. It
 * then sets the stored PkConfigBean's existMatch flag through PaperDBManager and posts
 * KEY_EXIST_MATCH on the event bus. Only after that does it decide whether to show
 * CptAlertDialogFragment, so a match that has already started still marks that a match exists.
 */
package com.xh.abrustu.english.main.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.xh.abrustu.english.competition.activity.CptExerciseActivity;
import com.xh.abrustu.chinese.competition.dialog.CptAlertDialogFragment;
import com.xh.abrustu.english.competition.utils.CptRouter;
import com.xh.abrustu.english.competition.view.CptMatchActivity;
import com.xh.abrustu.english.dao.ICurrentDao;
import com.xh.abrustu.physics.pk.PkExerciseActivity;
import com.xh.abrustu.english.pk.view.impl.PKMatchActivity;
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

import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

/**
 * The english main screen's receiver, as the physics and chinese apps have theirs: a pushed match
 * message marks that a match exists and may raise the match reminder, whose enter button opens this
 * app's match screen; the launcher's exit signal ends the app.
 */
public class MainReceiver extends BroadcastReceiver {
    /**
     * This action string is also the extra key that carries the message text.
     */
    private static final String ACTION = "com.xh.push.message.trans.com.xh.abrustu";
    private static final String ACTION1 = "com.xh.launcher.exit";
    /** Exercise and match screens on which the message is dropped. */
    private final List<String> noShowDialogActivityName = Arrays.asList(PkExerciseActivity.class.getName(),
            DoExerciseScienceActivity.class.getName(), DoChineseBasicExerciseActivity.class.getName(),
            DoSpellWordExerciseActivity.class.getName(), DoAncientExerciseActivity.class.getName(),
            CptMatchActivity.class.getName(), CptExerciseActivity.class.getName(), PKMatchActivity.class.getName());

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Every action is logged, including ones neither branch handles.
        LocalLogManager.getInstance().write(MainReceiver.class.getSimpleName(), action);
        if (ACTION.equals(action)) {
            String message = intent.getStringExtra(ACTION);
            LocalLogManager.getInstance().write(MainReceiver.class.getSimpleName(), message);
            showDialogIfNeed(message);
        } else if (ACTION1.equals(action)) {
            AppManager.getAppManager().appExit();
        }
    }

    public void showDialogIfNeed(String message) {
        Activity currentActivity = BrushActivityLifecycleManager.getInstance().getCurrentActivity();
        // Names are compared exactly, so a subclass of a listed screen is not excluded; with no
        // current activity, the flag is not updated either.
        if (currentActivity == null || noShowDialogActivityName.contains(currentActivity.getClass().getName())) {
            return;
        }
        try {
            // Wrapped twice: the outer "payload" holds JSON whose own "payload" is the PKMessage.
            String payload = (String) new JSONObject(message).get("payload");
            // A missing "payload" key throws JSONException, and a non-string value fails the cast;
            // both end in the catch below.
            PKMessage pkMessage = JsonUtil.parseObject((String) new JSONObject(payload).get("payload"), PKMessage.class);
            // A type 0 message changes neither the flag nor the event.
            if (pkMessage.getType() == 0) {
                return;
            }
            PkConfigBean config = PaperDBManager.getPkConfigResponse();
            // A stored config is rewritten only when the flag flips; with no stored config nothing
            // is written, but the event below is still sent.
            if (config != null && !config.getExistMatch()) {
                config.setExistMatch(true);
                PaperDBManager.updatePkConfigResponse(JsonUtil.toJsonString(config));
            }
            // Sent for each non-zero message that got this far, whether or not a reminder follows.
            EventBusUtil.sendMsg(new EventMsg("KEY_EXIST_MATCH"));
            // Only a match that has not started gets a reminder, and none on that match's own screen.
            if (pkMessage.getStartTime() == null || pkMessage.getStartTime() <= System.currentTimeMillis()) {
                // A start time equal to the current time counts as started and gets no reminder.
                return;
            }
            // Screens that implement ICurrentDao report their match id, which suppresses a
            // reminder for that same match.
            if (currentActivity instanceof ICurrentDao && pkMessage.getMatchId() != null
                    && pkMessage.getMatchId().equals(((ICurrentDao) currentActivity).getMatchId())) {
                return;
            }
            if (currentActivity instanceof AppCompatActivity) {
                CptAlertDialogFragment dialog = new CptAlertDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("matchName", pkMessage.getMatchName());
                // getStartTime is unboxed here; the check above guarantees it is not null.
                bundle.putLong("startTime", pkMessage.getStartTime());
                dialog.setArguments(bundle);
                dialog.setOnEnterClickListener(view -> {
                    // Without a match type, the enter button opens nothing.
                    if (pkMessage.getMatchType() != null) {
                        CptRouter.nextMatchDetail(currentActivity, pkMessage.getMatchId(), pkMessage.getMatchType());
                    }
                });
                // A current activity that is not an AppCompatActivity gets no reminder, though the
                // flag and event have already gone out.
                dialog.show(((AppCompatActivity) currentActivity).getSupportFragmentManager());
            }
        } catch (Exception e) {
            // Failures are only printed; the flag may already have been written.
            e.printStackTrace();
        }
    }
}
