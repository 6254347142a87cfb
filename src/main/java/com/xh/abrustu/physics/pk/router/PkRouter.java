/*
 * Static helpers that build an explicit Intent to each PK-related screen, add extras under
 * string-literal keys and start it from the given context. Nothing shared defines these keys, so a
 * renamed key must be changed wherever it is read as well. Most helpers only start a screen;
 * nextPkExercise can also finish the caller. nextMatchPage is the only helper that can return
 * without starting anything.
 */
package com.xh.abrustu.physics.pk.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.networkapi.entity.ChooseSubjectBean;
import com.xh.abrustu.networkapi.entity.PkHomeEntity;
import com.xh.abrustu.physics.competition.activity.MatchListActivity;
import com.xh.abrustu.physics.pk.ChooseSubjectActivity;
import com.xh.abrustu.physics.pk.PKRankActivity;
import com.xh.abrustu.physics.pk.PkExerciseActivity;
import com.xh.abrustu.physics.pk.PkFightHistoryActivity;
import com.xh.abrustu.chinese.pk.PkHomeActivity;
import com.xh.abrustu.physics.pk.PkQuestionListActivity;
import com.xh.abrustu.physics.pk.PkSchoolReportActivity;
import com.xh.abrustu.physics.pk.view.impl.HonorRoomActivity;
import com.xh.abrustu.physics.pk.view.impl.PKMatchActivity;
import com.xh.abrustu.physics.pk.view.impl.PKMilestoneActivity;
import com.xh.brush.util.BrushToastUtil;
import com.xh.common.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * pk页面路由跳转处理
 */
public class PkRouter {

    /**
     * Public, static and mutable, so a value set anywhere lasts for the whole process.
     */
    public static boolean openTest = false;

    /**
     * 跳转pk练习
     */
    public static void nextPkExercise(Context context,boolean isFinishActivity) {
        AppMethodBeat.i(6621);
        Intent intent = new Intent(context, PkExerciseActivity.class);
        context.startActivity(intent);
        // The caller is finished only when it is an Activity and isFinishActivity is true; any
        // other context ignores the flag.
        if (context instanceof Activity) {
            if(isFinishActivity){
                ((Activity) context).finish();
            }
        }
        AppMethodBeat.o(6621);
    }

    /**
     * 跳转到PK排行
     */
    public static void nextPkRank(Context context, PkHomeEntity pkHomeEntity) {
        AppMethodBeat.i(6623);
        Intent intent = new Intent(context, PKRankActivity.class);
        // pkHomeEntity is dereferenced without a check here, so it must not be null, unlike in
        // nextPkHonorRoom.
        intent.putExtra("SEASON_TYPE", pkHomeEntity.getSeason());
        context.startActivity(intent);
        AppMethodBeat.o(6623);
    }

    /**
     * 跳转到对战记录
     */
    public static void nextPkHistory(Context context) {
        AppMethodBeat.i(6625);
        Intent intent = new Intent(context, PkFightHistoryActivity.class);
        context.startActivity(intent);
        AppMethodBeat.o(6625);
    }

    /**
     * 跳转到荣耀室
     */
    public static void nextPkHonorRoom(Context context, PkHomeEntity pkHomeEntity) {
        AppMethodBeat.i(6628);
        Intent intent = new Intent(context, HonorRoomActivity.class);
        // With a null entity, HonorRoomActivity is still started, but with no extras at all.
        if (pkHomeEntity != null) {
            // The list is cast to ArrayList, so the entity must hold an ArrayList at runtime; any
            // other List type throws ClassCastException.
            intent.putParcelableArrayListExtra("KEY_PK_SEASON_LIST", (ArrayList<? extends Parcelable>) pkHomeEntity.getSeasonDtoList());
            if (!Utils.isListEmpty(pkHomeEntity.getHeadImg())) {
                // Only the first head image and the first honor image are passed; an empty list
                // leaves its key out.
                intent.putExtra("KEY_HEAD_PORTRAIT", pkHomeEntity.getHeadImg().get(0));
            }
            if (!Utils.isListEmpty(pkHomeEntity.getHonorImg())) {
                intent.putExtra("KEY_HEAD_BADGE", pkHomeEntity.getHonorImg().get(0));
            }
            intent.putExtra("KEY_PK_SEASON", pkHomeEntity.getSeason());
        }
        context.startActivity(intent);
        AppMethodBeat.o(6628);
    }

