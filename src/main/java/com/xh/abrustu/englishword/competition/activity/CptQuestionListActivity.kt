/*
 * Shows the question list of one competition match round, identified by matchId, roundNum and
 * nowScene from the launching intent, inside a pull-to-refresh recycler list. A refresh requests
 * the match's entries from CptGameApiImpl and marks each one as a tag-only question (layoutType 1)
 * or a database question (layoutType 2). Database questions are merged through QuestionManager,
 * read back from TopicListModel and given the student's answer before the list reaches
 * refreshController. Item clicks play sound, open a micro-lecture or show a question-and-answer
 * dialog, and a number popup scrolls the list. IXHAPI handles portal launches and responses, with
 * the last sent request kept for rerouting.
 */
package com.xh.abrustu.englishword.competition.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.abrustu.englishword.AppRouter
import com.xh.abrustu.englishword.R
import com.xh.abrustu.englishword.competition.adapter.CptQuestionListAdapter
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
 * 功能描述 : 比赛题目列表
 */
class CptQuestionListActivity : BaseRefreshRecyclerControllerActivity<MatchResultInfoResponse>(), ISendRequest,
    IXHAPIEventHandler {
    /**
     * Stays empty unless the intent carries both matchId and roundNum; it is sent as-is in
     * CptMatchQuestionRequest.
     */
    private var matchId: String = ""
    /**
     * Round number sent with the request; 0 when the extras are missing.
     */
    private var round: Int = 0
    private var pkQuestionListAdapter: CptQuestionListAdapter? = null
    /**
     * Scene sent with the request; 1 unless the intent has nowScene.
     */
    private var scene: Int = 1
    private var api: IXHAPI? = null
    /**
     * Last request passed to request(); onResponse hands it to AppRouter, and it is still null if
     * request() was never called.
     */
    private var req: SendMessageToXH.Req? = null
    /**
     * Replaced by each successful non-empty fetch; the number popup and the parent/child lookup
     * for the question-and-answer dialog both read it.
     */
    internal var pkQuestionInfoBeanList: MutableList<MatchResultInfoResponse> = ArrayList()
    /**
     * Assigned in initView; the merge callback queries questions and tags through it, so it must
     * not be read earlier.
     */
    internal lateinit var mModel: TopicListModel
    private lateinit var questionNumberPopWindow: CptQuestionNumberPopWindow

    /**
     * The adapter is kept in a field so initListener can attach the item click listener to it.
     */
    override fun createAdapter(): IListAdapter<MatchResultInfoResponse> {
        // 数据适配器
        pkQuestionListAdapter = CptQuestionListAdapter(context)
        return pkQuestionListAdapter!!
    }

    override fun getLayoutId(): Int {
        return com.xh.abrustu.math.R.layout.activity_cpt_question
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Without setIntent, getIntent() in handleIntent would still return the first launch
        // intent, not this new one.
        setIntent(intent)
        handleIntent()
    }

    /**
     * 功能描述: 作业门户唤起新增的处理
     */
    private fun handleIntent() {
        // Does nothing while api is null, i.e. before initView creates it; any exception from the
        // portal call is only printed.
        try {
            // 作业门户唤起新增处理
            api?.handleIntent(getIntent(), this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initView() {
        super.initView()
        // Both extras must be present, or matchId stays empty and round stays 0.
        if (intent.hasExtra("matchId") && intent.hasExtra("roundNum")) {
            // The !! throws if matchId is present but holds a null string.
            matchId = intent.getStringExtra("matchId")!!
            round = intent.getIntExtra("roundNum", 0)
        }
        if (intent.hasExtra("nowScene")) {
            scene = intent.getIntExtra("nowScene", 1)
        }
        // Created before any refresh can run, because the merge success callback queries it.
        mModel = TopicListModel("", 0)
        questionNumberPopWindow = CptQuestionNumberPopWindow()
        (refreshController.contentView as RecyclerView).layoutManager = LinearLayoutManager(context)
        refreshController.setEmptyView(EmptyView(this))
        // 作业门户新版唤起，通过XHAPIFactory工厂获取IXHAPI的实例
        api = XHAPIFactory.createXHAPI(this)
        // 设置XHAPI的事件回调
        api?.setEventHandler(this)
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.iv_back).shakeClickNoMsg {
            finish()
        }
        // 刷新控制器处理
        setOnRefreshListener {
            getQuestionListData()
        }
        // viewType picks the action: 1 reads the item aloud, 3 opens a micro-lecture, 14 shows the
        // question-and-answer dialog. Any other type is ignored, and each branch yields Unit as
        // the lambda value.
        pkQuestionListAdapter?.setOnItemChildViewClickListener { view, _, viewType, object2 ->
            when (viewType) {
                // 列表朗读
                1 -> {
                    // object2 is passed as the text to speak; the listener shows the loader while
                    // the sound is prepared and closes it afterwards.
                    SoundManager.getInstance()
                        .startPlaySound("DEFAULT_SPELL_WORDS", object2 as String?,
                            object : OnJump2DoExercisePageListener {
                                override fun onShowProgress() {
                                    showLoader();
                                }

                                override fun onHideProgress() {
                                    closeLoader();
                                }
                            })
                    Unit
                }
                // 美文微课
                3 -> {
                    if (object2 is QuestionBean) {
                        val questionId = object2.questionId
                        onLectureClick(questionId, view)
                    }
                    Unit
                }
                // 点击试题理解词汇
                14 -> {
                    // The dialog gets the clicked question plus its relatives from the loaded
                    // list. A clicked child with parentQuestionId P gets the entry whose
                    // questionId is P inserted at index 0, giving [P, child]. A clicked parent
                    // with sonQuestionIds "a,b" gets a and b appended in list order, giving
                    // [parent, a, b]. Entries without a questionBean are skipped.
                    if (object2 is QuestionBean) {
                        val tipDialog = QuestionAndAnswerDialog()
                        val questionBeans: MutableList<QuestionBean> = mutableListOf(object2)
                        val isSonQuestion = TopicUtil.isSonQuestion(object2)
                        // A question counts as a parent when its sonQuestionIds is non-empty; the
                        // split on commas below relies on that format.
                        val isParentQuestion = !TextUtils.isEmpty(object2.sonQuestionIds)
                        if (isSonQuestion || isParentQuestion) {
                            val size = pkQuestionInfoBeanList.size
                            val parentQuestionId = object2.parentQuestionId
                            val sonQuestionIds = object2.sonQuestionIds
                            for (i in 0 until size) {
                                val questionBean = pkQuestionInfoBeanList[i].questionBean
                                if (questionBean != null) {
                                    if (isSonQuestion && questionBean.questionId == parentQuestionId) {
                                        // 取出父题
                                        questionBeans.add(0, questionBean)
                                    } else if (isParentQuestion && sonQuestionIds.split(",").contains(questionBean.questionId)) {
                                        // 取出子题
                                        questionBeans.add(questionBean)
                                    }
                                }
                            }
                        }
                        tipDialog.setDatas(questionBeans)
                        tipDialog.show(supportFragmentManager)
                    }
                    Unit
                }
                else -> {}
            }
        }
        // A touch listener is added to the back button as well as its click handler.
        findViewById<ImageView>(R.id.iv_back)!!.setOnTouchListener(OnImageViewTouchListener.getInstance())
        findViewById<ImageView>(R.id.iv_open_number).shakeClickNoMsg {
            // The popup opens only after a fetch has produced a non-empty list, anchored under the
            // title bar.
            if (!Utils.isListEmpty(pkQuestionInfoBeanList)) {
                questionNumberPopWindow.showQuestionNumber(this, findViewById<RelativeLayout>(R.id.title_bar), pkQuestionInfoBeanList)
            }
        }
        // The popup reports the picked position and the list scrolls to it; the data argument is
        // not used.
        questionNumberPopWindow.setOnChildViewClickListener { _, scrollPos, data ->
            updatePos(scrollPos)
        }
    }

    /**
     * 功能描述: 点击播放微课
     */
    private fun onLectureClick(questionId: String, view: View) {
        // The question id reaches the dialog through its arguments under KEY_QUESTION_ID. When a
        // lecture is picked, its file is downloaded first and the player is opened with the local
        // path; a failed download shows a toast.
        val lectureDialog = MicroLectureDialog()
        val bundle = Bundle()
        bundle.putString("KEY_QUESTION_ID", questionId)
        lectureDialog.arguments = bundle
        lectureDialog.show(supportFragmentManager, "micro_lecture")
        lectureDialog.setOnLectureClickCallback { lectureUrl, lectureId ->
            ResourceDownloadManager().downLectureFile(lectureUrl, object : ResourceDownloadManager.OnDownLectureFileListener {
                override fun onDownloadFinish(localPath: String) {
                    // 跳转到微课
                    Utils.startLecturePlayer(localPath, lectureId, 1, this@CptQuestionListActivity)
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

    /**
     * 功能描述 : 根据下标更新, RecyclerView的位置
     */
    private fun updatePos(scrollPos: Int) {
        try {
            // The scroller gets the target position and is started by the list's layout manager; a
            // missing view or layout manager leaves the list unmoved, and exceptions are only
            // printed.
            val linearSmoothScroller = StartSmoothScroller(this)
            linearSmoothScroller.targetPosition = scrollPos
            findViewById<RecyclerView>(R.id.contentView)?.layoutManager?.startSmoothScroll(
                linearSmoothScroller
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 功能描述 : 获取题目列表
     */
    private fun getQuestionListData() {
        // The loader shown here is closed on every path below: onError, an empty result, no
        // database ids, and each of the three QuestionManager callbacks.
        showLoader()
        val data =
            CptMatchQuestionRequest(UserManager.getInstance().longUserId, matchId, round, scene)
        CptGameApiImpl.getCptGameApi().getMatchQuestionListData(data, object :
            AbstractOnApiListener<List<MatchResultInfoResponse>>() {
            override fun onSuccess(data: List<MatchResultInfoResponse>?) {
                if (!Utils.isListEmpty(data) && data != null) {
                    // The returned list becomes the shared list, so the layoutType and index
                    // values set below are written onto the same entries the adapter later shows.
                    pkQuestionInfoBeanList = data as MutableList<MatchResultInfoResponse>
                    findViewById<ImageView>(R.id.iv_open_number).visibility = View.VISIBLE
                    // index advances for every entry, so questionIndex is the entry's list
                    // position. Entries with both tagCode and questionId set, or neither, get no
                    // layoutType or index here.
                    var index = 0
                    val questionIdList: MutableList<String> = ArrayList() // 需要重新生成处理的题目id
                    // 预处理: 区分真题和数据库题目
                    for (questionInfo in pkQuestionInfoBeanList) {
                        val textQuestion = questionInfo.tagCode
                        val questionId = questionInfo.questionId
                        // Only tagCode set gives layoutType 1; only questionId set gives
                        // layoutType 2, and that id is queued for the merge request.
                        if (!TextUtils.isEmpty(textQuestion) && TextUtils.isEmpty(questionId)) {
                            // 真题
                            questionInfo.layoutType = 1
                            questionInfo.questionIndex = index
                        } else if (TextUtils.isEmpty(textQuestion) && !TextUtils.isEmpty(questionId)) {
                            // 数据库题
                            questionIdList.add(questionId)
                            questionInfo.layoutType = 2
                            questionInfo.questionIndex = index
                        }
                        index++
                    }
                    // Questions are merged only when at least one database id exists; otherwise
                    // the list is completed at once.
                    if (!Utils.isListEmpty(questionIdList)) {
                        QuestionManager.getInstance().getMergeQuestion(questionIdList, object :
                            QuestionManager.QuestionCallBack {
                            override fun exception(failMsg: String?) {
                                closeLoader()
                                refreshController.refreshError(Exception(failMsg))
                                failMsg?.let { showToast(it) }
                            }

                            override fun failed(dataSource: DataSource<*>?, failEntity: RequestFailBean) {
                                closeLoader()
                                refreshController.refreshError(Exception())
                                Utils.httpFailed(this@CptQuestionListActivity, failEntity)
                            }

                            override fun success(dataSource: DataSource<*>?) {
                                closeLoader()
                                // Only layoutType 2 entries are filled. An id that the model
                                // cannot find is skipped, and its entry keeps no questionBean.
                                for (questionInfo in pkQuestionInfoBeanList) {
                                    if (questionInfo.layoutType == 2) {
                                        val questionId = questionInfo.questionId
                                        val questionBean =
                                            mModel.queryByQuestionId(questionId) ?: continue
                                        // 赋值微课字段
                                        questionBean.hasMicroLecture = questionInfo.lesson
                                        questionInfo.questionBean = questionBean
                                        // 获取试题的标签
                                        questionBean.tagRelationBeans =
                                            mModel.loadTagListByQuestionId(questionId)
                                        // Displayed numbers are one-based: the entry at list
                                        // position 1 gets index 2.
                                        questionBean.index = questionInfo.questionIndex + 1
                                        // 赋值学生的答案数据
                                        val studentQuestionBean = StudentQuestionBean()
                                        //批改后的状态即返回的是null则展示以前的数据就行
                                        val exit = questionInfo.homeExit
                                        if (exit != null) {
                                            if (exit) {
                                                //返回为true,说明后台已经把批改后的数据转为您的最后一次作答结果了.
                                                val recoverStudentAnswerData =
                                                    TopicUtil.getRecoverStudentAnswerData(questionInfo.studentAnswer)
                                                if (!Utils.isListEmpty(recoverStudentAnswerData)) {
                                                    for (entity in recoverStudentAnswerData) {
                                                        entity.proofreadResult = 2
                                                    }
                                                    val toJsonString =
                                                        JsonUtil.toJsonString(recoverStudentAnswerData)
                                                    studentQuestionBean.studentAnswer = toJsonString
                                                } else {
                                                    studentQuestionBean.studentAnswer =
                                                        questionInfo.studentAnswer
                                                }
                                            } else {
                                                studentQuestionBean.studentAnswer =
                                                    questionInfo.studentAnswer
                                            }
                                        } else {
                                            studentQuestionBean.studentAnswer =
                                                questionInfo.studentAnswer
                                        }
                                        questionBean.studentQuestionBean = studentQuestionBean
                                    }
                                }
                                // The list is handed over only after every database question has
                                // been filled in. The exception and failure callbacks above close
                                // the loader, report a refresh error and show why.
                                refreshController.refreshComplete(pkQuestionInfoBeanList)
                            }
                        })
                    } else {
                        closeLoader()
                        refreshController.refreshComplete(pkQuestionInfoBeanList)
                    }
                } else {
                    // A null or empty result hides the number button and completes the refresh
                    // with an empty list, so the empty view shows.
                    closeLoader()
                    findViewById<ImageView>(R.id.iv_open_number).visibility = View.GONE
                    refreshController.refreshComplete(ArrayList())
                }
            }

            // A request failure closes the loader, marks the refresh as failed and hands the
            // failure bean to Utils.httpFailed.
            override fun onError(bean: RequestFailBean?) {
                closeLoader()
                refreshController.refreshError(Exception())
                Utils.httpFailed(this@CptQuestionListActivity, bean)
            }
        })
    }

    override fun initData() {
        // Adds nothing to the base class; loading starts from the refresh listener.
        super.initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The portal handle is detached and every playing sound is stopped, so neither keeps
        // running after the activity is gone.
        api?.detach()
        SoundManager.getInstance().stopAll()
    }

    /**
     * 作业门户请求处理
     * @param req
     */
    override fun request(req: SendMessageToXH.Req) {
        // The request is forwarded first and then stored, so onResponse can pass it to AppRouter.
        api?.request(req)
        this.req = req
    }

    /**
     * 记录作业门户的请求日志
     * @param request
     */
    override fun onRequest(request: BaseRequest) {
        // Portal requests are only logged as JSON here.
        LogUtils.d("onRequest", JsonUtil.toJsonString(request))
    }

    /**
     * 作业门户的响应处理
     * @param response
     */
    override fun onResponse(response: BaseResponse) {
        // An errorCode of -0x3 (that is, -3) routes to AppRouter.toArespuncOld with the stored
        // request. Any other code shows errorStr as a toast, and every response is logged.
        if (-0x3 == response.errorCode) {
            AppRouter.toArespuncOld(this, req)
        } else {
            showToast(response.errorStr)
        }
        LogUtils.d("onResponse", JsonUtil.toJsonString(response))
    }

}
