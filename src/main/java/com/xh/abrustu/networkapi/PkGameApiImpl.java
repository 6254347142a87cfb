package com.xh.abrustu.networkapi;

import com.xh.common.listener.AbstractOnApiListener;

import java.util.HashMap;
import java.util.Map;

/**
 * PK game API: the subjects, the season ban, the history, a game's result and its questions. The first
 * argument of some calls is a path prefix (empty for the platform).
 */
public class PkGameApiImpl extends BaseBrushApiImpl {
    private static volatile PkGameApiImpl instance;

    public static PkGameApiImpl getPkGameApi() {
        if (instance == null) {
            synchronized (PkGameApiImpl.class) {
                if (instance == null) {
                    instance = new PkGameApiImpl();
                }
            }
        }
        return instance;
    }

    private String base(String prefix) {
        return (prefix == null ? "" : prefix) + "/api/v1/pk/user/" + getUserId();
    }

    public <T> void getPkSubjectData(AbstractOnApiListener<T> listener) {
        if (!checkUserNotEmpty()) {
            noUser(listener);
            return;
        }
        getRequest(SERVICE_PLATFORM, base("") + "/subjects", null, listener);
    }

    /** Whether the student is banned from PK in the subject this season. */
    public <T> void checkSeasonBan(Integer subjectId, AbstractOnApiListener<T> listener) {
        if (!checkUserNotEmpty()) {
            noUser(listener);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("subjectId", subjectId);
        getRequest(SERVICE_PLATFORM, base("") + "/season/ban", params, listener);
    }

    /** One page (from 1) of the PK history of a subject. */
    public <T> void getPkGameHistoryData(String prefix, Integer subjectId, int pageIndex, int pageSize,
                                         AbstractOnApiListener<T> listener) {
        if (!checkUserNotEmpty()) {
            noUser(listener);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("subjectId", subjectId);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        getRequest(SERVICE_PLATFORM, base(prefix) + "/history", params, listener);
    }

    public <T> void getPkGameResultData(String prefix, String pkId, AbstractOnApiListener<T> listener) {
        if (!checkUserNotEmpty()) {
            noUser(listener);
            return;
        }
        getRequest(SERVICE_PLATFORM, base(prefix) + "/games/" + pkId + "/result", null, listener);
    }

    public <T> void getPkQuestionListData(String gameId, AbstractOnApiListener<T> listener) {
        if (!checkUserNotEmpty()) {
            noUser(listener);
            return;
        }
        getRequest(SERVICE_PLATFORM, base("") + "/games/" + gameId + "/questions", null, listener);
    }
}
