/*
 * Holds the details of one competition as a single immutable-by-default record: its name, rules,
 * rewards, rounds, time lists and timestamps, qualification and book lists, plus the user's
 * sign-up and commitment flags.
 */
package com.xh.abrustu.chemistry.competition.bean

import com.xh.abrustu.chinese.competition.bean.Time
import com.xh.abrustu.chinese.competition.view.monthView.WeekBean
import com.xh.common.db.questionBean.Commitment
import com.xh.common.db.questionBean.Qualification

/**
 * Every field defaults to null or false except weekDayList, so callers must always pass it.
 * weekDayList, commitment and sign are var and can be changed after construction. The generated
 * equals, hashCode and copy cover all fields.
 */
data class CptSeaElectionDetailResponse(
    val bookInfoList: List<BookInfo>? = null,
    val endTime: Long? = null,
    val integral: Double? = null,
    val matchDescribe: String? = null,
    val matchId: String? = null,
    val matchName: String? = null,
    val matchNumber: String? = null,
    val matchQualificationDtoList: List<Qualification>? = null,
    val matchRewardList: List<Int>? = null,
    val matchReward: String? = null,
    val matchRule: String? = null,
    val nowRound: Int? = null,
    val nowTime: Long? = null,
    val recentTimeList: List<Time>? = null,
    val roundCount: Int? = null,
    val signUp: Boolean = false,
    val startTime: Long? = null,
    val timeList: List<Time>? = null,
    val correctRate: Int? = null,
    var weekDayList: List<WeekBean>,
    val wrongRest: Boolean = false,
    val matchPoster: String? = null,
    var commitment: Boolean = false,//承诺选项
    var sign: Boolean = false,//报名选项
    val commitmentInfo: Commitment? = null
)
