package com.xuehai.service.control;

import android.app.Activity;
import android.text.TextUtils;

import com.xuehai.provider.core.db.CPVDUserData;

/**
 * Stand-in for the tablet platform's device-control service (the platform service is not
 * available here). An app is under control when its package name is listed in the key
 * "controlledPackages" (comma separated) of the device's settings file, the one
 * {@link CPVDUserData} reads; without the file or the key nothing is controlled.
 */
public class ControlServer {

    private static final ControlServer INSTANCE = new ControlServer();

    private ControlServer() {
    }

    public static ControlServer getInstance() {
        return INSTANCE;
    }

    /**
     * Whether the app with the given package is under control now; if so the control dialog is
     * shown and true returned.
     */
    public boolean checkControlAndShow(Activity activity, String packageName, ControlDialog.ControlCallBack callBack) {
        String controlled = CPVDUserData.readSettings(activity).getProperty("controlledPackages");
        if (TextUtils.isEmpty(controlled) || TextUtils.isEmpty(packageName)) {
            return false;
        }
        for (String item : controlled.split(",")) {
            if (packageName.equals(item.trim())) {
                ControlDialog.show(activity, callBack);
                return true;
            }
        }
        return false;
    }
}
