/*
 * Compile-time constants for the PK feature: match type codes, reward type codes, rank list and
 * filter codes, string keys, and special HTTP error codes. The constants sit in the class's
 * companion object and in the companion objects of nested interfaces, so they are read as
 * qualified names such as PkConst.RankConst.GRADE_RANK. Integer values repeat across groups, so a
 * value means something only together with its group.
 */
package com.xh.abrustu.chinesebasic.pk.constant

class PkConst {

    companion object {
        /**
         * Match types use the consecutive codes 1 to 5, one per match kind.
         */
        const val INTEGRAL = 1 // 积分赛
        const val KNOCKOUT = 2 // 淘汰赛
        const val MIX = 3 // 混合赛
        const val ROB = 4 // 抢位赛
        const val SEA_ELECTION = 5 // 海选赛

        /** 比赛资格的类型：积分赛 */
        const val QUALIFICATION_TYPE_CREDITS = 1

        /**
         * 人像信息
         */
        const val TYPE_PORTRAIT_REWARD = 1

        /**
         * 校内荣誉
         */
        const val TYPE_SCHOOL_HP_REWARD = 2

        /**
         * 离线奖惩
         */
        const val TYPE_OFFLINE_REWARD = 3

        /**
         * 班级荣誉
         */
        const val TYPE_CLASS_HP_REWARD = 4

        /**
         * 自定义奖励机制
         */
        const val TYPE_CUSTOM_REWARD = 5
    }

    /**
     * GRADE_RANK/WIN_RANK (1 to 2) and the RANK_*_TYPE filters (1 to 5) overlap in value, so they
     * are two separate code families.
     */
    interface RankConst {
        companion object {
            const val GRADE_RANK = 1 // 年级榜
            const val WIN_RANK = 2 // 胜率榜

            const val RANK_CLASS_TYPE = 1 // 班级排行
            const val RANK_SCHOOL_TYPE = 2 // 校内排行
            const val RANK_SCHOOL_ONE_HUNDRED_TYPE = 3 // 校内百强
            const val RANK_PLATFORM_TYPE = 4 // 平台排行
            const val RANK_PLATFORM_ONE_HUNDRED_TYPE = 5 // 平台百强

            /**
             * Each string key's value equals its own name, so no two keys in this group or in
             * PkConfig collide.
             */
            const val SEASON_TYPE = "SEASON_TYPE"
            const val RANK_TYPE = "RANK_TYPE" // 排行榜类型
            const val RANK_FILTER_TYPE = "RANK_FILTER_TYPE" // 排行榜筛选类型：按照班级还是整个校园
            const val CLASS_ID_TYPE = "CLASS_ID_TYPE"
            const val CHOOSE_SUBJECT_BEAN_TYPE = "CHOOSE_SUBJECT_BEAN_TYPE"
        }
    }

    interface PkConfig {
        companion object {
            const val KEY_PK_TYPE = "KEY_PK_TYPE"
            const val KEY_PK_ID = "KEY_PK_ID"
            const val KEY_PK_SUBJECT_BEAN = "KEY_PK_SUBJECT_BEAN"
            const val KEY_PK_HISTORY = "KEY_PK_HISTORY"
            const val KEY_DO_EXERCISE = "KEY_DO_EXERCISE"//做作业
            const val KEY_PK_USER_HEAD_IMG = "KEY_PK_USER_HEAD_IMG"
            const val KEY_GAME_ID = "KEY_GAME_ID"//游戏ID
            const val KEY_MATCH_STATUS = "KEY_MATCH_STATUS"//游戏匹配状态
            /**
             * The page origin codes (2 here, 1 below) differ from each other; the school report
             * results use 1, 2 and 0.
             */
            const val PAGE_ORIGIN_SCHOOL_REPORT_AGAIN = 2 // 从校内通报页再战

            const val PAGE_ORIGIN_DO_EXERCISE = 1 // 从做作业页面过去

            const val SCHOOL_REPORT_WIN = 1
            const val SCHOOL_REPORT_FAIL = 2
            const val SCHOOL_REPORT_FLAT = 0

            const val SUBJECT_CONFIG = "SUBJECT_CONFIG"//PK筛选类型
            const val DAN_LEVEL_CONFIG = "DAN_LEVEL_CONFIG"
            const val PICTURE_CONFIG = "PICTURE_CONFIG"
            const val TITLE_CONFIG = "TITLE_CONFIG"
        }
    }

    /**
     * PK http 请求返回的特殊错误码
     */
    interface HttpStatusCode {
        /**
         * The two special error codes differ by one.
         */
        companion object {
            const val UN_FINISH_HOMEWORK = 20001 // 有未完成的作业
            const val BAN_GAME = 20002 //封禁比赛
        }
    }
}
