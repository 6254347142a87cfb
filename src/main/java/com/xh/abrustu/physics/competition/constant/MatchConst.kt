/*
 * Holds the fixed codes and keys that the competition screens share: an event key, list-item
 * colour codes, participation and settlement statuses, and head-to-head result codes in the
 * companion object. Each nested interface holds only a companion object of constants, so it works
 * as a namespace, as in MatchConst.MatchArgument.matchId. Nothing is computed here, since every
 * member is a const val. A code is read by the group it sits in, because the same small integers
 * appear in several groups.
 */
package com.xh.abrustu.physics.competition.constant

class MatchConst {
    companion object {
        /**
         * The string value is the same as the constant's name.
         */
        const val KEY_EVENT_REFRESH_MATCH_DETAIL = "KEY_EVENT_REFRESH_MATCH_DETAIL"

        /**
         * Item colour codes. 1 and 2 match PKRESULT_WIN and PKRESULT_LOSE, but 0 means give-up
         * here, while PKRESULT_TIE is also 0.
         */
        const val ITEM_COLOR_STATUS_GIVE_UP = 0
        const val ITEM_COLOR_STATUS_WIN = 1
        const val ITEM_COLOR_STATUS_LOSE = 2

        //未参赛
        const val STATUS_NOT_PARTICIPATE = 0

        //晋级
        const val STATUS_PROMOTED = 1

        //淘汰
        const val STATUS_KNOCKOUT = 2

        //需要加时赛
        const val STATUS_NEED_OVERTIME_MATCH = 3

        //系统判负（未答题）
        const val STATUS_GIVE_UP_BY_SYSTEM = 3

        //主动弃权
        const val STATUS_GIVE_UP_BY_MANUALLY = 4

        //晋级加时赛
        const val STATUS_OVERTIME = 5

        //已结算
        const val STATUS_SETTLED = 1

        //未结算
        const val STATUS_NOT_SETTLED = 2

        //对战结果(平)
        const val PKRESULT_TIE = 0

        //对战结果（赢）
        const val PKRESULT_WIN = 1

        //对战结果（输）
        const val PKRESULT_LOSE = 2

        //对战全错
        const val RANK_OF_ALL_WRONG = -3
    }

    /**
     * Argument keys. Each value is the same text as its name, so matchId stores under "matchId".
     */
    interface MatchArgument {
        companion object {
            const val matchId = "matchId"
            const val pkId = "pkId"
            const val matchName = "matchName"
            const val title = "title"
            const val roundNum = "roundNum"
            const val pattern = "pattern"
            const val isRecover = "isRecover"
            const val sceneStartInterval = "sceneStartInterval"
            const val sceneEndTime = "sceneEndTime"
            const val nowScene = "nowScene"
            const val isShowSign = "isShowSign"//是否显示报名实现 默认报名的不用显示
        }
    }

    /**
     * Rank scopes run from the widest, 1 (whole server), to the narrowest, 3 (class).
     */
    interface MatchRankType {
        companion object {
            const val TYPE_SHOW_NO = 1 //显示全服排名

            const val TYPE_SHOW_SCHOOL = 2 //显示校区排名

            const val TYPE_SHOW_CLASS = 3 //显示班级排名
        }
    }

    interface QuestionConst {
        companion object {
            const val WORD_TYPE = 1      //视频/文本
            const val QUESTION_TYPE = 2  //题页面
        }
    }

    interface QuestionListType {
        companion object {
            const val TYPE_TO_ARESPUNC = 14  //新答题页类型
            const val TYPE_OPERATE_AUDIO_URL = 1
            const val TYPE_OPERATE_LECTURE = 3
        }
    }

    interface AuditionHistoryType {
        companion object {
            const val TYPE_UPLOAD_GAME = 1
            const val TYPE_NEXT_SCHOOL_REPORT = 2  //校区报告
        }
    }

    /**
     * 段位赛排行榜补齐段位标识
     */
    interface RankItemConst {
        /**
         * All four markers are negative, from -1 to -4. They stand in a rank field for filler rows
         * and the header row, not for a counted place.
         */
        companion object {
            const val one_win = -1   //一胜
            const val two_win = -2  //二胜
            const val promoted = -3 //晋级
            const val head_title = -4 //列表头标题
        }
    }

    /**
     * Reconnect states. 0 means none, 1 to 4 each name the phase where reconnecting is available,
     * and 5 means the entry window has passed.
     */
    interface ReConnectStatus {
        companion object {
            const val NOT_NEED_CONNECT = 0   // 无需重连不可用
            const val ENTRY_CONNECT = 1  // 入场重连可用
            const val DO_CONNECT = 2  //准备/计时器重连可用
            const val WAIT_RESULT_CONNECT = 3  //结果可用
            const val ADD_TIME_CONNECT = 4  //加时赛可用
            const val ENTRY_TIME_OUT = 5  //入场时间已过
        }
    }
}
