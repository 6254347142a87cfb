/*
 * Shows a paged list of one match's game records, merging rows stored locally with rows fetched
 * from the server. Page 1 combines local math and English records with status 2, 3 or 4 and the
 * first server page, later pages show only server rows, and a failed page 1 falls back to local
 * rows. Server rows get status 6 and a default bookType of "1". A row's child click either uploads
 * that local game, which sets status 5 on success, or opens the report page. For a server row, the
 * report click first saves it to the matching local table so it has a local kId. queryLocalGames
 * and getDetailList share dataList, which is rebuilt on every page-1 load.
 */
package com.xh.abrustu.english.competition.activity

import android.content.Intent
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.english.R
import com.xh.abrustu.english.competition.adapter.AuditionHistoryAdapter
import com.xh.abrustu.chinese.competition.bean.CptHistoryBean
import com.xh.abrustu.chinese.competition.dialog.EmptyView2
import com.xh.abrustu.greendao.StudentEnglishGameBeanDao
import com.xh.abrustu.greendao.StudentGameBeanDao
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
    var auditionHistoryAdapter: AuditionHistoryAdapter? = null
    private var matchId: String = ""
    private var matchName: String = ""
    /**
     * Holds the rows for page 1: local records first, then server rows. queryLocalGames clears it,
     * so it must run before the server rows are appended.
     */
    var dataList: MutableList<StudentGameBean>? = ArrayList()

    override fun getLayoutId(): Int {
        return com.xh.abrustu.math.R.layout.activity_cpt_audition_history
    }

    override fun createAdapter(): IListAdapter<StudentGameBean> {
        AppMethodBeat.i(294)
        auditionHistoryAdapter = AuditionHistoryAdapter(context)
        val adapter = auditionHistoryAdapter as AuditionHistoryAdapter
        AppMethodBeat.o(294)
        return adapter
    }

    override fun initView() {
        AppMethodBeat.i(295)
        super.initView()
        // Both extras are required, because a missing one cannot be assigned to these non-null
        // String properties. matchId filters the local queries and the server request.
        matchId = intent.getStringExtra("matchId")
        matchName = intent.getStringExtra("matchName")
        //竞赛名称
        findViewById<FontTextView>(R.id.txt_title).text = matchName
        
        // Pulling down does not refresh the list. Pages are requested through the page listener
        // set in initListener, which calls getDetailList.
        refreshController.setPullDownRefreshEnabled(false)
        (refreshController.contentView as RecyclerView).layoutManager = LinearLayoutManager(context)
        
        // 修改空布局为自定义布局
        refreshController.setEmptyView(EmptyView2(this))

        refreshController.setMoreViewBackgroundResource(Utils.getColor(this, com.xh.abrustu.math.R.color.transparent))
        refreshController.setMoreTextViewColor(Utils.getColor(this, com.xh.abrutchrank.R.color.white))
        AppMethodBeat.o(295)
    }

    // 查询本地状态为2、3、4的比赛记录
    private fun queryLocalGames() {
        AppMethodBeat.i(296)

        // 查询数学的训练
        val queryBuilder = DBUtil.getStudentGameTable().queryBuilder()
        // Takes only math-table rows of this match whose status is 2, 3 or 4. The English query
        // below uses the same filter.
        val scienceList = queryBuilder.where(
            StudentGameBeanDao.Properties.Status.`in`(2, 3, 4),
            StudentGameBeanDao.Properties.MatchId.eq(matchId)
        ).build().list()
        // 查询英语的训练
        val queryBuilder2 = DBUtil.getStudentEnglishGameTable().queryBuilder()
        val englishList = queryBuilder2.where(
            StudentEnglishGameBeanDao.Properties.Status.`in`(2, 3, 4),
            StudentEnglishGameBeanDao.Properties.MatchId.eq(matchId)
        ).build().list()

        dataList?.clear()
        dataList?.addAll(scienceList)
        // Converts English rows to StudentGameBean so that one adapter type can show both tables
        // in one list.
        dataList?.addAll(StudentEnglishGameBean.fromEnglishStudentGameBean(englishList))

        AppMethodBeat.o(296)
    }

    override fun initListener() {
        AppMethodBeat.i(298)
        super.initListener()
        setOnRefreshPageListener { page -> getDetailList(page) }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        auditionHistoryAdapter?.setOnItemChildViewClickListener { _, _, key, obj ->
            AppMethodBeat.i(311)
            // Key 1 uploads the clicked game. Key 2 opens its report. Any other key, or an object
            // that is not a StudentGameBean, does nothing.
            when (key) {
                //更新练习数据
                1 -> if (obj is StudentGameBean) {
                    uploadOneGame(obj)
                }
                //查看成绩单
                2 -> if (obj is StudentGameBean) {
                    val bookType = obj.bookType.toInt()
                    // A non-empty serverId marks a row that came from the server. Such a row is
                    // stored with status 6 in the English or math table, chosen by bookType, so
                    // the report page gets a local kId. A local row is passed on unchanged.
                    var item: StudentGameBean?
                    if (!obj.serverId.isNullOrEmpty()) {
                        // 接口获取的比赛记录，先存入本地数据库
                        item = if (BookUtil.isEnglish(bookType)) {
                            val bean = StudentEnglishGameBean.fromStudentGameBean(obj)
                            // Converts the bean to the English type, saves it, and gets back a
                            // converted StudentGameBean that carries the assigned kId.
                            saveEnglishGames2Db(bean, 6)
                        } else {
                            saveGames2Db(obj, 6)
                        }
                    } else {
                        item = obj
                    }
                    jump2SchoolReportPage(item)
                }
            }
            AppMethodBeat.o(311)
        }
        AppMethodBeat.o(298)
    }

    //上传单局比赛数据
    fun uploadOneGame(bean: StudentGameBean) {
        AppMethodBeat.i(300)
        val mainServer = XHApplication.getXHApplication().getMainServer()
        // If there is no main server, the method does nothing and shows no loader.
        if (mainServer != null) {
            showLoader()
            // The book type passed to the upload comes from the book's id through
            // BookProxyManager, not from the bean's bookType string.
            val type: Int = BookProxyManager.getInstance().getBookType(bean.bookId)
            mainServer.exeNetForUploadOneGame(
                bean.bookId,
                bean.kId,
                type
            ) { status, obj ->
                AppMethodBeat.i(313)
                closeLoader()
                // Status 1 means success: the bean in the list gets status 5 and the adapter is
                // redrawn. Status 2 shows the failure only when it comes with a RequestFailBean.
                // Any other status only closes the loader.
                if (status == 1) {
                    // 更新Status为5
                    bean.status = 5
                    auditionHistoryAdapter?.notifyDataSetChanged()
                } else if (status == 2) {
                    if (obj is RequestFailBean) {
                        Utils.httpFailed(this, obj)
                    }
                }
                AppMethodBeat.o(313)
            }
        }
        AppMethodBeat.o(300)
    }

    /**
     * KEY_GAME_ID carries the local kId. For a server row, that kId was set by saveGames2Db or
     * saveEnglishGames2Db just before this call.
     */
    fun jump2SchoolReportPage(item: StudentGameBean) {
        AppMethodBeat.i(302)
        val intent = Intent(this, KnowledgeGraphSchoolReportActivity::class.java)

        intent.putExtra("KEY_SUBJECT_ID", item.subjectId)
        intent.putExtra("KEY_GAME_TYPE", item.isHomeWork)
        intent.putExtra("KEY_HOME_WORK_ID", item.homeWorkId)

        intent.putExtra("KEY_GAME_ID", item.kId)
        intent.putExtra("KEY_BOOK_ID", item.bookId)
        intent.putExtra("KEY_GAME_SOURCE", 1)
        startActivity(intent)
        AppMethodBeat.o(302)
    }

    private fun getDetailList(pageIndex: Int) {
        AppMethodBeat.i(303)
        val api = CptGameApiImpl.getCptGameApi()
        // Requests 20 rows per page for this match. The response JSON is parsed into a
        // CptHistoryBean.
        api.auditionHistory(matchId, pageIndex, 20, object : AbstractOnApiListener<String>() {
            override fun onSuccess(data: String) {
                AppMethodBeat.i(289)
                val responseBean: CptHistoryBean? = Gson().fromJson(
                    data,
                    object : TypeToken<CptHistoryBean>() {}.type
                )
                // The list is null when the response or its body is missing. It is normalized only
                // when it is non-empty.
                val list = responseBean?.responseBody
                if (!list.isNullOrEmpty()) {
                    for (gameBean in list) {
                        // bookType为空时默认为1
                        if (gameBean.bookType.isNullOrEmpty()) {
                            gameBean.bookType = "1"
                        }
                        // 状态置为6
                        gameBean.status = 6
                    }
                }
                closeLoader()

                // On page 1, the local rows lead the list. For example, 3 local rows plus 20
                // server rows complete the refresh with 23 rows. Later pages pass the server list
                // as is, which may be null.
                if (pageIndex == 1) {
                    queryLocalGames()

                    if (list != null) {
                        dataList?.addAll(list.toMutableList())
                    }

                    refreshController.refreshComplete(dataList)
                } else {
                    refreshController.refreshComplete(list)
                }
                AppMethodBeat.o(289)
            }

            // A failed page 1 still shows the local records. A failed later page reports a refresh
            // error instead. In both cases the loader closes and the failure is shown.
            override fun onError(bean: RequestFailBean?) {
                AppMethodBeat.i(290)
                // 出现异常，第一页使用本地数据
                if (pageIndex == 1) {
                    queryLocalGames()
                    refreshController.refreshComplete(dataList)
                } else {
                    refreshController.refreshError(java.lang.Exception())
                }
                closeLoader()
                Utils.httpFailed(this@CptAuditionHistoryActivity, bean)
                AppMethodBeat.o(290)
            }
        })
        AppMethodBeat.o(303)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    /**
     * Updates or inserts a row matched by the same serverId and status. The bean's status is first
     * set to type, so a row saved with another status produces a new row. The passed bean is
     * changed in place and returned.
     */
    private fun saveGames2Db(studentGameBean: StudentGameBean, type: Int): StudentGameBean {
        AppMethodBeat.i(304)
        studentGameBean.status = type
        //如果同一个status,则是在该状态更新数据库，否则在对应状态生成db数据插入
        val list = DBUtil.getStudentGameTable()
            .queryBuilder().where(
                StudentGameBeanDao.Properties.ServerId.eq(
                    studentGameBean
                        .serverId
                ),
                StudentGameBeanDao.Properties.Status.eq(type)
            ).list()
        if (list == null || list.isEmpty()) {
            // No matching row exists, so the bean is inserted. The id returned by insert becomes
            // its kId.
            studentGameBean.kId = DBUtil.getStudentGameTable().insert(studentGameBean)
        } else {
            val tmpBean = list[0]
            studentGameBean.kId = tmpBean.kId
            // Copies kId and version from the first matching row so the update writes over that
            // row. For example, a match with kId 7 makes the bean's kId 7.
            studentGameBean.version = tmpBean.version
            DBUtil.getStudentGameTable().update(studentGameBean)
        }
        AppMethodBeat.o(304)
        return studentGameBean
    }

    /**
     * Does the same update-or-insert as saveGames2Db on the English table. It then returns a
     * converted StudentGameBean, so callers handle both subjects alike.
     */
    private fun saveEnglishGames2Db(
        studentGameBean: StudentEnglishGameBean, type: Int
    ): StudentGameBean {
        AppMethodBeat.i(306)
        studentGameBean.status = type
        //如果同一个status,则是在该状态更新数据库，否则在对应状态生成db数据插入
        val list = DBUtil.getStudentEnglishGameTable()
            .queryBuilder().where(
                StudentEnglishGameBeanDao.Properties.ServerId.eq(
                    studentGameBean
                        .serverId
                ),
                StudentEnglishGameBeanDao.Properties.Status.eq(type)
            ).list()
        if (list.isNullOrEmpty()) {
            studentGameBean.kId = DBUtil.getStudentEnglishGameTable().insert(studentGameBean)
        } else {
            val tmpBean = list[0]
            studentGameBean.kId = tmpBean.kId
            studentGameBean.version = tmpBean.version
            DBUtil.getStudentEnglishGameTable().update(studentGameBean)
        }
        val tmpBean = StudentEnglishGameBean.toStudentGameBean(studentGameBean)
        AppMethodBeat.o(306)
        return tmpBean
    }
}
