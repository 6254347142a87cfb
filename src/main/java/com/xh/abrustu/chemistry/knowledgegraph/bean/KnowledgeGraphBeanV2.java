/*
 * Plain data holders for a knowledge-graph result. The outer class carries a status code, a
 * message and a ResponseBodyBeanV2 body. That body holds grade and book-version id lists plus one
 * HistoryGameKnowledgeTreeResult, which describes a grade, subject and book version together with
 * its node list and update time. The nested types only store values; nothing is validated or
 * derived.
 */
package com.xh.abrustu.chemistry.knowledgegraph.bean;

import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;

import java.util.List;

public class KnowledgeGraphBeanV2 {

    /**
     * As a primitive int this reads 0 until setCode is called.
     */
    private int code;
    private ResponseBodyBeanV2 responseBody;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResponseBodyBeanV2 getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(ResponseBodyBeanV2 responseBody) {
        this.responseBody = responseBody;
    }

    /**
     * Static nested, so it can be created without an outer instance. Its setters return this so
     * calls chain, e.g. new ResponseBodyBeanV2().setGradeList(g).setBookVersion(b).
     */
    public static class ResponseBodyBeanV2 {

        private List<Integer> gradeList;
        private List<Integer> bookVersion;
        private HistoryGameKnowledgeTreeResult historyGameKnowledgeTreeResult;

        public List<Integer> getGradeList() {
            return gradeList;
        }

        public ResponseBodyBeanV2 setGradeList(List<Integer> gradeList) {
            this.gradeList = gradeList;
            return this;
        }

        public List<Integer> getBookVersion() {
            return bookVersion;
        }

        public ResponseBodyBeanV2 setBookVersion(List<Integer> bookVersion) {
            this.bookVersion = bookVersion;
            return this;
        }

        public HistoryGameKnowledgeTreeResult getHistoryGameKnowledgeTreeResult() {
            return historyGameKnowledgeTreeResult;
        }

        public ResponseBodyBeanV2 setHistoryGameKnowledgeTreeResult(HistoryGameKnowledgeTreeResult historyGameKnowledgeTreeResult) {
            this.historyGameKnowledgeTreeResult = historyGameKnowledgeTreeResult;
            return this;
        }
    }

    /**
     * Declared without static, so each instance is tied to an enclosing KnowledgeGraphBeanV2 and
     * must be created as outer.new HistoryGameKnowledgeTreeResult(). Its setters return this for
     * chaining.
     */
    public class HistoryGameKnowledgeTreeResult{
        private Integer gradeId;
        private Integer subject;
        private Integer bookVersion;
        /**
         * Boxed Long, so it stays null rather than 0 when never set; code that unboxes it has to
         * check for null first.
         */
        private Long updateTime;
        private List<KnowledgeGraphNodeBeanN> studentKnowledgeTreeDtoList;

        public Integer getGradeId() {
            return gradeId;
        }

        public Integer getSubject() {
            return subject;
        }

        public Integer getBookVersion() {
            return bookVersion;
        }

        public Long getUpdateTime() {
            return updateTime;
        }

        public List<KnowledgeGraphNodeBeanN> getStudentKnowledgeTreeDtoList() {
            return studentKnowledgeTreeDtoList;
        }

        public HistoryGameKnowledgeTreeResult setGradeId(Integer gradeId) {
            this.gradeId = gradeId;
            return this;
        }

        public HistoryGameKnowledgeTreeResult setSubject(Integer subject) {
            this.subject = subject;
            return this;
        }

        public HistoryGameKnowledgeTreeResult setBookVersion(Integer bookVersion) {
            this.bookVersion = bookVersion;
            return this;
        }

        public HistoryGameKnowledgeTreeResult setUpdateTime(Long updateTime) {
            this.updateTime = updateTime;
            return this;
        }

        public HistoryGameKnowledgeTreeResult setStudentKnowledgeTreeDtoList(List<KnowledgeGraphNodeBeanN> studentKnowledgeTreeDtoList) {
            this.studentKnowledgeTreeDtoList = studentKnowledgeTreeDtoList;
            return this;
        }
    }

    /**
     * Static body variant that no other type in this file refers to. Unlike ResponseBodyBeanV2 its
     * setters return void and cannot be chained, and its primitive version and bookVersion read 0
     * until set.
     */
    public static class ResponseBodyBean {
        /**
         * version : 0
         * changes : []
         */
        private long version;
        private int bookVersion;
        private List<KnowledgeGraphNodeBeanN> changes;

        public long getVersion() {
            return version;
        }

        public void setVersion(long version) {
            this.version = version;
        }

        public int getBookVersion() {
            return bookVersion;
        }

        public void setBookVersion(int bookVersion) {
            this.bookVersion = bookVersion;
        }

        public List<KnowledgeGraphNodeBeanN> getChanges() {
            return changes;
        }

        public void setChanges(List<KnowledgeGraphNodeBeanN> changes) {
            this.changes = changes;
        }
    }
}
