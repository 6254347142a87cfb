package com.xh.common.http.requests;

import com.xh.common.http.HttpBaseReq;
import com.xh.common.listener.AbstractOnApiListener;
import com.xh.common.user.UserManager;
import com.xh.networkclient.HttpRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Game (competition) requests: drawing the questions of a sea-election match from a book.
 */
public class GameManagerRequest {

    private GameManagerRequest() {
    }

    /** The server's draw as text: {code, bookType, message, ...questions}. */
    public static void selectQuestionForSeaElectionMatch(String matchId, String bookId, AbstractOnApiListener<String> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("matchId", matchId);
        params.put("bookId", bookId);
        String url = "/api/v1/match/user/" + UserManager.getInstance().getUserId() + "/seaElection/questions";
        HttpBaseReq.requestForListener("SA101010", HttpRequest.RequestMethod.GET, url, params, listener);
    }
}
