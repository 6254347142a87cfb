/*
 * Extends the wrong-question list contract with a non-null question bean property.
 */
package com.xh.abrustu.chemistry.homepage.model

import com.xh.common.db.questionBean.QuestionBean

interface IWholeSubjectWrongQuestionModel :ISubjectWrongQuestionListModel{

    val questionBean: QuestionBean

}
