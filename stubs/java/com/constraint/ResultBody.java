package com.constraint;

/**
 * Stand-in for the SingSound SDK's end-of-task status (the SDK is a device + cloud service not
 * available here): code 0 is success, anything else an error described by message.
 */
public class ResultBody {
    private final int code;
    private final String message;

    public ResultBody(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ResultBody{code=" + code + ", message='" + message + "'}";
    }
}
