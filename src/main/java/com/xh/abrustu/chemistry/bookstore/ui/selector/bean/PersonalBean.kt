/*
 * Mutable holder for region ids and name, a stage type, and subject, grade and book-version ids,
 * names and positions.
 */
package com.xh.abrustu.chemistry.bookstore.ui.selector.bean

/**
 * Strings default to empty and most integers to 0, but subjectId, gradeId and bookVersion default
 * to null, so an unset id differs from 0.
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
