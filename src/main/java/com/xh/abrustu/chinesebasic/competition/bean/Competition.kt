/*
 * Holds the state of one competition round and its result as a Serializable bean, with defaults
 * for an uncommitted first-round entry.
 */
package com.xh.abrustu.chinesebasic.competition.bean

import com.tencent.matrix.trace.core.AppMethodBeat
import java.io.Serializable

/**
 * @desc 竞局赛赛事信息
 */
class Competition : Serializable {

    /**轮次场次信息名称*/
    var roundName: String = ""
        set(value) {
            // The setter only stores the value between trace calls.
            AppMethodBeat.i(581);
            field = value
            AppMethodBeat.o(581);
        }

    /**是否提交*/
    var commitOrNot = false

    /**当前赛场正确数*/
    var rightCount = 0

    /**当前赛场用时time秒*/
    var timeConsuming: Long = 0

    /**1:晋级赛 2：挑战赛*/
    var matchType = 1

    /**轮次编号*/
    var roundNumber = 0

    /**第几场*/
    var sceneNumber = 0

    /**排名*/
    var rank: Int? = null

    /**是否有晋级按钮、详情按钮 0：没有晋升 1:晋级成功 2:重新挑战*/
    var promotionStatus = 0

    /**是否是第一次晋级的按钮，以便根据状态推进*/
    var extendPromotion = false

    companion object {
        /**
         * A fixed serialVersionUID keeps earlier serialized instances readable while the fields
         * stay compatible.
         */
        private const val serialVersionUID = -7742027837006905428L
    }
}
