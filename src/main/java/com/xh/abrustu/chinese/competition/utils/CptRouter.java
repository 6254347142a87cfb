/*
 * Static navigation helpers for the competition screens: each builds an explicit Intent to one
 * activity, puts the caller's values under fixed string keys and starts it from the given Context.
 * The key names are the contract with each target activity, which must read them back by the same
 * strings. A few methods choose the target, or refuse to navigate, based on pattern or matchId.
 * The commitment letter screen is started for a result so its caller gets the outcome back, and
 * two methods log through SocketLogUtils before navigating.
 */
package com.xh.abrustu.chinese.competition.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.competition.activity.CommitmentLetterActivity;
import com.xh.abrustu.chinese.competition.activity.CptAuditionRankActivity;
import com.xh.abrustu.chinese.competition.activity.CptExerciseActivity;
import com.xh.abrustu.chinese.competition.activity.CptMatchRankActivity;
import com.xh.abrustu.chinese.competition.activity.CptQuestionListActivity;
import com.xh.abrustu.chinese.competition.activity.CptWeedMatchRankActivity;
import com.xh.abrustu.chinese.competition.activity.MatchDetailActivity;
import com.xh.abrustu.chinese.competition.activity.TestProgressViewActivity;
import com.xh.abrustu.chinese.competition.view.CptHistoryPromotionRankActivity;
import com.xh.abrustu.chinese.competition.view.CptKnockoutReportCardActivity;
import com.xh.abrustu.chinese.competition.view.CptMatchActivity;
import com.xh.abrustu.chinese.competition.view.CptReportCardActivity;
import com.xh.abrustu.english.competition.view.CptSettlementActivity;
import com.xh.abrustu.chinese.competition.view.SeaElectionDetailActivity;
import com.xh.abrustu.chinese.pk.TdConfig;
import com.xh.common.socketv2.utils.SocketLogUtils;
import com.xh.common.util.CustomToastUtil;

public class CptRouter {
    public static void nextCptExercise(Context context, String pkId, int pattern, String matchId, long sceneEndTime) {
        AppMethodBeat.i(3518);
        // Logged before the activity starts, with the same four values that go into the extras.
        SocketLogUtils.nextCptExercise(pkId, pattern, matchId, sceneEndTime);

        Intent intent = new Intent(context, CptExerciseActivity.class);
        intent.putExtra("pkId", pkId);
        intent.putExtra("pattern", pattern);
        intent.putExtra("matchId", matchId);
        intent.putExtra("sceneEndTime", sceneEndTime);
        context.startActivity(intent);
        AppMethodBeat.o(3518);
    }

