/*
 * Holds the shared constants for the match screens: status, PK-result and row-colour codes in the
 * outer companion, then groups of keys and type codes in nested interfaces. Each group is only a
 * set of plain `Int` or `String` constants. Callers compare them against values from other code.
 * The status constants in the outer companion overlap in value: 2 and 3 each appear under more
 * than one name. So a status number only has meaning together with the field it was read from.
 */
package com.xh.abrustu.chinese.competition.constant

/**
 * 比赛的常量
 */
class MatchConst {
    /**
     * The status constants here form separate sets. Promoted/not-settled/not-participated,
     * knockout/give-up/overtime and settled each describe a different field, which is why their
     * numbers repeat.
     */
    companion object {
        // 已过轮
        const val STATUS_PROMOTED = 1
        // 未结算
        const val STATUS_NOT_SETTLED = 2
        // 未参加
        const val STATUS_NOT_PARTICIPATE = 0
        // 打平了按照题目多少 需要加时赛
        const val STATUS_NEED_OVERTIME_MATCH = 3
        // 系统淘汰的
        const val STATUS_GIVE_UP_BY_SYSTEM = 3
        // 主动放弃的
        const val STATUS_GIVE_UP_BY_MANUALLY = 4
        // 最终淘汰的
        const val STATUS_KNOCKOUT = 2
        // 加时赛超时
        const val STATUS_OVERTIME = 5
        //  全错
        const val RANK_OF_ALL_WRONG = -3

        // 结算或未结算的状态
        const val STATUS_SETTLED = 1

        /**
         * PK result codes: a tie is 0, a win 1, a loss 2.
         */
        const val PKRESULT_WIN = 1
        const val PKRESULT_LOSE = 2
        const val PKRESULT_TIE = 0

        // 是赢 输 平的状态
        const val ITEM_COLOR_STATUS_WIN = 1
        /**
         * Row-colour codes use the same numbers as the PK results for a win (1) and a loss (2). A
         * give-up is 0.
         */
        const val ITEM_COLOR_STATUS_LOSE = 2

        // 未参加或主动放弃的
        const val ITEM_COLOR_STATUS_GIVE_UP = 0

        /**
         * Event key string, the same text as the constant's name.
         */
        const val KEY_EVENT_REFRESH_MATCH_DETAIL = "KEY_EVENT_REFRESH_MATCH_DETAIL"
    }

    /**
     * 跳转后能用到的所有key
     */
    interface MatchArgument{
        /**
         * Keys for values passed along when moving to another screen. Each key's string equals the
         * constant's own name, so the sender and the receiver must use these same constants.
         */
        companion object{
            /**
             * "matchId"
             */
            const val matchId="matchId"
            const val matchName = "matchName"
            const val sceneStartInterval ="sceneStartInterval"
            const val nowScene="nowScene"
            const val title="title"
            const val sceneEndTime="sceneEndTime"
            const val pkId="pkId"
            const val pattern="pattern"
            const val isRecover="isRecover"
            const val isShowSign="isShowSign"
            const val roundNum = "roundNum"
        }
    }

    /**
     * Which part of the rank list to show: 1, 2 or 3.
     */
    interface MatchRankType{
        companion object{
            /**
             * "排行榜：显示当前页面,或第一名"
             */
            const val TYPE_SHOW_NO=1
            /**
             * "排行榜：显示自己的校级排名"
             */
            const val TYPE_SHOW_SCHOOL=2
            /**
             * "排行榜：显示自己的班级排名"
             */
            const val TYPE_SHOW_CLASS=3
        }
    }

    /**
     * Row markers for the rank list. All of them are negative, from -1 to -4.
     */
    interface RankItemConst{
        companion object{
            const val head_title = -4
            const val one_win = -1
            const val two_win = -2
            const val promoted = -3
        }
    }

    interface QuestionListType{
        companion object{
            const val TYPE_OPERATE_AUDIO_URL = 1
            const val TYPE_OPERATE_LECTURE = 3
            const val TYPE_TO_ARESPUNC = 14
        }
    }

    interface AuditionHistoryType{
        companion object{
            const val TYPE_UPLOAD_GAME = 1
            const val TYPE_NEXT_SCHOOL_REPORT = 2
        }
    }



    interface QuestionConst{
        companion object{
            /**
             * 文字类型的
             */
            const val WORD_TYPE = 1
            /**
             * 选择类型的
             */
            const val QUESTION_TYPE = 2
        }
    }

    /**
     * Reconnect states numbered in sequence from 0 (no reconnect needed) to 5.
     */
    interface ReConnectStatus{
        companion object{
            const val NOT_NEED_CONNECT = 0
            const val ENTRY_CONNECT = 1
            const val DO_CONNECT=2
            const val WAIT_RESULT_CONNECT = 3
            const val ADD_TIME_CONNECT = 4
            const val ENTRY_TIME_OUT=5
        }
    }

}
