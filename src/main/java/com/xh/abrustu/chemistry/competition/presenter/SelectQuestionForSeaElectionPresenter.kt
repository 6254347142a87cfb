/*
 * Runs the checks and the question draw for a sea-election match, then opens the screen where the
 * student answers. selectQuestion stores the activity and listener, hooks a detach listener and
 * starts a fixed chain: platform control, then force update and usable time, then the mistake
 * lockout (only when wrongRest is set), then unfinished games, then games not yet uploaded, then
 * the book config. After that it requests a server draw, saves it with a model picked by book type
 * and fetches the question contents before starting the exercise activity. mActivity and mListener
 * are shared state that is cleared when the decor view detaches, and the network callbacks return
 * early once mActivity is null. Most failing steps call onHideProgress and stop the chain.
 */
package com.xh.abrustu.chemistry.competition.presenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.google.gson.JsonNull
import com.google.gson.JsonParser
import com.xh.abrustu.chemistry.competition.bean.BookInfo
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
 * <b>描述: </b>    海选抽题处理过程
 */
class SelectQuestionForSeaElectionPresenter(
    val bookInfo: BookInfo, val matchId: String, val correctRate: Int,
    val wrongRest: Boolean
) {
    /**
     * Gets the progress and book-change callbacks. It is set to null on detach, so callbacks that
     * arrive late reach no listener.
     */
    private var mListener: SelectQuestionListener? = null
    private val bookId: String
    private val bookType: Int
    private val subjectId: Int
    private var disposable: Disposable? = null
    /**
     * The host screen. Several steps use it with !!, which throws if it was cleared, and others
     * return early when it is null.
     */
    private var mActivity: Activity? = null

    /**
     * A missing bookId becomes an empty string, and a missing type or subjectId becomes 0. All
     * later steps use these values.
     */
    init {
        bookId = (bookInfo.bookId ?: "")
        // let { it } returns the value unchanged, so only the elvis operator has an effect: a null
        // type gives 0.
        bookType = bookInfo.type?.let {  it } ?: 0
        subjectId = bookInfo.subjectId?.let {  it } ?:0
    }
    fun selectQuestion(activity: Activity, listener: SelectQuestionListener) {
        // Debounced on the key "sea_select_questions". A second tap inside the debounce window
        // returns before any state is touched.
        if (Utils.isFastDoubleClickForSecond("sea_select_questions")) {
            return
        }
        this.mListener = listener
        mActivity = activity
        // Removing before adding keeps one registration of detachListener, even when
        // selectQuestion runs again on the same activity.
        setDetachListener()
        mListener?.onShowProgress()
        checkPlatformControl()
    }
    private fun setDetachListener() {
        mActivity?.window?.decorView?.removeOnAttachStateChangeListener(detachListener)
        mActivity?.window?.decorView?.addOnAttachStateChangeListener(detachListener)
    }

    private val detachListener = object : View.OnAttachStateChangeListener {

        override fun onViewAttachedToWindow(v: View) {}
        override fun onViewDetachedFromWindow(v: View) {
            // Compared by identity, so the stored state is cleared only when the detached view is
            // the stored activity's own decor view.
            if (mActivity?.window?.decorView === v) {
                mActivity = null
                mListener = null
            }
            // The dispose check runs for every detach event, whichever view fired it.
            if (disposable != null && !disposable!!.isDisposed) {
                disposable?.dispose()
            }
        }
    }

    private fun checkPlatformControl() {
        // When this returns true, the chain pauses: progress is hidden and resumes only through
        // onSure, while onExit closes the app. When it returns false, the chain goes straight on
        // to syncChecks.
        if (ControlServer.getInstance().checkControlAndShow(
                mActivity!!,
                XHApplication.sPackageName,
                object : ControlDialog.ControlCallBack {
                    override fun onSure() {
                        mListener?.onShowProgress()
                        syncChecks()
                    }

                    override fun onExit() {
                        mListener?.onHideProgress()
                        AppManager.getAppManager().appExit()
                    }
                }
            )
        ) {
            mListener?.onHideProgress()
        } else {
            syncChecks()
        }
    }

    /**
     * The checks run in a fixed order and the chain stops at the first one that fails. Each
     * failing check shows its own dialog or screen, so this method only hides progress and
     * returns.
     */
    private fun syncChecks() {
        if (Utils.isForceUpdate(mActivity)) {
            mListener?.onHideProgress()
            return
        }
        if (!Utils.checkIfInUsableTimePeriod(
                mActivity
            )
        ) {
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
     * The record is found under the key matchId + "_" + subjectId. The local subjectId shadows the
     * field and is read raw from bookInfo, not from the 0-defaulted field.
     */
    private fun checkContinuousMistakes(): Boolean {
        val map = PaperDBManager.getMatchContinuousMistake()
        val subjectId = bookInfo.subjectId
        val record = map[matchId + "_" + subjectId]
        if (record == null) {
            return true
        }
        // The lock lasts 5 * 60 * 1000 = 300,000 ms. For example, a mistakeTime of 1,000,000 gives
        // a lock that ends at 1,300,000.
        val continuousMistake = record.mistakeTime + 5 * 60 * 1000//5分钟封号
        val constantCurrentTime = System.currentTimeMillis()
        // Both bounds are strict. A clock earlier than mistakeTime, or at or past the end of the
        // lock, lets the draw continue.
        if (constantCurrentTime > record.mistakeTime && constantCurrentTime < continuousMistake) {
            // Science and knowledge books open a full lockout screen. Any other book type shows a
            // countdown dialog instead.
            if (BookUtil.isScience(bookType) || BookUtil.isKnowledge(bookType)) {
                startContinuousMistakeActivity(
                    record.mistakeCount,
                    continuousMistake, record.gameId!!
                )
            } else {
                val tipTitle: String = StringUtils.loadStringRes(R.string.do_exercise_title_can_not_do_exercise)
                val buttonText: String = StringUtils.loadStringRes(R.string.judge_sure_btn_energy_enough)
                SelectQuestionJudgeDialog.showCustomCenterDialogWithCountdownTimeMessage(
                    mActivity,
                    tipTitle,
                    continuousMistake, bookId, buttonText, null
                )
            }
            return false
        }
        return true
    }

    /**
     * Passes the mistake count, the end of the lock and the game id to the lockout screen. Game
     * type 5 matches the value that startDoExerciseActivity sends.
     */
    private fun startContinuousMistakeActivity(mistakeNum: Int, continuousMistake: Long, gameId: Long) {
        if (mActivity == null) {
            return
        }
        val intent = Intent(
            mActivity!!, KnowledgeGraphContinuousMistakeActivity::class.java
        )
        val bundle = Bundle()
        bundle.putLong("KEY_GAME_ID", gameId)
        bundle.putString("KEY_BOOK_ID", bookId)
        bundle.putString("KEY_BOOK_NAME", bookInfo.bookName)
        bundle.putInt("KEY_MISTAKE_NUM", mistakeNum)
        bundle.putLong("KEY_CONTINUOUS_MISTAKE", continuousMistake)
        bundle.putInt("KEY_GAME_TYPE", 5)
        bundle.putInt("KEY_SUBJECT_ID", subjectId)
        bundle.putBoolean("KEY_HOMEWORK_WRONG", wrongRest)
        intent.putExtras(bundle)
        mActivity?.startActivity(intent)
    }

    /**
     * 检查是否存在进行中的比赛
     *
     * @return
     */
    private fun checkNotFinishedGames(): Boolean {
        val studentGameBean = queryNotFinishGame()
        if (studentGameBean != null) {
            // If the unfinished game is for this same book, the exercise screen opens at once with
            // no new draw. If it is for another book, the confirm button asks the listener to
            // switch to that book's id.
            if (studentGameBean.bookId == bookId) {
                startDoExerciseActivity()
            } else {
                val msg = studentGameBean.bookName + "还有未完成局，是否现在继续做？"
                SelectQuestionJudgeDialog.showCustomCenterDialog(
                    mActivity,
                    "",
                    msg,
                    "确定"
                ) { _, _ ->
                    mListener?.onChangeBookAnswerQuestion(studentGameBean.bookId)
                }
            }
        }
        // Returns false whenever an unfinished game exists, so syncChecks stops even when the
        // exercise screen was just started above.
        return studentGameBean == null
    }

    /**
     * Looks for a status-1 row for this match in the general game table first, then in the English
     * table. The English row is converted to StudentGameBean, so the caller handles a single type.
     */
    private fun queryNotFinishGame(): StudentGameBean? {
        val studentGameTable = DBUtil.getStudentGameTable()
        // limit(1) combined with unique() reads at most one row, even if several rows match.
        var studentGameBean: StudentGameBean? = studentGameTable.queryBuilder()
            .where(
                StudentGameBeanDao.Properties.MatchId.eq(matchId),
                StudentGameBeanDao.Properties.Status.eq(1)
            )
            .limit(1).unique()
        if (studentGameBean != null) {
            return studentGameBean
        }
        //如果没查询到，查英语
        studentGameBean = StudentEnglishGameBean
            .toStudentGameBean(
                DBUtil.getStudentEnglishGameTable().queryBuilder()
                    .where(
                        StudentEnglishGameBeanDao.Properties.MatchId.eq(matchId),
                        StudentEnglishGameBeanDao.Properties.Status.eq(1)
                    )
                    .limit(1).unique()
            )
        return studentGameBean
    }

    /**
     * [检查是否存在待上传的对局，已比赛id为条件查询]
     */
    private fun checkNotUploadGames(): Boolean {
        //查询未上传的对局
        var count = DBUtil.getStudentGameTable().queryBuilder()
            .where(
                StudentGameBeanDao.Properties.MatchId.eq(matchId),
                StudentGameBeanDao.Properties.Status.`in`(2, 3, 4)
            )
            .buildCount().count()
        // Adds up rows from both tables whose status is 2, 3 or 4. A pending game in either table
        // blocks the draw.
        count += DBUtil.getStudentEnglishGameTable().queryBuilder()
            .where(
                StudentEnglishGameBeanDao.Properties.MatchId.eq(matchId),
                StudentEnglishGameBeanDao.Properties.Status.`in`(2, 3, 4)
            )
            .buildCount().count()
        if (count > 0) {
            showExistNotUploadGameDialog()
        }
        // The count is a Long, so it is compared with 0L.
        return count == 0L
    }

    /**
     * [询问是否上传未上传对局]
     */
    private fun showExistNotUploadGameDialog() {
        // Returns without a dialog. The caller still hides progress.
        if (mActivity == null) {
            return
        }
        val tipTitle: String = StringUtils.loadStringRes(R.string.has_not_yet_upload_game)
        val tipMsg: String = StringUtils.loadStringRes(R.string.has_not_yet_upload_game_msg)
        val buttonText: String = StringUtils.loadStringRes(R.string.go_to_upload)
        SelectQuestionJudgeDialog.showCustomDialog(
            mActivity,
            tipTitle,
            tipMsg,
            buttonText
        ) { _, _ ->
            AppModuleFractory.getRefereeAreaModule().turnToNotYetUploadActivity(
                mActivity, true
            )
        }
    }

    /**
     * [是否缓存了对应书的配置]
     */
    private fun judgeBookConfigExist(): Boolean {
        // The config is cached per bookId. If no config is stored for this book, it must be
        // fetched before any draw.
        return ScoreLevelRule.getRenewStudentBookConfig(bookId) != null
    }

    /**
     * 检查是否向服务器请求配置
     */
    private fun checkBookConfig() {
        // A cached config skips the network call and goes straight to the draw.
        if (!judgeBookConfigExist()) {
            getConfigInfo()
        } else { //直接抽题
            getRemoteQuestions()
        }
    }

    /**
     * [获取配置信息]
     */
    private fun getConfigInfo() {
        ConfigManagerRequest.getConfigInfoV3(object : RequestCallBack.HttpCallBack {
            override fun success(string: String) {
                // Returns without hiding progress. The activity has detached by this point, so
                // mListener has already been cleared.
                if (mActivity == null) return
                if (TextUtils.isEmpty(string)) {
                    showGetBookConfigFailedDialog()
                    return
                }
                val gson = JsonParser()
                try {
                    // Stores the whole response first, then sends each optional section to its own
                    // callback.
                    PreferenceUtil.exeNetGetConfigInfoIml(string, gson)
                    val jsonObject = gson.parse(string).asJsonObject
                    // Each section is forwarded only when it is present and not JSON null.
                    if (jsonObject.has("dynamicConfigResponse") && jsonObject.get("dynamicConfigResponse") !is JsonNull) {
                        val resultResponse =jsonObject.get("dynamicConfigResponse").toString()
                        // The callbacks are built with null, so each one only handles the payload
                        // passed to success.
                        GetKnowledgeTreeConfigCallback(null).success(resultResponse)
                    }
                    if (jsonObject.has("teacherIds") && jsonObject.get("teacherIds") !is JsonNull) {
                        val resultResponse =jsonObject.get("teacherIds").toString()
                        GetTeatchIdsCallback(null).success(resultResponse)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    showGetBookConfigFailedDialog()
                    return
                }
                // The cache is checked again after storing, because the response may hold no
                // config for this bookId.
                if (judgeBookConfigExist()) {
                    getRemoteQuestions()
                } else {
                    showGetBookConfigFailedDialog()
                }
            }
            override fun failed(requestFailBean: RequestFailBean) {
                if (mActivity == null) return
                mListener?.onHideProgress()
                Utils.httpFailed(mActivity, requestFailBean)
            }
        })
    }

    /**
     * [显示加载配置信息失败的错误提示]
     */
    private fun showGetBookConfigFailedDialog() {
        // Hides progress, then shows a dialog whose button does nothing more.
        mListener?.onHideProgress()
        val tipTitle: String = StringUtils.loadStringRes(R.string.do_exercise_title_book_config_exist)
        val tipMsg: String = StringUtils.loadStringRes(R.string.do_exercise_info_book_config_exist)
        val buttonText: String = StringUtils.loadStringRes(R.string.do_exercise_ok_I_know)
        SelectQuestionJudgeDialog.showCustomDialog(
            mActivity,
            tipTitle,
            tipMsg,
            buttonText
        ) { _, _ -> }
    }


    private fun getRemoteQuestions() {
        GameManagerRequest.selectQuestionForSeaElectionMatch(matchId, bookId,
            object : AbstractOnApiListener<String>() {
                override fun onSuccess(data: String?) {
                    if (mActivity == null) return
                    // A null or empty body shows a toast and ends the chain. Any other body goes
                    // to parseContent.
                    if (data.isNullOrEmpty()) {
                        mListener?.onHideProgress()
                        CustomToastUtil.showErrorToast("抽题内容为空")
                    } else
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
     * code, bookType and message must all be present and of the right type; otherwise the
     * exception shows a format toast. This local bookType, taken from the server, shadows the
     * field and only selects the save model.
     */
    private fun parseContent(data: String?) {
        val code: Int
        val bookType: Int
        val message: String
        try {
            val jsonObject = JsonParser().parse(data).asJsonObject
            code = jsonObject.get("code").asInt
            bookType = jsonObject.get("bookType").asInt
            message = jsonObject.get("message").asString
        } catch (e: Exception) {
            CustomToastUtil.showErrorToast("抽题数据格式异常")
            mListener?.onHideProgress()
            return
        }
        // Only code 0 continues. For any other code, a dialog is shown with the title and button
        // text from AppStatusCode and the server's message.
        if (code == 0) {
            parseQuestionAndSave(bookType, data)
        } else {
            mListener?.onHideProgress()
            SelectQuestionJudgeDialog.showCustomNoCancelDialog(
                mActivity, AppStatusCode.getDialogTitle(
                    code
                ), message, AppStatusCode.getDialogCancelText(
                    mActivity, code
                )
            ) { _, _ ->
                if (code == 102) {
                    // Only code 102 does something on confirm: it posts an event to jump to
                    // homework. Other codes just close the dialog.
                    EventBusUtil.sendMsg(EventMsg("EVENT_JUMP_TO_HOME_WORK"))
                }
            }
        }
    }

    private fun parseQuestionAndSave(bookType: Int, data: String?) {
        var questionIds: MutableList<String?>? = null
        // Book types 1 and 3 use SelectQuestionJudgeModel, and types 2 and 5 use the English
        // model. Any other type leaves questionIds null, which ends in the toast below.
        when (bookType) {
            1 -> {
                questionIds = SelectQuestionJudgeModel().saveSeaElectionMatchQuestions(
                    data,
                    bookType, bookId
                )
            }
            2, 5 -> {
                questionIds = SelectEnglishQuestionJudgeModel().saveSeaElectionMatchQuestions(
                    data, bookType, bookId
                )
            }
            3 -> {
                questionIds = SelectQuestionJudgeModel().saveSeaElectionMatchQuestions(
                    data,
                    bookType, bookId
                )
            }
        }
        // Both a null list and an empty list count as no draw.
        if (questionIds == null || questionIds.isEmpty()) {
            mListener?.onHideProgress()
            CustomToastUtil.showErrorToast("未获取到抽题数据")
            return
        }
        getQuestionContentFromServer(questionIds)
    }

    private fun getQuestionContentFromServer(questionIds: List<String?>) {
        // The question contents must be loaded before the exercise screen opens. Only success
        // continues the chain.
        QuestionManager.getInstance().getMergeQuestion(questionIds, object : QuestionManager.QuestionCallBack {
            override fun exception(msg: String) {
                mListener?.onHideProgress()
                CustomToastUtil.showErrorToast("获取题目内容失败，原因：$msg")
            }

            override fun failed(dataSource: DataSource<*>, requestFailBean: RequestFailBean) {
                mListener?.onHideProgress()
                CustomToastUtil.showErrorToast("获取题目内容失败, 网络异常")
            }
            override fun success(dataSource: DataSource<*>) {
                // startDoExerciseActivity also hides progress after it starts the screen.
                startDoExerciseActivity()
            }
        })
    }

    /**
     * Chooses the screen in order: questionPattern 3 gives the ancient-text screen; otherwise
     * science and knowledge book types (from the field, not from the server) give the science
     * screen; everything else gets DoExerciseActivity.
     */
    private fun startDoExerciseActivity() {
        if (mActivity == null) {
            return
        }
        var intent = Intent(mActivity!!, DoExerciseActivity::class.java)
        when (bookInfo.questionPattern) {
            3 -> intent = Intent(mActivity!!, DoAncientExerciseActivity::class.java)
            else -> if (BookUtil.isScience(bookType) || BookUtil.isKnowledge(bookType)) {
                intent = Intent(mActivity!!, DoExerciseScienceActivity::class.java)
            }
        }
        // Sends the match and book details, game type 5, the wrongRest flag and correctRate to the
        // exercise screen.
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
     * Implemented by the calling screen. onChangeBookAnswerQuestion gets the id of the book whose
     * game is still unfinished.
     */
    interface SelectQuestionListener {
        fun onShowProgress()

        fun onHideProgress()

        fun onChangeBookAnswerQuestion(bookId: String)
    }

    companion object {
        /**
         * Same value as the success code that parseContent compares against.
         */
        const val CODE_SELECT_QUESTION_SUCCESS = 0
    }
}
