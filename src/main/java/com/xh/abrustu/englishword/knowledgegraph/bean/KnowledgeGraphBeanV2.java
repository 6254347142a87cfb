/*
 * Holds the parsed form of a knowledge-graph response: a status code and message wrapping a body.
 * In the V2 shape, the body holds a history result, and that result holds a list of
 * KnowledgeGraphNodeBeanN tree nodes along with grade, book-version and subject ids.
 * ResponseBodyBean is a separate body shape that carries a version number, a book version and a
 * list of changed nodes. Setters on the V2 nested types return this so calls can chain, while the
 * outer class and ResponseBodyBean use void setters. The classes only store values and perform no
 * validation or defaulting.
 */
package com.xh.abrustu.englishword.knowledgegraph.bean;

import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;

import java.util.List;

/**
 * 获取知识图谱接口返回实体类V2
 */
public class KnowledgeGraphBeanV2 {

    /**
     * code : 0
     * message : 操作成功
     * responseBody : {"historyGameKnowledgeTreeResult":{"bookVersion":3,"gradeId":8,"studentKnowledgeTreeDtoList":[{"knowledgePointChildren":[{"knowledgePointName":"你","mastery":1},{"knowledgePointName":"我","mastery":0.98},{"knowledgePointName":"他","mastery":0.1},{"knowledgePointName":"她","mastery":0.5}],"knowledgePointName":"实词","mastery":0.791},{"knowledgePointChildren":[{"knowledgePointName":"时间、原因状语从句","mastery":0.9},{"knowledgePointName":"地点、方式状语从句","mastery":0.3},{"knowledgePointName":"条件","mastery":0.12},{"knowledgePointName":"状语从句","mastery":0.76}],"knowledgePointName":"从句","mastery":0.513},{"knowledgePointChildren":[{"knowledgePointName":"时间、原因状语从句","mastery":0.9},{"knowledgePointName":"地点、方式状语从句","mastery":0.3},{"knowledgePointName":"条件","mastery":0.12}],"knowledgePointName":"状语从句","mastery":0.8}],"subject":2}}
     */
    private int code;
    /**
     * Free text paired with code; nothing here checks or interprets it.
     */
    private String message;
    /**
     * Stays null until set or filled by a parser, and nothing here creates a default body, so
     * callers must null-check each level before reading the history result or its node list.
     */
    private ResponseBodyBeanV2 responseBody;

    /**
     * The field is a primitive int, so a response that omits code reads as 0, which cannot be told
     * apart from an explicit 0.
     */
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
     * Declared static, so it can be created without an enclosing KnowledgeGraphBeanV2, unlike
     * HistoryGameKnowledgeTreeResult below.
     */
    public static class ResponseBodyBeanV2 {
        /**
         * historyGameKnowledgeTreeResult : {"bookVersion":3,"gradeId":8,"studentKnowledgeTreeDtoList":[{"knowledgePointChildren":[{"knowledgePointName":"你","mastery":1},{"knowledgePointName":"我","mastery":0.98},{"knowledgePointName":"他","mastery":0.1},{"knowledgePointName":"她","mastery":0.5}],"knowledgePointName":"实词","mastery":0.791},{"knowledgePointChildren":[{"knowledgePointName":"时间、原因状语从句","mastery":0.9},{"knowledgePointName":"地点、方式状语从句","mastery":0.3},{"knowledgePointName":"条件","mastery":0.12},{"knowledgePointName":"状语从句","mastery":0.76}],"knowledgePointName":"从句","mastery":0.513},{"knowledgePointChildren":[{"knowledgePointName":"时间、原因状语从句","mastery":0.9},{"knowledgePointName":"地点、方式状语从句","mastery":0.3},{"knowledgePointName":"条件","mastery":0.12}],"knowledgePointName":"状语从句","mastery":0.8}],"subject":2}
         */
        private HistoryGameKnowledgeTreeResult historyGameKnowledgeTreeResult;
        /**
         * Integer ids returned by the getter as the same reference; null until set.
         */
        private List<Integer> gradeList;
        /**
         * A list here, while HistoryGameKnowledgeTreeResult.bookVersion is a single Integer and
         * ResponseBodyBean.bookVersion is an int, so the same name has three different types in
         * this file.
         */
        private List<Integer> bookVersion;

        public List<Integer> getGradeList() {
            return gradeList;
        }