    public static void nextCptSettlement(Context context, Bundle bundle) {
        AppMethodBeat.i(3520);
        // The whole bundle is logged and then copied into the intent, so the settlement screen
        // receives exactly the caller's keys.
        SocketLogUtils.nextCptSettlement(bundle);

        Intent intent = new Intent(context, CptSettlementActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
        AppMethodBeat.o(3520);
    }

    public static void nextCptMatch(Context context, String matchId, long sceneEndTime, Long sceneStartInterval, int pattern) {
        AppMethodBeat.i(3521);
        // Pattern 5 is refused with an error toast and no navigation; every other pattern value
        // goes through.
        if (pattern == 5) {
            CustomToastUtil.showErrorToast("赛事类型错误，无法启动赛事匹配");
            AppMethodBeat.o(3521);
            return;
        }

        Intent intent = new Intent(context, CptMatchActivity.class);
        intent.putExtra("matchId", matchId);
        intent.putExtra("sceneEndTime", sceneEndTime);
        // sceneStartInterval is a boxed Long, so Java picks the putExtra(String, Serializable)
        // overload: it is stored as a Serializable rather than a long, and may be null.
        intent.putExtra("sceneStartInterval", sceneStartInterval);
        intent.putExtra("pattern", pattern);
        context.startActivity(intent);
        AppMethodBeat.o(3521);
    }

    public static void nextCptReportCard(Context context, String matchId, Integer roundNum) {
        AppMethodBeat.i(3522);
        Intent intent = new Intent(context, CptReportCardActivity.class);
        intent.putExtra("matchId", matchId);
        // roundNum is an Integer, so it too goes in as a Serializable extra and may be null;
        // nextCptKnockoutReportCard does the same with roundNum and nowScene.
        intent.putExtra("roundNum", roundNum);
        context.startActivity(intent);
        AppMethodBeat.o(3522);
    }

    public static void nextCptKnockoutReportCard(Context context, String matchId, Integer roundNum, Integer nowScene) {
        AppMethodBeat.i(3523);
        Intent intent = new Intent(context, CptKnockoutReportCardActivity.class);
        intent.putExtra("matchId", matchId);
        intent.putExtra("roundNum", roundNum);
        intent.putExtra("nowScene", nowScene);
        context.startActivity(intent);
        AppMethodBeat.o(3523);
    }

    /**
     * Unlike nextCptKnockoutReportCard, roundNum and nowScene are primitive ints here, so they are
     * stored as int extras.
     */
    public static void nextHistoryPromotionRank(Context context, String matchId, int roundNum, int nowScene, int pattern) {
        AppMethodBeat.i(3524);
        Intent intent = new Intent(context, CptHistoryPromotionRankActivity.class);
        intent.putExtra("matchId", matchId);
        intent.putExtra("roundNum", roundNum);
        intent.putExtra("nowScene", nowScene);
        intent.putExtra("pattern", pattern);
        context.startActivity(intent);
        AppMethodBeat.o(3524);
    }

    public static void nextCptQuestionList(Context context, String matchId, int roundNum, int nowScene) {
        AppMethodBeat.i(3525);
        Intent intent = new Intent(context, CptQuestionListActivity.class);
        intent.putExtra("matchId", matchId);
        intent.putExtra("roundNum", roundNum);
        intent.putExtra("nowScene", nowScene);
        context.startActivity(intent);
        AppMethodBeat.o(3525);
    }

    public static void nextMatchRank(Context context, String matchId, int roundNum, int pattern) {
        AppMethodBeat.i(3526);
        Intent intent = new Intent(context, CptMatchRankActivity.class);
        // The knockout pattern swaps in the other rank screen; extras are added after the swap so
        // they land on the intent that is actually started.
        if (pattern == TdConfig.PATTERN_KNOCKOUT) {
            intent = new Intent(context, CptWeedMatchRankActivity.class);
        }
        intent.putExtra("matchId", matchId);
        intent.putExtra("roundNum", roundNum);
        intent.putExtra("pattern", pattern);
        context.startActivity(intent);
        AppMethodBeat.o(3526);
    }

    public static void nextMatchAuditionRank(Context context, String matchId, String matchName) {
        AppMethodBeat.i(3527);
        Intent intent = new Intent(context, CptAuditionRankActivity.class);
        intent.putExtra("matchId", matchId);
        intent.putExtra("matchName", matchName);
        context.startActivity(intent);
        AppMethodBeat.o(3527);
    }

    public static void nextMatchDetail(Context context, String matchId, int pattern) {
        AppMethodBeat.i(3528);
        // A null or empty matchId makes this a silent no-op.
        if (!TextUtils.isEmpty(matchId)) {
            Intent intent = new Intent(context, MatchDetailActivity.class);
            // Pattern 5 opens the same screen as nextSeaMatchDetail; pattern itself is not passed
            // on as an extra.
            if (pattern == 5) {
                intent = new Intent(context, SeaElectionDetailActivity.class);
            }
            intent.putExtra("matchId", matchId);
            context.startActivity(intent);
        }
        AppMethodBeat.o(3528);
    }

    public static void nextProgressView(Context context) {
        AppMethodBeat.i(3529);
        context.startActivity(new Intent(context, TestProgressViewActivity.class));
        AppMethodBeat.o(3529);
    }

    /**
     * Needs an Activity rather than a Context because it starts for a result; the screen's result
     * comes back to that activity's onActivityResult with request code 110.
     */
    public static void nextCommitmentLetter(Activity activity, String matchId, int roundNum, boolean isShowSign) {
        AppMethodBeat.i(3530);
        Intent intent = new Intent(activity, CommitmentLetterActivity.class);
        intent.putExtra("matchId", matchId);
        intent.putExtra("roundNum", roundNum);
        intent.putExtra("isShowSign", isShowSign);
        activity.startActivityForResult(intent, 110);
        AppMethodBeat.o(3530);
    }

    /**
     * Convenience overload that passes isShowSign as true.
     */
    public static void nextCommitmentLetter(Activity activity, String matchId, int roundNum) {
        AppMethodBeat.i(3531);
        nextCommitmentLetter(activity, matchId, roundNum, true);
        AppMethodBeat.o(3531);
    }

    public static void nextSeaMatchDetail(Context context, String matchId) {
        AppMethodBeat.i(3532);
        Intent intent = new Intent(context, SeaElectionDetailActivity.class);
        intent.putExtra("matchId", matchId);
        context.startActivity(intent);
        AppMethodBeat.o(3532);
    }
}
