/*
 * Declares callbacks for collection changes: a question's collect type changing, a question's
 * collection being cancelled by id, and a collect type being deleted.
 */
package com.xh.abrustu.chinese.homepage.interfaces

import com.xh.abrustu.networkapi.entity.ClassifyEventMsg
import com.xh.abrustu.networkapi.entity.CollectEventMsg

interface CollectEventListener {
    /**
     * 收藏的题目类型更新
     * @param collectEvent
     */
    fun onQuestionCollectTypeUpdated(collectEvent: CollectEventMsg)

    /**
     * 取消题目收藏
     * @param questionId
     */
    fun onCancelQuestionCollectStatus(questionId: String)

    /**
     * 收藏类型删除
     * @param collectEvent
     */
    fun onCollectTypeDeleted(collectEvent: ClassifyEventMsg)
}
