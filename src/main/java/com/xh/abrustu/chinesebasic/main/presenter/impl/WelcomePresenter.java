package com.xh.abrustu.chinesebasic.main.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xh.abrustu.chinesebasic.BuildConfig;
import com.xh.abrustu.chinese.main.presenter.IWelcomePresenter;
import com.xh.abrustu.chinese.main.ui.IWelcomeView;
import com.xh.abrustu.chinesebasic.main.ui.impl.SplashActivity;
import com.xh.abrustu.chinesebasic.mine.ui.impl.DevActivity;
import com.xh.abrustu.math.main.callback.GetKnowledgeTreeConfigCallback;
import com.xh.abrustu.math.main.callback.GetTeatchIdsCallback;
import com.xh.common.base.BaseActivity;
import com.xh.common.base.XHApplication;
import com.xh.common.db.tableBean.UserInfoBean;
import com.xh.common.exception.GetUserInfoException;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.RequestFailBean;
import com.xh.common.http.requests.ConfigManagerRequest;
import com.xh.common.platform.MicroServiceUtil;
import com.xh.common.user.UserManager;
import com.xh.common.util.PreferenceUtil;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xuehai.provider.core.dto.CPVDUser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Start-up of the app: checks that a user is signed in on the tablet (else the screen exits with
 * the reason), shows the version, asks for the micro services' addresses and the user's
 * configuration, then opens the splash screen, which leads on to the main screen. A failed
 * request does not stop the start: the configuration stored before stays in use.
 */
public class WelcomePresenter extends XhBasePresenter<IWelcomeView> implements IWelcomePresenter {

    private static final String TAG = "WelcomePresenter";
    /** Environment of the development servers. */
    private static final int ENVIRONMENT_DEV = 3;
    private static final String PREFS_NAME = "welcome";
    /** The day (yyyy-MM-dd) the user's hp red package was last offered, per user. */
    private static final String KEY_HP_DAY = "hp_day_";

    @Override
    public void init() {
        if (mView == null) {
            return;
        }
        // The user's own folder exists only for a signed-in user; without one the app cannot run.
        try {
            Utils.getExternalFilesDir(XhBaseApplication.mContext);
        } catch (GetUserInfoException e) {
            mView.exit(e.getMessage());
            return;
        }
        mView.setVersionName(BuildConfig.VERSION_NAME);
        CPVDUser user = UserManager.getInstance().getUser();
        MicroServiceUtil.startMicroService(user, new XHRequestCallBack.HttpCallBack<String>() {
            @Override
            public void success(String s) {
                exeNetForGetConfig();
            }

            @Override
            public void failed(int code, String message) {
                Log.w(TAG, "micro services: " + code + " " + message);
                exeNetForGetConfig();
            }
        });
    }

    @Override
    public boolean isDevEnvironment() {
        CPVDUser user = UserManager.getInstance().getUser();
        return user != null && user.getEnvironment() == ENVIRONMENT_DEV;
    }

    @Override
    public void startDevPage(BaseActivity activity) {
        activity.startActivity(new Intent(activity, DevActivity.class));
    }

    @Override
    public void exeNetForGetConfig() {
        ConfigManagerRequest.getConfigInfoV3(new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String body) {
                saveConfig(body);
                afterConfig();
            }

            @Override
            public void failed(RequestFailBean requestFailBean) {
                Log.w(TAG, "config: " + requestFailBean);
                afterConfig();
            }
        });
    }

    /**
     * Stores the configuration and hands its knowledge-tree and teacher sections to their
     * callbacks; a malformed answer is dropped whole.
     */
    private void saveConfig(String body) {
        if (TextUtils.isEmpty(body)) {
            return;
        }
        try {
            JsonParser parser = new JsonParser();
            PreferenceUtil.exeNetGetConfigInfoIml(body, parser);
            JsonObject config = parser.parse(body).getAsJsonObject();
            JsonElement knowledgeTree = config.get("dynamicConfigResponse");
            if (knowledgeTree != null && !knowledgeTree.isJsonNull()) {
                new GetKnowledgeTreeConfigCallback(null).success(knowledgeTree.toString());
            }
            JsonElement teacherIds = config.get("teacherIds");
            if (teacherIds != null && !teacherIds.isJsonNull()) {
                new GetTeatchIdsCallback(null).success(teacherIds.toString());
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "config not stored", e);
        }
    }

    private void afterConfig() {
        if (mView == null) {
            return;
        }
        // The configuration may ask for a newer version: the user is told, and the start stops.
        if (mView instanceof Activity && Utils.isForceUpdate((Activity) mView)) {
            return;
        }
        mView.jump2MainActivity(currentUserInfo());
    }

    /**
     * The signed-in user as the app's user record.
     */
    private UserInfoBean currentUserInfo() {
        UserManager userManager = UserManager.getInstance();
        UserInfoBean userInfoBean = new UserInfoBean();
        userInfoBean.setStudentId(userManager.getUserId());
        userInfoBean.setStudentName(userManager.getUserName());
        userInfoBean.setSchoolId(String.valueOf(userManager.getSchoolId()));
        return userInfoBean;
    }

    @Override
    public void jump2MainActivity(BaseActivity activity, UserInfoBean userInfoBean) {
        Intent intent = new Intent(activity, SplashActivity.class);
        // A student is offered the day's hp red package on the first start of each day.
        intent.putExtra("hasHp", XHApplication.isStudent() && takeHpOfToday(activity, userInfoBean.getStudentId()));
        if (mView != null) {
            mView.startAcy(intent);
        }
    }

    /**
     * True the first time it is asked on a day for this user; it notes the day.
     */
    private static boolean takeHpOfToday(Context context, String studentId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        String key = KEY_HP_DAY + studentId;
        if (today.equals(prefs.getString(key, null))) {
            return false;
        }
        prefs.edit().putString(key, today).apply();
        return true;
    }

    public void onDestroy() {
        detachView();
    }
}
