package com.xh.common.http.requests;

import com.xh.common.http.HttpBaseReq;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.requestBean.PatchBookCatalogReqBean;
import com.xh.common.user.UserManager;
import com.xh.networkclient.HttpRequest;

/**
 * Book requests of the book shelf service: the book city's list by grade and subject, the books
 * of the school's own library, and the catalog switches of a book.
 */
public class BookManagerRequest {
    public static final String SERVICE = "SB103011";

    private BookManagerRequest() {
    }

    /** Books of the book city for the request's grade, subject and type (0 student, 1 teacher). */
    public static void getBookCityBookList(Object reqBean, RequestCallBack.HttpCallBack callBack) {
        String url = "/api/v1/bookCity/user/" + UserManager.getInstance().getUserId() + "/bookCity/books";
        HttpBaseReq.requestGet(SERVICE, url, reqBean, callBack);
    }

    /** Books of the school's library, filtered by subject, grade, text book version and stage. */
    public static void getBookList(Object reqBean, RequestCallBack.HttpCallBack callBack) {
        String url = "/api/v1/library/user/" + UserManager.getInstance().getUserId() + "/books";
        HttpBaseReq.requestGet(SERVICE, url, reqBean, callBack);
    }

    /** Stores the on/off switches of a book's catalog entries. */
    public static void patchBookCatalogReq(PatchBookCatalogReqBean reqBean, RequestCallBack.HttpCallBack callBack) {
        String url = "/api/v1/books/" + reqBean.getBookId() + "/catalogs/switch";
        HttpBaseReq.request(SERVICE, HttpRequest.RequestMethod.PATCH, url, reqBean, callBack);
    }
}
