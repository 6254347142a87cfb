/*
 * Shows the audition game history for one match as a paged list that merges games stored on the
 * device with pages fetched from the server. Page 1 rebuilds the shared dataList from local rows
 * of both the regular and the English game tables and then appends the first server page. Later
 * pages hand over only the server page. Tapping an item child either uploads a local game or opens
 * the school report. A server game is first written to the local database so that it carries a
 * local kId. The click listener is attached only if createAdapter has already stored the adapter
 * by the time initListener runs.
 */
package com.xh.abrustu.chemistry.competition.activity

import android.content.Intent
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xh.abrustu.chemistry.R.id
import com.xh.abrustu.chemistry.competition.adapter.AuditionHistoryAdapter
import com.xh.abrustu.chinese.competition.bean.CptHistoryBean
import com.xh.abrustu.chinese.competition.dialog.EmptyView2
import com.xh.abrustu.greendao.StudentEnglishGameBeanDao
import com.xh.abrustu.greendao.StudentGameBeanDao
import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.CptGameApiImpl
import com.xh.brush.activity.refresh.BaseRefreshRecyclerControllerActivity
import com.xh.brush.adapter.IListAdapter
import com.xh.common.base.XHApplication
import com.xh.common.db.DBUtil
import com.xh.common.db.tableBean.StudentEnglishGameBean
import com.xh.common.db.tableBean.StudentGameBean
import com.xh.common.doexercise.ui.impl.KnowledgeGraphSchoolReportActivity
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.managers.BookProxyManager
import com.xh.common.util.BookUtil
import com.xh.common.util.Utils
import com.xh.common.widget.FontTextView

class CptAuditionHistoryActivity : BaseRefreshRecyclerControllerActivity<StudentGameBean>() {

    /**
     * Read from the intent in initView; until then it is empty. Both the local queries and the
     * server request filter by it.
     */
    private var matchId = ""
    private var matchName = ""

