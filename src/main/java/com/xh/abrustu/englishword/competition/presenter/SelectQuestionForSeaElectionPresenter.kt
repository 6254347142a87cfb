/*
 * Gates and runs question drawing for one match and book, then opens an exercise screen.
 * selectQuestion stores the activity and listener and starts a chain: platform control, forced
 * update, usable time period, an optional mistake-streak lock, unfinished games, unuploaded games,
 * and the book's score configuration. Each step either calls the next one or hides progress and
 * stops, often behind a dialog. Once the configuration exists, the server draws questions. Their
 * IDs are saved by a model chosen from the returned book type, their content is fetched, and the
 * matching exercise activity starts. The activity and listener are shared state that is cleared
 * when the activity's decor view detaches, and several network callbacks return early once it is
 * gone.
 */
package com.xh.abrustu.englishword.competition.presenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.google.gson.JsonParser
import com.xh.abrustu.englishword.competition.bean.BookInfo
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
 * correctRate only travels to the exercise screen as KEY_CORRECT_RATE. wrongRest turns on the
 * mistake-streak check and is also forwarded as KEY_HOMEWORK_WRONG.
 */
class SelectQuestionForSeaElectionPresenter(val bookInfo: BookInfo, val matchId: String, val correctRate: Int, val wrongRest: Boolean) {

    private val bookId: String
    private val bookType: Int
    private val subjectId: Int
    private var mActivity: Activity? = null
    private var disposable: Disposable? = null
    private var mListener: SelectQuestionListener? = null

    /**
     * Null book fields fall back to an empty bookId, type 0 and subject 0. All later queries and
     * extras use these fallbacks.
     */
    init {
        bookId = (bookInfo.bookId ?: "")
        bookType = bookInfo.type ?: 0
        subjectId = bookInfo.subjectId ?: 0
    }

    /**
     * The caller supplies this listener per selectQuestion call. onShowProgress marks the start of
     * work, and onHideProgress is called on each path that stops. onChangeBookAnswerQuestion
     * receives another book's ID when the user agrees to resume an unfinished game there.
     */
    interface SelectQuestionListener {
        fun onShowProgress()

        fun onHideProgress()

        fun onChangeBookAnswerQuestion(bookId: String)
    }

    fun selectQuestion(activity: Activity, listener: SelectQuestionListener) {
        // A repeated tap inside the debounce window for this key is dropped. No listener callback
        // fires for it.
        if (Utils.isFastDoubleClickForSecond("sea_select_questions")) {
            return
        }

        mListener = listener
        mActivity = activity

        // The detach listener is registered before any async work starts. Callbacks that arrive
        // after the screen leaves can then see mActivity as null and return.
        setDetachListener()

        mListener?.onShowProgress()

        checkPlatformControl()
    }

    private fun setDetachListener() {
        if (mActivity == null) {
            return
        }
        val window = mActivity!!.window ?: return
        val decorView = window.decorView ?: return
        // Removing before adding keeps one registration when selectQuestion runs several times on
        // the same activity.
        decorView.removeOnAttachStateChangeListener(detachListener)
        decorView.addOnAttachStateChangeListener(detachListener)
    }

    private val detachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {

        }

