/*
 * Static navigation helpers for the competition screens. Each one builds an explicit Intent for a
 * single activity, attaches its arguments as extras under fixed string keys, and starts it from
 * the given Context. The key strings must match what the target activity reads. A few methods also
 * choose between two activities by pattern, refuse to navigate on bad input, log the hop through
 * SocketLogUtils, or start for a result.
 */
package com.xh.abrustu.physics.competition.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.physics.competition.activity.CommitmentLetterActivity;
import com.xh.abrustu.physics.competition.activity.CptAuditionRankActivity;
import com.xh.abrustu.physics.competition.activity.CptExerciseActivity;
import com.xh.abrustu.physics.competition.activity.CptMatchRankActivity;
import com.xh.abrustu.physics.competition.activity.CptQuestionListActivity;
import com.xh.abrustu.physics.competition.activity.CptWeedMatchRankActivity;
import com.xh.abrustu.physics.competition.activity.MatchDetailActivity;
import com.xh.abrustu.physics.competition.activity.TestProgressViewActivity;
import com.xh.abrustu.physics.competition.view.CptHistoryPromotionRankActivity;
import com.xh.abrustu.physics.competition.view.CptKnockoutReportCardActivity;
import com.xh.abrustu.physics.competition.view.CptMatchActivity;
import com.xh.abrustu.physics.competition.view.CptReportCardActivity;
import com.xh.abrustu.physics.competition.view.CptSettlementActivity;
import com.xh.abrustu.physics.competition.view.SeaElectionDetailActivity;
import com.xh.abrustu.chinese.pk.TdConfig;
import com.xh.common.socketv2.utils.SocketLogUtils;
import com.xh.common.util.CustomToastUtil;

public class CptRouter {

    /**
     * 跳转至比赛答题界面
     * @param context
     * @param pkId
     */
    public static void nextCptExercise(Context context, String pkId, int pattern, String matchId, long sceneEndTime) {
        AppMethodBeat.i(3523);
        // The jump is logged with all four arguments before the Intent is built, so the log entry
        // exists even if startActivity fails.
        SocketLogUtils.nextCptExercise(pkId, pattern, matchId, sceneEndTime);
        Intent intent = new Intent(context, CptExerciseActivity.class);
        // The keys pkId, pattern, matchId and sceneEndTime are the names the exercise screen has
        // to read back; sceneEndTime is stored as a long.
        intent.putExtra("pkId", pkId);
        intent.putExtra("pattern", pattern);
        intent.putExtra("matchId", matchId);
        intent.putExtra("sceneEndTime", sceneEndTime);
        context.startActivity(intent);
        AppMethodBeat.o(3523);
    }

    /**
     * 跳转至排位赛结算页面
     * @param context
     * @param data
     */
    public static void nextCptSettlement(Context context, Bundle data) {
        AppMethodBeat.i(3525);
        // The same bundle is logged and then attached unchanged.
        SocketLogUtils.nextCptSettlement(data);
        Intent intent = new Intent(context, CptSettlementActivity.class);
        // putExtras copies every key of the bundle, so the settlement screen receives whatever the
        // caller packed.
        intent.putExtras(data);
        context.startActivity(intent);
        AppMethodBeat.o(3525);
    }

    /**
     * 跳转至比赛匹配界面
     * @param context
     * @param matchId
     * @param sceneEndTime
     * @param sceneStartInterval
     * @param pattern
     */
    public static void nextCptMatch(Context context, String matchId, long sceneEndTime, Long sceneStartInterval, int pattern) {
        AppMethodBeat.i(3528);
        // Pattern 5 is refused here: an error toast is shown and no activity starts. Every other
        // pattern value goes through.
        if (pattern == 5) {
            CustomToastUtil.showErrorToast("赛事类型错误，无法启动赛事匹配");
            AppMethodBeat.o(3528);
            return;
        }
        Intent intent = new Intent(context, CptMatchActivity.class);
        intent.putExtra("matchId", matchId);
        intent.putExtra("sceneEndTime", sceneEndTime);
        // sceneStartInterval is a boxed Long, so Java picks the Serializable overload of putExtra,
        // and a null is stored as a null extra rather than failing.
        intent.putExtra("sceneStartInterval", sceneStartInterval);
        intent.putExtra("pattern", pattern);
        context.startActivity(intent);
        AppMethodBeat.o(3528);
    }

    /**
     * 跳转至排位赛成绩单界面
     * @param context
     * @param matchId
     * @param roundNum
     */
    public static void nextCptReportCard(Context context, String matchId, Integer roundNum) {
        AppMethodBeat.i(3530);
        Intent intent = new Intent(context, CptReportCardActivity.class);
        intent.putExtra("matchId", matchId);
        // roundNum is an Integer here but an int in the sibling methods; being boxed, it also goes
        // through the Serializable overload and may be null.
        intent.putExtra("roundNum", roundNum);
        context.startActivity(intent);
        AppMethodBeat.o(3530);
    }

    /**
     * 跳转至淘汰赛成绩单界面
     * @param context
     * @param matchId
     * @param roundNum
     * @param nowScene
     */
    public static void nextCptKnockoutReportCard(Context context,String matchId,Integer roundNum, Integer nowScene) {
        AppMethodBeat.i(3532);
        Intent intent = new Intent(context, CptKnockoutReportCardActivity.class);
        intent.putExtra("matchId", matchId);
        intent.putExtra("roundNum", roundNum);
        // nowScene is added to matchId and roundNum for the knockout report card; both Integers
        // may be null.
        intent.putExtra("nowScene", nowScene);
        context.startActivity(intent);
        AppMethodBeat.o(3532);
    }

