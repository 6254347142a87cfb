/*
 * Sends GET requests for a word book's catalog on service SA101010. The book id goes into the
 * path, and the query bean differs by side: the class view takes WordsCatologReqBean (class id and
 * held library version), and the student view takes BookVersionReqBean.
 */
package com.xh.common.http.requests;

import com.xh.common.http.HttpBaseReq;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.requestBean.BookVersionReqBean;
import com.xh.common.http.requestBean.WordsCatologReqBean;

/**
 * Catalog requests of the word books: a class's catalog (teacher side) and the student's own.
 */
public class SpellWordsRequestManager {

    /**
     * Only static calls are meant to be used, so instances cannot be made.
     */
    private SpellWordsRequestManager() {
    }

    /**
     * bookId is concatenated into the path unchanged, so it must be set before this call.
     */
    public static void requestCatalogData(String bookId, WordsCatologReqBean reqBean, RequestCallBack.HttpCallBack callBack) {
        HttpBaseReq.requestGet("SA101010", "/api/v1/words/books/" + bookId + "/catalogs", reqBean, callBack);
    }

    /**
     * Same book path as requestCatalogData with a /student suffix; only the bean type and path
     * differ.
     */
    public static void requestStudentCatalogData(String bookId, BookVersionReqBean reqBean, RequestCallBack.HttpCallBack callBack) {
        HttpBaseReq.requestGet("SA101010", "/api/v1/words/books/" + bookId + "/student/catalogs", reqBean, callBack);
    }
}
