/*
 * Holds one match's details as a single value: description text, time bounds, round progress,
 * rewards, qualification and book lists, and the user's sign-up and commitment flags.
 */
package com.xh.abrustu.physics.competition.bean

import com.xh.abrustu.chinese.competition.bean.Time
import com.xh.abrustu.chinese.competition.view.monthView.WeekBean
import com.xh.common.db.questionBean.Commitment
import com.xh.common.db.questionBean.Qualification

/**
 * Only weekDayList lacks a default, so callers must always pass it; the booleans default to false
 * and every other field to null. weekDayList, commitment and sign are var, and the generated
 * equals and hashCode read them, so changing one alters equality for an instance already stored in
 * a hash-based collection.
 */
data class CptSeaElectionDetailResponse(
    val bookInfoList: List<BookInfo>? = null,            //选举书选项
    val endTime: Long? = null,
    val integral: Double? = null,                        //我的积分
    val matchDescribe: String? = null,
    val matchId: String? = null,
    val matchName: String? = null,
    val matchNumber: String? = null,                     //赛事参与人数
    val matchQualificationDtoList: List<Qualification>? = null,          //参赛资格
    val matchRewardList: List<Int>? = null,              //积分奖励(年纪顺序)
    val matchReward: String? = null,             //比赛奖品
    val matchRule: String? = null,      //赛事规则
    val nowRound: Int? = null,         //当前进度 即第几轮
    val nowTime: Long? = null,
    val recentTimeList: List<Time>? = null,
    val roundCount: Int? = null,        //总共轮数
    val signUp: Boolean = false,     //是否报名
    val startTime: Long? = null,
    val timeList: List<Time>? = null,
    val correctRate: Int? = null,
    var weekDayList: List<WeekBean>,
    val wrongRest: Boolean = false,
    val matchPoster: String? = null,
    var commitment: Boolean = false,
    var sign: Boolean = false,
    val commitmentInfo: Commitment? = null,
)
