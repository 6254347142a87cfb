package com.xuehai.service.control;

/**
 * Stand-in for the tablet platform's real-time device control (the platform service is not
 * available here); only the marker the app's screens use.
 */
public final class ControlRealTimeManager {

    private ControlRealTimeManager() {
    }

    /**
     * Marks a screen that the real-time control check leaves alone (a start screen that checks on
     * its own).
     */
    public interface SkipCheckControl {
    }
}
