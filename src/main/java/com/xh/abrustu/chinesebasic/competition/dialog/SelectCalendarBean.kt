package com.xh.abrustu.chinesebasic.competition.dialog

/**
 * 竞技中心选择时间
 */
class SelectCalendarBean {

    /**
     * 显示的文字
     */
    var showText = ""

    /**
     * 实际的值
     */
    var actualValue: Int = 0

    /**
     * 是否选中
     */
    var isSelect = false
}
