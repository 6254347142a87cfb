/*
 * Holds a mutable repeat count and interval that AudioMediaPlayerController lowers and reads
 * between plays. The interval goes to Handler.postDelayed, so it is in milliseconds.
 */
package com.xh.abrustu.english.pk.media;

public class AudioMediaPlayerConfig {
    /**
     * This is the number of plays still allowed. The controller lowers it in place on each play()
     * and again for each scheduled repeat.
     */
    int repeatCount;
    long intervalTime;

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

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }
}
