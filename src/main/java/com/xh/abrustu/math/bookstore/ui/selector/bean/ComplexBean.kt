/*
 * Holds a selected subject entry, a grade entry and the subject's position in one mutable object.
 */
package com.xh.abrustu.math.bookstore.ui.selector.bean

import com.xh.abrustu.networkapi.entity.WrongBookParametersResponse

/**
 * Every field has a default, so a no-argument instance starts with null entries and position 0.
 */
data class ComplexBean(
    var subjectBean: WrongBookParametersResponse.IndexDto? = null,
    var gradeBean: WrongBookParametersResponse.IndexDto? = null,
    var subjectPos: Int = 0
)
