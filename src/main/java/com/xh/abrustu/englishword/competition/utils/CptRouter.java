package com.xh.abrustu.englishword.competition.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.xh.abrustu.chinese.pk.TdConfig;
import com.xh.abrustu.englishword.competition.activity.CommitmentLetterActivity;
import com.xh.abrustu.englishword.competition.activity.CptAuditionRankActivity;
import com.xh.abrustu.englishword.competition.activity.CptExerciseActivity;
import com.xh.abrustu.englishword.competition.activity.CptMatchRankActivity;
import com.xh.abrustu.englishword.competition.activity.CptQuestionListActivity;
import com.xh.abrustu.englishword.competition.activity.CptWeedMatchRankActivity;
import com.xh.abrustu.englishword.competition.activity.MatchDetailActivity;
import com.xh.abrustu.englishword.competition.view.CptHistoryPromotionRankActivity;
import com.xh.abrustu.englishword.competition.view.CptKnockoutReportCardActivity;
import com.xh.abrustu.englishword.competition.view.CptMatchActivity;
import com.xh.abrustu.englishword.competition.view.CptReportCardActivity;
import com.xh.abrustu.englishword.competition.view.SeaElectionDetailActivity;
import com.xh.common.socketv2.utils.SocketLogUtils;
import com.xh.common.util.CustomToastUtil;

/**
 * Starts the competition screens of the englishword app. Every screen that the englishword package holds is
 * started from here with its arguments as intent extras named after the parameters; the screen it
 * has no copy of (settlement) is started through the shared chinese router, which passes the
 * same extras.
 */
public class CptRouter {

    public static void nextCptExercise(Context context, String pkId, int pattern, String matchId, long sceneEndTime) {
        // The jump is logged before the screen starts.
        SocketLogUtils.nextCptExercise(pkId, pattern, matchId, sceneEndTime);

        Intent intent = new Intent(context, CptExerciseActivity.class);
        intent.putExtra("pkId", pkId);
        intent.putExtra("pattern", pattern);
        intent.putExtra("matchId", matchId);
        intent.putExtra("sceneEndTime", sceneEndTime);
        context.startActivity(intent);
    }

    public static void nextCptSettlement(Context context, Bundle bundle) {
        com.xh.abrustu.chinese.competition.utils.CptRouter.nextCptSettlement(context, bundle);
    }

    public static void nextCptMatch(Context context, String matchId, long sceneEndTime, Long sceneStartInterval, int pattern) {
        // Pattern 5 (sea election) cannot be matched: an error toast is shown and nothing starts.
        if (pattern == 5) {
            CustomToastUtil.showErrorToast("赛事类型错误，无法启动赛事匹配");
            return;
        }
        Intent intent = new Intent(context, CptMatchActivity.class);
        intent.putExtra("matchId", matchId);
        intent.putExtra("sceneEndTime", sceneEndTime);
        // A boxed Long goes through the Serializable overload and may be stored as null.
        intent.putExtra("sceneStartInterval", sceneStartInterval);
        intent.putExtra("pattern", pattern);
        context.startActivity(intent);
    }

    public static void nextCptReportCard(Context context, String matchId, Integer roundNum) {
        Intent intent = new Intent(context, CptReportCardActivity.class);
        intent.putExtra("matchId", matchId);
        // Boxed values go through the Serializable overload and may be stored as null.
        intent.putExtra("roundNum", roundNum);
        context.startActivity(intent);
    }

    public static void nextCptKnockoutReportCard(Context context, String matchId, Integer roundNum, Integer nowScene) {
        Intent intent = new Intent(context, CptKnockoutReportCardActivity.class);
        intent.putExtra("matchId", matchId);
        // Boxed values go through the Serializable overload and may be stored as null.
        intent.putExtra("roundNum", roundNum);
        intent.putExtra("nowScene", nowScene);
        context.startActivity(intent);
    }

    public static void nextHistoryPromotionRank(Context context, String matchId, int roundNum, int nowScene, int pattern) {
        Intent intent = new Intent(context, CptHistoryPromotionRankActivity.class);
        intent.putExtra("matchId", matchId);
        intent.putExtra("roundNum", roundNum);
        intent.putExtra("nowScene", nowScene);
        intent.putExtra("pattern", pattern);
        context.startActivity(intent);
    }

    public static void nextCptQuestionList(Context context, String matchId, int roundNum, int nowScene) {
        Intent intent = new Intent(context, CptQuestionListActivity.class);
        intent.putExtra("matchId", matchId);
        intent.putExtra("roundNum", roundNum);
        intent.putExtra("nowScene", nowScene);
        context.startActivity(intent);
    }

    public static void nextMatchRank(Context context, String matchId, int roundNum, int pattern) {
        // The knockout pattern has its own rank screen; the extras are the same for both.
        Class<?> target = pattern == TdConfig.PATTERN_KNOCKOUT ? CptWeedMatchRankActivity.class : CptMatchRankActivity.class;
        Intent intent = new Intent(context, target);
        intent.putExtra("matchId", matchId);
        intent.putExtra("roundNum", roundNum);
        intent.putExtra("pattern", pattern);
        context.startActivity(intent);
    }

    public static void nextMatchAuditionRank(Context context, String matchId, String matchName) {
        Intent intent = new Intent(context, CptAuditionRankActivity.class);
        intent.putExtra("matchId", matchId);
        intent.putExtra("matchName", matchName);
        context.startActivity(intent);
    }

    public static void nextMatchDetail(Context context, String matchId, int pattern) {
        // A null or empty matchId starts nothing.
        if (TextUtils.isEmpty(matchId)) {
            return;
        }
        // Pattern 5 is the sea election, which has its own detail screen; only matchId is passed.
        Class<?> target = pattern == 5 ? SeaElectionDetailActivity.class : MatchDetailActivity.class;
        Intent intent = new Intent(context, target);
        intent.putExtra("matchId", matchId);
        context.startActivity(intent);
    }

    public static void nextCommitmentLetter(Activity activity, String matchId, int roundNum, boolean isShowSign) {
        Intent intent = new Intent(activity, CommitmentLetterActivity.class);
        intent.putExtra("matchId", matchId);
        intent.putExtra("roundNum", roundNum);
        intent.putExtra("isShowSign", isShowSign);
        // The result comes back to the calling activity's onActivityResult with request code 110.
        activity.startActivityForResult(intent, 110);
    }

    public static void nextCommitmentLetter(Activity activity, String matchId, int roundNum) {
        nextCommitmentLetter(activity, matchId, roundNum, true);
    }
}
