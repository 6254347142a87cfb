/*
 * Holds the constants that competition code compares against or passes around, with no state or
 * logic of its own. The companion object mixes match status, result color and outcome codes, and
 * several STATUS_ names share a number: 1, 2 and 3 each belong to two names. Because of this, a
 * bare value only has the meaning its caller gives it. Each nested interface keeps one small code
 * set in its own companion object, covering rank row markers, reconnect steps, question kinds,
 * rank display modes, argument keys and history types. Changing any number here changes what every
 * comparison that uses it matches.
 */
package com.xh.abrustu.english.competition.constant

class MatchConst {

    companion object {

        /**
         * The string equals the constant's own name, so whatever posts this key and whatever
         * listens for it must both use this constant.
         */
        const val KEY_EVENT_REFRESH_MATCH_DETAIL = "KEY_EVENT_REFRESH_MATCH_DETAIL"

        /**
         * 本场参赛未晋级
         */
        const val STATUS_NOT_PARTICIPATE = 0x00

        /**
         * 已晋级
         */
        const val STATUS_PROMOTED = 1

        /**
         * 淘汰
         */
        const val STATUS_KNOCKOUT = 2


        /**
         * 本场未结算
         */
        const val STATUS_NOT_SETTLED = 2

        /**
         * 晋级失败
         */
        const val STATUS_GIVE_UP_BY_SYSTEM = 3
        /**
         * 需要参加加赛
         */
        const val STATUS_NEED_OVERTIME_MATCH = 3

        /**
         * 已结算(公用)
         */
        const val STATUS_SETTLED = 1

        /**
         * 晋级失败(公用)
         */
        const val STATUS_GIVE_UP_BY_MANUALLY = 4
        /**
         * 超时
         */
        const val STATUS_OVERTIME = 5

        //RightItem颜色状态 0 (放弃), 1 (胜利), 2 (失败)
        const val ITEM_COLOR_STATUS_GIVE_UP = 0
        /**
         * These reuse the numbers of PKRESULT_WIN and PKRESULT_LOSE, but 0 means give-up here and
         * tie there, so the two sets cannot be read with one mapping.
         */
        const val ITEM_COLOR_STATUS_WIN = 1
        const val ITEM_COLOR_STATUS_LOSE = 2

        /**
         * 状态 0：平 1: 胜 2: 负
         */
        const val PKRESULT_TIE  = 0
        const val PKRESULT_WIN = 1
        const val PKRESULT_LOSE = 2

        /**
         * Holds -3, the same number as RankItemConst.promoted, so a check against one also matches
         * the other if both can land in one field.
         */
        const val RANK_OF_ALL_WRONG = -3

    }

    /**
     * Four distinct negative markers, from -1 to -4, for rank list rows.
     */
    interface RankItemConst {
        companion object {
            const val one_win = -1
            const val two_win = -2
            const val promoted = -3
            const val head_title = -4
        }
    }

    /**
     * Steps are numbered 0 to 5, and 0 means no reconnect is needed.
     */
    interface ReConnectStatus {
        companion object {
            const val NOT_NEED_CONNECT = 0x00
            const val ENTRY_CONNECT = 1
            const val DO_CONNECT = 2
            const val WAIT_RESULT_CONNECT = 3
            const val ADD_TIME_CONNECT = 4
            const val ENTRY_TIME_OUT = 5
        }
    }

    /**
     * Only codes 1, 3 and 14 have constants here.
     */
    interface QuestionListType {
        companion object {
            /*typeInt 1:音频，2:字文本，3:讲解*/
            const val TYPE_OPERATE_AUDIO_URL = 1
            const val TYPE_OPERATE_LECTURE = 3
            const val TYPE_TO_ARESPUNC = 14 // 新的口算题  评测结果答案显示
        }
    }

    interface QuestionConst {
        companion object {
            const val WORD_TYPE = 1
            const val QUESTION_TYPE = 2
        }
    }

    /**
     * 排名展示方式
     */
    interface MatchRankType {
        companion object {
            //不展示名次 type = 1
            const val TYPE_SHOW_NO = 1
            //展示校内 type = 2
            const val TYPE_SHOW_SCHOOL = 2
            //展示班内 type = 3
            const val TYPE_SHOW_CLASS = 3
        }
    }

    /**
     * Each key string equals its constant name, and a value is found only when it is read back
     * under the same key it was stored with.
     */
    interface MatchArgument {
        companion object {
            const val matchId = "matchId"
            const val pkId = "pkId"
            const val title = "title"
            const val pattern = "pattern"
            const val roundNum = "roundNum"
            const val sceneEndTime = "sceneEndTime"
            const val sceneStartInterval = "sceneStartInterval"
            const val isRecover = "isRecover"
            const val matchName = "matchName"
            const val nowScene = "nowScene"
            const val isShowSign = "isShowSign"
        }
    }

    /**
     * Two history kinds, coded 1 and 2.
     */
    interface AuditionHistoryType {
        companion object {
            const val TYPE_UPLOAD_GAME = 1
            const val TYPE_NEXT_SCHOOL_REPORT = 2
        }
    }

}
