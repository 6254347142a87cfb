/*
 * Holds a chosen subject and grade, each as a nullable WrongBookParametersResponse.IndexDto, plus
 * the subject's list position, which starts at 0.
 */
package com.xh.abrustu.englishword.bookstore.ui.selector.bean

import com.xh.abrustu.networkapi.entity.WrongBookParametersResponse

data class ComplexBean(
        var subjectBean: WrongBookParametersResponse.IndexDto? = null,
        var gradeBean: WrongBookParametersResponse.IndexDto? = null,
        var subjectPos: Int = 0//学科的下标
)
