/*
 * Describes one PK subject choice: the subject, the student's counts and success rates, the dan
 * level and the open PK modes. It crosses a Bundle as one JSON string: writeToParcel serializes
 * the whole object with Gson, and CREATOR parses it back. Because of this, the nested classes need
 * no Parcelable code of their own. Any field Gson serializes travels automatically, while a field
 * Gson skips, such as a transient one, is lost on the way.
 */
package com.xh.abrustu.networkapi.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * One subject of the PK subject choice with the student's record in it. It travels in a Bundle as
 * its JSON form.
 */
public class ChooseSubjectBean implements Parcelable {
    private int subjectId;
    private String titleName;
    private int grade;
    private boolean hideScore;
    /**
     * Success rates are held as strings, not numbers; any formatting is whatever the setter was
     * given.
     */
    private String latelySuccessRate;
    private String pkSuccessRate;
    private boolean recommend;
    private int totalCount;
    private int victoryCount;
    private int winningStreakCount;
    private StudentDanLevelDto studentDanLevelDto;
    /**
     * May be null; nothing here creates an empty list.
     */
    private List<PkPatternDto> pkPatternDtoList;

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public boolean isHideScore() {
        return hideScore;
    }

    /**
     * Reads the same field as isHideScore; both accessor names are offered.
     */
    public boolean getHideScore() {
        return hideScore;
    }

    public void setHideScore(boolean hideScore) {
        this.hideScore = hideScore;
    }

    public String getLatelySuccessRate() {
        return latelySuccessRate;
    }

    public void setLatelySuccessRate(String latelySuccessRate) {
        this.latelySuccessRate = latelySuccessRate;
    }

    public String getPkSuccessRate() {
        return pkSuccessRate;
    }

    public void setPkSuccessRate(String pkSuccessRate) {
        this.pkSuccessRate = pkSuccessRate;
    }

    public boolean isRecommend() {
        return recommend;
    }

    /**
     * Twin of isRecommend, reading the same field.
     */
    public boolean getRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getVictoryCount() {
        return victoryCount;
    }

    public void setVictoryCount(int victoryCount) {
        this.victoryCount = victoryCount;
    }

    public int getWinningStreakCount() {
        return winningStreakCount;
    }

    public void setWinningStreakCount(int winningStreakCount) {
        this.winningStreakCount = winningStreakCount;
    }

    public StudentDanLevelDto getStudentDanLevelDto() {
        return studentDanLevelDto;
    }

    public void setStudentDanLevelDto(StudentDanLevelDto studentDanLevelDto) {
        this.studentDanLevelDto = studentDanLevelDto;
    }

    public List<PkPatternDto> getPkPatternDtoList() {
        return pkPatternDtoList;
    }

    public void setPkPatternDtoList(List<PkPatternDto> pkPatternDtoList) {
        this.pkPatternDtoList = pkPatternDtoList;
    }

    /**
     * The student's dan level in the subject.
     */
    public static class StudentDanLevelDto {
        /**
         * danLevel and danCount are plain ints, so a value never set reads as 0 rather than null.
         */
        private int danLevel;
        private int danCount;
        private String danLevelName;
        private String img;

        public int getDanLevel() {
            return danLevel;
        }

        public void setDanLevel(int danLevel) {
            this.danLevel = danLevel;
        }

        public int getDanCount() {
            return danCount;
        }

        public void setDanCount(int danCount) {
            this.danCount = danCount;
        }

        public String getDanLevelName() {
            return danLevelName;
        }

        public void setDanLevelName(String danLevelName) {
            this.danLevelName = danLevelName;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }

    /**
     * A PK mode open in the subject.
     */
    public static class PkPatternDto {
        private int type;
        private String name;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel holds only a string and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new Gson serializes the full object graph, including the nested dan level and the mode
        // list, into one string; for example, a subject with two PK modes becomes one JSON text
        // containing a two-element array.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<ChooseSubjectBean> CREATOR = new Creator<ChooseSubjectBean>() {
        @Override
        public ChooseSubjectBean createFromParcel(Parcel in) {
            // Reads back the single string written above and rebuilds the object; list elements
            // come back as PkPatternDto because Gson uses the field's declared generic type.
            return new Gson().fromJson(in.readString(), ChooseSubjectBean.class);
        }

        @Override
        public ChooseSubjectBean[] newArray(int size) {
            // Only allocates an empty array of the requested size.
            return new ChooseSubjectBean[size];
        }
    };
}
