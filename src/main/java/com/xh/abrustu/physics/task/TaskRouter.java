/*
 * Static navigation helpers for the task screens. Some open a screen directly; others post an
 * EventBus message and then finish the calling activity. Each method brackets its work with an
 * AppMethodBeat.i/o pair that shares one id, and calls o before every return. The subject-detail
 * path first shows a confirm dialog. On confirm, it picks a subject id by asking checkScience
 * about the cached subject list, then opens SubjectActivity with that id.
 */
package com.xh.abrustu.physics.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.physics.bookstore.manager.BookCityManager;
import com.xh.abrustu.physics.homepage.ui.impl.SubjectActivity;
import com.xh.abrustu.physics.knowledgegraph.ui.impl.MyStudyInfoActivity;
import com.xh.abrustu.physics.mine.activity.WebViewActivity;
import com.xh.abrustu.physics.pk.router.PkRouter;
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

    //成长值记录
    public static void nextGrowthList (Context context){
        AppMethodBeat.i(7498);
        context.startActivity(new Intent(context, GrowthListActivity.class));
        AppMethodBeat.o(7498);
    }

    //帮助中心
    public static void nextHelpCenter (Context context){
        AppMethodBeat.i(7499);
        context.startActivity(new Intent(context, WebViewActivity.class));
        AppMethodBeat.o(7499);
    }

    //排行榜
    public static void nextRank (Activity activity){
        AppMethodBeat.i(7500);
        // This does not open the rank screen itself. It only posts the event and closes this
        // activity, so the jump happens only if something that receives the message acts on it.
        EventBusUtil.sendMsg(new EventMsg("EVENT_JUMP_TO_RANK"));
        activity.finish();
        AppMethodBeat.o(7500);
    }

    //随堂练习
    public static void nextHomeWork (Activity activity){
        AppMethodBeat.i(7501);
        EventBusUtil.sendMsg(new EventMsg("EVENT_JUMP_TO_HOME_WORK"));
        activity.finish();
        AppMethodBeat.o(7501);
    }

    //首页
    public static void nextHomePage (Activity activity){
        AppMethodBeat.i(7502);
        EventBusUtil.sendMsg(new EventMsg("EVENT_JUMP_TO_HOME_PAGE"));
        activity.finish();
        AppMethodBeat.o(7502);
    }

    //跳转到学科详情页，先判断学生是否有数学(2)或科学(4)科目
    public static void nextSubjectDetail (Activity activity){
        AppMethodBeat.i(7504);
        // Showing a dialog fragment through a destroyed activity's fragment manager would fail, so
        // the method returns early and does nothing.
        if (Utils.isActivityDestroyed(activity)) {
            AppMethodBeat.o(7504);
            return;
        }
        // Only an AppCompatActivity provides the support fragment manager used below; any other
        // Activity gets no dialog and no navigation.
        if (activity instanceof AppCompatActivity) {
            TaskTipsDialogFragment taskTipsDialogFragment = new TaskTipsDialogFragment();
            taskTipsDialogFragment.setOnConfirmClickListener(v -> {
                AppMethodBeat.i(7509);
                int subject = -1;
                // Subject 2 is checked first, so a student who has both 2 and 4 is sent to 2. With
                // ids [4, 7], the first check fails and subject becomes 4.
                if (checkScience(2)) {

                    subject = 2;
                } else if (checkScience(4)) {
                    subject = 4;
                }

                // If neither subject is present, the user sees a toast and nothing opens. The
                // click is still reported to the tracker before returning.
                if (subject == -1) {
                    CustomToast.show("该学生无数学和科学科目!!");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    AppMethodBeat.o(7509);
                    return;
                }

                Intent intent = new Intent(activity, SubjectActivity.class);
                intent.putExtra("SUBJECT_ID", subject);
                activity.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(7509);
            }).setCancelable(false);
            taskTipsDialogFragment.show(((AppCompatActivity)activity).getSupportFragmentManager());
        }
        AppMethodBeat.o(7504);
    }

    /**
     * Copies each subject's id into a list of Integer and checks membership with boxed equality. A
     * null subject list yields an empty list and false. For example, ids [1, 4] give false for 2
     * and true for 4.
     */
    public static boolean checkScience (int subject) {
        AppMethodBeat.i(7505);
        List<QuestionUserTypeBean> subjectList =
                BookCityManager.getInstance().getSubjectList();
        List<Integer> list = new ArrayList<>();

        for (int i = 0; subjectList != null && i < subjectList.size(); i++) {
            list.add(subjectList.get(i).getId());
        }

        boolean contains = list.contains(subject);
        AppMethodBeat.o(7505);
        return contains;
    }

    //pk 首页
    public static void nextPkHomePage (Activity activity){
        AppMethodBeat.i(7506);
        // Delegates to PkRouter; this wrapper only adds the trace pair around the call.
        PkRouter.nextHomePk(activity);
        AppMethodBeat.o(7506);
    }

    //学情概况
    public static void nextMyStudyInfo (Activity activity){
        AppMethodBeat.i(7507);
        activity.startActivity(new Intent(activity, MyStudyInfoActivity.class));
        AppMethodBeat.o(7507);
     }
}
