package com.xh.abrustu.english.homepage.interfaces

import com.xh.abrustu.networkapi.entity.ClassifyEventMsg
import com.xh.abrustu.networkapi.entity.CollectEventMsg

/**
 * 收藏夹收藏相关的消息接口
 */
interface CollectEventListener {
    //收藏类型的操作：添加/修改
    fun onQuestionCollectTypeUpdated(collectEvent: CollectEventMsg)
    //删除收藏类型
    fun onCollectTypeDeleted(collectEvent: ClassifyEventMsg)
    //删除收藏中的题目
    fun onCancelQuestionCollectStatus(questionId:String)
}
