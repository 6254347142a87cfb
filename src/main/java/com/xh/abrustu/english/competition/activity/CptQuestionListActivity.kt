/*
 * Shows the questions of one competition match round, using the match id, round and scene taken
 * from the launching intent. A refresh asks the competition API for the round's entries and marks
 * each one as a label row (layoutType 1) or a question row (layoutType 2). It then fetches merged
 * question content for the question rows through QuestionManager, reads each question back from
 * the local TopicListModel with the student's answer attached, and hands the list to the refresh
 * controller. Adapter child clicks play a sound, open a micro-lecture, or show a
 * question-and-answer dialog, and a number popup scrolls the list to a chosen entry. It also acts
 * as the IXHAPI event handler, forwarding requests and reacting to their responses.
 */
package com.xh.abrustu.english.competition.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.english.AppRouter
import com.xh.abrustu.english.R
import com.xh.abrustu.english.competition.adapter.CptQuestionListAdapter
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
 * Loading only starts from the refresh listener set in initListener, so initView must have run
 * first: it creates mModel, the popup and api.
 */
class CptQuestionListActivity : BaseRefreshRecyclerControllerActivity<MatchResultInfoResponse>() , ISendRequest,IXHAPIEventHandler {
    /**
     * These three keep their defaults unless initView finds the matching extras; they are sent
     * as-is in every CptMatchQuestionRequest.
     */
    private var matchId : String = ""
    private var round : Int = 0
    private var scene : Int = 1
    private var pkQuestionListAdapter : CptQuestionListAdapter? = null
    private var api : IXHAPI? = null
    /**
     * Set by request() and passed on by onResponse when the error code is -3; it stays null if no
     * request has been sent yet.
     */
    private var req: SendMessageToXH.Req? = null
    /**
     * Used only inside the merge-success callback to read questions and tag lists that
     * QuestionManager has just fetched.
     */
    lateinit var mModel : TopicListModel
    private lateinit var questionNumberPopWindow : CptQuestionNumberPopWindow

    /**
     * Replaced on each non-empty successful load; the number popup and the question-and-answer
     * grouping both read this list rather than the adapter.
     */
    var pkQuestionInfoBeanList  : List<MatchResultInfoResponse> = ArrayList()

    override fun getLayoutId(): Int {
        return com.xh.abrustu.math.R.layout.activity_cpt_question
    }

    /**
     * The adapter is kept in a field so initListener can attach the child click listener; if the
     * field is still null there, the listener is silently not set.
     */
    override fun createAdapter(): IListAdapter<MatchResultInfoResponse> {
        pkQuestionListAdapter = CptQuestionListAdapter(context)
        return pkQuestionListAdapter as CptQuestionListAdapter
    }

    /**
     * setIntent comes first so handleIntent passes the new intent to api. matchId, round and scene
     * are not re-read here; only initView reads them.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent()
    }

    /**
     * If api has not been created yet, nothing happens; any exception from the SDK is printed and
     * swallowed.
     */
    private fun handleIntent() {
        try {
            api?.handleIntent(intent,this)
        } catch (e : Exception) {
            e.printStackTrace()
        }
    }

