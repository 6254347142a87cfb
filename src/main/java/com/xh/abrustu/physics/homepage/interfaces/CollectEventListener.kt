/*
 * Callbacks for collect events: a deleted collect type, an updated question collect type, and a
 * cancellation identified only by question id.
 */
package com.xh.abrustu.physics.homepage.interfaces

import com.xh.abrustu.networkapi.entity.ClassifyEventMsg
import com.xh.abrustu.networkapi.entity.CollectEventMsg

interface CollectEventListener {

    fun onCollectTypeDeleted(collectEvent: ClassifyEventMsg)

    fun onQuestionCollectTypeUpdated(collectEvent: CollectEventMsg)

    fun onCancelQuestionCollectStatus(questionId: String)
}
