/*
 * Shows the questions of one competition match round, loaded from a remote API and then filled in
 * with full question content. A refresh calls getQuestionListData, which fetches result entries
 * and marks them as tag headers (layoutType 1) or questions (layoutType 2). It then asks
 * QuestionManager to merge the question content and reads each question back from mModel to attach
 * its lecture flag, tags, display index and student answer, before the whole list goes to the
 * refresh controller. Adapter child clicks open a micro lecture, open a question-and-answer dialog
 * with related parent or son questions, or play a sound, and the number pop window scrolls the
 * list to a chosen entry. The activity also handles the external messaging API, keeping the last
 * sent request so that an error code -3 response can be routed onward.
 */
package com.xh.abrustu.physics.competition.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.abrustu.microlecture.MicroLectureDialog
import com.xh.abrustu.networkapi.CptGameApiImpl
import com.xh.abrustu.networkapi.entity.CptMatchQuestionRequest
import com.xh.abrustu.networkapi.entity.MatchResultInfoResponse
import com.xh.abrustu.physics.AppRouter
import com.xh.abrustu.physics.R
import com.xh.abrustu.physics.competition.adapter.CptQuestionListAdapter
import com.xh.abrustu.chinese.competition.dialog.CptQuestionNumberPopWindow
import com.xh.abrustu.chinese.homepage.model.impl.TopicListModel
import com.xh.abrustu.chinese.pk.utils.StartSmoothScroller
import com.xh.abrustu.math.spelling.widget.SoundManager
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