        /**
         * Returns this so calls chain, e.g.
         * body.setGradeList(a).setBookVersion(b).setHistoryGameKnowledgeTreeResult(r).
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
     * Declared without static, so each instance belongs to an enclosing KnowledgeGraphBeanV2 and
     * direct construction needs the form outer.new HistoryGameKnowledgeTreeResult().
     */
    public class HistoryGameKnowledgeTreeResult {
        /**
         * bookVersion : 3
         * gradeId : 8
         * studentKnowledgeTreeDtoList : [{"knowledgePointChildren":[{"knowledgePointName":"你","mastery":1},{"knowledgePointName":"我","mastery":0.98},{"knowledgePointName":"他","mastery":0.1},{"knowledgePointName":"她","mastery":0.5}],"knowledgePointName":"实词","mastery":0.791},{"knowledgePointChildren":[{"knowledgePointName":"时间、原因状语从句","mastery":0.9},{"knowledgePointName":"地点、方式状语从句","mastery":0.3},{"knowledgePointName":"条件","mastery":0.12},{"knowledgePointName":"状语从句","mastery":0.76}],"knowledgePointName":"从句","mastery":0.513},{"knowledgePointChildren":[{"knowledgePointName":"时间、原因状语从句","mastery":0.9},{"knowledgePointName":"地点、方式状语从句","mastery":0.3},{"knowledgePointName":"条件","mastery":0.12}],"knowledgePointName":"状语从句","mastery":0.8}]
         * subject : 2
         */


        /**
         * studentKnowledgeTreeDtoList : [{"knowledgePointChildren":[{"knowledgePointName":"你","mastery":1},{"knowledgePointName":"我","mastery":0.98},{"knowledgePointName":"他","mastery":0.1},{"knowledgePointName":"她","mastery":0.5}],"knowledgePointName":"实词","mastery":0.791},{"knowledgePointChildren":[{"knowledgePointName":"时间、原因状语从句","mastery":0.9},{"knowledgePointName":"地点、方式状语从句","mastery":0.3},{"knowledgePointName":"条件","mastery":0.12},{"knowledgePointName":"状语从句","mastery":0.76}],"knowledgePointName":"从句","mastery":0.513},{"knowledgePointChildren":[{"knowledgePointName":"时间、原因状语从句","mastery":0.9},{"knowledgePointName":"地点、方式状语从句","mastery":0.3},{"knowledgePointName":"条件","mastery":0.12}],"knowledgePointName":"状语从句","mastery":0.8}]
         * gradeId : 8
         * bookVersion : 3
         * subject : 2
         */

        private Integer gradeId;
        /**
         * Boxed Integer, so an absent value stays null rather than 0; unboxing into an int without
         * a null check throws.
         */
        private Integer bookVersion;
        /**
         * Boxed like gradeId, so null means the value was not supplied.
         */
        private Integer subject;

        /**
         * Null when not supplied; no unit or format is applied here.
         */
        private Long updateTime;

        /**
         * Top-level nodes of the student's tree, each of which may carry its own children; the
         * getter returns this exact list, so changes made by a caller are visible through this
         * object.
         */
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

        /**
         * Stores the caller's list reference rather than a copy, and returns this for chaining.
         */
        public HistoryGameKnowledgeTreeResult setStudentKnowledgeTreeDtoList(List<KnowledgeGraphNodeBeanN> studentKnowledgeTreeDtoList) {
            this.studentKnowledgeTreeDtoList = studentKnowledgeTreeDtoList;
            return this;
        }
    }

    /**
     * 获取知识图谱接口返回实体类
     */
    public static class ResponseBodyBean {
        /**
         * version : 0
         * bookVersion : 3
         * changes : [{"knowledgePointChildren":[{"knowledgePointChildren":[],"knowledgePointName":"段落总分","knowledgePointType":1,"mastery":1},{"knowledgePointChildren":[],"knowledgePointName":"段落主旨大意","knowledgePointType":1,"mastery":0.7},{"knowledgePointChildren":[],"knowledgePointName":"段落中心句","knowledgePointType":1,"mastery":0.6},{"knowledgePointChildren":[],"knowledgePointName":"试图推演","knowledgePointType":1,"mastery":0},{"knowledgePointChildren":[],"knowledgePointName":"总分","knowledgePointType":2,"mastery":0},{"knowledgePointChildren":[],"knowledgePointName":"上下文对比","knowledgePointType":2,"mastery":0.5},{"knowledgePointChildren":[],"knowledgePointName":"上下文举例","knowledgePointType":2,"mastery":0.4},{"knowledgePointChildren":[],"knowledgePointName":"上下文重复","knowledgePointType":2,"mastery":0.3},{"knowledgePointChildren":[],"knowledgePointName":"上下文逻辑","knowledgePointType":2,"mastery":0.2}],"knowledgePointName":"阅读理解","mastery":0,"subjectId":3},{"knowledgePointChildren":[{"knowledgePointChildren":[],"knowledgePointName":"时不再来","mastery":0.9}],"knowledgePointName":"激励","mastery":0,"subjectId":3}]
         */

        private long version;
        /**
         * A primitive int, so an omitted value reads as 0.
         */
        private int bookVersion;
        /**
         * Changed nodes as KnowledgeGraphNodeBeanN objects; null until set.
         */
        private List<KnowledgeGraphNodeBeanN> changes;

        /**
         * A long, so an omitted version reads as 0.
         */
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

        /**
         * Returns void, so unlike the V2 setters it cannot be chained; the list reference is
         * stored as given.
         */
        public void setChanges(List<KnowledgeGraphNodeBeanN> changes) {
            this.changes = changes;
        }

    }
}
