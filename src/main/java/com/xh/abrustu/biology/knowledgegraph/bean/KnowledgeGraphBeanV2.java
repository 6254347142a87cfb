/*
 * Holds a parsed knowledge-graph response: a status code, a message and a body. The body carries
 * book-version and grade id lists plus one tree result with grade, subject, book version, update
 * time and a list of KnowledgeGraphNodeBeanN nodes. Setters on the body and tree-result classes
 * return this, so values can be set in one chained expression. The outer class and
 * ResponseBodyBean use plain void setters. ResponseBodyBean is a separate shape that pairs a long
 * version and a single book version with a list of changed nodes.
 */
package com.xh.abrustu.biology.knowledgegraph.bean;

import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;

import java.util.List;

public class KnowledgeGraphBeanV2 {
    private int code ;
    private String message ;
    private ResponseBodyBeanV2 responseBody ;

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
     * Setters here return this, so calls such as setGradeList(a).setBookVersion(b) chain on one
     * instance; fields left unset stay null.
     */
    public static class ResponseBodyBeanV2 {

        private List<Integer> bookVersion;
        private List<Integer> gradeList;
        private HistoryGameKnowledgeTreeResult historyGameKnowledgeTreeResult;

        public List<Integer> getGradeList() {
            return gradeList;
        }

        public ResponseBodyBeanV2 setGradeList(List<Integer> gradeList) {
            this.gradeList = gradeList;
            return this ;
        }

        public List<Integer> getBookVersion() {
            return bookVersion;
        }
        public ResponseBodyBeanV2 setBookVersion(List<Integer> bookVersion) {
            this.bookVersion = bookVersion;
            return this ;
        }

        public HistoryGameKnowledgeTreeResult getHistoryGameKnowledgeTreeResult() {
            return historyGameKnowledgeTreeResult;
        }

        public ResponseBodyBeanV2 setHistoryGameKnowledgeTreeResult(HistoryGameKnowledgeTreeResult historyGameKnowledgeTreeResult) {
            this.historyGameKnowledgeTreeResult = historyGameKnowledgeTreeResult;
            return this ;
        }
    }

    /**
     * Declared without static, so each instance is bound to an enclosing KnowledgeGraphBeanV2, and
     * code outside the outer class must create one with outer.new
     * HistoryGameKnowledgeTreeResult(). All fields are boxed and stay null until set.
     */
    public class HistoryGameKnowledgeTreeResult {
        private Integer gradeId;
        private Integer subject;
        private Integer bookVersion;
        /**
         * Boxed Long, so a missing update time reads as null rather than 0, and unboxing it into a
         * long would throw NullPointerException.
         */
        private Long  updateTime ;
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

        public List<KnowledgeGraphNodeBeanN> getStudentKnowledgeTreeDtoList () {
            return studentKnowledgeTreeDtoList ;
        }

        public HistoryGameKnowledgeTreeResult setGradeId(Integer gradeId) {
            this.gradeId = gradeId;
            return this ;
        }

        public HistoryGameKnowledgeTreeResult setSubject(Integer subject) {
            this.subject = subject;
            return this ;
        }

        public HistoryGameKnowledgeTreeResult setBookVersion(Integer bookVersion) {
            this.bookVersion = bookVersion;
            return this ;
        }

        public HistoryGameKnowledgeTreeResult setUpdateTime(Long updateTime){
            this.updateTime = updateTime ;
            return this ;
        }
        public HistoryGameKnowledgeTreeResult setStudentKnowledgeTreeDtoList(List<KnowledgeGraphNodeBeanN> studentKnowledgeTreeDtoList) {
            this.studentKnowledgeTreeDtoList = studentKnowledgeTreeDtoList;
            return this ;
        }
    }


    /**
     * Unlike ResponseBodyBeanV2, version is a primitive long and bookVersion a single int, so both
     * default to 0 when unset; the setters return void and cannot be chained.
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
