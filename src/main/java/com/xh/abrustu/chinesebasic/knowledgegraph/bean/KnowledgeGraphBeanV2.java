/*
 * Holds a result code, a message and a body, with nested holder classes for what the body
 * contains; none of these classes do more than store and return fields. ResponseBodyBeanV2 groups
 * one HistoryGameKnowledgeTreeResult with lists of grade and book-version integers. Both of these
 * classes return this from their setters, so setter calls can be chained. ResponseBodyBean is a
 * separate holder with plain void setters, and no field of KnowledgeGraphBeanV2 refers to it.
 */
package com.xh.abrustu.chinesebasic.knowledgegraph.bean;

import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;

import java.util.List;

public class KnowledgeGraphBeanV2 {

    /**
     * Primitive, so a code that was never set reads as 0 rather than null.
     */
    private int code;
    private String message;
    /**
     * Null until setResponseBody is called, so callers must check it before reaching into it.
     */
    private ResponseBodyBeanV2 responseBody;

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

    public static class ResponseBodyBeanV2 {

        private HistoryGameKnowledgeTreeResult historyGameKnowledgeTreeResult;
        /**
         * gradeList and bookVersion are lists of integers here, whereas
         * HistoryGameKnowledgeTreeResult keeps a single Integer for grade and for book version.
         */
        private List<Integer> gradeList;
        private List<Integer> bookVersion;

        public List<Integer> getGradeList() {
            return gradeList;
        }
        /**
         * Returns this so setters can be chained, e.g. new
         * ResponseBodyBeanV2().setGradeList(a).setBookVersion(b).
         */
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
     * Declared without static, so each instance carries a reference to an enclosing
     * KnowledgeGraphBeanV2, and code outside the class must create it as outer.new
     * HistoryGameKnowledgeTreeResult().
     */
    public class HistoryGameKnowledgeTreeResult {
        /**
         * All fields are boxed types, so each one is null until set, unlike the primitive fields
         * in ResponseBodyBean.
         */
        private Integer bookVersion;
        private Integer gradeId;
        private Integer subject;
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

    public static class ResponseBodyBean {

        /**
         * Primitives default to 0 when never set, while changes defaults to null.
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
