package com.xh.abrustu.chinese.pk

/**
 * One picture of a student's PK look: type 0 is the head portrait, type 1 the badge.
 */
data class PkPortraitBean(
    var type: Int? = null,
    var headerImg: String? = null
)
