/*
 * Describes a PK dan tier: image URL, name and two integer levels.
 */
package com.xh.abrustu.networkapi.entity

data class PkDanLevelResult(
    var imgUrl: String = "",
    var danLevelName: String = "",
    var minLevel: Int = 0,
    var danLevel: Int = 0
)
