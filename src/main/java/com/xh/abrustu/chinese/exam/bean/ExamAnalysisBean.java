package com.xh.abrustu.chinese.exam.bean;

/**
 * One exam of the student in the exam analysis list (SA101010 /api/v1/exam/user/{uid}/exams):
 * its score against the paper's maximum, the class rank drawn in the rank line chart, the
 * consolidation status (0 not started, 1 under way, 2 none needed) and the counts of its wrong
 * questions, of captures made on them and of the captured ones now mastered.
 */
public class ExamAnalysisBean {

    private String examId;
    private String examName;
    private Integer subjectId;
    private Double score;
    private Double maxScore;
    private int classRank;
    private Integer consolidate;
    private Integer wrongQuestionCountDef;
    private Integer captureCountWrongQuestionDef;
    private Integer captureSuccessCountDef;
    private long examTime;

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

    public Integer getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(Integer subjectId) {
        this.subjectId = subjectId;
    }

    public Double getScore() {
        return score;
    }

    public void setScore(Double score) {
        this.score = score;
    }

    public Double getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(Double maxScore) {
        this.maxScore = maxScore;
    }

    public int getClassRank() {
        return classRank;
    }

    public void setClassRank(int classRank) {
        this.classRank = classRank;
    }

    public Integer getConsolidate() {
        return consolidate;
    }

    public void setConsolidate(Integer consolidate) {
        this.consolidate = consolidate;
    }

    public Integer getWrongQuestionCountDef() {
        return wrongQuestionCountDef;
    }

    public void setWrongQuestionCountDef(Integer wrongQuestionCountDef) {
        this.wrongQuestionCountDef = wrongQuestionCountDef;
    }

    public Integer getCaptureCountWrongQuestionDef() {
        return captureCountWrongQuestionDef;
    }

    public void setCaptureCountWrongQuestionDef(Integer captureCountWrongQuestionDef) {
        this.captureCountWrongQuestionDef = captureCountWrongQuestionDef;
    }

    public Integer getCaptureSuccessCountDef() {
        return captureSuccessCountDef;
    }

    public void setCaptureSuccessCountDef(Integer captureSuccessCountDef) {
        this.captureSuccessCountDef = captureSuccessCountDef;
    }

    public long getExamTime() {
        return examTime;
    }

    public void setExamTime(long examTime) {
        this.examTime = examTime;
    }
}
