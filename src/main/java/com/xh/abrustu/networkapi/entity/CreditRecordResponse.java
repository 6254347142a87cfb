package com.xh.abrustu.networkapi.entity;

import java.util.List;

/**
 * A judge's credit: total, gains, losses and one page of records.
 */
public class CreditRecordResponse {
    private int totalCredit;
    private int positive;
    private int negative;
    private List<CreditListResponse> creditList;

    public int getTotalCredit() {
        return totalCredit;
    }

    public void setTotalCredit(int totalCredit) {
        this.totalCredit = totalCredit;
    }

    public int getPositive() {
        return positive;
    }

    public void setPositive(int positive) {
        this.positive = positive;
    }

    public int getNegative() {
        return negative;
    }

    public void setNegative(int negative) {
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
    public static class CreditListResponse {
        private long id;
        private String questionId;
        private int change;
        private int type;
        private String typeName;
        private long createTime;
        private boolean details;
        private AppealStatusDto appealStatus;
        private AppealStatusDto twiceAppealStatus;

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
            return details;
        }

        public boolean getDetails() {
            return details;
        }

        public void setDetails(boolean details) {
            this.details = details;
        }

        public AppealStatusDto getAppealStatus() {
            return appealStatus;
        }

        public void setAppealStatus(AppealStatusDto appealStatus) {
            this.appealStatus = appealStatus;
        }

        public AppealStatusDto getTwiceAppealStatus() {
            return twiceAppealStatus;
        }

        public void setTwiceAppealStatus(AppealStatusDto twiceAppealStatus) {
            this.twiceAppealStatus = twiceAppealStatus;
        }

        /**
         * State of an appeal against the record.
         */
        public static class AppealStatusDto {
            private int status;
            private boolean appealSelf;

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public boolean isAppealSelf() {
                return appealSelf;
            }

            public boolean getAppealSelf() {
                return appealSelf;
            }

            public void setAppealSelf(boolean appealSelf) {
                this.appealSelf = appealSelf;
            }
        }
    }
}
