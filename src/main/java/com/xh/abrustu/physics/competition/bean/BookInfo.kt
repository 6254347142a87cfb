/*
 * Row data for one book; selected is its only mutable field, which the list adapter toggles.
 */
package com.xh.abrustu.physics.competition.bean

data class BookInfo(
    val bookId: String? = null,
    val bookName: String? = null,
    val type: Int? = null,
    val subjectId: Int? = null,
    val rightProportion: Double? = null,
    val questionPattern: Int? = null,
    var selected: Boolean = false
)
