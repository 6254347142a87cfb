/*
 * Holds the shared integer and string constants for the match screens: settlement and PK result
 * codes, reconnect steps, rank display types, list item colour states, argument keys and question
 * types. Callers compare server or UI values against these numbers, so a value here only means
 * something next to the field it is matched with.
 */
package com.xh.abrustu.biology.competition.constant

/**
 * 比赛常量统一文件
 */

class MatchConst{
    companion object{
        /**
         * 结算状态
         */
        const val STATUS_PROMOTED = 1 //过关
        /**
         * Settlement codes reuse numbers. 1 is both promoted and settled, 2 is both not settled
         * and knocked out, and 3 is both system give-up and needs overtime. Compare a value only
         * against the constants meant for the field that holds it.
         */
        const val STATUS_NOT_SETTLED = 2 //未结算
        const val STATUS_SETTLED = 1 //已结算
        const val STATUS_NOT_PARTICIPATE = 0 //未参与
        const val STATUS_GIVE_UP_BY_SYSTEM = 3 //系统弃权
        const val STATUS_GIVE_UP_BY_MANUALLY = 4 //主动弃权
        const val STATUS_KNOCKOUT = 2 //淘汰
        const val STATUS_NEED_OVERTIME_MATCH = 3 //需要进入加时赛
        const val STATUS_OVERTIME = 5 //加时赛

        /**
         * 全部答错时的特殊排名
         */
        const val RANK_OF_ALL_WRONG = -3

        /**
         * 列表的item颜色区别
         */
        const val ITEM_COLOR_STATUS_GIVE_UP = 0
        /**
         * The item colour states use 0, 1 and 2, while the PK results below use 1 for a win, 2 for
         * a loss and 0 for a tie.
         */
        const val ITEM_COLOR_STATUS_WIN = 1

        const val ITEM_COLOR_STATUS_LOSE = 2

        /**
         * pk的结果
         */
        const val PKRESULT_WIN = 1
        const val PKRESULT_LOSE = 2
        const val PKRESULT_TIE = 0




        /**
         * 通知刷新比赛详情页数据
         */
        const val KEY_EVENT_REFRESH_MATCH_DETAIL = "KEY_EVENT_REFRESH_MATCH_DETAIL"
    }

    /**
     * 重连状态
     */
    interface ReConnectStatus{
        /**
         * Reconnect steps run from 0, meaning no reconnect is needed, to 5, meaning entry timed
         * out.
         */
        companion object{
            const val NOT_NEED_CONNECT = 0
            const val ENTRY_CONNECT = 1
            const val DO_CONNECT = 2
            const val WAIT_RESULT_CONNECT = 3//等待结果
            const val ADD_TIME_CONNECT = 4//进入加时赛
            const val ENTRY_TIME_OUT = 5
        }
    }

    /**
     * 排名的展示类型
     */
    interface MatchRankType{
        companion object{
            const val TYPE_SHOW_NO = 1
            const val TYPE_SHOW_SCHOOL = 2
            const val TYPE_SHOW_CLASS = 3
        }
    }

    /**
     * Each argument key's string value matches its constant name, so the key in a bundle reads the
     * same as the code that sets it.
     */
    interface MatchArgument{
        companion object{
            const val matchName = "matchName"
            const val matchId = "matchId"
            const val roundNum = "roundNum"
            const val pkId = "pkId"
            const val title = "title"
            const val isShowSign = "isShowSign"
            const val pattern = "pattern"
            const val nowScene = "nowScene"
            const val sceneEndTime = "sceneEndTime"
            const val sceneStartInterval = "sceneStartInterval"
            const val isRecover = "isRecover"
        }
    }

    /**
     * Rank item markers are negative. promoted has the same value as RANK_OF_ALL_WRONG (-3), so
     * check which list a -3 came from.
     */
    interface RankItemConst{
        companion object{
            const val one_win = -1
            const val two_win = -2
            const val promoted = -3
            const val head_title = -4
        }
    }

    interface QuestionListType{

        companion object{
            /**
             * TYPE_TO_ARESPUNC is 14, apart from the small operate codes 1 and 3.
             */
            const val TYPE_TO_ARESPUNC = 14
            const val TYPE_OPERATE_AUDIO_URL = 1
            const val TYPE_OPERATE_LECTURE = 3
        }
    }
    interface QuestionConst{

        companion object{
            const val WORD_TYPE = 1
            const val QUESTION_TYPE = 2
        }

    }

    interface AuditionHistoryType{
        companion object{
            const val TYPE_UPLOAD_GAME = 1//上传作品
            const val TYPE_NEXT_SCHOOL_REPORT = 2
        }
    }

}
