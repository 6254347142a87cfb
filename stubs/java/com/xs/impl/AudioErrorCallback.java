package com.xs.impl;

/**
 * Stand-in for the SingSound SDK's recorder error callback (the SDK is a device + cloud service
 * not available here).
 */
public interface AudioErrorCallback {
    void onAudioError(int errorCode);
}