    /**
     * 跳转到PK首页
     */
    public static void nextHomePk(Context context) {
        AppMethodBeat.i(6630);
        Intent intent = new Intent(context, PkHomeActivity.class);
        context.startActivity(intent);
        AppMethodBeat.o(6630);
    }

    /**
     * 跳转到选择学科
     */
    public static void nextChooseSubject(Context context) {
        AppMethodBeat.i(6632);
        Intent intent = new Intent(context, ChooseSubjectActivity.class);
        context.startActivity(intent);
        AppMethodBeat.o(6632);
    }

    /**
     * 跳转到匹配页面
     */
    public static void nextMatchPage(Context context, ChooseSubjectBean chooseSubjectBean) {
        AppMethodBeat.i(6633);
        // chooseSubjectBean must not be null. With no PK patterns, it returns without opening any
        // screen or giving feedback.
        if (Utils.isListEmpty(chooseSubjectBean.getPkPatternDtoList())) {
            AppMethodBeat.o(6633);
            return;
        }
        Intent intent = new Intent(context, PKMatchActivity.class);
        intent.putExtra("KEY_PK_TITLE_NAME", chooseSubjectBean.getTitleName());
        // Only the first pattern's type is sent: for patterns [A, B], KEY_PK_TYPE carries A's
        // type.
        intent.putExtra("KEY_PK_TYPE", chooseSubjectBean.getPkPatternDtoList().get(0).getType());
        intent.putExtra("KEY_SUBJECT_ID", chooseSubjectBean.getSubjectId());
        intent.putExtra("KEY_PK_HIDE_SCORE", chooseSubjectBean.getHideScore());
        intent.putExtra("KEY_STUDENT_GRADE", chooseSubjectBean.getGrade());

        context.startActivity(intent);
        AppMethodBeat.o(6633);
    }

    /**
     * 跳转到恢复匹配界面
     */
    public static void nextRecoverMatchPage(Context context) {
        AppMethodBeat.i(6636);
        Intent intent = new Intent(context, PKMatchActivity.class);
        // Opens the same match screen as nextMatchPage, but with only KEY_MATCH_STATUS set and
        // none of the subject extras.
        intent.putExtra("KEY_MATCH_STATUS", true);
        context.startActivity(intent);
        AppMethodBeat.o(6636);
    }

    /**
     * 跳转到pk成绩单
     */
    public static void nextPkSchoolReport(Context context, String pkId, String pkType) {
        AppMethodBeat.i(6637);
        Intent intent = new Intent(context, PkSchoolReportActivity.class);
        // KEY_PK_TYPE is also the key nextMatchPage uses, so the two share a name on different
        // screens.
        intent.putExtra("KEY_PK_ID", pkId);
        intent.putExtra("KEY_PK_TYPE", pkType);
        context.startActivity(intent);
        AppMethodBeat.o(6637);
    }

    /**
     * 跳转到pk题目列表界面
     */
    public static void nextPkQuestionList(Context context, String currentGameId) {
        AppMethodBeat.i(6640);
        Intent intent = new Intent(context, PkQuestionListActivity.class);
        intent.putExtra("KEY_GAME_ID", currentGameId);
        context.startActivity(intent);
        AppMethodBeat.o(6640);
    }

    /**
     * Wraps BrushToastUtil between the trace enter and exit calls.
     */
    private static void showToast(Context context, String msg) {
        AppMethodBeat.i(6643);
        BrushToastUtil.showToast(context, msg);
        AppMethodBeat.o(6643);
    }

    /**
     * 跳转到pk里程碑列表
     */
    public static void nextMilestone(PkHomeActivity pkHomeActivity, List<PkHomeEntity.SeasonDtoList> seasonDtoList) {
        // Takes a PkHomeActivity instead of a Context, so only that screen can call it. The season
        // list is cast to ArrayList under the same rule as in nextPkHonorRoom.
        AppMethodBeat.i(6644);
        Intent intent = new Intent(pkHomeActivity, PKMilestoneActivity.class);
        intent.putParcelableArrayListExtra("KEY_PK_SEASON_LIST", (ArrayList<? extends Parcelable>) seasonDtoList);
        pkHomeActivity.startActivity(intent);
        AppMethodBeat.o(6644);
    }

    /**
     * 跳转到比赛列表
     */
    public static void toMatchs(Context context) {
        // Starts the match list screen with no extras.
        AppMethodBeat.i(6645);
        Intent intent = new Intent(context, MatchListActivity.class);
        context.startActivity(intent);
        AppMethodBeat.o(6645);
    }

}
