/*
 * Mutable holder for how many plays remain and the gap in milliseconds between them; the audio
 * controller counts repeatCount down in place on each play.
 */
package com.xh.abrustu.physics.pk.media;

public class AudioMediaPlayerConfig {
    /**
     * 重复播放次数
     */
    int repeatCount;
    /**
     * 播放间隔时长 毫秒
     */
    long intervalTime;

    /**
     * 构造函数
     *
     * @param repeatCount  重复播放次数
     * @param intervalTime 播放间隔时长 毫秒
     */
    public AudioMediaPlayerConfig(int repeatCount, long intervalTime) {
        this.repeatCount = repeatCount;
        this.intervalTime = intervalTime;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public long getIntervalTime() {
        return intervalTime;
    }

    /**
     * There is no range check; any value of 1 or less gives a single play, since the controller
     * tests the count after subtracting one.
     */
    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }
}
