/*
 * Shared integer codes and string keys for the PK feature, grouped into a companion object and
 * three nested interfaces: match types, reward types, server status codes, key strings,
 * page-origin and result codes, and ranking options. Numbers are reused across groups, so a value
 * means something only inside its own group.
 */
package com.xh.abrustu.chemistry.pk.constant

/**
 * Every value sits in a companion object, so callers read it as PkConst.X or PkConst.RankConst.X
 * without creating an instance.
 */
class PkConst {

    companion object {
        /**
         * Match-type codes run 1 to 5 with no gaps; QUALIFICATION_TYPE_CREDITS and
         * TYPE_PORTRAIT_REWARD also equal 1, so never compare values from different groups.
         */
        const val INTEGRAL = 1 //积分赛
        const val KNOCKOUT = 2 //淘汰赛
        const val MIX = 3 //混合赛
        const val ROB = 4 //抢答赛
        const val SEA_ELECTION = 5 //海选赛

        const val QUALIFICATION_TYPE_CREDITS = 1//参赛资格积分限制

        const val TYPE_PORTRAIT_REWARD = 1 //校园大赛个人获奖用户-显示-个人获奖

        const val TYPE_SCHOOL_HP_REWARD = 2 //校园大赛班级对抗赛-显示-班级接力赛

        const val TYPE_OFFLINE_REWARD = 3 //线下大赛奖励

        const val TYPE_CLASS_HP_REWARD = 4 //班级积分赛奖励

        const val TYPE_CUSTOM_REWARD = 5 //自定义奖励

    }


    /**
     * 20001 and 20002 lie outside the standard HTTP range of 100 to 599, so they cannot be
     * mistaken for a normal HTTP status.
     */
    interface HttpStatusCode {
        companion object {
            const val UN_FINISH_HOMEWORK: Int = 20001 //不能挑战-当前还有作业未能完成
            const val BAN_GAME: Int = 20002 //禁止参赛
        }
    }

    interface PkConfig {
        companion object {
            /**
             * Each key's string equals its constant name, and every writer and reader shares that
             * string, so editing it changes the key on both sides.
             */
            const val KEY_GAME_ID: String = "KEY_GAME_ID"

            const val KEY_MATCH_STATUS: String = "KEY_MATCH_STATUS"
            const val KEY_PK_SUBJECT_BEAN: String = "KEY_PK_SUBJECT_BEAN"
            const val KEY_PK_ID: String = "KEY_PK_ID"
            const val KEY_PK_TYPE: String = "KEY_PK_TYPE"
            const val KEY_PK_HISTORY: String = "KEY_PK_HISTORY"
            const val KEY_PK_USER_HEAD_IMG: String = "KEY_PK_USER_HEAD_IMG"

            const val KEY_DO_EXERCISE: String = "KEY_DO_EXERCISE"

            //学科配置类型
            const val SUBJECT_CONFIG: String = "SUBJECT_CONFIG"
            const val TITLE_CONFIG: String = "TITLE_CONFIG"
            const val DAN_LEVEL_CONFIG: String = "DAN_LEVEL_CONFIG"
            const val PICTURE_CONFIG: String = "PICTURE_CONFIG"

            const val PAGE_ORIGIN_DO_EXERCISE = 1 // 来源于做题页面
            const val PAGE_ORIGIN_SCHOOL_REPORT_AGAIN = 2 // 来源于校园大赛战报重新挑战

            /**
             * A draw is 0, unlike the 1-based codes elsewhere, so an unset Int that defaults to 0
             * reads as a draw.
             */
            const val SCHOOL_REPORT_FLAT: Int = 0 // 平局
            const val SCHOOL_REPORT_WIN: Int = 1 // 胜利
            const val SCHOOL_REPORT_FAIL: Int = 2 // 失败

        }
    }

    interface RankConst {
        companion object {
            /**
             * WIN_RANK and GRADE_RANK choose the metric, while the RANK_*_TYPE values choose the
             * scope; both sets start at 1, so each must be kept in its own field.
             */
            const val WIN_RANK = 2 //胜率排行
            const val GRADE_RANK = 1 //段位排行
            const val RANK_CLASS_TYPE = 1//班级排行
            const val RANK_SCHOOL_TYPE = 2//校内排行
            const val RANK_SCHOOL_ONE_HUNDRED_TYPE = 3//校内百强
            const val RANK_PLATFORM_TYPE = 4//平台排行
            const val RANK_PLATFORM_ONE_HUNDRED_TYPE = 5//平台百强
            const val RANK_TYPE = "RANK_TYPE"
            const val SEASON_TYPE = "SEASON_TYPE"
            const val CLASS_ID_TYPE = "CLASS_ID_TYPE"//班级排行标签传入班级ID
            const val RANK_FILTER_TYPE = "RANK_FILTER_TYPE"
            const val CHOOSE_SUBJECT_BEAN_TYPE = "CHOOSE_SUBJECT_BEAN_TYPE"
        }
    }
}
