/*
 * Data holders for a knowledge-graph response: an envelope with an int code, a message and a
 * ResponseBodyBeanV2 body. The body carries grade and book-version id lists and a
 * HistoryGameKnowledgeTreeResult, which holds a grade, subject, book version, update time and a
 * list of KnowledgeGraphNodeBeanN nodes. The V2 body and the tree result use setters that return
 * this, so calls can be chained, while the envelope and ResponseBodyBean use plain void setters.
 * No field of the envelope has the type ResponseBodyBean; it separately pairs a long version and
 * an int bookVersion with a list of changed nodes.
 */
package com.xh.abrustu.english.knowledgegraph.bean;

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
     * Static nested, so it can be built and filled without an enclosing envelope, and its setters
     * chain, e.g. new ResponseBodyBeanV2().setGradeList(g).setBookVersion(v).
     */
    public static class ResponseBodyBeanV2 {

        private HistoryGameKnowledgeTreeResult historyGameKnowledgeTreeResult;
        /**
         * Both id lists stay null until set, and the setters store the given reference as it is,
         * without checking it.
         */
        private List<Integer> gradeList;
        private List<Integer> bookVersion;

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
     * A non-static inner class, so constructing it directly needs an enclosing
     * KnowledgeGraphBeanV2 instance, as in envelope.new HistoryGameKnowledgeTreeResult().
     */
    public class HistoryGameKnowledgeTreeResult {

        /**
         * Boxed types, so a field that was never set reads as null rather than 0.
         */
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
     * Its primitive version and bookVersion default to 0 when never set, and its void setters
     * cannot be chained like those of the V2 types.
     */
    public static class ResponseBodyBean {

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
