/*
 * Holds integer codes for task action kinds and task types, plus a string key for a home-page
 * update action.
 */
package com.xh.abrustu.physics.task

class TaskConst {
    companion object {
        const val ACTION_NOT = 1
        const val ACTION_JUMP = 2
        const val ACTION_NEED_SCORE = 3
        const val ACTION_ALL_SCORE = 4

        const val ACTION_TASK_UPDATE_HOME_PAGE="ACTION_TASK_UPDATE_HOME_PAGE"

        /**
         * Task type codes 1–8 overlap the numeric ACTION_ codes, so a value only has meaning
         * within its own group.
         */
        const val TASK_SIGN = 1               // 签到
        const val TASK_PRAISE = 2             // 好评
        const val TASK_DAILY_HOMEWORK = 3     // 作业
        const val TASK_DAILY_WRONG_QUESTION = 4 // 错题
        const val TASK_DAILY_EXERCISE = 5
        const val TASK_DAILY_WEAK_KNOWLEDGE = 6
        const val TASK_DAILY_GAME_RANK = 7
        const val TASK_DAILY_GAME_COMPETITION = 8
    }
}
