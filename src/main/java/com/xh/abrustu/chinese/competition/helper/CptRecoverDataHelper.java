package com.xh.abrustu.chinese.competition.helper;

import android.app.Activity;
import android.content.Intent;

import com.xh.common.db.questionBean.PKRound;
import com.xh.common.db.questionBean.PKScene;
import com.xh.common.db.tableBean.PKMatch;
import com.xh.common.pk.CompetitionGameBean;
import com.xh.common.socketv2.utils.SocketLogUtils;

import java.util.List;

/**
 * On the home page: finds a competition game the student left unfinished (the app was closed or
 * crashed during it) or finished without uploading, and reopens its game screen, which goes on
 * with the game while its scene lasts and uploads it otherwise.
 */
public class CptRecoverDataHelper {

    /** Hears whether a game was found (and its screen opened). */
    public interface OnCheckListener {
        void onChecked(boolean recovered);
    }

    public void checkMatchConnection(Activity activity, OnCheckListener listener) {
        boolean recovered = false;
        try {
            if (activity != null && !activity.isFinishing()) {
                // 0: created or in play; 1: played to the end but not uploaded.
                List<CompetitionGameBean> games = CptDatabaseHelper.getInstance().queryGamesByStatus(0, 1);
                if (!games.isEmpty()) {
                    CompetitionGameBean game = games.get(games.size() - 1);
                    long sceneEndTime = sceneEndTime(game.getMatchId());
                    SocketLogUtils.matchInfo("recover cpt game " + game.getPkId() + " sceneEndTime=" + sceneEndTime);
                    // The same extras as CptRouter.nextCptExercise, for the game screen of the
                    // subject app the home page belongs to.
                    Intent intent = new Intent();
                    intent.setClassName(activity, exerciseActivityOf(activity));
                    intent.putExtra("pkId", game.getPkId());
                    intent.putExtra("pattern", game.getPattern() == null ? 0 : game.getPattern());
                    intent.putExtra("matchId", game.getMatchId());
                    intent.putExtra("sceneEndTime", sceneEndTime);
                    activity.startActivity(intent);
                    recovered = true;
                }
            }
        } catch (Exception e) {
            // The home page goes on as usual when the stored games can't be read.
            e.printStackTrace();
        }
        if (listener != null) {
            listener.onChecked(recovered);
        }
    }

    /**
     * The competition game screen of the subject app of the given screen, e.g.
     * com.xh.abrustu.physics.competition.activity.CptExerciseActivity for a physics screen.
     */
    private static String exerciseActivityOf(Activity activity) {
        String name = activity.getClass().getName();
        String prefix = "com.xh.abrustu.";
        String subject = "chinese";
        if (name.startsWith(prefix)) {
            int dot = name.indexOf('.', prefix.length());
            if (dot > 0) {
                subject = name.substring(prefix.length(), dot);
            }
        }
        return prefix + subject + ".competition.activity.CptExerciseActivity";
    }

    /**
     * The end (local clock) of the scene of the stored match that is running now, else of the
     * last scene that started; 0 when the match is not stored (the game screen then uploads).
     */
    private long sceneEndTime(String matchId) {
        PKMatch match = PKMatchHelper.getInstance().getMatch(matchId);
        if (match == null || match.getMatchRoundResponseList() == null) {
            return 0L;
        }
        long now = System.currentTimeMillis() + match.getNowTime();
        long end = 0L;
        for (PKRound round : match.getMatchRoundResponseList()) {
            if (round.getMatchSceneResponseList() == null) {
                continue;
            }
            for (PKScene scene : round.getMatchSceneResponseList()) {
                Long start = scene.getSceneStartTime();
                Long stop = scene.getActualEndTime() != null ? scene.getActualEndTime() : scene.getSceneEndTime();
                if (start != null && stop != null && start <= now) {
                    end = stop;
                }
            }
        }
        // Server time back to the local clock.
        return end == 0L ? 0L : end - match.getNowTime();
    }
}
