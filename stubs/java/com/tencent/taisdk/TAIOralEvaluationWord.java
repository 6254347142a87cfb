package com.tencent.taisdk;

import java.util.List;

/**
 * Stand-in for part of the Tencent oral evaluation SDK (a recorder with the cloud SOE service,
 * not available here); see TAIOralEvaluation.
 */
public class TAIOralEvaluationWord {
    /** 0 matched, 1 added, 2 left out, 3 wrong. */
    public int matchTag;
    public String referenceWord;
    public String word;
    public double pronAccuracy;
    public List<Object> phoneInfos;
}
