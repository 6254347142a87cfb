package com.tencent.taisdk;

/**
 * Stand-in for part of the Tencent oral evaluation SDK (a recorder with the cloud SOE service,
 * not available here); see TAIOralEvaluation.
 */
public class TAIOralEvaluationData {
    public int seqId;
    public boolean bEnd;
    public byte[] audio;
}