    var auditionHistoryAdapter: AuditionHistoryAdapter? = null
    /**
     * Holds the local games plus the first server page. Page 1 and the page-1 error path pass this
     * same list to refreshComplete, so each rebuild must start by clearing it.
     */
    var dataList: MutableList<StudentGameBean>? = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.activity_cpt_audition_history
    }

    /**
     * Keeps a reference to the adapter so the click listener and notifyDataSetChanged can reach it
     * later.
     */
    override fun createAdapter(): IListAdapter<StudentGameBean> {
        return AuditionHistoryAdapter(context).apply {
            auditionHistoryAdapter = this
        }
    }

    override fun initView() {
        super.initView()
        // The !! throws if the launching intent lacks the extra, so callers must always supply
        // matchId and matchName.
        matchId = intent.getStringExtra("matchId")!!
        matchName = intent.getStringExtra("matchName")!!
        findViewById<FontTextView>(id.txt_title).text = matchName
        // Pulling down does not refresh the list; the more-view calls below only style the
        // load-more footer.
        refreshController.setPullDownRefreshEnabled(false)
        (refreshController.contentView as RecyclerView).layoutManager =
            LinearLayoutManager(context)

        refreshController.setEmptyView(EmptyView2(this))

        //上拉加载更多视图背景为透明
        refreshController.setMoreViewBackgroundResource(
            Utils.getColor(this, R.color.transparent)
        )
        refreshController.setMoreTextViewColor(Utils.getColor(this, com.xh.abrutchrank.R.color.white))
    }

    /**
     * Loads this match's games with status 2, 3 or 4 from both tables into dataList, regular games
     * first. For example, 2 regular rows and 1 English row give a list of 3, with the English row
     * converted to StudentGameBean.
     */
    private fun queryLocalGames() {
        val list = DBUtil.getStudentGameTable().queryBuilder()
            .where(
                StudentGameBeanDao.Properties.Status.`in`(
                    2,
                    3,
                    4
                ), StudentGameBeanDao.Properties.MatchId.eq(matchId)
            )
            .build().list()
        val englishList = DBUtil.getStudentEnglishGameTable().queryBuilder()
            .where(
                StudentEnglishGameBeanDao.Properties.Status.`in`(
                    2,
                    3,
                    4
                ), StudentEnglishGameBeanDao.Properties.MatchId.eq(matchId)
            )
            .build().list()
        // Clearing here keeps repeated page-1 loads from duplicating local rows.
        dataList?.clear()
        dataList?.addAll(list)
        dataList?.addAll(StudentEnglishGameBean.fromEnglishStudentGameBean(englishList))
    }

    override fun initListener() {
        super.initListener()
        setOnRefreshPageListener { pageIndex: Int ->
            getDetailList(
                pageIndex
            )
        }

        findViewById<ImageView>(id.iv_back).setOnClickListener {
            finish()
        }

        // Child id 1 uploads the tapped local game; child id 2 opens its school report.
        auditionHistoryAdapter?.setOnItemChildViewClickListener { _, _, childId, bean ->
            when (childId) {
                1 -> {
                    if (bean is StudentGameBean) {
                        uploadOneGame(bean)
                    }
                }

                2 -> {
                    if (bean is StudentGameBean) {
                        // Server records get bookType "1" in getDetailList when it is blank, so
                        // toInt has a number to parse for them.
                        val bookType = bean.bookType.toInt()
                        // Games that already exist on the server are stored locally before opening the report
                        val data = if (!bean.serverId.isNullOrEmpty()) {
                            // English games are saved to the English table and converted back, so
                            // jump2SchoolReportPage always receives a StudentGameBean. Status 6
                            // matches the status getDetailList gives server records.
                            if (BookUtil.isEnglish(bookType)) {
                                val beanEn = StudentEnglishGameBean.fromStudentGameBean(bean)
                                saveEnglishGames2Db(beanEn, 6)
                            } else {
                                saveGames2Db(bean, 6)
                            }
                        } else {
                            // Games without a serverId came from queryLocalGames and already have
                            // a database kId, so they open as they are.
                            bean
                        }
                        jump2SchoolReportPage(data)
                    }
                }
            }
        }
    }

    /**
     * Does nothing when the application has no mainServer. Otherwise the loader stays visible
     * until the upload callback fires. Callback error types other than 1 and 2 only close the
     * loader.
     */
    fun uploadOneGame(bean: StudentGameBean) {
        (XHApplication.getXHApplication().mainServer)?.run {
            showLoader()
            val bookType = BookProxyManager.getInstance().getBookType(bean.bookId)
            this.exeNetForUploadOneGame(
                bean.bookId, bean.kId, bookType
            ) { errorType, obj ->
                closeLoader()
                when (errorType) {
                    1 -> {
                        // Only the in-memory bean is marked 5 here, so the row leaves the 2/3/4
                        // filter only if something else writes it to the database.
                        bean.status = 5
                        auditionHistoryAdapter?.notifyDataSetChanged()
                    }

                    2 -> {
                        if (obj is RequestFailBean) {
                            Utils.httpFailed(this@CptAuditionHistoryActivity, obj)
                        }
                    }

                }

            }
        }



    }

    /**
     * KEY_GAME_ID carries the local kId, which is why server games are saved locally before this
     * is called. KEY_GAME_SOURCE is always 1 from this screen.
     */
    fun jump2SchoolReportPage(item: StudentGameBean) {
        val schoolReportIntent =
            Intent(this, KnowledgeGraphSchoolReportActivity::class.java)
        schoolReportIntent.putExtra(
            "KEY_SUBJECT_ID",
            item!!.subjectId
        )
        schoolReportIntent.putExtra(
            "KEY_GAME_TYPE", item!!.isHomeWork
        )
        schoolReportIntent.putExtra(
            "KEY_HOME_WORK_ID", item!!.homeWorkId
        )
        schoolReportIntent.putExtra(
            "KEY_GAME_ID", item!!.kId
        )
        schoolReportIntent.putExtra(
            "KEY_BOOK_ID", item!!.bookId
        )
        schoolReportIntent.putExtra(
            "KEY_GAME_SOURCE",
            1
        )
        startActivity(schoolReportIntent)
    }


    /**
     * Requests 20 records per page for the current match. The response body is parsed with Gson
     * into CptHistoryBean.
     */
    private fun getDetailList(pageIndex: Int) {
        CptGameApiImpl.getCptGameApi()
            .auditionHistory(
                matchId, pageIndex, 20,
                object : AbstractOnApiListener<String>() {
                    override fun onSuccess(data: String) {
                        val de: Gson = Gson()
                        val dataInfo: CptHistoryBean? = de.fromJson<CptHistoryBean?>(
                            data,
                            object : TypeToken<CptHistoryBean?>() {
                            }.getType()
                        )

                        val dataList: MutableList<StudentGameBean>? = dataInfo?.responseBody
                        if (!dataList.isNullOrEmpty()) {
                            for (bean in dataList) {
                                // Server records are marked status 6, which keeps them apart from
                                // the local 2/3/4 rows and is the status saveGames2Db keys on.
                                if (bean.bookType.isNullOrEmpty()) bean.bookType = "1"
                                bean.status = 6
                            }
                        }
                        // The loader is closed before the list is handed over, whatever the page.
                        this@CptAuditionHistoryActivity.closeLoader()

                        // Page 1 puts local games first, then the server page. For example, 3
                        // local games and 20 server records give 23 items.
                        if (pageIndex == 1) {
                            queryLocalGames()
                            // A missing body leaves only the local games; an empty server list
                            // adds nothing.
                            if (dataList != null) {
                                this@CptAuditionHistoryActivity.dataList?.addAll(dataList.toMutableList())
                            }
                            this@CptAuditionHistoryActivity.refreshController.refreshComplete(this@CptAuditionHistoryActivity.dataList)
                        } else {
                            this@CptAuditionHistoryActivity.refreshController.refreshComplete(
                                dataList
                            )
                        }
                    }

                    // A failed first page still shows the local games. Later pages report an error
                    // to the controller, and the failure is always shown to the user.
                    override fun onError(bean: RequestFailBean) {
                        if (pageIndex == 1) {
                            queryLocalGames()
                            refreshController.refreshComplete(dataList)
                        } else {
                            refreshController.refreshError(Exception())
                        }
                        closeLoader()
                        Utils.httpFailed(this@CptAuditionHistoryActivity, bean)
                    }
                }
            )
    }

    /**
     * Inserts or updates by serverId plus status and returns the same bean it was given, now
     * holding a kId. On the first open, insert returns the new row id as kId. On the next open,
     * the existing row is found, and its kId and version are reused for the update.
     */
    private fun saveGames2Db(
        studentGameBean: StudentGameBean, status: Int
    ): StudentGameBean {
        studentGameBean.status = status
        val list = DBUtil.getStudentGameTable().queryBuilder().where(
            StudentGameBeanDao.Properties.ServerId.eq(studentGameBean.serverId),
            StudentGameBeanDao.Properties.Status.eq(status)
        ).list()
        if (list.isNullOrEmpty()) {
            studentGameBean.setKId(
                DBUtil.getStudentGameTable().insert(studentGameBean)
            )
        } else {
            val dbBean = list[0]
            studentGameBean.setKId(dbBean.kId)
            // The stored row's version is kept on the bean so that update writes it back
            // unchanged.
            studentGameBean.version = dbBean.version
            DBUtil.getStudentGameTable().update(studentGameBean)
        }
        return studentGameBean
    }

    /**
     * Works like saveGames2Db on the English table. The saved bean is converted back so callers
     * handle a single type.
     */
    private fun saveEnglishGames2Db(
        studentGameBean: StudentEnglishGameBean, status: Int
    ): StudentGameBean {
        studentGameBean.status = status
        val list = DBUtil.getStudentEnglishGameTable().queryBuilder().where(
            StudentEnglishGameBeanDao.Properties.ServerId.eq(studentGameBean.serverId),
            StudentEnglishGameBeanDao.Properties.Status.eq(status)
        ).list()
        if (list.isNullOrEmpty()) {
            studentGameBean.setKId(
                DBUtil.getStudentEnglishGameTable().insert(studentGameBean)
            )
        } else {
            val dbBean = list[0]
            studentGameBean.setKId(dbBean.kId)
            studentGameBean.version = dbBean.version
            DBUtil.getStudentEnglishGameTable().update(studentGameBean)
        }
        return StudentEnglishGameBean.toStudentGameBean(studentGameBean)
    }

}
