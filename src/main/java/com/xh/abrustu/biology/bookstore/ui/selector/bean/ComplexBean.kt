package com.xh.abrustu.biology.bookstore.ui.selector.bean

import com.xh.abrustu.networkapi.entity.WrongBookParametersResponse

/**
 * 已选的年级和科目的实体类
 */
data class ComplexBean(
    var subjectBean: WrongBookParametersResponse.IndexDto? = null,//科目
    var gradeBean: WrongBookParametersResponse.IndexDto? = null,//年级
    var subjectPos: Int = 0,//科目的具体位置
)
