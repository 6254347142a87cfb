package com.tencent.taisdk;

import java.util.List;

/**
 * Stand-in for part of the Tencent oral evaluation SDK (a recorder with the cloud SOE service,
 * not available here); see TAIOralEvaluation.
 */
public class TAIOralEvaluationRet {
    public String requestId;
    public List<TAIOralEvaluationWord> words;
    public double suggestedScore;
    /** Per key word: 1 said, 0 not. */
    public List<Integer> keywordHits;
}
