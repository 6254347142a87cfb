package com.xh.common.helper;

import com.xh.common.managers.PaperDBManager;

/**
 * Switches of the received configuration.
 */
public class ConfigHelper {

    private ConfigHelper() {
    }

    /**
     * Whether the school uses the exam platform, so the exam entry is offered: the "hasEpa"
     * section of the configuration; on when it was not sent.
     */
    public static boolean hasEpa() {
        String value = PaperDBManager.read(PaperDBManager.KEY_HAS_EPA);
        return value == null || Boolean.parseBoolean(value.trim());
    }
}
