package com.xh.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import com.xh.common.db.questionBean.QuestionBean;
import com.xh.common.db.tableBean.JudgeQuestion;
import com.xh.common.exception.GetUserInfoException;
import com.xh.common.http.RequestFailBean;
import com.xh.common.managers.PaperDBManager;
import com.xh.common.user.UserManager;
import com.xh.common.widget.multiLevelTree.Node;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Shared helpers of the app: resources, click throttling, dialogs, files, version checks and
 * the lecture player.
 */
public class Utils {

    /** minimum time between two accepted clicks of one key, on the clock since boot */
    private static final long FAST_CLICK_INTERVAL = 1000;
    private static final String DEFAULT_CLICK_KEY = "default_click_key";
    private static final Map<String, Long> LAST_CLICK_TIMES = new HashMap<>();
    private static long lastStartActivityTime = -FAST_CLICK_INTERVAL; // the first click passes, however soon after boot

    /** the lecture player screen */
    private static final String PLAYER_ACTIVITY = "com.xh.abrustu.PlayerActivity";
    /** exercise micro lecture; the first play cannot be dragged */
    private static final int LECTURE_TYPE_QUESTION = 1;

    private Utils() {
    }

    public static boolean isListEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    /**
     * Shows the failure of a request as an error toast (nothing when the bean carries no text).
     */
    public static void httpFailed(Context context, RequestFailBean bean) {
        if (context instanceof Activity && isActivityDestroyed((Activity) context)) {
            return;
        }
        String msg = getHttpFailedMsg(bean);
        if (!TextUtils.isEmpty(msg)) {
            CustomToastUtil.showErrorToast(msg);
        }
    }

    /**
     * The text to show for a failed request: its tip, else a generic network message.
     */
    public static String getHttpFailedMsg(RequestFailBean bean) {
        if (bean == null) {
            return "网络异常，请稍后重试";
        }
        String tip = bean.getTipInfo();
        return TextUtils.isEmpty(tip) ? "网络异常，请稍后重试" : tip;
    }

    /**
     * True when the previous accepted click was less than a second ago (the click is to be
     * ignored); otherwise records this click and returns false.
     */
    public static boolean isFastDoubleClickForSecond() {
        return isFastDoubleClickForSecond(DEFAULT_CLICK_KEY);
    }

    public static synchronized boolean isFastDoubleClickForSecond(String key) {
        long now = SystemClock.elapsedRealtime();
        Long last = LAST_CLICK_TIMES.get(key);
        if (last != null && now - last >= 0 && now - last < FAST_CLICK_INTERVAL) {
            return true;
        }
        LAST_CLICK_TIMES.put(key, now);
        return false;
    }

