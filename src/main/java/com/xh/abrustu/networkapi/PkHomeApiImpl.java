package com.xh.abrustu.networkapi;

import com.xh.common.listener.AbstractOnApiListener;

/**
 * PK home API: word questions by tag, the head pictures to choose from and the submit of a PK game.
 */
public class PkHomeApiImpl extends BaseBrushApiImpl {
    private static volatile PkHomeApiImpl instance;

    public static PkHomeApiImpl getPkApi() {
        if (instance == null) {
            synchronized (PkHomeApiImpl.class) {
                if (instance == null) {
                    instance = new PkHomeApiImpl();
                }
            }
        }
        return instance;
    }

    /** The word question of a tag. */
    public <T> void getRemoteWord(String tagCode, AbstractOnApiListener<T> listener) {
        getRequest(SERVICE_PLATFORM, "/api/v1/pk/words/" + tagCode, null, listener);
    }

    /** All head pictures and badges the student may choose. */
    public <T> void pictureAll(AbstractOnApiListener<T> listener) {
        if (!checkUserNotEmpty()) {
            noUser(listener);
            return;
        }
        getRequest(SERVICE_PLATFORM, "/api/v1/pk/user/" + getUserId() + "/pictures", null, listener);
    }

    /** Submits a finished PK game. */
    public <T> void submitGame(Object gameBean, AbstractOnApiListener<T> listener) {
        if (!checkUserNotEmpty()) {
            noUser(listener);
            return;
        }
        postRequest(SERVICE_PLATFORM, "/api/v1/pk/user/" + getUserId() + "/games", gameBean, listener);
    }
}
