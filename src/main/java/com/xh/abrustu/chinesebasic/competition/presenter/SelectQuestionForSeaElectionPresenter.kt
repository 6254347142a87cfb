/*
 * Runs the gate checks and network steps that come before a sea-election match exercise for one
 * book, then opens the exercise screen. selectQuestion stores the activity and listener and hooks
 * a detach listener. It then goes through platform control and the local gates in syncChecks:
 * force update, usable time, mistake cooldown, status-1 rows and rows with status 2 to 4. After
 * that come the book config, the remote question draw, the question content fetch and finally
 * startDoExerciseActivity. mActivity and mListener are the shared state; async callbacks return
 * early once mActivity is null, and most early exits call onHideProgress to close the caller's
 * progress UI.
 */
package com.xh.abrustu.chinesebasic.competition.presenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.google.gson.JsonNull
import com.google.gson.JsonParser
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chinesebasic.competition.bean.BookInfo
import com.xh.abrustu.math.main.callback.GetKnowledgeTreeConfigCallback
import com.xh.abrustu.math.main.callback.GetTeatchIdsCallback
import com.xh.abrustu.greendao.StudentEnglishGameBeanDao
import com.xh.abrustu.greendao.StudentGameBeanDao
import com.xh.abrutchrank.R
import com.xh.common.base.AppManager
import com.xh.common.base.XHApplication
import com.xh.common.bean.MatchContinuousMistakeRecord
import com.xh.common.constants.AppStatusCode
import com.xh.common.db.DBUtil
import com.xh.common.db.tableBean.StudentEnglishGameBean
import com.xh.common.db.tableBean.StudentGameBean
import com.xh.common.doexercise.model.impl.SelectEnglishQuestionJudgeModel
import com.xh.common.doexercise.model.impl.SelectQuestionJudgeModel
import com.xh.common.doexercise.ui.impl.DoAncientExerciseActivity
import com.xh.common.doexercise.ui.impl.DoExerciseActivity
import com.xh.common.doexercise.ui.impl.KnowledgeGraphContinuousMistakeActivity
import com.xh.common.http.RequestCallBack
import com.xh.common.http.RequestFailBean
import com.xh.common.http.requests.ConfigManagerRequest
import com.xh.common.http.requests.GameManagerRequest
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.managers.PaperDBManager
import com.xh.common.module.AppModuleFractory
import com.xh.common.questionmanager.DataSource
import com.xh.common.questionmanager.QuestionManager
import com.xh.common.rules.ScoreLevelRule
import com.xh.common.science.DoExerciseScienceActivity
import com.xh.common.util.BookUtil
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.EventBusUtil
import com.xh.common.util.EventMsg
import com.xh.common.util.PreferenceUtil
import com.xh.common.util.StringUtils
import com.xh.common.util.Utils
import com.xh.common.widget.SelectQuestionJudgeDialog
import com.xuehai.service.control.ControlDialog
import com.xuehai.service.control.ControlServer
import io.reactivex.disposables.Disposable

/**
 * bookInfo supplies the id, type, subject, name and questionPattern, and matchId scopes every
 * local query and the remote draw. correctRate is only forwarded as an intent extra. wrongRest
 * turns on the mistake cooldown gate and is forwarded as well.
 */
