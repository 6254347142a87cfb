/*
 * Loads and shows the question list for one competition match, round and scene, which are read
 * from the launching intent. A refresh fetches the entries, marks each as a tag header (layoutType
 * 1) or a question (layoutType 2), and has QuestionManager merge the questions. It then reads each
 * question back through TopicListModel and attaches the student's stored answer before handing the
 * list to the refresh controller. pkQuestionInfoBeanList holds the last fetched list and is shared
 * by the explanation dialog and the question-number popup. The activity also relays
 * SendMessageToXH requests through IXHAPI and routes a -3 response, together with the last
 * request, through AppRouter.
 */
package com.xh.abrustu.math.competition.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.abrustu.math.AppRouter
import com.xh.abrustu.math.R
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
import com.xh.questiontype.bean.QTResultEntity
import com.xh.xhcore.common.http.strategy.LogUtils
import com.xh.xhcore.common.util.JsonUtil
import com.xuehai.open.api.IXHAPI
import com.xuehai.open.api.IXHAPIEventHandler
import com.xuehai.open.api.XHAPIFactory
import com.xuehai.open.base.BaseRequest
import com.xuehai.open.base.BaseResponse
import com.xuehai.open.msg.SendMessageToXH
import kotlinx.android.synthetic.main.activity_cpt_question.*

class
/**
 * The nullable item type matches the adapter contract, so the refresh controller can take the
 * plain response list without conversion.
 */
