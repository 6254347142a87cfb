package com.xh.abrustu.chinesebasic.homepage.model.impl

import com.xh.abrustu.chinesebasic.homepage.model.ISubjectWrongCollectModel
import com.xh.abrustu.greendao.StudentGameBeanDao
import com.xh.abrustu.greendao.StudentQuestionBeanDao
import com.xh.common.constants.QuestionTypeMap
import com.xh.common.db.DBCore
import com.xh.common.db.DBUtil
import com.xh.common.doexercise.model.impl.SelectQuestionJudgeModel
import java.util.HashSet

/**
 * What the wrong-question book of a subject needs from the device: the questions of the games
 * being done (they are shown without answers), the subject's name and the student's grade.
 */
class SubjectWrongCollectModel : ISubjectWrongCollectModel {

    override fun queryDoingTopicList(): HashSet<String> {
        val doing = DBUtil.getStudentGameTable().queryBuilder()
            .where(StudentGameBeanDao.Properties.Status.eq(SelectQuestionJudgeModel.STATUS_DOING))
            .list()
        val ids = HashSet<String>()
        val questionDao = DBCore.getDaoSession().studentQuestionBeanDao
        for (game in doing) {
            val kId = game.kId ?: continue
            questionDao.queryBuilder().where(StudentQuestionBeanDao.Properties.GameId.eq(kId)).list()
                .mapNotNullTo(ids) { it.questionId }
        }
        return ids
    }

    override fun getSubjectNameById(subjectId: Int?): String = QuestionTypeMap.getSubjectName(subjectId)

    override fun getGrade(): Int {
        val users = DBUtil.getUserInfoTable().queryAll()
        return if (users.isNullOrEmpty()) 0 else users[0].gradeId
    }
}
