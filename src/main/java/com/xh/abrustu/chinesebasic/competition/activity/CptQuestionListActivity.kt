/*
 * Shows the question review for one competition round as a refreshable list, with tag rows and
 * question rows. The match id, round and scene come from the launch intent in initView and go into
 * the list request. Each refresh fetches the round's rows, sorts them into tag rows and question
 * rows, then asks QuestionManager for the question contents and attaches each local QuestionBean
 * and the student's answer before passing the list to the refresh controller. Row clicks play a
 * word sound, open a micro lecture, or open an analysis dialog that also pulls in related parent
 * or son questions from the same list. The activity also handles XH API events: it forwards
 * outgoing requests, remembers the last one, and routes to another page when a response reports
 * error code -3.
 */
package com.xh.abrustu.chinesebasic.competition.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.abrustu.chinesebasic.AppRouter
import com.xh.abrustu.chinesebasic.R
import com.xh.abrustu.chinesebasic.competition.adapter.CptQuestionListAdapter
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

/** <h2>比赛题目解析页面</h2> */
class CptQuestionListActivity : BaseRefreshRecyclerControllerActivity<MatchResultInfoResponse>(),
    ISendRequest, IXHAPIEventHandler {
    /**
     * Created in initView and null until then; the safe calls in handleIntent, request and
     * onDestroy do nothing before that.
     */
    private var api: IXHAPI? = null
    /**
     * Set by createAdapter; initListener attaches the child-click listener through a safe call, so
     * no listener is attached if createAdapter has not run by then.
     */
    private var pkQuestionListAdapter: CptQuestionListAdapter? = null
    /**
     * Assigned in initView and used in initListener, so initView must run first or the lateinit
     * access throws.
     */
    private lateinit var questionNumberPopWindow: CptQuestionNumberPopWindow
    private lateinit var mModel: TopicListModel
    /**
     * Holds the last request sent through request(), so onResponse can hand it to AppRouter on
     * error -3; it stays null until a request has been sent.
     */
    private var req: SendMessageToXH.Req? = null

    /**
     * The round, match id and scene go unchanged into CptMatchQuestionRequest; without the intent
     * extras they stay 0, empty and 1.
     */
    private var round: Int = 0
    private var matchId = ""
    private var scene: Int = 1
    /**
     * Replaced as a whole by each non-empty response. The analysis dialog and the number popup
     * read it, and because it starts empty the popup cannot open before data arrives.
     */
    private var pkQuestionInfoBeanList: List<MatchResultInfoResponse> = ArrayList()

    /**
     * Keeps its own reference to the adapter so initListener can register the child-click listener
     * on it.
     */
    override fun createAdapter(): IListAdapter<MatchResultInfoResponse> {
        pkQuestionListAdapter = CptQuestionListAdapter(context)
        return pkQuestionListAdapter!!
    }

    /**
     * The layout comes from the math module's R, while the view ids in this class come from the
     * chinesebasic R.
     */
    override fun getLayoutId(): Int = com.xh.abrustu.math.R.layout.activity_cpt_question

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The new intent replaces the stored one before handleIntent, so the API parses the new
        // intent and not the one that started the activity.
        this.intent = intent
        handleIntent()
    }

    private fun handleIntent() {
        try {
            // Any exception from the API's intent parsing is only printed, so a bad intent leaves
            // the page running.
            api?.handleIntent(intent, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initView() {
        super.initView()
        // Both extras must be present. If only one exists, neither is applied. The !! throws if
        // the matchId extra exists but holds a null string.
        if (intent.hasExtra("matchId") && intent.hasExtra("roundNum")) {
            matchId = intent.getStringExtra("matchId")!!
            round = intent.getIntExtra("roundNum", 0)
        }
        if (intent.hasExtra("nowScene")) {
            scene = intent.getIntExtra("nowScene", 1)
        }
        // In this file the model is used only to look up questions and their tags by question id
        // after QuestionManager succeeds.
        mModel = TopicListModel("", 0)
        questionNumberPopWindow = CptQuestionNumberPopWindow()
        (refreshController.contentView as RecyclerView).layoutManager = LinearLayoutManager(context)
        refreshController.setEmptyView(EmptyView(this))
        // Registering this activity as the event handler routes onRequest and onResponse calls to
        // the overrides below.
        api = XHAPIFactory.createXHAPI(this)
        api?.setEventHandler(this)
    }

    override fun initListener() {
        super.initListener()
        findViewById<View>(R.id.iv_back).shakeClickNoMsg{ finish() }

        // Pulling to refresh is the only trigger in this file that loads the question list.
        setOnRefreshListener {
            getQuestionListData()
        }

        // The view type picks the action: 1 plays the String payload as a sound, 3 opens the micro
        // lecture, and 14 opens the analysis. Any other type is ignored.
        pkQuestionListAdapter?.setOnItemChildViewClickListener { view, _, viewType, any ->
            when (viewType) {
                // play the word's sound
                1 -> SoundManager.getInstance()
                    .startPlaySound(
                        "DEFAULT_SPELL_WORDS",
                        any as String?,
                        object : OnJump2DoExercisePageListener {
                            override fun onShowProgress() {
                                showLoader()
                            }

                            override fun onHideProgress() {
                                closeLoader()
                            }
                        })
                // micro lecture
                3 -> if (any is QuestionBean) {
                    onLectureClick(any.questionId, view)
                }
                // question and answer analysis, including parent / son questions
                14 -> if (any is QuestionBean) {
                    val analysisDialog = QuestionAndAnswerDialog()
                    val bean = any
                    // The clicked question always comes first. Related questions found below are
                    // added around it in list order.
                    val needShowQuestionBeans = mutableListOf(bean)
                    val isSonQuestion = TopicUtil.isSonQuestion(bean)
                    val hasSon = !TextUtils.isEmpty(bean.sonQuestionIds)
                    // A son question gets its parent inserted at index 0. A parent gets each son
                    // whose id is one of the comma-separated pieces appended. For example, a
                    // parent with sonQuestionIds "a,b" and rows a and b in the list shows [parent,
                    // a, b], and son a alone shows [parent, a]. Rows without a questionBean are
                    // skipped.
                    if (isSonQuestion || hasSon) {
                        val size = pkQuestionInfoBeanList.size

                        val parentQuestionId = bean.parentQuestionId
                        val sonQuestionIds = bean.sonQuestionIds
                        for (i in 0 until size) {
                            val pkQuestionInfoBean = pkQuestionInfoBeanList[i]
                            val questionBean = pkQuestionInfoBean.questionBean
                            if (questionBean != null) {
                                if (isSonQuestion && questionBean.questionId == parentQuestionId) {
                                    needShowQuestionBeans.add(0, questionBean)
                                } else if (hasSon) {
                                    val questionId = questionBean.questionId
                                    if (sonQuestionIds.split(",").contains(questionId)) {
                                        needShowQuestionBeans.add(questionBean)
                                    }
                                }
                            }
                        }
                    }
                    analysisDialog.setDatas(needShowQuestionBeans)
                    analysisDialog.show(supportFragmentManager)
                }
                else -> {
                }
            }
        }

        // The back icon gets both the click handler above and this shared touch listener.
        findViewById<View>(R.id.iv_back).setOnTouchListener(OnImageViewTouchListener.getInstance())

        // The number popup opens under the title bar only after a non-empty list has loaded.
        findViewById<View>(R.id.iv_open_number).shakeClickNoMsg{
            if (!Utils.isListEmpty(pkQuestionInfoBeanList)) {
                questionNumberPopWindow.showQuestionNumber(this,
                    findViewById(R.id.title_bar),
                    pkQuestionInfoBeanList
                )
            }
        }

        // The position picked in the popup is smooth-scrolled to through updatePos.
        questionNumberPopWindow.setOnChildViewClickListener { _, position, _ -> updatePos(position) }
    }

    /**
     * Opens the lecture dialog for this question id. When the user picks a lecture, it downloads
     * the file and plays it from the local path, or shows a toast if the download fails. The
     * loader follows the download's progress callbacks.
     */
    private fun onLectureClick(questionId: String, view: View) {
        val lectureDialog = MicroLectureDialog()
        val bundle = Bundle()
        bundle.putString("KEY_QUESTION_ID", questionId)
        lectureDialog.arguments = bundle
        lectureDialog.show(supportFragmentManager, "micro_lecture")
        lectureDialog.setOnLectureClickCallback(object : MicroLectureDialog.OnLectureClickCallback {
            override fun onMicroLectureClick(lectureUrl: String, lectureId: String) {
                ResourceDownloadManager().downLectureFile(lectureUrl,
                    object : ResourceDownloadManager.OnDownLectureFileListener {
                        override fun onDownloadFinish(localPath: String) {
                            Utils.startLecturePlayer(
                                localPath,
                                lectureId,
                                1,
                                this@CptQuestionListActivity
                            )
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
        })
    }

    /**
     * Looks up the list by the contentView id and does nothing if it is missing. Any exception
     * while scrolling is printed and ignored.
     */
    private fun updatePos(scrollPos: Int) {
        try {
            val linearSmoothScroller = StartSmoothScroller(this)
            linearSmoothScroller.targetPosition = scrollPos
            val contentView = findViewById<RecyclerView>(R.id.contentView)
            if (contentView != null) {
                val layoutManager = contentView.layoutManager
                layoutManager?.startSmoothScroll(linearSmoothScroller)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun getQuestionListData() {
        // Every path below, whether success, empty list, question-fetch failure or network error,
        // closes this loader again.
        showLoader()
        val request =
            CptMatchQuestionRequest(UserManager.getInstance().longUserId, matchId, round, scene)
        CptGameApiImpl.getCptGameApi().getMatchQuestionListData(request,
            object : AbstractOnApiListener<List<MatchResultInfoResponse>>() {
                override fun onSuccess(response: List<MatchResultInfoResponse>?) {
                    // A null or empty response goes to the else branch, which hides the number
                    // button and completes with an empty list.
                    if (!Utils.isListEmpty(response) && response != null) {
                        val questionIds: MutableList<String> = ArrayList()
                        pkQuestionInfoBeanList = response
                        findViewById<View>(R.id.iv_open_number).visibility = View.VISIBLE
                        // questionIndex is the row's position in the full list, tag rows included.
                        // For example, [tag, q1, q2] gives indices 0, 1 and 2, and later q1 and q2
                        // show as 2 and 3 because questionBean.index adds one. A row with both or
                        // neither of tag code and question id keeps its existing layoutType.
                        for ((index, pkQuestionInfoBean) in pkQuestionInfoBeanList.withIndex()) {
                            val tagCode = pkQuestionInfoBean.tagCode
                            val questionId = pkQuestionInfoBean.questionId
                            // layout type 1 is a tag row, 2 is a question row
                            if (!TextUtils.isEmpty(tagCode) && TextUtils.isEmpty(questionId)) {
                                pkQuestionInfoBean.layoutType = 1
                                pkQuestionInfoBean.questionIndex = index
                            } else if (TextUtils.isEmpty(tagCode) && !TextUtils.isEmpty(
                                    questionId
                                )
                            ) {
                                questionIds.add(questionId)
                                pkQuestionInfoBean.layoutType = 2
                                pkQuestionInfoBean.questionIndex = index
                            }
                        }
                        // With no question rows there is nothing to fetch, so the tag rows are
                        // shown directly.
                        if (!Utils.isListEmpty(questionIds)) {
                            val observer = object : QuestionManager.QuestionCallBack {
                                // This path hides the loader and marks the refresh as failed.
                                override fun exception(errortype: String) {
                                    closeLoader()
                                    refreshController.refreshError(Exception())
                                    showToast(errortype)
                                }

                                override fun failed(
                                    t: DataSource<*>?,
                                    requestFailBean: RequestFailBean
                                ) {
                                    closeLoader()
                                    refreshController.refreshError(Exception())
                                    Utils.httpFailed(this@CptQuestionListActivity, requestFailBean)
                                }

                                // Runs after QuestionManager finishes and then reads each question
                                // back through mModel. Only layoutType 2 rows are filled. A row
                                // whose id finds no local question is skipped and keeps no
                                // questionBean, but it is still handed to the adapter.
                                override fun success(t: DataSource<*>?) {
                                    closeLoader()
                                    for (pkQuestionInfoBean in pkQuestionInfoBeanList) {
                                        if (pkQuestionInfoBean.layoutType == 2) {
                                            val questionId = pkQuestionInfoBean.questionId
                                            val questionBean = mModel.queryByQuestionId(questionId)
                                                ?: continue
                                            questionBean.setHasMicroLecture(pkQuestionInfoBean.lesson)
                                            pkQuestionInfoBean.questionBean = questionBean
                                            questionBean.tagRelationBeans =
                                                mModel.loadTagListByQuestionId(questionId)
                                            questionBean.index = pkQuestionInfoBean.questionIndex + 1
                                            val studentQuestionBean = StudentQuestionBean()
                                            // Only when homeExit is true are the recovered answer
                                            // entities marked with proofreadResult 2 and written
                                            // back as JSON. If nothing can be recovered, or
                                            // homeExit is false or null, the raw studentAnswer is
                                            // used.
                                            if (pkQuestionInfoBean.homeExit != null) {
                                                if (pkQuestionInfoBean.homeExit!!) {
                                                    val resultEntities =
                                                        TopicUtil.getRecoverStudentAnswerData(
                                                            pkQuestionInfoBean.studentAnswer
                                                        )
                                                    if (!Utils.isListEmpty(resultEntities)) {
                                                        for (entity in resultEntities) {
                                                            entity.proofreadResult = 2
                                                        }
                                                        studentQuestionBean.studentAnswer =
                                                            JsonUtil.toJsonString (resultEntities)
                                                    } else {
                                                        studentQuestionBean.studentAnswer =
                                                            pkQuestionInfoBean.studentAnswer
                                                    }
                                                } else {
                                                    studentQuestionBean.studentAnswer =
                                                        pkQuestionInfoBean.studentAnswer
                                                }
                                            } else {
                                                studentQuestionBean.studentAnswer =
                                                    pkQuestionInfoBean.studentAnswer
                                            }
                                            questionBean.studentQuestionBean = studentQuestionBean
                                        }
                                    }
                                    // The whole list, tag rows included, goes to the adapter after
                                    // the fill loop.
                                    refreshController.refreshComplete(pkQuestionInfoBeanList)
                                }
                            }
                            QuestionManager.getInstance()
                                .getMergeQuestion(questionIds, observer)
                        } else {
                            closeLoader()
                            refreshController.refreshComplete(pkQuestionInfoBeanList)
                        }
                    } else {
                        closeLoader()
                        findViewById<View>(R.id.iv_open_number).visibility = View.GONE
                        refreshController.refreshComplete(ArrayList())
                    }
                }

                // A network failure closes the loader, marks the refresh as failed and passes the
                // failure to the shared HTTP failure handler.
                override fun onError(requestFailBean: RequestFailBean) {
                    closeLoader()
                    refreshController.refreshError(Exception())
                    Utils.httpFailed(this@CptQuestionListActivity, requestFailBean)
                }
            })
    }

    /**
     * Adds nothing to the base class; loading starts through the refresh listener.
     */
    override fun initData() {
        super.initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching the API and stopping all sounds keeps callbacks and playback from outliving
        // the page.
        api?.detach()
        SoundManager.getInstance().stopAll()
    }

    /**
     * Forwards the message through the API if it exists and keeps it so a later -3 response can
     * reuse it.
     */
    override fun request(req: SendMessageToXH.Req) {
        api?.request(req)
        this.req = req
    }

    override fun onRequest(request: BaseRequest) {
        // Incoming requests are only logged as JSON; no other action is taken.
        LogUtils.d("onRequest", JsonUtil.toJsonString(request))
    }

    override fun onResponse(response: BaseResponse) {
        // Error code -3 routes to AppRouter.toArespuncOld with the last sent request, which may
        // still be null. Any other code shows its errorStr as a toast, and every response is
        // logged afterwards.
        if (-3 == response.errorCode) {
            AppRouter.toArespuncOld(this, req)
        } else {
            showToast(response.errorStr)
        }
        LogUtils.d("onResponse", JsonUtil.toJsonString(response))
    }
}
