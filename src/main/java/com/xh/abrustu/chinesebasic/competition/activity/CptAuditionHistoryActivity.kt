/*
 * Shows one match's audition game records as a paged list that mixes games stored on the device
 * with records fetched from the server. The refresh controller's page listener calls
 * getDetailList. Page 1 first rebuilds dataList from the general and English local tables, then
 * appends the server page; later pages show only server records. Server records are tagged status
 * 6 and given a default bookType. Tapping child view 1 uploads a local game; child view 2 saves a
 * server record locally and opens the school report screen.
 */
package com.xh.abrustu.chinesebasic.competition.activity

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xh.abrustu.chinesebasic.competition.adapter.AuditionHistoryAdapter
import com.xh.abrustu.chinese.competition.bean.CptHistoryBean
import com.xh.abrustu.chinese.competition.dialog.EmptyView2
import com.xh.abrustu.math.main.service.MainService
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

/**
 * 试听记录
 */
class CptAuditionHistoryActivity : BaseRefreshRecyclerControllerActivity<StudentGameBean>() {
    /**
     * Both values are read from the launching intent in initView. matchId filters the local
     * queries and the server request.
     */
    private var matchId: String
    private var matchName: String
    var auditionHistoryAdapter: AuditionHistoryAdapter? = null
    /**
     * Holds the merged first page. queryLocalGames clears it, so it is rebuilt on every page-1
     * load.
     */
    var dataList: MutableList<StudentGameBean>? = ArrayList()

    init {
        matchId = ""
        matchName = ""
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_cpt_audition_history
    }

    override fun createAdapter(): IListAdapter<StudentGameBean> {
        // The adapter is kept in a field so initListener can attach the child-click listener. If
        // this has not run before initListener, the safe call there skips attaching it.
        auditionHistoryAdapter = AuditionHistoryAdapter(context)
        return auditionHistoryAdapter!!
    }

    override fun initView() {
        super.initView()
        matchId = intent.getStringExtra("matchId")
        matchName = intent.getStringExtra("matchName")
        findViewById<FontTextView>(com.xh.abrustu.chinesebasic.R.id.txt_title).text = matchName
        // Pull-down refresh is off, so loading happens only through the page listener.
        refreshController.setPullDownRefreshEnabled(false)
        (refreshController.contentView as RecyclerView).layoutManager = LinearLayoutManager(context)
        refreshController.setEmptyView(EmptyView2(this))
        refreshController.setMoreViewBackgroundResource(
            Utils.getColor(
                this,
                R.color.transparent
            )
        )
        refreshController.setMoreTextViewColor(
            Utils.getColor(
                this,
                com.xh.abrutchrank.R.color.white
            )
        )
    }

    /**
     * Rebuilds dataList from local games for this match. General-table rows come first, then
     * English rows converted to StudentGameBean, so one adapter type can show both.
     */
    private fun queryLocalGames() {
        // statuses 2, 3 and 4: games recorded locally that are not yet confirmed by the server
        var englishGameList = DBUtil.getStudentEnglishGameTable().queryBuilder()
            .where(
                StudentEnglishGameBeanDao.Properties.Status.`in`(2, 3, 4),
                StudentEnglishGameBeanDao.Properties.MatchId.eq(matchId)
            )
            .build()
            .list()
        var games = DBUtil.getStudentGameTable().queryBuilder()
            .where(
                StudentGameBeanDao.Properties.Status.`in`(2, 3, 4),
                StudentGameBeanDao.Properties.MatchId.eq(matchId)
            )
            .build()
            .list()


        // Clearing first stops repeated page-1 loads from duplicating local rows.
        dataList?.clear()
        dataList?.addAll(games)
        dataList?.addAll(StudentEnglishGameBean.fromEnglishStudentGameBean(englishGameList))
    }

    override fun initListener() {
        super.initListener()
        // The page index from the controller goes straight to the request; index 1 is treated as
        // the first page.
        setOnRefreshPageListener { pageIndex -> getDetailList(pageIndex) }
        findViewById<View>(com.xh.abrustu.chinesebasic.R.id.iv_back).setOnClickListener { finish() }
        auditionHistoryAdapter?.setOnItemChildViewClickListener { view, position, viewId, data ->
            if (viewId == 1) {
                if (data is StudentGameBean) {
                    uploadOneGame(data)
                }
            } else if (viewId == 2) {
                if (data is StudentGameBean) {

                    // The numeric bookType decides which local table the record is saved to.
                    // Server records without a bookType were set to "1" in getDetailList.
                    var format = data.bookType.toInt()
                    var game: StudentGameBean = data
                    // Only records carrying a serverId are saved with status 6 before the report
                    // opens. Other records open the report with their own kId.
                    if (!data.serverId.isNullOrEmpty()) {
                        if (BookUtil.isEnglish(format)) {
                            var studentEnglishGameBean =
                                StudentEnglishGameBean.fromStudentGameBean(data)
                            game = saveEnglishGames2Db(
                                studentEnglishGameBean,
                                6
                            )
                        } else {
                            game = saveGames2Db(
                                data,
                                6
                            )
                        }
                    }

                    // For a saved record, game is the bean returned by the save helper, whose kId
                    // is the local row id.
                    jump2SchoolReportPage(game)
                }
            }
        }
    }

