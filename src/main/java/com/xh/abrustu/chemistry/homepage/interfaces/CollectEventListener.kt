/*
 * Callback contract for collection changes: implementers hear when a question's collect type is
 * updated, when a collect type is deleted, and when a question's collect status is cancelled by
 * id.
 */
package com.xh.abrustu.chemistry.homepage.interfaces

import com.xh.abrustu.networkapi.entity.ClassifyEventMsg
import com.xh.abrustu.networkapi.entity.CollectEventMsg

interface CollectEventListener {
    /**
     * 收藏类型更新
     */
    fun onQuestionCollectTypeUpdated(collectEvent: CollectEventMsg)

    /**
     * 收藏类型删除
     */
    fun onCollectTypeDeleted(collectEvent: ClassifyEventMsg)

    /**
     * 收藏状态取消
     * @param questionId
     */
    fun onCancelQuestionCollectStatus(questionId: String)
}
