/*
 * Shows one match's audition history as a paged list that mixes games stored on the device with
 * records fetched from the server. On page 1, queryLocalGames refills dataList with rows from both
 * game tables that have status 2, 3 or 4 for matchId, and the server's first page is appended
 * after them. Later pages pass only the server records. The report widget first upserts a server
 * record into the matching table under status 6 and then opens the report screen. The upload
 * widget sends one unfinished game and marks it status 5 in place.
 */
package com.xh.abrustu.biology.competition.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xh.abrustu.biology.R.id
import com.xh.abrustu.biology.competition.adapter.AuditionHistoryAdapter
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
     * Set in initView and used both as the filter for the local table queries and as the match key
     * for the history request.
     */
    private var matchId = ""
    var auditionHistoryAdapter: AuditionHistoryAdapter? = null
    /**
     * Holds only the page-1 list: queryLocalGames refills it and getDetailList appends the server
     * records before handing it to the refresh controller.
     */
    var dataList: MutableList<StudentGameBean>? = mutableListOf()
    private var matchName = ""


    override fun getLayoutId(): Int {
        return R.layout.activity_cpt_audition_history
    }

    override fun createAdapter(): IListAdapter<StudentGameBean> {
        auditionHistoryAdapter = AuditionHistoryAdapter(context)
        return auditionHistoryAdapter!!
    }

    override fun initView() {
        super.initView()
        // Both extras are required, because `!!` throws NullPointerException if the activity is
        // started without them.
        matchId = intent.getStringExtra("matchId")!!
        matchName = intent.getStringExtra("matchName")!!

        val tvTitle = findViewById<FontTextView>(id.txt_title)
        tvTitle.text = matchName

        // With pull-down disabled, loading is driven only by the page listener set in
        // initListener, which calls getDetailList with the page index.
        refreshController.setPullDownRefreshEnabled(false)
        val recyclerView = refreshController.contentView as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(context)
        val emptyView = EmptyView2(this)
        refreshController.setEmptyView(emptyView)
        refreshController.setMoreViewBackgroundResource(Utils.getColor(this, R.color.transparent))
        refreshController.setMoreTextViewColor(Utils.getColor(this, com.xh.abrutchrank.R.color.white))
    }

    /**
     * English rows are converted with fromEnglishStudentGameBean, so dataList holds a single
     * element type that the adapter can show alongside the other table's rows.
     */
    private fun queryLocalGames() {
        val dbGames =
            DBUtil.getStudentGameTable().queryBuilder()
                .where(
                    StudentGameBeanDao.Properties.Status.`in`(2, 3, 4),
                    StudentGameBeanDao.Properties.MatchId.eq(matchId),
                )
                .build().list()

        val dbGames2 =
            DBUtil.getStudentEnglishGameTable().queryBuilder()
                .where(
                    StudentEnglishGameBeanDao.Properties.Status.`in`(2, 3, 4),
                    StudentEnglishGameBeanDao.Properties.MatchId.eq(matchId),
                )
                .build().list()
        // Clearing first keeps a repeated page-1 load from showing the local rows twice.
        dataList?.clear()
        dataList?.addAll(dbGames)
        dataList?.addAll(StudentEnglishGameBean.fromEnglishStudentGameBean(dbGames2))
    }

    override fun initListener() {
        super.initListener()
        setOnRefreshPageListener { pageIndex ->
            //获取分页列表
            getDetailList(pageIndex)
        }
        val ivBack = findViewById<ImageView>(id.iv_back)
        ivBack.setOnClickListener {
            finish()
        }
        // Only widget types 2 and 1 are handled; any other type is ignored.
        auditionHistoryAdapter?.setOnItemChildViewClickListener { _, _, widgetType, data ->
            when (widgetType) {
                // 云服务器查看报告
                2 -> {
                    if (data is StudentGameBean) {
                        var dbGame: StudentGameBean = data
                        // toInt throws NumberFormatException on a non-numeric bookType; server
                        // records with no bookType are given "1" in getDetailList.
                        val type = data.bookType.toInt()
                        // Only records that carry a serverId are stored locally first; local rows
                        // keep their own kId and go straight to the report.
                        if (!data.serverId.isNullOrEmpty()) {
                            // 插入数据库
                            dbGame = if (BookUtil.isEnglish(type)) {
                                saveEnglishGames2Db(
                                    StudentEnglishGameBean.fromStudentGameBean(data),
                                    6
                                )
                            } else {
                                saveGames2Db(data, 6)
                            }
                        }
                        // After the upsert, dbGame carries the database key in kId, and that key
                        // is sent to the report as KEY_GAME_ID.
                        jump2SchoolReportPage(dbGame)
                    }
                }
                // 上传未完成
                1 -> {
                    if (data is StudentGameBean) {
                        uploadOneGame(data)
                    }
                }
            }
        }
    }

    /**
     * 上传未完成的游戏
     */
    @SuppressLint("NotifyDataSetChanged")
    fun uploadOneGame(data: StudentGameBean) {
        val mainServer = XHApplication.getXHApplication().mainServer
        // With no main server the method returns before showing the loader, so nothing needs
        // closing.
        if (mainServer == null) return

        showLoader()
        val bookType = BookProxyManager.getInstance().getBookType(data.bookId)
        // State 1 sets status 5 on the same bean and redraws the list; state 2 shows the failure.
        // Any other state only closes the loader.
        mainServer.exeNetForUploadOneGame(data.bookId, data.kId, bookType) { state, b ->
            closeLoader()
            when (state) {

                // 上传成功
                1 -> {
                    data.status = 5
                    auditionHistoryAdapter?.notifyDataSetChanged()
                }
                2 -> {
                    if (b is RequestFailBean) {
                        Utils.httpFailed(this, b)
                    }
                }
            }
        }
    }

    /**
     * 跳转到报告页面
     */
    fun jump2SchoolReportPage(dbGame: StudentGameBean) {
        // The report is identified by the game's kId and bookId, with the source fixed at 1.
        val intent = Intent(this, KnowledgeGraphSchoolReportActivity::class.java)
        intent.putExtra(
            "KEY_SUBJECT_ID", dbGame.subjectId
        )
        intent.putExtra("KEY_GAME_TYPE", dbGame.isHomeWork)
        intent.putExtra("KEY_HOME_WORK_ID", dbGame.homeWorkId)
        intent.putExtra("KEY_GAME_ID", dbGame.kId)
        intent.putExtra("KEY_BOOK_ID", dbGame.bookId)
        intent.putExtra(
            "KEY_GAME_SOURCE",
            1
        )
        startActivity(intent)

    }

    /**
     * 获取分页列表
     */
    private fun getDetailList(pageIndex: Int) {
        // Each request asks for 20 records of the given page.
        CptGameApiImpl.getCptGameApi().auditionHistory(matchId, pageIndex, 20,
            object : AbstractOnApiListener<String>() {
                override fun onSuccess(result: String) {
                    val tipsBean: CptHistoryBean? = Gson().fromJson(
                        result,
                        object : TypeToken<CptHistoryBean>() {}.type,
                    )
                    val recordHistoryList = tipsBean?.responseBody

                    // Every server record is forced to status 6, the same status that saveGames2Db
                    // later uses to find an existing local copy.
                    if (!recordHistoryList.isNullOrEmpty()) {
                        for (history in recordHistoryList) {
                            if (history.bookType.isNullOrEmpty()) {
                                history.bookType = "1"
                            }
                            history.status = 6
                        }
                    }

                    closeLoader()
                    // On page 1 the local rows come first: for example, 3 local rows plus 20
                    // server records give 23 items. A later page passes only the server list,
                    // which may be null.
                    if (pageIndex == 1) {
                        queryLocalGames()

                        if (recordHistoryList != null) {
                            dataList?.addAll(recordHistoryList.toMutableList())
                        }
                        refreshController.refreshComplete(dataList)
                    } else {
                        refreshController.refreshComplete(recordHistoryList)
                    }
                }

                override fun onError(b: RequestFailBean?) {
                    // If page 1 fails, the local rows are still shown; a failure on a later page
                    // is reported to the controller as an error.
                    if (pageIndex == 1) {
                        queryLocalGames()

                        refreshController.refreshComplete(dataList)
                    } else {
                        refreshController.refreshError(Exception())
                    }

                    closeLoader()
                    Utils.httpFailed(this@CptAuditionHistoryActivity, b)
                }
            })
    }

    /**
     * 保存游戏数据到数据库
     */
    private fun saveGames2Db(studentGameBean: StudentGameBean, type: Int): StudentGameBean {
        // This is an upsert keyed by serverId and status. The status is set first so that the
        // lookup and the stored row use the same value. If no row matches, the insert's returned
        // key becomes kId; otherwise kId and version are copied from the first match before
        // updating. The method returns the same bean.
        studentGameBean.status = type

        val dbDataList = DBUtil.getStudentGameTable().queryBuilder()
            .where(
                StudentGameBeanDao.Properties.ServerId.eq(studentGameBean.serverId),
                StudentGameBeanDao.Properties.Status.eq(type)
            ).list()
        if (dbDataList.isNullOrEmpty()) {
            studentGameBean.kId = DBUtil.getStudentGameTable().insert(studentGameBean)
        } else {
            studentGameBean.kId = dbDataList[0].kId
            studentGameBean.version = dbDataList[0].version
            DBUtil.getStudentGameTable().update(studentGameBean)
        }
        return studentGameBean
    }

    /**
     * 保存游戏数据到数据库
     */
    private fun saveEnglishGames2Db(
        studentGameBean: StudentEnglishGameBean,
        type: Int,
    ): StudentGameBean {
        // This is the same upsert as saveGames2Db, run against the English table. The result is
        // converted back to StudentGameBean so the caller handles one type.
        studentGameBean.status = type

        val dbDataList = DBUtil.getStudentEnglishGameTable().queryBuilder()
            .where(
                StudentEnglishGameBeanDao.Properties.ServerId.eq(studentGameBean.serverId),
                StudentEnglishGameBeanDao.Properties.Status.eq(type)
            ).list()
        if (dbDataList.isNullOrEmpty()) {
            studentGameBean.kId = DBUtil.getStudentEnglishGameTable().insert(studentGameBean)
        } else {
            studentGameBean.kId = dbDataList[0].kId
            studentGameBean.version = dbDataList[0].version
            DBUtil.getStudentEnglishGameTable().update(studentGameBean)
        }
        return StudentEnglishGameBean.toStudentGameBean(studentGameBean)
    }
}
