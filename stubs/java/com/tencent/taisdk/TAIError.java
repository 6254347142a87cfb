package com.tencent.taisdk;

/**
 * Stand-in for part of the Tencent oral evaluation SDK (a recorder with the cloud SOE service,
 * not available here); see TAIOralEvaluation.
 */
public class TAIError {
    public int code;
    public String desc;
    public String requestId;

    public TAIError() {
    }

    public TAIError(int code, String desc, String requestId) {
        this.code = code;
        this.desc = desc;
        this.requestId = requestId;
    }
}
