/*
 * Holds the pk module's shared constants as compile-time values, some in a companion object and
 * some in nested interfaces that each have their own companion object, so callers write names such
 * as PkConst.RankConst.RANK_TYPE. The Int codes are grouped by meaning, and the same small numbers
 * appear in several groups, so a value only means something next to the group it came from. Each
 * String constant in the nested groups holds its own name as its value.
 */
package com.xh.abrustu.biology.pk.constant

class PkConst{
    companion object{
        /**
         * 积分赛
         */
        const val INTEGRAL = 1

        /**
         * 淘汰赛
         */
        const val KNOCKOUT = 2

        /**
         * 混合赛
         */
        const val MIX = 3

        /**
         * 抢答赛
         */
        const val ROB = 4

        /**
         * 海选赛
         */
        const val SEA_ELECTION = 5

        /**
         * 通过学分
         */
        const val QUALIFICATION_TYPE_CREDITS = 1

        /**
         * 头像荣耀室
         */
        const val TYPE_PORTRAIT_REWARD = 1
        /**
         * 学校荣耀室
         */
        const val TYPE_SCHOOL_HP_REWARD = 2
        /**
         * 线下赛荣耀室
         */
        const val TYPE_OFFLINE_REWARD = 3
        /**
         * 班级荣耀室
         */
        const val TYPE_CLASS_HP_REWARD = 4
        /**
         * 自定义荣耀室
         */
        const val TYPE_CUSTOM_REWARD = 5
    }

    /**
     * Codes 20001 and 20002 differ from every other Int in this class, so they cannot be mistaken
     * for the small type codes.
     */
    interface HttpStatusCode {
        companion object {
            const val UN_FINISH_HOMEWORK = 20001
            const val BAN_GAME = 20002
        }
    }
    interface PkConfig {
        companion object {
            const val KEY_PK_TYPE = "KEY_PK_TYPE"

            const val KEY_PK_SUBJECT_BEAN = "KEY_PK_SUBJECT_BEAN"

            const val KEY_MATCH_STATUS = "KEY_MATCH_STATUS"

            const val KEY_PK_USER_HEAD_IMG = "KEY_PK_USER_HEAD_IMG"

            const val KEY_PK_ID = "KEY_PK_ID"
            const val KEY_GAME_ID = "KEY_GAME_ID"

            const val KEY_PK_HISTORY = "KEY_PK_HISTORY"
            const val KEY_DO_EXERCISE = "KEY_DO_EXERCISE"

            const val SUBJECT_CONFIG = "SUBJECT_CONFIG"

            const val TITLE_CONFIG = "TITLE_CONFIG"

            const val PICTURE_CONFIG = "PICTURE_CONFIG"

            const val DAN_LEVEL_CONFIG = "DAN_LEVEL_CONFIG"

            /**
             * The three report results reuse 0 to 2, and the two page-origin values below reuse 1
             * and 2 on their own, so a check must compare within its own set.
             */
            const val SCHOOL_REPORT_FLAT = 0
            const val SCHOOL_REPORT_WIN = 1
            const val SCHOOL_REPORT_FAIL = 2

            const val PAGE_ORIGIN_DO_EXERCISE = 1
            const val PAGE_ORIGIN_SCHOOL_REPORT_AGAIN = 2
        }
    }

    interface RankConst {
        companion object {
            /**
             * These five rank scopes are numbered 1 to 5, while GRADE_RANK and WIN_RANK below
             * reuse 1 and 2 as a separate filter set.
             */
            const val RANK_CLASS_TYPE = 1
            const val RANK_SCHOOL_TYPE = 2
            const val RANK_SCHOOL_ONE_HUNDRED_TYPE = 3
            const val RANK_PLATFORM_TYPE = 4
            const val RANK_PLATFORM_ONE_HUNDRED_TYPE = 5

            /**
             * 1：年级
             */
            const val GRADE_RANK = 1

            const val WIN_RANK = 2

            const val RANK_TYPE = "RANK_TYPE"
            const val RANK_FILTER_TYPE = "RANK_FILTER_TYPE"
            const val CLASS_ID_TYPE = "CLASS_ID_TYPE"
            const val SEASON_TYPE = "SEASON_TYPE"

            const val CHOOSE_SUBJECT_BEAN_TYPE = "CHOOSE_SUBJECT_BEAN_TYPE"

        }
    }
}
