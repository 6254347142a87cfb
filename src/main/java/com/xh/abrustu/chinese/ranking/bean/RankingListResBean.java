/*
 * Holds the response of a ranking-list request: one entry for the current student (studentRank), a
 * list of entries for the ranking itself (studentRankDtos), and list-level values for last week's
 * student, tag and rank type. RankingModel uses this class as the success type of its ranking-list
 * request and passes the result unchanged to presenter.onRefreshRankingListBack. The two nested
 * entry classes have the same fields and accessors but are separate types, so a field added to one
 * is not present in the other. Every accessor is a plain read or write, except getClassName in
 * both entry classes, which replaces null with an empty string.
 */
package com.xh.abrustu.chinese.ranking.bean;

import java.util.List;

public class RankingListResBean {

    /**
     * Primitive field, so it reads 0 until the setter is called, not null.
     */
    private int lastWeekStudentId;
    private String lastWeekStudentName;
    /**
     * A StudentRankBean, while the list below holds StudentRankDtosBean items; the two cannot be
     * mixed without copying fields across.
     */
    private StudentRankBean studentRank;
    private String tag;
    private String rankType;
    /**
     * Stays null until setStudentRankDtos is called, so code that walks the list must check for
     * null first.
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
     * Single-entry type used only for studentRank; its fields match StudentRankDtosBean one for
     * one.
     */
    public static class StudentRankBean {

        /**
         * Kept as a String while the other numeric-looking values are int or double, so no number
         * formatting is applied here.
         */
        private String accuracy;
        private int studentId;
        private String studentName;
        /**
         * The only double field; the counters below are int and read 0 when unset.
         */
        private double integral;
        private int levelOrCount;
        private int praise;
        private int rankFloat;
        private int rank;
        /**
         * Stored as an int rather than a boolean; this class gives no meaning to its values.
         */
        private int isPraise;
        private int wordsCount;
        private int classId;
        private String className;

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
         * Null becomes "", so callers can use the class name directly; accuracy and studentName
         * have no such guard and may return null.
         */
        public String getClassName() {
            return className == null ? "" : className;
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
     * Element type of studentRankDtos and the type IRankingPresenter.praise takes, so a praise
     * starts from one of these list entries.
     */
    public static class StudentRankDtosBean {

        private String accuracy;
        private int studentId;
        private String studentName;
        private double integral;
        private int levelOrCount;
        private int praise;
        private int rankFloat;
        private int rank;
        private int isPraise;
        private int wordsCount;
        private int classId;
        private String className;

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
         * Same null-to-empty rule as StudentRankBean.getClassName; keep the two in step if either
         * changes.
         */
        public String getClassName() {
            return className == null ? "" : className;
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
