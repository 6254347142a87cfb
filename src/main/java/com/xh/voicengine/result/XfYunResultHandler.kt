/*
 * Implements IResultHandler by returning a fresh MeasureResult without reading origin.
 */
package com.xh.voicengine.result

import com.xh.voicengine.entity.MeasureResult

class XfYunResultHandler(val voiceType: Int) : IResultHandler {

    override fun getResult(origin: String): MeasureResult {
        return MeasureResult()
    }
}
