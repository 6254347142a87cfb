/*
 * Callback contract for collection changes: updates and folder deletions arrive as message
 * objects, while a cancellation carries only the question id.
 */
package com.xh.abrustu.biology.homepage.interfaces

import com.xh.abrustu.networkapi.entity.ClassifyEventMsg
import com.xh.abrustu.networkapi.entity.CollectEventMsg

interface CollectEventListener {

    /**
     * 更新题目的收藏状态
     */
    fun onQuestionCollectTypeUpdated(collectEvent: CollectEventMsg)

    /**
     * 取消题目的收藏状态
     */
    fun onCancelQuestionCollectStatus(questionId: String)

    /**
     * 删除收藏夹
     */
    fun onCollectTypeDeleted(collectEvent: ClassifyEventMsg)
}
