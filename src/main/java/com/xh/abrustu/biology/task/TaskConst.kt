/*
 * Holds the integer codes for how a task entry behaves and which task it is, plus one string
 * action name. Both groups use the values 1 to 4, so a value means something only when read
 * together with the field it came from.
 */
package com.xh.abrustu.biology.task

class TaskConst {
    companion object {
        const val ACTION_NOT = 1//无跳转（一次性任务已完成）
        const val ACTION_JUMP = 2//只跳转
        const val ACTION_NEED_SCORE = 3//学科任务，跳转且需要评分
        const val ACTION_ALL_SCORE = 4//全学科任务,需要评分但不能跳转
        const val ACTION_TASK_UPDATE_HOME_PAGE = "ACTION_TASK_UPDATE_HOME_PAGE"

        const val TASK_SIGN = 1//签到
        const val TASK_PRAISE = 2//点赞
        const val TASK_DAILY_HOMEWORK = 3//作业--每日任务
        const val TASK_DAILY_WRONG_QUESTION = 4//昨日错题--每日任务
        const val TASK_DAILY_EXERCISE = 5//每日任务
        const val TASK_DAILY_WEAK_KNOWLEDGE = 6//长期薄弱知识点补救--每日任务
        const val TASK_DAILY_GAME_RANK = 7//排位赛每日任务
        const val TASK_DAILY_GAME_COMPETITION = 8//挑战赛每日任务
    }
}