CptQuestionListActivity : BaseRefreshRecyclerControllerActivity<MatchResultInfoResponse?>(),
    ISendRequest, IXHAPIEventHandler {
    // Created in initView and null if the factory returns nothing, so every use checks it first.
    private var api: IXHAPI? = null
    lateinit var mModel: TopicListModel
    private var pkQuestionListAdapter: CptQuestionListAdapter? = null
    // Stays empty until a fetch succeeds with data and is then replaced whole, never appended to,
    // on each refresh.
    var pkQuestionInfoBeanList: List<MatchResultInfoResponse> = ArrayList()
    private lateinit var questionNumberPopWindow: CptQuestionNumberPopWindow
    // Holds the last request passed to request(), so onResponse can forward it when the error code
    // is -3.
    private var req: SendMessageToXH.Req? = null
    // Stays empty, and round stays 0, unless the intent carries both matchId and roundNum.
    private var matchId: String = ""
    private var round = 0
    private var scene = 1

    // Keeps a typed reference so initListener can register the child-click listener; if
    // initListener ran before this, the safe call would skip that registration without any error.
    override fun createAdapter(): IListAdapter<MatchResultInfoResponse?> {
        pkQuestionListAdapter = CptQuestionListAdapter(context)
        return pkQuestionListAdapter as CptQuestionListAdapter
    }

    // setIntent makes later reads of intent see the new one, but matchId, round and scene are read
    // only in initView and are not refreshed here.
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent()
    }

    // Any exception from the API's intent handling is printed and swallowed, so a bad intent
    // cannot crash the activity.
    private fun handleIntent() {
        try {
            api?.handleIntent(intent, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_cpt_question
    }

    override fun initView() {
        super.initView()
        // Both extras must be present; if only one is, neither is read and the defaults stay.
        if (intent.hasExtra("matchId") && intent.hasExtra("roundNum")) {
            matchId = intent.getStringExtra("matchId")!!
            round = intent.getIntExtra("roundNum", 0)
        }
        if (intent.hasExtra("nowScene")) {
            scene = intent.getIntExtra("nowScene", 1)
        }
        // Used only in the merge success callback, to look up questions and their tags by id.
        mModel = TopicListModel("", 0)

        //设置题目序号弹窗
        questionNumberPopWindow = CptQuestionNumberPopWindow()

        (refreshController.contentView as RecyclerView).layoutManager = LinearLayoutManager(context)
        refreshController.emptyView = EmptyView(this@CptQuestionListActivity)

        // The event handler must be set so that onRequest and onResponse receive IXHAPI callbacks.
        api = XHAPIFactory.createXHAPI(this)
        if (api != null) {
            api!!.setEventHandler(this)
        }
    }

    override fun initListener() {
        super.initListener()
        iv_back.shakeClickNoMsg {
            finish()
        }
        // Each pull-to-refresh triggers a full reload, which replaces pkQuestionInfoBeanList.
        setOnRefreshListener {
            getQuestionListData()
        }
        // Only view types 1 (audio), 3 (micro lecture) and 14 (explanation) are handled; any other
        // type is ignored.
        pkQuestionListAdapter?.setOnItemChildViewClickListener { view, position, viewType, data ->
            when (viewType) {
                1 -> {//播放录音
                    // The item data is passed as the sound path, and the loader follows the
                    // player's progress callbacks.
                    SoundManager.getInstance().startPlaySound(
                        "DEFAULT_SPELL_WORDS",
                        data as String?,
                        object : OnJump2DoExercisePageListener {
                            override fun onShowProgress() {
                                showLoader()
                            }

                            override fun onHideProgress() {
                                closeLoader()
                            }
                        })
                }
                3 -> {//微课
                    if (data is QuestionBean) {
                        val questionId = data.questionId
                        onLectureClick(questionId, view)
                    }
                }
                14 -> {//讲解
                    if (data is QuestionBean) {
                        val dialog = QuestionAndAnswerDialog()
                        //如果是子题展示，同时将父题和所有子题展示出来
                        val questionBean: QuestionBean = data
                        val questionBeans: MutableList<QuestionBean> = ArrayList()
                        questionBeans.add(questionBean)
                        // A child question gets its parent put first; a parent gets its children
                        // added in list order. For example, child S with parent P gives [P, S],
                        // and parent P with sonQuestionIds "a,b" gives [P, a, b].
                        val isSonQuestion = TopicUtil.isSonQuestion(data)
                        val hasSonQuestions = !TextUtils.isEmpty(data.sonQuestionIds)
                        //子题将父题放在第一位，父题则追加其所有子题
                        if (isSonQuestion || hasSonQuestions) {
                            val questionBeanList = pkQuestionInfoBeanList
                            val questionBeanSize = questionBeanList.size
                            val parentQuestionId: String = data.parentQuestionId
                            val sonQuestionIds: String = data.sonQuestionIds
                            for (i in 0 until questionBeanSize) {
                                //获取到各题面
                                val questionBean1 = questionBeanList[i].questionBean ?: continue
                                if (isSonQuestion && questionBean1.questionId == parentQuestionId) {
                                    questionBeans.add(0, questionBean1)
                                } else if (hasSonQuestions) {
                                    val subQuestionId = questionBean1.questionId
                                    // The id must equal one of the comma-separated sonQuestionIds.
                                    if (sonQuestionIds.split(",").contains(subQuestionId)) {
                                        questionBeans.add(questionBean1)
                                    }
                                }
                            }
                        }
                        dialog.setDatas(questionBeans)
                        dialog.show(supportFragmentManager)
                    }
                }
            }
        }
        iv_back.setOnTouchListener(OnImageViewTouchListener.getInstance())
        // The popup opens only when the list has entries, anchored under title_bar.
        iv_open_number.shakeClickNoMsg {
            val showQuestionNumberList: List<MatchResultInfoResponse> = pkQuestionInfoBeanList
            if (!Utils.isListEmpty(showQuestionNumberList)) {
                questionNumberPopWindow.showQuestionNumber(
                    this@CptQuestionListActivity,
                    title_bar, showQuestionNumberList
                )
            }
        }
        // The popup is given the same list, so its position is used directly as the adapter
        // position to scroll to.
        questionNumberPopWindow.setOnChildViewClickListener { view, position, data -> updatePos(position) }
    }

    /**
     * 微课点击
     */
    private fun onLectureClick(questionId: String, view: View) {
        // The question id reaches the dialog through its arguments under KEY_QUESTION_ID; the
        // click callback is attached after show.
        val dialog = MicroLectureDialog()
        val bundle = Bundle()
        bundle.putString("KEY_QUESTION_ID", questionId)
        dialog.arguments = bundle
        dialog.show(supportFragmentManager, "micro_lecture")
        dialog.setOnLectureClickCallback(object : MicroLectureDialog.OnLectureClickCallback {
            override fun onMicroLectureClick(lectureUrl: String, lectureId: String) {
                // The lecture file is downloaded first and played only once a local path is
                // returned; the loader follows the download's progress.
                ResourceDownloadManager().downLectureFile(
                    lectureUrl,
                    object : ResourceDownloadManager.OnDownLectureFileListener {
                        override fun onDownloadFinish(lectureLocalPath: String) {
                            // 播放微课
                            Utils.startLecturePlayer(
                                lectureLocalPath,
                                lectureId,
                                1, this@CptQuestionListActivity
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

    // Looks up the RecyclerView by id and scrolls only if it and its layout manager exist; any
    // failure is printed rather than thrown.
    private fun updatePos(scrollPos: Int) {
        try {
            val mScroller = StartSmoothScroller(this@CptQuestionListActivity)
            mScroller.targetPosition = scrollPos
            findViewById<RecyclerView?>(R.id.contentView)?.layoutManager?.apply {
                startSmoothScroll(mScroller)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getQuestionListData() {
        // The loader opened here is closed on every result path below: empty data, merge success,
        // merge failure or exception, and request error.
        showLoader()
        val request = CptMatchQuestionRequest(UserManager.getInstance().longUserId, matchId, round, scene)
        CptGameApiImpl.getCptGameApi().getMatchQuestionListData(request, object : AbstractOnApiListener<List<MatchResultInfoResponse>>() {
            override fun onSuccess(data: List<MatchResultInfoResponse>?) {
                // Empty or null data hides the number button and finishes the refresh with an
                // empty list, which shows the empty view.
                if (Utils.isListEmpty(data) || data == null) {
                    closeLoader()
                    iv_open_number.visibility = View.GONE
                    refreshController.refreshComplete(ArrayList())
                    return
                }
                pkQuestionInfoBeanList = data
                iv_open_number.visibility = View.VISIBLE
                val tagCodeQuestionIds: MutableList<String> = ArrayList()
                // An entry with a tagCode and no id becomes a header; an entry with an id and no
                // tagCode becomes a question and is queued for loading. If both fields are set or
                // both are empty, the entry keeps its previous layoutType and is not loaded.
                // questionIndex counts headers too.
                for ((index, bean) in pkQuestionInfoBeanList.withIndex()) {
                    val tagCode = bean.tagCode
                    val id = bean.questionId
                    if (!TextUtils.isEmpty(tagCode) && TextUtils.isEmpty(id)) {
                        bean.layoutType = 1
                        bean.questionIndex = index
                    } else if (TextUtils.isEmpty(tagCode) && !TextUtils.isEmpty(id)) {
                        tagCodeQuestionIds.add(id)
                        bean.layoutType = 2
                        bean.questionIndex = index
                    }
                }
                //判断是否有要加载的题
                if (!Utils.isListEmpty(tagCodeQuestionIds)) {
                    QuestionManager.getInstance()
                        .getMergeQuestion(tagCodeQuestionIds, object : QuestionManager.QuestionCallBack {
                            // dataSource is not read; each question is fetched again by id through
                            // mModel.
                            override fun success(dataSource: DataSource<*>?) { // 设置题面
                                closeLoader()
                                for ((_, bean) in pkQuestionInfoBeanList.withIndex()) {
                                    if (bean.layoutType == 2) {
                                        val questionId = bean.questionId
                                        // A question that cannot be found keeps a null
                                        // questionBean and is skipped.
                                        val questionBean = mModel.queryByQuestionId(questionId)
                                            ?: continue
                                        questionBean.hasMicroLecture = bean.lesson //设置有没有微课
                                        bean.questionBean = questionBean
                                        questionBean.tagRelationBeans =
                                            mModel.loadTagListByQuestionId(questionId) //设置标签
                                        // The number is the list position plus one, headers
                                        // included; with one header first, the first question
                                        // shows number 2.
                                        questionBean.index = bean.questionIndex + 1 //题号
                                        val studentQuestionBean = StudentQuestionBean()
                                        // For an exited session, the recovered answers get
                                        // proofreadResult 2 and are saved as JSON again; if
                                        // nothing can be recovered, the raw answer string is kept.
                                        if (bean.homeExit == true) { //已退出  用户作答结果数据处理
                                            val recoverStudentAnswerData: List<QTResultEntity> =
                                                TopicUtil.getRecoverStudentAnswerData(bean.studentAnswer)
                                            if (!Utils.isListEmpty(recoverStudentAnswerData)) {
                                                for (entity in recoverStudentAnswerData) {
                                                    entity.proofreadResult = 2
                                                }
                                                studentQuestionBean.studentAnswer =
                                                    JsonUtil.toJsonString(recoverStudentAnswerData)
                                            } else {
                                                studentQuestionBean.studentAnswer = bean.studentAnswer
                                            }
                                        } else {
                                            studentQuestionBean.studentAnswer = bean.studentAnswer
                                        }
                                        //设置已作答
                                        questionBean.studentQuestionBean = studentQuestionBean
                                    }
                                }
                                refreshController.refreshComplete(pkQuestionInfoBeanList)
                            }

                            override fun failed(
                                dataSource: DataSource<*>?,
                                bean: RequestFailBean?
                            ) {
                                // A failed fetch reports the error and marks the refresh as failed.
                                closeLoader()
                                // Failure is reported to the controller as a generic Exception, so
                                // the controller does not get the failure details;
                                // Utils.httpFailed receives the fail bean.
                                refreshController.refreshError(Exception())
                                Utils.httpFailed(this@CptQuestionListActivity, bean)
                            }

                            override fun exception(msg: String?) {
                                closeLoader()
                                refreshController.refreshError(Exception())
                                // A null message still ends the refresh in error, but no toast is
                                // shown.
                                msg?.let { showToast(it) }
                            }
                        })
                } else {
                    closeLoader()
                    refreshController.refreshComplete(pkQuestionInfoBeanList)
                }
            }

            override fun onError(bean: RequestFailBean?) {
                closeLoader()
                refreshController.refreshError(Exception())
                Utils.httpFailed(this@CptQuestionListActivity, bean)
            }
        })
    }

    override fun initData() {
        super.initData()
    }

    // Detaches the API and stops all sounds, so callbacks and playback do not outlive the
    // activity.
    override fun onDestroy() {
        super.onDestroy()
        if (api != null) {
            api!!.detach()
        }
        SoundManager.getInstance().stopAll()
    }

    // The request is stored even when api is null, so a later -3 response still forwards it.
    override fun request(req: SendMessageToXH.Req) {
        if (api != null) {
            api!!.request(req)
        }
        this.req = req
    }

    override fun onRequest(request: BaseRequest) {
        LogUtils.d("onRequest", JsonUtil.toJsonString(request))
    }

    override fun onResponse(response: BaseResponse) {
        // Error code -3 routes through AppRouter with the last stored request, which is null if
        // request() was never called. Any other code shows errorStr as a toast.
        if (-3 == response.errorCode) {
            AppRouter.toArespuncOld(this, req)
        } else {
            showToast(response.errorStr)
        }
        LogUtils.d("onResponse", JsonUtil.toJsonString(response))
    }

}
