package com.xh.abrustu.networkapi;

import com.xh.abrustu.networkapi.entity.SpellWrongRequest;
import com.xh.common.listener.AbstractOnApiListener;

import java.util.List;

/**
 * Common API: micro lectures, file upload and download, tags, book types and question contents.
 */
public class CommonApiImpl extends BaseBrushApiImpl {
    private static volatile CommonApiImpl instance;

    public static CommonApiImpl getCommonApi() {
        if (instance == null) {
            synchronized (CommonApiImpl.class) {
                if (instance == null) {
                    instance = new CommonApiImpl();
                }
            }
        }
        return instance;
    }

    /** The micro lectures of the home page. */
    public <T> void microService(AbstractOnApiListener<T> listener) {
        getRequest(SERVICE_PLATFORM, "/api/v1/micro/lectures", null, listener);
    }

    /** Uploads a local file; the listener gets its URL. */
    public void uploadFile(String localPath, AbstractOnApiListener<String> listener) {
        upload(localPath, listener);
    }

    /** Downloads a file to the local path; the listener gets the local path. */
    public void downloadFileWithBox(String url, String localPath, AbstractOnApiListener<String> listener) {
        download(url, localPath, listener);
    }

    /** Reports a wrong tag on a question; true when stored. */
    public <T> void wrongTag(SpellWrongRequest request, AbstractOnApiListener<T> listener) {
        postRequest(SERVICE_PLATFORM, "/api/v1/tags/wrong", request, listener);
    }

    /** A catalog tag by its code. */
    public <T> void getRemoteWord(String tagCode, AbstractOnApiListener<T> listener) {
        getRequest("SB103007", "/api/v1/tags/" + tagCode, null, listener);
    }

    /** The types of the books. */
    public <T> void getBookType(List<String> bookIds, AbstractOnApiListener<T> listener) {
        postRequest("SB103011", "/api/v1/books/types", bookIds, listener);
    }

    /** The contents of the questions (request: the question ids). */
    public <T> void getQuestionContentByBookQuestion(Object request, AbstractOnApiListener<T> listener) {
        postRequest("SB103007", "/api/v1/questions/content", request, listener);
    }

    /** The knowledge nodes of the questions. */
    public <T> void getQuestionNodesByIds(List<String> questionIds, AbstractOnApiListener<T> listener) {
        postRequest("SB103007", "/api/v1/questions/nodes", questionIds, listener);
    }
}
