/*
 * Holds a chosen subject and grade, each an IndexDto, plus an integer subjectPos.
 */
package com.xh.abrustu.chinese.bookstore.ui.selector.bean

import com.xh.abrustu.networkapi.entity.WrongBookParametersResponse.IndexDto

/**
 * Every field has a default, so an empty instance can be filled in later.
 */
data class ComplexBean(
    var subjectBean: IndexDto? = null,
    var gradeBean: IndexDto? = null,
    //记录科目类型
    var subjectPos: Int = 0
)
