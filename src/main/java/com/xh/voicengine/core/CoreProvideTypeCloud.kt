package com.xh.voicengine.core

/**
 * Where the engine scores: in the vendor's cloud.
 */
class CoreProvideTypeCloud {
    val value: String = "cloud"
}
