package com.xh.abrustu.english.competition.bean

import com.xh.abrustu.chinese.competition.bean.Time
import com.xh.abrustu.chinese.competition.view.monthView.WeekBean
import com.xh.common.db.questionBean.Commitment
import com.xh.common.db.questionBean.Qualification

/**
 * 海选详情 返回参数
 */
data class CptSeaElectionDetailResponse(
    /**
     * 书籍列表
     */
    val bookInfoList: MutableList<BookInfo>? = null,

    /**
     * 结束时间
     */
    val endTime: Long? = null,

    /**
     * 积分
     */
    val integral: Double? = null,

    /**
     * 简介
     */
    val matchDescribe: String? = null,

    /**
     * 赛事id
     */
    val matchId: String? = null,

    /**
     * 赛事名称
     */
    val matchName: String? = null,

    /**
     * 赛事编号
     */
    val matchNumber: String? = null,

    /**
     * 参赛要求
     */
    val matchQualificationDtoList: List<Qualification>? = null,

    /**
     * 奖励列表
     */
    val matchRewardList: List<Int>? = null,

    /**
     * 奖励说明
     */
    val matchReward: String? = null,

    /**
     * 赛事规则
     */
    val matchRule: String? = null,

    /**
     * 当前正处于第几周
     */
    val nowRound: Int? = null,

    /**
     * 当前日期
     */
    val nowTime: Long? = null,

    /**
     * 最近的赛事记录
     */
    val recentTimeList: List<Time>? = null,

    /**
     * 轮次
     */
    val roundCount: Int? = null,

    /**
     * 是否报名
     */
    val signUp: Boolean = false,

    /**
     * 开始时间
     */
    val startTime: Long? = null,

    /**
     * 赛事记录
     */
    val timeList: List<Time>? = null,
    /**
     * 正确率
     */
    val correctRate :Int?=null,
    /**
     * 赛事轮次
     */
    var weekDayList:List<WeekBean>,
    /**
     * 答错可休赛
     */
    val wrongRest:Boolean=false,
    /**
     * 海报地址
     */
    val matchPoster:String?=null,
    /**
    承诺书
     */
    var commitment:Boolean=false,
    //是否签到
    var sign:Boolean=false,
    //承诺书信息
    val commitmentInfo: Commitment? = null
)
