/*
 * A plain data holder for one event, stamped with its creation time.
 */
package com.xh.xhcore.common.statistic;

/**
 * One statistics (bury point) event: a numeric type and a readable name, with optional extra
 * content.
 */
public class BuryEvent {

    private int type;
    private String name;
    private String content;
    /**
     * A field initializer, so both constructors stamp the current wall-clock milliseconds; setTime
     * replaces the stamp.
     */
    private long time = System.currentTimeMillis();

    /**
     * Leaves type at 0 and name and content null until the setters run.
     */
    public BuryEvent() {
    }

    public BuryEvent(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
