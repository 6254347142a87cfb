/*
 * One book's ids, name and correct rate; mutable selected marks the highlighted row.
 */
package com.xh.abrustu.chemistry.competition.bean

data class BookInfo(
    val bookId: String? = null,
    val bookName: String? = null,
    val type: Int? = null,
    val subjectId: Int? = null,
    val rightProportion: Double? = null,
    val questionPattern: Int? = null,
    var selected: Boolean = false)
