package com.xh.abrustu.englishword.competition.bean

/**
 * 教材信息
 */
data class BookInfo (
    /**
     * 教材Id
     */
    val bookId: String? = null,
    /**
     * 教材名称
     */
    val bookName: String? = null,
    /**
     * 教材版本
     */
    val type: Int? = null,
    /**
     * 科目
     */
    val subjectId: Int? = null,
    /**
     * 本教材本科目正确率
     */
    val rightProportion: Double? = null,

    val questionPattern: Int? = null,
    /**
     * 是否选中(自定义)
     */
    var selected: Boolean = false

)
