package com.constraint;

/**
 * Stand-in for the SingSound SDK's choice of where scoring runs (the SDK is a device + cloud
 * service not available here). The stand-in engine scores locally whatever is set.
 */
public enum CoreProvideTypeEnum {
    CLOUD
}
