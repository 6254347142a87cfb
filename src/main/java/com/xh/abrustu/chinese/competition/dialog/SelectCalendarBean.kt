/*
 * One option in the calendar popup: its label, value and starting checked state.
 */
package com.xh.abrustu.chinese.competition.dialog

class SelectCalendarBean {
    var showText = ""
    var actualValue = 0
    var isSelect = false
}
