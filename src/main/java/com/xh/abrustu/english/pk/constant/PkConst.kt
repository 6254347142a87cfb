/*
 * Shared integer codes and string keys for the PK feature, grouped in a companion object and in
 * companion objects of nested interfaces that declare no members of their own. Each value is a
 * const val, so it is inlined wherever it is used.
 */
package com.xh.abrustu.english.pk.constant

class PkConst {
    companion object {
        /**
         * These codes run from 1 to 5 with no gaps. Any new code needs a number not used here, so
         * that comparisons stay unambiguous.
         */
        const val INTEGRAL = 1
        const val KNOCKOUT = 2
        const val MIX = 3
        const val ROB = 4
        const val SEA_ELECTION = 5

        //资质类型，1：积分
        const val QUALIFICATION_TYPE_CREDITS = 1

        /**
         * The reward type codes reuse the numbers 1 to 5 from the codes above, so a value only has
         * meaning in the field it is read from.
         */
        const val TYPE_PORTRAIT_REWARD = 1
        const val TYPE_SCHOOL_HP_REWARD = 2
        const val TYPE_OFFLINE_REWARD = 3
        const val TYPE_CLASS_HP_REWARD = 4
        const val TYPE_CUSTOM_REWARD = 5
    }

    interface RankConst {
        companion object {
            /**
             * Each key's string equals its own name, which keeps the keys in this group distinct
             * from one another.
             */
            const val RANK_TYPE = "RANK_TYPE"
            const val SEASON_TYPE = "SEASON_TYPE"
            const val RANK_FILTER_TYPE = "RANK_FILTER_TYPE"
            const val CHOOSE_SUBJECT_BEAN_TYPE = "CHOOSE_SUBJECT_BEAN_TYPE"
            const val CLASS_ID_TYPE = "CLASS_ID_TYPE"

            /**
             * These two ranking codes share the numbers 1 and 2 with the class and school scope
             * codes below, so the two sets must not be mixed.
             */
            const val GRADE_RANK = 1//年级排行
            const val WIN_RANK = 2//胜场排行

            const val RANK_CLASS_TYPE = 1 //班级排名
            const val RANK_SCHOOL_TYPE = 2 //学校排名
            const val RANK_SCHOOL_ONE_HUNDRED_TYPE = 3 //学校排名前100
            const val RANK_PLATFORM_TYPE = 4 //平台排名
            const val RANK_PLATFORM_ONE_HUNDRED_TYPE = 5 //平台排名前100
        }
    }

    interface HttpStatusCode {
        companion object {
            //有未完成的作业
            const val UN_FINISH_HOMEWORK = 20001
            // 人机对战被禁赛
            const val BAN_GAME = 20002
        }
    }

    interface PkConfig {
        companion object {
            const val PAGE_ORIGIN_DO_EXERCISE = 1 //从"做题"进入
            const val PAGE_ORIGIN_SCHOOL_REPORT_AGAIN = 2 //从"校内匹配系统提示再来一局"进入

            const val SCHOOL_REPORT_WIN: Int = 1//校内匹配：游戏胜利
            const val SCHOOL_REPORT_FAIL: Int = 2//校内匹配：游戏失败
            /**
             * A draw is 0 rather than 3, so code that treats a result as a count of outcomes must
             * allow for zero.
             */
            const val SCHOOL_REPORT_FLAT: Int = 0//校内匹配：游戏平局

            const val KEY_PK_TYPE = "KEY_PK_TYPE" //进入pk实景匹配页面匹配类型
            /**
             * KEY_GAME_ID and KEY_PK_ID carry the same note but are different strings, so they act
             * as two separate keys.
             */
            const val KEY_GAME_ID = "KEY_GAME_ID" //进入游戏页面时的比赛id
            const val KEY_PK_ID = "KEY_PK_ID" //进入游戏页面时的比赛id
            const val KEY_PK_SUBJECT_BEAN = "KEY_PK_SUBJECT_BEAN" //科目
            const val KEY_PK_USER_HEAD_IMG = "KEY_PK_USER_HEAD_IMG" //用户头像（自己）
            const val KEY_DO_EXERCISE = "KEY_DO_EXERCISE" //领取奖励后立刻做题/或把奖励翻倍后立刻做题
            const val KEY_PK_HISTORY = "KEY_PK_HISTORY" //学校核心平台排位、历史战绩页面
            const val KEY_MATCH_STATUS = "KEY_MATCH_STATUS" //匹配状态

            const val PICTURE_CONFIG = "PICTURE_CONFIG"//画像配置

            const val TITLE_CONFIG = "TITLE_CONFIG"//称号配置

            const val DAN_LEVEL_CONFIG = "DAN_LEVEL_CONFIG"//Dan级配置

            const val SUBJECT_CONFIG = "SUBJECT_CONFIG"//科目配置
        }
    }
}
