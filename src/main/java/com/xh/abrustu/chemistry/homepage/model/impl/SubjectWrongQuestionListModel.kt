package com.xh.abrustu.chemistry.homepage.model.impl

import com.xh.abrustu.chinese.homepage.bean.WrongTopicBean
import com.xh.abrustu.chemistry.homepage.model.ISubjectWrongQuestionListModel
import com.xh.abrustu.greendao.BookBeanDao
import com.xh.common.db.DBCore
import com.xh.common.db.DBForQuestionUtil
import com.xh.common.db.questionBean.QuestionBean
import com.xh.common.db.questionBean.TagRelationBean
import com.xh.common.http.HttpBaseReq
import com.xh.common.http.RequestCallBack
import com.xh.common.http.requestBean.WrongQuestionFilterBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.managers.ResourceDownloadManager
import com.xh.common.user.UserManager
import com.xh.common.util.TopicUtil
import com.xh.networkclient.HttpRequest

/**
 * A subject's wrong questions: the pages from the wrong-question service (filtered as the
 * student chose), the questions' content and tags from the databases of the books on the device,
 * collecting a question, and the questions' audio and lectures.
 */
open class SubjectWrongQuestionListModel : ISubjectWrongQuestionListModel {

    /** The book whose database holds each question of the pages asked for so far. */
    private val questionBooks = HashMap<String, String>()

    /** The subject whose wrong questions were asked for, which a collected question belongs to. */
    private var subjectId = 0

    private fun userId(): String = UserManager.getInstance().userId.toString()

    override fun requestWrongQuestionData(subjectId: Int, filterBean: WrongQuestionFilterBean, listener: AbstractOnApiListener<WrongTopicBean?>) {
        this.subjectId = subjectId
        val filter = filterBean ?: WrongQuestionFilterBean()
        val params = HashMap<String, Any?>()
        params["subjectId"] = subjectId
        params["startTime"] = filter.startTime
        params["endTime"] = filter.endTime
        params["pageIndex"] = filter.pageIndex
        params["pageSize"] = filter.pageSize
        params["types"] = filter.typeList?.joinToString(",") ?: ""
        HttpBaseReq.requestForListener(SERVICE, HttpRequest.RequestMethod.GET,
            "/api/v1/wrong/user/${userId()}/questions", params, object : AbstractOnApiListener<WrongTopicBean?>() {
                override fun onSuccess(data: WrongTopicBean?) {
                    data?.list?.forEach { dto ->
                        val book = dto.sourceBookId ?: dto.bookId
                        if (dto.questionId != null && book != null) {
                            questionBooks[dto.questionId] = book
                        }
                    }
                    listener.onSuccess(data ?: WrongTopicBean())
                }

                override fun onError(bean: com.xh.common.http.RequestFailBean?) {
                    listener.onError(bean)
                }
            })
    }

    override fun postCollectTopic(
        collectType: Int,
        questionId: String,
        sourceBookId: String,
        httpCallBack: RequestCallBack.HttpCallBack
    ) {
        val body = HashMap<String, Any?>()
        body["questionId"] = questionId
        body["bookId"] = sourceBookId
        body["collect"] = if (collectType == 1) 1 else 0
        body["subjectId"] = subjectId
        HttpBaseReq.requestPost(SERVICE, "/api/v1/wrong/user/${userId()}/collect", body, httpCallBack)
    }

    /**
     * The books that may hold the question: the one it came from first, then every book on the
     * shelf.
     */
    private fun candidateBooks(questionId: String): List<String> {
        val books = ArrayList<String>()
        questionBooks[questionId]?.let { books.add(it) }
        DBCore.getDaoSession().bookBeanDao.queryBuilder().orderAsc(BookBeanDao.Properties.BookId).list()
            .mapNotNullTo(books) { it.bookId }
        return books.distinct()
    }

    /**
     * The question, or one that carries only its id when no book on the device holds it (see
     * [findQuestion]).
     */
    override fun queryQuestionById(questionId: String): QuestionBean =
        findQuestion(questionId) ?: QuestionBean().also { it.questionId = questionId }

    /** The question from the books on the device (or the ones kept for this screen), or null. */
    fun findQuestion(questionId: String): QuestionBean? {
        for (bookId in candidateBooks(questionId)) {
            if (!DBForQuestionUtil.checkBookExist(bookId)) continue
            val question = DBForQuestionUtil.getTQuestionHelper(bookId)?.queryByQuestionId(questionId)
            if (question != null) {
                questionBooks[questionId] = bookId
                return question
            }
        }
        return TopicUtil.getSavedQuestion(questionId)
    }

    override fun downloadLecture(lectureUrl: String, listener: ResourceDownloadManager.OnDownLectureFileListener) {
        ResourceDownloadManager().downLectureFile(lectureUrl, listener)
    }

    override fun loadTagListByQuestionId(questionId: String): MutableList<TagRelationBean> {
        val bookId = questionBooks[questionId] ?: return ArrayList()
        if (!DBForQuestionUtil.checkBookExist(bookId)) return ArrayList()
        return DBForQuestionUtil.getTTagRelationHelper(bookId)?.queryTagsByQuestionId(questionId)?.toMutableList() ?: ArrayList()
    }

    /**
     * Keeps the question (with its sons) for the screen opened next.
     */
    override fun saveQuestionToBeImparted(questionBean: QuestionBean) {
        val question = questionBean ?: return
        val sons = question.sonQuestionIds?.split(",")?.mapNotNull { findQuestion(it.trim()) }
        TopicUtil.saveQuestion(question, sons)
    }

    /** The book the question's content comes from, null when unknown. */
    fun getQuestionBookId(questionId: String?): String? = questionBooks[questionId]

    companion object {
        /** The wrong-question service. */
        const val SERVICE = "SB103010"
    }
}
