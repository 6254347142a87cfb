/*
 * Mutable holder for two nullable WrongBookParametersResponse.IndexDto values and a subjectPos,
 * which default to null, null and 0.
 */
package com.xh.abrustu.chemistry.bookstore.ui.selector.bean

import com.xh.abrustu.networkapi.entity.WrongBookParametersResponse

data class ComplexBean(
    var subjectBean: WrongBookParametersResponse.IndexDto? = null,
    var gradeBean: WrongBookParametersResponse.IndexDto? = null,
    var subjectPos: Int = 0,
)
