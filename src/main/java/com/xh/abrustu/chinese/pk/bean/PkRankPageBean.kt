package com.xh.abrustu.chinese.pk.bean

import com.xh.abrustu.networkapi.entity.PkDanLevelResult
import com.xh.abrustu.networkapi.entity.PkRankBean

/**
 * One page of a PK rank list, with the student's own row (null when not ranked) and the dan levels
 * the rows are counted in.
 */
class PkRankPageBean(
    var list: List<PkRankBean>? = null,
    var self: PkRankBean? = null,
    var total: Int = 0,
    var danLevels: List<PkDanLevelResult>? = null
)
