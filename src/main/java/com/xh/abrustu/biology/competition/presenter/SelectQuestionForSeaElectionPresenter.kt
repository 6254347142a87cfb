/*
 * Runs a gated flow that draws questions for one match and book, then opens an exercise screen for
 * them. selectQuestion stores the activity and listener. Control then passes through a
 * platform-control check and local checks: force update, usable time, recent continuous mistakes,
 * and unfinished or unuploaded games. Next come a book config check that may fetch config, the
 * draw request, saving the drawn questions, fetching their content and launching the activity.
 * mActivity and mListener are shared by every step and cleared when the activity's decor view
 * detaches, so asynchronous callbacks that check mActivity stop there.
 */
package com.xh.abrustu.biology.competition.presenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.google.gson.JsonNull
import com.google.gson.JsonParser
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.biology.competition.bean.BookInfo
import com.xh.abrustu.math.main.callback.GetKnowledgeTreeConfigCallback
import com.xh.abrustu.math.main.callback.GetTeatchIdsCallback
import com.xh.abrustu.greendao.StudentEnglishGameBeanDao
import com.xh.abrustu.greendao.StudentGameBeanDao
import com.xh.abrutchrank.R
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
 * matchId keys the database queries and requests here. correctRate is only forwarded to the
 * exercise screen. wrongRest turns on the continuous-mistake check and is also forwarded.
 */
class SelectQuestionForSeaElectionPresenter(val bookInfo: BookInfo, val matchId: String, val correctRate: Int, val wrongRest: Boolean) {
    private val bookId = bookInfo.bookId
    /**
     * A null type or subject falls back to 0. The continuous-mistake key reads bookInfo.subjectId
     * directly instead, so a null subject appears there as the text "null" in the key string.
     */
    private val bookType = bookInfo.type ?: 0
    private val subjectId = bookInfo.subjectId ?: 0
    private var disposable: Disposable? = null
    /**
     * Both are set by selectQuestion and reset to null when the activity's decor view detaches.
     * Callbacks that return early on a null mActivity rely on this.
     */
    private var mListener: SelectQuestionListener? = null

    private var mActivity: Activity? = null

    /**
     * A second call within the throttle window for the "sea_select_questions" key is ignored. The
     * detach listener is installed before any asynchronous step starts. Progress is shown before
     * the checks because the failure branches below hide it.
     */
    fun selectQuestion(activity: Activity, listener: SelectQuestionListener) {
        if (Utils.isFastDoubleClickForSecond("sea_select_questions")) {
            return
        }

        mListener = listener
        mActivity = activity

        setDetachListener()

        mListener?.onShowProgress()

        checkPlatformControl()
    }

    /**
     * Removing before adding keeps a single registration when selectQuestion runs again on the
     * same activity.
     */
    private fun setDetachListener() {
        mActivity?.window?.decorView?.let {
            it.removeOnAttachStateChangeListener(detachListener)
            it.addOnAttachStateChangeListener(detachListener)
        }
    }

