/*
 * Holds the detail of one competition as plain values: times, rounds, rewards, qualifications,
 * book and calendar lists, and commitment and signature state. It has no behavior beyond what a
 * data class generates.
 */
package com.xh.abrustu.chinesebasic.competition.bean

import com.xh.abrustu.chinese.competition.view.monthView.WeekBean
import com.xh.common.db.questionBean.Commitment
import com.xh.common.db.questionBean.Qualification

/**
 * Every field except weekDayList has a default, so weekDayList must always be passed. Only
 * weekDayList, commitment and sign are var, so they can change after construction. Because equals
 * and hashCode cover all fields, changing them changes both.
 */
data class CptSeaElectionDetailResponse(
    val bookInfoList: MutableList<BookInfo>? = null,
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
    val correctRate: Int? = null,//当天正确率
    var weekDayList: List<WeekBean>,//日历数据
    val wrongRest: Boolean = false,
    val matchPoster: String? = null,//赛事背景图
    var commitment: Boolean = false,//承诺书状态
    var sign: Boolean = false,//签名状态
    val commitmentInfo: Commitment? = null,//承诺书内容
)
