/*
 * Mutable holder for a chosen subject entry and grade entry, both null until set, plus the
 * subject's list position, starting at 0.
 */
package com.xh.abrustu.english.bookstore.ui.selector.bean

import com.xh.abrustu.networkapi.entity.WrongBookParametersResponse

data class ComplexBean(
  var subjectBean: WrongBookParametersResponse.IndexDto? = null,
  var gradeBean: WrongBookParametersResponse.IndexDto? = null,
  var subjectPos: Int = 0
)
