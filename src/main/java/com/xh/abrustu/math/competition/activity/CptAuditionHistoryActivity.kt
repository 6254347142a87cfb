/*
 * Shows a paged history of audition games for one match, mixing games stored on the device with
 * records fetched from the server. The first page merges local games from two tables with the
 * first server page; later pages hold only server records. Each row can upload its game or open
 * its report. Opening a server record's report first saves it into the matching local table, so
 * the report screen can be given a local kId.
 */
package com.xh.abrustu.math.competition.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xh.abrustu.greendao.StudentEnglishGameBeanDao
import com.xh.abrustu.greendao.StudentGameBeanDao
import com.xh.abrustu.math.R
import com.xh.abrustu.math.competition.adapter.AuditionHistoryAdapter
import com.xh.abrustu.chinese.competition.bean.CptHistoryBean
import com.xh.abrustu.chinese.competition.dialog.EmptyView2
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
    private var matchId = ""
    private var matchName = ""
    /**
     * Holds the merged first page. queryLocalGames clears and refills it, so it must run before
     * server rows are appended.
     */
    var dataList: MutableList<StudentGameBean>? = ArrayList()
    var auditionHistoryAdapter: AuditionHistoryAdapter? = null

    override fun initView() {
        super.initView()
        matchId = intent.getStringExtra("matchId")
        matchName = intent.getStringExtra("matchName")
        findViewById<FontTextView>(R.id.txt_title).text =matchName

        // Only paging is driven by the controller. The first page is loaded when page 1 is
        // requested.
        refreshController.setPullDownRefreshEnabled(false)
        val recyclerView: RecyclerView = refreshController.contentView as RecyclerView
        val manager = LinearLayoutManager(context)
        recyclerView.layoutManager = manager

        refreshController.setEmptyView(EmptyView2(this))
        refreshController.setMoreViewBackgroundResource(Utils.getColor(this, R.color.transparent))
        refreshController.setMoreTextViewColor(Utils.getColor(this, R.color.white))
    }

    /**
     * Selects games with status 2, 3 or 4 for this matchId from the regular and English tables. It
     * replaces dataList with regular games first, then English games converted to StudentGameBean.
     */
    private fun queryLocalGames() {
        val englishGameBeanList = DBUtil.getStudentEnglishGameTable()
            .queryBuilder()
            .where(StudentEnglishGameBeanDao.Properties.Status.`in`(2, 3, 4),StudentEnglishGameBeanDao.Properties.MatchId.eq(matchId))
            .build().list()
        val gameBeanList = DBUtil.getStudentGameTable()
            .queryBuilder()
            .where(StudentGameBeanDao.Properties.Status.`in`(2, 3, 4),StudentGameBeanDao.Properties.MatchId.eq(matchId))
            .build().list()
        dataList?.clear()
        dataList?.addAll(gameBeanList)
        dataList?.addAll(StudentEnglishGameBean.fromEnglishStudentGameBean(englishGameBeanList))
    }

    override fun initListener() {
        super.initListener()
        setOnRefreshPageListener { page: Int ->
            getDetailList(page)
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener{ finish() }

        // The row click handler is attached only if createAdapter has already set the adapter. If
        // it is still null here, the rows get no click actions.
        if (auditionHistoryAdapter != null) {
            auditionHistoryAdapter!!.setOnItemChildViewClickListener { view: View?, position: Int, viewId: Int, obj: Any? ->
                // 1：上传本局，2：查看报告
                when (viewId) {
                    // viewId 1 is the upload action and viewId 2 is the report action. Both ignore
                    // objects that are not StudentGameBean.
                    1 -> if (obj != null && obj is StudentGameBean) {
                        uploadOneGame(obj)
                    }
                    2 -> if (obj != null && obj is StudentGameBean) {
                        var item = obj
                        // Server rows get bookType "1" in getDetailList when it is missing, so
                        // this parse works for them.
                        val bookType = item.bookType.toInt()
                        // Only rows with a serverId are copied into the database as status 6. Rows
                        // without one are passed to the report screen unchanged.
                        if (item.serverId != null && item.serverId.isNotEmpty()) {
                            item = if (BookUtil.isEnglish(bookType)) {
                                saveEnglishGames2Db(StudentEnglishGameBean.fromStudentGameBean(obj), 6)
                            } else {
                                saveGames2Db(obj, 6)
                            }
                        }
                        jump2SchoolReportPage(item)
                    }
                }
            }
        }
    }

    /**
     * 上传某局数据
     *
     * @param bean
     */
    fun uploadOneGame(bean: StudentGameBean) {
        // If mainServer is null, nothing happens: no loader and no feedback.
        val mainServer = XHApplication.getXHApplication().mainServer
        if (mainServer != null) {
            showLoader()
            val bookType = BookProxyManager.getInstance().getBookType(bean.bookId)
            mainServer.exeNetForUploadOneGame(bean.bookId, bean.kId, bookType) { what, object_ ->
                closeLoader()
                // A callback code of 1 means success: the row is marked status 5 in memory and the
                // list is redrawn. A code of 2 with a RequestFailBean shows the HTTP failure.
                if (what == 1) {
                    bean.status = 5
                    if (auditionHistoryAdapter != null) {
                        auditionHistoryAdapter!!.notifyDataSetChanged()
                    }
                } else if (what == 2) {
                    if (object_ is RequestFailBean) {
                        Utils.httpFailed(this, object_)
                    }
                }
            }
        }
    }

    override fun createAdapter(): IListAdapter<StudentGameBean?> {
        // Keeps a typed reference to the adapter so initListener and uploadOneGame can use it.
        auditionHistoryAdapter = AuditionHistoryAdapter(context)
        return auditionHistoryAdapter as AuditionHistoryAdapter
    }

    /**
     * 将提交到服务端的试卷到数据库中
     *
     * @param studentGameBean 作业信息
     */
    private fun saveGames2Db(studentGameBean: StudentGameBean, state: Int): StudentGameBean {
        studentGameBean.status = state
        // Looks for a row with the same serverId and target state to avoid duplicates. For
        // example, opening the same server report twice inserts on the first open. The second open
        // finds that row and updates it instead.
        val studentGameBeans = DBUtil.getStudentGameTable()
            .queryBuilder()
            .where(StudentGameBeanDao.Properties.ServerId.eq(studentGameBean.serverId), StudentGameBeanDao.Properties.Status.eq(state))
            .list()
        if (studentGameBeans == null || studentGameBeans.isEmpty()) {
            // insert returns the new row id, which becomes the bean's kId.
            studentGameBean.kId = DBUtil.getStudentGameTable().insert(studentGameBean)
        } else {
            // Reusing the existing kId makes update overwrite that row rather than create a new
            // one.
            studentGameBean.kId = studentGameBeans[0].kId
            //沿用库中已有记录的版本号
            studentGameBean.version = studentGameBeans[0].version
            DBUtil.getStudentGameTable().update(studentGameBean)
        }
        return studentGameBean
    }

    /**
     * Works the same way as saveGames2Db, but against the English table. The result is converted
     * back so callers handle one bean type.
     */
    private fun saveEnglishGames2Db(studentGameBean: StudentEnglishGameBean, state: Int): StudentGameBean {
        studentGameBean.status = state
        val studentGameBeans = DBUtil.getStudentEnglishGameTable()
            .queryBuilder()
            .where(StudentEnglishGameBeanDao.Properties.ServerId.eq(studentGameBean.serverId), StudentEnglishGameBeanDao.Properties.Status.eq(state))
            .list()
        if (studentGameBeans == null || studentGameBeans.isEmpty()) {
            studentGameBean.kId = DBUtil.getStudentEnglishGameTable().insert(studentGameBean)
        } else {
            studentGameBean.kId = studentGameBeans[0].kId
            //沿用库中已有记录的版本号
            studentGameBean.version = studentGameBeans[0].version
            DBUtil.getStudentEnglishGameTable().update(studentGameBean)
        }
        // The returned bean carries the kId assigned by the English table. That kId is passed on
        // as KEY_GAME_ID.
        return StudentEnglishGameBean.toStudentGameBean(studentGameBean)
    }

    fun jump2SchoolReportPage(item: StudentGameBean) {
        // KEY_GAME_SOURCE is always 1 from this screen. KEY_GAME_ID is the bean's local kId.
        val intent = Intent(this, KnowledgeGraphSchoolReportActivity::class.java)
        intent.putExtra("KEY_SUBJECT_ID", item.subjectId)
        intent.putExtra("KEY_GAME_TYPE", item.isHomeWork)
        intent.putExtra("KEY_HOME_WORK_ID", item.homeWorkId)
        intent.putExtra("KEY_GAME_ID", item.kId)
        intent.putExtra("KEY_BOOK_ID",item.bookId)
        intent.putExtra("KEY_GAME_SOURCE", 1)
        startActivity(intent)
    }

    private fun getDetailList(page: Int) {
        // Requests 20 records per page for this match. The response is parsed by hand from a JSON
        // string.
        CptGameApiImpl.getCptGameApi().auditionHistory(matchId, page, 20, object : AbstractOnApiListener<String>() {

            override fun onSuccess(data: String) {
                val historyBean = Gson().fromJson<CptHistoryBean>(data, object : TypeToken<CptHistoryBean>() {
                }.type)
                // Every server record is forced to status 6, so the report action can tell server
                // rows from local ones.
                historyBean?.responseBody?.forEach {//bookType 为空时默认为 "1"
                    if (it.bookType==null|| it.bookType.isEmpty()){
                        it.bookType="1"
                    }
                    it.status=6
                }
                closeLoader()
                // The first page merges the local rows with the server rows; later pages pass only
                // the server rows.
                if (page == 1) {
                    queryLocalGames()
                    if (historyBean?.responseBody != null) {
                        // Local rows come first, so server rows appear after them in the list.
                        dataList?.addAll(historyBean.responseBody.toMutableList())
                    }
                    refreshController.refreshComplete(dataList)
                } else {
                    refreshController.refreshComplete(historyBean?.responseBody )
                }
            }
            override fun onError(bean: RequestFailBean?) {
                // On a first-page failure, local games are still shown. A failure on a later page
                // reports a paging error instead.
                if (page == 1) {
                    queryLocalGames()
                    refreshController.refreshComplete(dataList)
                } else {
                    refreshController.refreshError(Exception())
                }
                closeLoader()
                // The HTTP failure is shown for both first-page and later-page errors.
                Utils.httpFailed(this@CptAuditionHistoryActivity, bean)
            }
        })
    }

    /**
     * Supplies the layout, which must contain txt_title and iv_back for initView and initListener.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_cpt_audition_history
    }



}
