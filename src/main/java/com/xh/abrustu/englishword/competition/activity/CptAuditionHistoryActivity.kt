/*
 * Shows a paged list of audition games for one match, merging games kept on the device with pages
 * fetched from the server. Page 1 (after success or error) starts with local rows of status 2, 3
 * or 4 from the general and English tables. Server rows, tagged status 6, are appended after them,
 * and later pages pass through on their own. A row click either uploads a local game, marking it
 * status 5 on success, or opens its school report. Before the report opens, a server game is first
 * saved or updated in the matching local table so it has a local kId.
 */
package com.xh.abrustu.englishword.competition.activity

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xh.abrustu.englishword.competition.adapter.AuditionHistoryAdapter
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
import kotlinx.android.synthetic.main.activity_cpt_audition_history.*

class CptAuditionHistoryActivity : BaseRefreshRecyclerControllerActivity<StudentGameBean>() {
    // Read from the intent in initView. It filters both local queries and the server request.
    private var matchId: String = ""
    private var matchName: String = ""
    var auditionHistoryAdapter: AuditionHistoryAdapter? = null
    // Holds the first page only: queryLocalGames clears and refills it, then the server rows are
    // appended before it goes to the refresh controller.
    var dataList: MutableList<StudentGameBean>? = ArrayList()
    override fun getLayoutId(): Int {
        return R.layout.activity_cpt_audition_history
    }

    override fun createAdapter(): IListAdapter<StudentGameBean> {
        // Kept in a field so initListener can register row clicks and uploadOneGame can redraw the
        // list.
        auditionHistoryAdapter = AuditionHistoryAdapter(context)
        return auditionHistoryAdapter!!
    }

    override fun initView() {
        super.initView()
        // Both extras are required, and a missing one throws here through !!.
        matchId = intent.getStringExtra("matchId")!!
        matchName = intent.getStringExtra("matchName")!!
        txt_title.text = matchName
        refreshController.setPullDownRefreshEnabled(false)
        (refreshController.contentView as RecyclerView).layoutManager = LinearLayoutManager(this.context)
        refreshController.setEmptyView(EmptyView2(this))
        refreshController.setMoreViewBackgroundResource(Utils.getColor(this, R.color.transparent))
        refreshController.setMoreTextViewColor(Utils.getColor(this, com.xh.abrutchrank.R.color.white))
    }

    // Rebuilds dataList from the two local tables for this match and statuses 2, 3 or 4. General
    // games come first, then English games converted to StudentGameBean.
    private fun queryLocalGames() {
        val refuseUploadGames = DBUtil.getStudentGameTable().queryBuilder().where(
                StudentGameBeanDao.Properties.Status.`in`(2, 3, 4),
                StudentGameBeanDao.Properties.MatchId.eq(matchId))
                .build().list()
        val queryEnglishGames = DBUtil.getStudentEnglishGameTable().queryBuilder().where(
                StudentEnglishGameBeanDao.Properties.Status.`in`(2, 3, 4),
                StudentEnglishGameBeanDao.Properties.MatchId.eq(matchId))
                .build().list()
        dataList?.clear()
        dataList?.addAll(refuseUploadGames)
        dataList?.addAll(StudentEnglishGameBean.fromEnglishStudentGameBean(queryEnglishGames))
    }

    override fun initListener() {
        super.initListener()
        // Every page request goes through getDetailList with the index the refresh controller
        // supplies.
        setOnRefreshPageListener { pageIndex: Int -> getDetailList(pageIndex) }
        iv_back.setOnClickListener {
            finish()
        }
        // viewType 1 uploads the game and viewType 2 opens its report. Other view types, and data
        // that is not a StudentGameBean, are ignored.
        auditionHistoryAdapter?.setOnItemChildViewClickListener { _, position, viewType, data ->
            when (viewType) {
                1 -> {
                    if (data is StudentGameBean) {
                        uploadOneGame(data)
                    }
                }
                2 -> {
                    if (data is StudentGameBean) {
                        val studentGameBean = data
                        val bookType = studentGameBean.bookType.toInt()
                        var bean = studentGameBean
                        // games that came from the server are stored locally before opening the report
                        if (!studentGameBean.serverId.isNullOrEmpty()) {
                            // English books go to the English table. That branch converts the
                            // saved row back, so both branches yield a StudentGameBean carrying
                            // its local kId. Status 6 is the same value getDetailList gives server
                            // rows.
                            bean = if (BookUtil.isEnglish(bookType)) {
                                saveEnglishGames2Db(StudentEnglishGameBean.fromStudentGameBean(studentGameBean), 6)
                            } else {
                                saveGames2Db(studentGameBean, 6)
                            }
                        }
                        jump2SchoolReportPage(bean)
                    }
                }
            }
        }
    }

