/*
 * Defines two separate sets of Int codes: TASK_* from 1 to 8 names a task kind, and ACTION_* from
 * 1 to 4 names how a task entry is handled. It also defines one String constant whose value is its
 * own name. The ranges overlap, so 2 means TASK_PRAISE or ACTION_JUMP depending on which set the
 * value is compared against.
 */
package com.xh.abrustu.englishword.task

class TaskConst {
    /**
     * Because these are const vals in a companion object, Java code also sees them as static
     * fields of TaskConst.
     */
    companion object {
        /**
         * 签到
         */
        const val TASK_SIGN = 1

        /**
         * 赞赏
         */
        const val TASK_PRAISE = 2

        //今日作业-去完成
        const val TASK_DAILY_HOMEWORK = 3

        /**
         * 今日题目-去完成
         */
        const val TASK_DAILY_WRONG_QUESTION = 4

        /***
         * 去练习+去完成
         */
        const val TASK_DAILY_EXERCISE = 5

        /***
         * 针对薄弱知识点去完成
         */
        const val TASK_DAILY_WEAK_KNOWLEDGE = 6

        /**
         * 去玩的是
         */
        const val TASK_DAILY_GAME_RANK = 7

        /**
         * 去完成 竞赛
         */
        const val TASK_DAILY_GAME_COMPETITION = 8


//        领取并且展示领取果实
        const val ACTION_NOT = 1

        /**
         * 直接跳转
         */
        const val ACTION_JUMP = 2

        /**
         * 需要上传分数的跳转
         */
        const val ACTION_NEED_SCORE = 3

        /**
         * 综合的跳转
         */
        const val ACTION_ALL_SCORE = 4

        /**
         * 首页任务更新
         */
        const val ACTION_TASK_UPDATE_HOME_PAGE = "ACTION_TASK_UPDATE_HOME_PAGE"


    }
}
