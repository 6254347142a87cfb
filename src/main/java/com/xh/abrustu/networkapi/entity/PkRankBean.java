/*
 * Mutable data holder for one student's rank card: name, school, rank, star count, games played
 * and won, a level result, a cached rank with its change, and a list of students' head images held
 * in the nested StudentHeaderInfo. Each field changes only through its setter, and lists and
 * nested objects are stored by reference.
 */
package com.xh.abrustu.networkapi.entity;

import java.util.List;

/**
 * PK rank card of the student.
 */
public class PkRankBean {
    private String studentName;
    private String schoolName;
    /**
     * This rank and the rank inside rankCacheBean are separate fields, and nothing in this class
     * keeps them equal.
     */
    private int rank;
    private int star;
    private int gameCount;
    /**
     * Not checked against gameCount; any ratio of the two must handle a gameCount of 0, its
     * default.
     */
    private int victoryCount;
    /**
     * Despite the name, this holds a PkDanLevelResult object rather than an image path.
     */
    private PkDanLevelResult danLevelImg;
    private RankCacheBean rankCacheBean;
    /**
     * Null until set; once set it may hold any number of entries, including none.
     */
    private List<StudentHeaderInfo> headImgList;

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public int getGameCount() {
        return gameCount;
    }

    public void setGameCount(int gameCount) {
        this.gameCount = gameCount;
    }

    public int getVictoryCount() {
        return victoryCount;
    }

    public void setVictoryCount(int victoryCount) {
        this.victoryCount = victoryCount;
    }

    public PkDanLevelResult getDanLevelImg() {
        return danLevelImg;
    }

    public void setDanLevelImg(PkDanLevelResult danLevelImg) {
        this.danLevelImg = danLevelImg;
    }

    public RankCacheBean getRankCacheBean() {
        return rankCacheBean;
    }

    public void setRankCacheBean(RankCacheBean rankCacheBean) {
        this.rankCacheBean = rankCacheBean;
    }

    public List<StudentHeaderInfo> getHeadImgList() {
        return headImgList;
    }

    public void setHeadImgList(List<StudentHeaderInfo> headImgList) {
        this.headImgList = headImgList;
    }

    /**
     * Head image of a student.
     */
    public static class StudentHeaderInfo {
        private long studentId;
        private String headImg;
        private String studentName;

        public long getStudentId() {
            return studentId;
        }

        public void setStudentId(long studentId) {
            this.studentId = studentId;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }
    }
}
