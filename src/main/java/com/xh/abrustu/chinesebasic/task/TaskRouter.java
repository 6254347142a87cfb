/*
 * Routes task-screen actions to other screens, all through static methods that keep no state. Some
 * methods start an activity directly. The rank, homework and home page methods instead post an
 * event-bus message and then finish the calling activity. nextSubjectDetail shows a confirm
 * dialog, and its click handler uses checkScience against BookCityManager's subject list to choose
 * which subject screen to open. Each AppMethodBeat.i call is matched by an o call with the same id
 * before every return.
 */
package com.xh.abrustu.chinesebasic.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinesebasic.bookstore.manager.BookCityManager;
import com.xh.abrustu.chinesebasic.homepage.ui.impl.SubjectActivity;
import com.xh.abrustu.chinesebasic.knowledgegraph.ui.impl.MyStudyInfoActivity;
import com.xh.abrustu.chinesebasic.mine.activity.WebViewActivity;
import com.xh.abrustu.chinesebasic.pk.router.PkRouter;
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
     * 跳转到成长列表页面
     */
    public static void nextGrowthList(Context context) {
        AppMethodBeat.i(7460);
        context.startActivity(new Intent(context, GrowthListActivity.class));
        AppMethodBeat.o(7460);
    }

    /**
     * 跳转到帮助中心页面
     */
    public static void nextHelpCenter(Context context) {
        AppMethodBeat.i(7461);
        context.startActivity(new Intent(context, WebViewActivity.class));
        AppMethodBeat.o(7461);
    }

    /**
     * 跳转到排行榜页面
     */
    public static void nextRank(Activity activity) {
        AppMethodBeat.i(7462);
        EventBusUtil.sendMsg(new EventMsg("EVENT_JUMP_TO_RANK"));
        // The jump event is posted first and the calling activity is finished after it. This works
        // for any activity, since nothing here needs AppCompat.
        activity.finish();
        AppMethodBeat.o(7462);
    }


    public static void nextHomeWork(Activity activity) {
        AppMethodBeat.i(7464);
        EventBusUtil.sendMsg(new EventMsg("EVENT_JUMP_TO_HOME_WORK"));
        activity.finish();
        AppMethodBeat.o(7464);
    }

    public static void nextHomePage(Activity activity) {
        AppMethodBeat.i(7465);
        EventBusUtil.sendMsg(new EventMsg("EVENT_JUMP_TO_HOME_PAGE"));
        activity.finish();
        AppMethodBeat.o(7465);
    }

    public static void nextSubjectDetail(Activity activity) {
        AppMethodBeat.i(7466);
        // If the activity is already destroyed, the method returns without building or showing the
        // dialog.
        if (Utils.isActivityDestroyed(activity)) {
            AppMethodBeat.o(7466);
            return;
        }
        // Only an AppCompatActivity has the support fragment manager the dialog is shown on. For
        // any other activity this method does nothing.
        if (activity instanceof AppCompatActivity) {
            TaskTipsDialogFragment fragment = new TaskTipsDialogFragment();
            fragment.setOnConfirmClickListener(view -> {
                AppMethodBeat.i(7470);
                // 优先科目 2，其次科目 4
                int type = -1;
                // Subject 2 wins whenever it is present. Subject ids [4, 2] give 2, [4] gives 4,
                // and [1, 3] leaves -1, which shows the toast and opens nothing.
                if (checkScience(2)) {
                    type = 2;
                } else if (checkScience(4)) {
                    type = 4;
                }
                if (type == -1) {
                    CustomToast.show("该学生无数学和科学科目!!");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    AppMethodBeat.o(7470);
                    return;
                }
                // The chosen subject id travels to SubjectActivity under the "SUBJECT_ID" extra.
                Intent intent = new Intent(activity, SubjectActivity.class);
                intent.putExtra("SUBJECT_ID", type);
                activity.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                AppMethodBeat.o(7470);
            }).setCancelable(false);
            fragment.show(((AppCompatActivity) activity).getSupportFragmentManager());
        }
        AppMethodBeat.o(7466);
    }

    /**
     * Copies the ids of the current subject list into a fresh list and tests whether subjectId is
     * among them. A null list leaves the id list empty, so the result is false. The int argument
     * is boxed, so contains compares by value.
     */
    public static boolean checkScience(int subjectId) {
        AppMethodBeat.i(7467);
        List<QuestionUserTypeBean> list = BookCityManager.getInstance().getSubjectList();
        List<Integer> subjectIdList = new ArrayList<>();
        for (int i = 0; list != null && i < list.size(); i++) {
            subjectIdList.add(list.get(i).getId());
        }
        boolean contains = subjectIdList.contains(subjectId);
        AppMethodBeat.o(7467);
        return contains;
    }

    public static void nextPkHomePage(Activity activity) {
        AppMethodBeat.i(7468);
        // Delegates entirely to PkRouter and adds only the trace markers.
        PkRouter.nextHomePk(activity);
        AppMethodBeat.o(7468);
    }

    public static void nextMyStudyInfo(Activity activity) {
        AppMethodBeat.i(7469);
        activity.startActivity(new Intent(activity, MyStudyInfoActivity.class));
        AppMethodBeat.o(7469);
    }

}