class CptQuestionListActivity : BaseRefreshRecyclerControllerActivity<MatchResultInfoResponse>(),
    ISendRequest, IXHAPIEventHandler {
    /**
     * Built in initView with an empty id and zero; used only after a merge succeeds, to read
     * question and tag rows by question id.
     */
    lateinit var mModel: TopicListModel
    /**
     * Kept from createAdapter so initListener can attach the child click listener; registration
     * uses ?. and is skipped while this is null.
     */
    private var pkQuestionListAdapter: CptQuestionListAdapter? = null

    /**
     * Set in initView and used by initListener, so initView has to run first or access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var questionNumberPopWindow: CptQuestionNumberPopWindow
    /**
     * Created in initView with this activity as event handler and detached in onDestroy;
     * handleIntent and request do nothing while it is null.
     */
    private var api: IXHAPI? = null
    /**
     * Last request passed to request(); null until one is sent, and that null is what onResponse
     * forwards on code -3.
     */
    private var req: SendMessageToXH.Req? = null
    /**
     * round and matchId keep 0 and "" unless initView finds both extras; scene keeps 1 unless
     * nowScene is given. All three go into every list request.
     */
    private var round = 0
    private var matchId = ""
    private var scene = 1
    /**
     * Replaced only when a load returns a non-empty list; the click handlers and the number pop
     * window read from it.
     */
    var pkQuestionInfoBeanList: List<MatchResultInfoResponse> =
        arrayListOf()


    /**
     * Keeps a typed reference to the adapter it returns so listeners can be attached later.
     */
    override fun createAdapter(): IListAdapter<MatchResultInfoResponse> {
        pkQuestionListAdapter = CptQuestionListAdapter(context)
        return pkQuestionListAdapter!!
    }

    /**
     * setIntent comes before handleIntent so the API reads the new intent rather than the one the
     * activity started with.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent()
    }

    private fun handleIntent() {
        // Any exception from the API is printed and swallowed, so a bad intent cannot crash the
        // activity.
        try {
            api?.handleIntent(intent, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initView() {
        super.initView()
        if (intent.hasExtra("matchId") && intent.hasExtra("roundNum")) {
            // The !! throws if a matchId extra is present but holds null.
            matchId = intent.getStringExtra("matchId")!!
            round = intent.getIntExtra("roundNum", 0)
        }
        if (intent.hasExtra("nowScene")) {
            scene = intent.getIntExtra("nowScene", 1)
        }
        mModel = TopicListModel("", 0)

        questionNumberPopWindow = CptQuestionNumberPopWindow()
        (refreshController.contentView as RecyclerView).layoutManager =
            LinearLayoutManager(context)
        refreshController.setEmptyView(EmptyView(this))

        // Registering this as the event handler is what routes callbacks to onRequest and
        // onResponse.
        api = XHAPIFactory.createXHAPI(this)
        api?.setEventHandler(this)
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.iv_back).shakeClickNoMsg {
            finish()
        }
        // Each refresh reloads and rebuilds the whole list from the server.
        setOnRefreshListener {
            getQuestionListData()
        }
        pkQuestionListAdapter?.setOnItemChildViewClickListener { view, viewId, type, dataBean ->
            // 1: play sound, 3: micro lecture, 14: question and answer dialog
            when (type) {
                3 -> {
                    if (dataBean is QuestionBean) {
                        onLectureClick(dataBean.questionId, view)
                    }
                }
                14 -> {
                    if (dataBean is QuestionBean) {
                        val dialog = QuestionAndAnswerDialog()
                        // The list starts with the clicked question; a parent is inserted in
                        // front, and son questions are appended in the order they appear in
                        // pkQuestionInfoBeanList. For example, clicking son Q5 whose parent is P1
                        // gives [P1, Q5], and clicking a group whose sonQuestionIds is "A,B" gives
                        // [group, A, B].
                        val includeBeanList = mutableListOf(dataBean)
                        val isSonQuestion = TopicUtil.isSonQuestion(dataBean)
                        val isHasGroup = !TextUtils.isEmpty(dataBean.sonQuestionIds)
                        if (isSonQuestion || isHasGroup) {
                            val size = pkQuestionInfoBeanList.size
                            val parentQuestionId = dataBean.parentQuestionId
                            val sonQuestionIds = dataBean.sonQuestionIds
                            for (index in 0 until size) {
                                val bean = pkQuestionInfoBeanList[index]
                                val questionBean = bean.questionBean
                                // Entries without a questionBean are skipped: tag headers, and
                                // questions that failed lookup after the merge.
                                if (questionBean != null) {
                                    if (isSonQuestion && questionBean.questionId == parentQuestionId) {
                                        includeBeanList.add(0, questionBean)
                                    } else if (isHasGroup) {
                                        // Ids are compared exactly against the comma-split pieces,
                                        // with no trimming.
                                        if (sonQuestionIds!!.split(",").contains(questionBean.questionId)) {
                                            includeBeanList.add(questionBean)
                                        }
                                    }
                                }
                            }
                        }
                        dialog.setDatas(includeBeanList)
                        dialog.show(supportFragmentManager)
                    }
                }
                1 -> {
                    // For type 1 the clicked data is cast to String?; any other type throws
                    // ClassCastException here.
                    SoundManager.getInstance().startPlaySound(
                        "DEFAULT_SPELL_WORDS",
                        dataBean as String?,
                        object : OnJump2DoExercisePageListener {
                            override fun onShowProgress() {
                                showLoader()
                            }

                            override fun onHideProgress() {
                                closeLoader()
                            }
                        })
                }
            }
        }
        findViewById<ImageView>(R.id.iv_back).setOnTouchListener(OnImageViewTouchListener.getInstance())

        findViewById<ImageView>(R.id.iv_open_number).shakeClickNoMsg {
            // The pop window opens only when a list has been loaded.
            if (!Utils.isListEmpty(pkQuestionInfoBeanList)) {
                questionNumberPopWindow.showQuestionNumber(
                    this@CptQuestionListActivity,
                    findViewById<RelativeLayout>(R.id.title_bar),
                    pkQuestionInfoBeanList
                )
            }
        }
        // The pop window's position is used directly as the RecyclerView adapter position.
        questionNumberPopWindow.setOnChildViewClickListener { view, position, data ->
            updatePos(position)
        }
    }

    /**
     * Passes the question id to the lecture dialog through its arguments. When a lecture is
     * picked, its file is downloaded and then played; a failed download shows an error toast.
     */
    private fun onLectureClick(questionId: String, view: View) {
        val dialog = MicroLectureDialog()
        val bundle = Bundle()
        bundle.putString("KEY_QUESTION_ID", questionId)
        dialog.arguments = bundle
        dialog.show(supportFragmentManager, "micro_lecture")
        dialog.setOnLectureClickCallback { lectureUrl, lectureId ->
            ResourceDownloadManager().downLectureFile(
                lectureUrl,
                object : ResourceDownloadManager.OnDownLectureFileListener {
                    override fun onDownloadFinish(path: String) {
                        Utils.startLecturePlayer(path, lectureId, 1, this@CptQuestionListActivity)
                    }

                    override fun onDownloadFailure() {
                        CustomToastUtil.showErrorToast("微课下载失败")
                    }

                    override fun onShowProgress() {
                        showLoader()
                    }

                    override fun onHideProgress() {
                        closeLoader()
                    }
                })
        }
    }

    private fun updatePos(scrollPos: Int) {
        // Exceptions are printed and ignored. If no view with R.id.contentView or no layout
        // manager is found, the safe calls make this do nothing.
        try {
            val scroller = StartSmoothScroller(this)
            scroller.setTargetPosition(scrollPos)
            findViewById<RecyclerView>(R.id.contentView)?.layoutManager?.startSmoothScroll(scroller)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Shows the loader first. Every path then closes it and ends in exactly one refreshComplete or
     * refreshError on the controller.
     */
    private fun getQuestionListData() {
        showLoader()
        val cptMatchQuestionRequest = CptMatchQuestionRequest(
            UserManager.getInstance().longUserId,
            matchId,
            round,
            scene
        )
        CptGameApiImpl.getCptGameApi().getMatchQuestionListData(cptMatchQuestionRequest,
            object : AbstractOnApiListener<List<MatchResultInfoResponse>?>() {
                override fun onSuccess(data: List<MatchResultInfoResponse>?) {
                    if (!Utils.isListEmpty(data)) {
                        pkQuestionInfoBeanList = data!!
                        findViewById<ImageView>(R.id.iv_open_number).visibility = View.VISIBLE
                        val mergeQuestionIdList =
                            arrayListOf<String>()
                        // An entry with a tagCode and no questionId becomes a header (1); one with
                        // a questionId and no tagCode becomes a question (2). Entries with both
                        // set, or with neither, keep their layoutType. questionIndex is the
                        // position in the full list, headers included.
                        pkQuestionInfoBeanList.forEachIndexed { index, responseBean ->
                            val tagCode = responseBean.tagCode
                            val questionId = responseBean.questionId
                            if (!TextUtils.isEmpty(tagCode) && TextUtils.isEmpty(questionId)) {
                                responseBean.layoutType = 1
                                responseBean.questionIndex = index
                            } else if (TextUtils.isEmpty(tagCode) && !TextUtils.isEmpty(questionId)) {
                                mergeQuestionIdList.add(questionId)
                                responseBean.layoutType = 2
                                responseBean.questionIndex = index
                            }
                        }
                        // The merge is requested only when at least one question id was collected;
                        // a list of headers alone completes at once.
                        if (!Utils.isListEmpty(mergeQuestionIdList)) {
                            QuestionManager.getInstance().getMergeQuestion(
                                mergeQuestionIdList,
                                object : QuestionManager.QuestionCallBack {
                                    override fun success(dataSource: DataSource<*>) {
                                        closeLoader()
                                        pkQuestionInfoBeanList.forEach {
                                            if (it.layoutType == 2) {
                                                val questionId = it.questionId
                                                // return@forEach skips only this entry, so a
                                                // question missing locally stays in the list without
                                                // a questionBean.
                                                val queryByQuestionId =
                                                    mModel.queryByQuestionId(questionId)
                                                        ?: return@forEach
                                                queryByQuestionId.hasMicroLecture = it.lesson
                                                it.questionBean = queryByQuestionId
                                                val tagRelationBeans =
                                                    mModel.loadTagListByQuestionId(questionId)
                                                queryByQuestionId.tagRelationBeans = tagRelationBeans
                                                // The display number counts headers too. In [tag, q,
                                                // q] the first question has questionIndex 1 and
                                                // shows 2.
                                                queryByQuestionId.index = it.questionIndex + 1
                                                val studentQuestionBean = StudentQuestionBean()
                                                // For homeExit entries, each recovered answer gets
                                                // proofreadResult 2 and the list is serialized back
                                                // to JSON. If recovery yields nothing, the raw
                                                // studentAnswer string is kept.
                                                if (it.homeExit == true) {
                                                    val recoverStudentAnswerData =
                                                        TopicUtil.getRecoverStudentAnswerData(it.studentAnswer)
                                                    if (!Utils.isListEmpty(recoverStudentAnswerData)) {
                                                        recoverStudentAnswerData.forEach {
                                                            it.proofreadResult = 2
                                                        }
                                                        studentQuestionBean.studentAnswer =
                                                            JsonUtil.toJsonString(
                                                                recoverStudentAnswerData
                                                            )
                                                    } else {
                                                        studentQuestionBean.studentAnswer =
                                                            it.studentAnswer
                                                    }
                                                } else {
                                                    studentQuestionBean.studentAnswer =
                                                        it.studentAnswer
                                                }
                                                queryByQuestionId.studentQuestionBean =
                                                    studentQuestionBean
                                            }
                                        }
                                        // The full list, headers included, goes to the controller
                                        // once every question has been filled in.
                                        refreshController.refreshComplete(pkQuestionInfoBeanList)
                                    }

                                    override fun failed(
                                        dataSource: DataSource<*>, data: RequestFailBean
                                    ) {
                                        closeLoader()
                                        // A plain Exception only signals the error state to the
                                        // controller; the failure details are shown through
                                        // Utils.httpFailed.
                                        refreshController.refreshError(Exception())
                                        Utils.httpFailed(this@CptQuestionListActivity, data)
                                    }

                                    override fun exception(msg: String) {
                                        closeLoader()
                                        refreshController.refreshError(Exception())
                                        showToast(msg)
                                    }
                                })
                        } else {
                            closeLoader()
                            refreshController.refreshComplete(pkQuestionInfoBeanList)
                        }
                    } else {
                        // A null or empty response hides the number button and shows an empty
                        // list, but it leaves pkQuestionInfoBeanList as it was.
                        closeLoader()
                        findViewById<ImageView>(R.id.iv_open_number).visibility = View.GONE
                        refreshController.refreshComplete(ArrayList())
                    }
                }

                override fun onError(bean: RequestFailBean) {
                    closeLoader()
                    refreshController.refreshError(Exception())
                    Utils.httpFailed(this@CptQuestionListActivity, bean)
                }
            })
    }

    override fun initData() {
        super.initData()
    }

    /**
     * Detaches the API and stops every sound SoundManager is playing, so audio does not outlive
     * the page.
     */
    override fun onDestroy() {
        super.onDestroy()
        api?.detach()
        SoundManager.getInstance().stopAll()
    }

    /**
     * The request is stored after it is sent so a later response can forward it.
     */
    override fun request(req: SendMessageToXH.Req) {
        api?.request(req)
        this.req = req
    }

    override fun onRequest(baseRequest: BaseRequest) {
        LogUtils.d("onRequest", JsonUtil.toJsonString(baseRequest))
    }

    /**
     * Error code -3 hands the stored request to AppRouter. Every other code shows errorStr as a
     * toast, and the response is logged in both cases.
     */
    override fun onResponse(baseResponse: BaseResponse) {
        when (baseResponse.errorCode) {
            -3 ->
                AppRouter.toArespuncOld(this, req)
            else -> showToast(baseResponse.errorStr)
        }
        LogUtils.d("onResponse", JsonUtil.toJsonString(baseResponse))
    }

    override fun getLayoutId(): Int {
        // The layout resource comes from the math module's R, not from this module's R.
        return com.xh.abrustu.math.R.layout.activity_cpt_question
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }
}
