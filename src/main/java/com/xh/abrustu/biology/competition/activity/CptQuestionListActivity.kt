/*
 * Shows the question list for one competition match round. Each pull-to-refresh requests the
 * current user's entries for matchId, round and scene, and marks each entry as a tag row
 * (layoutType 1) or a question row (layoutType 2). For question rows it fetches the merged
 * question content, then reads the full questions back from mModel before handing the list to the
 * refresh controller. pkQuestionInfoBeanList is the shared state: adapter child clicks, the
 * question dialog and the number pop window all read it. initListener uses the lateinit pop
 * window, so initView must run before it. The activity also relays SendMessageToXH requests
 * through IXHAPI and handles their responses.
 */
package com.xh.abrustu.biology.competition.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.biology.AppRouter
import com.xh.abrustu.biology.R
import com.xh.abrustu.biology.competition.adapter.CptQuestionListAdapter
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

class CptQuestionListActivity : BaseRefreshRecyclerControllerActivity<MatchResultInfoResponse>(), ISendRequest,
    IXHAPIEventHandler {
    /**
     * Holds the last non-empty list a refresh returned, and each such refresh replaces it. It
     * stays empty until the first load that returns data, so the number pop window does not open
     * before then.
     */
    private var pkQuestionInfoBeanList: List<MatchResultInfoResponse> = mutableListOf()
    /**
     * Null until initView creates it. Every use goes through ?., so calls made before then, or
     * after a failed creation, do nothing.
     */
    private var api: IXHAPI? = null
    private var pkQuestionListAdapter: CptQuestionListAdapter? = null
    /**
     * matchId and round keep these defaults unless the intent carries both extras. scene keeps its
     * default of 1 unless the intent has nowScene.
     */
    private var matchId = ""
    private var round: Int = 0
    private var scene = 1
    /**
     * Remembers the last request passed to request(), so onResponse can forward it when the
     * response's errorCode is -3.
     */
    private var req: SendMessageToXH.Req? = null
    /**
     * Read only after the merge fetch succeeds, to load each question and its tag list by
     * questionId.
     */
    private lateinit var mModel: TopicListModel
    private lateinit var questionNumberPopWindow: CptQuestionNumberPopWindow


    /**
     * Keeps a typed reference to the adapter so initListener can attach the child-click handler to
     * the same instance it returns.
     */
    override fun createAdapter(): IListAdapter<MatchResultInfoResponse> {
        pkQuestionListAdapter = CptQuestionListAdapter(context)
        return pkQuestionListAdapter!!
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The intent must be replaced first, because handleIntent passes the activity's current
        // intent to the API.
        setIntent(intent)
        handleIntent()
    }

    private fun handleIntent() {
        // Any exception from the API while it parses the intent is printed and swallowed, so the
        // activity stays open.
        try {
            api?.handleIntent(intent, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun initView() {
        super.initView()
        // Both extras must be present. If only one is, matchId stays empty and round stays 0.
        if (getIntent().hasExtra("matchId") && getIntent().hasExtra("roundNum")) {
            matchId = getIntent().getStringExtra("matchId")
            round = getIntent().getIntExtra("roundNum", 0)
        }
        if (getIntent().hasExtra("nowScene")) {
            scene = getIntent().getIntExtra("nowScene", 1)
        }
        mModel = TopicListModel("", 0)
        questionNumberPopWindow = CptQuestionNumberPopWindow()
        (refreshController.contentView as RecyclerView).layoutManager = LinearLayoutManager(context)
        refreshController.setEmptyView(EmptyView(this))

        // 实例化IXHAPI对象，并设置事件回调
        api = XHAPIFactory.createXHAPI(this)
        api?.setEventHandler(this)
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.iv_back).shakeClickNoMsg {
            finish()
        }
        setOnRefreshListener {
            getQuestionListData()
        }
        // The type codes are 3 for the micro-lecture, 1 for spoken words and 14 for the question
        // dialog. The handler ignores any other type.
        pkQuestionListAdapter?.setOnItemChildViewClickListener { view, position, type, item ->
            when (type) {
                3 -> {
                    if (item is QuestionBean) {
                        onLectureClick(item.questionId, view)
                    }
                }
                1 -> {
                    // The item is cast to a nullable String, so any other item type here throws
                    // ClassCastException.
                    val mSpeechWords = item as String?
                    SoundManager.getInstance().startPlaySound(
                        "DEFAULT_SPELL_WORDS", mSpeechWords, object :
                            OnJump2DoExercisePageListener {
                            override fun onShowProgress() {
                                showLoader()
                            }

                            override fun onHideProgress() {
                                closeLoader()
                            }
                        }
                    )
                }

                // Builds the dialog's list around the clicked question. If TopicUtil.isSonQuestion
                // is true, the entry whose questionId equals item.parentQuestionId goes to the
                // front. Otherwise an entry is appended when its id appears in the comma-split
                // sonQuestionIds. For example, sonQuestionIds "a,b" with entries stored in the
                // order b, a gives [item, b, a].
                14 -> {
                    if (item is QuestionBean){
                        val dialog = QuestionAndAnswerDialog()
                        val list: MutableList<QuestionBean> = mutableListOf(item)
                        //添加父题
                        val isParentQuestion = TopicUtil.isSonQuestion(item)
                        val hasSonQuestion = !TextUtils.isEmpty(item.sonQuestionIds)
                        if (isParentQuestion || hasSonQuestion){
                            for (mutipleEntityBean in pkQuestionInfoBeanList) {
                                val questionBean = mutipleEntityBean.questionBean
                                // Only entries whose questionBean was filled by a successful load
                                // are considered, which means only layoutType 2 rows.
                                if (questionBean!=null){
                                    if (isParentQuestion && questionBean.questionId == item.parentQuestionId){
                                        list.add(0, questionBean)
                                    } else if (hasSonQuestion) {
                                        // Matching uses exact string equality on each
                                        // comma-separated part. An id with spaces around it
                                        // therefore matches nothing.
                                        if (item.sonQuestionIds.split(",").contains(questionBean.questionId)) {
                                            list.add(questionBean)
                                        }
                                    }
                                }
                            }
                        }
                        dialog.setDatas(list)
                        dialog.show(supportFragmentManager)
                    }
                }
            }
        }
        findViewById<ImageView>(R.id.iv_back).setOnTouchListener(OnImageViewTouchListener.getInstance());
        (findViewById<View>(R.id.iv_open_number) as ImageView).shakeClickNoMsg {
            // Opens the pop window only after a refresh has stored a non-empty list, and anchors
            // it to the title bar.
            if (!Utils.isListEmpty(pkQuestionInfoBeanList)) {
                questionNumberPopWindow.showQuestionNumber(
                    this@CptQuestionListActivity,
                    findViewById<RelativeLayout>(R.id.title_bar),
                    pkQuestionInfoBeanList
                );
            }
        }
        // The position the pop window reports is passed straight to updatePos to scroll the list.
        questionNumberPopWindow?.setOnChildViewClickListener { view, scrollPos, item -> updatePos(scrollPos) }

    }
    /**
     * 播放微课
     */
    private fun onLectureClick(questionId: String, view: View) {
        // The lecture dialog looks up its content by the question id passed in KEY_QUESTION_ID.
        val microLectureDialog = MicroLectureDialog()
        val bundle = Bundle()
        bundle.putString("KEY_QUESTION_ID", questionId)
        microLectureDialog.arguments = bundle
        microLectureDialog.show(supportFragmentManager, "micro_lecture")
        // When a lecture is chosen, its file is downloaded first and then played from the local
        // path. A failed download only shows a toast.
        microLectureDialog.setOnLectureClickCallback { lectureUrl, lectureId ->
            ResourceDownloadManager().downLectureFile(
                lectureUrl,
                object :
                    ResourceDownloadManager.OnDownLectureFileListener {
                    override fun onDownloadFinish(filePath: String) {
                        // The fixed 1 is passed through unchanged to the lecture player.
                        Utils.startLecturePlayer(
                            filePath,
                            lectureId,
                            1,
                            this@CptQuestionListActivity
                        )
                    }

                    override fun onDownloadFailure() {
                        CustomToastUtil.showErrorToast("微课下载失败")
                    }

                    override fun onShowProgress() {
                        showLoader();
                    }

                    override fun onHideProgress() {
                        closeLoader()
                    }
                })
        }
    }

    private fun updatePos(scrollPos: Int) {
        // Looks up the RecyclerView by R.id.contentView. If the layout has no such view or no
        // layout manager, the ?. calls turn the scroll into a no-op, and any exception is printed.
        try {
            val scroller = StartSmoothScroller(this)
            scroller.targetPosition = scrollPos
            findViewById<RecyclerView>(R.id.contentView)?.layoutManager?.startSmoothScroll(scroller)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getQuestionListData() {
        // Each branch below, on success and on failure, calls closeLoader, so the loader is closed
        // on every path.
        showLoader()
        // The request is built from the values initView read from the intent, along with the
        // logged-in user's id.
        val request = CptMatchQuestionRequest(UserManager.getInstance().longUserId, matchId, round, scene)
        CptGameApiImpl.getCptGameApi().getMatchQuestionListData(request, object : AbstractOnApiListener<List<MatchResultInfoResponse>>() {
            override fun onSuccess(data: List<MatchResultInfoResponse>?) {
                // The explicit null check lets Kotlin smart-cast data to a non-null list for the
                // assignment below.
                if (!Utils.isListEmpty(data) && data != null) {
                    pkQuestionInfoBeanList = data
                    findViewById<ImageView>(R.id.iv_open_number).visibility = View.VISIBLE
                    val mergeQuestionId: MutableList<String> = ArrayList()
                    // index counts every entry, including ones that match neither branch.
                    // questionIndex is therefore the position in the full list: [tag, question,
                    // question] gives 0, 1, 2.
                    var index = 0
                    for (mutipleEntityBean in pkQuestionInfoBeanList) {
                        val questionBeans = mutipleEntityBean.tagCode
                        val questionId = mutipleEntityBean.questionId
                        // An entry with a tagCode but no questionId is a tag row. One with a
                        // questionId but no tagCode is a question row. Entries with both or
                        // neither get no layoutType or questionIndex.
                        if (!TextUtils.isEmpty(questionBeans) && TextUtils.isEmpty(questionId)) {
                            mutipleEntityBean.layoutType = 1
                            mutipleEntityBean.questionIndex = index
                        } else if (TextUtils.isEmpty(questionBeans) && !TextUtils.isEmpty(questionId)) {
                            mergeQuestionId.add(questionId)
                            mutipleEntityBean.layoutType = 2
                            mutipleEntityBean.questionIndex = index
                        }
                        index++
                    }
                    // The content fetch runs only when at least one question row exists. Otherwise
                    // the list completes at once.
                    if (!Utils.isListEmpty(mergeQuestionId)) {
                        QuestionManager.getInstance().getMergeQuestion(mergeQuestionId, object :
                            QuestionManager.QuestionCallBack {
                            override fun success(dataSource: DataSource<*>?) {
                                closeLoader()
                                // Each question row is matched by id against mModel. If the lookup
                                // returns null, the row keeps an unset questionBean and the dialog
                                // will skip it later.
                                for (mutipleEntityBean in pkQuestionInfoBeanList) {
                                    if (mutipleEntityBean.layoutType == 2) {
                                        val questionBean = mModel.queryByQuestionId(mutipleEntityBean.questionId)
                                        if (questionBean != null) {
                                            questionBean.hasMicroLecture = mutipleEntityBean.lesson
                                            mutipleEntityBean.questionBean = questionBean
                                            val tagRelationBeans =
                                                mModel.loadTagListByQuestionId(mutipleEntityBean.questionId)
                                            questionBean.tagRelationBeans = tagRelationBeans
                                            // The displayed number is one-based: questionIndex 1
                                            // shows as 2, and a null index shows as 1.
                                            questionBean.index = (mutipleEntityBean.questionIndex?:0) + 1
                                            //需要特殊处理
                                            val studentBean = StudentQuestionBean()

                                            // For an entry with homeExit set to true, the
                                            // recovered answers each get proofreadResult 2 and are
                                            // stored as JSON. If recovery yields nothing, the raw
                                            // studentAnswer is used, as it is for every other
                                            // entry.
                                            if (mutipleEntityBean.homeExit!=null && mutipleEntityBean.homeExit!!) {
                                                val recoverStudent = TopicUtil.getRecoverStudentAnswerData(mutipleEntityBean.studentAnswer)
                                                if (!recoverStudent.isNullOrEmpty()) {
                                                    recoverStudent.forEach {
                                                        it.proofreadResult = 2
                                                    }
                                                    val recoverToString = JsonUtil.toJsonString(recoverStudent)
                                                    studentBean.studentAnswer = recoverToString
                                                } else {
                                                    studentBean.studentAnswer = mutipleEntityBean.studentAnswer
                                                }
                                            } else {
                                                studentBean.studentAnswer = mutipleEntityBean.studentAnswer
                                            }
                                            questionBean.studentQuestionBean = studentBean
                                        }
                                    }
                                }
                                // The list is submitted only after all question rows have been
                                // enriched, so the adapter sees the filled questionBean values.
                                refreshController.refreshComplete(pkQuestionInfoBeanList)
                            }

                            // A failed content fetch marks the whole refresh as failed, even
                            // though the entry list itself loaded.
                            override fun failed(dataSource: DataSource<*>?, requestFailBean: RequestFailBean?) {
                                closeLoader()
                                refreshController.refreshError(Exception())
                                Utils.httpFailed(this@CptQuestionListActivity, requestFailBean)
                            }

                            // This path closes the loader and marks the refresh as failed.
                            override fun exception(msg: String?) {
                                closeLoader()
                                refreshController.refreshError(Exception(msg))
                                msg?.let { showToast(it) }
                            }
                        })
                    } else {
                        closeLoader()
                        refreshController.refreshComplete(pkQuestionInfoBeanList)
                    }
                } else {
                    // The old pkQuestionInfoBeanList is kept, but the button that opens the number
                    // pop window is hidden. The controller receives an empty list, so it can show
                    // the EmptyView set in initView.
                    closeLoader()
                    findViewById<ImageView>(R.id.iv_open_number).visibility = View.GONE
                    refreshController.refreshComplete(mutableListOf<MatchResultInfoResponse>())
                }
            }

            // A failed list request ends the same way as a failed content fetch: the loader
            // closes, the refresh is marked as an error and the failure is reported.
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

    /**
     * Detaches the API handler and stops any audio started by spoken-word clicks, so neither
     * outlives the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        api?.detach()
        SoundManager.getInstance().stopAll()
    }

    override fun request(req: SendMessageToXH.Req) {
        // The request is sent first and then stored, so onResponse can reach it through req.
        api?.request(req)
        this.req = req
    }

    override fun onRequest(request: BaseRequest) {
        LogUtils.d("onRequest", JsonUtil.toJsonString(request))
    }

    override fun onResponse(response: BaseResponse) {
        // Error code -3 hands the stored request to AppRouter.toArespuncOld. Every other code,
        // whatever its value, shows errorStr as a toast. The response is logged in both cases.
        when (response.errorCode) {
            -3 -> {
                AppRouter.toArespuncOld(this, req)
            }

            else -> {
                showToast(response.errorStr)
            }
        }
        LogUtils.d("onResponse", JsonUtil.toJsonString(response))
    }

    override fun getLayoutId(): Int {
        // The layout comes from the math module's R, not the biology R imported above.
        return com.xh.abrustu.math.R.layout.activity_cpt_question
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }


}
