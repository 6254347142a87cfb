package com.xh.abrustu.math.competition.bean

/**
 * 教辅书信息
 */
data class BookInfo(
    val bookId: String? = null,
    val bookName: String? = null,
    val type: Int? = null,
    val subjectId: Int? = null,

    val rightProportion: Double? = null,//正确率

    val questionPattern:Int?=null,//获取题目方式

    var selected: Boolean = false
)
