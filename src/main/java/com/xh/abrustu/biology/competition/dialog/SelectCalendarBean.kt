/*
 * One option in the calendar popup: its label, its int value and whether it is checked.
 */
package com.xh.abrustu.biology.competition.dialog

class SelectCalendarBean {
    var showText: String = ""
    var actualValue: Int = 0
    var isSelect: Boolean = false
}
