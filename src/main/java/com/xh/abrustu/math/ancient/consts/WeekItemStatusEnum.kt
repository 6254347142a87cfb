package com.xh.abrustu.math.ancient.consts

/**
 * 周列表中"本周""上周"的标记，对应 AncientWeekBean.week；其它周为 0（按 weekIndex 显示"第几周"）
 */
enum class WeekItemStatusEnum(val value: Int) {
    // 本周
    THIS_WEEK(1),

    // 上周
    LAST_WEEK(2)
}
