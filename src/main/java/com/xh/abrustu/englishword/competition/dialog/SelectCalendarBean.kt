/*
 * One option in the calendar popup: its value, its label and whether it starts selected.
 */
package com.xh.abrustu.englishword.competition.dialog

class SelectCalendarBean {
    var actualValue: Int = 0
    var showText: String = ""
    var isSelect = false
}
