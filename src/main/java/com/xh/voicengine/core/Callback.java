package com.xh.voicengine.core;

import com.xh.voicengine.entity.MeasureResult;

/**
 * Events of an IEngine task. Engines may call these from a worker thread.
 */
public interface Callback {

    /**
     * Recording (or reading the local file) has begun.
     */
    void onStarted();

    /**
     * Recording has ended; the result follows.
     */
    void onStopped();

    /**
     * @param result the engine's own result text
     * @param measureResult the parsed result, null when no handler parsed it
     */
    void onResult(String result, MeasureResult measureResult);

    void onError(int code, String msg);

    /**
     * Recording volume, in the engine's own scale.
     */
    default void onVolumeChanged(int volume) {
    }

    /**
     * Raw recorded audio as it arrives.
     */
    default void onData(byte[] data, int size) {
    }
}
