package com.xh.common.interfaces;

/**
 * A holder of cached data that can release it.
 */
public interface IClean {

    void clean();
}
