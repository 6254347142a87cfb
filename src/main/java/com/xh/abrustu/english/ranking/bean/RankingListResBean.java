/*
 * Holds one parsed ranking response. It carries a single StudentRankBean entry, a list of
 * StudentRankDtosBean entries, a last-week student id and name, a tag and a rankType string.
 * RankingModel hands the parsed bean to the presenter's onRefreshRankingListBack. The two nested
 * entry classes declare the same twelve fields with the same accessors, and both substitute an
 * empty string for a null className.
 */
package com.xh.abrustu.english.ranking.bean;

import java.util.List;

public class RankingListResBean {

    /**
     * As an int field, this reads 0 until a setter or the parser assigns it.
     */
    private int lastWeekStudentId;
    private String lastWeekStudentName;
    /**
     * This is a single entry of its own type, kept apart from the studentRankDtos list, and it
     * stays null if the response never sets it.
     */
    private StudentRankBean studentRank;
    private String tag;

    /**
     * This is kept as a String here, while IRankingPresenter.setRankType takes an int id and a
     * name, so callers convert between the two forms themselves.
     */
    private String rankType;

    /**
     * The getter returns this same list reference, so changing the returned list changes this
     * bean's contents, and it is null when never set.
     */
    private List<StudentRankDtosBean> studentRankDtos;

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

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getRankType() {
        return rankType;
    }

    public void setRankType(String rankType) {
        this.rankType = rankType;
    }

    public List<StudentRankDtosBean> getStudentRankDtos() {
        return studentRankDtos;
    }

    public void setStudentRankDtos(List<StudentRankDtosBean> studentRankDtos) {
        this.studentRankDtos = studentRankDtos;
    }

    /**
     * Its fields match StudentRankDtosBean one for one, but the two are distinct classes, so an
     * entry of one type cannot be assigned to the other and has to be copied field by field.
     */
    public static class StudentRankBean {

        /**
         * This is held as a String rather than a number, so any arithmetic or sorting on it needs
         * parsing first.
         */
        private String accuracy;
        private int classId;
        private String className;
        /**
         * This is the only double field, and every other numeric field is an int.
         */
        private double integral;
        private int isPraise;
        private int levelOrCount;
        private int praise;
        private int rank;
        private int rankFloat;
        private int studentId;
        private String studentName;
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
         * An unset or null className comes back as an empty string, so text display needs no null
         * check, but accuracy and studentName are returned as stored and may be null.
         */
        public String getClassName() { return className==null?"":className; }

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
     * This is the element type of studentRankDtos, and IRankingPresenter.praise takes an entry of
     * this type together with an int index.
     */
    public static class StudentRankDtosBean {

        private String accuracy;
        private int classId;
        private String className;
        private double integral;
        private int isPraise;
        private int levelOrCount;
        private int praise;
        private int rank;
        private int rankFloat;
        private int studentId;
        private String studentName;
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
         * It substitutes an empty string for null, as StudentRankBean.getClassName does.
         */
        public String getClassName() { return className==null?"":className; }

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
