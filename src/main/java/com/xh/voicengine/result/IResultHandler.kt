package com.xh.voicengine.result

import com.xh.voicengine.entity.MeasureResult

/**
 * Turns an engine's result text into a MeasureResult.
 */
interface IResultHandler {
    fun getResult(origin: String): MeasureResult
}
