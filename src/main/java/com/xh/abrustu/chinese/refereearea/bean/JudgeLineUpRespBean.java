/*
 * Holds a response whose body is a single integer, read as a next-HP value. The setters return
 * this so calls can be chained.
 */
package com.xh.abrustu.chinese.refereearea.bean;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class JudgeLineUpRespBean {
    private int code;
    private String message;

    private Integer responseBody;

    public int getCode() {
        return code;
    }

    public JudgeLineUpRespBean setCode(int code) {
        this.code = code;
        return this;
    }

    /**
     * Reads the same field as getResponseBody, but unboxed: a null body yields 0, so a missing
     * value and a real 0 look alike here.
     */
    public int getNextHp() {
        AppMethodBeat.i(6997);
        int result = responseBody != null ? responseBody : 0;
        AppMethodBeat.o(6997);
        return result;
    }

    public String getMessage() {
        return message;
    }

    public JudgeLineUpRespBean setMessage(String message) {
        this.message = message;
        return this;
    }

    public Integer getResponseBody() {
        return responseBody;
    }

    public JudgeLineUpRespBean setResponseBody(Integer responseBody) {
        this.responseBody = responseBody;
        return this;
    }
}
