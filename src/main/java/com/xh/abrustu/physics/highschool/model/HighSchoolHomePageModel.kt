/*
 * Fetches user info, knowledge graph nodes and the book list for the home page and passes results
 * back through callback lambdas. The book list is requested from the server only while no
 * non-empty list is cached in memory. A server response is parsed from JSON and stored in the
 * local database on an IO thread, then filtered on the main thread by subject, grade and version.
 * filterBook caches whatever list it is given, so later getBook calls filter that list instead of
 * requesting again. Each knowledge graph request clears the previous helper's call before a new
 * helper loads.
 */
package com.xh.abrustu.physics.highschool.model

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.networkapi.UserApiImpl
import com.xh.abrustu.math.bookstore.bean.BookGradeRelation
import com.xh.abrustu.math.bookstore.bean.BookResBean
import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus
import com.xh.abrustu.physics.bookstore.db.BookDaoHelper
import com.xh.abrustu.physics.bookstore.db.BookGradeRelationDaoHelper
import com.xh.abrustu.math.bookstore.db.FileDownloadStatusDaoHelper
import com.xh.abrustu.physics.highschool.contract.HighSchoolHomePageContract
import com.xh.abrustu.chinese.homepage.model.impl.HomePageModel
import com.xh.abrustu.physics.judge.JudgeHelper
import com.xh.abrustu.chinese.knowledgegraph.helper.KnowledgeGraphHelper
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
     * Holds the helper for the latest knowledge graph request so the next request can clear it
     * first; null until the first request.
     */
    private var helper: KnowledgeGraphHelper? = null
    private val gson: Gson = Gson()

    private val bookDaoHelper = BookDaoHelper()
    private val bookGradeRelationDaoHelper = BookGradeRelationDaoHelper()
    private val fileDownloadStatusDaoHelper = FileDownloadStatusDaoHelper()

    /**
     * 图谱
     */
    override fun getKnowledgeGraphData(
        reqKnowledgeGraphBean: KnowledgeGraphReqBean,
        bookId: String?,
        classId: Int?,
        success: (List<KnowledgeGraphNodeBeanN>) -> Unit,
        msg: (String) -> Unit,
        error: (RequestFailBean) -> Unit
    ) {
        // Only these six fields are copied into a new bean, so any other field set on
        // reqKnowledgeGraphBean is not passed on.
        val knowledgeGraphReqBean = KnowledgeGraphReqBean().apply {
            this.studentName = reqKnowledgeGraphBean.studentName
            this.studentId = reqKnowledgeGraphBean.studentId
            this.term = reqKnowledgeGraphBean.term
            this.grade = reqKnowledgeGraphBean.grade
            this.bookVersion = reqKnowledgeGraphBean.bookVersion
            this.subjectId = reqKnowledgeGraphBean.subjectId
        }
        // clearCall must run before the reassignment below, because the old helper can no longer
        // be reached once helper is replaced.
        helper?.clearCall()
        // A null classId is passed as 0.
        helper = KnowledgeGraphHelper(knowledgeGraphReqBean, bookId, classId ?: 0)
        helper?.load(success, msg, error)
    }


    override fun getUserInfo(success: (data: UserInfoBean?) -> Unit) {
        val getUserInfoReqBean = GetUserInfoReqBean().apply {
            name = UserManager.getInstance().userName

            /**
             * 更新时间，如果此更新时间小于服务器当前时间则获取数据
             */
            updateTime = 0
            /**
             * 数据类型：（不传默认为0）
             * 0：不包含用户权益属性与用户教材属性
             * 1：包含用户权益属性
             * 2：包含用户教材属性
             */
            type = 0
        }

        UserApiImpl.getUserApi().getUserInfo(
            getUserInfoReqBean,
            object : AbstractOnApiListener<UserInfoBean>() {
                override fun onSuccess(data: UserInfoBean?) {
                    // A null response returns early, so success is not called and nothing is
                    // saved.
                    if (data == null)
                        return
                    success.invoke(data)
                    // The caller receives the data before the database save is started.
                    saveUserInf2DbWhenJudge(data)
                }

                override fun onError(bean: RequestFailBean) {

                }
            }

        )
    }

    private fun saveUserInf2DbWhenJudge(data: UserInfoBean) {
        // The save runs on an IO thread. onErrorComplete swallows any error it throws, so a failed
        // save is silent.
        Completable.fromAction {
            val homePageModel = HomePageModel()
            homePageModel.saveUserInf2DbWhenJudge(data)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // This runs when subscribe is called, on the calling thread, before the IO save is
                // scheduled.
                JudgeHelper.getInstance().checkCanApply(data.justice)

            }
            .onErrorComplete()
            .subscribe()
    }

    /**
     * 获取教材列表
     *
     * @param subject 科目
     * @param grade 年级
     * @param textbookVersion 版本
     */
    override fun getBook(
        subject: QuestionUserTypeBean,
        grade: Int,
        textbookVersion: Int,
        success: (List<BookResBean>) -> Unit,
        error: (RequestFailBean) -> Unit
    ) {
        // On a cache hit the cached list is filtered and returned with no network request. The ?:
        // is only there because the var property cannot be smart-cast after the check.
        if (!localBookResBeans.isNullOrEmpty()) {
            filterBook(subject, grade, textbookVersion, localBookResBeans ?: arrayListOf(), success)
            return
        }
        val back: RequestCallBack.HttpCallBack = object : RequestCallBack.HttpCallBack {
            override fun success(parse: String) {
                Single.fromCallable { //子线程中操作数据存储
                    val books = parseBook(parse)
                    val bookGradeRelations: MutableList<BookGradeRelation> = mutableListOf()
                    books.forEach {
                        // createRelation builds one relation row for each book.
                        bookGradeRelationDaoHelper.createRelation(it).run {
                            bookGradeRelations.add(this)
                        }
                    }
                    //插入数据
                    bookDaoHelper.insertOrReplaceInTxBooks(books)
                    // Existing relations selected by grade and 0 are removed before the freshly
                    // built relations are inserted.
                    bookGradeRelationDaoHelper.deleteBookList(grade, 0)
                    bookGradeRelationDaoHelper.insertOrReplaceInTx(bookGradeRelations)
                    // This runs after the books are stored, so download statuses are compared
                    // against the new book data.
                    updateBookStatue(books)
                    return@fromCallable books
                }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturnItem(arrayListOf<BookResBean>())
                    .doOnSuccess {
                        // This runs on the main thread. If filterBook or success throws,
                        // onErrorResumeNext turns the error into a Single that never emits, so the
                        // exception is not rethrown.
                        filterBook(subject, grade, textbookVersion, it, success)
                    }.onErrorResumeNext(Single.never()).subscribe()
            }

            override fun failed(requestFailBean: RequestFailBean) {
                // Only request failures reach error. Failures after a successful response end in
                // an empty list instead.
                error.invoke(requestFailBean)
            }

        }
        HighSchoolRequest.getBookList(back)
    }

    /**
     * This is the full, unfiltered book list set by filterBook, and it lives as long as this model
     * instance.
     */
    private var localBookResBeans: List<BookResBean>? = null

    private fun parseBook(parse: String?): List<BookResBean> {
        // Null or empty input, and JSON that fails to parse, all yield an empty list instead of
        // throwing.
        if (parse.isNullOrEmpty()) {
            return mutableListOf()
        }
        return runCatching {
            gson.fromJson<List<BookResBean>>(
                parse, object : TypeToken<List<BookResBean>>() {}.type
            )
        }.getOrDefault(arrayListOf())
    }

    private fun filterBook(
        questionUserTypeBean: QuestionUserTypeBean,
        grade: Int,
        textbookVersion: Int,
        bookResBeans: List<BookResBean>,
        success: (List<BookResBean>) -> Unit
    ) {
        // Every list is cached before filtering, including an empty one.
        localBookResBeans = bookResBeans
        val filterBooks = bookResBeans.filter {
            // Version is compared as a string. Example: textbookVersion 2 and grade 10 keep only
            // books with gradeId 10, the matching subjectId and textBookVersion "2".
            it.subjectId == questionUserTypeBean.id && it.gradeId == grade && it.textBookVersion == textbookVersion.toString()
        }
        success.invoke(filterBooks)
    }

    /**
     * Books with a stored status whose version differs from libraryBookVersion get downloadStatus
     * 0, and only those rows are written back. Books with no stored status are skipped.
     */
    private fun updateBookStatue(books: List<BookResBean>) {
        val bookIds = books.map {
            it.bookId
        }
        val fileDownloadStatuses: MutableList<FileDownloadStatus> = mutableListOf()
        val bookDownloadStatusMap = fileDownloadStatusDaoHelper.getBookDownloadStatusMap(bookIds)
        books.forEach {
            val fileDownloadStatus = bookDownloadStatusMap[it.bookId]
            // Example: a stored version 3 against libraryBookVersion 4 is reset and queued, while
            // equal versions are left untouched.
            if (fileDownloadStatus != null && it.libraryBookVersion != fileDownloadStatus.version) {
                fileDownloadStatus.downloadStatus = 0
                fileDownloadStatuses.add(fileDownloadStatus)
            }
        }
        // The database update is skipped when no status changed.
        if (!Utils.isListEmpty(fileDownloadStatuses)) {
            fileDownloadStatusDaoHelper.update(fileDownloadStatuses)
        }
    }
}
