/*
 * Static navigation helpers for the task screen. Some start an activity directly. Some post an
 * EventBus message naming a jump target and then finish the calling activity, so whatever receives
 * the message does the navigation. One hands off to PkRouter. Every method wraps its body in an
 * AppMethodBeat i/o pair with one id, and calls o on each exit path, early returns included. The
 * subject jump first asks for confirmation in a dialog and picks the subject through checkScience,
 * which reads the subject list held by BookCityManager.
 */
package com.xh.abrustu.biology.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.biology.bookstore.manager.BookCityManager;
import com.xh.abrustu.biology.homepage.ui.impl.SubjectActivity;
import com.xh.abrustu.biology.knowledgegraph.ui.impl.MyStudyInfoActivity;
import com.xh.abrustu.biology.mine.activity.WebViewActivity;
import com.xh.abrustu.biology.pk.router.PkRouter;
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
    //成长历程
    public static void nextGrowthList(Context context) {
        AppMethodBeat.i(7443);
        context.startActivity(new Intent(context, GrowthListActivity.class));
        AppMethodBeat.o(7443);
    }

    //帮助中心
    public static void nextHelpCenter(Context context) {
        AppMethodBeat.i(7444);
        context.startActivity(new Intent(context, WebViewActivity.class));
        AppMethodBeat.o(7444);
    }

    //排行榜单
    public static void nextRank(Activity activity) {
        AppMethodBeat.i(7445);
        // The route change itself is left to the receiver of this message. finish then closes the
        // current screen so the user lands back where that receiver lives.
        EventBusUtil.sendMsg(new EventMsg("EVENT_JUMP_TO_RANK"));
        activity.finish();
        AppMethodBeat.o(7445);
    }

    //去写作业
    public static void nextHomeWork(Activity activity) {
        AppMethodBeat.i(7446);
        EventBusUtil.sendMsg(new EventMsg("EVENT_JUMP_TO_HOME_WORK"));
        activity.finish();
        AppMethodBeat.o(7446);
    }
    //首页
    public static void nextHomePage(Activity activity) {
        AppMethodBeat.i(7448);
        EventBusUtil.sendMsg(new EventMsg("EVENT_JUMP_TO_HOME_PAGE"));
        activity.finish();
        AppMethodBeat.o(7448);
    }
    //前往科目页：优先数学(2)，其次科学(4)
    public static void nextSubjectDetail(Activity activity) {
        AppMethodBeat.i(7449);
        // Returns before building a dialog for an activity that is already destroyed. o is still
        // called so the trace pair stays balanced.
        if (Utils.isActivityDestroyed(activity)) {
            AppMethodBeat.o(7449);
            return;
        }
        // Only an AppCompatActivity provides the support fragment manager the dialog needs. For
        // any other activity the method does nothing.
        if (activity instanceof AppCompatActivity) {
            TaskTipsDialogFragment  tipsDialogFragment = new TaskTipsDialogFragment();
            tipsDialogFragment.setOnConfirmClickListener(v -> {
                AppMethodBeat.i(7453);
                // Subject 2 wins if present, else 4, else -1. Example: list ids [4, 7] make
                // checkScience(2) false and checkScience(4) true, so subjectId becomes 4.
                int subjectId = 2;
                if (!checkScience(2)) {
                    if (checkScience(4)) {
                        subjectId = 4;
                    } else {
                        subjectId = -1;
                    }
                }
                // -1 means neither subject is in the list. The toast replaces navigation, but the
                // click is still tracked and the trace closed before returning.
                if (subjectId == -1) {
                    CustomToast.show("该学生无数学和科学科目!!");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    AppMethodBeat.o(7453);
                    return;
                }
                Intent intent = new Intent(activity, SubjectActivity.class);
                intent.putExtra("SUBJECT_ID", subjectId);
                activity.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(7453);
            }).setCancelable(false);
            tipsDialogFragment.show(((AppCompatActivity) activity).getSupportFragmentManager());
        }

        AppMethodBeat.o(7449);
    }

    /**
     * Copies the id of every QuestionUserTypeBean in BookCityManager's subject list into a list,
     * then tests whether subjectId is among them. A null list gives an empty list, so the result
     * is false.
     */
    public static boolean checkScience(int subjectId) {
        AppMethodBeat.i(7450);
        List<QuestionUserTypeBean> subjectList = BookCityManager.getInstance().getSubjectList();
        List<Integer> subjectCurrentDayList = new ArrayList<>();
        // The null check sits in the loop condition, so a null subject list skips the loop instead
        // of throwing.
        for (int i = 0; subjectList != null && i < subjectList.size(); i++) {
            subjectCurrentDayList.add(subjectList.get(i).getId());
        }
        boolean contains = subjectCurrentDayList.contains(subjectId);
        AppMethodBeat.o(7450);
        return contains;
    }

    //pk挑战
    public static void nextPkHomePage(Activity activity) {
        AppMethodBeat.i(7451);
        // Navigation is left entirely to PkRouter; only the trace is added here.
        PkRouter.nextHomePk(activity);
        AppMethodBeat.o(7451);
    }

    //跳转我的学习信息
    public static void nextMyStudyInfo(Activity activity) {
        AppMethodBeat.i(7452);
        activity.startActivity(new Intent(activity, MyStudyInfoActivity.class));
        AppMethodBeat.o(7452);
    }
}
