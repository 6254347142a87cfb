package com.xh.common.constants;

/**
 * Build-wide keys.
 */
public class KeyConst {

    /**
     * The kind of build: 1 the regular app, 2 the operations app ("运营"), 3 the compatibility
     * test app ("兼容测试").
     */
    public static final int STW_TYPE = 1;

    private KeyConst() {
    }
}
