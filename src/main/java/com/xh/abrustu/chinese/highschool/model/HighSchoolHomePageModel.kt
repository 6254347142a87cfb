/*
 * Supplies the high-school home page's data. Knowledge-graph loads are handed to a new
 * KnowledgeGraphHelper on each call, and the previous helper is cleared first. The user-info
 * request passes its result to the caller and then saves it through HomePageModel on the io
 * thread. A book request parses the server JSON and writes the books and their grade relations to
 * the local database. It then resets the download status of books whose version changed and
 * filters the list by subject, grade and textbook version. The full list is then kept in memory,
 * so later requests skip the network while that list is non-empty.
 */
package com.xh.abrustu.chinese.highschool.model

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xh.abrustu.math.bookstore.bean.BookGradeRelation
import com.xh.abrustu.math.bookstore.bean.BookResBean
import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus
import com.xh.abrustu.chinese.bookstore.db.BookDaoHelper
import com.xh.abrustu.chinese.bookstore.db.BookGradeRelationDaoHelper
import com.xh.abrustu.math.bookstore.db.FileDownloadStatusDaoHelper
import com.xh.abrustu.chinese.highschool.contract.HighSchoolHomePageContract
import com.xh.abrustu.chinese.homepage.model.impl.HomePageModel
import com.xh.abrustu.chinese.judge.JudgeHelper
import com.xh.abrustu.chinese.knowledgegraph.helper.KnowledgeGraphHelper
import com.xh.abrustu.networkapi.UserApiImpl
import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN
import com.xh.common.db.tableBean.QuestionUserTypeBean
import com.xh.common.db.tableBean.UserInfoBean
import com.xh.common.http.RequestCallBack
import com.xh.common.http.RequestFailBean
import com.xh.common.http.requestBean.GetUserInfoReqBean
import com.xh.common.http.requestBean.KnowledgeGraphReqBean
import com.xh.common.http.requests.HighSchoolRequest
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.user.UserManager
import com.xh.common.util.Utils

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class HighSchoolHomePageModel : HighSchoolHomePageContract.Model {
    /**
     * Holds the helper from the latest knowledge-graph request, or null before the first request.
     */
    private var helper: KnowledgeGraphHelper? = null
    private val gson:Gson = Gson()
    private val bookDaoHelper = BookDaoHelper()
    private val bookGradeRelationDaoHelper = BookGradeRelationDaoHelper()
    private val fileDownloadStatusDaoHelper = FileDownloadStatusDaoHelper()
    /**
     * Holds the unfiltered list last passed to filterBook. An empty list here still sends the next
     * getBook call to the network.
     */
    private var localBookResBeans:List<BookResBean>?=null


    override fun getKnowledgeGraphData(reqKnowledgeGraphBean: KnowledgeGraphReqBean, bookId: String?, classId: Int?, success: (result: List<KnowledgeGraphNodeBeanN>) -> Unit, msg: (msg: String?) -> Unit, error: (bean: RequestFailBean?) -> Unit) {
        // Only these six fields are copied into a fresh bean. Other fields of the caller's bean
        // are not carried over.
        val bean = KnowledgeGraphReqBean()
        bean.studentName = reqKnowledgeGraphBean.studentName
        bean.studentId = reqKnowledgeGraphBean.studentId
        bean.term = reqKnowledgeGraphBean.term
        bean.grade = reqKnowledgeGraphBean.grade
        bean.bookVersion = reqKnowledgeGraphBean.bookVersion
        bean.subjectId = reqKnowledgeGraphBean.subjectId
        // Calls clearCall on the previous helper before a new one is created.
        helper?.let {
            it.clearCall()
        }
        // A null classId is passed to the helper as 0.
        val newHelper = KnowledgeGraphHelper(bean, bookId, classId ?: 0)
        newHelper.load(success, msg, error)
        helper = newHelper
    }

    override fun getUserInfo(success: (result: UserInfoBean) -> Unit) {
        // Requests the info for the current user name, with updateTime and type both set to 0.
        val bean = GetUserInfoReqBean().apply {
            name = UserManager.getInstance().getUserName()
            updateTime = 0L
            type = 0
        }
        UserApiImpl.getUserApi().getUserInfo(bean, object : AbstractOnApiListener<UserInfoBean>() {
            // Null data triggers neither the success callback nor the database save.
            override fun onSuccess(data: UserInfoBean?) {
                data?.let {
                    success(it)
                    saveUserInf2DbWhenJudge(data)
                }
            }

            override fun onError(bean: RequestFailBean) {
            }

        })
    }

    override fun getBook(subject: QuestionUserTypeBean, grade:Int,textbookVersion:Int,success: (books: List<BookResBean>) -> Unit, error: (requestFailBean: RequestFailBean) -> Unit) {
        // Cache hit: this path filters the stored list synchronously and makes no request.
        if(localBookResBeans?.isNotEmpty() == true){
            filterBook(subject,grade,textbookVersion,localBookResBeans?: arrayListOf(),success)
            return
        }
        val back = object : RequestCallBack.HttpCallBack {
            override fun success(parse: String) {
                // Parsing and the database writes run on the io thread, and the resulting list is
                // delivered on the main thread.
                Single.fromCallable {
                    val list = parseBook(parse)
                    val relationss = ArrayList<BookGradeRelation>()
                    for (item in list) {
                        val initRelation = bookGradeRelationDaoHelper.createRelation(item)
                        relationss.add(initRelation)
                    }
                    bookDaoHelper.insertOrReplaceInTxBooks(list)
                    // Clears this grade's existing relations before the new ones are inserted, so
                    // the relations are replaced rather than merged.
                    bookGradeRelationDaoHelper.deleteBookList(grade, 0)
                    bookGradeRelationDaoHelper.insertOrReplaceInTx(relationss)
                    updateBookStatue(list)
                    list
                }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturnItem(arrayListOf<BookResBean>())
                    .doOnSuccess {
                        // If the parse or a database write fails, onErrorReturnItem supplies an
                        // empty list. success then receives an empty list, and the cache is left
                        // empty.
                        filterBook(subject,grade,textbookVersion,it,success)
                    }
                    //无需返回值
                    .onErrorResumeNext(Single.never())
                    .subscribe()

            }

            override fun failed(requestBean: RequestFailBean) {
                // The failure is only forwarded here, and the success callback is not called.
                error(requestBean)
            }

        }
        HighSchoolRequest.getBookList(back)
    }


    /**
     * The database save runs on io, and onErrorComplete swallows any error from it.
     */
    private fun saveUserInf2DbWhenJudge(data: UserInfoBean) {
        Completable.fromAction {
            val model = HomePageModel()
            model.saveUserInf2DbWhenJudge(data)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // doOnSubscribe sits below subscribeOn, so this check runs on the thread that
                // calls subscribe() rather than on io.
                JudgeHelper.getInstance().checkCanApply(data.justice)
            }
            .onErrorComplete()
            .subscribe()
    }

    private fun parseBook(parse: String?): List<BookResBean> {
        // Null or empty input yields an empty list without calling Gson.
        if (parse.isNullOrEmpty()) {
            return arrayListOf()
        }
        // Malformed JSON is caught by runCatching and gives an empty list instead of an exception.
        val fromJson = runCatching {
            gson.fromJson<List<BookResBean>>(parse, object : TypeToken<List<BookResBean>>() {}.type)
        }.getOrDefault(arrayListOf())
        return fromJson
    }


    private fun filterBook(
        subject: QuestionUserTypeBean,
        grade:Int,
        textbookVersion:Int,
        bookResBeans: List<BookResBean>,
        success: (books: List<BookResBean>) -> Unit
    ) {
        // The whole unfiltered list is cached, so a later call with another subject or grade can
        // still be filtered from it.
        localBookResBeans = bookResBeans
        // A book is kept only if all three fields match. The version is compared as text, so
        // textbookVersion 3 matches "3" but not "03".
        val filter = bookResBeans.filter { it.subjectId ==subject.id && it.gradeId ==grade && it.textBookVersion ==textbookVersion.toString() }
        success(filter)
    }


    /**
     * 更新下载状态
     */
    private fun updateBookStatue(bookResBeans: List<BookResBean>) {
        // Looks up the stored status rows by book id. Books without a row are skipped.
        val ids = bookResBeans.map { it.bookId }
        val items : MutableList<FileDownloadStatus> = arrayListOf()
        val queryBooks = fileDownloadStatusDaoHelper.getBookDownloadStatusMap(ids)
        for (item in bookResBeans) {
            val book = queryBooks[item.bookId]
            book?.let {
                // Example: a stored row with version "2" and a fetched libraryBookVersion of "3"
                // gets downloadStatus 0 and is queued for the update.
                if(item.libraryBookVersion != book.version){
                    book.downloadStatus = 0
                    items.add(book)
                }
            }
        }
        // The database update runs only when at least one row changed.
        if(!Utils.isListEmpty(items)){
            fileDownloadStatusDaoHelper.update(items)
        }

    }
}
