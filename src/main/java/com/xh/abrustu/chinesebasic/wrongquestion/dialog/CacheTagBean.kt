package com.xh.abrustu.chinesebasic.wrongquestion.dialog

/**
 * 缓存的标签数据
 */
public data class CacheTagBean(var subjectId: Int = 0,
                               var mastery: Int = 0,
                               var wrongReasonList: MutableList<String>? = arrayListOf(),
                               var sortId: String = "")
