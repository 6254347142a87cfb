/*
 * Mutable record of one selection: province, city and district ids, school stage, and subject,
 * grade and book version, each kept as a nullable id, a list position and a display name.
 */
package com.xh.abrustu.english.bookstore.ui.selector.bean

data class PersonalBean(
  var provinceId: String = "",
  var cityId: String = "",
  var districtId: String = "",
  var stageType: Int = 0, //学段
  var subjectId: Int? = null,
  var subjectName: String = "",
  var subjectPos: Int = 0,
  var gradeId: Int? = null,
  var gradePos: Int = 0,
  var gradeName: String = "",
  var bookVersion: Int? = null,//课程版本
  var bookVersionPos: Int = 0,
  var bookVersionName: String = "",
  var regionName: String = ""
)
