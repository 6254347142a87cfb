/*
 * Holds one calendar option's label, numeric value and selected flag.
 */
package com.xh.abrustu.english.competition.dialog

class SelectCalendarBean {

    var showText: String? = ""
    var actualValue: Int = 0
    var isSelect: Boolean = false

}
