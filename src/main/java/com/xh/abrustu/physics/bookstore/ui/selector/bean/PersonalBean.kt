package com.xh.abrustu.physics.bookstore.ui.selector.bean

/**
 * @Description 个人信息类
 * --------------------------------------------------------------------------------------
 */
data class PersonalBean(
    var provinceId: String = "",
    var cityId: String = "",
    var districtId: String = "",
    var stageType: Int = 0,
    var subjectId: Int? = null,
    var subjectName: String = "",
    var subjectPos: Int = 0,
    var gradeId: Int? = null,
    var gradePos: Int = 0,
    var gradeName: String = "",
    var bookVersion: Int? = null,
    var bookVersionPos: Int = 0,
    var bookVersionName: String = "",
    var regionName: String = ""
)
