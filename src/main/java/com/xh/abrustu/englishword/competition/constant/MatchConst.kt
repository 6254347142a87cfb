/*
 * Constant holder for the match feature: status codes, head-to-head result codes, list-row colour
 * states, reconnect stages, rank row markers, question and history type codes, and string keys.
 * Nothing here holds state. The nested interfaces only group related values under one name.
 */
package com.xh.abrustu.englishword.competition.constant

class MatchConst {
    /**
     * The status codes below reuse numbers: 1, 2 and 3 each belong to two names. A stored status
     * therefore has to be read by the field it came from, not by its value alone.
     */
    companion object {
        //待审核
        const val STATUS_NOT_PARTICIPATE = 0
        //进阶
        const val STATUS_PROMOTED = 1
        //未结算
        const val STATUS_NOT_SETTLED = 2
        //需要加时
        const val STATUS_NEED_OVERTIME_MATCH = 3
        //系统判弃赛
        const val STATUS_GIVE_UP_BY_SYSTEM = 3
        //手动弃赛
        const val STATUS_GIVE_UP_BY_MANUALLY = 4
        //淘汰
        const val STATUS_KNOCKOUT = 2
        //已结算
        const val STATUS_SETTLED = 1
        //已超时
        const val STATUS_OVERTIME = 5

        /**
         * -3 代表全错
         */
        const val RANK_OF_ALL_WRONG = -3

        /**
         * 平局
         */
        const val PKRESULT_TIE = 0

        /**
         * 赢
         */
        const val PKRESULT_WIN = 1

        /**
         * 输
         */
        const val PKRESULT_LOSE = 2

        /**
         * The value is the same text as the name. Senders and receivers match on this string, so
         * both sides should use the constant.
         */
        const val KEY_EVENT_REFRESH_MATCH_DETAIL = "KEY_EVENT_REFRESH_MATCH_DETAIL"

        // 列表页面item背景色状态
        // 未进阶（阴影）
        const val ITEM_COLOR_STATUS_GIVE_UP = 0

        //进阶（纯白）
        const val ITEM_COLOR_STATUS_WIN = 1
        /**
         * Third row state after 0 and 1. Unlike the status codes, these three values are all
         * distinct.
         */
        const val ITEM_COLOR_STATUS_LOSE = 2
    }

    /**
     * Reconnect stages run 0 through 5 with no gaps, one value per stage.
     */
    interface ReConnectStatus{
        companion object{
            //不需要重连
            const val NOT_NEED_CONNECT = 0
            //点击入口的将要重连
            const val ENTRY_CONNECT = 1
            //提交结果后的将要重连
            const val DO_CONNECT = 2
            //已经提交了结果准备进入等待结果的人将要重连
            const val WAIT_RESULT_CONNECT = 3
            //等待另一方提交结果的超时时间
            const val ADD_TIME_CONNECT = 4
            const val ENTRY_TIME_OUT = 5
        }
    }

    interface RankItemConst {
        companion object {
            /**
             * All four markers are negative, from -4 to -1. Note that promoted shares -3 with
             * RANK_OF_ALL_WRONG above.
             */
            const val head_title = -4
            const val one_win = -1
            const val two_win = -2
            const val promoted = -3
        }
    }

    interface QuestionListType {
        companion object {
            /**
             * These codes (1, 3, 14) are fixed values to compare against, not a sequence.
             */
            const val TYPE_OPERATE_AUDIO_URL = 1
            const val TYPE_OPERATE_LECTURE = 3

            //转不定式
            const val TYPE_TO_ARESPUNC = 14
        }
    }

    interface MatchRankType {
        companion object {
            const val TYPE_SHOW_NO = 1
            const val TYPE_SHOW_SCHOOL = 2
            const val TYPE_SHOW_CLASS = 3
        }
    }


    interface MatchArgument {
        companion object {
            /**
             * Each key's value equals its own name, so whoever writes a value and whoever reads it
             * must use the same key.
             */
            const val sceneEndTime = "sceneEndTime"
            const val matchId = "matchId"
            const val matchName = "matchName"
            const val isShowSign = "isShowSign"
            const val title = "title"
            const val sceneStartInterval = "sceneStartInterval"
            const val nowScene = "nowScene"
            const val isRecover = "isRecover"
            const val roundNum = "roundNum"
            const val pkId = "pkId"
            const val pattern = "pattern"
        }
    }

    interface QuestionConst {
        companion object {
            /**
             * Two kinds, 1 and 2; any other value matches neither.
             */
            const val WORD_TYPE = 1
            const val QUESTION_TYPE = 2
        }
    }

    interface AuditionHistoryType {
        companion object {
            const val TYPE_UPLOAD_GAME = 1
            const val TYPE_NEXT_SCHOOL_REPORT = 2
        }
    }
}
