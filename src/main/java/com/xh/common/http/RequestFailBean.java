package com.xh.common.http;

import android.text.TextUtils;

/**
 * A failed request: the error code (an HTTP status, a business code from the server's answer, or
 * a negative local code such as {@link #CODE_NETWORK}), its message, and the business message the
 * server gave with it, if any.
 */
public class RequestFailBean {
    /** No connection could be made or the connection broke. */
    public static final int CODE_NETWORK = -1;
    /** The answer could not be read into the expected type. */
    public static final int CODE_PARSE = -2;

    private int errorCode;
    private String errorMsg;
    private String businessErrorMsg;

    public RequestFailBean() {
    }

    public RequestFailBean(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public RequestFailBean(RequestFailBean other) {
        if (other != null) {
            this.errorCode = other.errorCode;
            this.errorMsg = other.errorMsg;
            this.businessErrorMsg = other.businessErrorMsg;
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getBusinessErrorMsg() {
        return businessErrorMsg;
    }

    public void setBusinessErrorMsg(String businessErrorMsg) {
        this.businessErrorMsg = businessErrorMsg;
    }

    /**
     * The text to show the user: the server's business message when it gave one, else the error
     * message, else a generic text with the code.
     */
    public String getTipInfo() {
        if (!TextUtils.isEmpty(businessErrorMsg)) {
            return businessErrorMsg;
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            return errorMsg;
        }
        return "请求失败(" + errorCode + ")";
    }

    @Override
    public String toString() {
        return "RequestFailBean{errorCode=" + errorCode + ", errorMsg='" + errorMsg + '\''
                + ", businessErrorMsg='" + businessErrorMsg + "'}";
    }
}
