/*
 * Groups the competition feature's shared constants into nested interfaces, each holding its
 * values in a companion object, so callers read them as MatchConst.MatchArgument.matchId and so
 * on. The string keys each equal their own constant name. The integer groups encode rank display
 * levels, PK results, promotion and settlement status, answer colors, question modes, list
 * operations, audition history entries, special rank rows and reconnect states. The file holds no
 * state and no methods. Because numbers repeat across groups, a value only has meaning against a
 * field known to use that group.
 */
package com.xh.abrustu.chemistry.competition.constant

/**
 * Acts only as a namespace: every constant lives in a companion object, so no instance is needed
 * to read it.
 */
class MatchConst {

    /**
     * Key names for match arguments; each string is spelled exactly like its constant, so the key
     * text and the code name cannot drift apart.
     */
    interface MatchArgument {
        companion object {
            /**
             * 比赛id
             */
            const val matchId = "matchId"
            /**
             * 题目数量
             */
            const val roundNum = "roundNum"
            /**
             * 比赛名称
             */
            const val matchName = "matchName"
            /**
             * pk id
             */
            const val pkId = "pkId"

            const val title = "title"

            const val isShowSign = "isShowSign"

            const val isRecover = "isRecover"

            const val pattern = "pattern"

            /**
             * 当前比赛场次
             */
            const val nowScene = "nowScene"

            /**
             * 场次结束时间
             */
            const val sceneEndTime = "sceneEndTime"

            /**
             * 下一场开始时间间隔
             */
            const val sceneStartInterval = "sceneStartInterval"
        }
    }

    /**
     * Display levels where each step adds one field: 1 shows the rank only, 2 adds the school, and
     * 3 adds the class.
     */
    interface MatchRankType {
        companion object {
            /**
             * 只展示排名信息
             */
            const val TYPE_SHOW_NO = 1

            /**
             * 展示排名和对应学校信息
             */
            const val TYPE_SHOW_SCHOOL = 2

            /**
             * 显示排名 学校  班级
             */
            const val TYPE_SHOW_CLASS = 3
        }
    }

    /**
     * These values sit in the outer companion, so they are read directly as
     * MatchConst.PKRESULT_WIN. PK results run tie 0, win 1, lose 2, so an unset Int field reads as
     * a tie.
     */
    companion object {
        /**
         * 胜利
         */
        const val  PKRESULT_WIN = 1
        /**
         * 负
         */
        const val  PKRESULT_LOSE = 2
        /**
         * 平
         */
        const val  PKRESULT_TIE = 0

        /**
         * 全部答错
         */
        const val  RANK_OF_ALL_WRONG = -3


        /**
         * 晋级状态: 未参与
         */
        const val  STATUS_NOT_PARTICIPATE = 0

        /**
         * 晋级状态： 已晋级
         */
        const val  STATUS_PROMOTED = 1

        /**
         * 晋级状态： 未晋级
         */
        const val  STATUS_KNOCKOUT = 2

        /**
         * 晋级状态： 需要加时赛
         */
        const val  STATUS_NEED_OVERTIME_MATCH = 3

        /**
         * 晋级状态： 系统弃权
         */
        const val  STATUS_GIVE_UP_BY_SYSTEM = 3

        /**
         * 晋级状态： 手动弃权
         */
        const val  STATUS_GIVE_UP_BY_MANUALLY = 4

        /**
         * Settlement status; its values 1 and 2 coincide with STATUS_PROMOTED and STATUS_KNOCKOUT,
         * so which meaning applies depends on the field that holds the number.
         */
        const val STATUS_SETTLED = 1
        const val STATUS_NOT_SETTLED = 2
        /**
         * 超时未参赛
         */
        const val  STATUS_OVERTIME = 5

        /**
         * 题目未答
         */
        const val  ITEM_COLOR_STATUS_GIVE_UP = 0

        /**
         * 题目答对
         */
        const val  ITEM_COLOR_STATUS_WIN = 1

        /**
         * 题目答错
         */
        const val  ITEM_COLOR_STATUS_LOSE = 2

        /**
         * Event key whose value equals its constant name, following the same pattern as the
         * argument keys.
         */
        const val KEY_EVENT_REFRESH_MATCH_DETAIL = "KEY_EVENT_REFRESH_MATCH_DETAIL"
    }

    interface QuestionConst {

        companion object {

            /**
             * 文字比赛
             */
            const val WORD_TYPE = 1

            /**
             * 问答题模式
             */
            const val QUESTION_TYPE = 2
        }
    }


    /**
     * Operation codes 1, 3 and 14 are not consecutive, so they work only as identifiers and cannot
     * serve as list indexes.
     */
    interface QuestionListType {
        companion object {

            //音频url 使用
            const val TYPE_OPERATE_AUDIO_URL = 1
            //课件使用
            const val TYPE_OPERATE_LECTURE = 3
            //题解
            const val TYPE_TO_ARESPUNC = 14
        }
    }


    interface AuditionHistoryType {
        companion object {

            /**
             * 试镜选题
             */
            const val TYPE_UPLOAD_GAME = 1

            /**
             * 试镜选题 成功之后点击进入学校讲课录像统计
             */
            const val TYPE_NEXT_SCHOOL_REPORT = 2
        }
    }

    /**
     * Special values for rank rows, all negative and running from -1 to -4; promoted shares -3
     * with RANK_OF_ALL_WRONG.
     */
    interface RankItemConst {
        companion object {

            /**
             * 一个击败了全部对手  的结果
             */
            const val  one_win = -1
            /**
             * 两个击败了全部对手  的结果
             */
            const val  two_win = -2

            /**
             * 晋级轮
             */
            const val  promoted = -3
            /**
             * 头部
             */
            const val  head_title = -4
        }
    }


    /**
     * Reconnect states run from 0 to 5, with 0 meaning no reconnect, so an unset Int field starts
     * in that state.
     */
    interface ReConnectStatus {
        companion object {

            /**
             * 无需重连
             */
            const val  NOT_NEED_CONNECT = 0
            /**
             * 进入比赛
             */
            const val  ENTRY_CONNECT = 1
            /**
             * 作答
             */
            const val  DO_CONNECT = 2
            /**
             * 等待加时结果
             */
            const val  WAIT_RESULT_CONNECT = 3
            /**
             * 加时
             */
            const val  ADD_TIME_CONNECT = 4

            /**
             * 全是超时
             */
            const val  ENTRY_TIME_OUT = 5
        }
    }
}
