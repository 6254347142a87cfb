package com.xh.abrutch.rank;

import java.util.List;

/**
 * A book's class ranking as the ranking service returns it: the student's own entry and the
 * ranked entries.
 */
public class RankListBean {
    private StudentRank studentRank;
    private List<StudentRank> studentRankDtos;

    public StudentRank getStudentRank() {
        return studentRank;
    }

    public void setStudentRank(StudentRank studentRank) {
        this.studentRank = studentRank;
    }

    public List<StudentRank> getStudentRankDtos() {
        return studentRankDtos;
    }

    public void setStudentRankDtos(List<StudentRank> studentRankDtos) {
        this.studentRankDtos = studentRankDtos;
    }

    public static class StudentRank {
        private int studentId;
        private String studentName;
        private int rank;
        private double integral;
        private String accuracy;
        private int levelOrCount;
        private String className;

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

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public double getIntegral() {
            return integral;
        }

        public void setIntegral(double integral) {
            this.integral = integral;
        }

        public String getAccuracy() {
            return accuracy;
        }

        public void setAccuracy(String accuracy) {
            this.accuracy = accuracy;
        }

        public int getLevelOrCount() {
            return levelOrCount;
        }

        public void setLevelOrCount(int levelOrCount) {
            this.levelOrCount = levelOrCount;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }
    }
}
