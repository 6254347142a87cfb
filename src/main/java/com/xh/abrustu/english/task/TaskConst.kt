/*
 * Holds shared integer codes for task actions and task kinds, plus one string constant.
 */
package com.xh.abrustu.english.task

class TaskConst {
    companion object{
        /**
         * Action codes 1 to 4 reuse the same values as the first four task kinds, so an Int alone
         * doesn't show which set it belongs to.
         */
        const val ACTION_NOT = 1
        const val ACTION_JUMP = 2
        const val ACTION_NEED_SCORE = 3
        const val ACTION_ALL_SCORE = 4

        const val TASK_SIGN = 1// 签到
        const val TASK_PRAISE = 2// 点赞
        const val TASK_DAILY_HOMEWORK = 3// 每日作业
        const val TASK_DAILY_WRONG_QUESTION = 4// 每日错题
        const val TASK_DAILY_EXERCISE = 5// 每日练习题
        const val TASK_DAILY_WEAK_KNOWLEDGE = 6// 每日薄弱知识点
        const val TASK_DAILY_GAME_RANK = 7 //每日排位赛
        const val TASK_DAILY_GAME_COMPETITION = 8 //每日比赛


        const val ACTION_TASK_UPDATE_HOME_PAGE = "ACTION_TASK_UPDATE_HOME_PAGE"// 更新首页头部任务等数据

    }
}
