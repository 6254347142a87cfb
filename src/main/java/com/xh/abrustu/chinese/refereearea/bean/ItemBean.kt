package com.xh.abrustu.chinese.refereearea.bean

/**
 * One reason kind of the appeal-reason dialog, from the stored judge reason config (a JSON list):
 * its key (sent with the report), its text, and whether it is the chosen one (read and set as
 * either `selected` or `isSelected`). This copy stands for all subjects.
 */
class ItemBean(
    var key: Int = 0,
    var value: String? = null,
    var selected: Boolean = false
) {
    /** The same flag as [selected]. */
    var isSelected: Boolean
        @JvmName("isSelectedFlag") get() = selected
        @JvmName("setSelectedFlag") set(value) {
            selected = value
        }
}
