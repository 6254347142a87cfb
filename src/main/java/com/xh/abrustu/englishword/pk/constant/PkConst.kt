/*
 * Groups the integer codes and string keys used across the PK screens: mode codes, reward types,
 * keys for passing values, server status codes and rank selectors. The values are accessed through
 * companion objects, for example PkConst.PkConfig.KEY_GAME_ID. Numbers repeat across groups; 1 is
 * both INTEGRAL and TYPE_PORTRAIT_REWARD, so a code only has meaning together with the field it is
 * compared against.
 */
package com.xh.abrustu.englishword.pk.constant

class PkConst {

    companion object {
        /**
         * Mode codes run from 1 to 5 with no gaps.
         */
        const val INTEGRAL = 1
        const val KNOCKOUT = 2
        const val MIX = 3
        const val ROB = 4
        const val SEA_ELECTION = 5
        // 头像奖励
        const val TYPE_PORTRAIT_REWARD = 1
        // 学校血量奖励
        const val TYPE_SCHOOL_HP_REWARD = 2
        // 离线PK奖励
        const val TYPE_OFFLINE_REWARD = 3
        // 班级血量奖励
        const val TYPE_CLASS_HP_REWARD = 4
        // 自定义奖励
        const val TYPE_CUSTOM_REWARD = 5

        /**
         * Shares the value 1 with INTEGRAL and TYPE_PORTRAIT_REWARD.
         */
        const val QUALIFICATION_TYPE_CREDITS = 1
    }

    interface PkConfig {
        companion object {
            /**
             * Each key string equals its constant name, so keys in this block stay unique as long
             * as the names do.
             */
            const val KEY_GAME_ID = "KEY_GAME_ID"
            const val KEY_PK_TYPE = "KEY_PK_TYPE"
            const val KEY_PK_USER_HEAD_IMG = "KEY_PK_USER_HEAD_IMG"
            const val KEY_MATCH_STATUS = "KEY_MATCH_STATUS"
            const val KEY_PK_ID = "KEY_PK_ID"
            const val KEY_PK_SUBJECT_BEAN = "KEY_PK_SUBJECT_BEAN"
            const val KEY_DO_EXERCISE = "KEY_DO_EXERCISE"
            const val KEY_PK_HISTORY = "KEY_PK_HISTORY"
            /**
             * Page-origin codes are 1 here and 2 in PAGE_ORIGIN_SCHOOL_REPORT_AGAIN below, so the
             * two origins never collide.
             */
            const val PAGE_ORIGIN_DO_EXERCISE = 1
            const val DAN_LEVEL_CONFIG = "DAN_LEVEL_CONFIG"
            const val PICTURE_CONFIG = "PICTURE_CONFIG"
            const val SUBJECT_CONFIG = "SUBJECT_CONFIG"
            const val TITLE_CONFIG = "TITLE_CONFIG"
            /**
             * School report outcomes are 0, 1 and 2, with 0 for a flat result.
             */
            const val SCHOOL_REPORT_FLAT = 0
            const val SCHOOL_REPORT_WIN = 1
            const val SCHOOL_REPORT_FAIL = 2
            const val PAGE_ORIGIN_SCHOOL_REPORT_AGAIN = 2
        }
    }

    interface HttpStatusCode {
        companion object {
            /**
             * Server-side status codes in the 20000 range.
             */
            const val UN_FINISH_HOMEWORK = 20001
            const val BAN_GAME = 20002
        }
    }

    interface RankConst {
        companion object {
            const val RANK_TYPE = "RANK_TYPE"
            const val RANK_FILTER_TYPE = "RANK_FILTER_TYPE"
            /**
             * Rank scope codes 1 to 5 are chosen under the RANK_TYPE key.
             */
            const val RANK_CLASS_TYPE = 1
            const val RANK_SCHOOL_TYPE = 2
            const val RANK_SCHOOL_ONE_HUNDRED_TYPE = 3
            const val RANK_PLATFORM_TYPE = 4
            const val RANK_PLATFORM_ONE_HUNDRED_TYPE = 5

            const val CLASS_ID_TYPE = "CLASS_ID_TYPE"
            const val CHOOSE_SUBJECT_BEAN_TYPE = "CHOOSE_SUBJECT_BEAN_TYPE"
            const val SEASON_TYPE = "SEASON_TYPE"

            /**
             * A second, separate 1/2 pair that reuses values from the rank scope codes above.
             */
            const val GRADE_RANK = 1
            const val WIN_RANK = 2
        }
    }

}
