/*
 * Groups the PK feature's constants into nested interfaces whose companion objects hold
 * compile-time values, read as PkConst.RankConst.GRADE_RANK and the like, plus a top-level
 * companion for game modes and reward types. Several groups reuse the same small integers, so a
 * value only means something when compared inside its own group.
 */
package com.xh.abrustu.chinese.pk.constant

class PkConst {

    /**
     * http请求异常状态码
     */
    interface HttpStatusCode {
        /**
         * Both values lie outside the 100–599 range of HTTP status codes.
         */
        companion object {
            const val UN_FINISH_HOMEWORK = 20001
            const val BAN_GAME = 20002
        }
    }

    /**
     * 段位榜、校园冲榜、平台冲榜
     */
    interface RankConst {
        companion object {
            /**
             * The String keys equal their own names, while the Int values overlap: GRADE_RANK and
             * RANK_CLASS_TYPE are both 1, and WIN_RANK and RANK_SCHOOL_TYPE are both 2, so the key
             * a value was stored under decides which constant it matches.
             */
            const val RANK_TYPE = "RANK_TYPE"
            const val GRADE_RANK = 1  //段位榜
            const val WIN_RANK = 2  //校园荣誉战
            const val RANK_SCHOOL_TYPE = 2  //校园冲榜
            const val RANK_PLATFORM_TYPE = 4  //平台冲榜
            /**
             * Together with the class, school and platform values this forms the run 1 to 5.
             */
            const val RANK_PLATFORM_ONE_HUNDRED_TYPE = 5
            const val RANK_CLASS_TYPE = 1
            const val RANK_SCHOOL_ONE_HUNDRED_TYPE = 3
            const val RANK_FILTER_TYPE = "RANK_FILTER_TYPE"
            const val CLASS_ID_TYPE = "CLASS_ID_TYPE"
            const val CHOOSE_SUBJECT_BEAN_TYPE = "CHOOSE_SUBJECT_BEAN_TYPE"
            const val SEASON_TYPE = "SEASON_TYPE"
        }
    }

    /**
     * 启动PK页面参数配置
     */
    interface PkConfig {
        companion object {
            /**
             * Each key's value equals its constant name, which keeps every key in this group
             * distinct.
             */
            const val DAN_LEVEL_CONFIG = "DAN_LEVEL_CONFIG"

            /**
             * 题目配置
             */
            const val TITLE_CONFIG = "TITLE_CONFIG"

            /**
             * 图片配置
             */
            const val PICTURE_CONFIG = "PICTURE_CONFIG"

            /**
             * 科目配置
             */
            const val SUBJECT_CONFIG = "SUBJECT_CONFIG"

            /**
             * 详情中传过来的题目
             */
            const val KEY_PK_SUBJECT_BEAN = "KEY_PK_SUBJECT_BEAN"
            const val KEY_PK_HISTORY = "KEY_PK_HISTORY"
            const val KEY_PK_TYPE = "KEY_PK_TYPE"
            const val KEY_DO_EXERCISE = "KEY_DO_EXERCISE"
            const val KEY_PK_ID = "KEY_PK_ID"
            const val KEY_GAME_ID = "KEY_GAME_ID"
            const val KEY_PK_USER_HEAD_IMG = "KEY_PK_USER_HEAD_IMG"
            // PK结束时的结果状态
            const val KEY_MATCH_STATUS = "KEY_MATCH_STATUS"

            /**
             * The draw result is 0, so an unset or default Int compares equal to
             * SCHOOL_REPORT_FLAT.
             */
            const val SCHOOL_REPORT_WIN = 1
            const val SCHOOL_REPORT_FAIL = 2
            const val SCHOOL_REPORT_FLAT = 0
            // 页面来源
            // 1.“去做答”链路
            const val PAGE_ORIGIN_DO_EXERCISE = 1
            // 2.“去补码”链路
            const val PAGE_ORIGIN_SCHOOL_REPORT_AGAIN = 2
        }
    }

    /**
     * Mode values run 1 to 5 and reward types run 1 to 5 as separate sequences, and INTEGRAL,
     * QUALIFICATION_TYPE_CREDITS and TYPE_PORTRAIT_REWARD all equal 1.
     */
    companion object {
        /**
         * 闯关
         */
        const val INTEGRAL = 1
        /**
         * 晋级
         */
        const val KNOCKOUT = 2
        /**
         * 混合模式
         */
        const val MIX = 3
        /**
         * 抢答
         */
        const val ROB = 4
        /**
         * 海选
         */
        const val SEA_ELECTION = 5
        /**
         * 闯关类型
         */
        const val QUALIFICATION_TYPE_CREDITS = 1
        /**
         * 肖像奖励
         */
        const val TYPE_PORTRAIT_REWARD = 1
        /**
         * 校园肖像奖励
         */
        const val TYPE_SCHOOL_HP_REWARD = 2
        /**
         * 离线奖励
         */
        const val TYPE_OFFLINE_REWARD = 3
        /**
         * 班级战礼物队列
         */
        const val TYPE_CLASS_HP_REWARD = 4
        /**
         * 班级战自定义礼物
         */
        const val TYPE_CUSTOM_REWARD = 5
    }
}
