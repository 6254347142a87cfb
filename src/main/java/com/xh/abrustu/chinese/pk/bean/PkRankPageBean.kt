package com.xh.abrustu.chinese.pk.bean

import com.xh.abrustu.networkapi.entity.PkRankBean

/** One page of a PK rank list, with the student's own row (null when not ranked). */
class PkRankPageBean(
    var list: List<PkRankBean>? = null,
    var self: PkRankBean? = null,
    var total: Int = 0
)
