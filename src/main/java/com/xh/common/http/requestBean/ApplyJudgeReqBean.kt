package com.xh.common.http.requestBean

/**
 * A student's application to become a judge: the uploaded signature image, the uploaded voice
 * recording and the student's id.
 */
data class ApplyJudgeReqBean(
    var autograph: String? = null,
    var sound: String? = null,
    var student: Int = 0
)
