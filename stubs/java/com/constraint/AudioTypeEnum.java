package com.constraint;

/**
 * Stand-in for the SingSound SDK's audio type (the SDK is a device + cloud service not available
 * here). The stand-in engine records WAV only.
 */
public enum AudioTypeEnum {
    WAV
}
