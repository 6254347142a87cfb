/*
 * Holds the home-page audition pop-up, a match status plus an optional MatchInfo, and carries it
 * between components as an Android Parcelable. writeToParcel and the Parcel constructor must write
 * and read the same fields in the same order. A presence flag written before the nested match lets
 * a null MatchInfo survive the trip.
 */
package com.xh.abrustu.networkapi.entity;

/**
 * Pop-up of the audition ranking on the home page: the match it belongs to and its status.
 */
public class AuditionPopUpsResponse implements android.os.Parcelable {
    private int matchStatus;
    private MatchInfo matchInfo;

    public int getMatchStatus() {
        return matchStatus;
    }

    public void setMatchStatus(int matchStatus) {
        this.matchStatus = matchStatus;
    }

    public MatchInfo getMatchInfo() {
        return matchInfo;
    }

    public void setMatchInfo(MatchInfo matchInfo) {
        this.matchInfo = matchInfo;
    }

    /**
     * The match of the pop-up.
     */
    public static class MatchInfo {
        private String matchId;
        private String matchName;
        private int rank;
        private int score;
        private long endTime;

        public String getMatchId() {
            return matchId;
        }

        public void setMatchId(String matchId) {
            this.matchId = matchId;
        }

        public String getMatchName() {
            return matchName;
        }

        public void setMatchName(String matchName) {
            this.matchName = matchName;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }
    }

    // Parcelable: the home page hands the pop-up to the rank dialog in a Bundle.
    public AuditionPopUpsResponse() {
    }

    protected AuditionPopUpsResponse(android.os.Parcel in) {
        matchStatus = in.readInt();
        // A flag of 1 means the MatchInfo fields follow; with 0, matchInfo stays null and nothing
        // more is read.
        if (in.readInt() == 1) {
            matchInfo = new MatchInfo();
            // Reads in exactly the order writeToParcel wrote: two strings, two ints, then a long;
            // adding a field means changing both sides in the same position.
            matchInfo.matchId = in.readString();
            matchInfo.matchName = in.readString();
            matchInfo.rank = in.readInt();
            matchInfo.score = in.readInt();
            matchInfo.endTime = in.readLong();
        }
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeInt(matchStatus);
        // Writes the presence flag first; for example, a pop-up with no match writes only its
        // status and 0, and the reader stops there.
        dest.writeInt(matchInfo == null ? 0 : 1);
        if (matchInfo != null) {
            dest.writeString(matchInfo.matchId);
            dest.writeString(matchInfo.matchName);
            dest.writeInt(matchInfo.rank);
            dest.writeInt(matchInfo.score);
            dest.writeLong(matchInfo.endTime);
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents are reported.
        return 0;
    }

    /**
     * CREATOR is the static field the Parcelable mechanism looks up to rebuild instances; it
     * delegates to the protected Parcel constructor.
     */
    public static final Creator<AuditionPopUpsResponse> CREATOR = new Creator<AuditionPopUpsResponse>() {
        @Override
        public AuditionPopUpsResponse createFromParcel(android.os.Parcel in) {
            return new AuditionPopUpsResponse(in);
        }

        @Override
        public AuditionPopUpsResponse[] newArray(int size) {
            return new AuditionPopUpsResponse[size];
        }
    };
}
