/*
 * Shows the question list for one competition round. It reads the match, round and scene from the
 * launch intent and asks the competition API for that round's entries. Entries that carry only a
 * question id are fetched in one batch through QuestionManager, then looked up through
 * TopicListModel and given tags, a display index and the student's stored answer. The refresh
 * controller then fills the RecyclerView through CptQuestionListAdapter. pkQuestionInfoBeanList
 * holds the loaded entries and is shared by the loading code, the answer dialog and the number
 * popup. The activity is also the event handler of an IXHAPI instance, which is created in
 * initView and detached in onDestroy.
 */
package com.xh.abrustu.chemistry.competition.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chemistry.AppRouter
import com.xh.abrustu.chemistry.R
import com.xh.abrustu.chemistry.competition.adapter.CptQuestionListAdapter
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
import com.xuehai.open.msg.SendMessageToXH.Req

class CptQuestionListActivity : BaseRefreshRecyclerControllerActivity<MatchResultInfoResponse>(), ISendRequest,
    IXHAPIEventHandler {

    /**
     * Null until initView creates it, so handleIntent and request do nothing before that point.
     */
    private var api: IXHAPI? = null

    /**
     * Built in initView with an empty string and zero. After the batch fetch it supplies each
     * question and its tag list by question id.
     */
    internal lateinit var mModel: TopicListModel
    private var pkQuestionListAdapter: CptQuestionListAdapter? = null
    /**
     * Assigned in initView, and initListener registers a listener on it, so initListener must run
     * after initView.
     */
    private lateinit var questionNumberPopWindow: CptQuestionNumberPopWindow
    /**
     * The last request passed to request(). onResponse hands it to AppRouter when the error code
     * is -3; it is still null if request() was never called.
     */
    private var req: Req? = null

    /**
     * Sent, together with the user id, in every CptMatchQuestionRequest.
     */
    private var round = 0
    private var matchId = ""
    private var scene = 1


    override fun createAdapter(): IListAdapter<MatchResultInfoResponse>? {
        pkQuestionListAdapter = CptQuestionListAdapter(context)
        return pkQuestionListAdapter
    }

    /**
     * Replaces the stored intent first, so that handleIntent passes the newest intent to the api
     * instead of the one that started the activity.
     */
    override fun onNewIntent(intent2: Intent) {
        super.onNewIntent(intent2)
        this.intent = intent2
        this.handleIntent()
    }

    /**
     * 接收跳转intent，交由api处理并回调本页面
     */
    private fun handleIntent() {
        // Any exception thrown while the api parses the intent is printed rather than allowed to
        // crash the activity.
        try {
            if (api != null) {
                api!!.handleIntent(intent, this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun initView() {
        super.initView()
        // Both extras must be present. If either one is missing, matchId stays empty and round
        // stays 0, and the request is sent with those values.
        if (intent.hasExtra("matchId") && intent.hasExtra("roundNum")) {
            matchId = intent.getStringExtra("matchId")
            round = intent.getIntExtra("roundNum", 0)
        }
        if (intent.hasExtra("nowScene")) {
            // Without this extra, scene keeps its default of 1.
            scene = intent.getIntExtra("nowScene", 1)
        }
        mModel = TopicListModel("", 0)
        questionNumberPopWindow = CptQuestionNumberPopWindow()

        (refreshController.contentView as RecyclerView)
            .layoutManager = LinearLayoutManager(context)

        refreshController.setEmptyView(
            EmptyView(this)
        )

        // Registering this activity as the event handler routes onRequest and onResponse back
        // here.
        api = XHAPIFactory.createXHAPI(this)
        api?.setEventHandler(this)
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.iv_back).shakeClickNoMsg {
            finish()
        }

        // Every pull to refresh reloads the whole list from the server through
        // getQuestionListData.
        setOnRefreshListener {
            getQuestionListData()
        }
        // innerPos tells which child view the adapter reported, and `any` is the payload it passed
        // with the click, cast differently in each case.
        pkQuestionListAdapter?.setOnItemChildViewClickListener { view, position, innerPos, any ->
            when (innerPos) {
                1 -> {                   //重点字词点击事件
                    // The payload is used as the word to play, and it may be null. SoundManager
                    // shows and hides the loader through the listener callbacks.
                    val word = any as String?
                    SoundManager.getInstance()
                        .startPlaySound(
                            "DEFAULT_SPELL_WORDS",
                            word, object : OnJump2DoExercisePageListener {
                                override fun onShowProgress() {
                                    showLoader()
                                }

                                override fun onHideProgress() {
                                    closeLoader()
                                }
                            })
                }
                3 -> {
                    if (any is QuestionBean) {
                        // Opens the micro-lecture dialog for the clicked question's id.
                        onLectureClick(any.questionId, view)
                    }
                }
                // Builds the dialog's list from the clicked question plus its related questions,
                // which are looked up in the currently loaded list.
                14 -> {
                    if (any is QuestionBean) {
                        val questionAndAnswerDialog = QuestionAndAnswerDialog()
                        val bean = arrayOf(any)
                        val questionAndAnswerList: MutableList<QuestionBean> = mutableListOf(*bean)
                        // A child question gets its parent inserted at the front. A question with
                        // sonQuestionIds gets each listed child appended in the order of the
                        // loaded list, not the order of the ids. For example, with sonQuestionIds
                        // "a,b" and list entries b then a, the dialog receives [clicked, b, a]. A
                        // question with neither relation is shown alone.
                        val isSonQuestion = TopicUtil.isSonQuestion(bean[0])
                        val hasSonQuestion = !TextUtils.isEmpty(bean[0].sonQuestionIds)
                        if (isSonQuestion || hasSonQuestion) {
                            val dataSize = pkQuestionInfoBeanList.size
                            val parentQuestionId: String = bean[0].parentQuestionId
                            val sonIds: String = bean[0].sonQuestionIds
                            for (j in 0 until dataSize) {
                                val tempQuestionMode = pkQuestionInfoBeanList[j].questionBean

                                // Entries without a filled questionBean are skipped. These are
                                // rows of layout type 1 and questions whose local lookup failed.
                                if (tempQuestionMode != null) {
                                    if (isSonQuestion && tempQuestionMode.questionId == parentQuestionId) {
                                        questionAndAnswerList.add(0, tempQuestionMode)
                                    } else if (hasSonQuestion && sonIds.split(",").contains(tempQuestionMode.questionId)) {
                                        questionAndAnswerList.add(tempQuestionMode)
                                    }
                                }
                            }
                        }
                        questionAndAnswerDialog.setDatas(questionAndAnswerList)
                        questionAndAnswerDialog.show(supportFragmentManager)
                    }
                }
            }
        }

        findViewById<ImageView>(R.id.iv_back).setOnTouchListener(OnImageViewTouchListener.getInstance() as View.OnTouchListener)
        findViewById<ImageView>(R.id.iv_open_number).shakeClickNoMsg {
            // The popup opens only after a non-empty list has been loaded.
            if (!Utils.isListEmpty(pkQuestionInfoBeanList)) {
                questionNumberPopWindow.showQuestionNumber(
                    this,
                    findViewById<RelativeLayout>(R.id.title_bar),
                    pkQuestionInfoBeanList
                )
            }
        }

        // Picking a number in the popup scrolls the list to that adapter position.
        questionNumberPopWindow.setOnChildViewClickListener { _, position, _ ->
            updatePos(position)
        }
    }

    /**
     * 微课弹窗
     */
    private fun onLectureClick(questionId: String, view: View) {
        // The dialog receives the question id only through its arguments bundle, under
        // KEY_QUESTION_ID.
        val microLectureDialog = MicroLectureDialog()
        val bundle = Bundle()
        bundle.putString("KEY_QUESTION_ID", questionId)
        microLectureDialog.arguments = bundle
        microLectureDialog.show(supportFragmentManager, "micro_lecture")
        microLectureDialog.setOnLectureClickCallback(object :
            MicroLectureDialog.OnLectureClickCallback {
            override fun onMicroLectureClick(lectureUrl: String?, lectureId: String?) {
                //微课点击事件回调，文件下载后统一回调
                val downLecture = ResourceDownloadManager()
                // Downloads the lecture file and only then starts the player. The player gets the
                // local path, the lecture id and 1. The loader stays up while the download runs.
                downLecture.downLectureFile(
                    lectureUrl,
                    object : ResourceDownloadManager.OnDownLectureFileListener {
                        override fun onDownloadFinish(localPath: String) {
                            //文件下载完成，开始播放
                            Utils.startLecturePlayer(
                                localPath,
                                lectureId,
                                1,
                                this@CptQuestionListActivity
                            )
                        }

                        override fun onDownloadFailure() {
                            //文件下载失败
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
     * Scrolls smoothly to the given position using StartSmoothScroller on the view with id
     * contentView. If that view or its layout manager is missing, nothing happens, and any
     * exception is printed.
     */
    private fun updatePos(scrollPos: Int) {
        try {
            val scroller = StartSmoothScroller(this)
            scroller.targetPosition = scrollPos
            val contentView: RecyclerView? = findViewById(R.id.contentView)
            if (contentView != null) {
                contentView.layoutManager?.startSmoothScroll(scroller)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Replaced only when the API returns entries. An empty response clears the adapter but leaves
     * the previous list here.
     */
    var pkQuestionInfoBeanList: List<MatchResultInfoResponse> = ArrayList()

    /**
     * Shows the loader, then loads in two stages: first the round's entries from the competition
     * API, then the full question data for the question rows. Every exit path closes the loader
     * and either completes or fails the refresh.
     */
    private fun getQuestionListData() {
        showLoader()
        val cptMatchQuestionRequest = CptMatchQuestionRequest(
            UserManager.getInstance().longUserId,
            matchId, round, scene
        )
        CptGameApiImpl
            .getCptGameApi()
            .getMatchQuestionListData(
                cptMatchQuestionRequest,
                object :
                    AbstractOnApiListener<List<MatchResultInfoResponse>>() {
                    override fun onSuccess(data: List<MatchResultInfoResponse>?) {

                        // On an empty or null result, the number button is hidden and the refresh
                        // completes with an empty list.
                        if (Utils.isListEmpty(data) || data == null) {
                            closeLoader()
                            findViewById<ImageView>(R.id.iv_open_number).visibility = View.GONE
                            refreshController.refreshComplete(ArrayList<MatchResultInfoResponse>())
                            return
                        }
                        val questionIds: MutableList<String> = ArrayList()
                        pkQuestionInfoBeanList = data
                        findViewById<ImageView>(R.id.iv_open_number).visibility = View.VISIBLE
                        // index counts every entry, including entries that match neither branch,
                        // so questionIndex is the entry's position in the whole response. For
                        // example, [tag, question, question] gives layoutType 1, 2, 2 and
                        // questionIndex 0, 1, 2.
                        var index = 0
                        for (bean in pkQuestionInfoBeanList) {
                            val tagCode = bean.tagCode
                            val questionId = bean.questionId

                            // An entry with only a question id gets layout type 2 and is queued
                            // for fetching. An entry with only a tag code gets layout type 1. An
                            // entry with both or neither keeps the layoutType and questionIndex it
                            // arrived with.
                            if (TextUtils.isEmpty(tagCode) && !TextUtils.isEmpty(questionId)) {
                                questionIds.add(questionId)
                                bean.layoutType = 2
                                bean.questionIndex = index
                            } else if (!TextUtils.isEmpty(tagCode) && TextUtils.isEmpty(questionId)) {
                                bean.layoutType = 1
                                bean.questionIndex = index
                            }
                            index++
                        }
                        // All question ids are fetched in one merged call. If there are none, the
                        // list is shown directly.
                        if (!Utils.isListEmpty(questionIds)) {
                            QuestionManager.getInstance()
                                .getMergeQuestion(questionIds, object : QuestionManager.QuestionCallBack {

                                    // Both failure callbacks close the loader and mark the refresh
                                    // as failed. This one shows the message when there is one,
                                    // while failed() passes the fail bean to Utils.httpFailed.
                                    override fun exception(msg: String?) {
                                        closeLoader()
                                        refreshController.refreshError(Exception())
                                        msg?.let { showToast(it) }
                                    }

                                    override fun failed(
                                        source: DataSource<*>?,
                                        bean: RequestFailBean?
                                    ) {
                                        closeLoader()
                                        refreshController.refreshError(Exception())
                                        Utils.httpFailed(this@CptQuestionListActivity, bean)
                                    }

                                    override fun success(source: DataSource<*>?) {
                                        closeLoader()
                                        // Only entries of layout type 2 are filled. When the local
                                        // lookup returns null, the entry is left without a
                                        // questionBean and is still shown.
                                        for (dataBean in pkQuestionInfoBeanList) {
                                            if (dataBean.layoutType == 2) {
                                                val questionId = dataBean.questionId
                                                val bean = mModel.queryByQuestionId(questionId)
                                                if (bean == null) continue
                                                // The entry's lesson flag becomes the question's
                                                // micro-lecture flag.
                                                bean.setHasMicroLecture(dataBean.lesson)
                                                dataBean.questionBean = bean
                                                val labelBean = mModel.loadTagListByQuestionId(questionId)
                                                bean.setTagRelationBeans(labelBean)
                                                // The display index is 1-based. In the example
                                                // above, the two questions are numbered 2 and 3,
                                                // because the tag row takes position 0.
                                                bean.setIndex(dataBean.questionIndex + 1)
                                                val studentQuestionBean = StudentQuestionBean()

                                                // When homeExit is true, the stored answer is parsed
                                                // with getRecoverStudentAnswerData. If parsing
                                                // yields entries, each one is set to proofread
                                                // result 2 and the list is serialized back to JSON.
                                                // Otherwise the raw answer string is kept as it is.
                                                if (dataBean.homeExit != null && dataBean.homeExit==true) {
                                                    val tempList =
                                                        TopicUtil.getRecoverStudentAnswerData(dataBean.studentAnswer)
                                                    if (Utils.isListEmpty(tempList)) {
                                                        studentQuestionBean.setStudentAnswer(
                                                            dataBean.studentAnswer
                                                        )
                                                    } else {
                                                        for (entity in tempList) {
                                                            entity.setProofreadResult(2)
                                                        }
                                                        studentQuestionBean.setStudentAnswer(
                                                            JsonUtil.toJsonString(
                                                                tempList
                                                            )
                                                        )
                                                    }
                                                } else {
                                                    studentQuestionBean.setStudentAnswer(dataBean.studentAnswer)
                                                }
                                                bean.setStudentQuestionBean(studentQuestionBean)
                                            }
                                        }
                                        // Completes the refresh with the full list, including the
                                        // rows of layout type 1.
                                        refreshController.refreshComplete(pkQuestionInfoBeanList);
                                    }
                                })
                        } else {
                            closeLoader()
                            refreshController.refreshComplete(pkQuestionInfoBeanList)
                        }

                    }

                    // A failed list request closes the loader, fails the refresh and passes the
                    // fail bean to Utils.httpFailed.
                    override fun onError(bean: RequestFailBean?) {
                        closeLoader()
                        refreshController.refreshError(Exception())
                        Utils.httpFailed(this@CptQuestionListActivity, bean)
                    }
                })
    }

    /**
     * Only defers to the base class; loading is started through the refresh listener.
     */
    override fun initData() {
        super.initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching the api ends its event callbacks to this activity. After that, all playback
        // started through SoundManager is stopped.
        if (api != null) {
            api!!.detach()
        }
        //关闭语音播放器
        SoundManager.getInstance().stopAll()
    }

    /**
     * 封装阿热潭request接口
     *
     * @param req
     */
    override fun request(req: Req) {
        // Forwards the request when the api exists. The request is stored even when the api is
        // null, so onResponse can pass it on later.
        if (api != null) {
            api!!.request(req as BaseRequest?)
        }
        this.req = req
    }

    override fun onRequest(request: BaseRequest) {
        // Only logs the request as JSON.
        LogUtils.d("onRequest", JsonUtil.toJsonString(request))
    }

    override fun onResponse(response: BaseResponse) {
        // Error code -3 routes to AppRouter.toArespuncOld with the stored req. Any other code,
        // including success, shows errorStr as a toast, and every response is logged afterwards.
        if (-3 == response.errorCode) {
            AppRouter.toArespuncOld(this, req)
        } else {
            showToast(response.errorStr)
        }
        LogUtils.d("onResponse", JsonUtil.toJsonString(response))
    }

    override fun getLayoutId(): Int {
        // The layout comes from the math module's R class rather than from this package's R.
        return com.xh.abrustu.math.R.layout.activity_cpt_question
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Adds nothing beyond the base behaviour.
        super.onWindowFocusChanged(hasFocus)
    }
}
