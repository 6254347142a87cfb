/*
 * Closes the current activity unless it is MainActivity, then posts an event so that a listener
 * can switch to the referee area.
 */
package com.xh.abrustu.chinese.main;

import android.app.Activity;

import com.xh.abrustu.chinese.main.ui.impl.MainActivity;
import com.xh.common.module.MainModule;
import com.xh.common.module.impl.BaseModuleImpl;
import com.xh.common.util.EventBusUtil;
import com.xh.common.util.EventMsg;

public class MainModuleImpl extends BaseModuleImpl implements MainModule {

    @Override
    public void showHPNotEnoughDialogBack(Activity currentActivity) {
        // MainActivity stays open, and every other activity is finished before the event is sent.
        if (!(currentActivity instanceof MainActivity)) {
            currentActivity.finish();
        }
        EventMsg e = new EventMsg("EVENT_JUMP_TO_REFEREE_AREA");
        EventBusUtil.sendMsg(e);
    }
}