    fun uploadOneGame(bean: StudentGameBean) {
        val mainServer = XHApplication.getXHApplication().mainServer
        // If there is no main server, the click does nothing and no loader is shown.
        if (mainServer != null) {
            showLoader()
            val bookType = BookProxyManager.getInstance().getBookType(bean.bookId)
            mainServer.exeNetForUploadOneGame(bean.bookId, bean.kId, bookType) { responseCode, resultData ->
                closeLoader()
                // Code 1 sets status 5 only on the in-memory bean, then redraws. Code 2 shows the
                // failure, and any other code just closes the loader.
                when (responseCode) {
                    1 -> {
                        bean.status = 5
                        auditionHistoryAdapter?.notifyDataSetChanged()
                    }
                    2 -> {
                        if (resultData is RequestFailBean) {
                            Utils.httpFailed(this, resultData)
                        }
                    }
                }
            }
        }
    }

    fun jump2SchoolReportPage(item: StudentGameBean) {
        val i = Intent(this, KnowledgeGraphSchoolReportActivity::class.java)
        i.putExtra("KEY_SUBJECT_ID", item.subjectId)
        i.putExtra("KEY_GAME_TYPE", item.isHomeWork)
        i.putExtra("KEY_HOME_WORK_ID", item.homeWorkId)
        // kId must be set. Local rows have it, and server rows get it from the save step above,
        // otherwise this throws.
        i.putExtra("KEY_GAME_ID", item.kId!!)
        i.putExtra("KEY_BOOK_ID", item.bookId)
        i.putExtra("KEY_GAME_SOURCE", 1)
        startActivity(i)
    }

    private fun getDetailList(pageIndex: Int) {
        // Requests pages of 20 games.
        CptGameApiImpl.getCptGameApi().auditionHistory(matchId, pageIndex, 20, object : AbstractOnApiListener<String>() {
            override fun onSuccess(data: String) {
                val mGson = Gson()
                val result: CptHistoryBean? = mGson.fromJson(data, object : TypeToken<CptHistoryBean?>() {}.type)
                val resultData = result?.responseBody
                if (!resultData.isNullOrEmpty()) {
                    for (b in resultData) {
                        // A missing bookType defaults to "1". Every server row is marked status 6,
                        // which sets it apart from local rows (2 to 4, or 5 after upload).
                        if (b.bookType.isNullOrEmpty()) {
                            b.bookType = "1"
                        }
                        b.status = 6
                    }
                }
                closeLoader()
                // Page 1 puts local rows first and server rows after. For example, 3 pending local
                // games plus 20 server games give 23 items, while page 2 shows only its own 20. If
                // the body is null, page 1 shows local rows alone.
                if (pageIndex == 1) {
                    queryLocalGames()
                    resultData?.let { dataList?.addAll(it.toMutableList()) }
                    refreshController.refreshComplete(dataList)
                } else {
                    refreshController.refreshComplete(resultData)
                }
            }

            override fun onError(failBean: RequestFailBean?) {
                // When page 1 fails, the local rows still fill the list. A failure on a later page
                // is reported to the controller as an error instead.
                if (pageIndex == 1) {
                    queryLocalGames()
                    refreshController.refreshComplete(dataList)
                    //打开数据库读取本地数据
                } else {
                    refreshController.refreshError(Exception())
                }
                closeLoader()
                Utils.httpFailed(this@CptAuditionHistoryActivity, failBean)
            }
        })
    }

    // Works as an upsert keyed by serverId plus status. If a matching row exists, the bean takes
    // its kId and version and overwrites it. Otherwise the bean is inserted and the returned row
    // id becomes kId, so opening the same server game twice reuses one row.
    private fun saveGames2Db(studentGameBean: StudentGameBean, status: Int): StudentGameBean {
        studentGameBean.status = status
        val gameBeanList = DBUtil.getStudentGameTable().queryBuilder().where(StudentGameBeanDao.Properties.ServerId.eq(studentGameBean.serverId),
                StudentGameBeanDao.Properties.Status.eq(status)).list()
        if (gameBeanList.isNullOrEmpty()) {
            studentGameBean.kId = DBUtil.getStudentGameTable().insert(studentGameBean)
        } else {
            studentGameBean.kId = gameBeanList[0].kId!!
            studentGameBean.version = gameBeanList[0].version
            DBUtil.getStudentGameTable().update(studentGameBean)
        }
        return studentGameBean
    }

    // Runs the same upsert against the English table, then converts the saved row to
    // StudentGameBean for the report.
    private fun saveEnglishGames2Db(studentGameBean: StudentEnglishGameBean, status: Int): StudentGameBean {
        studentGameBean.status = status
        val gameBeanList = DBUtil.getStudentEnglishGameTable().queryBuilder().where(
                StudentEnglishGameBeanDao.Properties.ServerId.eq(studentGameBean.serverId),
                StudentEnglishGameBeanDao.Properties.Status.eq(status)).list()
        if (gameBeanList.isNullOrEmpty()) {
            studentGameBean.kId = DBUtil.getStudentEnglishGameTable().insert(studentGameBean)
        } else {
            studentGameBean.kId = gameBeanList[0].kId!!
            studentGameBean.version = gameBeanList[0].version
            DBUtil.getStudentEnglishGameTable().update(studentGameBean)
        }
        return StudentEnglishGameBean.toStudentGameBean(studentGameBean)
    }
}
