/*
 * Navigation helpers for the task screens. Each static method either starts an activity with an
 * Intent, forwards to PkRouter, or posts a named EventMsg through EventBusUtil and then finishes
 * the calling activity. nextSubjectDetail is the only one with logic. It shows a confirm dialog,
 * and on confirm it uses checkScience against BookCityManager's subject list to pick a subject id
 * before opening SubjectActivity. Every method brackets its work with AppMethodBeat.i/o using one
 * id, including on early returns.
 */
package com.xh.abrustu.englishword.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.englishword.bookstore.manager.BookCityManager;
import com.xh.abrustu.englishword.homepage.ui.impl.SubjectActivity;
import com.xh.abrustu.englishword.knowledgegraph.ui.impl.MyStudyInfoActivity;
import com.xh.abrustu.englishword.mine.activity.WebViewActivity;
import com.xh.abrustu.englishword.pk.router.PkRouter;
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
     * 进入成长值列表页面
     */
    public static void nextGrowthList(Context context) {
        AppMethodBeat.i(7498);
        Intent intent = new Intent(context, GrowthListActivity.class);
        context.startActivity(intent);
        AppMethodBeat.o(7498);
    }


    /**
     * 去帮助中心页面
     */
    public static void nextHelpCenter(Context context) {
        AppMethodBeat.i(7499);
        Intent intent = new Intent(context, WebViewActivity.class);
        context.startActivity(intent);
        AppMethodBeat.o(7499);
    }

    /**
     * 进入排行榜页面
     */
    public static void nextRank(Activity activity) {

        AppMethodBeat.i(7500);
        // The jump is not done here; it depends on whatever handles this event name. The activity
        // is finished unconditionally, whether or not anything handles the event.
        EventBusUtil.sendMsg(new EventMsg("EVENT_JUMP_TO_RANK"));
        activity.finish();
        AppMethodBeat.o(7500);
    }

    /**
     * 进入作业页面
     */
    public static void nextHomeWork(Activity activity) {

        AppMethodBeat.i(7501);
        EventBusUtil.sendMsg(new EventMsg("EVENT_JUMP_TO_HOME_WORK"));
        activity.finish();
        AppMethodBeat.o(7501);
    }

    /**
     * 进入首页
     */
    public static void nextHomePage(Activity activity) {

        AppMethodBeat.i(7502);
        EventBusUtil.sendMsg(new EventMsg("EVENT_JUMP_TO_HOME_PAGE"));
        activity.finish();
        AppMethodBeat.o(7502);
    }


    /**
     * 进入题库
     */
    public static void nextSubjectDetail(final Activity activity) {
        AppMethodBeat.i(7504);
        // Showing a dialog fragment on a destroyed activity would fail, so this returns early. The
        // AppMethodBeat.o call before the return keeps the i/o pair balanced.
        if (Utils.isActivityDestroyed(activity)) {
            AppMethodBeat.o(7504);
            return;
        }
        // Only AppCompatActivity offers getSupportFragmentManager, which the dialog needs. Any
        // other Activity type falls through and nothing is shown.
        if (activity instanceof AppCompatActivity) {
            TaskTipsDialogFragment dialogFragment = new TaskTipsDialogFragment();
            dialogFragment.setOnConfirmClickListener(v -> {
                AppMethodBeat.i(7510);
                // 优先数学(2)，没有则科学(4)
                int subjectId = 2;
                // Example: with subject ids [4, 7], checkScience(2) is false and checkScience(4)
                // is true, so subjectId becomes 4. With [2, 4] it stays 2, and with [7] it becomes
                // -1.
                boolean hasMath = checkScience(subjectId);
                if (!hasMath) {
                    boolean hasScience = checkScience(4);
                    if (hasScience) {
                        subjectId = 4;
                    } else {
                        subjectId = -1;
                    }
                }

                // -1 means neither subject exists. The code records the click, shows a toast and
                // returns without starting SubjectActivity.
                if (subjectId == -1) {
                    CustomToast.show("该学生无数学和科学科目!!");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    AppMethodBeat.o(7510);
                    return;
                }

                Intent intent = new Intent(activity, SubjectActivity.class);
                // The chosen id, either 2 or 4 at this point, travels under the SUBJECT_ID extra
                // key.
                intent.putExtra("SUBJECT_ID", subjectId);
                activity.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(7510);
            }).setCancelable(false);

            dialogFragment.show(((AppCompatActivity) activity).getSupportFragmentManager());
        }
        AppMethodBeat.o(7504);


    }


    /**
     * Works for any subject id. It copies the ids from BookCityManager's current subject list and
     * tests membership. A null list counts as empty, so the result is false, and duplicate ids
     * make no difference.
     */
    public static boolean checkScience(int subjectId) {
        AppMethodBeat.i(7505);

        List<QuestionUserTypeBean> questionUserTypeBeanList = BookCityManager.getInstance().getSubjectList();
        List<Integer> subjectIdList = new ArrayList<>();
        for (int i = 0; questionUserTypeBeanList != null && i < questionUserTypeBeanList.size(); i++) {

            subjectIdList.add(questionUserTypeBeanList.get(i).getId());
        }

        boolean contains = subjectIdList.contains(subjectId);
        AppMethodBeat.o(7505);
        return contains;
    }

    /**
     * 进入pk首页
     */
    public static void nextPkHomePage(Activity activity) {
        AppMethodBeat.i(7506);
        PkRouter.nextHomePk(activity);
        AppMethodBeat.o(7506);
    }

    /**
     * 我的学习
     */
    public static void nextMyStudyInfo(Activity context) {

        AppMethodBeat.i(7508);
        Intent intent = new Intent(context, MyStudyInfoActivity.class);
        context.startActivity(intent);
        AppMethodBeat.o(7508);
    }
}