        // Activity and listener are cleared only when the detached view is the current activity's
        // decor view. The disposable is disposed whenever it is live, whichever view detached.
        override fun onViewDetachedFromWindow(v: View) {
            if (mActivity?.window?.decorView === v) {
                mActivity = null
                mListener = null
            }
            if (disposable != null && !disposable!!.isDisposed) {
                disposable?.dispose()
            }
        }
    }

    private fun checkPlatformControl() {
        // If control applies, progress is hidden and the flow continues only through the dialog
        // callbacks. onSure resumes the checks, and onExit quits the app. Without control, the
        // checks run right away.
        val isControlled = ControlServer.getInstance().checkControlAndShow(
            mActivity!!, XHApplication.sPackageName,
            object : ControlDialog.ControlCallBack {
                override fun onSure() {
                    mListener?.onShowProgress()

                    syncChecks()
                }

                override fun onExit() {
                    mListener?.onHideProgress()

                    AppManager.getAppManager().appExit()
                }
            })
        if (!isControlled) {
            syncChecks()
        } else {
            mListener?.onHideProgress()
        }
    }

    /**
     * Every check below returns false or true to mean stop or go. checkBookConfig is reached only
     * when every check passes, and in this order.
     */
    private fun syncChecks() {
        //强制升级
        if (Utils.isForceUpdate(mActivity)) {
            mListener?.onHideProgress()
            return
        }
        //使用时间段
        if (!Utils.checkIfInUsableTimePeriod(mActivity)) {
            mListener?.onHideProgress()
            return
        }
        //错题连闯
        if (wrongRest) {
            if (!checkContinuousMistakes()) {
                mListener?.onHideProgress()
                return
            }
        }
        //未完成试题
        if (!checkNotFinishedGames()) {
            mListener?.onHideProgress()
            return
        }
        //未上传成绩
        if (!checkNotUploadGames()) {
            mListener?.onHideProgress()
            return
        }

        checkBookConfig()
    }

    private fun checkContinuousMistakes(): Boolean {
        // The record key is matchId plus "_" plus bookInfo.subjectId as it stands, not the
        // defaulted subjectId field. With no record, selection is allowed.
        val continuousMistakeRecord = PaperDBManager.getMatchContinuousMistake()
            .get(matchId + "_" + bookInfo.subjectId) ?: return true
        // The lock lasts 300000 ms from the recorded mistake. Example: mistakeTime 1000000 gives a
        // lock until 1300000, so a nowTime of 1200000 is blocked. A nowTime at or before
        // mistakeTime passes.
        val continuousMistakeTime = continuousMistakeRecord.mistakeTime + 5 * 60 * 1000
        val nowTime = System.currentTimeMillis()
        if (nowTime <= continuousMistakeRecord.mistakeTime || nowTime >= continuousMistakeTime) {
            return true
        }

        // Science and knowledge books open the mistake screen. Other books get a dialog that
        // counts down to the lock's end time.
        if (BookUtil.isScience(bookType) || BookUtil.isKnowledge(bookType)) {
            startContinuousMistakeActivity(continuousMistakeRecord.mistakeCount, continuousMistakeTime, continuousMistakeRecord.gameId)
        } else {
            val title = StringUtils.loadStringRes(R.string.do_exercise_title_can_not_do_exercise)
            val okText = StringUtils.loadStringRes(R.string.judge_sure_btn_energy_enough)
            SelectQuestionJudgeDialog.showCustomCenterDialogWithCountdownTimeMessage(
                mActivity, title, continuousMistakeTime, bookId, okText, null
            )
        }
        return false
    }

    /**
     * Game type 5 is also the value startDoExerciseActivity sends.
     */
    private fun startContinuousMistakeActivity(mistakeNum: Int, continuousMistakeTime: Long, gameId: Long) {
        if (mActivity == null) {
            return
        }
        val intent = Intent(mActivity, KnowledgeGraphContinuousMistakeActivity::class.java)
        val bundle = Bundle()
        bundle.putLong("KEY_GAME_ID", gameId)
        bundle.putString("KEY_BOOK_ID", bookId)
        bundle.putString("KEY_BOOK_NAME", bookInfo.bookName)
        bundle.putInt("KEY_MISTAKE_NUM", mistakeNum)
        bundle.putLong("KEY_CONTINUOUS_MISTAKE", continuousMistakeTime)
        bundle.putInt("KEY_GAME_TYPE", 5)
        bundle.putInt("KEY_SUBJECT_ID", subjectId)
        bundle.putBoolean("KEY_HOMEWORK_WRONG", wrongRest)
        intent.putExtras(bundle)
        mActivity!!.startActivity(intent)
    }

    /**
     * Returns true only when no unfinished game exists. A game in the same book resumes at once,
     * while one in another book asks first and hands that book to the listener.
     */
    private fun checkNotFinishedGames(): Boolean {
        val bean = queryNotFinishGame()
        if (bean != null) {
            if (bean.bookId == bookId) {
                startDoExerciseActivity()
            } else {
                val message = bean.bookName + "还有未完成局，是否现在继续做？"
                SelectQuestionJudgeDialog.showCustomCenterDialog(mActivity, "", message, "确定", { position, _ ->
                    mListener?.onChangeBookAnswerQuestion(bean.bookId)
                })
            }
        }
        return bean == null
    }

    /**
     * Status 1 marks an unfinished game in both tables. The general table is searched first. The
     * English row is converted to StudentGameBean, and when neither table has a row, the result
     * depends on toStudentGameBean.
     */
    private fun queryNotFinishGame(): StudentGameBean? {
        val studentGameBean = DBUtil.getStudentGameTable()
            .queryBuilder()
            .where(StudentGameBeanDao.Properties.MatchId.eq(matchId),
                StudentGameBeanDao.Properties.Status.eq(1))
            .limit(1)
            .unique()
        if (studentGameBean != null) {
            return studentGameBean
        }

        val studentEnglishGameBean = DBUtil.getStudentEnglishGameTable()
            .queryBuilder()
            .where(StudentEnglishGameBeanDao.Properties.MatchId.eq(matchId),
                StudentEnglishGameBeanDao.Properties.Status.eq(1))
            .limit(1)
            .unique()
        return StudentEnglishGameBean.toStudentGameBean(studentEnglishGameBean)
    }

    /**
     * Counts this match's rows with status 2, 3 or 4 across both tables. Example: 0 general and 2
     * English rows give 2, so the dialog shows and the method returns false.
     */
    private fun checkNotUploadGames(): Boolean {
        val exam = DBUtil.getStudentGameTable()
            .queryBuilder()
            .where(StudentGameBeanDao.Properties.MatchId.eq(matchId),
                StudentGameBeanDao.Properties.Status.`in`(
                    2,
                    3,
                    4
                ))
            .buildCount()
            .count()
        val english = DBUtil.getStudentEnglishGameTable()
            .queryBuilder()
            .where(StudentEnglishGameBeanDao.Properties.MatchId.eq(matchId),
                StudentEnglishGameBeanDao.Properties.Status.`in`(
                    2,
                    3,
                    4
                ))
            .buildCount()
            .count()
        if (exam + english > 0) {
            showExistNotUploadGameDialog()
        }
        return exam + english == 0L
    }

    /**
     * The confirm button opens the referee module's not-yet-uploaded screen.
     */
    private fun showExistNotUploadGameDialog() {
        if (mActivity == null) {
            return
        }
        val title = StringUtils.loadStringRes(R.string.has_not_yet_upload_game)
        val message = StringUtils.loadStringRes(R.string.has_not_yet_upload_game_msg)
        val ok = StringUtils.loadStringRes(R.string.go_to_upload)
        SelectQuestionJudgeDialog.showCustomDialog(mActivity, title, message, ok, { _, _ ->
            AppModuleFractory.getRefereeAreaModule().turnToNotYetUploadActivity(mActivity, true)
        })
    }

    /**
     * A book counts as configured when ScoreLevelRule holds a renewed config for bookId.
     */
    private fun judgeBookConfigExist(): Boolean {
        return ScoreLevelRule.getRenewStudentBookConfig(bookId) != null
    }

    /**
     * A missing configuration is downloaded first. The draw runs only when a configuration is
     * present.
     */
    private fun checkBookConfig() {
        if (!judgeBookConfigExist()) {
            getConfigInfo()
        } else {
            getRemoteQuestions()
        }
    }

    /**
     * On success, the whole response is stored through PreferenceUtil. Its knowledge-tree and
     * teacher-ID parts are then passed as JSON text to their callbacks. An empty body or any parse
     * or store exception shows the config-failed dialog.
     */
    private fun getConfigInfo() {
        ConfigManagerRequest.getConfigInfoV3(object : RequestCallBack.HttpCallBack {
            override fun success(parse: String) {
                if (mActivity == null) return
                if (TextUtils.isEmpty(parse)) {
                    showGetBookConfigFailedDialog()
                    return
                }

                val parser = JsonParser()
                try {
                    // A missing or JSON-null "dynamicConfigResponse" or "teacherIds" is skipped.
                    PreferenceUtil.exeNetGetConfigInfoIml(parse, parser)
                    val json = parser.parse(parse).asJsonObject
                    if (json.has("dynamicConfigResponse") && !json.get("dynamicConfigResponse").isJsonNull) {
                        val configJson = json.get("dynamicConfigResponse").toString()
                        GetKnowledgeTreeConfigCallback(null).success(configJson)
                    }
                    if (json.has("teacherIds") && !json.get("teacherIds").isJsonNull) {
                        val teacherids = json.get("teacherIds").toString()
                        GetTeatchIdsCallback(null).success(teacherids)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    showGetBookConfigFailedDialog()
                    return
                }

                // The existence check runs again because the stored response is what should
                // provide the book config. If it is still absent, the user gets the failed dialog
                // instead of a draw.
                if (judgeBookConfigExist()) {
                    getRemoteQuestions()
                } else {
                    showGetBookConfigFailedDialog()
                }
            }

            // This callback returns without hiding progress if the activity already detached.
            override fun failed(bean: RequestFailBean) {
                if (mActivity == null) return
                mListener?.onHideProgress()

                Utils.httpFailed(mActivity, bean)
            }
        })
    }

    /**
     * The OK handler is empty, so the dialog only informs the user. Progress is hidden first.
     */
    private fun showGetBookConfigFailedDialog() {
        mListener?.onHideProgress()

        val title = StringUtils.loadStringRes(R.string.do_exercise_title_book_config_exist)
        val message = StringUtils.loadStringRes(R.string.do_exercise_info_book_config_exist)
        val okText = StringUtils.loadStringRes(R.string.do_exercise_ok_I_know)
        SelectQuestionJudgeDialog.showCustomDialog(mActivity, title, message, okText, { position, any -> })
    }

    private fun getRemoteQuestions() {
        // The response is a JSON string handed to parseContent. A null or empty body stops with an
        // error toast.
        GameManagerRequest.selectQuestionForSeaElectionMatch(matchId, bookId, object : AbstractOnApiListener<String>() {
            override fun onSuccess(data: String?) {
                if (mActivity == null) return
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

    private fun parseContent(data: String) {
        // These locals shadow the field bookType. The server's value chooses the save model, while
        // startDoExerciseActivity still uses the book's own type.
        val code: Int
        val bookType: Int
        val message: String
        try {
            // A missing code, bookType or message field, or one of the wrong type, throws here.
            // The user then sees the format toast.
            val json = JsonParser().parse(data).asJsonObject
            code = json.get("code").asInt
            bookType = json.get("bookType").asInt
            message = json.get("message").asString
        } catch (e: Exception) {
            CustomToastUtil.showErrorToast("抽题数据格式异常")
            mListener?.onHideProgress()
            return
        }

        // Code 0 is the success value, the same as CODE_SELECT_QUESTION_SUCCESS.
        if (code == 0) {
            parseQuestionAndSave(bookType, data)
        } else {
            mListener?.onHideProgress()
            // For any other code, title and button text come from AppStatusCode, and the message
            // comes from the server. Code 102's button also posts an event to jump to the homework
            // module.
            val title: String? = AppStatusCode.getDialogTitle(code)
            val cancelText: String? = AppStatusCode.getDialogCancelText(mActivity, code)
            SelectQuestionJudgeDialog.showCustomNoCancelDialog(
                mActivity, title, message, cancelText
            ) { _, _ ->
                if (code == 102) {
                    //打开作业模块
                    EventBusUtil.sendMsg(EventMsg("EVENT_JUMP_TO_HOME_WORK"))
                }
            }
        }
    }

    private fun parseQuestionAndSave(bookType: Int, data: String) {
        // Types 1 and 3 save through the general model, and types 2 and 5 through the English
        // model. Any other type yields null and stops with a toast.
        val questionIds = when (bookType) {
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
        // A null or empty ID list stops here, so the content fetch never runs without IDs.
        if (questionIds == null || questionIds.isEmpty()) {
            mListener?.onHideProgress()
            CustomToastUtil.showErrorToast("未获取到抽题数据")
            return
        }

        getQuestionContentFromServer(questionIds)
    }

    private fun getQuestionContentFromServer(questionIds: List<String>?) {
        // Content for all drawn IDs is fetched in one merge request. This callback does not check
        // mActivity itself; startDoExerciseActivity does.
        QuestionManager.getInstance().getMergeQuestion(questionIds, object : QuestionManager.QuestionCallBack {
            override fun success(dataSource: DataSource<*>) {
                startDoExerciseActivity()
            }

            override fun failed(dataSource: DataSource<*>, data: RequestFailBean) {
                mListener?.onHideProgress()
                CustomToastUtil.showErrorToast("获取题目内容失败, 网络异常")
            }

            override fun exception(errorMsg: String) {
                mListener?.onHideProgress()
                CustomToastUtil.showErrorToast("获取题目内容失败，原因：$errorMsg")
            }
        })
    }

    private fun startDoExerciseActivity() {
        if (mActivity == null) {
            return
        }
        // Pattern 3 takes priority and only retargets the existing intent. Science and knowledge
        // books get a fresh intent, and other books keep DoExerciseActivity.
        var intent = Intent(mActivity, DoExerciseActivity::class.java)
        val questionPattern = bookInfo.questionPattern
        if (questionPattern != null && questionPattern == 3) {
            intent.setClass(mActivity!!, DoAncientExerciseActivity::class.java)
        } else if (BookUtil.isScience(bookType) || BookUtil.isKnowledge(bookType)) {
            intent = Intent(mActivity, DoExerciseScienceActivity::class.java)
        }

        // The extras are added after the target is chosen, so all three screens receive the same
        // keys.
        intent.putExtra("KEY_MATCH_ID", matchId)
        intent.putExtra("KEY_BOOK_NAME", bookInfo.bookName)
        intent.putExtra("KEY_BOOK_ID", bookId)
        intent.putExtra("KEY_BOOK_TYPE", bookType)
        intent.putExtra("KEY_GAME_TYPE", 5)
        intent.putExtra("KEY_SUBJECT_ID", subjectId)
        intent.putExtra("KEY_HOMEWORK_WRONG", wrongRest)
        intent.putExtra("KEY_CORRECT_RATE", correctRate)
        mActivity?.startActivity(intent)

        // Progress is hidden only after the start request. When the activity is null, the method
        // returns before this line.
        mListener?.onHideProgress()
    }

    companion object {
        /**
         * Value of the success code that parseContent compares against as a literal 0.
         */
        const val CODE_SELECT_QUESTION_SUCCESS = 0
    }

}
