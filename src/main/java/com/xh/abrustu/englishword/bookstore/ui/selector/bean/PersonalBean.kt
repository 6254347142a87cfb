/*
 * Holds one set of selector choices: region ids, stage type, and subject, grade and book version,
 * each kept as an id, a list position and a display name.
 */
package com.xh.abrustu.englishword.bookstore.ui.selector.bean

/**
 * Subject, grade and book version ids start as null while their positions start at 0, so position
 * 0 alone does not mark a made choice.
 */
data class PersonalBean(
    var provinceId: String = "",
    var cityId: String = "",
    var districtId: String = "",

    var stageType: Int = 0,
    var subjectId: Int? = null,
    var subjectName: String = "",
    var subjectPos: Int = 0,//学科的下标
    var gradeId: Int? = null,
    var gradePos: Int = 0,
    var gradeName: String = "",
    var bookVersion: Int? = null,
    var bookVersionPos: Int = 0,
    var bookVersionName: String = "",

    //显示区域
    var regionName: String = ""
)
