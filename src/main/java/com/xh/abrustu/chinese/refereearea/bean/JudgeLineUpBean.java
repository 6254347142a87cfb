/*
 * Holds a parsed line-up response: a status code, a message and a nested body carrying a next-HP
 * value and a remaining skip count.
 */
package com.xh.abrustu.chinese.refereearea.bean;

import com.tencent.matrix.trace.core.AppMethodBeat;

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

        private Integer nextHp;
        private int surplusSkipCount;

        /**
         * nextHp is boxed so a body without it stays null. This getter maps null to 0 instead of
         * failing on unboxing, so a body with no nextHp reads as 0.
         */
        public int getNextHp() {
            AppMethodBeat.i(6995);
            int result = nextHp != null ? nextHp : 0;
            AppMethodBeat.o(6995);
            return result;
        }

        public void setNextHp(int nextHp) {
            AppMethodBeat.i(6996);
            this.nextHp = nextHp;
            AppMethodBeat.o(6996);
        }

        public int getSurplusSkipCount() {
            return surplusSkipCount;
        }

        public void setSurplusSkipCount(int surplusSkipCount) {
            this.surplusSkipCount = surplusSkipCount;
        }
    }
}
