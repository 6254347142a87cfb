package com.xh.abrustu.chinese.bookstore.ui.selector.bean

/**
 * Subject, grade and version ids are null when unset, but their positions default to 0, so test
 * the id, not the position.
 */
data class PersonalBean(
    //省id
    var provinceId: String = "",
    //市id
    var cityId: String = "",
    //区id
    var districtId: String = "",
    //学段id
    var stageType: Int = 0,
    //科目id
    var subjectId: Int? = null,
    //科目名称
    var subjectName: String = "",
    //科目position
    var subjectPos: Int = 0,
    //年级id
    var gradeId: Int? = null,
    //年级position
    var gradePos: Int = 0,
    //年级名称
    var gradeName: String = "",
    //教材版本id
    var bookVersion: Int? = null,
    //教材版本position
    var bookVersionPos: Int = 0,
    //教材版本名称
    var bookVersionName: String = "",
    //所选地区名称
    var regionName: String = ""
)
