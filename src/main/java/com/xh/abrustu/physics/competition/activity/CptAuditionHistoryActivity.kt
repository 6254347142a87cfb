/*
 * Shows a paged history of audition games for one match, combining games read from two local
 * database tables with pages fetched from the server. The match id and name come from the
 * launching intent in initView. The refresh controller calls getDetailList with a page number:
 * page 1 rebuilds dataList from the local tables and then appends the server results, while later
 * pages hand on only the server page. Adapter child clicks either upload a local game through
 * MainService or open the school report page. Before the report opens, a game that has a server id
 * is saved to its table with status 6, so that it carries a local kId.
 */
package com.xh.abrustu.physics.competition.activity

import android.content.Intent
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xh.abrustu.greendao.StudentEnglishGameBeanDao
import com.xh.abrustu.greendao.StudentGameBeanDao
import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.CptGameApiImpl
import com.xh.abrustu.physics.R.id
import com.xh.abrustu.physics.competition.adapter.AuditionHistoryAdapter
import com.xh.abrustu.chinese.competition.bean.CptHistoryBean
import com.xh.abrustu.chinese.competition.dialog.EmptyView2
import com.xh.abrustu.math.main.service.MainService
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
     * Holds the merged page-1 list; queryLocalGames clears and refills it, and getDetailList
     * passes it to refreshComplete.
     */
    var dataList: MutableList<StudentGameBean>? = ArrayList()
    var auditionHistoryAdapter: AuditionHistoryAdapter? = null

    override fun createAdapter(): IListAdapter<StudentGameBean> {
        // The adapter is kept in a field so initListener can attach the child-click listener; if
        // this has not run yet, the safe call there attaches nothing.
        auditionHistoryAdapter = AuditionHistoryAdapter(context)
        return auditionHistoryAdapter as IListAdapter<StudentGameBean>
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_cpt_audition_history
    }

    override fun initView() {
        super.initView()
        // The caller must supply both extras; matchId filters the local queries and the server
        // request.
        matchId = intent.getStringExtra("matchId")
        matchName = intent.getStringExtra("matchName")
        findViewById<FontTextView>(id.txt_title).text = matchName
        // Pull-to-refresh is turned off, so a pull gesture never reloads page 1.
        refreshController.setPullDownRefreshEnabled(false)
        (refreshController.contentView as RecyclerView).layoutManager = LinearLayoutManager(context)
        refreshController.setEmptyView(EmptyView2(this))
        refreshController.setMoreViewBackgroundResource(Utils.getColor(this, R.color.transparent))
        refreshController.setMoreTextViewColor(Utils.getColor(this, com.xh.abrutchrank.R.color.white))
    }

    /**
     * Replaces dataList with this match's games whose status is 2, 3 or 4, taken from both tables:
     * plain games first, then the English games converted to StudentGameBean.
     */
    private fun queryLocalGames() {
        val gameList: MutableList<StudentGameBean> = DBUtil.getStudentGameTable().queryBuilder()
                .where(StudentGameBeanDao.Properties.Status.`in`(2, 3, 4), StudentGameBeanDao.Properties.MatchId.eq(matchId))
                .build().list()
        val engGameList: MutableList<StudentEnglishGameBean> = DBUtil.getStudentEnglishGameTable().queryBuilder()
                .where(StudentEnglishGameBeanDao.Properties.Status.`in`(2, 3, 4), StudentEnglishGameBeanDao.Properties.MatchId.eq(matchId))
                .build().list()
        dataList?.clear()
        dataList?.addAll(gameList)
        dataList?.addAll(StudentEnglishGameBean.fromEnglishStudentGameBean(engGameList))
    }

    override fun initListener() {
        super.initListener()
        // Each page number requested by the refresh controller goes straight to getDetailList.
        setOnRefreshPageListener { this.getDetailList(it) }
        findViewById<ImageView>(id.iv_back).setOnClickListener { finish() }
        auditionHistoryAdapter?.setOnItemChildViewClickListener { view, position, viewId, data ->
            when (viewId) {
                // Child view id 1 asks for the game to be uploaded.
                1 -> {//上传
                    if (data is StudentGameBean) {
                        uploadOneGame(data)
                    }
                }
                // Child view id 2 opens the report for the game.
                2 -> {//分析或查看报告
                    if (data is StudentGameBean) {
                        var game: StudentGameBean = data
                        val subjectId: Int = game.bookType.toInt()
                        // Only games with a server id are saved here. Status 6 is the value
                        // getDetailList gives every server game, and the returned copy carries the
                        // local kId that jump2SchoolReportPage reads with !!.
                        if (!game.serverId.isNullOrEmpty()) {//服务器返回过来server id
                            // English games live in their own table, so the game is converted,
                            // saved there, and then converted back.
                            game = if (BookUtil.isEnglish(subjectId)) {
                                //英语
                                val gameEng: StudentEnglishGameBean = StudentEnglishGameBean.fromStudentGameBean(game)
                                saveEnglishGames2Db(gameEng, 6)
                            } else {
                                saveGames2Db(game, 6)
                            }
                        }
                        jump2SchoolReportPage(game)
                    }
                }
            }
        }
    }

    /**
     * Does nothing when no MainService is available. In the callback, 1 means success: the status
     * becomes 5 and the list redraws. 2 with a RequestFailBean shows the failure, and any other
     * value only closes the loader.
     */
    fun uploadOneGame(game: StudentGameBean) {
        val service: MainService? = XHApplication.getXHApplication().getMainServer()
        if (service != null) {
            showLoader()
            // The book type is looked up by bookId through BookProxyManager, not read from
            // game.bookType.
            val bookTypeS = BookProxyManager.getInstance().getBookType(game.bookId)
            service.exeNetForUploadOneGame(game.bookId, game.kId, bookTypeS) { whichUpload, data ->
                closeLoader()
                if (whichUpload == 1) {//上传成功
                    game.status = 5
                    auditionHistoryAdapter?.notifyDataSetChanged()
                } else if (whichUpload == 2) {//！！！上传失败！！！
                    if (data != null && data is RequestFailBean) {
                        Utils.httpFailed(this, data)
                    }
                }
            }
        }
    }

    /**
     * The game source is always sent as 1. kId!! throws if the game has never been stored locally.
     */
    fun jump2SchoolReportPage(gameBean: StudentGameBean) {
        val msgIntent = Intent(this, KnowledgeGraphSchoolReportActivity::class.java)
        msgIntent.putExtra("KEY_SUBJECT_ID", gameBean.subjectId)
        msgIntent.putExtra("KEY_GAME_TYPE", gameBean.isHomeWork)
        msgIntent.putExtra("KEY_HOME_WORK_ID", gameBean.homeWorkId)
        msgIntent.putExtra("KEY_GAME_ID", gameBean.kId!!)
        msgIntent.putExtra("KEY_BOOK_ID", gameBean.bookId)
        msgIntent.putExtra("KEY_GAME_SOURCE", 1)
        startActivity(msgIntent)
    }

    /**
     * Requests pages of 20 games for this match.
     */
    private fun getDetailList(pageNum: Int) {
        CptGameApiImpl.getCptGameApi()
                .auditionHistory(matchId,
                        pageNum,
                        20,
                        object : AbstractOnApiListener<String>() {
                            override fun onSuccess(result: String) {
                                var paraseData: List<StudentGameBean>? = null
                                val paseBean = Gson()
                                        .fromJson<CptHistoryBean>(result, object : TypeToken<CptHistoryBean>() {}.type)
                                // Each server game gets status 6, and bookType "1" when it is
                                // empty, so that bookType.toInt() in the click listener gets a
                                // number.
                                if (paseBean != null) {
                                    paraseData = paseBean.responseBody
                                    if (!paraseData.isNullOrEmpty()) {
                                        val size = paraseData.size
                                        for (i in 0 until size) {
                                            val game = paraseData[i]
                                            if (game.bookType.isNullOrEmpty()) {
                                                game.bookType = "1"
                                            }
                                            game.status = 6
                                        }
                                    }
                                }
                                closeLoader()
                                // Example: with 3 local games and 20 server games, page 1 shows 23
                                // items. Page 2 passes only its 20, or null if the body could not
                                // be parsed.
                                if (pageNum == 1) {
                                    queryLocalGames()
                                    if (paraseData != null) {
                                        dataList?.addAll(paraseData)
                                    }
                                    refreshController.refreshComplete(dataList)
                                } else {
                                    refreshController.refreshComplete(paraseData)
                                }
                            }

                            // On failure, page 1 still shows the local games; later pages report
                            // an error to the controller instead.
                            override fun onError(status: RequestFailBean) {
                                if (pageNum == 1) {
                                    queryLocalGames()
                                    refreshController.refreshComplete(dataList)
                                } else {
                                    refreshController.refreshError(Exception())
                                }
                                closeLoader()
                                Utils.httpFailed(this@CptAuditionHistoryActivity, status)
                            }
                        })
    }

    /**
     * Sets the status, then looks for a row with the same serverId and status. If there is none,
     * the game is inserted and the new row id becomes its kId. Otherwise it takes the first
     * match's kId and version and updates that row, so opening the same report again adds no rows.
     * The same object is returned, mutated.
     */
    private fun saveGames2Db(goalGame: StudentGameBean, gameSucess: Int): StudentGameBean {
        var goalGame = goalGame
        goalGame.status = gameSucess
        val listDup: MutableList<StudentGameBean> = DBUtil.getStudentGameTable().queryBuilder().where(StudentGameBeanDao.Properties.ServerId.eq(goalGame.serverId), StudentGameBeanDao.Properties.Status.eq(gameSucess)).list()
        if (listDup.isNullOrEmpty()) {
            val itemId: Long = DBUtil.getStudentGameTable().insert(goalGame)
            goalGame.kId = itemId
        } else {
            val dup = listDup[0]
            goalGame.kId = dup.kId
            goalGame.version = dup.version
            DBUtil.getStudentGameTable().update(goalGame)
        }
        return goalGame
    }

    /**
     * Follows the same insert-or-update steps on the English table, then returns the saved game
     * converted to StudentGameBean.
     */
    private fun saveEnglishGames2Db(goalGame: StudentEnglishGameBean, gameSucess: Int): StudentGameBean {
        var goalGame = goalGame
        goalGame.status = gameSucess
        val listDup: MutableList<StudentEnglishGameBean> = DBUtil.getStudentEnglishGameTable().queryBuilder().where(StudentEnglishGameBeanDao.Properties.ServerId.eq(goalGame.serverId), StudentEnglishGameBeanDao.Properties.Status.eq(gameSucess)).list()
        if (listDup.isNullOrEmpty()) {
            val itemId: Long = DBUtil.getStudentEnglishGameTable().insert(goalGame)
            goalGame.kId = itemId
        } else {
            val dup = listDup[0]
            goalGame.kId = dup.kId
            goalGame.version = dup.version
            DBUtil.getStudentEnglishGameTable().update(goalGame)
        }
        return StudentEnglishGameBean.toStudentGameBean(goalGame)
    }
}
