package com.xh.common.exception;

/**
 * The signed-in user's information (and so the user's own folders and data) could not be had.
 */
public class GetUserInfoException extends Exception {

    public GetUserInfoException(String message) {
        super(message);
    }
}