class SelectQuestionForSeaElectionPresenter(val bookInfo: BookInfo,
                                            val matchId: String,
                                            val correctRate: Int,
                                            val wrongRest: Boolean) {
    companion object {
        /**
         * The draw response's code field must equal this to go on to saving questions; any other
         * code shows an error dialog built from that code.
         */
        const val CODE_SELECT_QUESTION_SUCCESS = 0
    }

    private val bookId = bookInfo.bookId
    /**
     * A null type or subject falls back to 0, so the BookUtil checks and the intent extras always
     * get an Int.
     */
    private val bookType = bookInfo.type ?: 0
    private val subjectId = bookInfo.subjectId ?: 0
    private var disposable: Disposable? = null
    private var mListener: SelectQuestionListener? = null
    private var mActivity: Activity? = null

    fun selectQuestion(activity: Activity, listener: SelectQuestionListener) {
        // When Utils reports a fast repeat for this key, the call returns before the stored
        // activity, listener or progress state change.
        if (Utils.isFastDoubleClickForSecond("sea_select_questions")) return
        this.mListener = listener
        this.mActivity = activity
        // This must run before any async step, so that a detach during a request clears mActivity
        // and the pending callbacks stop.
        setDetachListener()
        mListener?.onShowProgress()
        checkPlatformControl()
    }

    /**
     * When the activity's decor view detaches, any live disposable is disposed. The one attach
     * listener is added at most once to each decor view.
     */
    private fun setDetachListener() {
        mActivity?.window?.decorView?.removeOnAttachStateChangeListener(detachListener)
        mActivity?.window?.decorView?.addOnAttachStateChangeListener(detachListener)
    }

    private val detachListener = object : View.OnAttachStateChangeListener {
        override fun onViewDetachedFromWindow(v: View) {
            // References are cleared only when the detached view is the current activity's decor
            // view. A view left over from an earlier call to selectQuestion does not drop the
            // newer activity and listener.
            if (mActivity?.window?.decorView === v) {
                mActivity = null
                mListener = null
            }
            if (disposable != null && !disposable!!.isDisposed) {
                disposable?.dispose()
            }
        }

        override fun onViewAttachedToWindow(v: View) {
        }
    }

    private fun checkPlatformControl() {
        // When checkControlAndShow returns true, progress is hidden here and the flow resumes only
        // if the dialog callback's onSure runs. onSure shows progress again before calling
        // syncChecks; onExit exits the whole app.
        if (!ControlServer.getInstance().checkControlAndShow(mActivity!!, XHApplication.sPackageName,
                        object : ControlDialog.ControlCallBack {
                            override fun onSure() {
                                mListener?.onShowProgress()
                                syncChecks()
                            }

                            override fun onExit() {
                                mListener?.onHideProgress()
                                AppManager.getAppManager().appExit()
                            }
                        })) {
            syncChecks()
        } else {
            mListener?.onHideProgress()
        }
    }

    /**
     * These gates run synchronously in this order and the first failure ends the flow. Only when
     * all pass does the flow reach the config and network steps.
     */
    private fun syncChecks() {
        if (Utils.isForceUpdate(mActivity)) {
            mListener?.onHideProgress()
            return
        }

        if (!Utils.checkIfInUsableTimePeriod(mActivity)) {
            mListener?.onHideProgress()
            return
        }

        if (wrongRest && !checkContinuousMistakes()) {
            mListener?.onHideProgress()
            return
        }

        if (!checkNotFinishedGames()) {
            mListener?.onHideProgress()
            return
        }

        if (!checkNotUploadGames()) {
            mListener?.onHideProgress()
            return
        }

        checkBookConfig()
    }

    private fun checkContinuousMistakes(): Boolean {
        // The key uses bookInfo.subjectId, not the defaulted subjectId field, so a null subject
        // gives a key such as "m1_null" for match m1. No stored record means no cooldown.
        val recordKey = "${matchId}_${bookInfo.subjectId}"
        val mistakeRecord = PaperDBManager.getMatchContinuousMistake()[recordKey]
                ?: return true
        // The cooldown window is five minutes after the recorded mistake. For a mistakeTime of
        // 1,000,000 ms, the limit is 1,300,000. A current time of 1,100,000 blocks; 1,300,000 or
        // later, or any time not after mistakeTime, passes.
        val nextMistakeTime = mistakeRecord.mistakeTime + 5 * 60 * 1000

        val currentTime = System.currentTimeMillis()
        if (currentTime > mistakeRecord.mistakeTime && currentTime < nextMistakeTime) {
            // Science and knowledge books get the full mistake screen, and other types get a
            // countdown dialog. Both return false so syncChecks stops.
            if (BookUtil.isScience(bookType) || BookUtil.isKnowledge(bookType)) {
                startContinuousMistakeActivity(mistakeRecord.mistakeCount, nextMistakeTime, mistakeRecord.gameId)
            } else {
                val title = StringUtils.loadStringRes(R.string.do_exercise_title_can_not_do_exercise)
                val tips = StringUtils.loadStringRes(R.string.judge_sure_btn_energy_enough)
                SelectQuestionJudgeDialog.showCustomCenterDialogWithCountdownTimeMessage(
                        mActivity, title, nextMistakeTime, bookId, tips, null)
            }
            return false
        }

        return true
    }

    private fun startContinuousMistakeActivity(mistakeNum: Int, limitTime: Long, primaryId: Long) {
        if (mActivity == null) return
        val intent = Intent(mActivity, KnowledgeGraphContinuousMistakeActivity::class.java)
        val bundle = Bundle()
        // Game type 5 matches the value startDoExerciseActivity sends. limitTime is the cooldown
        // end computed in checkContinuousMistakes.
        bundle.putLong("KEY_GAME_ID", primaryId)
        bundle.putString("KEY_BOOK_ID", bookId)
        bundle.putString("KEY_BOOK_NAME", bookInfo.bookName)
        bundle.putInt("KEY_MISTAKE_NUM", mistakeNum)
        bundle.putLong("KEY_CONTINUOUS_MISTAKE", limitTime)
        bundle.putInt("KEY_GAME_TYPE", 5)
        bundle.putInt("KEY_SUBJECT_ID", subjectId)
        bundle.putBoolean("KEY_HOMEWORK_WRONG", wrongRest)
        intent.putExtras(bundle)
        mActivity!!.startActivity(intent)
    }

    private fun checkNotFinishedGames(): Boolean {
        val notFinishedGame = queryNotFinishGame()
        if (notFinishedGame != null) {
            // A status-1 row for this same book resumes straight into the exercise screen. A row
            // for another book asks the user first, and confirming hands that book's id to the
            // listener. Either way the method returns false and syncChecks ends the chain.
            when (notFinishedGame.bookId) {
                (bookId) -> {
                    startDoExerciseActivity()
                }
                else -> {
                    val notFinishedMatchMessage = notFinishedGame.bookName + "还有未完成局，是否现在继续做？"
                    SelectQuestionJudgeDialog.showCustomCenterDialog(mActivity, "", notFinishedMatchMessage,
                            "确定") { _, _ ->
                        mListener?.onChangeBookAnswerQuestion(notFinishedGame.bookId)
                    }
                }
            }
        }

        return notFinishedGame == null
    }

    private fun queryNotFinishGame(): StudentGameBean? {
        // The StudentGameBean table is searched first for a status-1 row of this match. The
        // English table is queried only when that finds none, and its row is converted to
        // StudentGameBean so the caller handles one type.
        val queryExistOne = DBUtil.getStudentGameTable().queryBuilder()
                .where(StudentGameBeanDao.Properties.MatchId.eq(matchId),
                        StudentGameBeanDao.Properties.Status.eq(1))
                .limit(1)
                .unique()

        if (queryExistOne != null) {
            return queryExistOne
        }

        return StudentEnglishGameBean.toStudentGameBean(DBUtil.getStudentEnglishGameTable().queryBuilder()
                .where(StudentEnglishGameBeanDao.Properties.MatchId.eq(matchId),
                        StudentEnglishGameBeanDao.Properties.Status.eq(1))
                .limit(1)
                .unique())
    }

    private fun checkNotUploadGames(): Boolean {
        // The status 2, 3 and 4 rows for this match are counted across both tables, and the Long
        // sum is compared with 0L. A single such row in either table blocks the flow and shows the
        // upload dialog.
        val notUploadCount = DBUtil.getStudentGameTable().queryBuilder()
                .where(StudentGameBeanDao.Properties.MatchId.eq(matchId),
                        StudentGameBeanDao.Properties.Status.`in`(2, 3, 4))
                .buildCount().count() + DBUtil.getStudentEnglishGameTable().queryBuilder()
                .where(StudentEnglishGameBeanDao.Properties.MatchId.eq(matchId),
                        StudentEnglishGameBeanDao.Properties.Status.`in`(2, 3, 4))
                .buildCount().count()

        if (notUploadCount > 0) {
            showExistNotUploadGameDialog()
        }

        return notUploadCount == 0L
    }

    private fun showExistNotUploadGameDialog() {
        if (mActivity == null) return
        val title = StringUtils.loadStringRes(R.string.has_not_yet_upload_game)
        val msg = StringUtils.loadStringRes(R.string.has_not_yet_upload_game_msg)
        val sureText = StringUtils.loadStringRes(R.string.go_to_upload)
        // Confirming opens the referee module's not-yet-uploaded screen with the current activity.
        SelectQuestionJudgeDialog.showCustomDialog(mActivity, title, msg, sureText) { _, _ ->
            AppModuleFractory.getRefereeAreaModule().turnToNotYetUploadActivity(mActivity, true)
        }
    }

    private fun judgeBookConfigExist(): Boolean {
        // A config already stored locally for this book skips the network config request.
        return ScoreLevelRule.getRenewStudentBookConfig(bookId) != null
    }

    private fun checkBookConfig() {
        if (!judgeBookConfigExist()) {
            getConfigInfo()
        } else {
            getRemoteQuestions()
        }
    }

    private fun getConfigInfo() {
        // The response is stored through PreferenceUtil and the two tree and teacher callbacks
        // before the book config is checked again. Empty data or any parse exception shows the
        // config-failed dialog instead.
        ConfigManagerRequest.getConfigInfoV3(object : RequestCallBack.HttpCallBack {
            override fun success(data: String) {
                if (mActivity == null) return
                if (TextUtils.isEmpty(data)) {
                    showGetBookConfigFailedDialog()
                    return
                }
                val jsonParser = JsonParser()
                try {
                    PreferenceUtil.exeNetGetConfigInfoIml(data, jsonParser)
                    val jsonObject = jsonParser.parse(data).asJsonObject
                    // Keys that are present and not JSON null are passed on as raw JSON text;
                    // absent keys leave those stores untouched.
                    if (jsonObject.has("dynamicConfigResponse") && jsonObject.get("dynamicConfigResponse") !is JsonNull) {
                        GetKnowledgeTreeConfigCallback(null).success(jsonObject.get("dynamicConfigResponse").toString())
                    }
                    if (jsonObject.has("teacherIds") && jsonObject.get("teacherIds") !is JsonNull) {
                        GetTeatchIdsCallback(null).success(jsonObject.get("teacherIds").toString())
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    showGetBookConfigFailedDialog()
                    return
                }

                // The check is repeated because a successful response may still carry no config
                // for this book, and then the flow ends with a dialog.
                if (judgeBookConfigExist()) {
                    getRemoteQuestions()
                } else {
                    showGetBookConfigFailedDialog()
                }
            }

            override fun failed(error: RequestFailBean) {
                if (mActivity == null) return
                mListener?.onHideProgress()
                Utils.httpFailed(mActivity, error)
            }
        })
    }

    /**
     * This ends the flow: progress is hidden, and the dialog's button does nothing beyond
     * dismissing.
     */
    private fun showGetBookConfigFailedDialog() {
        mListener?.onHideProgress()
        val title = StringUtils.loadStringRes(R.string.do_exercise_title_book_config_exist)
        val info = StringUtils.loadStringRes(R.string.do_exercise_info_book_config_exist)
        val pos = StringUtils.loadStringRes(R.string.do_exercise_ok_I_know)

        SelectQuestionJudgeDialog.showCustomDialog(mActivity, title, info, pos) { _, _ -> }
    }

    private fun getRemoteQuestions() {
        GameManagerRequest.selectQuestionForSeaElectionMatch(matchId, bookId,
                object : AbstractOnApiListener<String>() {
                    override fun onSuccess(data: String?) {
                        if (mActivity == null) return
                        // A null or empty body ends the flow with a toast, so parseContent always
                        // gets non-empty text.
                        if (data.isNullOrEmpty()) {
                            mListener?.onHideProgress()
                            CustomToastUtil.showErrorToast("抽题内容为空")
                            return
                        }
                        parseContent(data)
                    }

                    override fun onError(error: RequestFailBean) {
                        if (mActivity == null) return
                        mListener?.onHideProgress()
                        Utils.httpFailed(mActivity, error)
                    }
                })
    }

    /**
     * The code, bookType and message fields must all be present; a missing field or bad JSON
     * throws and ends the flow with a toast. The local bookType shadows the class field and only
     * steers parseQuestionAndSave.
     */
    private fun parseContent(data: String) {
        var message = ""
        var code = -1
        var bookType = -1
        try {
            val jsonParseObject = JsonParser().parse(data).asJsonObject
            code = jsonParseObject.get("code").asInt
            bookType = jsonParseObject.get("bookType").asInt
            message = jsonParseObject.get("message").asString
        } catch (exception: java.lang.Exception) {
            CustomToastUtil.showErrorToast("抽题数据格式异常")
            mListener?.onHideProgress()
            return
        }

        if (code == CODE_SELECT_QUESTION_SUCCESS) {
            parseQuestionAndSave(bookType, data)
        } else { //抽题失败, 提示错误弹窗
            mListener?.onHideProgress()
            SelectQuestionJudgeDialog.showCustomNoCancelDialog(mActivity, AppStatusCode.getDialogTitle(code), message,
                    AppStatusCode.getDialogCancelText(mActivity, code)) { _, _ ->
                if (code == 102) {
                    EventBusUtil.sendMsg(EventMsg("EVENT_JUMP_TO_HOME_WORK"))
                }
            }
        }
    }

    private fun parseQuestionAndSave(bookType: Int, data: String) {
        // Types 1 and 3 go to SelectQuestionJudgeModel and types 2 and 5 go to the English model.
        // Each model saves the drawn questions and returns their ids. Any other type, for example
        // 4, gives null and ends the flow with a toast.
        val questionList: List<String>? = when (bookType) {
            1, 3 -> {
                SelectQuestionJudgeModel().saveSeaElectionMatchQuestions(data, bookType, bookId)
            }
            2, 5 -> {
                SelectEnglishQuestionJudgeModel().saveSeaElectionMatchQuestions(data, bookType, bookId)
            }
            else -> {
                null
            }
        }

        if (questionList.isNullOrEmpty()) {
            mListener?.onHideProgress()
            CustomToastUtil.showErrorToast("未获取到抽题数据")
            return
        }

        getQuestionContentFromServer(questionList)
    }

    private fun getQuestionContentFromServer(questionIds: List<String>) {
        // Content for all drawn ids is fetched before the screen opens, so the exercise starts
        // with its questions loaded. Both failure paths only hide progress and toast.
        QuestionManager.getInstance().getMergeQuestion(questionIds, object : QuestionManager.QuestionCallBack {
            override fun success(dataSource: DataSource<*>) {
                startDoExerciseActivity()
            }

            override fun exception(msg: String) {
                mListener?.onHideProgress()
                CustomToastUtil.showErrorToast("获取题目内容失败，原因：" + msg)
            }

            override fun failed(source: DataSource<*>, error: RequestFailBean) {
                mListener?.onHideProgress()
                CustomToastUtil.showErrorToast("获取题目内容失败, 网络异常")
            }
        })
    }

    private fun startDoExerciseActivity() {
        if (mActivity == null) return
        var intent = Intent(mActivity, DoExerciseActivity::class.java)
        // A questionPattern of 3 overrides the book type. Otherwise, science or knowledge types
        // open the science screen, and every other type keeps the default DoExerciseActivity.
        intent = when (bookInfo.questionPattern) {
            3 -> {
                Intent(mActivity!!, DoAncientExerciseActivity::class.java)
            }
            else -> {
                if (BookUtil.isScience(bookType) || BookUtil.isKnowledge(bookType)) {
                    Intent(mActivity, DoExerciseScienceActivity::class.java)
                } else {
                    intent
                }
            }
        }

        intent.putExtra("KEY_MATCH_ID", matchId)
        intent.putExtra("KEY_BOOK_NAME", bookInfo.bookName)
        intent.putExtra("KEY_BOOK_ID", bookId)
        intent.putExtra("KEY_BOOK_TYPE", bookType)
        intent.putExtra("KEY_GAME_TYPE", 5)
        intent.putExtra("KEY_SUBJECT_ID", subjectId)
        intent.putExtra("KEY_HOMEWORK_WRONG", wrongRest)
        intent.putExtra("KEY_CORRECT_RATE", correctRate)
        mActivity?.startActivity(intent)
        // Progress is hidden after the launch, which also covers the resume path taken directly
        // from checkNotFinishedGames.
        mListener?.onHideProgress()
    }

    /**
     * onShowProgress fires at the start and again after a control dialog's onSure. onHideProgress
     * fires where the flow stops or the exercise opens. onChangeBookAnswerQuestion receives the
     * other book's id when the user confirms resuming it.
     */
    interface SelectQuestionListener {
        fun onShowProgress()

        fun onHideProgress()

        fun onChangeBookAnswerQuestion(otherBookId: String)
    }
}
