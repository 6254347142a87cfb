package com.xh.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.xh.common.managers.PaperDBManager;
import com.xh.common.pk.PkUserBean;
import com.xh.common.user.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the exercise (brush) pages.
 */
public class BrushUtil {

    private BrushUtil() {
    }

    /**
     * Whether the signed-in user is one of the test users of the configuration ("debugUserIds"),
     * for whom the test switches are not offered.
     */
    public static boolean isDebugUser() {
        String json = PaperDBManager.read(PaperDBManager.KEY_DEBUG_USER_IDS);
        String userId = UserManager.getInstance().getUserId();
        if (TextUtils.isEmpty(json) || TextUtils.isEmpty(userId)) {
            return false;
        }
        try {
            JsonElement element = JsonParser.parseString(json);
            if (element.isJsonArray()) {
                JsonArray array = element.getAsJsonArray();
                for (JsonElement id : array) {
                    if (id.isJsonPrimitive() && userId.equals(id.getAsString())) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The players of a PK game with the signed-in user first, the others in their order.
     */
    public static List<PkUserBean> resetPKUsers(List<PkUserBean> users) {
        List<PkUserBean> result = new ArrayList<>();
        if (users == null) {
            return result;
        }
        String userId = UserManager.getInstance().getUserId();
        for (PkUserBean user : users) {
            if (user != null && user.getUserId() != null && String.valueOf(user.getUserId()).equals(userId)) {
                result.add(0, user);
            } else {
                result.add(user);
            }
        }
        return result;
    }

    /**
     * The activity behind a (possibly wrapped) context, null when there is none.
     */
    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