    override fun initView() {
        super.initView()
        // Both extras must be present; if only one of them is there, matchId and round both keep
        // their defaults.
        if (intent.hasExtra("matchId") && intent.hasExtra("roundNum")) {
            matchId = intent.getStringExtra("matchId")
            round = intent.getIntExtra("roundNum",0)
        }
        if (intent.hasExtra("nowScene")) {
            scene = intent.getIntExtra("nowScene",1)
        }

        mModel = TopicListModel("",0)

        questionNumberPopWindow = CptQuestionNumberPopWindow()

        // The refresh controller's content view is assumed to be a RecyclerView; the cast throws
        // otherwise.
        val layoutManager = LinearLayoutManager(context)
        (refreshController.contentView as RecyclerView).layoutManager = layoutManager
        refreshController.setEmptyView(EmptyView(this))

        // Registering this activity as the event handler is what routes SDK callbacks to onRequest
        // and onResponse.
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

        // Child clicks are told apart by type code: 1 plays the item as a sound key, 3 opens the
        // micro-lecture for a QuestionBean, and 14 shows the answer dialog. Any other type is
        // ignored.
        pkQuestionListAdapter?.setOnItemChildViewClickListener { view, _, type, item ->
            when (type) {
                1 -> {
                    SoundManager.getInstance().startPlaySound("DEFAULT_SPELL_WORDS",item as String ,object : OnJump2DoExercisePageListener {
                        override fun onShowProgress() {
                            showLoader()
                        }

                        override fun onHideProgress() {
                            closeLoader()
                        }

                    })
                }
                3 -> {
                    if (item is QuestionBean) {
                        val id = item.questionId
                        onLectureClick(id, view)
                    }
                }
                // The dialog always receives the clicked question plus related questions from the
                // loaded list. Example: clicking son S whose parent is P gives [P, S]. Clicking
                // parent P with sonQuestionIds "S1,S2" gives [P, S1, S2], with sons in list order.
                // Rows without a questionBean are skipped.
                14 -> {
                    if (item is QuestionBean) {
                        val dialog = QuestionAndAnswerDialog()
                        val listF = arrayListOf<QuestionBean>()
                        listF.add(item)
                        val isSonQuestion = TopicUtil.isSonQuestion(item)
                        val hasSon = !TextUtils.isEmpty(item.sonQuestionIds)
                        if (isSonQuestion || hasSon) {
                            val pSize = pkQuestionInfoBeanList.size
                            val parentId = item.parentQuestionId
                            val sonIds = item.sonQuestionIds
                            for (i in 0 until pSize) {
                                val bean = pkQuestionInfoBeanList[i].questionBean
                                if (bean != null) {
                                    if (isSonQuestion && bean.questionId == parentId) {
                                        listF.add(0, bean)
                                    } else {
                                        if (hasSon) {
                                            val sId = bean.questionId
                                            // Son ids are split on commas and compared exactly,
                                            // without trimming, so only exact id matches are
                                            // added.
                                            if (sonIds.split(",").contains(sId)) {
                                                listF.add(bean)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        dialog.setDatas(listF)
                        dialog.show(supportFragmentManager)
                    }
                }
            }

        }
        findViewById<ImageView>(R.id.iv_back).setOnTouchListener(OnImageViewTouchListener.getInstance())
        // The popup opens only after a non-empty load, anchored under the title bar.
        findViewById<ImageView>(R.id.iv_open_number).shakeClickNoMsg {
            if (!Utils.isListEmpty(pkQuestionInfoBeanList)) {
                questionNumberPopWindow.showQuestionNumber(this, findViewById<RelativeLayout>(R.id.title_bar),pkQuestionInfoBeanList)
            }
        }

        // The popup reports a position in pkQuestionInfoBeanList; updatePos scrolls the
        // RecyclerView to that same index.
        questionNumberPopWindow.setOnChildViewClickListener { _, position, _ ->
            updatePos(position)
        }
    }

    /**
     * The question id reaches MicroLectureDialog through its arguments bundle. When the user picks
     * a lecture, its file is downloaded first, and the player is started with the URL returned by
     * the download. A failed download only shows a toast.
     */
    private fun onLectureClick(id: String, view: View?) {
        val lectureDialog = MicroLectureDialog()
        val bundle = Bundle()
        bundle.putString("KEY_QUESTION_ID", id)
        lectureDialog.arguments = bundle
        lectureDialog.show(supportFragmentManager, "micro_lecture")
        lectureDialog.setOnLectureClickCallback(object : MicroLectureDialog.OnLectureClickCallback {
            override fun onMicroLectureClick(url: String, id: String) {
                val downloadManager = ResourceDownloadManager()
                downloadManager.downLectureFile(url, object : ResourceDownloadManager.OnDownLectureFileListener {
                    override fun onDownloadFinish(lectureFileUrl: String) {
                        Utils.startLecturePlayer(lectureFileUrl, id, 1, this@CptQuestionListActivity)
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
     * Smooth-scrolls to scrollPos. If the view or layout manager is missing, nothing happens, and
     * exceptions are printed and swallowed.
     */
    private fun updatePos(scrollPos : Int) {
        try {
            val scroller = StartSmoothScroller(this)
            scroller.targetPosition = scrollPos
            findViewById<RecyclerView>(R.id.contentView)?.layoutManager?.startSmoothScroll(scroller)
        } catch (e : Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Each path below ends by closing the loader and calling either refreshComplete or
     * refreshError, so the loader shown here is never left open.
     */
    private fun  getQuestionListData() {
        showLoader()
        val m = CptMatchQuestionRequest(UserManager.getInstance().longUserId,matchId,round,scene)
        CptGameApiImpl.getCptGameApi().getMatchQuestionListData(m,object : AbstractOnApiListener<MutableList<MatchResultInfoResponse>>() {
            override fun onSuccess(data: MutableList<MatchResultInfoResponse>?) {
                    // An empty or null result skips this block and falls through to hiding the
                    // number button and completing with an empty list.
                    if(!Utils.isListEmpty(data) && data != null) {
                        data.let {
                            pkQuestionInfoBeanList = it
                            findViewById<ImageView>(R.id.iv_open_number).visibility = View.VISIBLE
                            val questionIds = arrayListOf<String>()
                            var pos = 0
                            // A row with a tag and no question id becomes a label (1); a row with
                            // a question id and no tag becomes a question (2). A row with both or
                            // neither keeps its layoutType and is not fetched. questionIndex
                            // counts every row, labels included.
                            for (bean in pkQuestionInfoBeanList) {
                                val label = bean.tagCode
                                val questionId = bean.questionId
                                if (!TextUtils.isEmpty(label) && TextUtils.isEmpty(questionId)) {
                                    bean.layoutType = 1
                                    bean.questionIndex = pos
                                } else {
                                    if (TextUtils.isEmpty(label) && !TextUtils.isEmpty(questionId)) {
                                        questionIds.add(questionId)
                                        bean.layoutType = 2
                                        bean.questionIndex = pos
                                    }
                                }
                                pos += 1
                            }
                            // With no question rows, nothing needs fetching, so the list is
                            // completed as classified.
                            if (!Utils.isListEmpty(questionIds)) {
                                QuestionManager.getInstance().getMergeQuestion(questionIds, object : QuestionManager.QuestionCallBack {
                                    override fun exception(msg: String?){
                                        closeLoader()
                                        refreshController.refreshError(Exception(msg))
                                        msg?.let { showToast(it) }
                                    }

                                    override fun failed(dataSource: DataSource<*>?, httpStatus: RequestFailBean?){
                                        closeLoader()
                                        refreshController.refreshError(Exception())
                                        Utils.httpFailed(this@CptQuestionListActivity, httpStatus)
                                    }

                                    // Each question row looks up its question in the local model;
                                    // a row whose question is not found is skipped and keeps no
                                    // questionBean. The shown number is questionIndex + 1, so for
                                    // [label, q1] q1 is numbered 2.
                                    override fun success(dataSource: DataSource<*>?){
                                        closeLoader()
                                        for (bean in pkQuestionInfoBeanList) {
                                            if (bean.layoutType == 2) {
                                                val id = bean.questionId
                                                val questionBean = mModel.queryByQuestionId(id)
                                                if (questionBean == null) continue
                                                questionBean.hasMicroLecture = bean.lesson
                                                bean.questionBean = questionBean
                                                questionBean.tagRelationBeans = mModel.loadTagListByQuestionId(id)
                                                questionBean.index = bean.questionIndex + 1
                                                val studentQuestionBean = StudentQuestionBean()
                                                // Only when homeExit is true is the stored answer
                                                // recovered and re-serialized with every entry's
                                                // proofreadResult set to 2. If recovery yields
                                                // nothing, or homeExit is false or null, the raw
                                                // studentAnswer is used.
                                                val homeEx = bean.homeExit
                                                if (homeEx != null) {
                                                    if (homeEx) {
                                                        val qtResultEntityList = TopicUtil.getRecoverStudentAnswerData(bean.studentAnswer)

                                                        if (!Utils.isListEmpty(qtResultEntityList)) {
                                                            for (rlt in qtResultEntityList) {
                                                                rlt.proofreadResult = 2
                                                            }
                                                            studentQuestionBean.studentAnswer = JsonUtil.toJsonString(qtResultEntityList)
                                                        } else {
                                                            studentQuestionBean.studentAnswer = bean.studentAnswer
                                                        }
                                                    } else {
                                                        studentQuestionBean.studentAnswer = bean.studentAnswer
                                                    }
                                                } else {
                                                    studentQuestionBean.studentAnswer = bean.studentAnswer
                                                }
                                                questionBean.studentQuestionBean = studentQuestionBean
                                            }
                                        }
                                        refreshController.refreshComplete(pkQuestionInfoBeanList)
                                    }

                                })
                            } else {
                                closeLoader()
                                refreshController.refreshComplete(pkQuestionInfoBeanList)
                            }
                        }
                        // Returning here keeps the empty-result handling below from running after
                        // a non-empty load.
                        return
                    }
                    closeLoader()
                    findViewById<ImageView>(R.id.iv_open_number).visibility = View.GONE
                    refreshController.refreshComplete(ArrayList())
            }

            // A failed request reports a generic refresh error and leaves pkQuestionInfoBeanList
            // and the number button as they were.
            override fun onError(e: RequestFailBean?) {
                closeLoader()
                refreshController.refreshError(Exception())
                Utils.httpFailed(this@CptQuestionListActivity,e)
            }
        })

    }

    override fun initData() {
        super.initData()
    }

    /**
     * Detaching api stops SDK callbacks to this finished activity, and stopAll ends any sound
     * started by a type-1 click.
     */
    override fun onDestroy() {
        super.onDestroy()
        api?.detach()
        SoundManager.getInstance().stopAll()
    }

    /**
     * The request is remembered so that a -3 response can pass it to AppRouter.toArespuncOld.
     */
    override fun request(req: SendMessageToXH.Req) {
        api?.request(req)
        this.req = req
    }

    override fun onRequest(request: BaseRequest) {
        LogUtils.d("onRequest", JsonUtil.toJsonString(request))
    }

    /**
     * Error code -3 passes the last stored request, which may be null, to AppRouter.toArespuncOld;
     * any other code shows errorStr as a toast. The response is logged in both cases.
     */
    override fun onResponse(response: BaseResponse) {
        if (-3 == response.errorCode) {
            AppRouter.toArespuncOld(this,req)
        } else {
            showToast(response.errorStr)
        }
        LogUtils.d("onResponse", JsonUtil.toJsonString(response))
    }

    /**
     * Each window focus change is reported to AppMethodBeat along with this activity.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this,hasFocus)
    }
}
