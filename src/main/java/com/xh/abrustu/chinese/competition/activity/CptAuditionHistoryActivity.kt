/*
 * Shows a paged list of one match's audition practice records, mixing records stored on the device
 * with records fetched from the server. Page one loads Chinese and English local records with
 * status 2, 3 or 4 into one list, then appends the server page; later pages show only server rows.
 * Each row has two actions: child position 1 uploads a local record and marks it status 5, and
 * child position 2 saves a server record into the local table with status 6 and opens the school
 * report page. The match id and name come from the launching intent in initView, and every query
 * filters on that id.
 */
package com.xh.abrustu.chinese.competition.activity

import android.content.Intent
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xh.abrustu.chinese.competition.adapter.AuditionHistoryAdapter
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
     * Holds the page-one rows: queryLocalGames clears and refills it, then the server page is
     * appended to it; later pages never touch it.
     */
    var dataList: MutableList<StudentGameBean>? = mutableListOf()

    var auditionHistoryAdapter: AuditionHistoryAdapter? = null
    /**
     * The adapter is kept in a field so initListener can attach the child-click listener; if the
     * field is still null then, the safe call skips registration.
     */
    override fun createAdapter(): IListAdapter<StudentGameBean> {
        auditionHistoryAdapter = AuditionHistoryAdapter(context)
        return auditionHistoryAdapter!!
    }

    /**
     * Stays empty until initView reads the intent, so both the local queries and the server
     * request depend on initView running first.
     */
    private var matchId: String = ""
    private var matchName: String = ""

    override fun initView() {
        super.initView()
        // The launching intent must carry both extras as strings, since they are assigned to
        // non-null properties.
        matchId = intent.getStringExtra("matchId")
        matchName = intent.getStringExtra("matchName")
        findViewById<FontTextView>(com.xh.abrustu.chinese.R.id.txt_title).text = matchName
        // Pull-down refresh is off, so pages arrive only through the page listener set in
        // initListener.
        refreshController.setPullDownRefreshEnabled(false)
        (refreshController.contentView as RecyclerView).layoutManager = LinearLayoutManager(context)
        refreshController.setEmptyView(EmptyView2(this@CptAuditionHistoryActivity))
        refreshController.setMoreViewBackgroundResource(Utils.getColor(this@CptAuditionHistoryActivity,R.color.transparent))
        refreshController.setMoreTextViewColor(Utils.getColor(this@CptAuditionHistoryActivity,com.xh.abrutchrank.R.color.white))
    }

    /**
     * 查询本地状态为 2、3、4 的记录
     */
    private fun queryLocalGames() {
        // Both tables use the same filter: statuses 2, 3 or 4 and the current match id.
        val localGames = DBUtil.getStudentGameTable().queryBuilder()
            .where(
                StudentGameBeanDao.Properties.Status.`in`(
                    2,
                    3,
                    4
                ),StudentGameBeanDao.Properties.MatchId.eq(matchId)
            )
            .build().list()
        val localEnglishGames = DBUtil.getStudentEnglishGameTable()
            .queryBuilder()
            .where(
                StudentEnglishGameBeanDao.Properties.Status.`in`(
                    2,
                    3,
                    4
                ),StudentEnglishGameBeanDao.Properties.MatchId.eq(matchId)
            )
            .build().list()
        // Clearing first keeps a repeated page-one load from duplicating rows; Chinese records
        // come first, then English records converted to StudentGameBean so one adapter type can
        // show both.
        dataList?.apply {
            clear()
            addAll(localGames)
            addAll(StudentEnglishGameBean.fromEnglishStudentGameBean(localEnglishGames))
        }
    }

    override fun initListener() {
        super.initListener()
        setOnRefreshPageListener { page -> getDetailList(page) }
        findViewById<ImageView>(com.xh.abrustu.chinese.R.id.iv_back).setOnClickListener {
            finish()
        }
        // childPosition tells which child view of the row was tapped; only 1 and 2 are handled,
        // and any other value does nothing.
        auditionHistoryAdapter?.setOnItemChildViewClickListener { _, _, childPosition, data ->
            when (childPosition) {
                1 -> {
                    if (data is StudentGameBean) {
                        uploadOneGame(data)
                    }
                }
                2 -> {
                    if (data is StudentGameBean) {
                        var newData: StudentGameBean = data
                        // Server rows with an empty bookType were set to "1" in getDetailList, so
                        // they parse here.
                        val bookType = data.bookType.toInt()
                        // Only records that carry a serverId are written to the local tables;
                        // local records are opened as they are. The saved copy returns with the
                        // local kId, which jump2SchoolReportPage sends as the game id.
                        if (!data.serverId.isNullOrEmpty()) {
                            if (BookUtil.isEnglish(bookType)) {
                                val englishGameBean =
                                    StudentEnglishGameBean.fromStudentGameBean(data)
                                newData = saveEnglishGames2Db(
                                    englishGameBean,
                                    6
                                )
                            } else {
                                newData = saveGames2Db(
                                    data,
                                    6
                                )
                            }
                        }
                        jump2SchoolReportPage(newData)
                    }
                }
            }
        }
    }

    /**
     * 手动上传
     */
    fun uploadOneGame(bean: StudentGameBean) {
        // If the main server is null, nothing happens and no loader is shown. In the callback,
        // state 1 sets status 5 on the in-memory bean only and redraws the list, state 2 shows the
        // error when the payload is a RequestFailBean, and any other state just closes the loader.
        XHApplication.getXHApplication().mainServer?.let {
            showLoader()
            // The book type is looked up by bookId through BookProxyManager rather than taken from
            // the bean's own field.
            val bookType = BookProxyManager.getInstance().getBookType(bean.bookId)
            it.exeNetForUploadOneGame(bean.bookId, bean.kId, bookType) { state, t ->
                closeLoader()
                when (state) {
                    1 -> {// 成功
                        bean.status = 5
                        auditionHistoryAdapter?.notifyDataSetChanged()
                    }
                    2 -> {// 失败
                        if (t is RequestFailBean) {
                            Utils.httpFailed(this@CptAuditionHistoryActivity, t)
                        }
                    }
                }
            }
        }
    }

    fun jump2SchoolReportPage(item: StudentGameBean) {
        val intent = Intent(this, KnowledgeGraphSchoolReportActivity::class.java)
        intent.putExtra("KEY_SUBJECT_ID", item.subjectId)
        intent.putExtra("KEY_GAME_TYPE", item.isHomeWork)
        intent.putExtra("KEY_HOME_WORK_ID", item.homeWorkId)
        // kId is converted to Long for the extra; for a server row it is the local row id assigned
        // by saveGames2Db or saveEnglishGames2Db.
        intent.putExtra("KEY_GAME_ID", item.getKId().toLong())
        intent.putExtra("KEY_BOOK_ID", item.bookId)
        intent.putExtra("KEY_GAME_SOURCE", 1)
        startActivity(intent)
    }

    private fun getDetailList(pageIndex: Int) {
        CptGameApiImpl.getCptGameApi()
            .auditionHistory(matchId, pageIndex, 20, object : AbstractOnApiListener<String>() {
                override fun onSuccess(data: String) {
                    val cptHistoryBean = Gson().fromJson<CptHistoryBean>(
                        data,
                        object : TypeToken<CptHistoryBean>() {}.type
                    )
                    // The safe call covers a null parse result, which Gson returns for empty
                    // input.
                    val responseBody = cptHistoryBean?.getResponseBody()
                    if (!responseBody.isNullOrEmpty()) {
                        // Each server row is changed in place before display: a missing bookType
                        // defaults to "1" and status becomes 6, the status that the row's second
                        // action saves it under.
                        val listIterator = responseBody.listIterator()
                        while (listIterator.hasNext()) {
                            val studentGameBean = listIterator.next()
                            if (studentGameBean.getBookType().isNullOrEmpty()) {
                                studentGameBean.setBookType("1")
                            }
                            studentGameBean.setStatus(6)
                        }
                    }
                    closeLoader()
                    // Page one shows local records followed by server rows: with 3 local records
                    // and 20 server rows, 23 rows are shown. Later pages pass the server rows
                    // straight to the controller.
                    if (pageIndex == 1) {
                        queryLocalGames()
                        responseBody?.let {
                            dataList?.addAll(it.toMutableList())
                        }
                        refreshController.refreshComplete(dataList)
                    } else {
                        refreshController.refreshComplete(responseBody)
                    }

                }

                // A failed first page still shows the local records, while a failed later page is
                // reported as a refresh error; both cases close the loader and show the request
                // failure.
                override fun onError(ex: RequestFailBean?) {
                    if (pageIndex == 1) {
                        queryLocalGames()
                        refreshController.refreshComplete(dataList)
                    } else {
                        refreshController.refreshError(Exception())
                    }
                    closeLoader()
                    Utils.httpFailed(this@CptAuditionHistoryActivity, ex)
                }
            })
    }
    /**
     * 保存一条数据
     */
    private fun saveGames2Db(studentGameBean: StudentGameBean,status:Int): StudentGameBean {
        // Works as an upsert keyed on serverId plus status. If a row already matches, its kId and
        // version are copied onto the bean so update overwrites that row; otherwise insert returns
        // the new row id, stored as kId. Opening the same server record twice therefore updates
        // the first saved row instead of adding a second.
        studentGameBean.status = status
        val list = DBUtil.getStudentGameTable().queryBuilder()
            .where(
                StudentGameBeanDao.Properties.ServerId.eq(studentGameBean.serverId),
                StudentGameBeanDao.Properties.Status.eq(status)
            ).list()
        if (list.isNullOrEmpty()) {
            studentGameBean.kId = DBUtil.getStudentGameTable()
                .insert(studentGameBean)
        } else {
            val oldData = list[0]
            studentGameBean.kId = oldData.kId
            studentGameBean.version = oldData.version
            DBUtil.getStudentGameTable().update(studentGameBean)
        }
        return studentGameBean
    }

    /**
     * 存储英语的练习记录
     */
    private fun saveEnglishGames2Db(xhEnglishGame: StudentEnglishGameBean,status:Int): StudentGameBean {
        // Same upsert as saveGames2Db but against the English table; the result is converted back
        // to StudentGameBean so jump2SchoolReportPage receives one type, carrying the English
        // table's kId.
        xhEnglishGame.status = status
        val list = DBUtil.getStudentEnglishGameTable().queryBuilder()
            .where(
                StudentEnglishGameBeanDao.Properties.ServerId.eq(xhEnglishGame.serverId),
                StudentEnglishGameBeanDao.Properties.Status.eq(status)
            ).list()
        if (list.isNullOrEmpty()) {
            xhEnglishGame.kId = DBUtil.getStudentEnglishGameTable()
                .insert(xhEnglishGame)
        } else {
            val oldData = list[0]
            xhEnglishGame.kId = oldData.kId
            xhEnglishGame.version = oldData.version
            DBUtil.getStudentEnglishGameTable().update(xhEnglishGame)
        }
        return StudentEnglishGameBean.toStudentGameBean(xhEnglishGame)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_cpt_audition_history
    }
}
