/*
 * Implements the shared module hook for the dialog's back action: it closes the current screen
 * unless it is the main page, then posts an event-bus message asking for a jump to the referee
 * area.
 */
package com.xh.abrustu.physics.main;

import android.app.Activity;

import com.xh.abrustu.physics.main.ui.impl.MainActivity;
import com.xh.common.module.MainModule;
import com.xh.common.module.impl.BaseModuleImpl;
import com.xh.common.util.EventBusUtil;
import com.xh.common.util.EventMsg;

public class MainModuleImpl extends BaseModuleImpl implements MainModule {

    @Override
    public void showHPNotEnoughDialogBack(Activity activity) {
        //不是主页时先关闭当前页面，再通知跳转
        if(!(activity instanceof MainActivity)){
            activity.finish();
        }

        // Posted in both cases, so the jump request goes out whether or not a screen was finished
        // first.
        EventBusUtil.sendMsg(new EventMsg("EVENT_JUMP_TO_REFEREE_AREA"));
    }
}
