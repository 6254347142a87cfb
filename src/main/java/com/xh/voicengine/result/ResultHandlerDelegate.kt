/*
 * Forwards getResult to the IResultHandler given at construction.
 */
package com.xh.voicengine.result

import com.xh.voicengine.entity.MeasureResult

class ResultHandlerDelegate(resultHandler: IResultHandler) : IResultHandler {
    private val delegate = resultHandler
    override fun getResult(origin: String): MeasureResult = delegate.getResult(origin)
}
