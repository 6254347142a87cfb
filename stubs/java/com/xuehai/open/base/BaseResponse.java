package com.xuehai.open.base;

/**
 * Stand-in for the tablet platform's open-API response (the platform SDK is not available here).
 */
public class BaseResponse {

    public static final int ERR_OK = 0;
    public static final int ERR_COMM = -1;
    /** The platform side cannot take this request (missing or too old): use the older route. */
    public static final int ERR_UNSUPPORT = -3;

    public int errorCode;
    public String errorStr;
    public String transaction;
}
