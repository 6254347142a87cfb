/*
 * Static helpers that move the user from the task screen to other screens. Some start an activity
 * directly. Others post an EventMsg on the event bus and then finish the current activity, leaving
 * the actual jump to whatever listens for that message. nextSubjectDetail shows a dialog that
 * cannot be cancelled; on confirm it picks subject 2 or 4 through checkScience, which reads the
 * student's subject list from BookCityManager.
 */
package com.xh.abrustu.chemistry.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.xh.abrustu.chemistry.bookstore.manager.BookCityManager;
import com.xh.abrustu.chemistry.homepage.ui.impl.SubjectActivity;
import com.xh.abrustu.chemistry.knowledgegraph.ui.impl.MyStudyInfoActivity;
import com.xh.abrustu.chemistry.mine.activity.WebViewActivity;
import com.xh.abrustu.chemistry.pk.router.PkRouter;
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
     * 跳转成长列表页
     */
    public static void nextGrowthList(Context mContext) {
        Intent intent = new Intent(mContext, GrowthListActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Starts WebViewActivity with no extras, so the page shown depends entirely on that activity's
     * own defaults.
     */
    public static void nextHelpCenter(Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);
        context.startActivity(intent);
    }

    /**
     * 通知跳转排行页并关闭当前页
     */
    public static void nextRank(Activity activity) {
        // Only posts the jump request and closes this page; opening the rank screen is up to
        // whichever component handles EVENT_JUMP_TO_RANK.
        EventBusUtil.sendMsg(new EventMsg("EVENT_JUMP_TO_RANK"));
        activity.finish();
    }

    /**
     * 通知跳转作业页并关闭当前页
     */
    public static void nextHomeWork(Activity activity) {
        // Same pattern as nextRank: the receiver of EVENT_JUMP_TO_HOME_WORK does the switch.
        EventBusUtil.sendMsg(new EventMsg("EVENT_JUMP_TO_HOME_WORK"));
        activity.finish();
    }

    /**
     * 通知跳转首页并关闭当前页
     */
    public static void nextHomePage(Activity activity) {
        EventBusUtil.sendMsg(new EventMsg("EVENT_JUMP_TO_HOME_PAGE"));
        activity.finish();
    }

    /**
     * 弹出任务提示框，确认后进入数学或科学科目页
     */
    public static void nextSubjectDetail(Activity activity) {
        // Bails out for a finishing or destroyed activity, so no dialog is attached to a page that
        // is going away.
        if (Utils.isActivityDestroyed(activity)) {
            return;
        }

        // Only an AppCompatActivity provides the support fragment manager the dialog needs; any
        // other Activity gets no dialog and no navigation.
        if (activity instanceof AppCompatActivity) {
            TaskTipsDialogFragment fragment = new TaskTipsDialogFragment();
            fragment.setOnConfirmClickListener(v -> {
                // Subject 2 is preferred, 4 is the fallback and -1 means neither exists. Example:
                // subject ids [4, 7] make checkScience(2) false and checkScience(4) true, so 4 is
                // opened; an empty or null list gives -1 and the toast.
                int subjectId = 2;
                if (!checkScience(2)) {
                    subjectId = checkScience(4) ? 4 : -1;
                }
                if (subjectId == -1) {
                    CustomToast.show("该学生无数学和科学科目!!");
                    return;
                }

                Intent it = new Intent(activity, SubjectActivity.class);
                it.putExtra("SUBJECT_ID", subjectId);
                activity.startActivity(it);
            }).setCancelable(false);
            fragment.show(((AppCompatActivity) activity).getSupportFragmentManager());
        }
    }

    /**
     * true,存在该科目，否则不存在
     */
    public static boolean checkScience(int subjectId) {
        // 获取科目列表
        List<QuestionUserTypeBean> subjectList = BookCityManager.getInstance().getSubjectList();
        // A null subject list is treated as empty, so the result is false. The id list is rebuilt
        // on every call, and nextSubjectDetail may call this twice.
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; subjectList != null && i < subjectList.size(); i++) {
            ids.add(subjectList.get(i).getId());
        }
        // The int argument is boxed, and contains compares by equals, so ids match by value.
        return ids.contains(subjectId);
    }

    /**
     * 跳转到PK页
     */
    public static void nextPkHomePage(Activity activity) {
        // Delegates entirely to PkRouter; no checks are done here.
        PkRouter.nextHomePk(activity);
    }

    /**
     * 进入到学习信息页
     */
    public static void nextMyStudyInfo(Activity activity) {
        Intent intent = new Intent(activity, MyStudyInfoActivity.class);
        activity.startActivity(intent);
    }
}
