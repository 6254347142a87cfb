/*
 * Models a response envelope with an int code, a message and a body. The static ResponseBodyBeanV2
 * body carries grade and book-version id lists plus one HistoryGameKnowledgeTreeResult. That
 * result is a non-static inner class, so creating it with new needs an enclosing
 * KnowledgeGraphBeanV2 instance. Setters in those two nested types return this so calls can be
 * chained, while the outer class and ResponseBodyBean use void setters.
 */
package com.xh.abrustu.physics.knowledgegraph.bean;

import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;

import java.util.List;

public class KnowledgeGraphBeanV2 {

    private int code;
    private String message;
    /**
     * Body of the response; it stays null until set, so readers should check it before use.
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

    /**
     * Declared static, so it can be built without an outer instance, unlike
     * HistoryGameKnowledgeTreeResult below.
     */
    public static class ResponseBodyBeanV2 {
        public List<Integer> getGradeList() {
            return gradeList;
        }

        /**
         * Returns this, so a body can be filled in one chained expression such as
         * setGradeList(a).setBookVersion(b).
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

        /**
         * Lists of ids; the list reference is stored as given, with no copy.
         */
        private List<Integer> gradeList;
        private List<Integer> bookVersion;

        public HistoryGameKnowledgeTreeResult getHistoryGameKnowledgeTreeResult() {
            return historyGameKnowledgeTreeResult;
        }

        public ResponseBodyBeanV2 setHistoryGameKnowledgeTreeResult(HistoryGameKnowledgeTreeResult historyGameKnowledgeTreeResult) {
            this.historyGameKnowledgeTreeResult = historyGameKnowledgeTreeResult;
            return this;
        }

        private HistoryGameKnowledgeTreeResult historyGameKnowledgeTreeResult;
    }

    /**
     * Not static: each instance keeps a hidden reference to the KnowledgeGraphBeanV2 that created
     * it.
     */
    public class HistoryGameKnowledgeTreeResult {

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

        private Integer gradeId;
        private Integer subject;
        private Integer bookVersion;
        /**
         * Boxed Long rather than long, so an unset time reads as null instead of 0.
         */
        private Long updateTime;
        /**
         * Node list is stored by reference, so changes made through the getter are seen by every
         * holder of this result.
         */
        private List<KnowledgeGraphNodeBeanN> studentKnowledgeTreeDtoList;
    }

    /**
     * Separate body shape that pairs a book version and a long version number with the list of
     * changed nodes.
     */
    public static class ResponseBodyBean {

        private int bookVersion;
        /**
         * Primitive long, so it reads 0 until set.
         */
        private long version;

        public long getVersion() {
            return version;
        }

        public void setVersion(long version) {
            this.version = version;
        }

        /**
         * Changed nodes; this is null until setChanges is called.
         */
        private List<KnowledgeGraphNodeBeanN> changes;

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
