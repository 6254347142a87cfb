/*
 * Mutable holder for a chosen subject entry and grade entry, both null until set, plus a subject
 * position.
 */
package com.xh.abrustu.chinesebasic.bookstore.ui.selector.bean

import com.xh.abrustu.networkapi.entity.WrongBookParametersResponse

data class ComplexBean(
    var subjectBean: WrongBookParametersResponse.IndexDto? = null,
    var gradeBean: WrongBookParametersResponse.IndexDto? = null,
    var subjectPos: Int = 0
)
