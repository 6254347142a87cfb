/*
 * Holds a response made of an integer code, a message and a body, with nested types for two body
 * shapes. ResponseBodyBeanV2 carries two integer lists and one HistoryGameKnowledgeTreeResult.
 * That result groups grade, subject and book version numbers, an update time and a list of
 * KnowledgeGraphNodeBeanN nodes. ResponseBodyBean instead pairs a book version and a long version
 * with a list of node changes. The V2 body and tree result setters return the object itself so
 * they can be chained, while the other setters return nothing.
 */
package com.xh.abrustu.chinese.knowledgegraph.bean;

import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;

import java.util.List;

public class KnowledgeGraphBeanV2 {

    private int code;
    private String message;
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

    /**
     * Static, so it can be created without an enclosing response; each setter returns this, so new
     * ResponseBodyBeanV2().setGradeList(grades).setBookVersion(versions) builds a body in one
     * expression.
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
     * Not static, so every instance holds a reference to an enclosing KnowledgeGraphBeanV2, and
     * code outside the outer class must create it as outer.new HistoryGameKnowledgeTreeResult().
     * Its fields are boxed, so any field that is never set reads as null rather than zero.
     */
    public class HistoryGameKnowledgeTreeResult {

        private Integer gradeId;
        private Integer subject;
        private Integer bookVersion;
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

        /**
         * Returns this so calls chain, as in result.setGradeId(g).setSubject(s).setBookVersion(v).
         */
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
     * Static holder whose primitive fields read as 0 until set; its setters return void and cannot
     * be chained.
     */
    public static class ResponseBodyBean {

        private int bookVersion;
        private List<KnowledgeGraphNodeBeanN> changes;
        private long version;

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
