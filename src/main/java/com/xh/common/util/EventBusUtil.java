package com.xh.common.util;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts messages on the default EventBus.
 */
public class EventBusUtil {

    private EventBusUtil() {
    }

    public static void sendMsg(EventMsg msg) {
        if (msg != null) {
            EventBus.getDefault().post(msg);
        }
    }
}
