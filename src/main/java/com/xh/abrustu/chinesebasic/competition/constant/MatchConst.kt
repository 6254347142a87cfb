/*
 * Holds the integer codes and string keys for the competition screens as compile-time constants. A
 * few sit in the outer companion object and the rest in companion objects of nested interfaces, so
 * callers write names such as MatchConst.RankItemConst.one_win. Nothing here keeps state or runs
 * logic. Because each const val is inlined where it is used, changing a number only reaches
 * callers once they are recompiled.
 */
package com.xh.abrustu.chinesebasic.competition.constant

class MatchConst {
    /**
     * 状态： 0：未参与/1:晋级/2：未结算/3：去系统给自己认输/4:手动认输/5：超时
     */
    companion object {
        /**
         * Participation codes run from 0 to 5, as the comment above lists. Codes 3 and 4 both mean
         * conceding; they differ in whether the system or the user gave up.
         */
        const val STATUS_NOT_PARTICIPATE = 0
        const val STATUS_PROMOTED = 1
        const val STATUS_NOT_SETTLED = 2
        const val STATUS_GIVE_UP_BY_SYSTEM = 3
        const val STATUS_GIVE_UP_BY_MANUALLY = 4
        const val STATUS_OVERTIME = 5

        //添加结算
        const val STATUS_SETTLED = 1
        //需要加时赛
        const val STATUS_NEED_OVERTIME_MATCH = 3
        //淘汰
        const val STATUS_KNOCKOUT = 2

        /**
         * Item colour codes reuse 0, 1 and 2, the same numbers as the participation and PK result
         * codes. Each group is therefore only meaningful against the field it belongs to.
         */
        const val ITEM_COLOR_STATUS_GIVE_UP = 0
        const val ITEM_COLOR_STATUS_WIN = 1
        const val ITEM_COLOR_STATUS_LOSE = 2


        /**
         * 未完成所有题目
         */
        const val RANK_OF_ALL_WRONG = -3

        /**
         * 平局
         */
        const val PKRESULT_TIE = 0

        /**
         * 获胜
         */
        const val PKRESULT_WIN = 1

        /**
         * 失败
         */
        const val PKRESULT_LOSE = 2

        /**
         * The key string is spelled the same as the constant's own name.
         */
        const val KEY_EVENT_REFRESH_MATCH_DETAIL = "KEY_EVENT_REFRESH_MATCH_DETAIL"
    }

    /**
     * 排行榜item的常量
     */
    interface RankItemConst {
        /**
         * The ranking item markers are all negative, from -1 to -4. promoted shares -3 with
         * RANK_OF_ALL_WRONG in the outer object.
         */
        companion object {
            /**
             * 在前二
             */
            const val one_win = -1

            /**
             * 在二到五
             */
            const val two_win = -2

            /**
             * 没有到五
             */
            const val promoted = -3

            /**
             * 头部类型
             */
            const val head_title = -4
        }
    }

    /**
     * 重连接状态
     */
    interface ReConnectStatus {
        /**
         * Reconnect states run from 0 to 5. 0 means no reconnect is needed, and each other value
         * names the phase in which the reconnect happens.
         */
        companion object {
            /**
             * 正常接入
             */
            const val NOT_NEED_CONNECT = 0

            /**
             * 接入重连接
             */
            const val ENTRY_CONNECT = 1

            /**
             * 正常答题重连接
             */
            const val DO_CONNECT = 2

            /**
             * 等待结果重连接
             */
            const val WAIT_RESULT_CONNECT = 3

            /**
             * 加时重连接
             */
            const val ADD_TIME_CONNECT = 4

            /**
             * 网络重连接
             */
            const val ENTRY_TIME_OUT = 5
        }
    }

    /**
     * 排行榜显示排名类型：1:排名，2:校内名次，3:班内名次
     */
    interface MatchRankType {
        companion object {
            /**
             * Rank display types start at 1, not 0, matching the 1/2/3 list in the comment above.
             */
            const val TYPE_SHOW_NO = 1
            const val TYPE_SHOW_SCHOOL = 2
            const val TYPE_SHOW_CLASS = 3

        }
    }

    /**
     * 打开比赛页面的参数
     */
    interface MatchArgument {
        companion object {
            /**
             * Each argument key is the same string as its constant name, so the code that writes
             * an extra and the code that reads it can share the constant.
             */
            const val matchId = "matchId"
            const val matchName = "matchName"
            const val roundNum = "roundNum"
            const val sceneEndTime = "sceneEndTime"
            const val pkId = "pkId"
            const val isRecover = "isRecover"
            const val pattern = "pattern"
            const val nowScene = "nowScene"
            const val title = "title"
            const val isShowSign = "isShowSign"
            const val sceneStartInterval = "sceneStartInterval"
        }
    }

    /**
     * 获取试炼历史记录
     * 获取该阶段的AuditionHistory
     */
    interface AuditionHistoryType {
        companion object {
            const val TYPE_UPLOAD_GAME = 1
            const val TYPE_NEXT_SCHOOL_REPORT = 2
        }
    }

    /**
     * 请求类型
     * 1：原音
     * 3：讲题音频
     * 14:到词意AR
     */
    interface QuestionListType {
        companion object {
            /**
             * Request type numbers are not consecutive: they are 1, 3 and 14, as listed above.
             */
            const val TYPE_OPERATE_AUDIO_URL = 1
            const val TYPE_OPERATE_LECTURE = 3
            const val TYPE_TO_ARESPUNC = 14
        }
    }

    /**
     * 1：词；2：句
     */
    interface QuestionConst {
        companion object {
            /**
             * 1 marks a word and 2 marks a sentence, as the comment above states.
             */
            const val WORD_TYPE = 1
            const val QUESTION_TYPE = 2
        }
    }
}
