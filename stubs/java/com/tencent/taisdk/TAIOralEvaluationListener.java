package com.tencent.taisdk;

/**
 * Stand-in for part of the Tencent oral evaluation SDK (a recorder with the cloud SOE service,
 * not available here); see TAIOralEvaluation.
 */
public interface TAIOralEvaluationListener {
    void onEvaluationData(TAIOralEvaluationData data, TAIOralEvaluationRet result);

    void onEvaluationError(TAIOralEvaluationData data, TAIError error);

    void onFinalEvaluationData(TAIOralEvaluationData data, TAIOralEvaluationRet result);

    void onVolumeChanged(int volume);

    void onEndOfSpeech(boolean isSpeak);
}
