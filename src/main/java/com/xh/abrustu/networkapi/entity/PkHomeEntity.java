/*
 * Holds the PK home page data: the head and honor image lists, the current season number and the
 * list of seasons, plus a TitleBean type for titles shown while matching. SeasonDtoList is an
 * Android Parcelable, so it can travel in an Intent or Bundle, and its writeToParcel and Parcel
 * constructor must agree on field order: season, seasonName, startTime, endTime, then checked as a
 * byte. seasonDtoList is declared as ArrayList, not List, so it can be handed straight to methods
 * that require an ArrayList, such as putParcelableArrayList.
 */
package com.xh.abrustu.networkapi.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * The PK home page: the student's head image and honor, the current season and the seasons.
 */
public class PkHomeEntity {
    /** the chosen head portrait first */
    private List<String> headImg;
    /** the chosen badge first */
    private List<String> honorImg;
    /**
     * Nothing here checks that this number matches the season of any entry in seasonDtoList.
     */
    private int season;
    private ArrayList<SeasonDtoList> seasonDtoList;

    public List<String> getHeadImg() {
        return headImg;
    }

    public void setHeadImg(List<String> headImg) {
        this.headImg = headImg;
    }

    public List<String> getHonorImg() {
        return honorImg;
    }

    public void setHonorImg(List<String> honorImg) {
        this.honorImg = honorImg;
    }

    public int getSeason() {
        return season;
    }

    public void setSeason(int season) {
        this.season = season;
    }

    public ArrayList<SeasonDtoList> getSeasonDtoList() {
        return seasonDtoList;
    }

    public void setSeasonDtoList(ArrayList<SeasonDtoList> seasonDtoList) {
        this.seasonDtoList = seasonDtoList;
    }

    /**
     * One PK season.
     */
    public static class SeasonDtoList implements Parcelable {
        private int season;
        private String seasonName;
        private long startTime;
        private long endTime;
        /**
         * checked travels through the parcel like the other fields, so a value set before passing
         * a season is still there after it is rebuilt.
         */
        private boolean checked;

        /**
         * No-argument constructor for building a season field by field; the Parcel constructor
         * below is separate.
         */
        public SeasonDtoList() {
        }

        public int getSeason() {
            return season;
        }

        public void setSeason(int season) {
            this.season = season;
        }

        public String getSeasonName() {
            return seasonName;
        }

        public void setSeasonName(String seasonName) {
            this.seasonName = seasonName;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public boolean isChecked() {
            return checked;
        }

        public boolean getChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        /**
         * Reads in the order writeToParcel wrote: int, string, long, long, byte. checked comes
         * back true for any nonzero byte, so the written 1 gives true and 0 gives false.
         */
        protected SeasonDtoList(Parcel in) {
            season = in.readInt();
            seasonName = in.readString();
            startTime = in.readLong();
            endTime = in.readLong();
            checked = in.readByte() != 0;
        }

        /**
         * Parcel is given the boolean as a byte here, 1 for true and 0 for false, which the != 0
         * test in the Parcel constructor turns back into a boolean.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(season);
            dest.writeString(seasonName);
            dest.writeLong(startTime);
            dest.writeLong(endTime);
            dest.writeByte((byte) (checked ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<SeasonDtoList> CREATOR = new Creator<SeasonDtoList>() {
            // Android looks up CREATOR by name when it rebuilds a season from a Parcel, so it must
            // stay public, static and named CREATOR.
            @Override
            public SeasonDtoList createFromParcel(Parcel in) {
                return new SeasonDtoList(in);
            }

            @Override
            public SeasonDtoList[] newArray(int size) {
                return new SeasonDtoList[size];
            }
        };
    }

    /**
     * A title shown while matching; url is filled from the picture map by imgId.
     */
    public static class TitleBean {
        /**
         * imgId is the key into the picture map; url stays null until it is set from that map.
         */
        private String imgId;
        private String title;
        private String url;

        public String getImgId() {
            return imgId;
        }

        public void setImgId(String imgId) {
            this.imgId = imgId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
