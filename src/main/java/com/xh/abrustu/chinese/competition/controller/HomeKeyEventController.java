/*
 * Listens for the system close-dialogs broadcast for as long as the controller lives and turns the
 * home-key or recent-apps reasons into a single callback. The receiver is registered in the
 * constructor and must be unregistered through onDestroy.
 */
package com.xh.abrustu.chinese.competition.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.xh.brush.controller.BaseController;

/**
 * Tells its screen when the student leaves it with the home key or the recent-apps key (the
 * system's close-system-dialogs broadcast with reason "homekey" / "recentapps"), so that a game
 * can count that as a violation.
 */
public class HomeKeyEventController extends BaseController {

    private static final String REASON = "reason";
    private static final String REASON_HOME_KEY = "homekey";
    private static final String REASON_RECENT_APPS = "recentapps";

    public interface OnHomeKeyPressedListener {
        void onHomeKeyPressed();
    }

    private OnHomeKeyPressedListener onHomeKeyPressedListener;
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other action, and any other reason such as an ordinary dialog closing, is
            // ignored; nothing happens while no listener is set.
            if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                return;
            }
            String reason = intent.getStringExtra(REASON);
            if ((REASON_HOME_KEY.equals(reason) || REASON_RECENT_APPS.equals(reason)) && onHomeKeyPressedListener != null) {
                onHomeKeyPressedListener.onHomeKeyPressed();
            }
        }
    };

    public HomeKeyEventController(Context context) {
        super(context);
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        // Guards onDestroy, so a second call does not try to unregister again.
        registered = true;
    }

    public void setOnHomeKeyPressedListener(OnHomeKeyPressedListener listener) {
        this.onHomeKeyPressedListener = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (registered) {
            registered = false;
            try {
                // An IllegalArgumentException, which the system throws for a receiver it does not
                // hold, is logged instead of crashing the screen's teardown.
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        onHomeKeyPressedListener = null;
    }
}
