package com.tencent.taisdk;

/**
 * Stand-in for part of the Tencent oral evaluation SDK (a recorder with the cloud SOE service,
 * not available here); see TAIOralEvaluation.
 */
public class TAIRecorderParam {
    /** Bytes of audio per piece handed on while recording. */
    public int fragSize = 1024;
}
