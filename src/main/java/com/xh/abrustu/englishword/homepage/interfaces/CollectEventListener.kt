package com.xh.abrustu.englishword.homepage.interfaces

import com.xh.abrustu.networkapi.entity.ClassifyEventMsg
import com.xh.abrustu.networkapi.entity.CollectEventMsg

/**
 * 收藏的事件的回调
 */
interface CollectEventListener {
    /**
     * 取消收藏试题
     */
    fun onCancelQuestionCollectStatus(questionId: String)

    /**
     * 修改收藏分类
     */
    fun onQuestionCollectTypeUpdated(collectEvent: CollectEventMsg)

    /**
     * 删除收藏分类
     */
    fun onCollectTypeDeleted(collectEvent: ClassifyEventMsg)
}
