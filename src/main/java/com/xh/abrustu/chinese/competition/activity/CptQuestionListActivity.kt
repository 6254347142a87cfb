/*
 * Shows the questions of one competition match round as a pull-to-refresh list, fills each entry
 * with locally merged question data, and restores the student's saved answers. Refreshing calls
 * getQuestionListData, which fetches the entry list for matchId, round and scene. It then labels
 * entries as headers or questions, asks QuestionManager to merge the question ids, and attaches
 * the stored QuestionBean and answer to each question entry before handing the list to
 * refreshController. The adapter's child clicks play sounds, open micro lectures or show the
 * question-and-answer dialog. The number popup scrolls the list to a chosen position, and the XH
 * API object is created in initView and detached in onDestroy.
 */
package com.xh.abrustu.chinese.competition.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chinese.AppRouter
import com.xh.abrustu.chinese.R
import com.xh.abrustu.chinese.competition.adapter.CptQuestionListAdapter
import com.xh.abrustu.chinese.competition.dialog.CptQuestionNumberPopWindow
import com.xh.abrustu.chinese.homepage.model.impl.TopicListModel
import com.xh.abrustu.chinese.pk.utils.StartSmoothScroller
import com.xh.abrustu.math.spelling.widget.SoundManager
import com.xh.abrustu.microlecture.MicroLectureDialog
import com.xh.abrustu.networkapi.CptGameApiImpl
import com.xh.abrustu.networkapi.entity.CptMatchQuestionRequest
import com.xh.abrustu.networkapi.entity.MatchResultInfoResponse
import com.xh.brush.activity.refresh.BaseRefreshRecyclerControllerActivity
import com.xh.brush.adapter.IListAdapter
import com.xh.brush.listener.OnImageViewTouchListener
import com.xh.common.base.ISendRequest
import com.xh.common.db.questionBean.QuestionBean
import com.xh.common.db.tableBean.StudentQuestionBean
import com.xh.common.dialog.QuestionAndAnswerDialog
import com.xh.common.ext.shakeClickNoMsg
import com.xh.common.http.RequestFailBean
import com.xh.common.interfaces.OnJump2DoExercisePageListener
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.managers.ResourceDownloadManager
import com.xh.common.questionmanager.DataSource
import com.xh.common.questionmanager.QuestionManager
import com.xh.common.user.UserManager
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.TopicUtil
import com.xh.common.util.Utils
import com.xh.common.widget.EmptyView
import com.xh.xhcore.common.http.strategy.LogUtils
import com.xh.xhcore.common.util.JsonUtil
import com.xuehai.open.api.IXHAPI
import com.xuehai.open.api.IXHAPIEventHandler
import com.xuehai.open.api.XHAPIFactory
import com.xuehai.open.base.BaseRequest
import com.xuehai.open.base.BaseResponse
import com.xuehai.open.msg.SendMessageToXH

/**
 * Takes part in the XH API message flow as both the request sender (ISendRequest) and the event
 * handler that the API calls back.
 */
class CptQuestionListActivity : BaseRefreshRecyclerControllerActivity<MatchResultInfoResponse>(), ISendRequest, IXHAPIEventHandler {
    /**
     * Set only inside createAdapter, so initListener can attach click handlers only if the base
     * class has already called createAdapter.
     */
    private var pkQuestionListAdapter: CptQuestionListAdapter? = null
    /**
     * Built in initView with an empty name and 0, and used only to read merged questions and their
     * tags back by question id.
     */
    private lateinit var mModel: TopicListModel
    private lateinit var questionNumberPopWindow: CptQuestionNumberPopWindow
    /**
     * Holds the entries from the last successful fetch; the click handler and the number popup
     * both read it, and each fetch replaces it with the new list.
     */
    private var pkQuestionInfoBeanList: MutableList<MatchResultInfoResponse> = mutableListOf()
    /**
     * matchId and round stay at "" and 0 unless the launching intent carries both extras, and
     * scene stays at 1 unless it carries nowScene; all three go into every fetch request.
     */
    private var matchId = ""
    private var round = 0
    private var scene = 1
    /**
     * Stays null until initView runs, which is why every use goes through a safe call.
     */
    private var api: IXHAPI? = null
    /**
     * Keeps the last sent request so that onResponse can pass it on when it receives error code
     * -3.
     */
    private var req: SendMessageToXH.Req? = null
    /**
     * Keeps a typed reference in pkQuestionListAdapter so that initListener can register item
     * callbacks on the same instance the list uses.
     */
    override fun createAdapter(): IListAdapter<MatchResultInfoResponse> {
        AppMethodBeat.i(384)
        pkQuestionListAdapter = CptQuestionListAdapter(context)
        AppMethodBeat.o(384)
        return pkQuestionListAdapter as CptQuestionListAdapter
    }

