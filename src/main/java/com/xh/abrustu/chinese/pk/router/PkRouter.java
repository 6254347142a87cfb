/*
 * Builds an Intent for one PK screen, puts in the extras that screen reads, and starts it from the
 * given context. The shared PK screens reach these methods through PkAppRouter.call, which takes
 * the first public method whose name and parameter count match and passes the context first. A
 * second method with the same name and the same count could therefore be picked instead.
 */
package com.xh.abrustu.chinese.pk.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.xh.abrustu.chinese.pk.ChooseSubjectActivity;
import com.xh.abrustu.chinese.pk.PKRankActivity;
import com.xh.abrustu.physics.pk.PkExerciseActivity;
import com.xh.abrustu.chinese.pk.PkFightHistoryActivity;
import com.xh.abrustu.chinese.pk.PkHomeActivity;
import com.xh.abrustu.chinese.pk.PkQuestionListActivity;
import com.xh.abrustu.chinese.pk.PkSchoolReportActivity;
import com.xh.abrustu.chinese.pk.view.impl.HonorRoomActivity;
import com.xh.abrustu.chinese.pk.view.impl.PKMatchActivity;
import com.xh.abrustu.chinese.pk.view.impl.PKMilestoneActivity;
import com.xh.abrustu.networkapi.entity.ChooseSubjectBean;
import com.xh.abrustu.networkapi.entity.PkHomeEntity;
import com.xh.common.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Static navigation helpers to the chinese app's own PK screens; the battle screen (physics') are
 * shared. No Intent here carries FLAG_ACTIVITY_NEW_TASK, so each context is expected to be an
 * Activity.
 */
public class PkRouter {

    public static boolean openTest;

    /**
     * 跳转推练习页面
     */
    public static void nextPkExercise(Context context, boolean finish) {
        // The exercise screen is started before the caller is finished, so the new screen is
        // already launched when the current one closes. A context that is not an Activity is never
        // finished.
        Intent newIntent = new Intent(context, PkExerciseActivity.class);
        context.startActivity(newIntent);
        if (context instanceof Activity && finish) {
            Activity activity = (Activity) context;
            activity.finish();
        }
    }

    /**
     * 跳转到pk排行榜页面
     */
    public static void nextPkRank(Context context, PkHomeEntity entity) {
        // The entity must not be null, because its season is read without a check.
        Intent intent = new Intent(context, PKRankActivity.class);
        intent.putExtra("SEASON_TYPE", entity.getSeason());
       context.startActivity(intent);
    }

    /**
     * 跳转到pk对战记录页面
     *
     * @param context 页面上下文
     */
    public static void nextPkHistory(Context context) {
        Intent panelIntent = new Intent(context, PkFightHistoryActivity.class);
        context.startActivity(panelIntent);
    }

    /**
     * 跳转到pk荣誉墙页面
     *
     * @param context 页面上下文
     */
    public static void nextPkHonorRoom(Context context, PkHomeEntity entity) {
        Intent panelIntent = new Intent(context, HonorRoomActivity.class);
        // With no entity the honour room opens without extras. Its presenter then falls back to
        // the kept head and badge pictures and leaves the first season chosen.
        if (entity == null) {
            context.startActivity(panelIntent);
            return;
        }
        // The season list must really be an ArrayList (or null), or this cast throws.
        // BaseHonorRoomPresenter.init reads these keys.
        panelIntent.putParcelableArrayListExtra("KEY_PK_SEASON_LIST", (ArrayList<? extends Parcelable>) entity.getSeasonDtoList());
        // Only the first head and the first badge picture are passed. When a list is empty, the
        // extra is left out and the kept picture is used.
        if (!Utils.isListEmpty(entity.getHeadImg())) {
            panelIntent.putExtra("KEY_HEAD_PORTRAIT", entity.getHeadImg().get(0));
        }
        if (!Utils.isListEmpty(entity.getHonorImg())) {
            panelIntent.putExtra("KEY_HEAD_BADGE", entity.getHonorImg().get(0));
        }
        // The honour room chooses the season whose number equals this one. If none matches, it
        // keeps the first.
        panelIntent.putExtra("KEY_PK_SEASON", entity.getSeason());

        context.startActivity(panelIntent);
    }

    /**
     * 跳转到pk首页页面
     *
     * @param context 页面上下文
     */
    public static void nextHomePk(Context context) {
        Intent intent = new Intent(context, PkHomeActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到选择科目页面
     *
     * @param context 页面上下文
     */
    public static void nextChooseSubject(Context context) {
        Intent intent = new Intent(context, ChooseSubjectActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转的匹配页面
     *
     * @param context        页面上下文
     * @param chooseSubject 匹配数据
     */
    public static void nextMatchPage(Context context, ChooseSubjectBean chooseSubject) {
        // Without a PK pattern no screen opens and the caller hears nothing. Otherwise only the
        // first pattern's type is sent, the same type PKMatchModel uses for a robot game.
        if (Utils.isListEmpty(chooseSubject.getPkPatternDtoList())) {
            return;
        }
        Intent intent = new Intent(context, PKMatchActivity.class);
        intent.putExtra("KEY_PK_TITLE_NAME", chooseSubject.getTitleName());
        intent.putExtra("KEY_PK_TYPE", chooseSubject.getPkPatternDtoList().get(0).getType());
        intent.putExtra("KEY_SUBJECT_ID", chooseSubject.getSubjectId());
        intent.putExtra("KEY_PK_HIDE_SCORE", chooseSubject.getHideScore());
        intent.putExtra("KEY_STUDENT_GRADE", chooseSubject.getGrade());
        context.startActivity(intent);
    }

    /**
     * 添加pk校内战绩结算跳转
     *
     * @param context 页面上下文
     * @param matchId 比赛id
     * @param pkType  比赛类型
     */
    public static void nextPkSchoolReport(Context context, String matchId, String pkType) {
        Intent intent = new Intent(context, PkSchoolReportActivity.class);
        intent.putExtra("KEY_PK_ID", matchId);
        intent.putExtra("KEY_PK_TYPE", pkType);
        context.startActivity(intent);
    }

    /**
     * 跳转到题单页面
     */
    public static void nextPkQuestionList(Context context, String gameId) {
        Intent intent = new Intent(context, PkQuestionListActivity.class);
        intent.putExtra("KEY_GAME_ID", gameId);
        context.startActivity(intent);
    }

    /**
     * 跳转到里程碑
     */
    public static void nextMilestone(PkHomeActivity mPkHomeActivity, List<PkHomeEntity.SeasonDtoList> seasonDtoList) {
        // This method takes the home activity itself, not any context. Its season list is subject
        // to the same ArrayList rule as the honour room's.
        Intent intent = new Intent(mPkHomeActivity, PKMilestoneActivity.class);
        intent.putParcelableArrayListExtra("KEY_PK_SEASON_LIST", (ArrayList<? extends Parcelable>) seasonDtoList);
        mPkHomeActivity.startActivity(intent);
    }
}
