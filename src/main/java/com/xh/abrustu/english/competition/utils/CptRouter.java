/*
 * Static helpers that each build an explicit Intent to one competition screen, attach string-keyed
 * extras and start it. A few choose the target screen from the pattern value: pattern 5 is refused
 * by the match launcher and redirected to the sea-election detail, and the knockout pattern swaps
 * in a different rank screen. The commitment letter opens for a result with request code 110, and
 * the exercise and settlement jumps are logged through SocketLogUtils before starting. The extra
 * keys are plain strings, so renaming one here requires the same change wherever the screen reads
 * it.
 */
package com.xh.abrustu.english.competition.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.english.competition.activity.CommitmentLetterActivity;
import com.xh.abrustu.english.competition.activity.CptAuditionRankActivity;
import com.xh.abrustu.english.competition.activity.CptExerciseActivity;
import com.xh.abrustu.english.competition.activity.CptMatchRankActivity;
import com.xh.abrustu.english.competition.activity.CptQuestionListActivity;
import com.xh.abrustu.english.competition.activity.CptWeedMatchRankActivity;
import com.xh.abrustu.english.competition.activity.MatchDetailActivity;
import com.xh.abrustu.english.competition.activity.TestProgressViewActivity;
import com.xh.abrustu.english.competition.view.CptHistoryPromotionRankActivity;
import com.xh.abrustu.english.competition.view.CptKnockoutReportCardActivity;
import com.xh.abrustu.english.competition.view.CptMatchActivity;
import com.xh.abrustu.english.competition.view.CptReportCardActivity;
import com.xh.abrustu.english.competition.view.CptSettlementActivity;
import com.xh.abrustu.english.competition.view.SeaElectionDetailActivity;
import com.xh.abrustu.chinese.pk.TdConfig;
import com.xh.common.socketv2.utils.SocketLogUtils;
import com.xh.common.util.CustomToastUtil;

public class CptRouter {

    public static void nextCptExercise(Context context, String pkId, int pattern, String matchId, long sceneEndTime) {
        // Logs the jump before the intent is built, so the log records the same four values that
        // are put into the extras.
        SocketLogUtils.nextCptExercise(pkId, pattern, matchId, sceneEndTime);
        Intent intent = new Intent(context, CptExerciseActivity.class);
        intent.putExtra("pkId", pkId);
        intent.putExtra("pattern", pattern);
        intent.putExtra("matchId", matchId);
        intent.putExtra("sceneEndTime", sceneEndTime);
        context.startActivity(intent);
    }

    public static void nextCptSettlement(Context context, Bundle data) {
        SocketLogUtils.nextCptSettlement(data);
        Intent intent = new Intent(context, CptSettlementActivity.class);
        // Copies every entry of the caller's Bundle into the intent, so the settlement screen
        // receives exactly what the caller packed.
        intent.putExtras(data);
        context.startActivity(intent);
    }

    public static void nextCptMatch(Context context,String matchId,long sceneEndTime,Long sceneStartInterval,int pattern){
        // 海选赛模式(5)不能启动匹配
        if(pattern == 5){
            CustomToastUtil.showErrorToast("赛事类型错误，无法启动赛事匹配");
            return;
        }
        Intent intent = new Intent(context, CptMatchActivity.class);
        intent.putExtra("matchId",matchId);
        intent.putExtra("sceneEndTime",sceneEndTime);
        // The boxed Long selects putExtra's Serializable overload, so a null interval is stored as
        // null rather than failing on unboxing.
        intent.putExtra("sceneStartInterval",sceneStartInterval);
        intent.putExtra("pattern",pattern);
        context.startActivity(intent);
    }
    public static void nextCptReportCard(Context context, String matchId, Integer roundNum) {
        Intent intent = new Intent(context, CptReportCardActivity.class);
        intent.putExtra("matchId",matchId);
        // Integer roundNum likewise picks the Serializable overload, so a null value is stored as
        // is.
        intent.putExtra("roundNum",roundNum);
        context.startActivity(intent);
    }

