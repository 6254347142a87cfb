/*
 * Holds the detail of one sea-election competition as a single value: identity, times, score,
 * rules, rewards, qualifications, schedule lists, week days and pledge state. It has no logic
 * beyond the equality, copy and toString members that Kotlin generates for data classes.
 */
package com.xh.abrustu.chinese.competition.bean

import com.xh.abrustu.chinese.competition.view.monthView.WeekBean
import com.xh.common.db.questionBean.Commitment
import com.xh.common.db.questionBean.Qualification

/**
 * Every property has a default except weekDayList, so each construction must pass that list. Only
 * weekDayList, commitment and sign are var and can be reassigned afterwards; the rest change only
 * through copy. Absent values stay null, while signUp, wrongRest, commitment and sign default to
 * false.
 */
data class CptSeaElectionDetailResponse(
    // 书籍信息列表
    val bookInfoList: List<BookInfo>? = null,
    // 海选赛结束时间
    val endTime: Long? = null,
    // 海选赛积分
    val integral: Double? = null,
    // 文字描述
    val matchDescribe: String? = null,
    // 比赛id
    val matchId: String? = null,
    // 比赛名字
    val matchName: String? = null,
    // 比赛编码
    val matchNumber: String? = null,
    // 参赛资质list
    val matchQualificationDtoList: List<Qualification>? = null,
    // 比赛奖励列表
    val matchRewardList: List<Int>? = null,
    // 比赛奖励文字
    val matchReward: String? = null,
    // 比赛规则
    val matchRule: String? = null,
    // 展示阶段编号
    val nowRound: Int? = null,
    // 当前时间
    val nowTime: Long? = null,
    // 最近一期比赛时间安排
    val recentTimeList: List<Time>? = null,
    // 阶段总数
    val roundCount: Int? = null,
    // 是否已报名参赛
    val signUp: Boolean = false,
    // 海选赛开始时间
    val startTime: Long? = null,
    // 比赛时间列表
    val timeList: List<Time>? = null,
    // 正确率
    val correctRate: Int? = null,
    // 每周日期列表
    var weekDayList: List<WeekBean>,
    // 错题日休
    val wrongRest: Boolean = false,
    // 比赛海报（图片）
    val matchPoster: String? = null,
    // 是否需要签订公约
    var commitment: Boolean = false,
    var sign: Boolean = false,
    // 公约信息
    val commitmentInfo: Commitment? = null,
)