    /**
     * Does nothing and shows no loader when the main service is null. On action 1 it sets status 5
     * on the in-memory bean only and redraws the list. On action 2 with a RequestFailBean it
     * reports the failure.
     */
    fun uploadOneGame(studentGameBean: StudentGameBean) {
        val mainService: MainService? = XHApplication.getXHApplication().mainServer
        if (mainService != null) {
            showLoader()
            // The book type passed here comes from BookProxyManager by bookId, not from the bean's
            // own bookType.
            mainService.exeNetForUploadOneGame(
                studentGameBean.bookId,
                studentGameBean.kId,
                BookProxyManager.getInstance().getBookType(studentGameBean.bookId)
            ) { action, data ->
                closeLoader()
                if (action == 1) {
                    studentGameBean.status = 5
                    auditionHistoryAdapter?.notifyDataSetChanged()
                } else if (action == 2 && data is RequestFailBean) {
                    Utils.httpFailed(this, data)
                }
            }
        }

    }

    fun jump2SchoolReportPage(item: StudentGameBean) {
        val intent = Intent(this, KnowledgeGraphSchoolReportActivity::class.java)
        intent.putExtra("KEY_SUBJECT_ID", item.subjectId)
        intent.putExtra("KEY_GAME_TYPE", item.isHomeWork)
        intent.putExtra("KEY_HOME_WORK_ID", item.homeWorkId)
        intent.putExtra("KEY_GAME_ID", item.kId)
        intent.putExtra("KEY_BOOK_ID", item.bookId)
        intent.putExtra("KEY_GAME_SOURCE", 1)
        startActivity(intent)
    }

    private fun getDetailList(pageIndex: Int) {
        // Requests the given page with a page size of 20 for this match.
        CptGameApiImpl.getCptGameApi().auditionHistory(
            matchId,
            pageIndex,
            20,
            object : AbstractOnApiListener<String>() {
                override fun onSuccess(data: String) {
                    val auditionListBean: CptHistoryBean? =
                        Gson().fromJson(data, object : TypeToken<CptHistoryBean>() {}.type)
                    val list = auditionListBean?.responseBody

                    list?.forEach {
                        if (it.bookType.isNullOrEmpty()) {
                            it.bookType = "1"
                        }

                        // Status 6 is the same status the save helpers use as part of their lookup
                        // key. A record opened from this list therefore matches the row it created
                        // on an earlier tap.
                        it.status = 6
                    }

                    closeLoader()
                    // On page 1, local games come first and server records are appended. For
                    // example, 3 local games plus 20 server records give 23 rows.
                    if (pageIndex == 1) {
                        queryLocalGames()
                        if (list != null) {
                            dataList?.addAll(list.toMutableList())
                        }
                        refreshController.refreshComplete(dataList)
                    } else {
                        // Later pages pass only the server page, which the controller presumably
                        // appends.
                        refreshController.refreshComplete(list)
                    }
                }

                override fun onError(code: RequestFailBean?) {
                    // A failed first page still shows local games. A failed later page is reported
                    // to the controller as an error.
                    if (pageIndex == 1) {
                        queryLocalGames()
                        refreshController.refreshComplete(dataList)
                    } else {
                        refreshController.refreshError(Exception())
                    }
                    closeLoader()
                    Utils.httpFailed(this@CptAuditionHistoryActivity, code)

                }
            })
    }

    /**
     * Upserts the bean into the general table, keyed on serverId plus status, and mutates the
     * passed bean. On the first tap no row matches, so the insert's returned row id becomes kId.
     * On a second tap the existing row is found, its kId and version are copied, and that row is
     * updated instead of duplicated.
     */
    private fun saveGames2Db(studentGameBean: StudentGameBean, type: Int): StudentGameBean {
        studentGameBean.status = type
        val list =
            DBUtil.getStudentGameTable().queryBuilder().where(
                StudentGameBeanDao.Properties.ServerId.eq(studentGameBean.serverId),
                StudentGameBeanDao.Properties.Status.eq(type)
            ).list()
        if (list.isNullOrEmpty()) {
            studentGameBean.kId = DBUtil.getStudentGameTable().insert(studentGameBean)
        } else {
            val exsitGameBean = list[0]
            studentGameBean.kId = exsitGameBean.kId
            // Copying version keeps the stored row's version value on the updated record.
            studentGameBean.version = exsitGameBean.version
            DBUtil.getStudentGameTable().update(studentGameBean)
        }

        return studentGameBean
    }

    /**
     * Same upsert against the English table. The result is converted to StudentGameBean so
     * jump2SchoolReportPage handles both kinds alike.
     */
    private fun saveEnglishGames2Db(studentGameBean: StudentEnglishGameBean, type: Int): StudentGameBean {
        studentGameBean.status = type
        val list =
            DBUtil.getStudentEnglishGameTable().queryBuilder().where(
                StudentEnglishGameBeanDao.Properties.ServerId.eq(studentGameBean.serverId),
                StudentEnglishGameBeanDao.Properties.Status.eq(type)
            ).list()
        if (list.isNullOrEmpty()) {
            studentGameBean.kId = DBUtil.getStudentEnglishGameTable().insert(studentGameBean)
        } else {
            val exsitGameBean = list[0]
            studentGameBean.kId = exsitGameBean.kId
            studentGameBean.version = exsitGameBean.version
            DBUtil.getStudentEnglishGameTable().update(studentGameBean)
        }

        return StudentEnglishGameBean.toStudentGameBean(studentGameBean)
    }
}
