package com.xh.abrustu.biology.bookstore.ui.selector.bean

/**
 * 定制专属推荐的传参实体类
 */
data class PersonalBean(
    var provinceId: String = "",
    var cityId: String = "",
    var districtId: String = "",
    var stageType: Int = 0,//学段区分
    var subjectId: Int? = null,
    var subjectName: String = "",
    var subjectPos:Int=0,
    var gradeId: Int? = null,
    var gradePos:Int=0,
    var gradeName: String = "",
    var bookVersion: Int? = null,
    var bookVersionPos:Int=0,
    var bookVersionName: String = "",//教材
    var regionName: String = ""//地区名称
)
