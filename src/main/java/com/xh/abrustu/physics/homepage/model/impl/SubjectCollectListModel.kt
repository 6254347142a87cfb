/*
 * Fetches one page of the current user's collected-question records and turns those records into
 * list rows. queryCollectQuestions hands the parsed records to a callback.
 * buildCollectQuestionBeanList looks up each record's question through a
 * SubjectWrongQuestionListModel, then adds one numbered row for that question and one unnumbered
 * row for each of its son questions that is found. Call init first: it sets the fallback subject
 * and the ids of questions in games being done, and both are read later.
 */
package com.xh.abrustu.physics.homepage.model.impl

import com.google.gson.reflect.TypeToken
import com.xh.abrustu.chinese.homepage.bean.CollectQuestionBuildResult
import com.xh.abrustu.chinese.homepage.bean.CollectQuestionListBean
import com.xh.abrustu.physics.homepage.model.ISubjectCollectListModel
import com.xh.abrustu.networkapi.entity.ClassifyResponse
import com.xh.common.db.questionBean.QuestionBean
import com.xh.common.db.tableBean.StudentCollectQuestionBean
import com.xh.common.db.tableBean.StudentQuestionBean
import com.xh.common.doexercise.beans.SelectQuestionBean
import com.xh.common.helper.CollectSelectionsBean
import com.xh.common.http.HttpBaseReq
import com.xh.common.http.RequestCallBack
import com.xh.common.http.RequestFailBean
import com.xh.common.user.UserManager
import com.xh.xhcore.common.util.JsonUtil
import java.util.HashMap
import java.util.HashSet

/**
 * The questions a student collected in a subject: the pages from the wrong-question service
 * (filtered by collection class), turned into rows with the questions' content from the books on
 * the device, their class, when they were collected and the student's answer.
 */
class SubjectCollectListModel : ISubjectCollectListModel {

    private var topicDoingList: HashSet<String> = HashSet()
    private var subjectId = 0
    private val questions = SubjectWrongQuestionListModel()

    override fun init(topicDoingList: HashSet<String>, subjectId: Int) {
        this.topicDoingList = topicDoingList?.filterNotNull()?.toHashSet() ?: HashSet()
        this.subjectId = subjectId
    }

    override fun queryCollectQuestions(page: Int, pageSize: Int, selectionsBean: CollectSelectionsBean, callback: (List<StudentCollectQuestionBean>) -> Unit,) {
        val params = HashMap<String, Any?>()
        val selections = selectionsBean ?: CollectSelectionsBean()
        // A subject picked in the filter wins, and 0 means none was picked. For example, a filter
        // subject of 0 after init with subject 3 sends 3.
        params["subjectId"] = if (selections.subjectId != 0) selections.subjectId else subjectId
        // Class ids go as one comma-joined string: [2, 5] becomes "2,5", and an empty list sends
        // "".
        params["types"] = selections.typeIdList.joinToString(",")
        params["pageIndex"] = page
        params["pageSize"] = pageSize
        HttpBaseReq.requestGet(SubjectWrongQuestionListModel.SERVICE,
            "/api/v1/wrong/user/${UserManager.getInstance().userId}/collect/questions", params,
            object : RequestCallBack.HttpCallBack {
                override fun success(body: String?) {
                    // A null body is parsed as "[]", so the callback gets an empty list rather
                    // than null.
                    val list: List<StudentCollectQuestionBean?>? = JsonUtil.parseObject(body ?: "[]",
                        object : TypeToken<List<StudentCollectQuestionBean?>>() {}.type)
                    callback(list?.filterNotNull() ?: emptyList())
                }

                override fun failed(requestFailBean: RequestFailBean?) {
                    // A failed request also yields an empty list, so the callback cannot tell a
                    // failure from an empty page.
                    callback(emptyList())
                }
            })
    }

    override fun buildCollectQuestionBeanList(curIndex: Int, collectListData: List<StudentCollectQuestionBean>, collectTypeMap: HashMap<String, ClassifyResponse>, hideAnswerQuestionList: List<SelectQuestionBean>): CollectQuestionBuildResult {
        // Ids of questions whose answer is hidden. A set makes each row's lookup cheap.
        val hidden = hideAnswerQuestionList?.mapNotNull { it?.questionId }?.toHashSet() ?: HashSet()
        val rows = ArrayList<CollectQuestionListBean>()
        var index = curIndex
        for (collect in collectListData) {
            collect ?: continue
            // A record with no question id, or whose question is found in no book or saved copy,
            // is skipped and does not advance the numbering.
            val question = questions.findQuestion(collect.questionId ?: continue) ?: continue
            // The collect type is stringified because the class map is keyed by string id.
            val typeId = collect.collectType.toString()
            val type = collectTypeMap?.get(typeId)
            val row = toRow(question, collect)
            // typeId and the class name are set only when the class is known. Otherwise both stay
            // null.
            row.typeId = if (type != null) collect.collectType else null
            row.collectTypeName = type?.typeName
            // 1 marks a default class. 0 covers both a student's own class and an unknown one.
            row.defaultTypeOrder = if (type != null && !type.isCustom) 1 else 0
            row.isTopicDoing = topicDoingList.contains(question.questionId)
            row.isCloseAnswer = hidden.contains(question.questionId)
            rows.add(row)
            // Incrementing before the assignment numbers the rows from curIndex + 1. With curIndex
            // 20 and two found questions, the rows get 21 and 22, and 22 is returned as the start
            // for the next page.
            index++
            row.index = index // numbered as the question heads show it
            // Son ids are comma-separated and trimmed, and sons that are not found are skipped.
            // Son rows copy the parent's doing and hidden flags but get no number or class.
            question.sonQuestionIds?.split(",")?.forEach { sonId ->
                val son = questions.findQuestion(sonId.trim()) ?: return@forEach
                val sonRow = toRow(son, collect)
                sonRow.isTopicDoing = row.isTopicDoing
                sonRow.isCloseAnswer = row.isCloseAnswer
                rows.add(sonRow)
            }
        }
        // The last number used comes back with the rows, so the next page continues the numbering.
        return CollectQuestionBuildResult(rows, index)
    }

    private fun toRow(question: QuestionBean, collect: StudentCollectQuestionBean): CollectQuestionListBean {
        val row = CollectQuestionListBean()
        row.questionId = question.questionId
        row.parentQuestionId = question.parentQuestionId
        row.sonQuestionIds = question.sonQuestionIds
        row.stemContent = question.stemContent
        row.explainContent = question.explainContent
        row.fileListeningUrl = question.fileListeningUrl
        row.questionSystemType = question.questionSystemType
        row.questionUserType = question.questionUserType
        // The collect record's book is preferred over the question's own book.
        row.bookId = collect.bookId ?: question.bookId
        row.subjectId = collect.subjectId
        row.collectTime = collect.createTime
        row.collectType = 1 // listed because collected
        row.scene = question.scene
        // A student answer is attached only when the record carries one.
        collect.studentAnswer?.let { answer ->
            val studentQuestion = StudentQuestionBean()
            studentQuestion.questionId = question.questionId
            studentQuestion.studentAnswer = answer.studentAnswer
            studentQuestion.right = answer.right
            row.studentQuestionBean = studentQuestion
        }
        return row
    }
}
