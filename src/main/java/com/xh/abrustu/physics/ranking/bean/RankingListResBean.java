/*
 * Holds the response of a ranking-list request: RankingModel's GET callback receives it as its
 * typed result and passes it to the presenter. It carries last week's student id and name, one
 * StudentRankBean entry, tag and rank-type strings, and a list of StudentRankDtosBean entries. The
 * two nested classes declare the same fields. Accessors are plain getters and setters with no
 * validation, except that the class-name getters never return null.
 */
package com.xh.abrustu.physics.ranking.bean;

import java.util.List;

/**
 * 功能描述：排行榜返回实体类
 */
public class RankingListResBean {
        /**
         * A primitive int, so it reads 0 until a setter fills it; the other int and double fields
         * below default to 0 the same way.
         */
        private int lastWeekStudentId;
        private String lastWeekStudentName;
        /**
         * A single entry of the same shape as the list items, kept apart from studentRankDtos; it
         * stays null if never set.
         */
        private StudentRankBean studentRank;

    public int getLastWeekStudentId() {
        return lastWeekStudentId;
    }

    public void setLastWeekStudentId(int lastWeekStudentId) {
        this.lastWeekStudentId = lastWeekStudentId;
    }

    public String getLastWeekStudentName() {
        return lastWeekStudentName;
    }

    public void setLastWeekStudentName(String lastWeekStudentName) {
        this.lastWeekStudentName = lastWeekStudentName;
    }

    public StudentRankBean getStudentRank() {
        return studentRank;
    }

    public void setStudentRank(StudentRankBean studentRank) {
        this.studentRank = studentRank;
    }

    /**
     * tag and rankType are stored as given; nothing in this class interprets their values.
     */
    private String tag;

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        private String rankType;

        public String getRankType() {
            return rankType;
        }

        public void setRankType(String rankType) {
            this.rankType = rankType;
        }

        /**
         * The getter returns the stored list itself, not a copy, so edits a caller makes to the
         * list or its entries are seen by later readers of this bean; it is null when unset.
         */
        private List<StudentRankDtosBean> studentRankDtos;

        public List<StudentRankDtosBean> getStudentRankDtos() {
            return studentRankDtos;
        }

        public void setStudentRankDtos(List<StudentRankDtosBean> studentRankDtos) {
            this.studentRankDtos = studentRankDtos;
        }

        /**
         * One student's ranking row. Its fields match StudentRankDtosBean, but the two are
         * separate types: an instance of one cannot stand in for the other, and a field added to
         * one is not added to the other.
         */
        public static class StudentRankBean {
        /**
         * accuracy is kept as a String, not a number, so its format is whatever the setter or
         * response supplied.
         */
        private String accuracy;
        private int studentId;
        private String studentName;
        private int levelOrCount;
        /**
         * integral is the only double field; all other numeric fields are int.
         */
        private double integral;
        private int praise;
        /**
         * rankFloat and rank are set independently; this bean never derives one from the other.
         */
        private int rankFloat;
        private int rank;
        /**
         * isPraise is an int rather than a boolean, and the bean places no limit on its range.
         */
        private int isPraise;
        private int classId;
        private String className;
        private int wordsCount;

        public String getAccuracy() {
            return accuracy;
        }

        public void setAccuracy(String accuracy) {
            this.accuracy = accuracy;
        }

        public int getStudentId() {
            return studentId;
        }

        public void setStudentId(int studentId) {
            this.studentId = studentId;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public int getLevelOrCount() {
            return levelOrCount;
        }

        public void setLevelOrCount(int levelOrCount) {
            this.levelOrCount = levelOrCount;
        }

        public double getIntegral() {
            return integral;
        }

        public void setIntegral(double integral) {
            this.integral = integral;
        }

        public int getPraise() {
            return praise;
        }

        public void setPraise(int praise) {
            this.praise = praise;
        }

        public int getRankFloat() {
            return rankFloat;
        }

        public void setRankFloat(int rankFloat) {
            this.rankFloat = rankFloat;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public int getIsPraise() {
            return isPraise;
        }

        public void setIsPraise(int isPraise) {
            this.isPraise = isPraise;
        }

        public int getClassId() {
            return classId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        /**
         * Maps a null className to "", so callers can display or concatenate it without a null
         * check; the field itself stays null. Example: if setClassName was never called,
         * getClassName() returns "".
         */
        public String getClassName() {
            return className==null?"":className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public int getWordsCount() {
            return wordsCount;
        }

        public void setWordsCount(int wordsCount) {
            this.wordsCount = wordsCount;
        }
    }

    /**
     * Element type of studentRankDtos, and the type that IRankingPresenter.praise takes together
     * with a position.
     */
    public static class StudentRankDtosBean {
        private String accuracy;
        private int studentId;
        private String studentName;
        private int levelOrCount;
        private double integral;
        private int praise;
        private int rankFloat;
        private int rank;
        private int isPraise;
        private int classId;
        private String className;
        private int wordsCount;

        public String getAccuracy() {
            return accuracy;
        }

        public void setAccuracy(String accuracy) {
            this.accuracy = accuracy;
        }

        public int getStudentId() {
            return studentId;
        }

        public void setStudentId(int studentId) {
            this.studentId = studentId;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public int getLevelOrCount() {
            return levelOrCount;
        }

        public void setLevelOrCount(int levelOrCount) {
            this.levelOrCount = levelOrCount;
        }

        public double getIntegral() {
            return integral;
        }

        public void setIntegral(double integral) {
            this.integral = integral;
        }

        public int getPraise() {
            return praise;
        }

        public void setPraise(int praise) {
            this.praise = praise;
        }

        public int getRankFloat() {
            return rankFloat;
        }

        public void setRankFloat(int rankFloat) {
            this.rankFloat = rankFloat;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public int getIsPraise() {
            return isPraise;
        }

        public void setIsPraise(int isPraise) {
            this.isPraise = isPraise;
        }

        public int getClassId() {
            return classId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public String getClassName() {
            // Same null-to-empty mapping as StudentRankBean.getClassName: an unset className
            // yields "".
            return className==null?"":className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public int getWordsCount() {
            return wordsCount;
        }

        public void setWordsCount(int wordsCount) {
            this.wordsCount = wordsCount;
        }
    }
}
