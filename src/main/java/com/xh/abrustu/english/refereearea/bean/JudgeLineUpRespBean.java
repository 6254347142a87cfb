/*
 * Holds a reply whose body is a single Integer. Each setter returns this, so calls can be chained,
 * as in new JudgeLineUpRespBean().setCode(0).setMessage(m).
 */
package com.xh.abrustu.english.refereearea.bean;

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
     * Reads the body as the next HP value. It gives 0 when the body is null instead of unboxing
     * null and throwing.
     */
    public int getNextHp() {
        return responseBody != null ? responseBody : 0;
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
