package com.xh.abrustu.chinese.pk.exception;

/**
 * A PK game that can't go on (already uploaded, given up, ended ...); the message says why and is
 * what the screens switch on.
 */
public class PkException extends Exception {

    public PkException(String message) {
        super(message);
    }
}
