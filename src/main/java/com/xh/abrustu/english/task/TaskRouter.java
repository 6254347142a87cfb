/*
 * Static navigation helpers for the task screens. Some helpers start an activity directly. The
 * rank, homework and home-page helpers instead post a named event on the event bus and finish the
 * calling activity, so whichever subscriber receives the event does the screen switch. The
 * subject-detail path first shows a confirm dialog, and on confirm picks a subject id by asking
 * checkScience about the bookstore manager's subject list.
 */
package com.xh.abrustu.english.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.xh.abrustu.english.bookstore.manager.BookCityManager;
import com.xh.abrustu.english.homepage.ui.impl.SubjectActivity;
import com.xh.abrustu.english.knowledgegraph.ui.impl.MyStudyInfoActivity;
import com.xh.abrustu.math.mine.activity.WebViewActivity;
import com.xh.abrustu.english.pk.router.PkRouter;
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

    public static void nextGrowthList(Context context) {
        context.startActivity(new Intent(context, GrowthListActivity.class));
    }

    public static void nextHelpCenter(Context context) {
        context.startActivity(new Intent(context, WebViewActivity.class));
    }

    /**
     * The activity is finished right after posting, so it closes even if no subscriber handles the
     * event. The event name must match the string the subscriber expects.
     */
    public static void nextRank(Activity context) {
        EventBusUtil.sendMsg(new EventMsg("EVENT_JUMP_TO_RANK"));
        context.finish();
    }

    public static void nextHomeWork(Activity context) {
        EventBusUtil.sendMsg(new EventMsg("EVENT_JUMP_TO_HOME_WORK"));
        context.finish();
    }

    public static void nextHomePage(Activity activity) {
        EventBusUtil.sendMsg(new EventMsg("EVENT_JUMP_TO_HOME_PAGE"));
        activity.finish();
    }

    public static void nextSubjectDetail(Activity activity) {
        // Returns early for a destroyed activity, because showing a dialog fragment needs a live
        // host and fragment manager.
        if(Utils.isActivityDestroyed(activity)){
            return;
        }
        // Only an AppCompatActivity supplies the support fragment manager the dialog needs, so any
        // other Activity gets neither a dialog nor navigation.
        if (activity instanceof AppCompatActivity){
            TaskTipsDialogFragment dialogFragment = new TaskTipsDialogFragment();
            dialogFragment.setOnConfirmClickListener(v ->{
                // Prefer subject 2, fall back to subject 4
                int subjectId = -1;
                if (checkScience(2)){
                    subjectId = 2;
                }else if (checkScience(4)) {
                    subjectId = 4;
                }
                // -1 survives only when neither id is in the list. For example, ids 3 and 4 yield
                // 4, and ids 2 and 4 yield 2.
                if (subjectId == -1) {
                    CustomToast.show("该学生无数学和科学科目!!");
                    return;
                }
                Intent intent = new Intent(activity, SubjectActivity.class);
                intent.putExtra("SUBJECT_ID", subjectId);
                activity.startActivity(intent);
            }).setCancelable(false);
            dialogFragment.show(((AppCompatActivity)activity).getSupportFragmentManager());
        }
    }

    /**
     * Collects the id of each subject from the manager's list and checks membership. A null list
     * leaves the id list empty, so the result is false. The list is fetched on every call.
     */
    public static boolean checkScience(int subId) {
        List<QuestionUserTypeBean> subList = BookCityManager.getInstance().getSubjectList();
        List<Integer> subIdList = new ArrayList<>();
        for (int i = 0; subList != null && i < subList.size(); i++) {
            subIdList.add(subList.get(i).getId());
        }
        return subIdList.contains(subId);
    }

    public static void nextPkHomePage(Activity activity) {
        PkRouter.nextHomePk(activity);
    }

    public static void nextMyStudyInfo(Activity activity) {
        Intent intent = new Intent(activity, MyStudyInfoActivity.class);
        activity.startActivity(intent);
    }
}
