/*
 * Runs the gate checks and the server question draw for a sea-election match, then opens the right
 * exercise screen. selectQuestion stores the activity and listener and then starts a chain:
 * platform control, local checks, book config (fetched if missing), remote draw, parsing and
 * saving, and fetching question content, which ends in startDoExerciseActivity. Wherever the chain
 * stops, it hides progress through the listener and usually shows a dialog or toast. mActivity and
 * mListener are shared by every step and are cleared when the host window detaches, so network
 * callbacks test mActivity for null before going on.
 */
package com.xh.abrustu.math.competition.presenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.google.gson.JsonNull
import com.google.gson.JsonParser
import com.xh.abrustu.greendao.StudentEnglishGameBeanDao
import com.xh.abrustu.greendao.StudentGameBeanDao
import com.xh.abrustu.math.R
import com.xh.abrustu.chinese.competition.bean.BookInfo
import com.xh.abrustu.math.main.callback.GetKnowledgeTreeConfigCallback
import com.xh.abrustu.math.main.callback.GetTeatchIdsCallback
import com.xh.common.base.AppManager
import com.xh.common.base.XHApplication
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
 * 海选赛抽题presenter
 */
class SelectQuestionForSeaElectionPresenter(
        val bookInfo: BookInfo,
        val matchId: String,
        val correctRate: Int,
        val wrongRest: Boolean) {

    /**
     * Set on each selectQuestion call and set to null on detach, so late callbacks stop reporting
     * progress to a host that has gone.
     */
    private var mListener: SelectQuestionListener? = null
    /**
     * The host activity for dialogs and launches, null after its decor view detaches;
     * checkPlatformControl uses it with !!, so selectQuestion must set it first.
     */
    private var mActivity: Activity? = null
    private val bookId = bookInfo.bookId
    /**
     * Falls back to 0 when the book has no type; parseContent declares its own bookType from the
     * server reply, while the mistake check and the choice of exercise screen use this field.
     */
    private val bookType = bookInfo.type ?: 0
    /**
     * Falls back to 0 for the launch extras, but checkContinuousMistakes builds its map key from
     * bookInfo.subjectId itself, so a null there appears in the key as text rather than as 0.
     */
    private val subjectId = bookInfo.subjectId ?: 0
    private var disposable: Disposable? = null


    /**
     * Callbacks the host implements: progress on and off, and a request to switch to another book
     * that has an unfinished game.
     */
    interface SelectQuestionListener {
        fun onShowProgress()

        fun onHideProgress()

        /**
         * Receives the bookId of the unfinished game after the user confirms the dialog in
         * checkNotFinishedGames.
         */
        fun onChangeBookAnswerQuestion(bookId: String)
    }

    companion object {
        /**
         * The code value in the draw reply that means success; any other code opens a status
         * dialog in parseContent.
         */
        const val CODE_SELECT_QUESTION_SUCCESS = 0                 //抽题成功
    }

    /**
     * Entry point. Repeat taps inside the fast-click window keyed "sea_select_questions" are
     * dropped before any state changes.
     */
    fun selectQuestion(activity: Activity, listener: SelectQuestionListener) {
        if (Utils.isFastDoubleClickForSecond("sea_select_questions")) return
        this.mListener = listener
        mActivity = activity
        // Registered before any async work, so a host that detaches mid-chain clears the shared
        // references.
        setDetachListener()
        mListener?.onShowProgress()
        checkPlatformControl()
    }

    private fun setDetachListener() {
        // Removing first keeps repeated selectQuestion calls from adding the same listener twice.
        mActivity?.window?.decorView?.removeOnAttachStateChangeListener(detachListener)
        mActivity?.window?.decorView?.addOnAttachStateChangeListener(detachListener)
    }

    private val detachListener = object : View.OnAttachStateChangeListener {

        override fun onViewAttachedToWindow(v: View?) {

        }

        override fun onViewDetachedFromWindow(v: View?) {
            // Clears state only when the detached view is the current activity's decor view, so a
            // detach from an older host does not wipe a newer one.
            if (mActivity?.window?.decorView === v) {
                mActivity = null
                mListener = null
            }
            // Disposes only a subscription that exists and is still active.
            if (null == disposable || disposable!!.isDisposed()) {
                return
            }
            disposable!!.dispose()
        }
    }

    /**
     * 检查平台管控
     */
    private fun checkPlatformControl() {
        // When no control applies, checkControlAndShow returns false and the checks run at once.
        // Otherwise progress is hidden and the dialog decides: onSure turns progress back on and
        // runs syncChecks, and onExit quits the app.
        if (!ControlServer.getInstance().checkControlAndShow(mActivity!!, XHApplication.sPackageName, object : ControlDialog.ControlCallBack {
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
     * 同步校验
     */
    private fun syncChecks() {
        // 校验强制更新
        if (Utils.isForceUpdate(mActivity)) {
            // The checks run in this order and stop at the first that fails, so the database
            // queries and network work below run only after the earlier gates pass.
            mListener?.onHideProgress()
            return
        }
        //校验可用时间段
        if (!Utils.checkIfInUsableTimePeriod(mActivity)) {
            mListener?.onHideProgress()
            return
        }
        //校验连错休息
        if (wrongRest && !checkContinuousMistakes()) {
            // The rest check applies only when wrongRest was passed in.
            mListener?.onHideProgress()
            return
        }
        //校验未完成游戏
        if (!checkNotFinishedGames()) {
            // checkNotFinishedGames may already have launched the exercise screen for this book,
            // which also hides progress.
            mListener?.onHideProgress()
            return
        }
        //校验未上传的游戏
        if (!checkNotUploadGames()) {
            mListener?.onHideProgress()
            return
        }
        //校验本地是否有相应的bookConfig文件
        checkBookConfig()
    }

    /**
     *  校验连错休息
     *  @return true : 不处于连错休息时间
     */
    private fun checkContinuousMistakes(): Boolean {
        // Mistake records are keyed by "matchId_subjectId".
        val map = PaperDBManager.getMatchContinuousMistake()
        val subjectId = bookInfo.subjectId
        val mistakeRecord = map["${matchId}_$subjectId"] ?: return true
        // The rest window is five minutes from the recorded mistake. Example: mistakeTime
        // 1,000,000 gives limit 1,300,000; a time of 1,100,000 is blocked, while exactly 1,000,000
        // or 1,300,000 passes, since both bounds are strict.
        val limitTime = mistakeRecord.mistakeTime + 5 * 60 * 1000L
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis > mistakeRecord.mistakeTime && currentTimeMillis < limitTime) {
            // Science and knowledge books get the full rest screen; other books get a countdown
            // dialog.
            if (BookUtil.isScience(bookType) || BookUtil.isKnowledge(bookType)) {
                startContinuousMistakeActivity(mistakeRecord.mistakeCount, limitTime, mistakeRecord.gameId)
            } else {
                val title = StringUtils.loadStringRes(R.string.do_exercise_title_can_not_do_exercise)
                val sureBtn = StringUtils.loadStringRes(R.string.judge_sure_btn_energy_enough)
                SelectQuestionJudgeDialog.showCustomCenterDialogWithCountdownTimeMessage(mActivity, title, limitTime, bookId, sureBtn, null)
            }
            // Returns false on both branches, so the draw stops while resting.
            return false
        }
        return true
    }

    /**
     * KEY_CONTINUOUS_MISTAKE carries the end of the rest window, not the mistake time; game type 5
     * matches startDoExerciseActivity.
     */
    private fun startContinuousMistakeActivity(mistakeCount: Int, limitTime: Long, gameId: Long) {
        if (null == mActivity) return
        val intent = Intent(mActivity, KnowledgeGraphContinuousMistakeActivity::class.java)
        val bundle = Bundle()
        bundle.putLong("KEY_GAME_ID", gameId)
        bundle.putString("KEY_BOOK_ID", bookId)
        bundle.putString("KEY_BOOK_NAME", bookInfo.bookName)
        bundle.putInt("KEY_MISTAKE_NUM", mistakeCount)
        bundle.putLong("KEY_CONTINUOUS_MISTAKE", limitTime)
        bundle.putInt("KEY_GAME_TYPE", 5)
        bundle.putInt("KEY_SUBJECT_ID", subjectId)
        bundle.putBoolean("KEY_HOMEWORK_WRONG", wrongRest)
        intent.putExtras(bundle)
        mActivity!!.startActivity(intent)
    }

    /**
     * Returns true only when no status-1 game exists for this match. A game in the same book
     * resumes at once; one in another book shows a confirm dialog that asks the host to switch
     * books. The draw stops in both cases.
     */
    private fun checkNotFinishedGames(): Boolean {
        val studentGame = queryNotFinishGame()
        if (null != studentGame) {
            if (studentGame.bookId == bookId) {
                startDoExerciseActivity()
            } else {
                var info = studentGame.bookName + "还有未完成局，是否现在继续做？"
                SelectQuestionJudgeDialog.showCustomCenterDialog(mActivity, "", info, "确定"
                ) { _, _ -> mListener?.onChangeBookAnswerQuestion(studentGame.bookId) }
            }
        }
        return null == studentGame
    }

    /**
     * Searches the main game table first and falls back to the English one; limit(1).unique yields
     * at most one row from each.
     */
    private fun queryNotFinishGame(): StudentGameBean? {
        var gameBean: StudentGameBean? = DBUtil.getStudentGameTable().queryBuilder()
                .where(StudentGameBeanDao.Properties.MatchId.eq(matchId), StudentGameBeanDao.Properties.Status.eq(1)).limit(1).unique()
        if (null != gameBean) {
            return gameBean
        }
        val englishGameBean = DBUtil.getStudentEnglishGameTable().queryBuilder()
                .where(StudentEnglishGameBeanDao.Properties.MatchId.eq(matchId), StudentEnglishGameBeanDao.Properties.Status.eq(1)).limit(1).unique()
        // The English row is converted, so callers handle only StudentGameBean.
        return StudentEnglishGameBean.toStudentGameBean(englishGameBean)
    }

    /**
     * Counts games in this match with status 2, 3 or 4 in both tables; any such game opens the
     * upload dialog and blocks the draw. count() returns a Long, hence 0L.
     */
    private fun checkNotUploadGames(): Boolean {
        val count = DBUtil.getStudentGameTable().queryBuilder().where(StudentGameBeanDao.Properties.MatchId.eq(matchId),
                StudentGameBeanDao.Properties.Status.`in`(2, 3, 4)).buildCount().count()
        val englishCount = DBUtil.getStudentEnglishGameTable().queryBuilder().where(StudentEnglishGameBeanDao.Properties.MatchId.eq(matchId),
                StudentEnglishGameBeanDao.Properties.Status.`in`(2, 3, 4)).buildCount().count()
        if (count + englishCount > 0) {
            showExistNotUploadGameDialog()
        }
        return count + englishCount == 0L
    }

    /**
     * 前往未上传页面
     */
    private fun showExistNotUploadGameDialog() {
        // No dialog once the host has detached.
        if (null == mActivity) {
            return
        }
        val title = StringUtils.loadStringRes(R.string.has_not_yet_upload_game)
        val message = StringUtils.loadStringRes(R.string.has_not_yet_upload_game_msg)
        val btnText = StringUtils.loadStringRes(R.string.go_to_upload)
        // The button opens the not-yet-uploaded screen with the flag true.
        SelectQuestionJudgeDialog.showCustomDialog(mActivity, title, message, btnText
        ) { _, _ -> AppModuleFractory.getRefereeAreaModule().turnToNotYetUploadActivity(mActivity, true) }
    }

    /**
     * 判断教材的配置文件是否已存在
     */
    private fun judgeBookConfigExist() = ScoreLevelRule.getRenewStudentBookConfig(bookId) != null

    /**
     * 检查是否有book配置文件
     */
    private fun checkBookConfig() {
        // A missing config is fetched first; the draw itself needs the config.
        if (!judgeBookConfigExist()) {
            getConfigInfo()
        } else {
            getRemoteQuestions()
        }
    }

    /**
     * 获取configInfo
     */
    private fun getConfigInfo() {
        // Saves the whole reply through PreferenceUtil, passes any dynamicConfigResponse and
        // teacherIds parts to their callbacks, then checks again for this book's config before
        // drawing.
        ConfigManagerRequest.getConfigInfoV3(object : RequestCallBack.HttpCallBack {
            override fun success(parse: String?) {
                if (null == mActivity) return
                // An empty reply counts as a config failure.
                if (TextUtils.isEmpty(parse)) {
                    showGetBookConfigFailedDialog()
                    return
                }
                val jsonParser = JsonParser()
                try {
                    PreferenceUtil.exeNetGetConfigInfoIml(parse, jsonParser)
                    val asJsonObject = jsonParser.parse(parse).asJsonObject
                    // Each part is passed on only when the key exists and is not JSON null.
                    if (asJsonObject.has("dynamicConfigResponse") && asJsonObject["dynamicConfigResponse"] !is JsonNull) {
                        val pDataCallback = GetKnowledgeTreeConfigCallback(null)
                        pDataCallback.success(asJsonObject.get("dynamicConfigResponse").toString())
                    }
                    if (asJsonObject.has("teacherIds") && asJsonObject["teacherIds"] !is JsonNull) {
                        val requestCallBack = GetTeatchIdsCallback(null)
                        requestCallBack.success(asJsonObject.get("teacherIds").toString())
                    }
                } catch (e: Exception) {
                    // Any parse or save error stops the chain at the failure dialog.
                    e.printStackTrace()
                    showGetBookConfigFailedDialog()
                    return
                }
                // The fetch can succeed without holding this book's config, so existence is tested
                // again.
                if (judgeBookConfigExist()) {
                    getRemoteQuestions()
                } else {
                    showGetBookConfigFailedDialog()
                }
            }

            override fun failed(requestFailBean: RequestFailBean) {
                // Failures after detach are ignored without touching the UI.
                if (null == mActivity) return
                mListener?.onHideProgress()
                Utils.httpFailed(mActivity, requestFailBean)
            }
        })
    }

    /**
     * 获取教材配置信息失败
     */
    private fun showGetBookConfigFailedDialog() {
        // Hides progress before showing the dialog; its button only closes it.
        mListener?.onHideProgress()
        SelectQuestionJudgeDialog.showCustomDialog(mActivity,
                StringUtils.loadStringRes(R.string.do_exercise_title_book_config_exist),
                StringUtils.loadStringRes(R.string.do_exercise_info_book_config_exist),
                StringUtils.loadStringRes(R.string.do_exercise_ok_I_know)
        ) { _, _ -> }
    }

    /**
     * 获取海选赛云端抽题
     */
    private fun getRemoteQuestions() {
        // Asks the server to draw questions for this match and book; an empty body ends the chain
        // with a toast.
        GameManagerRequest.selectQuestionForSeaElectionMatch(matchId, bookId, object : AbstractOnApiListener<String>() {
            override fun onSuccess(data: String?) {
                if (null == mActivity) return
                if (data.isNullOrEmpty()) {
                    mListener?.onHideProgress()
                    CustomToastUtil.showErrorToast("抽题内容为空")
                    return
                }
                parseContent(data)
            }

            override fun onError(bean: RequestFailBean) {
                if (null == mActivity) return
                mListener?.onHideProgress()
                Utils.httpFailed(mActivity, bean)
            }
        })
    }

    /**
     * The reply must hold code, bookType and message; a missing field makes the accessor throw,
     * and the catch turns that into a format toast.
     */
    private fun parseContent(data: String) {
        val code: Int
        val bookType: Int
        val message: String
        try {
            val jsonObject = JsonParser().parse(data).asJsonObject
            code = jsonObject["code"].asInt
            bookType = jsonObject["bookType"].asInt
            message = jsonObject["message"].asString
        } catch (e: Exception) {
            CustomToastUtil.showErrorToast("抽题数据格式异常")
            mListener?.onHideProgress()
            return
        }
        // A success code goes on to saving. Any other code shows a dialog with no cancel button,
        // whose title and button text come from AppStatusCode; for code 102 alone, confirming
        // posts EVENT_JUMP_TO_HOME_WORK.
        if (code == CODE_SELECT_QUESTION_SUCCESS) {
            parseQuestionAndSave(bookType, data)
        } else {
            mListener?.onHideProgress()
            SelectQuestionJudgeDialog.showCustomNoCancelDialog(mActivity,
                    AppStatusCode.getDialogTitle(code),
                    message,
                    AppStatusCode.getDialogCancelText(mActivity, code)
            ) { _, _ ->
                if (code == 102) {
                    EventBusUtil.sendMsg(EventMsg("EVENT_JUMP_TO_HOME_WORK"))
                }
            }
        }
    }


    private fun parseQuestionAndSave(bookType: Int, data: String) {
        var questionID: List<String>? = null
        // Types 1 and 3 go to the general model and 2 and 5 to the English one; any other type
        // leaves questionID null and ends at the toast.
        when (bookType) {
            1, 3 -> {
                questionID = SelectQuestionJudgeModel().saveSeaElectionMatchQuestions(data, bookType, bookId)
            }
            2, 5 -> {
                questionID = SelectEnglishQuestionJudgeModel().saveSeaElectionMatchQuestions(data, bookType, bookId)
            }
        }
        if (null == questionID || questionID.isEmpty()) {
            mListener?.onHideProgress()
            CustomToastUtil.showErrorToast("未获取到抽题数据")
            return
        }
        // The saved IDs are used to fetch the full question content.
        getQuestionContentFromServer(questionID)
    }

    private fun getQuestionContentFromServer(questionID: List<String>) {
        // Both failure paths hide progress with a toast; on success, startDoExerciseActivity
        // checks for a detached host itself.
        QuestionManager.getInstance().getMergeQuestion(questionID, object : QuestionManager.QuestionCallBack {
            override fun failed(dataSource: DataSource<*>?, requestFailBean: RequestFailBean?) {
                mListener?.onHideProgress()
                CustomToastUtil.showErrorToast("获取题目内容失败, 网络异常")
            }

            override fun exception(msg: String) {
                mListener?.onHideProgress()
                CustomToastUtil.showErrorToast("获取题目内容失败，原因：$msg")
            }

            override fun success(dataSource: DataSource<*>?) {
                startDoExerciseActivity()
            }
        })
    }

    /**
     * Question pattern 3 switches the existing intent to the ancient-text screen. Otherwise
     * science or knowledge books replace the intent with the science screen, and all others keep
     * DoExerciseActivity.
     */
    private fun startDoExerciseActivity() {
        if (null == mActivity) {
            return
        }
        var intent: Intent = Intent(mActivity, DoExerciseActivity::class.java)
        when (bookInfo.questionPattern) {
            3 -> intent.setClass(mActivity!!, DoAncientExerciseActivity::class.java)
            else -> if (BookUtil.isScience(bookType) || BookUtil.isKnowledge(bookType)) {
                intent = Intent(mActivity, DoExerciseScienceActivity::class.java)
            }
        }
        // Extras are added after the intent may have been replaced, so the chosen screen always
        // receives them.
        intent.putExtra("KEY_MATCH_ID", matchId)
        intent.putExtra("KEY_BOOK_NAME", bookInfo.bookName)
        intent.putExtra("KEY_BOOK_ID", bookId)
        intent.putExtra("KEY_BOOK_TYPE", bookType)
        intent.putExtra("KEY_GAME_TYPE", 5)
        intent.putExtra("KEY_SUBJECT_ID", subjectId)
        intent.putExtra("KEY_HOMEWORK_WRONG", wrongRest)
        intent.putExtra("KEY_CORRECT_RATE", correctRate)
        mActivity?.startActivity(intent)
        // Progress is hidden only after the launch request.
        mListener?.onHideProgress()
    }
}
