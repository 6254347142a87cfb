/*
 * Holds one book's name, correct rate and a mutable flag for row highlighting.
 */
package com.xh.abrustu.chinese.competition.bean

data class BookInfo(
        val bookId: String? = null,
        val bookName: String? = null,
        val type: Int? = null,
        val subjectId: Int? = null,
        val rightProportion: Double? = null,
        val questionPattern: Int? = null,

        var selected: Boolean = false
)