    /**
     * setIntent is needed first, because handleIntent reads the activity's intent property and
     * would otherwise hand the old intent to the API.
     */
    override fun onNewIntent(intent: Intent) {
        AppMethodBeat.i(386)
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent()
        AppMethodBeat.o(386)
    }

    /**
     * Lets the XH API parse the current intent and report through onRequest or onResponse; a
     * thrown exception is only printed, so a malformed intent does not crash the screen.
     */
    private fun handleIntent() {
        AppMethodBeat.i(388)
        try {
            api?.handleIntent(intent, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        AppMethodBeat.o(388)
    }

    override fun getLayoutId(): Int {
        return com.xh.abrustu.math.R.layout.activity_cpt_question
    }

    override fun initView() {
        AppMethodBeat.i(391)
        super.initView()
        // Both keys must be present before either is read; a partial intent leaves matchId "" and
        // round 0 together.
        if (intent.hasExtra("matchId") &&  intent.hasExtra("roundNum")) {
            matchId = intent.getStringExtra("matchId")
            round = intent.getIntExtra("roundNum", 0)
        }
        if (intent.hasExtra("nowScene")) {
            scene = intent.getIntExtra("nowScene", 1)
        }
        mModel = TopicListModel("", 0)
        questionNumberPopWindow = CptQuestionNumberPopWindow()
        (refreshController.contentView as RecyclerView).layoutManager = LinearLayoutManager(context)
        refreshController.setEmptyView(EmptyView(this))

        //初始化api实例
        api = XHAPIFactory.createXHAPI(this)
        api?.setEventHandler(this) //接收api请求或回应的回调
        AppMethodBeat.o(391)
    }

    override fun initListener() {
        AppMethodBeat.i(392)
        super.initListener()
        this.findViewById<ImageView>(R.id.iv_back).shakeClickNoMsg {
            finish()
        }
        // Each pull-to-refresh runs a full refetch, which rebuilds pkQuestionInfoBeanList from
        // scratch.
        setOnRefreshListener {
            getQuestionListData()
        }
        // The action code picks the behaviour: 1 plays a sound for t as a String, 3 opens the
        // micro lecture of a question, and 14 shows the question with its related questions. Any
        // other code does nothing.
        pkQuestionListAdapter?.setOnItemChildViewClickListener { view, _, action, t ->
            AppMethodBeat.i(409)
            when (action) {
                1 -> {
                    // The listener only turns the loader on and off while the sound is prepared;
                    // playback itself is stopped in onDestroy through stopAll.
                    SoundManager.getInstance().startPlaySound("DEFAULT_SPELL_WORDS", t as String?, object : OnJump2DoExercisePageListener {
                        override fun onShowProgress() {
                            AppMethodBeat.i(367)
                            this@CptQuestionListActivity.showLoader()
                            AppMethodBeat.o(367)
                        }

                        override fun onHideProgress() {
                            AppMethodBeat.i(368)
                            this@CptQuestionListActivity.closeLoader()
                            AppMethodBeat.o(368)
                        }
                    })
                }
                3 -> {
                    if (t is QuestionBean) {
                        onLectureClick(t.questionId, view)
                    }
                }

                // Gathers a parent question together with its child questions so the dialog shows
                // them as a group.
                14 -> {
                    if (t is QuestionBean) {
                        val questionAndAnswerDialog = QuestionAndAnswerDialog()
                        val questions: MutableList<QuestionBean> = mutableListOf()
                        questions.add(t)
                        val sonQuestion = TopicUtil.isSonQuestion(t)
                        val hasSon = !TextUtils.isEmpty(t.sonQuestionIds)
                        // Only questions that are a child or have children search the list; a
                        // standalone question opens the dialog alone.
                        if (sonQuestion || hasSon) {
                            val count = pkQuestionInfoBeanList.size
                            val parentQuestionId = t.parentQuestionId
                            val sonQuestionIds = t.sonQuestionIds
                            for (index in 0 until count) {
                                val info = pkQuestionInfoBeanList[index]
                                val questionBean = info.questionBean
                                if (questionBean != null) {
                                    // The parent goes to the front and the children go to the back
                                    // in list order. A child whose parentQuestionId is "P" gives
                                    // [P, t]. A parent whose sonQuestionIds is "a,b", with b
                                    // listed before a, gives [t, b, a].
                                    if (sonQuestion && questionBean.questionId == parentQuestionId) {
                                        questions.add(0, questionBean)
                                    } else if (hasSon && sonQuestionIds.split(",").contains(questionBean.questionId)) {
                                        questions.add(questionBean)
                                    }
                                }
                            }
                        }
                        questionAndAnswerDialog.setDatas(questions)
                        questionAndAnswerDialog.show(supportFragmentManager)
                    }
                }
            }
            AppMethodBeat.o(409)
        }
        // This adds only a touch listener to the same back button that shakeClickNoMsg already
        // wired to finish.
        findViewById<ImageView>(R.id.iv_back).setOnTouchListener(OnImageViewTouchListener.getInstance())
        findViewById<ImageView>(R.id.iv_open_number).shakeClickNoMsg {
            // The popup opens only after a fetch has returned entries; before that the button does
            // nothing.
            if (!Utils.isListEmpty(pkQuestionInfoBeanList)) {
                questionNumberPopWindow.showQuestionNumber(this, findViewById<RelativeLayout>(R.id.title_bar), pkQuestionInfoBeanList)
            }
        }
        // The popup reports a position in pkQuestionInfoBeanList, and it is used directly as an
        // adapter position because the list holds the same entries in the same order.
        questionNumberPopWindow.setOnChildViewClickListener { _, position, _ ->
            AppMethodBeat.i(410)
            updatePos(position)
            AppMethodBeat.o(410)
        }
        AppMethodBeat.o(392)
    }

    /**
     * Opens the lecture dialog for questionId. Picking a lecture downloads its file and starts the
     * player on the local path, while the loader covers the download and a toast reports a
     * failure.
     */
    private fun onLectureClick(questionId: String, view: View) {
        AppMethodBeat.i(393)
        val microLectureDialog = MicroLectureDialog()
        val bundle = Bundle()
        bundle.putString("KEY_QUESTION_ID", questionId)
        microLectureDialog.arguments = bundle
        microLectureDialog.show(supportFragmentManager, "micro_lecture")
        // The callback is attached after show; it is used only when the user picks a lecture, so
        // the order does not matter here.
        microLectureDialog.setOnLectureClickCallback(object : MicroLectureDialog.OnLectureClickCallback {
            override fun onMicroLectureClick(lectureUrl: String?, lectureId: String?) {
                AppMethodBeat.i(379)
                ResourceDownloadManager().downLectureFile(lectureUrl, object : ResourceDownloadManager.OnDownLectureFileListener {
                    override fun onDownloadFinish(localPath: String) {
                        AppMethodBeat.i(375)
                        Utils.startLecturePlayer(localPath, lectureId, 1, this@CptQuestionListActivity)
                        AppMethodBeat.o(375)
                    }

                    override fun onDownloadFailure() {
                        AppMethodBeat.i(376)
                        CustomToastUtil.showErrorToast("微课下载失败")
                        AppMethodBeat.o(376)
                    }

                    override fun onShowProgress() {
                        AppMethodBeat.i(377)
                        this@CptQuestionListActivity.showLoader()
                        AppMethodBeat.o(377)
                    }

                    override fun onHideProgress() {
                        AppMethodBeat.i(378)
                        this@CptQuestionListActivity.closeLoader()
                        AppMethodBeat.o(378)
                    }
                })
                AppMethodBeat.o(379)
            }
        })
        AppMethodBeat.o(393)
    }

    /**
     * Smooth-scrolls the list so that scrollPos comes into view; a missing view or manager skips
     * the scroll, and any exception is printed and swallowed.
     */
    private fun updatePos(scrollPos: Int) {
        AppMethodBeat.i(395)
        try {
            val linearSmoothScroller = StartSmoothScroller(this)
            linearSmoothScroller.targetPosition = scrollPos
            val recyclerView = findViewById<RecyclerView>(R.id.contentView)
            if (recyclerView != null) {
                val layoutManager = recyclerView.layoutManager
                layoutManager?.startSmoothScroll(linearSmoothScroller)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        AppMethodBeat.o(395)
    }

    /**
     * Runs in two steps: the match service returns the entries, then QuestionManager merges the
     * question bodies locally. The loader stays on until whichever branch ends the refresh closes
     * it.
     */
    private fun getQuestionListData() {
        AppMethodBeat.i(396)
        showLoader()
        val userId = UserManager.getInstance().longUserId
        val cptMatchQuestionRequest = CptMatchQuestionRequest(userId, matchId, round, scene)
        CptGameApiImpl.getCptGameApi().getMatchQuestionListData(cptMatchQuestionRequest, object : AbstractOnApiListener<MutableList<MatchResultInfoResponse>>() {
            override fun onSuccess(data: MutableList<MatchResultInfoResponse>?) {
                AppMethodBeat.i(352)
                // An empty or null result counts as a round with no questions: the number button
                // is hidden and an empty list is shown.
                if (!Utils.isListEmpty(data) && data!=null) {
                    // The fetched list object itself becomes the shared list, so the labels set
                    // below are also what the adapter and popup see.
                    this@CptQuestionListActivity.pkQuestionInfoBeanList = data
                    findViewById<ImageView>(R.id.iv_open_number).visibility = View.VISIBLE
                    // index counts every entry, headers included, so questionIndex is the entry's
                    // position in the list. For [header, q1, q2], q1 gets 1 and q2 gets 2.
                    var index = 0
                    val questionIds: MutableList<String> = java.util.ArrayList()
                    for (info in pkQuestionInfoBeanList) {
                        val tagCode = info.tagCode
                        val questionId = info.questionId
                        if (!TextUtils.isEmpty(tagCode) && TextUtils.isEmpty(questionId)) { //标题
                            info.layoutType = 1
                            info.questionIndex = index
                        } else if (TextUtils.isEmpty(tagCode) && !TextUtils.isEmpty(questionId)) {
                            questionIds.add(questionId)
                            info.layoutType = 2
                            info.questionIndex = index
                        }
                        index++
                    }
                    // Only question ids are merged. A list made only of headers skips the merge
                    // and is shown at once.
                    if (!Utils.isListEmpty(questionIds)) {
                        QuestionManager.getInstance().getMergeQuestion(questionIds, object : QuestionManager.QuestionCallBack {
                            override fun exception(msg: String?) {
                                AppMethodBeat.i(349)
                                closeLoader()
                                refreshController.refreshError(Exception())
                                msg?.let { showToast(it) }
                                AppMethodBeat.o(349)
                            }

                            // Merge errors and failures both end the refresh with an error, so the
                            // list is not updated with entries lacking question data.
                            override fun failed(dataSource: DataSource<*>?, requestFailBean: RequestFailBean?) {
                                AppMethodBeat.i(351)
                                closeLoader()
                                refreshController.refreshError(Exception())
                                Utils.httpFailed(this@CptQuestionListActivity, requestFailBean)
                                AppMethodBeat.o(351)
                            }

                            override fun success(dataSource: DataSource<*>?) {
                                AppMethodBeat.i(356)
                                closeLoader()
                                val iterator = pkQuestionInfoBeanList.iterator()
                                while (iterator.hasNext()) {
                                    val next = iterator.next()
                                    // Only question entries are filled in; headers and unlabelled
                                    // entries pass through unchanged.
                                    if (next.layoutType == 2) {
                                        val questionId = next.questionId
                                        val queryByQuestionId = mModel.queryByQuestionId(questionId)
                                        // A question that the model cannot find locally is skipped
                                        // and keeps a null questionBean, so the click handlers
                                        // (which check `is QuestionBean`) ignore it.
                                        if (queryByQuestionId == null) {
                                            continue
                                        }
                                        queryByQuestionId.hasMicroLecture = next.lesson
                                        next.questionBean = queryByQuestionId
                                        queryByQuestionId.tagRelationBeans = mModel.loadTagListByQuestionId(questionId)
                                        // The displayed number is the list position plus one,
                                        // counting headers. For [header, q1], q1 shows 2.
                                        queryByQuestionId.index = next.questionIndex + 1
                                        val questionBean = StudentQuestionBean()
                                        // The recovered answer is used only when homeExit is true
                                        // and recovery returns a non-empty list. A null or false
                                        // homeExit, or an empty recovery, keeps the raw
                                        // studentAnswer string.
                                        if (next?.homeExit!=null) {
                                            val homeExit = next?.homeExit!!
                                            if(homeExit) {
                                                val recoverList = TopicUtil.getRecoverStudentAnswerData(next.studentAnswer)
                                                if(!Utils.isListEmpty(recoverList)) {
                                                    for (resultEntity in recoverList) {
                                                        //外部进入作答标记为2
                                                        resultEntity.proofreadResult = 2
                                                    }
                                                    val jsonRecoverList: String = JsonUtil.toJsonString(recoverList)
                                                    questionBean.studentAnswer = jsonRecoverList
                                                } else {
                                                    questionBean.studentAnswer = next.studentAnswer
                                                }
                                            } else {
                                                questionBean.studentAnswer = next.studentAnswer
                                            }
                                        } else {
                                            questionBean.studentAnswer = next.studentAnswer
                                        }
                                        queryByQuestionId.studentQuestionBean = questionBean
                                    }
                                }
                                // The list is completed only after every question entry has its
                                // bean, so the adapter never binds a half-filled question.
                                refreshController.refreshComplete(pkQuestionInfoBeanList)
                                AppMethodBeat.o(356)
                            }
                        })
                    } else {
                        closeLoader()
                        refreshController.refreshComplete(pkQuestionInfoBeanList)
                    }
                } else {  //该pk包没有添加题目
                    closeLoader()
                    findViewById<ImageView>(R.id.iv_open_number).visibility = View.GONE
                    refreshController.refreshComplete(ArrayList())
                }
                AppMethodBeat.o(352)
            }

            // A network failure ends the refresh with an error, and Utils.httpFailed reports the
            // failure bean to the user.
            override fun onError(bean: RequestFailBean?) {
                AppMethodBeat.i(354)
                closeLoader()
                refreshController.refreshError(Exception())
                Utils.httpFailed(this@CptQuestionListActivity, bean)
                AppMethodBeat.o(354)
            }
        })
        AppMethodBeat.o(396)
    }

    override fun initData() {
        AppMethodBeat.i(398)
        super.initData()
        AppMethodBeat.o(398)
    }


    /**
     * Detaching the API stops further callbacks to this finished activity, and stopAll ends any
     * sound started by action 1.
     */
    override fun onDestroy() {
        AppMethodBeat.i(399)
        super.onDestroy()
        api?.detach()
        SoundManager.getInstance().stopAll()
        AppMethodBeat.o(399)
    }

    /**
     * The request is sent first and stored afterwards; onResponse later passes that stored value
     * to AppRouter.
     */
    override fun request(req: SendMessageToXH.Req) {
        AppMethodBeat.i(401)
        api?.request(req)
        this.req = req
        AppMethodBeat.o(401)
    }

    override fun onRequest(request: BaseRequest) {
        AppMethodBeat.i(403)
        LogUtils.d("onRequest", JsonUtil.toJsonString(request))
        AppMethodBeat.o(403)
    }

    /**
     * Error code -3 routes to AppRouter.toArespuncOld with the last request; any other code only
     * shows errorStr as a toast. Both cases log the response.
     */
    override fun onResponse(response: BaseResponse) {
        AppMethodBeat.i(404)
        if (-3 == response.errorCode) {
            AppRouter.toArespuncOld(this, req)
        } else {
            showToast(response.errorStr)
        }
        LogUtils.d("onResponse", JsonUtil.toJsonString(response))
        AppMethodBeat.o(404)
    }


}
