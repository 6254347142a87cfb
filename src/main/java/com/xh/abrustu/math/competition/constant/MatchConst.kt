/*
 * Holds the competition module's fixed values: integer codes for rank display modes, rank row
 * kinds, history entry kinds, reconnect states, question kinds and match and PK results, plus the
 * string keys for match arguments. Each group is a nested interface whose companion object carries
 * only const vals, so callers read them as MatchConst.MatchArgument.pkId or
 * MatchConst.STATUS_PROMOTED. Nothing here has behaviour; the meaning of each number lives in the
 * code that compares against it.
 */
package com.xh.abrustu.math.competition.constant

class MatchConst {

    /**
     * 赛事晋级类型
     */
    interface MatchRankType {
        companion object {
            /** 按编号显示 */
            const val TYPE_SHOW_NO = 1
            /** 按学校显示 */
            const val TYPE_SHOW_SCHOOL = 2
            /** 按班级显示 */
            const val TYPE_SHOW_CLASS = 3
        }
    }

    /** 参数 */
    interface MatchArgument {
        /**
         * Each key's text is the same as its constant name. A stored key therefore keeps its value
         * only while the string literal stays the same, even if the constant is renamed.
         */
        companion object {
            const val pkId = "pkId"
            const val title = "title"
            const val matchId = "matchId"
            const val roundNum = "roundNum"
            const val isShowSign = "isShowSign"
            const val matchName = "matchName"
            const val pattern = "pattern"
            /** 当前状态 */
            const val nowScene = "nowScene"
            /** 比赛中距离下个状态的剩余时间 秒 */
            const val sceneStartInterval = "sceneStartInterval"
            const val sceneEndTime = "sceneEndTime"

            const val isRecover = "isRecover"
        }
    }

    /**
     * 赛事晋级状态
     */
    interface RankItemConst {
        /**
         * All four codes are negative, from -4 to -1.
         */
        companion object {
            /** 头部标题 */
            const val head_title = -4
            /** 晋级状态 */
            const val promoted = -3
            /** 一次比赛未不符合PK要求 */
            const val two_win = -2
            /** 两次比赛未不符合PK要求 */
            const val one_win = -1
        }
    }

    /** 本人的历史记录 */
    interface AuditionHistoryType {
        companion object {
            /** 今日上传连线情况，刚上传游戏情况 */
            const val TYPE_UPLOAD_GAME = 1
            /** 下一场比赛结果 */
            const val TYPE_NEXT_SCHOOL_REPORT = 2
        }
    }

    interface ReConnectStatus {
        companion object {
            /** 不需要连线 */
            const val NOT_NEED_CONNECT = 0
            /** 进入连线 */
            const val ENTRY_CONNECT = 1
            /** 主动连线 */
            const val DO_CONNECT = 2
            /** 等待参见调用结果连线 */
            const val WAIT_RESULT_CONNECT = 3
            /** 加时连线 */
            const val ADD_TIME_CONNECT = 4
            /** 进入连线超时 */
            const val ENTRY_TIME_OUT = 5
        }
    }

    interface QuestionConst {
        companion object {
            /** 单词 */
            const val WORD_TYPE = 1
            /** 问题 */
            const val QUESTION_TYPE = 2
        }
    }

    interface QuestionListType {
        companion object {
            //1=语音播报（url,选择项）
            const val TYPE_OPERATE_AUDIO_URL = 1
            //3=讲题（Videourl,问题描述）
            const val TYPE_OPERATE_LECTURE = 3
            //14=连词成句(arespunc)
            const val TYPE_TO_ARESPUNC = 14
        }
    }

    /**
     * The STATUS_, ITEM_COLOR_STATUS_ and PKRESULT_ groups reuse the same small integers. For
     * example, 1 is STATUS_PROMOTED, ITEM_COLOR_STATUS_WIN, STATUS_SETTLED and PKRESULT_WIN, so a
     * value only makes sense alongside the field it was read from.
     */
    companion object {
        const val KEY_EVENT_REFRESH_MATCH_DETAIL = "KEY_EVENT_REFRESH_MATCH_DETAIL"

        const val RANK_OF_ALL_WRONG = -3

        const val STATUS_NOT_PARTICIPATE = 0  //==已报名,但未参赛
        const val STATUS_PROMOTED = 1 //===已晋级
        const val STATUS_KNOCKOUT = 2
        const val STATUS_NEED_OVERTIME_MATCH = 3
        const val STATUS_GIVE_UP_BY_SYSTEM = 3
        const val STATUS_GIVE_UP_BY_MANUALLY = 4
        const val STATUS_OVERTIME = 5

        /**
         * Win (1) and lose (2) carry the same numbers as PKRESULT_WIN and PKRESULT_LOSE. Here 0
         * means give-up, not a tie.
         */
        const val ITEM_COLOR_STATUS_GIVE_UP = 0
        const val ITEM_COLOR_STATUS_WIN = 1
        const val ITEM_COLOR_STATUS_LOSE = 2
        const val STATUS_SETTLED = 1        //结算状态
        const val STATUS_NOT_SETTLED = 2

        /** PK结果 */
        const val PKRESULT_TIE = 0 //===平
        const val PKRESULT_WIN = 1 //===胜
        const val PKRESULT_LOSE = 2 //===负
    }
}
