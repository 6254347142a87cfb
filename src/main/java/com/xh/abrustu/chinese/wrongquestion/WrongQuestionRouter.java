package com.xh.abrustu.chinese.wrongquestion;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.xh.abrustu.networkapi.entity.WrongCaptureListResponse;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.xhcore.common.util.JsonUtil;

/**
 * Opens the wrong-question book: its home (the subjects, with the capture history), a subject's
 * wrong and collected questions, and the report of a capture game. Every subject app uses this
 * router; the screens each subject holds itself (its wrong book, its capture history) are looked
 * up in the running app's own subject package first, then in this one.
 */
public class WrongQuestionRouter {

    private static final String BASE_PKG = "com.xh.abrustu";
    private static final String HOME_PKG = BASE_PKG + ".chinese";
    static final String WRONG_COLLECT = ".homepage.ui.impl.SubjectWrongCollectActivity";
    /** The capture history of wrong questions declares this action in the manifest. */
    static final String ACTION_WRONG_CAPTURE_HISTORY = "com.xh.abrustu.wrong.action.CAPTURE_HISTORY";
    static final String SCHOOL_REPORT = "com.xh.common.doexercise.ui.impl.KnowledgeGraphSchoolReportActivity";

    /** Extra of WrongQuestionActivity: the subscription of the wrong-question book has expired. */
    public static final String KEY_SUBSCRIBE_EXPIRED = "KEY_SUBSCRIBE_EXPIRED";

    private WrongQuestionRouter() {
    }

    /**
     * The running app's wrong-question book home, for a subscribed student; expired: the subscription has
     * run out, so the home says so.
     */
    public static void nextWrongAppHome(Activity activity, boolean expired) {
        Intent intent = subjectIntent(activity, ".wrongquestion.WrongQuestionActivity");
        if (intent == null) {
            return;
        }
        intent.putExtra(KEY_SUBSCRIBE_EXPIRED, expired);
        activity.startActivity(intent);
    }

    /**
     * The wrong and collected questions of one subject.
     */
    public static void nextWrongAppList(Context context, int subjectId) {
        Intent intent = subjectIntent(context, WRONG_COLLECT);
        if (intent == null) {
            return;
        }
        intent.putExtra("KEY_SUBJECT_ID", subjectId);
        start(context, intent);
    }

    /**
     * The capture games played on wrong questions.
     */
    public static void nextWrongCaptureHistory(Context context) {
        if (context == null) {
            return;
        }
        Intent action = new Intent(ACTION_WRONG_CAPTURE_HISTORY);
        action.setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(action, 0);
        if (info == null || info.activityInfo == null || !info.activityInfo.name.startsWith(HOME_PKG + ".")) {
            return;
        }
        Intent intent = subjectIntent(context, info.activityInfo.name.substring(HOME_PKG.length()));
        if (intent != null) {
            start(context, intent);
        }
    }

    /**
     * The report of a capture game; the bean carries the game fetched from the server (saved
     * locally beforehand), else its summary is shown.
     */
    public static void nextSchoolReport(Context context, WrongCaptureListResponse bean) {
        if (context == null || bean == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context.getPackageName(), SCHOOL_REPORT));
        StudentGameBean game = bean.getStudentGameBean();
        intent.putExtra("KEY_SUBJECT_ID", bean.getSubjectId() == null ? 0 : bean.getSubjectId().intValue());
        intent.putExtra("KEY_BOOK_ID", bean.getBookId());
        intent.putExtra("KEY_GAME_SOURCE", 1);
        if (game != null) {
            intent.putExtra("KEY_GAME_TYPE", game.getIsHomeWork());
            intent.putExtra("KEY_HOME_WORK_ID", game.getHomeWorkId());
            if (game.getKId() != null) {
                intent.putExtra("KEY_GAME_ID", (long) game.getKId());
            }
        }
        intent.putExtra("KEY_EXAM_RESPONSE_JSON", JsonUtil.toJsonString(bean));
        start(context, intent);
    }

    /**
     * An intent to the screen of the given path in the running app's subject package, or in this
     * package when the subject holds no such screen.
     */
    static Intent subjectIntent(Context context, String path) {
        if (context == null) {
            return null;
        }
        String subjectPkg = HOME_PKG;
        Package appPackage = context.getApplicationContext().getClass().getPackage();
        if (appPackage != null && appPackage.getName().startsWith(BASE_PKG + ".")) {
            String rest = appPackage.getName().substring(BASE_PKG.length() + 1);
            int dot = rest.indexOf('.');
            subjectPkg = BASE_PKG + "." + (dot < 0 ? rest : rest.substring(0, dot));
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context.getPackageName(), subjectPkg + path));
        PackageManager pm = context.getPackageManager();
        if (!subjectPkg.equals(HOME_PKG) && pm.resolveActivity(intent, 0) == null) {
            intent.setComponent(new ComponentName(context.getPackageName(), HOME_PKG + path));
        }
        return intent;
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