    /**
     * 跳转至晋级结果界面
     * @param context
     * @param matchId
     * @param roundNum
     * @param nowScene
     * @param pattern
     */
    public static void nextHistoryPromotionRank(Context context, String matchId, int roundNum, int nowScene, int pattern) {
        AppMethodBeat.i(3534);
        // These arguments are primitive ints, so they are stored as int extras.
        Intent intent = new Intent(context, CptHistoryPromotionRankActivity.class);
        intent.putExtra("matchId", matchId);
        intent.putExtra("roundNum", roundNum);
        intent.putExtra("nowScene", nowScene);
        intent.putExtra("pattern", pattern);
        context.startActivity(intent);
        AppMethodBeat.o(3534);
    }

    /**
     * 跳转至淘汰赛答案界面
     * @param context
     * @param matchId
     * @param roundNum
     * @param nowScene
     */
    public static void nextCptQuestionList(Context context, String matchId, int roundNum, int nowScene) {
        AppMethodBeat.i(3536);
        // Carries matchId, roundNum and nowScene, but not pattern.
        Intent intent = new Intent(context, CptQuestionListActivity.class);
        intent.putExtra("matchId", matchId);
        intent.putExtra("roundNum", roundNum);
        intent.putExtra("nowScene", nowScene);
        context.startActivity(intent);
        AppMethodBeat.o(3536);
    }

    /**
     * 跳转至积分榜界面
     * @param context
     * @param matchId
     * @param roundNum
     * @param pattern
     */
    public static void nextMatchRank(Context context, String matchId, int roundNum, int pattern) {
        AppMethodBeat.i(3538);
        Intent intent = new Intent(context, CptMatchRankActivity.class);
        // The knockout pattern swaps the target to CptWeedMatchRankActivity. The extras below go
        // onto whichever Intent was chosen, so both screens receive the same three keys.
        if(pattern == TdConfig.PATTERN_KNOCKOUT)
            intent = new Intent(context, CptWeedMatchRankActivity.class);
        intent.putExtra("matchId", matchId);
        intent.putExtra("roundNum", roundNum);
        intent.putExtra("pattern", pattern);
        context.startActivity(intent);
        AppMethodBeat.o(3538);
    }

    /**
     * 跳转至海选赛排行榜界面
     * @param context
     * @param matchId
     * @param matchName
     */
    public static void nextMatchAuditionRank(Context context, String matchId, String matchName) {
        AppMethodBeat.i(3540);
        // The match name travels with the id.
        Intent intent = new Intent(context, CptAuditionRankActivity.class);
        intent.putExtra("matchId", matchId);
        intent.putExtra("matchName", matchName);
        context.startActivity(intent);
        AppMethodBeat.o(3540);
    }

    /**
     * 跳转至普通赛事详情界面
     * @param context
     * @param matchId
     * @param pattern
     */
    public static void nextMatchDetail(Context context, String matchId, int pattern) {
        AppMethodBeat.i(3543);
        // A null or empty matchId makes this a no-op: nothing is shown and no activity starts.
        if (!TextUtils.isEmpty(matchId)){
            Intent intent = new Intent(context, MatchDetailActivity.class);
            // Pattern 5 opens SeaElectionDetailActivity instead, the same screen
            // nextSeaMatchDetail opens. Pattern itself is not passed on, only matchId.
            if(pattern == 5){
                intent = new Intent(context, SeaElectionDetailActivity.class);
            }
            intent.putExtra("matchId", matchId);
            context.startActivity(intent);
        }
        AppMethodBeat.o(3543);
    }

    public static void nextProgressView(Context context){
        AppMethodBeat.i(3544);
        // Opens TestProgressViewActivity with no extras.
        Intent intent = new Intent(context, TestProgressViewActivity.class);
        context.startActivity(intent);
        AppMethodBeat.o(3544);
    }

    /**
     * 跳转至我的承诺书界面
     * @param activity
     * @param matchId
     * @param roundNum
     * @param isShowSign 是否签名
     */
    public static void nextCommitmentLetter(Activity activity, String matchId, int roundNum, boolean isShowSign) {
        AppMethodBeat.i(3546);
        Intent intent = new Intent(activity, CommitmentLetterActivity.class);
        intent.putExtra("matchId", matchId);
        intent.putExtra("roundNum", roundNum);
        intent.putExtra("isShowSign", isShowSign);
        // The screen starts for a result with request code 110. Only an Activity can call this,
        // and the caller's onActivityResult must check for 110 to pick up the outcome.
        activity.startActivityForResult(intent, 110);
        AppMethodBeat.o(3546);
    }

    public static void nextCommitmentLetter(Activity activity, String matchId, int roundNum) {
        AppMethodBeat.i(3549);
        // Defaults isShowSign to true.
        nextCommitmentLetter(activity, matchId, roundNum, true);
        AppMethodBeat.o(3549);
    }


    /**
     * 跳转至海选赛详情界面
     * @param context
     * @param matchId
     */
    public static void nextSeaMatchDetail(Context context,String matchId) {
        AppMethodBeat.i(3550);
        // Opens the sea election detail directly, without the empty-matchId check that
        // nextMatchDetail makes.
        Intent intent = new Intent(context, SeaElectionDetailActivity.class);
        intent.putExtra("matchId", matchId);
        context.startActivity(intent);
        AppMethodBeat.o(3550);
    }
}
