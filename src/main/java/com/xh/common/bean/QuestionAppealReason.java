/*
 * Makes one appeal reason Parcelable so it can travel in an Android Intent or Bundle.
 * writeToParcel flattens the three fields, and the Parcel constructor, reached through CREATOR,
 * rebuilds them.
 */
package com.xh.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The judging reason given for one question (by its index) of an appeal, with its kind.
 */
public class QuestionAppealReason implements Parcelable {

    private String questionIndex;
    private int type;
    private String reason;

    public QuestionAppealReason(String questionIndex, int type, String reason) {
        this.questionIndex = questionIndex;
        this.type = type;
        this.reason = reason;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them: index, type, reason. Changing
     * one side without the other shifts every later value.
     */
    protected QuestionAppealReason(Parcel in) {
        questionIndex = in.readString();
        type = in.readInt();
        reason = in.readString();
    }

    /**
     * Android needs this public static CREATOR to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<QuestionAppealReason> CREATOR = new Creator<QuestionAppealReason>() {
        @Override
        public QuestionAppealReason createFromParcel(Parcel in) {
            return new QuestionAppealReason(in);
        }

        @Override
        public QuestionAppealReason[] newArray(int size) {
            return new QuestionAppealReason[size];
        }
    };

    public String getQuestionIndex() {
        return questionIndex;
    }

    public void setQuestionIndex(String questionIndex) {
        this.questionIndex = questionIndex;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(questionIndex);
        dest.writeInt(type);
        dest.writeString(reason);
    }
}
