/*
 * Holds one exam's summary, such as its name, score, ranks and several counts and status codes,
 * together with a list of per-knowledge-point analysis rows. Every method only reads or writes its
 * own field, so no call order is needed and no value is checked. Until a setter runs, strings,
 * lists and subjectId are null, numeric primitives are 0 and the boolean is false. The nested
 * NodeAnalyzeDtoList uses boxed Double and Integer fields, so each of its numbers can be null,
 * unlike the primitive counts on the outer class.
 */
package com.xh.abrustu.networkapi.entity;

import java.util.List;

/**
 * An exam of the student with its knowledge-point analysis.
 */
public class ExamInfoEntity {
    private String examId;
    private String examName;
    /**
     * Kept as a long rather than an int, so values above 2,147,483,647 fit; the class sets no unit
     * for it.
     */
    private long examTime;
    /**
     * The score is text, not a number, so callers must parse it before any arithmetic and must
     * handle null or non-numeric text themselves.
     */
    private String score;
    /**
     * Ranks and counts are primitive ints and read 0 when never set, which cannot be told apart
     * from a real 0.
     */
    private int classRank;
    private int schoolRank;
    private int wrongQuestionCount;
    private int weaknessNodeCount;
    private int captureSuccessCount;
    private int captureCountWrongQuestion;
    private int assignStatus;
    private int consolidateStatus;
    /**
     * A primitive boolean that reads false both when unset and when set to false.
     */
    private boolean subQuestionStatus;
    private List<NodeAnalyzeDtoList> nodeAnalyzeDtoList;
    /** The subject of the exam; null when the server does not say. */
    private Integer subjectId;

    /**
     * Returns the boxed value, so unboxing it into an int throws NullPointerException when no
     * subject was set.
     */
    public Integer getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(Integer subjectId) {
        this.subjectId = subjectId;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public long getExamTime() {
        return examTime;
    }

    public void setExamTime(long examTime) {
        this.examTime = examTime;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getClassRank() {
        return classRank;
    }

    public void setClassRank(int classRank) {
        this.classRank = classRank;
    }

    public int getSchoolRank() {
        return schoolRank;
    }

    public void setSchoolRank(int schoolRank) {
        this.schoolRank = schoolRank;
    }

    public int getWrongQuestionCount() {
        return wrongQuestionCount;
    }

    public void setWrongQuestionCount(int wrongQuestionCount) {
        this.wrongQuestionCount = wrongQuestionCount;
    }

    public int getWeaknessNodeCount() {
        return weaknessNodeCount;
    }

    public void setWeaknessNodeCount(int weaknessNodeCount) {
        this.weaknessNodeCount = weaknessNodeCount;
    }

    public int getCaptureSuccessCount() {
        return captureSuccessCount;
    }

    public void setCaptureSuccessCount(int captureSuccessCount) {
        this.captureSuccessCount = captureSuccessCount;
    }

    public int getCaptureCountWrongQuestion() {
        return captureCountWrongQuestion;
    }

    public void setCaptureCountWrongQuestion(int captureCountWrongQuestion) {
        this.captureCountWrongQuestion = captureCountWrongQuestion;
    }

    public int getAssignStatus() {
        return assignStatus;
    }

    public void setAssignStatus(int assignStatus) {
        this.assignStatus = assignStatus;
    }

    public int getConsolidateStatus() {
        return consolidateStatus;
    }

    public void setConsolidateStatus(int consolidateStatus) {
        this.consolidateStatus = consolidateStatus;
    }

    /**
     * Returns the same field as getSubQuestionStatus; the two getters are interchangeable.
     */
    public boolean isSubQuestionStatus() {
        return subQuestionStatus;
    }

    public boolean getSubQuestionStatus() {
        return subQuestionStatus;
    }

    public void setSubQuestionStatus(boolean subQuestionStatus) {
        this.subQuestionStatus = subQuestionStatus;
    }

    /**
     * Returns the stored list itself, not a copy, and the setter keeps the caller's reference, so
     * changes through either reference show in this object.
     */
    public List<NodeAnalyzeDtoList> getNodeAnalyzeDtoList() {
        return nodeAnalyzeDtoList;
    }

    public void setNodeAnalyzeDtoList(List<NodeAnalyzeDtoList> nodeAnalyzeDtoList) {
        this.nodeAnalyzeDtoList = nodeAnalyzeDtoList;
    }

    /**
     * Analysis of one knowledge point in the exam.
     */
    public static class NodeAnalyzeDtoList {
        private String nodeId;
        private String nodeName;
        /**
         * errorRate, examMastery and examAvgMastery are boxed Doubles: null means no value, and
         * unboxing a null into a double throws NullPointerException.
         */
        private Double errorRate;
        private Double examMastery;
        private Double examAvgMastery;
        /**
         * Boxed like the rates, so a missing count stays null instead of reading 0.
         */
        private Integer captureCount;
        private Integer finishCapture;

        public String getNodeId() {
            return nodeId;
        }

        public void setNodeId(String nodeId) {
            this.nodeId = nodeId;
        }

        public String getNodeName() {
            return nodeName;
        }

        public void setNodeName(String nodeName) {
            this.nodeName = nodeName;
        }

        public Double getErrorRate() {
            return errorRate;
        }

        public void setErrorRate(Double errorRate) {
            this.errorRate = errorRate;
        }

        public Double getExamMastery() {
            return examMastery;
        }

        public void setExamMastery(Double examMastery) {
            this.examMastery = examMastery;
        }

        public Double getExamAvgMastery() {
            return examAvgMastery;
        }

        public void setExamAvgMastery(Double examAvgMastery) {
            this.examAvgMastery = examAvgMastery;
        }

        public Integer getCaptureCount() {
            return captureCount;
        }

        public void setCaptureCount(Integer captureCount) {
            this.captureCount = captureCount;
        }

        public Integer getFinishCapture() {
            return finishCapture;
        }

        public void setFinishCapture(Integer finishCapture) {
            this.finishCapture = finishCapture;
        }
    }
}
