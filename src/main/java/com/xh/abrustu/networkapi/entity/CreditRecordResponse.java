/*
 * Models a judge's credit summary, a total plus positive and negative figures, together with one
 * page of CreditListResponse records. Each record may carry an AppealStatusDto and a separate
 * second-appeal status. The nullable Boolean flags each have two accessors: an is- method that
 * turns null into false for simple checks, and a get- method that keeps null so callers can tell
 * unknown from false. The record and appeal classes are Serializable, so a record can be passed on
 * whole.
 */
package com.xh.abrustu.networkapi.entity;

import java.util.List;

/**
 * A judge's credit: total, gains, losses and one page of records.
 */
public class CreditRecordResponse {
    /**
     * All three totals are boxed Integers, so a missing figure stays null; unboxing one without a
     * null check throws NullPointerException.
     */
    private Integer totalCredit;
    private Integer positive;
    private Integer negative;
    private List<CreditListResponse> creditList;

    public Integer getTotalCredit() {
        return totalCredit;
    }

    public void setTotalCredit(Integer totalCredit) {
        this.totalCredit = totalCredit;
    }

    public Integer getPositive() {
        return positive;
    }

    public void setPositive(Integer positive) {
        this.positive = positive;
    }

    public Integer getNegative() {
        return negative;
    }

    public void setNegative(Integer negative) {
        this.negative = negative;
    }

    public List<CreditListResponse> getCreditList() {
        return creditList;
    }

    public void setCreditList(List<CreditListResponse> creditList) {
        this.creditList = creditList;
    }

    /**
     * One credit record.
     */
    public static class CreditListResponse implements java.io.Serializable {
        /**
         * As a primitive long, id reads 0 until set.
         */
        private long id;
        private String questionId;
        private int change;
        private int type;
        private String typeName;
        /**
         * createTime is primitive, so a time never set reads as 0.
         */
        private long createTime;
        /**
         * Boxed so the flag can be null as well as true or false; see the two accessors below.
         */
        private Boolean details;
        /**
         * May be null when a record has no appeal data; callers must check before reading its
         * status.
         */
        private AppealStatusDto appealStatus;
        /** Status of the second appeal (the judge's own), null when there is none. */
        private Integer twiceAppealStatus;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getQuestionId() {
            return questionId;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public int getChange() {
            return change;
        }

        public void setChange(int change) {
            this.change = change;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public boolean isDetails() {
            // Null-safe: null and false both give false, so only an explicit true counts; for
            // example, details == null returns false.
            return details != null && details;
        }

        /** Whether the record has a detail page; null when the server did not say. */
        public Boolean getDetails() {
            return details;
        }

        public void setDetails(Boolean details) {
            this.details = details;
        }

        public AppealStatusDto getAppealStatus() {
            return appealStatus;
        }

        public void setAppealStatus(AppealStatusDto appealStatus) {
            this.appealStatus = appealStatus;
        }

        public Integer getTwiceAppealStatus() {
            return twiceAppealStatus;
        }

        public void setTwiceAppealStatus(Integer twiceAppealStatus) {
            this.twiceAppealStatus = twiceAppealStatus;
        }

        /**
         * State of an appeal against the record.
         */
        public static class AppealStatusDto implements java.io.Serializable {
            /**
             * Nothing here checks that a set status stays within its stated range.
             */
            private Integer status;
            private Boolean appealSelf;

            /** The appeal's state (1..3), null when unknown. */
            public Integer getStatus() {
                return status;
            }

            public void setStatus(Integer status) {
                this.status = status;
            }

            public boolean isAppealSelf() {
                // Same null-to-false rule as isDetails: an unknown appealSelf counts as not
                // self-appealed.
                return appealSelf != null && appealSelf;
            }

            /** Whether the student appealed the record himself; null when unknown. */
            public Boolean getAppealSelf() {
                return appealSelf;
            }

            public void setAppealSelf(Boolean appealSelf) {
                this.appealSelf = appealSelf;
            }
        }
    }
}
