package com.xh.abrustu.chinesebasic.homepage.interfaces

import com.xh.abrustu.networkapi.entity.ClassifyEventMsg
import com.xh.abrustu.networkapi.entity.CollectEventMsg

/**
 * 描述：收藏页面事件监听
 */
interface CollectEventListener {
    /**
     * 取消题目收藏状态
     */
    fun onCancelQuestionCollectStatus(questionId: String)

    /**
     * 收藏类型分类删除事件
     */
    fun onCollectTypeDeleted(collectEvent: ClassifyEventMsg)

    /**
     * 题目收藏类型更新回调
     */
    fun onQuestionCollectTypeUpdated(collectEvent: CollectEventMsg)

}
