package com.xh.abrustu.physics.bookstore.ui.selector.bean

import com.xh.abrustu.networkapi.entity.WrongBookParametersResponse.IndexDto

/**
 * @Description 汇总选择类
 * --------------------------------------------------------------------------------------
 */
data class ComplexBean(
    var subjectBean: IndexDto? = null,
    var gradeBean: IndexDto? = null,
    var subjectPos: Int = 0
)
