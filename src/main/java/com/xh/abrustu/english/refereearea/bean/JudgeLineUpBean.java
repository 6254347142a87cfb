/*
 * Holds a line-up reply made of a numeric code, a message and a nested body. The body carries the
 * next HP value and the remaining skip count. Values are filled through the setters and read
 * through the getters.
 */
package com.xh.abrustu.english.refereearea.bean;

public class JudgeLineUpBean {

    private int code;
    private String message;
    private ResponseBodyBean responseBody;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(ResponseBodyBean responseBody) {
        this.responseBody = responseBody;
    }

    public static class ResponseBodyBean {

        /**
         * Kept as an Integer so that an absent value stays null until the getter maps it.
         */
        private Integer nextHp;

        private int surplusSkipCount;

        /**
         * Returns 0 when nextHp was never set, so callers get a plain int and never unbox a null
         * Integer.
         */
        public int getNextHp() {
            return nextHp != null ? nextHp : 0;
        }

        public void setNextHp(int nextHp) {
            this.nextHp = nextHp;
        }

        public int getSurplusSkipCount() {
            return surplusSkipCount;
        }

        public void setSurplusSkipCount(int surplusSkipCount) {
            this.surplusSkipCount = surplusSkipCount;
        }
    }
}
