/*
 * Holds one book's data for the list; only selected is mutable, and the adapter flips it when rows
 * are tapped.
 */
package com.xh.abrustu.biology.competition.bean

data class BookInfo(
    val bookId:String? = null,
    val bookName:String? = null,
    val type:Int? = null,
    val subjectId:Int? = null,
    val rightProportion:Double? = null,
    val questionPattern:Int? = null,
    var selected:Boolean = false
)
