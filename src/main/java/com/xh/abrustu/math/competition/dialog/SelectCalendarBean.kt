package com.xh.abrustu.math.competition.dialog

/**
 * 可选时间的数据定义
 */
class SelectCalendarBean {
    var showText: String = "" //显示名称
    var actualValue= 0 //实际值
    /**
     * Drives the checked state and the initial scroll of the list.
     */
    var isSelect = false //是否已选中
}
