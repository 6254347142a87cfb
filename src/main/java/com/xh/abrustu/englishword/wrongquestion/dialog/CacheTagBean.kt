/*
 * Data holder for a cached tag choice: subject id, mastery level, wrong-reason list and sort id.
 */
package com.xh.abrustu.englishword.wrongquestion.dialog

data class CacheTagBean(
        var subjectId: Int = 0,
        var mastery: Int = 0,
        /**错误类型
         */
        var wrongReasonList:List<String>? = ArrayList(),
        var sortId: String = ""
)