    /**
     * Same throttle for opening screens, shared by all callers.
     */
    public static synchronized boolean isFastDoubleClickForStartActivity() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastStartActivityTime >= 0 && now - lastStartActivityTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastStartActivityTime = now;
        return false;
    }

    /**
     * The signed-in user's folder inside the app's external files folder (the internal files
     * folder when there is no external storage): ".../files/<userId>".
     *
     * @throws GetUserInfoException when no user is signed in
     */
    public static String getExternalFilesDir(Context context) throws GetUserInfoException {
        String userId = UserManager.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            throw new GetUserInfoException("获取用户信息失败");
        }
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath() + File.separator + userId;
    }

    public static boolean isActivityDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static ExecutorService newSingleThreadExecutor() {
        return new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>());
    }

    /**
     * Whether a service of this app with the given class name is running.
     */
    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(String className) {
        if (TextUtils.isEmpty(className)) {
            return false;
        }
        Context context = com.xh.xhcore.common.base.XhBaseApplication.mContext;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service != null && className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the player on a downloaded lecture file. The lecture id keys the "played once"
     * record; an exercise lecture (type 1) cannot be dragged until it was played through.
     */
    public static void startLecturePlayer(String path, String lectureId, int lectureType, Context context) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            CustomToastUtil.showErrorToast("微课地址为空");
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, PLAYER_ACTIVITY);
        intent.putExtra("path", path);
        intent.putExtra("play_lecture_key", TextUtils.isEmpty(lectureId) ? "" : "lecture_" + lectureId);
        intent.putExtra("supportDragSpeed", lectureType != LECTURE_TYPE_QUESTION);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void dismissPopupWindow(PopupWindow popupWindow) {
        if (popupWindow != null && popupWindow.isShowing()) {
            try {
                popupWindow.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Percentage of done over total, rounded, e.g. (1, 3) gives "33%"; a total of 0 gives "0%".
     */
    public static String calculateAccuracy(int done, int total) {
        if (total <= 0 || done <= 0) {
            return "0%";
        }
        int percent = Math.round(done * 100f / total);
        return Math.min(percent, 100) + "%";
    }

    /**
     * Whether the url may be opened in the app's web views: http(s), and when a list of allowed
     * service domains was received, on one of them.
     */
    public static boolean isMicroList(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        android.net.Uri uri = android.net.Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (host == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            return false;
        }
        List<String> domains = PaperDBManager.getMicroDomainList();
        if (domains.isEmpty()) {
            return true;
        }
        for (String domain : domains) {
            if (TextUtils.isEmpty(domain)) {
                continue;
            }
            String d = domain;
            if (d.contains("://")) {
                String h = android.net.Uri.parse(d).getHost();
                d = h == null ? d : h;
            }
            if (host.equalsIgnoreCase(d) || host.toLowerCase(Locale.ROOT).endsWith("." + d.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * The download cache folder of a book (created when missing), ending with a separator.
     *
     * @throws GetUserInfoException when no user is signed in
     */
    public static String createBookDownLoadCachePath(String bookId) throws GetUserInfoException {
        String path = getExternalFilesDir(com.xh.xhcore.common.base.XhBaseApplication.mContext)
                + File.separator + "cache" + File.separator + "book" + File.separator + bookId + File.separator;
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }

    /**
     * True when the received configuration demands a newer version than this one; a dialog then
     * tells the user to update and the caller stops.
     */
    public static boolean isForceUpdate(Activity activity) {
        if (activity == null) {
            return false;
        }
        int minVersionCode = PaperDBManager.getForceUpdateVersionCode();
        if (minVersionCode <= 0 || getVersionCode(activity) >= minVersionCode) {
            return false;
        }
        if (!isActivityDestroyed(activity)) {
            new AlertDialog.Builder(activity)
                    .setTitle("版本更新")
                    .setMessage("当前版本过低，请更新到最新版本后使用")
                    .setPositiveButton("我知道了", null)
                    .show();
        }
        return true;
    }

    /**
     * The running app's version name: the package's, else (the eight apps share one manifest,
     * which names none) the VERSION_NAME of the BuildConfig in its Application's package.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        if (info != null && info.versionName != null) {
            return info.versionName;
        }
        try {
            String app = context.getApplicationContext().getClass().getPackage().getName();
            return (String) Class.forName(app + ".BuildConfig").getField("VERSION_NAME").get(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return "";
        }
    }

    @SuppressWarnings("deprecation")
    private static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Number of leaves under a tree node (a leaf counts itself).
     */
    public static int getLeafNodeCount(Node node) {
        if (node == null) {
            return 0;
        }
        if (node.isLeaf()) {
            return 1;
        }
        int count = 0;
        List<Node> children = node.getChildren();
        if (children != null) {
            for (Node child : children) {
                count += getLeafNodeCount(child);
            }
        }
        return count;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Whether now lies in one of the usable periods of the day from the configuration ("HH:mm"
     * to "HH:mm"); no configured period means always usable. Outside, a toast tells the user.
     */
    public static Boolean checkIfInUsableTimePeriod(Activity activity) {
        List<String[]> periods = PaperDBManager.getUsableTimePeriods();
        if (periods.isEmpty()) {
            return true;
        }
        Calendar now = Calendar.getInstance();
        int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        for (String[] period : periods) {
            int start = toMinutes(period[0]);
            int end = toMinutes(period[1]);
            if (start < 0 || end < 0) {
                continue;
            }
            if (start <= end ? (minutes >= start && minutes <= end) : (minutes >= start || minutes <= end)) {
                return true;
            }
        }
        CustomToastUtil.showInfoToast("当前不在可用时间段内");
        return false;
    }

    private static int toMinutes(String hhmm) {
        if (TextUtils.isEmpty(hhmm)) {
            return -1;
        }
        String[] parts = hhmm.trim().split(":");
        try {
            return Integer.parseInt(parts[0].trim()) * 60 + (parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * A byte count as text: "0B", "512B", "1.5KB", "2.25MB", "1.02GB".
     */
    public static String getFileFormatSize(double size) {
        if (size <= 0) {
            return "0B";
        }
        DecimalFormat df = new DecimalFormat("#.##");
        if (size < 1024) {
            return df.format(size) + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024 * 1024)) + "MB";
        }
        return df.format(size / (1024L * 1024 * 1024)) + "GB";
    }

    public static QuestionBean toQuestionBean(JudgeQuestion judgeQuestion) {
        QuestionBean bean = new QuestionBean();
        bean.setQuestionId(judgeQuestion.getQuestionId());
        bean.setSchoolId(judgeQuestion.getSchoolId());
        bean.setSource(judgeQuestion.getSource());
        bean.setDescription(judgeQuestion.getDescription());
        bean.setCostTime(judgeQuestion.getCostTime());
        bean.setQuestionSystemType(judgeQuestion.getQuestionSystemType());
        bean.setQuestionUserType(judgeQuestion.getQuestionUserType());
        bean.setDifficulty(judgeQuestion.getDifficulty());
        bean.setQuestionContent(judgeQuestion.getQuestionContent());
        // the question text of a judge question is its content: the stem the question views show
        bean.setStemContent(judgeQuestion.getQuestionContent());
        bean.setAnswerFileList(TopicUtil.toAnswers(judgeQuestion.getAnswerFiles()));
        return bean;
    }

    /**
     * Empties the framework's static cache of text lines (android.text.TextLine.sCached), which
     * keeps the spans, and through them the views, of the last drawn texts alive.
     */
    public static void clearTextLineCache() {
        try {
            java.lang.reflect.Field field = Class.forName("android.text.TextLine").getDeclaredField("sCached");
            field.setAccessible(true);
            Object cached = field.get(null);
            if (cached instanceof Object[]) {
                Object[] array = (Object[]) cached;
                synchronized (array) {
                    for (int i = 0; i < array.length; i++) {
                        array[i] = null;
                    }
                }
            }
        } catch (Throwable e) {
            // not present on this platform version: nothing to clear
        }
    }

    /**
     * The share of right answers when the count of right answers comes as a float (a book's
     * statistics), as with {@link #calculateAccuracy(int, int)}.
     */
    public static String calculateAccuracy(float done, int total) {
        return calculateAccuracy(Math.round(done), total);
    }
}
