package com.xh.abrustu.math.ancient.consts

/**
 * 古文周任务的完成状态，对应 AncientWeekBean.finishStatus
 */
enum class FinishStatusEnum(val value: Int) {
    // 未完成
    UN_FINISH(0),

    // 已完成
    FINISHED(1),

    // 补做完成
    SUPPLEMENT_COMPLETE(2),

    // 需要补做（仅上周可补做）
    NEED_SUPPLEMENT(3)
}