    private val detachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
        }

        // The identity check means that a detach of an earlier activity's view, still registered
        // from a previous call, does not clear the references of a newer call.
        override fun onViewDetachedFromWindow(v: View) {
            if (mActivity?.window?.decorView === v) {
                mActivity = null
                mListener = null
            }
            disposable?.run {
                if (!isDisposed) {
                    dispose()
                }
            }
        }
    }

    private fun checkPlatformControl() {
        // mActivity is non-null here because selectQuestion has just set it. When the call returns
        // false, the flow continues at once. When it returns true, progress is hidden, and the
        // flow resumes only through onSure, which shows progress again, or ends with onExit, which
        // exits the app.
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
     * Runs the local checks in order and stops at the first that fails, hiding progress. The
     * mistake and game helpers show their own dialog or screen before returning false. Only after
     * all checks pass does the flow move on to the config step, which may need the network.
     */
    private fun syncChecks() {
        //是否处于强制更新状态
        if (Utils.isForceUpdate(mActivity)) {
            mListener?.onHideProgress()
            return
        }
        //判断是否在可用时间段内
        if (!Utils.checkIfInUsableTimePeriod(mActivity)) {
            mListener?.onHideProgress()
            return
        }

        if (wrongRest) {
            if (!checkContinuousMistakes()) {
                mListener?.onHideProgress()
                return
            }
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

    /**
     * Looks up the record under matchId + "_" + subjectId. The draw is blocked for 5 * 60 * 1000 =
     * 300000 ms after record.mistakeTime. For example, with a mistakeTime of 1,000,000 the limit
     * is 1,300,000: a now of 1,100,000 returns false, and a now of 1,400,000 returns true. A now
     * at or before mistakeTime also returns true. Science and knowledge books open the mistake
     * screen; other books get a countdown dialog ending at limitTime.
     */
    private fun checkContinuousMistakes(): Boolean {
        val map = PaperDBManager.getMatchContinuousMistake()
        val subjectId = bookInfo.subjectId
        val record = map[matchId + "_" + subjectId]
        if (record == null) {
            return true
        } else {
            val limitTime = record.mistakeTime + 5 * 60 * 1000

            val now = System.currentTimeMillis()
            if (now > record.mistakeTime) {
                //有效时间段内
                if (now < limitTime) {
                    if (BookUtil.isScience(bookType) || BookUtil.isKnowledge(bookType)) {
                        startContinuousMistakeActivity(record.mistakeCount, limitTime, record.gameId)
                    } else {
                        val title = StringUtils.loadStringRes(R.string.do_exercise_title_can_not_do_exercise)
                        val sureText = StringUtils.loadStringRes(R.string.judge_sure_btn_energy_enough)
                        SelectQuestionJudgeDialog.showCustomCenterDialogWithCountdownTimeMessage(mActivity, title, limitTime, bookId, sureText, null)
                    }
                    return false
                }
            }
            return true
        }
    }

    /**
     * The extras carry the record's game id and mistake count, plus limitTime, so the opened
     * screen knows when the blocking window ends. Game type 5 is also what startDoExerciseActivity
     * sends.
     */
    private fun startContinuousMistakeActivity(mistakeNum: Int, limitTime: Long, gameId: Long) {
        mActivity ?: return

        val intent = Intent(mActivity, KnowledgeGraphContinuousMistakeActivity::class.java)
        val bundle = Bundle()
        bundle.putLong("KEY_GAME_ID", gameId)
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

    /**
     * Returns true only when no game of this match has status 1. If such a game belongs to the
     * current book, it is reopened directly. Otherwise a dialog names its book and, on confirm,
     * hands that book's id to the listener. Both cases return false, so syncChecks hides progress
     * after either one.
     */
    private fun checkNotFinishedGames(): Boolean {
        val gameBean = queryNotFinishGame()
        if (gameBean != null) {
            if (gameBean.bookId == bookId) {
                // 有未完成局，且未完成局就是当前要抽题的书籍
                startDoExerciseActivity()
            } else {
                val tip = "${gameBean.bookName}还有未完成局，是否现在继续做？"
                SelectQuestionJudgeDialog.showCustomCenterDialog(mActivity, "", tip, "确定") { _, _ ->
                    mListener?.onChangeBookAnswerQuestion(gameBean.bookId)
                }
            }
        }
        return (gameBean == null)
    }

    /**
     * Tries the general game table first, then falls back to the English game table and converts
     * that row to a StudentGameBean, so callers see one type. limit(1) with unique() yields at
     * most one row.
     */
    private fun queryNotFinishGame(): StudentGameBean? {
        var gameBean = DBUtil.getStudentGameTable().queryBuilder()
                .where(StudentGameBeanDao.Properties.MatchId.eq(matchId), StudentGameBeanDao.Properties.Status.eq(1))
                .limit(1).unique()

        if (gameBean != null) {
            return gameBean
        }

        val entity = DBUtil.getStudentEnglishGameTable().queryBuilder()
                .where(StudentEnglishGameBeanDao.Properties.MatchId.eq(matchId), StudentEnglishGameBeanDao.Properties.Status.eq(1))
                .limit(1).unique()

        gameBean = StudentEnglishGameBean.toStudentGameBean(entity)

        return gameBean
    }

    /**
     * Counts rows of this match with status 2, 3 or 4 in both tables. Any such row blocks the draw
     * and shows a dialog leading to the not-yet-uploaded screen. For example, 1 general row plus 0
     * English rows gives a count of 1, so the method returns false.
     */
    private fun checkNotUploadGames(): Boolean {
        val studentGameBeanCount = DBUtil.getStudentGameTable().queryBuilder()
                .where(StudentGameBeanDao.Properties.MatchId.eq(matchId), StudentGameBeanDao.Properties.Status.`in`(2, 3, 4))
                .buildCount().count()

        val englishGameBeanCount = DBUtil.getStudentEnglishGameTable().queryBuilder()
                .where(StudentEnglishGameBeanDao.Properties.MatchId.eq(matchId), StudentEnglishGameBeanDao.Properties.Status.`in`(2, 3, 4))
                .buildCount().count()

        val count = studentGameBeanCount + englishGameBeanCount
        if (count > 0) {
            showExistNotUploadGameDialog()
        }

        return (count == 0L)
    }

    private fun showExistNotUploadGameDialog() {
        mActivity ?: return

        val title = StringUtils.loadStringRes(R.string.has_not_yet_upload_game)
        val msg = StringUtils.loadStringRes(R.string.has_not_yet_upload_game_msg)
        val okStr = StringUtils.loadStringRes(R.string.go_to_upload)
        SelectQuestionJudgeDialog.showCustomDialog(mActivity, title, msg, okStr) { _, _ ->
            AppModuleFractory.getRefereeAreaModule().turnToNotYetUploadActivity(mActivity, true)
        }
    }

    /**
     * The presence of a renewed student config for bookId is the only test. It is checked again
     * after a fetch.
     */
    private fun judgeBookConfigExist(): Boolean {
        return (ScoreLevelRule.getRenewStudentBookConfig(bookId) != null)
    }

    private fun checkBookConfig() {
        if (!judgeBookConfigExist()) {
            getConfigInfo()
        } else {
            syncAnswerQuestion()
        }
    }

    /**
     * On success, the whole response is passed to PreferenceUtil. The dynamicConfigResponse and
     * teacherIds members, when present and not JSON null, then go to their callbacks as JSON text.
     * Empty text, a parse error, or a config that is still missing afterwards all end in the
     * config-missing dialog. Only a present config continues to the draw.
     */
    private fun getConfigInfo() {
        ConfigManagerRequest.getConfigInfoV3(object : RequestCallBack.HttpCallBack {
            override fun success(result: String) {
                mActivity ?: return
                if (TextUtils.isEmpty(result)) {
                    showGetBookConfigFailedDialog()
                    return
                }
                val parser = JsonParser()
                try {
                    PreferenceUtil.exeNetGetConfigInfoIml(result, parser)

                    val jsonObject = parser.parse(result).asJsonObject
                    // 处理知识树配置
                    if (jsonObject.has("dynamicConfigResponse") && jsonObject["dynamicConfigResponse"] !is JsonNull) {
                        GetKnowledgeTreeConfigCallback(null).success(jsonObject["dynamicConfigResponse"].toString())
                    }
                    // 处理教师id
                    if (jsonObject.has("teacherIds") && jsonObject["teacherIds"] !is JsonNull) {
                        GetTeatchIdsCallback(null).success(jsonObject["teacherIds"].toString())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    showGetBookConfigFailedDialog()
                    return
                }

                if (judgeBookConfigExist()) {
                    syncAnswerQuestion()
                } else {
                    showGetBookConfigFailedDialog()
                }
            }

            override fun failed(result: RequestFailBean) {
                // A null mActivity means the screen has detached, so the callback ends without
                // touching progress or the UI.
                mActivity ?: return
                mListener?.onHideProgress()

                Utils.httpFailed(mActivity, result)
            }
        })
    }

    /**
     * Hides progress before showing the dialog. The dialog's button only dismisses it.
     */
    private fun showGetBookConfigFailedDialog() {
        mListener?.onHideProgress()

        // 提示当前书籍配置缺失
        val title = StringUtils.loadStringRes(R.string.do_exercise_title_book_config_exist)
        val msg = StringUtils.loadStringRes(R.string.do_exercise_info_book_config_exist)
        val okStr = StringUtils.loadStringRes(R.string.do_exercise_ok_I_know)
        SelectQuestionJudgeDialog.showCustomDialog(mActivity, title, msg, okStr) { _, _ ->
            // do nothing
        }
    }

    /**
     * Asks the server to draw questions for this match and book. Empty content ends with a toast;
     * anything else goes to parseContent.
     */
    private fun syncAnswerQuestion() {
        GameManagerRequest.selectQuestionForSeaElectionMatch(matchId, bookId, object : AbstractOnApiListener<String>() {
            override fun onSuccess(content: String?) {
                mActivity ?: return
                if (content.isNullOrEmpty()) {
                    mListener?.onHideProgress()
                    CustomToastUtil.showErrorToast("抽题内容为空")
                    return
                }

                parseContent(content)
            }

            override fun onError(error: RequestFailBean) {
                mActivity ?: return
                mListener?.onHideProgress()

                Utils.httpFailed(mActivity, error)
            }
        })
    }

    /**
     * code, bookType and message must all be present. A missing member or a non-object body throws
     * inside the try and ends with a format-error toast. The local bookType shadows the field, so
     * saving uses the response's type while startDoExerciseActivity still uses the type from
     * bookInfo. A nonzero code shows a dialog whose title and button text come from AppStatusCode
     * for that code.
     */
    private fun parseContent(content: String) {
        var code = 0
        var bookType = 0
        var message = ""
        try {
            val jsonObject = JsonParser().parse(content).asJsonObject
            code = jsonObject["code"].asInt
            // bookType决定用哪种模型保存题目
            bookType = jsonObject["bookType"].asInt
            message = jsonObject["message"].asString
        } catch (e: Exception) {
            CustomToastUtil.showErrorToast("抽题数据格式异常")
            mListener?.onHideProgress()
            return
        }

        if (code == 0) {
            // 抽题成功
            parseQuestionAndSave(bookType, content)
        } else {
            mListener?.onHideProgress()

            SelectQuestionJudgeDialog.showCustomNoCancelDialog(mActivity, AppStatusCode.getDialogTitle(code), message, AppStatusCode.getDialogCancelText(mActivity, code)) { _, _ ->
                if (code == 102) {
                    // 点击后跳转到作业
                    EventBusUtil.sendMsg(EventMsg("EVENT_JUMP_TO_HOME_WORK"))
                }
            }
        }
    }

    /**
     * parse question and save to database
     */
    private fun parseQuestionAndSave(bookType: Int, content: String) {
        // Response types 1 and 3 are saved with the general model, and types 2 and 5 with the
        // English model. Any other type yields null, which leads to the no-data toast below.
        val questionIdList: List<String>? = when (bookType) {
            1, 3 -> {
                SelectQuestionJudgeModel().saveSeaElectionMatchQuestions(content, bookType, bookId)
            }
            2, 5 -> {
                SelectEnglishQuestionJudgeModel().saveSeaElectionMatchQuestions(content, bookType, bookId)
            }
            else -> {
                null
            }
        }

        // An empty list is treated the same as null, so no fetch starts without question ids.
        if (questionIdList == null || questionIdList.isEmpty()) {
            mListener?.onHideProgress()
            CustomToastUtil.showErrorToast("未获取到抽题数据")
        } else {
            getQuestionContentFromServer(questionIdList)
        }
    }

    /**
     * Fetches content for the saved ids. Progress is hidden here on failure, and by
     * startDoExerciseActivity on success.
     */
    private fun getQuestionContentFromServer(questionIdList: List<String>) {
        QuestionManager.getInstance().getMergeQuestion(questionIdList, object : QuestionManager.QuestionCallBack {
            override fun failed(source: DataSource<*>, error: RequestFailBean) {
                mListener?.onHideProgress()

                CustomToastUtil.showErrorToast("获取题目内容失败, 网络异常")
            }

            override fun exception(e: String) {
                mListener?.onHideProgress()

                CustomToastUtil.showErrorToast("获取题目内容失败，原因：$e")
            }

            override fun success(source: DataSource<*>) {
                startDoExerciseActivity()
            }
        })
    }

    /**
     * The exercise screen is chosen in order. Question pattern 3 takes the ancient screen, even
     * for science books. Next, science or knowledge book types take the science screen; otherwise
     * the default screen is used. Progress is hidden after the activity starts. The method returns
     * early, without hiding progress, when the activity has already detached.
     */
    private fun startDoExerciseActivity() {
        mActivity ?: return

        var intent = Intent(mActivity, DoExerciseActivity::class.java)
        val questionPattern = bookInfo.questionPattern
        if (questionPattern != null && questionPattern == 3) {
            // setClass keeps the same Intent, while the science branch replaces it. The extras are
            // added afterwards, so both kinds of Intent get them.
            intent.setClass(mActivity!!, DoAncientExerciseActivity::class.java)
        } else if (BookUtil.isScience(bookType) || BookUtil.isKnowledge(bookType)) {
            intent = Intent(mActivity, DoExerciseScienceActivity::class.java)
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

        mListener?.onHideProgress()
    }

    /**
     * Progress is shown at the start and again after the control dialog's confirm.
     * onChangeBookAnswerQuestion receives the book id of another book's unfinished game.
     */
    interface SelectQuestionListener {
        fun onShowProgress()
        fun onHideProgress()
        fun onChangeBookAnswerQuestion(bookId: String)
    }

    companion object {
        const val CODE_SELECT_QUESTION_SUCCESS = 0
    }
}
