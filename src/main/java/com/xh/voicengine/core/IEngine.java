package com.xh.voicengine.core;

import com.xh.voicengine.entity.StartObject;

/**
 * One speech evaluation engine. start begins a task (recording to, or reading from,
 * StartObject.mediaPath); results, errors and state changes arrive through the Callback.
 */
public interface IEngine {

    void setCallback(Callback callback);

    /**
     * Whether the engine is ready to take a task.
     */
    boolean initSuccessful();

    void start(StartObject startParam);

    /**
     * Ends recording; the engine still delivers the result of the task.
     */
    void stop();

    /**
     * Drops the running task; no result follows.
     */
    void cancel();

    /**
     * Like cancel(); with disableCallback true the callback is removed as well.
     */
    void cancel(boolean disableCallback);

    /**
     * Plays the last recording back, where the engine supports it.
     */
    void playback();

    /**
     * Releases the engine; it is not started again afterwards.
     */
    void delete();

    String engineName();

    /**
     * Suffix of the audio files the engine records.
     */
    default String getFileSuffix() {
        return ".wav";
    }
}
