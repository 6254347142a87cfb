/*
 * Holds the detail of one competition match, with its timing, rounds, rewards, qualifications,
 * books and sign-up flags, as a single immutable-by-default value. Nearly every field defaults to
 * null or false, so a partly filled instance can be built. Only weekDayList has no default and
 * must always be passed.
 */
package com.xh.abrustu.biology.competition.bean

import com.xh.abrustu.chinese.competition.bean.Time
import com.xh.abrustu.chinese.competition.view.monthView.WeekBean
import com.xh.common.db.questionBean.Commitment
import com.xh.common.db.questionBean.Qualification

/**
 * Because this is a data class, equals, hashCode and copy cover all constructor fields. The var
 * fields weekDayList, commitment and sign can be reassigned in place, while the others change only
 * through copy.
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
    var commitment: Boolean = false,
    var sign: Boolean = false,
    val commitmentInfo: Commitment? = null
)
