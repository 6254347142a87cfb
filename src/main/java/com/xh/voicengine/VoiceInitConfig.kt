package com.xh.voicengine

import com.xh.voicengine.entity.Weight

/**
 * Account and scoring settings of a voice engine.
 *
 * appId, appKey and secretKey are the vendor account (TAI takes appKey as its secretId); an
 * engine falls back to EngineDefaultKey for a missing one. weights and whiteList adjust word
 * scores (see MagicChangeUtil); scoreCoeff is TAI's leniency, 1.0 to 4.0.
 */
class VoiceInitConfig @JvmOverloads constructor(
    var appKey: String? = null,
    var secretKey: String? = null,
    var userId: String? = null
) {
    var appId: String? = null
    var isDebug: Boolean = false
    var weights: MutableList<Weight>? = null
    var whiteList: List<String>? = null
    var scoreCoeff: Double? = null
}
