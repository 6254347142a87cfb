/*
 * Gates a student's entry into a sea-election match for one book and, once every gate passes,
 * draws questions and opens an exercise screen. selectQuestion stores the activity and listener,
 * hooks a detach listener and starts the chain. The chain runs in this order: the platform control
 * check, the synchronous checks in syncChecks, the book configuration (fetched when not stored
 * locally), the remote question draw, saving by book type, loading question content, and finally
 * startDoExerciseActivity. mActivity and mListener are shared by every step. Asynchronous
 * callbacks return early once a detach has cleared mActivity, and each branch that stops the chain
 * hides the progress shown at the start.
 */
package com.xh.abrustu.english.competition.presenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.google.gson.JsonNull
import com.google.gson.JsonParser
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.english.competition.bean.BookInfo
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
 * matchId keys the local game queries and the draw request, and correctRate only reaches the
 * exercise screen as an extra. wrongRest both turns on the continuous-mistake check and is
 * forwarded as an extra.
 */
class SelectQuestionForSeaElectionPresenter(
    val bookInfo: BookInfo,
    val matchId: String,
    val correctRate: Int,
    val wrongRest: Boolean,
) {

    /**
     * Set on each selectQuestion call and cleared when that activity's window detaches, so
     * callbacks arriving later stop.
     */
    private var mActivity: Activity? = null
    /**
     * Cleared together with mActivity on detach, and every call uses a safe call, so listener
     * events after a detach become no-ops.
     */
    private var mListener: SelectQuestionListener? = null
    private val bookId = bookInfo.bookId
    /**
     * Defaults to 0 when the book has no type. parseContent declares its own local bookType from
     * the server reply, which does not change this field, so startDoExerciseActivity always uses
     * the book's own type.
     */
    private val bookType = bookInfo.type ?: 0
    private val subjectId = bookInfo.subjectId ?: 0

    /**
     * onShowProgress and onHideProgress bracket the whole chain. onChangeBookAnswerQuestion
     * receives the id of another book that has an unfinished game when the user confirms switching
     * to it.
     */
    interface SelectQuestionListener {
        fun onShowProgress()
        fun onHideProgress()
        fun onChangeBookAnswerQuestion(bookId: String)
    }

    /**
     * The double-click guard returns before anything is stored, so a rejected tap keeps the
     * previous activity and listener. Activity and listener must be set before
     * checkPlatformControl, which dereferences mActivity with !!.
     */
    fun selectQuestion(activity: Activity, listener: SelectQuestionListener) {
        if (Utils.isFastDoubleClickForSecond("sea_select_questions")) return
        mListener = listener
        mActivity = activity
        setDetachListener()
        mListener?.onShowProgress()
        checkPlatformControl()
    }

    /**
     * Activity窗口分离时释放
     */
    private var disposable: Disposable? = null

    /**
     * Removing before adding keeps repeated selectQuestion calls on the same activity from
     * registering the listener twice on one decor view.
     */
    private fun setDetachListener() {
        mActivity?.window?.decorView?.run {
            removeOnAttachStateChangeListener(detachListener)
            addOnAttachStateChangeListener(detachListener)
        }
    }

    /**
     * The identity check clears state only when the current activity's own decor view detaches, so
     * a detach from a view of an earlier activity does not wipe a newer one. The disposable is
     * disposed on any detach.
     */
    private val detachListener = object : View.OnAttachStateChangeListener {
        override fun onViewDetachedFromWindow(v: View) {
            if (mActivity?.window?.decorView === v) {
                mActivity = null
                mListener = null
            }
            // 窗口分离时取消订阅
            if (disposable?.isDisposed == false) {
                disposable?.dispose()
            }
        }

        override fun onViewAttachedToWindow(v: View) {
        }
    }

    /**
     * When checkControlAndShow returns false, the checks continue immediately. Otherwise progress
     * is hidden and the flow resumes only through the dialog: onSure shows progress again and runs
     * syncChecks, while onExit exits the whole app.
     */
    private fun checkPlatformControl() {
        if (!ControlServer.getInstance()
                .checkControlAndShow(
                    mActivity!!,
                    XHApplication.sPackageName,
                    object : ControlDialog.ControlCallBack {
                        override fun onSure() {
                            // 平台管控
                            mListener?.onShowProgress()
                            syncChecks()
                        }

                        override fun onExit() {
                            mListener?.onHideProgress()
                            AppManager.getAppManager().appExit()
                        }

                    },
                )
        ) {
            syncChecks()
            return
        }
        mListener?.onHideProgress()
    }

    /**
     * The gates run in a fixed order and the first failure stops the chain. Each check shows its
     * own dialog or screen before returning false, so this method only needs to hide progress.
     */
    private fun syncChecks() {
        // 检查是否需要更新
        if (Utils.isForceUpdate(mActivity)) {
            mListener?.onHideProgress()
            return
        }

        // 检查是否在使用有效期范围内
        if (!Utils.checkIfInUsableTimePeriod(mActivity)) {
            mListener?.onHideProgress()
            return
        }

        // 检查是否存在连错的
        if (wrongRest) {
            if (!checkContinuousMistakes()) {
                mListener?.onHideProgress()
                return
            }
        }

        // 检查是否存在未完成的对局
        if (!checkNotFinishedGames()) {
            mListener?.onHideProgress()
            return
        }

        // 检查是否存在未上传的对局
        if (!checkNotUploadGames()) {
            mListener?.onHideProgress()
            return
        }

        // 检查书本配置
        checkBookConfig()
    }

    /**
     * A missing record passes. Otherwise entry is blocked for five minutes after mistakeTime: with
     * mistakeTime 1,000,000 the limit is 1,300,000, so a check at 1,100,000 blocks and one at
     * 1,300,000 passes, because both bounds are strict. The key embeds bookInfo.subjectId
     * directly, so a null id becomes the text "null" in the key.
     */
    private fun checkContinuousMistakes(): Boolean {
        val record = PaperDBManager.getMatchContinuousMistake()
            .get("${matchId}_${bookInfo.subjectId}")
            ?: return true
        val limit = record.mistakeTime + 5 * 60 * 1000L
        val time = System.currentTimeMillis()
        if (time > record.mistakeTime && time < limit) {
            // 理科或知识类书本
            if (BookUtil.isScience(bookType) || BookUtil.isKnowledge(bookType)) {
                // Science and knowledge books get a dedicated screen carrying the mistake count
                // and limit. Other books get a countdown dialog that runs until the same limit.
                startContinuousMistakeActivity(record.mistakeCount, limit, record.gameId)
                return false
            }
            val title = StringUtils.loadStringRes(R.string.do_exercise_title_can_not_do_exercise)
            val message = StringUtils.loadStringRes(R.string.judge_sure_btn_energy_enough)
            SelectQuestionJudgeDialog.showCustomCenterDialogWithCountdownTimeMessage(
                mActivity,
                title,
                limit,
                bookId,
                message,
                null,
            )
            return false
        }
        return true
    }

    /**
     * Does nothing once the activity is gone. KEY_GAME_TYPE is 5 here, the same value
     * startDoExerciseActivity sends.
     */
    private fun startContinuousMistakeActivity(
        mistakeCount: Int,
        limitTime: Long,
        gameId: Long,
    ) {
        if (mActivity == null) return
        val intent = Intent(mActivity, KnowledgeGraphContinuousMistakeActivity::class.java)
        val bundle = Bundle().apply {
            putLong("KEY_GAME_ID", gameId)
            putString("KEY_BOOK_ID", bookId)
            putString("KEY_BOOK_NAME", bookInfo.bookName)
            putInt("KEY_MISTAKE_NUM", mistakeCount)
            putLong("KEY_CONTINUOUS_MISTAKE", limitTime)
            putInt("KEY_GAME_TYPE", 5)
            putInt("KEY_SUBJECT_ID", subjectId)
            putBoolean("KEY_HOMEWORK_WRONG", wrongRest)
        }
        intent.putExtras(bundle)
        mActivity?.startActivity(intent)
    }

    /**
     * Returns true only when this match has no status-1 game. For the same book, the exercise
     * screen opens directly and skips the question draw. For another book, a dialog's confirm
     * hands that book's id to the listener. Inside run, bare bookId is the game's own property,
     * which is why the presenter's is qualified with this@.
     */
    private fun checkNotFinishedGames(): Boolean {
        /*
        查询同一比赛中状态为1的对局
         */
        val gameBean = queryNotFinishGame()
        gameBean?.run {
            if (this@SelectQuestionForSeaElectionPresenter.bookId == this.bookId) {
                // 同一本书，直接继续做题
                startDoExerciseActivity()
            } else {
                // 其他书有未完成对局，提示切换
                val message = "${this.bookName}还有未完成局，是否现在继续做？"
                SelectQuestionJudgeDialog.showCustomCenterDialog(
                    mActivity,
                    "",
                    message,
                    "确定",
                ) { _, _ ->
                    mListener?.onChangeBookAnswerQuestion(this.bookId)
                }
            }
        }
        return gameBean == null
    }

    /**
     * The general game table is searched first, and the English table only when it has no match.
     * The English row is converted to a StudentGameBean so callers see one type.
     */
    private fun queryNotFinishGame(): StudentGameBean? {
        val gameBean = DBUtil.getStudentGameTable().queryBuilder()
            .where(
                StudentGameBeanDao.Properties.MatchId.eq(matchId),
                StudentGameBeanDao.Properties.Status.eq(1),
            )
            .limit(1)
            .unique()
        if (gameBean != null) return gameBean

        val englishBean = DBUtil.getStudentEnglishGameTable().queryBuilder()
            .where(
                StudentEnglishGameBeanDao.Properties.MatchId.eq(matchId),
                StudentEnglishGameBeanDao.Properties.Status.eq(1),
            )
            .limit(1)
            .unique()
        val studentGameBean = StudentEnglishGameBean.toStudentGameBean(englishBean)
        return studentGameBean
    }

    /**
     * Counts status 2, 3 and 4 games of this match across both tables. For example, one general
     * game and zero English games give 1, which shows the upload dialog and blocks. count() yields
     * a Long, hence the comparison with 0L.
     */
    private fun checkNotUploadGames(): Boolean {
        /*
        查询条件：
        1. 同一场比赛
        2. 状态为2、3或4
         */
        val count = DBUtil.getStudentGameTable().queryBuilder()
            .where(
                StudentGameBeanDao.Properties.MatchId.eq(matchId),
                StudentGameBeanDao.Properties.Status.`in`(
                    2,
                    3,
                    4,
                ),
            )
            .buildCount()
            .count() + DBUtil.getStudentEnglishGameTable().queryBuilder()
            .where(
                StudentEnglishGameBeanDao.Properties.MatchId.eq(matchId),
                StudentEnglishGameBeanDao.Properties.Status.`in`(
                    2,
                    3,
                    4,
                ),
            )
            .buildCount()
            .count()
        if (count > 0) {
            showExistNotUploadGameDialog()
        }
        return count == 0L
    }

    /**
     * Confirming opens the not-yet-uploaded screen through the referee area module.
     */
    private fun showExistNotUploadGameDialog() {
        if (mActivity == null) return
        val title = StringUtils.loadStringRes(R.string.has_not_yet_upload_game)
        val information = StringUtils.loadStringRes(R.string.has_not_yet_upload_game_msg)
        val sure = StringUtils.loadStringRes(R.string.go_to_upload)
        SelectQuestionJudgeDialog.showCustomDialog(mActivity, title, information, sure) { _, _ ->
            AppModuleFractory.getRefereeAreaModule().turnToNotYetUploadActivity(mActivity, true)
        }
    }

    /**
     * 判断书本配置是否已存在
     */
    private fun judgeBookConfigExist(): Boolean {
        // The configuration counts as present when the renewed config lookup for this book returns
        // non-null.
        return ScoreLevelRule.getRenewStudentBookConfig(bookId) != null
    }

    /**
     * A stored configuration skips the network fetch and goes straight to the question draw.
     */
    private fun checkBookConfig() {
        if (!judgeBookConfigExist()) {
            // 获取书本配置
            getConfigInfo()
        } else {
            // 获取题目
            getRemoteQuestions()
        }
    }

    /**
     * On success, the content is stored through PreferenceUtil, and the dynamicConfigResponse and
     * teacherIds parts are passed to their callbacks only when present and not JSON null. Empty
     * content or any exception shows the failure dialog. Existence is checked again afterwards
     * because the reply may not include this book's configuration. On a request failure, progress
     * is hidden and the generic HTTP failure handling runs.
     */
    private fun getConfigInfo() {
        ConfigManagerRequest.getConfigInfoV3(object : RequestCallBack.HttpCallBack {
            override fun success(content: String) {
                if (mActivity == null) return
                if (TextUtils.isEmpty(content)) {
                    showGetBookConfigFailedDialog()
                    return
                }
                val jsonParser = JsonParser()
                try {
                    PreferenceUtil.exeNetGetConfigInfoIml(content, jsonParser)
                    val jsonObject = jsonParser.parse(content).asJsonObject
                    if (jsonObject.has("dynamicConfigResponse") && jsonObject["dynamicConfigResponse"] !is JsonNull) {
                        GetKnowledgeTreeConfigCallback(null)
                            .success(jsonObject["dynamicConfigResponse"].toString())
                    }
                    if (jsonObject.has("teacherIds") && jsonObject["teacherIds"] !is JsonNull) {
                        GetTeatchIdsCallback(null).success(jsonObject["teacherIds"].toString())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    showGetBookConfigFailedDialog()
                    return
                }

                if (judgeBookConfigExist()) {
                    // 获取题目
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
     * Hides progress itself, so callers can stop right after calling it. The dialog's confirm
     * action does nothing.
     */
    private fun showGetBookConfigFailedDialog() {
        mListener?.onHideProgress()
        val title = StringUtils.loadStringRes(R.string.do_exercise_title_book_config_exist)
        val information = StringUtils.loadStringRes(R.string.do_exercise_info_book_config_exist)
        val sure = StringUtils.loadStringRes(R.string.do_exercise_ok_I_know)
        SelectQuestionJudgeDialog.showCustomDialog(mActivity, title, information, sure) { _, _ ->
        }
    }

    /**
     * An empty reply ends the chain with a toast. Otherwise the raw text goes to parseContent.
     */
    private fun getRemoteQuestions() {
        // 海选赛选题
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

            override fun onError(bean: RequestFailBean) {
                if (mActivity == null) return
                mListener?.onHideProgress()
                Utils.httpFailed(mActivity, bean)
            }
        })
    }

    /**
     * A body that is not an object, or a missing or non-primitive code, bookType or message,
     * throws and is reported as a format error. Code 0 continues with the server's bookType. Any
     * other code shows a dialog whose title and button text come from AppStatusCode. Confirming
     * that dialog posts EVENT_JUMP_TO_HOME_WORK only for code 102.
     */
    private fun parseContent(data: String) {
        var code = 0
        var bookType = 0
        var message = ""
        try {
            JsonParser().parse(data).asJsonObject.run {
                code = get("code").asInt
                bookType = get("bookType").asInt
                message = get("message").asString
            }
        } catch (e: Exception) {
            CustomToastUtil.showErrorToast("抽题数据格式异常")
            mListener?.onHideProgress()
            return
        }
        if (code == CODE_SELECT_QUESTION_SUCCESS) {
            // 保存海选题目
            parseQuestionAndSave(bookType, data)
        } else {
            mListener?.onHideProgress()
            SelectQuestionJudgeDialog.showCustomNoCancelDialog(
                mActivity,
                AppStatusCode.getDialogTitle(code),
                message,
                AppStatusCode.getDialogCancelText(mActivity, code),
            ) { _, _ ->
                if (code == 102) {
                    // 跳转到作业
                    EventBusUtil.sendMsg(EventMsg("EVENT_JUMP_TO_HOME_WORK"))
                }
            }
        }
    }

    /**
     * Types 1 and 3 are saved by the general model and types 2 and 5 by the English model; any
     * other type yields null. For example, bookType 4 gives null and ends with the toast below. An
     * empty id list is treated the same way.
     */
    private fun parseQuestionAndSave(bookType: Int, data: String) {
        val questionIds = when (bookType) {
            1, 3 -> {
                SelectQuestionJudgeModel().saveSeaElectionMatchQuestions(data, bookType, bookId)
            }

            2, 5 -> {
                SelectEnglishQuestionJudgeModel().saveSeaElectionMatchQuestions(data, bookType, bookId)
            }

            else -> null
        }

        if (questionIds == null || questionIds.isEmpty()) {
            mListener?.onHideProgress()
            CustomToastUtil.showErrorToast("未获取到抽题数据")
            return
        }
        // 数据保存成功之后，开始从服务器获取题目内容
        getQuestionContentFromServer(questionIds)
    }

    /**
     * Only success continues, to the exercise screen. The failure and exception paths hide
     * progress and show a toast; the exception path includes the message.
     */
    private fun getQuestionContentFromServer(questionIds: List<String>) {
        QuestionManager.getInstance().getMergeQuestion(
            questionIds,
            object : QuestionManager.QuestionCallBack {
                override fun success(dm: DataSource<*>) {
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
            },
        )
    }

    /**
     * Question pattern 3 is tested first, so an ancient-text book goes to the ancient screen even
     * when its type is science or knowledge. That branch only changes the class of the same
     * intent, while the science branch builds a new intent. Extras are added after the when, so
     * every target gets the same set, and progress is hidden only after the launch.
     */
    private fun startDoExerciseActivity() {
        if (mActivity == null) return
        var intent = Intent(mActivity, DoExerciseActivity::class.java)
        val questionPattern = bookInfo.questionPattern
        when {
            questionPattern == 3 -> {
                // 古文
                intent.setClass(mActivity!!, DoAncientExerciseActivity::class.java)
            }
            BookUtil.isScience(bookType) || BookUtil.isKnowledge(bookType) -> {
                // 理科或知识类书本使用新做题页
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

    companion object {
        /**
         * Compared against the code field of the draw reply; any other value is shown as an error
         * dialog.
         */
        const val CODE_SELECT_QUESTION_SUCCESS = 0
    }
}
