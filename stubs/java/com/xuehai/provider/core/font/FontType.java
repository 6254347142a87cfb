package com.xuehai.provider.core.font;

/**
 * Stand-in for the tablet platform's font kinds (the platform SDK is not available here).
 */
public enum FontType {
    SANS_REGULAR,
    SANS_MEDIUM,
    SANS_BOLD,
    DIN_BOLD
}
