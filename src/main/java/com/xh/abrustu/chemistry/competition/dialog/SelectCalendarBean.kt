/*
 * Holds one option row: its label, its value and whether it is checked.
 */
package com.xh.abrustu.chemistry.competition.dialog

class SelectCalendarBean {
    var isSelect = false
    var showText: String = ""
    var actualValue = 0

}
