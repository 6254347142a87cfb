package com.xh.abrustu.english.competition.bean

import com.xh.abrustu.chinese.pk.PkPortraitBean
import com.xh.abrustu.networkapi.entity.PkQuestionResultDto

/**竞赛排行榜成绩单详情*/
data class CptReportCardResponse(
    val extendPromotion: Boolean? = null,  //是否晋升更高级别
    val pkQuestionResultDtoList: List<PkQuestionResultDto>? = null,
    val promotionStatus: Int? = null,  //是否晋升状态
    val rightCount: Int? = null,   //正确题数
    val score: Double? =null,  //竞赛得分,
    val studentId: Int? =null,    //竞赛学生id,
    val studentName: String? =null,  //竞赛学生名字
    val timeConsuming: Long? = null,  //竞赛答题时长,
    val rank: Int? = null,  //排名
    var noOpponent: Boolean  = false,//是否没有匹配到对手
    val studentHeaderInfoList: List<PkPortraitBean>? = null,//学生信息
    val pkResult: Int? = null,//竞赛-平均分是否保级结果
    var itemColorStatus: Int=0, //前三名自己的信息使用这个颜色，0为默认颜色
)
