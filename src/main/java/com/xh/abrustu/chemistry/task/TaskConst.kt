/*
 * Groups shared task constants: an update action string, task type ids 1 to 8 and action codes 1
 * to 4.
 */
package com.xh.abrustu.chemistry.task

class TaskConst {
    companion object {
        const val ACTION_TASK_UPDATE_HOME_PAGE = "ACTION_TASK_UPDATE_HOME_PAGE"

        const val TASK_SIGN = 1
        const val TASK_PRAISE = 2

        const val TASK_DAILY_HOMEWORK = 3
        const val TASK_DAILY_WRONG_QUESTION = 4
        const val TASK_DAILY_EXERCISE = 5
        const val TASK_DAILY_WEAK_KNOWLEDGE = 6
        const val TASK_DAILY_GAME_RANK = 7
        const val TASK_DAILY_GAME_COMPETITION = 8

        /**
         * Action codes reuse values 1 to 4 of the task ids, so an int must be read against its own
         * group.
         */
        const val ACTION_NOT = 1           //不做任何操作
        const val ACTION_JUMP = 2          //跳转到某个页面
        const val ACTION_NEED_SCORE = 3
        const val ACTION_ALL_SCORE = 4     //获得所有分数

    }
}
