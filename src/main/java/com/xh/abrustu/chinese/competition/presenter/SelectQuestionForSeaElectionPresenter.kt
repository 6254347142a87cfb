/*
 * Runs a chain of checks before a student answers in a sea-election match, then fetches questions
 * and opens the matching exercise screen. selectQuestion stores the activity and listener, and
 * checkPlatformControl then calls syncChecks. syncChecks tests force update, usable time, an
 * unfinished mistake-rest, unfinished games, un-uploaded games and the local book config, in that
 * order. When the config is present, or once it has been downloaded, the flow goes on through
 * getRemoteQuestions, parseContent, parseQuestionAndSave and getQuestionContentFromServer to
 * startDoExerciseActivity. A check that stops the chain usually shows a dialog and hides progress.
 * The async callbacks return early once the detach listener has cleared mActivity.
 */
package com.xh.abrustu.chinese.competition.presenter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.google.gson.JsonNull
import com.google.gson.JsonParser
import com.xh.abrustu.chinese.competition.bean.BookInfo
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

//点击 【答题】：
//1. 判断当前时间是否在作息时间内
//2. 判断 服务端是否可以答题
//3. 判断是否存在未完成的game
//4. 判断是否存在未上传的game
//5. 判断是否存在学段本地配置文件
//6. 请求单题接口
//7. 保存题目内容到本地数据库， 拼接选题参数
//8. 跳转到做题界面
class SelectQuestionForSeaElectionPresenter(val bookInfo: BookInfo,
                                            val matchId: String,
                                            val correctRate: Int,
                                            val wrongRest: Boolean) {
    /**
     * Listener for progress and book switching; set on each selectQuestion call and cleared when
     * the held activity's decor view detaches.
     */
    private var mListener: SelectQuestionListener? = null
    /**
     * Host activity for dialogs and navigation; async callbacks test it for null to tell whether
     * the screen is still attached.
     */
    private var mActivity: Activity? = null

    private val bookId = bookInfo.bookId
    /**
     * A null type or subjectId falls back to 0, so the BookUtil checks and intent extras always
     * get an Int.
     */
    private val bookType = bookInfo.type ?: 0
    private val subjectId = bookInfo.subjectId ?: 0

    companion object {
        /**
         * The response "code" value that parseContent treats as success; any other code is shown
         * in a dialog.
         */
        const val CODE_SELECT_QUESTION_SUCCESS = 0
    }

    /**
     * Callbacks to the host: progress is shown at the start of the chain and hidden when it stops
     * or hands off; onChangeBookAnswerQuestion asks the host to switch to the book that has an
     * unfinished game.
     */
    interface SelectQuestionListener{
        fun onShowProgress()
        fun onHideProgress()
        fun onChangeBookAnswerQuestion(bookId: String)
    }

    /**
     * Entry point for a tap on answer; a call made within the repeat-tap window for this key
     * returns before any state is touched.
     */
    fun selectQuestion(activity: Activity, listener: SelectQuestionListener) {
        if (Utils.isFastDoubleClickForSecond("sea_select_questions")) {
            return
        }

        this.mListener = listener
        this.mActivity = activity

        // Registered before any request starts, so a screen closed during a request clears the
        // state the callbacks test.
        setDetachListener()

        this.mListener?.onShowProgress()
        checkPlatformControl()
    }

    //界面销毁时取消未完成的请求
    private var disposable: Disposable? = null
    /**
     * Remove-then-add keeps one registration even when selectQuestion runs again on the same
     * activity.
     */
    private fun setDetachListener() {
        val decorView = this.mActivity?.window?.decorView
        decorView?.removeOnAttachStateChangeListener(detachListener)
        decorView?.addOnAttachStateChangeListener(detachListener)
    }

    /**
     * On detach, drops the activity and listener so pending callbacks bail out, and disposes the
     * held disposable if it is not already disposed.
     */
    private val detachListener = object : View.OnAttachStateChangeListener {
        @SuppressLint("CheckResult")
        override fun onViewAttachedToWindow(v: View) {}
        override fun onViewDetachedFromWindow(v: View) {
            // The identity test clears state only when the detaching view belongs to the activity
            // held now, not to an earlier one.
            if (mActivity?.window?.decorView === v) {
                mActivity = null
                mListener = null
            }
            if (disposable != null) {
                if (!disposable!!.isDisposed) {
                    disposable!!.dispose()
                }
            }
        }
    }

    private fun checkPlatformControl() {
        // A false result (not under control) proceeds at once. Otherwise a control dialog is shown:
        // onSure shows progress again and restarts the checks, and onExit closes the app.
        if (!ControlServer.getInstance().checkControlAndShow(mActivity!!, XHApplication.sPackageName,
                        object : ControlDialog.ControlCallBack {
                            override fun onExit() {
                                mListener?.onHideProgress()
                                AppManager.getAppManager().appExit()
                            }

                            override fun onSure() {
                                mListener?.onShowProgress()
                                syncChecks()
                            }
                        })) {
            syncChecks()
        } else {
            // Progress is hidden while the control dialog is up; onSure shows it again.
            mListener?.onHideProgress()
        }
    }

    /*
     *   开始答题之前的几种检查
     */
    @SuppressLint("CheckResult")
    private fun syncChecks() {
        //强制更新弹窗
        if (Utils.isForceUpdate(mActivity)) {
            mListener?.onHideProgress()
            return
        }

        // 判断当前时间是否在作息时间内
        if (Utils.checkIfInUsableTimePeriod(mActivity) == false) {
            mListener?.onHideProgress()
            return
        }

        // The mistake-rest check runs only when this presenter was built with wrongRest true.
        if(wrongRest){
            // 判断前面是否做过错题休息，且未完成， 如果没做完就弹窗提示
            if (!checkContinuousMistakes()) {
                mListener?.onHideProgress()
                return
            }
        }
        // 判断是否存在未完成的game
        if (!checkNotFinishedGames()) {
            mListener?.onHideProgress()
            return
        }

        //  判断是否存在未上传的game
        if (!checkNotUploadGames()) {
            mListener?.onHideProgress()
            return
        }
        //判断是否存在学段配置文件
        checkBookConfig()
    }

    //查找本地错题休息记录，未超时间则继续做错题休息
    private fun checkContinuousMistakes(): Boolean {
        // Records are keyed by match and subject, e.g. matchId "m1" with subjectId 3 gives "m1_3";
        // with no record the check passes.
        val continuousMistakeMaps = PaperDBManager.getMatchContinuousMistake()
        val recordKey = matchId + "_" + bookInfo.subjectId
        val record = continuousMistakeMaps[recordKey] ?: return true
        val mistakeTime = record.mistakeTime
        // The rest lasts five minutes: mistakeTime 1,000,000 ms gives endLimitTime 1,300,000 ms,
        // and only a current time strictly between the two blocks answering.
        val endLimitTime = mistakeTime + 5 * 60 * 1000L
        val currentTime = System.currentTimeMillis()

        // 判断是否可以继续完成未完成的错题强化任务
        if (currentTime > mistakeTime && currentTime < endLimitTime) {
            // Science and knowledge books resume the mistake exercise directly; other books only
            // get a countdown dialog that runs until endLimitTime.
            if (BookUtil.isScience(bookType) || BookUtil.isKnowledge(bookType)) {
                startContinuousMistakeActivity(record.mistakeCount, endLimitTime, record.gameId)
            } else {
                val title = StringUtils.loadStringRes(R.string.do_exercise_title_can_not_do_exercise)
                val btnMsg = StringUtils.loadStringRes(R.string.judge_sure_btn_energy_enough)

                SelectQuestionJudgeDialog.showCustomCenterDialogWithCountdownTimeMessage(mActivity,
                        title,
                        endLimitTime,
                        bookId,
                        btnMsg,
                        null)
            }
            // Both branches return false so syncChecks stops; outside the window the old record is
            // ignored and the check passes.
            return false
        }
        return true
    }

    /**
     * Opens the continuous-mistake screen with the saved game id, count and end time; game type 5
     * matches the type startDoExerciseActivity sends.
     */
    private fun startContinuousMistakeActivity(mistakeCount: Int, limitTime: Long, gameId: Long) {
        if (mActivity == null) return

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
     * Returns true only when no unfinished game exists for this match. A game on the same book
     * resumes at once. A game on another book gives a dialog whose confirm asks the listener to
     * switch books.
     */
    private fun checkNotFinishedGames(): Boolean {
        val studentGameBean = queryNotFinishGame()

        if (studentGameBean != null) {
            if (studentGameBean.bookId == bookId) {
                startDoExerciseActivity()
            } else {
                SelectQuestionJudgeDialog.showCustomCenterDialog(mActivity,
                        "",
                        studentGameBean.bookName + "还有未完成局，是否现在继续做？",
                        "确定"){ _, _ ->
                    mListener?.onChangeBookAnswerQuestion(studentGameBean.bookId)
                }
            }
        }

        return studentGameBean == null
    }

    /**
     * Looks for a status-1 game of this match, first in the student game table and then in the
     * English game table converted to a StudentGameBean; limit(1) keeps unique() to a single row.
     */
    private fun queryNotFinishGame(): StudentGameBean? {
        val notFinishGame = DBUtil.getStudentGameTable()
                .queryBuilder().where(StudentGameBeanDao.Properties.MatchId.eq(matchId),
                StudentGameBeanDao.Properties.Status.eq(1)).limit(1).unique()
        if (notFinishGame != null)
            return notFinishGame

        val englishGame = DBUtil.getStudentEnglishGameTable()
                .queryBuilder().where(StudentEnglishGameBeanDao.Properties.MatchId.eq(matchId),
                        StudentEnglishGameBeanDao.Properties.Status.eq(1))
                .limit(1)
                .unique()
        return StudentEnglishGameBean.toStudentGameBean(englishGame)
    }


    /**
     * Counts games of this match with status 2, 3 or 4 in both tables. Any count above zero shows
     * the upload dialog and fails the check.
     */
    private fun checkNotUploadGames(): Boolean {
        val mathCount = DBUtil.getStudentGameTable()
                .queryBuilder()
                .where(StudentGameBeanDao.Properties.MatchId.eq(matchId),
                        StudentGameBeanDao.Properties.Status.`in`(2, 3, 4)).buildCount().count()

        val englishCount = DBUtil.getStudentEnglishGameTable()
                .queryBuilder()
                .where(StudentEnglishGameBeanDao.Properties.MatchId.eq(matchId),
                        StudentEnglishGameBeanDao.Properties.Status.`in`(2, 3, 4)).buildCount().count()
        if (mathCount > 0 || englishCount > 0) {
            showExistNotUploadGameDialog()
        }

        // The counts are Long, hence the 0L comparisons.
        return mathCount == 0L && englishCount == 0L
    }

    /**
     * The dialog's button opens the not-yet-uploaded screen so the pending games can be sent
     * first.
     */
    private fun showExistNotUploadGameDialog() {
        if (mActivity == null) return
        val title = StringUtils.loadStringRes(R.string.has_not_yet_upload_game)
        val msg = StringUtils.loadStringRes(R.string.has_not_yet_upload_game_msg)
        val btnMsg = StringUtils.loadStringRes(R.string.go_to_upload)

        SelectQuestionJudgeDialog.showCustomDialog(mActivity, title, msg, btnMsg) { _, _ ->
            AppModuleFractory.getRefereeAreaModule().turnToNotYetUploadActivity(mActivity, true)
        }
    }


    //判断学段配置文件是否存在
    private fun judgeBookConfigExist(): Boolean {
        // The book counts as configured when ScoreLevelRule returns a non-null config for this
        // bookId.
        return ScoreLevelRule.getRenewStudentBookConfig(bookId) != null
    }

    /**
     * A missing config is downloaded first; otherwise questions are requested right away.
     */
    private fun checkBookConfig() {
        if (!judgeBookConfigExist()) {
            getConfigInfo()
        } else {
            getRemoteQuestions()
        }
    }

    /**
     * Downloads and stores config. An empty body or any parse or storage exception shows the
     * failure dialog. Otherwise it checks again whether the book config exists before requesting
     * questions.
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
                    // Stores the config through PreferenceUtil before the optional sections are
                    // read; an exception here also ends in the failure dialog.
                    PreferenceUtil.exeNetGetConfigInfoIml(parse, parser)

                    val `object` = parser.parse(parse).asJsonObject
                    // Values that are absent or JSON null are skipped.
                    if (`object`.has("dynamicConfigResponse") && `object`.get("dynamicConfigResponse") !is JsonNull) {
                        // The dynamic config and teacher ids are handed on as JSON text to their
                        // own callbacks, which are built with a null argument.
                        GetKnowledgeTreeConfigCallback(null).success(`object`.get("dynamicConfigResponse").toString())
                    }
                    if (`object`.has("teacherIds") && `object`.get("teacherIds") !is JsonNull) {
                        GetTeatchIdsCallback(null).success(`object`.get("teacherIds").toString())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    showGetBookConfigFailedDialog()
                    return
                }
                // Checked again because the download may still lack this book's config, in which
                // case the user gets the failure dialog instead of questions.
                if (judgeBookConfigExist()) {
                    getRemoteQuestions()
                } else {
                    showGetBookConfigFailedDialog()
                }

            }

            // A failed request hides progress and leaves error reporting to Utils.httpFailed.
            override fun failed(requestFailBean: RequestFailBean) {
                if (mActivity == null) return
                mListener?.onHideProgress()
                Utils.httpFailed(mActivity, requestFailBean)
            }
        })
    }

    /**
     * Hides progress, then shows an informational dialog whose button does nothing further.
     */
    private fun showGetBookConfigFailedDialog() {
        mListener?.onHideProgress()
        val title = StringUtils.loadStringRes(R.string.do_exercise_title_book_config_exist)
        val msg = StringUtils.loadStringRes(R.string.do_exercise_info_book_config_exist)
        val btn_sure = StringUtils.loadStringRes(R.string.do_exercise_ok_I_know)
        SelectQuestionJudgeDialog.showCustomDialog(mActivity, title, msg, btn_sure) { _, _ -> }
    }

    /**
     * Requests questions for this match and book; an empty body stops with a toast, and anything
     * else goes to parseContent.
     */
    private fun getRemoteQuestions() {
        GameManagerRequest.selectQuestionForSeaElectionMatch(matchId, bookId, object : AbstractOnApiListener<String>() {
            override fun onSuccess(data: String?) {
                if (mActivity == null) return
                if (data.isNullOrEmpty()) {
                    mListener?.onHideProgress()
                    CustomToastUtil.showErrorToast("抽题内容为空")
                    return
                }
                //保存解析题目
                parseContent(data)
            }

            override fun onError(bean: RequestFailBean) {
                if (mActivity == null) return
                mListener?.onHideProgress()
                Utils.httpFailed(mActivity, bean)
            }
        })
    }


    /**
     * Reads code, bookType and message from the response. A missing or wrongly typed field throws
     * inside the try and ends with a format-error toast. This local bookType comes from the server
     * and shadows the one taken from bookInfo.
     */
    private fun parseContent(data: String) {
        var bookType: Int
        var message: String
        var code: Int
        try {
            val jsonElement = JsonParser().parse(data)
            jsonElement.asJsonObject.let {
                code = it["code"].asInt

                bookType = it["bookType"].asInt

                message = it["message"].asString
            }

        } catch (e: Exception) {
            CustomToastUtil.showErrorToast("抽题数据格式异常")
            mListener?.onHideProgress()
            return
        }

        // Code 0 saves the questions. Any other code shows a dialog whose title and button text
        // come from AppStatusCode for that code, and code 102 also posts an event to jump to the
        // homework list.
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
                    // 跳转到作业列表
                    EventBusUtil.sendMsg(EventMsg("EVENT_JUMP_TO_HOME_WORK"))
                }

            }
        }
    }

    /**
     * Response book types 1 and 3 are saved by SelectQuestionJudgeModel, and 2 and 5 by the
     * English model. Any other type, e.g. 4, leaves the list null and ends with the "no data"
     * toast.
     */
    private fun parseQuestionAndSave(bookType: Int, data: String) {
        var questionIds: MutableList<String>? = null
        if (bookType == 1 || bookType == 3) {
            questionIds = SelectQuestionJudgeModel().saveSeaElectionMatchQuestions(data, bookType, bookId)
        } else if (bookType == 2 || bookType == 5) {
            questionIds = SelectEnglishQuestionJudgeModel().saveSeaElectionMatchQuestions(data, bookType, bookId)
        }

        if (questionIds.isNullOrEmpty()) {
            mListener?.onHideProgress()
            CustomToastUtil.showErrorToast("未获取到抽题数据")
            return
        }

        getQuestionContentFromServer(questionIds)
    }

    /**
     * Fetches the content of the saved question ids; success opens the exercise screen, and
     * failure or exception hides progress with a toast.
     */
    private fun getQuestionContentFromServer(questionIdList: MutableList<String>) {

        QuestionManager.getInstance().getMergeQuestion(questionIdList,
                object : QuestionManager.QuestionCallBack {
                    override fun success(dataSource: DataSource<*>) {
                        startDoExerciseActivity()
                    }

                    override fun failed(dataSource: DataSource<*>, requestFailBean: RequestFailBean) {
                        mListener?.onHideProgress()
                        CustomToastUtil.showErrorToast("获取题目内容失败, 网络异常")
                    }

                    override fun exception(msg: String) {
                        mListener?.onHideProgress()
                        CustomToastUtil.showErrorToast("获取题目内容失败，原因：$msg")
                    }
                })
    }

    /**
     * Chooses the exercise screen and passes match, book and rate extras. It uses the bookType
     * field from bookInfo, not the one in the response, and hides progress after starting the
     * activity.
     */
    private fun startDoExerciseActivity() {
        if (mActivity == null) {
            return
        }

        var intent = Intent(mActivity, DoExerciseActivity::class.java)
        // Question pattern 3 takes priority and always opens the ancient-text screen; only
        // otherwise do science and knowledge books get the science screen, and the rest stay on
        // DoExerciseActivity.
        if (bookInfo.questionPattern != null && bookInfo.questionPattern == 3) {
            intent.setClass(mActivity!!, DoAncientExerciseActivity::class.java)
        } else {
            if (BookUtil.isScience(bookType) || BookUtil.isKnowledge(bookType)) {
                intent = Intent(mActivity, DoExerciseScienceActivity::class.java)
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

        mListener?.onHideProgress()
    }

}
