package com.xh.common.http.requests;

import com.xh.common.http.HttpBaseReq;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.requestBean.BookKnowledgeGraphReqBean;
import com.xh.common.http.requestBean.KnowledgeGraphReqBean;

/**
 * Knowledge-graph requests of the depth-study module: the graph by subject and grade, the graph of
 * one book, and the notes of one knowledge point.
 */
public class DepthStudyManagerRequest {

    private DepthStudyManagerRequest() {
    }

    public static void getDepthStudyKnowledgeTree(KnowledgeGraphReqBean reqBean, RequestCallBack.HttpCallBack callBack) {
        HttpBaseReq.requestGet("SA101010", "/api/v1/depthStudy/knowledge/tree", reqBean, callBack);
    }

    public static void getBookDepthKnowledgeTree(BookKnowledgeGraphReqBean reqBean, RequestCallBack.HttpCallBack callBack) {
        HttpBaseReq.requestGet("SA101010", "/api/v1/depthStudy/book/knowledge/tree", reqBean, callBack);
    }

    /** Notes of the knowledge point with the given id. */
    public static void getDepthStudyNoteDetails(String nodeId, KnowledgeGraphReqBean reqBean, RequestCallBack.HttpCallBack callBack) {
        HttpBaseReq.requestGet("SA101010", "/api/v1/depthStudy/knowledge/" + nodeId + "/notes", reqBean, callBack);
    }
}
