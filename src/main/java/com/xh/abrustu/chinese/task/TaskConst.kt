/*
 * Defines task constants: an action name string, click-action codes 1 to 4, and task type ids 1 to
 * 8.
 */
package com.xh.abrustu.chinese.task

class TaskConst {
    companion object {
        const val ACTION_TASK_UPDATE_HOME_PAGE = "ACTION_TASK_UPDATE_HOME_PAGE"

        //任务点击动作
        const val ACTION_NOT = 1 //不跳转
        const val ACTION_JUMP = 2 //跳转
        const val ACTION_NEED_SCORE = 3
        const val ACTION_ALL_SCORE = 4 //无论是否跳转都能得分

        /**
         * Task ids reuse the values 1 to 4 of the click-action codes, so a raw Int alone does not
         * tell them apart.
         */
        const val TASK_SIGN = 1 //每日签到
        const val TASK_PRAISE = 2 //每日点赞

        const val TASK_DAILY_HOMEWORK = 3 //每日作业
        const val TASK_DAILY_WRONG_QUESTION = 4 //每日错题
        const val TASK_DAILY_EXERCISE = 5 //每日练习
        const val TASK_DAILY_WEAK_KNOWLEDGE = 6 //每日薄弱知识点
        const val TASK_DAILY_GAME_RANK = 7 //每日游戏排行
        const val TASK_DAILY_GAME_COMPETITION = 8 //每日游戏对战
    }
}
