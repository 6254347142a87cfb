/*
 * Holds shared constants for daily tasks: a broadcast action string, task type codes 1 to 8, and
 * action codes 1 to 4.
 */
package com.xh.abrustu.chinesebasic.task

class TaskConst {
    companion object {

        /** 任务完成后的刷新页面 */
        const val ACTION_TASK_UPDATE_HOME_PAGE = "ACTION_TASK_UPDATE_HOME_PAGE"

        /**
         * 每日任务类型
         * 1是签到，2是点赞，3是作业，4是错题练习，5是每日练习，6是弱项知识，7是游戏排行，8是游戏对战
         */
        /** 每日签到 */
        const val TASK_SIGN = 1
        /** 每日点赞 */
        const val TASK_PRAISE = 2
        /** 每日作业 */
        const val TASK_DAILY_HOMEWORK = 3
        /** 错题练习 */
        const val TASK_DAILY_WRONG_QUESTION = 4
        /** 每日练习 */
        const val TASK_DAILY_EXERCISE = 5
        /** 弱项知识 */
        const val TASK_DAILY_WEAK_KNOWLEDGE = 6
        /** 游戏排行 */
        const val TASK_DAILY_GAME_RANK = 7
        /** 游戏对战 */
        const val TASK_DAILY_GAME_COMPETITION = 8

        /** 不提示 */
        const val ACTION_NOT = 1
        /** 跳转页面 */
        const val ACTION_JUMP = 2
        /** 分数不满 */
        const val ACTION_NEED_SCORE = 3
        /** 分数已满 */
        const val ACTION_ALL_SCORE = 4
    }
}
