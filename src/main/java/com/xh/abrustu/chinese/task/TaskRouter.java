/*
 * Static navigation helpers for the task screens. Some open an activity directly with an Intent,
 * others post a named event through EventBusUtil and then finish the calling activity, and
 * nextPkHomePage hands off to PkRouter. nextSubjectDetail shows a tips dialog whose confirm
 * handler uses checkScience to choose a subject from the list held by BookCityManager. Every
 * method is wrapped in an AppMethodBeat.i/o pair with the same id, and each early return closes
 * that pair before leaving.
 */
package com.xh.abrustu.chinese.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.bookstore.manager.BookCityManager;
import com.xh.abrustu.chinese.homepage.ui.impl.SubjectActivity;
import com.xh.abrustu.chinese.knowledgegraph.ui.impl.MyStudyInfoActivity;
import com.xh.abrustu.chinese.mine.activity.WebViewActivity;
import com.xh.abrustu.chinese.pk.router.PkRouter;
import com.xh.abrustu.english.task.activity.GrowthListActivity;
import com.xh.abrustu.english.task.dialog.TaskTipsDialogFragment;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.common.util.EventBusUtil;
import com.xh.common.util.EventMsg;
import com.xh.common.util.Utils;
import com.xh.common.widget.CustomToast;

import java.util.ArrayList;
import java.util.List;

public class TaskRouter {
    /**
     * 跳转到成长积分列表
     *
     * @param context Context
     */
    public static void nextGrowthList(Context context) {
        AppMethodBeat.i(7498);
        // No extras are attached, so GrowthListActivity opens in its default state.
        Intent intent = new Intent(context, GrowthListActivity.class);
        context.startActivity(intent);
        AppMethodBeat.o(7498);
    }

    /**
     * 跳转到帮助中心
     *
     * @param context Context
     */
    public static void nextHelpCenter(Context context) {
        AppMethodBeat.i(7499);
        Intent intent = new Intent(context, WebViewActivity.class);
        context.startActivity(intent);
        AppMethodBeat.o(7499);
    }

    /**
     * 去排行榜
     *
     * @param activity 当前Activity，发送事件后关闭
     */
    public static void nextRank(Activity activity) {
        AppMethodBeat.i(7500);
        EventMsg msg = new EventMsg("EVENT_JUMP_TO_RANK");
        // The event is posted before finish() is called, and this method does no navigation of its
        // own beyond sending the event name.
        EventBusUtil.sendMsg(msg);
        activity.finish();
        AppMethodBeat.o(7500);
    }

    /**
     * 去作业本
     *
     * @param activity 当前Activity，发送事件后关闭
     */
    public static void nextHomeWork(Activity activity) {
        AppMethodBeat.i(7502);
        EventMsg msg = new EventMsg("EVENT_JUMP_TO_HOME_WORK");
        EventBusUtil.sendMsg(msg);
        activity.finish();
        AppMethodBeat.o(7502);
    }

    /**
     * 去首页
     *
     * @param activity 当前Activity，发送事件后关闭
     */
    public static void nextHomePage(Activity activity) {
        AppMethodBeat.i(7503);
        EventMsg msg = new EventMsg("EVENT_JUMP_TO_HOME_PAGE");
        EventBusUtil.sendMsg(msg);
        activity.finish();
        AppMethodBeat.o(7503);
    }

    /**
     * 科目列表
     *
     * @param activity Activity
     */
    public static void nextSubjectDetail(Activity activity) {
        AppMethodBeat.i(7504);
        // A destroyed activity cannot host the dialog, so nothing is shown and nothing is opened.
        if (Utils.isActivityDestroyed(activity)) {
            AppMethodBeat.o(7504);
            return;
        }
        // The dialog needs a support FragmentManager, so a plain Activity that is not an
        // AppCompatActivity gets no dialog and no navigation.
        if (activity instanceof AppCompatActivity) {
            AppCompatActivity appActivity = (AppCompatActivity) activity;
            TaskTipsDialogFragment dialogFragment = new TaskTipsDialogFragment();
            // 优先数学(2)，其次科学(4)
            dialogFragment.setOnConfirmClickListener(v -> {
                AppMethodBeat.i(7508);
                int subjectId;
                // Math (2) wins over science (4). For example, subject ids [4, 7] fail the check
                // for 2 and pass it for 4, so subjectId becomes 4.
                if (checkScience(2)) {
                    subjectId = 2;
                } else if (checkScience(4)) {
                    subjectId = 4;
                } else {
                    subjectId = -1;
                }
                // -1 means the student has neither subject, so a toast is shown and no activity is
                // started. The click is still tracked on this path.
                if (subjectId == -1) {
                    CustomToast.show("该学生无数学和科学科目!!");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    AppMethodBeat.o(7508);
                    return;
                }
                Intent jumpIntent = new Intent(activity, SubjectActivity.class);
                // SubjectActivity receives the chosen id under the "SUBJECT_ID" extra.
                jumpIntent.putExtra("SUBJECT_ID", subjectId);
                activity.startActivity(jumpIntent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(7508);
            }).setCancelable(false);
            dialogFragment.show(appActivity.getSupportFragmentManager());
        }
        AppMethodBeat.o(7504);
    }


    public static boolean checkScience(int id) {
        AppMethodBeat.i(7505);
        // Collects the ids of all current subjects and tests whether the given id is among them. A
        // null list leaves subjectIds empty, so the result is false.
        List<QuestionUserTypeBean> subjects = BookCityManager.getInstance().getSubjectList();
        List<Integer> subjectIds = new ArrayList<>();
        for (int i = 0; subjects != null && i < subjects.size(); i++) {
            subjectIds.add(subjects.get(i).getId());
        }
        // The int argument is boxed to Integer, so contains compares by value against the
        // collected ids.
        boolean contains = subjectIds.contains(id);
        AppMethodBeat.o(7505);
        return contains;
    }

    public static void nextPkHomePage(Activity activity) {
        AppMethodBeat.i(7506);
        // This method only hands the activity to PkRouter; it starts nothing itself.
        PkRouter.nextHomePk(activity);
        AppMethodBeat.o(7506);
    }

    /**
     * 跳转到我的学习信息
     *
     * @param activity Activity
     */
    public static void nextMyStudyInfo(Activity activity) {
        AppMethodBeat.i(7507);
        Intent intent = new Intent(activity, MyStudyInfoActivity.class);
        activity.startActivity(intent);
        AppMethodBeat.o(7507);
    }

}
