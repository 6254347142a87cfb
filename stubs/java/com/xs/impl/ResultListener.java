package com.xs.impl;

import com.constraint.ResultBody;

import org.json.JSONObject;

/**
 * Stand-in for the SingSound SDK's task listener (the SDK is a device + cloud service not
 * available here). A recording task calls onBegin, onUpdateVolume / onRecordingBuffer while
 * recording, onRecordStop, onResult and at last onEnd; onReady follows createEngine.
 */
public interface ResultListener {
    void onBegin();

    void onReady();

    void onEnd(ResultBody resultBody);

    void onResult(JSONObject result);

    void onUpdateVolume(int volume);

    void onRecordingBuffer(byte[] data, int size);

    void onRecordStop();

    void onBackVadTimeOut();

    void onFrontVadTimeOut();

    void onRecordLengthOut();

    void onPlayCompeleted();
}
