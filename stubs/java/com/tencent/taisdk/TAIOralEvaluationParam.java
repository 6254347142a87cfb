package com.tencent.taisdk;

import android.content.Context;

/**
 * Stand-in for part of the Tencent oral evaluation SDK (a recorder with the cloud SOE service,
 * not available here); see TAIOralEvaluation.
 */
public class TAIOralEvaluationParam {
    public Context context;
    public String sessionId;
    public String appId;
    public String secretId;
    public String secretKey;
    /** Where the recording is saved; none when null. */
    public String audioPath;
    /** Text to read; alternatives joined with "|". */
    public String refText;
    /** Key words, joined with "|". */
    public String keyword;
    /** 0 word, 1 sentence, 2 paragraph, 6 choice among alternatives. */
    public int evalMode;
    public int timeout;
    public int retryTimes;
    /** Leniency, 1.0 (strict) to 4.0. */
    public double scoreCoeff = 1.0;
}
