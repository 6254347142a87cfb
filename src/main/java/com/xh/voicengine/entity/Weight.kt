package com.xh.voicengine.entity

/**
 * Score raise band: a word score at or above score gets scale points added.
 */
data class Weight @JvmOverloads constructor(
    var score: Int = 0,
    var scale: Int = 0
)