    public static void nextCptKnockoutReportCard(Context context, String matchId, Integer roundNum, Integer nowScene) {
        Intent intent = new Intent(context, CptKnockoutReportCardActivity.class);
        intent.putExtra("matchId",matchId);
        intent.putExtra("roundNum",roundNum);
        // Same as roundNum: a null nowScene is stored rather than unboxed.
        intent.putExtra("nowScene",nowScene);
        context.startActivity(intent);
    }

    public static void nextHistoryPromotionRank(Context context, String matchId, int roundNum,int nowScene,int pattern) {
        // Uses the same matchId, roundNum and nowScene keys as the report-card screens, but with
        // primitive ints, so these values are never null.
        Intent intent = new Intent(context, CptHistoryPromotionRankActivity.class);
        intent.putExtra("matchId",matchId);
        intent.putExtra("roundNum",roundNum);
        intent.putExtra("nowScene",nowScene);
        intent.putExtra("pattern",pattern);
        context.startActivity(intent);
    }

    public static void nextCptQuestionList(Context context, String matchId, int roundNum, int nowScene) {
        Intent intent = new Intent(context, CptQuestionListActivity.class);
        intent.putExtra("matchId",matchId);
        intent.putExtra("roundNum",roundNum);
        intent.putExtra("nowScene",nowScene);
        context.startActivity(intent);
    }

    public static void nextMatchRank(Context context, String matchId, int roundNum, int pattern) {
        // Starts from the generic rank screen and swaps to the knockout one only when pattern
        // equals TdConfig.PATTERN_KNOCKOUT; both screens receive the same three extras.
        Intent intent = new Intent(context, CptMatchRankActivity.class);
        if(pattern == TdConfig.PATTERN_KNOCKOUT){
            intent = new Intent(context, CptWeedMatchRankActivity.class);
        }
        intent.putExtra("matchId",matchId);
        intent.putExtra("roundNum",roundNum);
        intent.putExtra("pattern",pattern);
        context.startActivity(intent);
    }

    public static void nextMatchAuditionRank(Context context, String matchId, String matchName) {
        Intent intent = new Intent(context, CptAuditionRankActivity.class);
        intent.putExtra("matchId", matchId);
        intent.putExtra("matchName", matchName);
        context.startActivity(intent);
    }

    public static void nextMatchDetail(Context context, String matchId,int pattern) {
        // A null or empty matchId makes the call a no-op, without the toast that nextCptMatch
        // shows when it refuses.
        if(!TextUtils.isEmpty(matchId)){
            Intent intent = new Intent(context, MatchDetailActivity.class);
            // 海选赛模式(5)进入海选赛详情
            if(pattern == 5){
                intent = new Intent(context,SeaElectionDetailActivity.class);
            }
            intent.putExtra("matchId",matchId);
            context.startActivity(intent);
        }
    }

    public static void nextProgressView(Context context) {
        context.startActivity(new Intent(context, TestProgressViewActivity.class));
    }

    /**
     * Starts for a result with request code 110, so the calling Activity must check that code in
     * onActivityResult to learn the outcome; this is why it takes an Activity rather than a
     * Context.
     */
    public static void nextCommitmentLetter(Activity activity,String matchId,int roundNum,boolean isShowSign) {
        Intent intent = new Intent(activity, CommitmentLetterActivity.class);
        intent.putExtra("matchId",matchId);
        intent.putExtra("roundNum",roundNum);
        intent.putExtra("isShowSign",isShowSign);
        activity.startActivityForResult(intent,110);
    }
    /**
     * Overload that always shows the signing part by passing isShowSign as true.
     */
    public static void nextCommitmentLetter(Activity activity,String matchId,int roundNum) {
        nextCommitmentLetter(activity,matchId,roundNum,true);
    }

    /**
     * 跳转海选赛详情
     * @param context 跳转页面所需
     * @param matchId 赛事id
     */
    public static void nextSeaMatchDetail(Context context, String matchId) {
        // Unlike nextMatchDetail, this opens the sea-election detail without checking matchId or
        // pattern.
        Intent intent = new Intent(context,SeaElectionDetailActivity.class);
        intent.putExtra("matchId",matchId);
        context.startActivity(intent);
    }
}
