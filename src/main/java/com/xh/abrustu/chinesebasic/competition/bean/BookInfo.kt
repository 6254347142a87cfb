/*
 * Holds one book row's data. Only selected is mutable, and the adapter toggles it when another
 * book is picked.
 */
package com.xh.abrustu.chinesebasic.competition.bean

data class BookInfo(
        val bookId: String? = null,
        val bookName: String? = null,
        val type: Int? = null,
        val subjectId: Int? = null,
        val rightProportion: Double? = null,
        val questionPattern: Int? = null,
        var selected: Boolean = false)
