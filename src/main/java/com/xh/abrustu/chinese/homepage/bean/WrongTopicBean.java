package com.xh.abrustu.chinese.homepage.bean;

import java.util.List;

/**
 * A page of the student's wrong questions from the wrong-question service: how many there are in
 * all, the page and the questions, each with where and when it was answered wrong and its state
 * (corrected, overcome, note, collected).
 */
public class WrongTopicBean {
    private int total;
    private int pageIndex;
    private int pageSize;
    private List<WrongQuestionDto> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<WrongQuestionDto> getList() {
        return list;
    }

    public void setList(List<WrongQuestionDto> list) {
        this.list = list;
    }

    /**
     * One wrong question: the question (and the book whose database holds it), the game it was
     * answered in, the answer, and its state.
     */
    public static class WrongQuestionDto {
        private String questionId;
        private String bookId;
        private String sourceBookId;
        private String gameId;
        private int subjectId;
        /** 1 homework, 2 own exercise, 3 exam. */
        private int source;
        /** 1 in class, 2 after class. */
        private int practiceScene;
        private long createTime;
        private String studentAnswer;
        private int right;
        /** 0 not corrected, 1 corrected. */
        private int correctStatus;
        /** 0 not overcome, 1 overcome. */
        private int conquerStatus;
        private String note;
        /** 1 collected, 2 not. */
        private int collectType;
        private int typeId;
        /** The question has micro lectures. */
        private boolean lesson;

        public boolean isLesson() {
            return lesson;
        }

        public void setLesson(boolean lesson) {
            this.lesson = lesson;
        }

        public String getQuestionId() {
            return questionId;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public String getBookId() {
            return bookId;
        }

        public void setBookId(String bookId) {
            this.bookId = bookId;
        }

        public String getSourceBookId() {
            return sourceBookId;
        }

        public void setSourceBookId(String sourceBookId) {
            this.sourceBookId = sourceBookId;
        }

        public String getGameId() {
            return gameId;
        }

        public void setGameId(String gameId) {
            this.gameId = gameId;
        }

        public int getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(int subjectId) {
            this.subjectId = subjectId;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public int getPracticeScene() {
            return practiceScene;
        }

        public void setPracticeScene(int practiceScene) {
            this.practiceScene = practiceScene;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getStudentAnswer() {
            return studentAnswer;
        }

        public void setStudentAnswer(String studentAnswer) {
            this.studentAnswer = studentAnswer;
        }

        public int getRight() {
            return right;
        }

        public void setRight(int right) {
            this.right = right;
        }

        public int getCorrectStatus() {
            return correctStatus;
        }

        public void setCorrectStatus(int correctStatus) {
            this.correctStatus = correctStatus;
        }

        public int getConquerStatus() {
            return conquerStatus;
        }

        public void setConquerStatus(int conquerStatus) {
            this.conquerStatus = conquerStatus;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public int getCollectType() {
            return collectType;
        }

        public void setCollectType(int collectType) {
            this.collectType = collectType;
        }

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }
    }
}
