/*
 * Singleton that wraps the competition endpoints of the platform service. Every public method
 * first checks for a signed-in user and, if there is none, reports through noUser without sending
 * anything. Otherwise it builds a path, mostly with match(), which puts the match id and user id
 * in it. It then hands the path to getRequest or postRequest of the base class, and the listener
 * receives the answer as its type argument.
 */
package com.xh.abrustu.networkapi;

import com.xh.abrustu.networkapi.entity.CptMatchQuestionRequest;
import com.xh.abrustu.networkapi.entity.CptMatchRankRequest;
import com.xh.common.listener.AbstractOnApiListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Competition API: auditions, rankings, commitment letters, the questions of a round, the student's games and
 * their upload.
 */
public class CptGameApiImpl extends BaseBrushApiImpl {
    /**
     * Volatile so that the double-checked locking in getCptGameApi sees a fully built instance.
     */
    private static volatile CptGameApiImpl instance;

    public static CptGameApiImpl getCptGameApi() {
        if (instance == null) {
            synchronized (CptGameApiImpl.class) {
                if (instance == null) {
                    instance = new CptGameApiImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Example: match m1 and user u7 give /api/v1/match/m1/user/u7; callers check for a user first,
     * because getUserId gives null otherwise.
     */
    private String match(String matchId) {
        return "/api/v1/match/" + matchId + "/user/" + getUserId();
    }

    public <T> void auditionStatus(String matchId, AbstractOnApiListener<T> listener) {
        // The check runs before match(), so no path is built without a user id.
        if (!checkUserNotEmpty()) {
            noUser(listener);
            return;
        }
        getRequest(SERVICE_PLATFORM, match(matchId) + "/audition/status", null, listener);
    }

    /** One page (from 1) of the student's audition games. */
    public <T> void auditionHistory(String matchId, int pageIndex, int pageSize, AbstractOnApiListener<T> listener) {
        if (!checkUserNotEmpty()) {
            noUser(listener);
            return;
        }
        // Both paging values go out as parameters unchanged; no bounds are checked here.
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        getRequest(SERVICE_PLATFORM, match(matchId) + "/audition/history", params, listener);
    }

    public <T> void auditionList(String matchId, AbstractOnApiListener<T> listener) {
        if (!checkUserNotEmpty()) {
            noUser(listener);
            return;
        }
        getRequest(SERVICE_PLATFORM, match(matchId) + "/audition/rank", null, listener);
    }

    /** The audition ranking pop-up of the home page. */
    public <T> void auditionRank(AbstractOnApiListener<T> listener) {
        if (!checkUserNotEmpty()) {
            noUser(listener);
            return;
        }
        // This path has no match id: the user segment comes directly after /match.
        getRequest(SERVICE_PLATFORM, "/api/v1/match/user/" + getUserId() + "/audition/popups", null, listener);
    }

    public <T> void findCommitment(String matchId, int round, AbstractOnApiListener<T> listener) {
        if (!checkUserNotEmpty()) {
            noUser(listener);
            return;
        }
        getRequest(SERVICE_PLATFORM, match(matchId) + "/round/" + round + "/commitment", null, listener);
    }

    /** Stores the signed commitment letter (the uploaded image's URL). */
    public <T> void saveCommitment(String matchId, int round, String url, AbstractOnApiListener<T> listener) {
        if (!checkUserNotEmpty()) {
            noUser(listener);
            return;
        }
        // The only parameter is the commitment image's URL, for example one returned by upload.
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        postRequest(SERVICE_PLATFORM, match(matchId) + "/round/" + round + "/commitment", params, listener);
    }

    public <T> void getMatchFinalRank(String matchId, AbstractOnApiListener<T> listener) {
        if (!checkUserNotEmpty()) {
            noUser(listener);
            return;
        }
        getRequest(SERVICE_PLATFORM, match(matchId) + "/rank/final", null, listener);
    }

    public <T> void getMatchRank(CptMatchRankRequest request, AbstractOnApiListener<T> listener) {
        if (!checkUserNotEmpty()) {
            noUser(listener);
            return;
        }
        // The match id and round go into the path, and the whole request object is also passed as
        // params.
        getRequest(SERVICE_PLATFORM, match(request.getMatchId()) + "/round/" + request.getRoundNumber() + "/rank", request, listener);
    }

    public <T> void getMatchQuestionListData(CptMatchQuestionRequest request, AbstractOnApiListener<T> listener) {
        if (!checkUserNotEmpty()) {
            noUser(listener);
            return;
        }
        // Same pattern as the ranking call: round in the path, request object as params.
        getRequest(SERVICE_PLATFORM, match(request.getMatchId()) + "/round/" + request.getRound() + "/questions", request, listener);
    }

    public <T> void requestStudentGame(String gameId, AbstractOnApiListener<T> listener) {
        if (!checkUserNotEmpty()) {
            noUser(listener);
            return;
        }
        // This path is keyed by user and game id, with no match id.
        getRequest(SERVICE_PLATFORM, "/api/v1/games/" + getUserId() + "/games/" + gameId, null, listener);
    }

    /** Takes the hp reward of a match; the answer is the hp gained. */
    public <T> void rewardHp(String matchId, AbstractOnApiListener<T> listener) {
        if (!checkUserNotEmpty()) {
            noUser(listener);
            return;
        }
        // No parameters are sent; the match and user in the path identify the reward.
        postRequest(SERVICE_PLATFORM, match(matchId) + "/reward/hp", null, listener);
    }

    /** Uploads the student's competition game; true when stored. */
    public <T> void updateCptGame(Object gameBean, AbstractOnApiListener<T> listener) {
        if (!checkUserNotEmpty()) {
            noUser(listener);
            return;
        }
        // The game object is posted unchanged as the params under the user's games path.
        postRequest(SERVICE_PLATFORM, "/api/v1/games/" + getUserId() + "/match/game", gameBean, listener);
    }
}
