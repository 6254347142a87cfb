/*
 * Runs a fixed series of gate checks before a sea-election match exercise can start for one book,
 * then draws questions from the server, loads their content and opens the matching exercise
 * screen. Control passes from selectQuestion through platform control, the synchronous local
 * checks, the book-config check (fetching config if needed), the question draw, response parsing,
 * question saving and content download, ending at startDoExerciseActivity. Any failing step stops
 * the chain and hides the progress indicator. mActivity and mListener are kept between the
 * asynchronous steps and cleared when the activity's decor view detaches, so later callbacks test
 * mActivity before doing anything.
 */
package com.xh.abrustu.physics.competition.presenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.xh.abrustu.greendao.StudentEnglishGameBeanDao
import com.xh.abrustu.greendao.StudentGameBeanDao
import com.xh.abrustu.physics.competition.bean.BookInfo
import com.xh.abrustu.math.main.callback.GetKnowledgeTreeConfigCallback
import com.xh.abrustu.math.main.callback.GetTeatchIdsCallback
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
 * Holds one book's draw flow; correctRate is only forwarded to the exercise screen, while
 * wrongRest both enables the continuous-mistake lockout check and is forwarded.
 */
class SelectQuestionForSeaElectionPresenter(
    val bookInfo: BookInfo,
    val matchId: String,
    val correctRate: Int,
    val wrongRest: Boolean
) {
    /**
     * Lets the caller drive a progress indicator and react when an unfinished game belongs to a
     * different book than this presenter's.
     */
    interface SelectQuestionListener {

        fun onShowProgress()
        fun onHideProgress()
        fun onChangeBookAnswerQuestion(bookId: String)
    }

    companion object {
        //抽题成功
        const val CODE_SELECT_QUESTION_SUCCESS = 0
    }

    /**
     * Set in selectQuestion and cleared together with mActivity on detach, so a null here means
     * results arriving later are ignored.
     */
    private var mListener: SelectQuestionListener? = null
    private val bookId: String
    private val bookType: Int
    private val subjectId: Int
    private var mActivity: Activity? = null
    private var disposable: Disposable? = null

    /**
     * Missing book fields fall back to "" and 0, and those defaults are what the database queries,
     * config lookup and intent extras receive.
     */
    init {
        bookId = (bookInfo.bookId ?: "")
        bookType = bookInfo.type ?: 0
        subjectId = bookInfo.subjectId ?: 0
    }

    fun selectQuestion(activity: Activity, listener: SelectQuestionListener) {

        // Repeated taps within the guard window return at once, before any listener is stored or
        // progress is shown.
        if (Utils.isFastDoubleClickForSecond("sea_select_questions")) {
            return
        }
        mListener = listener
        mActivity = activity
        // Registered before any asynchronous work so that leaving the screen drops the references
        // the callbacks check.
        setDetachListener()

        mListener?.onShowProgress()

        checkPlatformControl()
    }

    private fun setDetachListener() {
        // Removing first keeps repeated selectQuestion calls on the same activity from stacking
        // duplicate listeners.
        mActivity?.window?.decorView?.removeOnAttachStateChangeListener(detachListener)
        mActivity?.window?.decorView?.addOnAttachStateChangeListener(detachListener)
    }

    private val detachListener = object : View.OnAttachStateChangeListener {
        override fun onViewDetachedFromWindow(v: View) {
            // References are cleared only when the detached view is the current activity's decor
            // view, while the disposal below runs on any detach it receives.
            if (mActivity?.window?.decorView === v) {
                mActivity = null
                mListener = null
            }
            if (disposable?.isDisposed == false) {
                disposable?.dispose()
            }
        }

        override fun onViewAttachedToWindow(v: View) {

        }
    }

    /**
     * 平台管控检查，未被管控时继续后续检查
     */
    private fun checkPlatformControl() {
        // Returns true when the platform restricts the app and shows its dialog; "sure" restores
        // progress and resumes syncChecks, "exit" closes the whole app. The non-null assertion
        // relies on selectQuestion having set mActivity just before.
        val control = ControlServer.getInstance().checkControlAndShow(
            mActivity!!,
            XHApplication.sPackageName, object : ControlDialog.ControlCallBack {
                override fun onSure() {
                    mListener?.onShowProgress()
                    syncChecks()
                }

                override fun onExit() {
                    mListener?.onHideProgress()
                    AppManager.getAppManager().appExit()
                }
            })
        // Not restricted, so the checks continue at once on the same call stack.
        if (!control) {
            syncChecks()
        } else {
            mListener?.onHideProgress()
        }
    }

    /**
     * The checks run in this order and the first one that fails ends the flow;
     * checkNotFinishedGames may launch the exercise itself, so it must come before the upload and
     * config checks, which would otherwise block resuming.
     */
    private fun syncChecks() {
        //根据版本更新标识强制更新不能做题的逻辑
        if (Utils.isForceUpdate(mActivity)) {
            mListener?.onHideProgress()
            return
        }
        //控制是否在可使用时间内
        val checkIfInUsableTimePeriod = Utils.checkIfInUsableTimePeriod(mActivity)
        if (!checkIfInUsableTimePeriod) {
            mListener?.onHideProgress()
            return
        }

        //错题重做，判断时间限制
        if (wrongRest) {
            val checkContinuousMistakes = checkContinuousMistakes()
            if (!checkContinuousMistakes) {
                mListener?.onHideProgress()
                return
            }
        }
        //检查是否有未完成的局
        val checkNotFinishedGames = checkNotFinishedGames()
        if (!checkNotFinishedGames) {
            mListener?.onHideProgress()
            return
        }

        //判断是否有未上传的游戏记录，弹框提醒
        val checkNotUploadGames = checkNotUploadGames()
        if (!checkNotUploadGames) {
            mListener?.onHideProgress()
            return
        }

        //走到这里说明可以答题，判断本地是否存在配置
        checkBookConfig()
    }

    /**
     * 判断是否有连错过多的情况
     */
    private fun checkContinuousMistakes(): Boolean {
        val matchMistake = PaperDBManager.getMatchContinuousMistake()
        val subjectId = bookInfo.subjectId
        // Keyed by match and subject, using bookInfo.subjectId directly rather than the defaulted
        // field, so a missing subject id appears as "null" inside the key.
        val mistakeInfo = matchMistake["${matchId}_${subjectId}"]
        if (mistakeInfo == null) {
            //没有记录，说明可以答题
            return true
        }
        //连错后限制5分钟
        val limitTime = mistakeInfo.mistakeTime + 300000L
        val currentTime = System.currentTimeMillis()
        if (currentTime > mistakeInfo.mistakeTime && currentTime < limitTime) {
            //连错时间内
            if (BookUtil.isScience(bookType) || BookUtil.isKnowledge(bookType)) {
                //如果是理化生
                startContinuousMistakeActivity(mistakeInfo.mistakeCount, limitTime, mistakeInfo.gameId)
            } else {
                //其余书科
                val dialogTitle =
                    StringUtils.loadStringRes(R.string.do_exercise_title_can_not_do_exercise)
                val dialogMessage = StringUtils.loadStringRes(R.string.judge_sure_btn_energy_enough)
                val dialogCancelBtnText = null
                SelectQuestionJudgeDialog.showCustomCenterDialogWithCountdownTimeMessage(
                    mActivity,
                    dialogTitle,
                    limitTime,
                    bookId,
                    dialogMessage,
                    dialogCancelBtnText
                )
            }
            // Blocking path; syncChecks hides progress after this returns.
            return false
        }
        return true
    }

    /**
     * 弹出连错框
     */
    private fun startContinuousMistakeActivity(
        mistakeNum: Int,
        mistakeTime: Long,
        gameId: Long
    ) {
        if (mActivity == null) {
            return
        }
        val intent = Intent(mActivity, KnowledgeGraphContinuousMistakeActivity::class.java)
        val bundle = Bundle()
        bundle.putLong("KEY_GAME_ID", gameId)
        bundle.putString("KEY_BOOK_ID", bookId)
        bundle.putString("KEY_BOOK_NAME", bookInfo.bookName)
        bundle.putInt("KEY_MISTAKE_NUM", mistakeNum)
        bundle.putLong("KEY_CONTINUOUS_MISTAKE", mistakeTime)
        bundle.putInt("KEY_GAME_TYPE", 5)
        bundle.putInt("KEY_SUBJECT_ID", subjectId)
        bundle.putBoolean("KEY_HOMEWORK_WRONG", wrongRest)
        intent.putExtras(bundle)
        mActivity!!.startActivity(intent)
    }

    /**
     * 【第一步】执行到这里，如果发现不是同一本书未完成的题目，发起答题；如果bookId一样直接做题；不一样后续切到那本书去答题
     */
    private fun checkNotFinishedGames(): Boolean {
        val studentGameBean = queryNotFinishGame()
        if (studentGameBean != null) {
            if (studentGameBean.bookId == bookId) {
                startDoExerciseActivity()
            } else {
                val bookName = studentGameBean.bookName
                val msg = "${bookName}还有未完成局，是否现在继续做？"
                SelectQuestionJudgeDialog.showCustomCenterDialog(
                    mActivity,
                    "", msg,
                    "确定"
                ) { dialog, which ->
                    mListener?.onChangeBookAnswerQuestion(studentGameBean.bookId)
                }
            }
        }
        return studentGameBean == null
    }

    /**
     * Looks for one game with status 1 for this match, checking the general table first and the
     * English table only when the first finds nothing; the English row, possibly null, is
     * converted to the general bean type.
     */
    private fun queryNotFinishGame(): StudentGameBean? {
        //状态1：未完成
        val bean = DBUtil.getStudentGameTable().queryBuilder().where(
            StudentGameBeanDao.Properties.MatchId.eq(matchId),
            StudentGameBeanDao.Properties.Status.eq(1)
        ).limit(1).unique()
        if (bean != null) {
            return bean
        }
        val eBean = DBUtil.getStudentEnglishGameTable().queryBuilder().where(
            StudentEnglishGameBeanDao.Properties.MatchId.eq(matchId),
            StudentEnglishGameBeanDao.Properties.Status.eq(1)
        ).limit(1).unique()
        return StudentEnglishGameBean.toStudentGameBean(eBean)
    }

    /**
     * 【第二步】执行到这里检查所有状态下的游戏，如果存在有未上传的游戏，则提出跳转的弹框
     */
    private fun checkNotUploadGames(): Boolean {
        //判断是否有未上传游戏，不能重新做题
        val count =
            DBUtil.getStudentGameTable().queryBuilder().where(
                StudentGameBeanDao.Properties.MatchId.eq(matchId),
                StudentGameBeanDao.Properties.Status.`in`(2, 3, 4)
            ).buildCount().count() + DBUtil.getStudentEnglishGameTable().queryBuilder().where(
                StudentEnglishGameBeanDao.Properties.MatchId.eq(matchId),
                StudentEnglishGameBeanDao.Properties.Status.`in`(2, 3, 4)
            ).buildCount().count()

        if (count > 0) {
            showExistNotUploadGameDialog()
        }
        return count == 0L
    }


    /**
     * Its confirm button opens the not-yet-uploaded screen through the module factory; the method
     * does nothing when the activity is gone.
     */
    private fun showExistNotUploadGameDialog() {
        if (mActivity == null) {
            return
        }
        val title = StringUtils.loadStringRes(R.string.has_not_yet_upload_game)
        val message = StringUtils.loadStringRes(R.string.has_not_yet_upload_game_msg)
        val sure = StringUtils.loadStringRes(R.string.go_to_upload)
        SelectQuestionJudgeDialog.showCustomDialog(
            mActivity, title, message,
            sure
        ) { dialog, which ->
            AppModuleFractory.getRefereeAreaModule().turnToNotYetUploadActivity(mActivity,true)
        }
    }

    /**
     * 配置是否存在
     */
    private fun judgeBookConfigExist(): Boolean {
        // Config is looked up per bookId, so a book with an empty id is checked under "".
        return ScoreLevelRule.getRenewStudentBookConfig(bookId) != null
    }

    /**
     * 【第三步】判断书科配置是否存在
     */
    private fun checkBookConfig() {
        if (judgeBookConfigExist()) {
            getRemoteQuestions()
        } else {
            getConfigInfo()
        }
    }

    /**
     * 从服务器获取最新配置信息
     */
    private fun getConfigInfo() {
        // On success the whole response is stored through PreferenceUtil, then the knowledge-tree
        // and teacher-id parts are handed to their callbacks. Any exception while doing so shows
        // the config-failure dialog. Config is checked again afterwards because the response may
        // still lack this book, which also ends in that dialog.
        ConfigManagerRequest.getConfigInfoV3(object : RequestCallBack.HttpCallBack {
            override fun success(result: String) {
                // Activity detached, so the result is dropped; the listener was cleared at the
                // same time, so there is no progress left to hide.
                if (mActivity == null) return
                if (TextUtils.isEmpty(result)) {
                    showGetBookConfigFailedDialog()
                    return
                }
                val jsonParser = JsonParser()
                try {
                    PreferenceUtil.exeNetGetConfigInfoIml(result, jsonParser)
                    val asJsonObject = jsonParser.parse(result).asJsonObject

                    // 知识树配置
                    if (asJsonObject.has("dynamicConfigResponse") && asJsonObject["dynamicConfigResponse"] !is JsonNull) {
                        GetKnowledgeTreeConfigCallback(null).success(
                            asJsonObject["dynamicConfigResponse"].toString()
                        )
                    }
                    // 教师id
                    if (asJsonObject.has("teacherIds") && asJsonObject["teacherIds"] !is JsonNull) {
                        GetTeatchIdsCallback(null).success(
                            asJsonObject["teacherIds"].toString()
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    showGetBookConfigFailedDialog()
                    return
                }
                //判断配置是否存在
                if (judgeBookConfigExist()) {
                    getRemoteQuestions()
                } else {
                    showGetBookConfigFailedDialog()
                }
            }

            override fun failed(bean: RequestFailBean) {
                if (mActivity == null) return
                mListener?.onHideProgress()
                Utils.httpFailed(mActivity, bean)
            }
        })
    }


    /**
     * Hides progress before showing an informational dialog whose button only closes it.
     */
    private fun showGetBookConfigFailedDialog() {
        mListener?.onHideProgress()
        val title = StringUtils.loadStringRes(R.string.do_exercise_title_book_config_exist)
        val sure = StringUtils.loadStringRes(R.string.do_exercise_ok_I_know)
        val message =
            StringUtils.loadStringRes(R.string.do_exercise_info_book_config_exist)
        SelectQuestionJudgeDialog.showCustomDialog(
            mActivity, title, message,
            sure
        ) { _, _ -> }
    }

    /**
     * 【第四步】 抽题
     */
    private fun getRemoteQuestions() {
        // The server draws questions for this match and book; an empty body ends the flow with a
        // toast rather than reaching the parser.
        GameManagerRequest.selectQuestionForSeaElectionMatch(
            matchId,
            bookId,
            object : AbstractOnApiListener<String>() {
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
     * 【第五步】 解析抽题结果
     */
    private fun parseContent(data: String) {
        val jsonObject: JsonObject
        val code: Int
        val bookType: Int
        var message: String
        try {
            jsonObject = JsonParser().parse(data).asJsonObject
            code = jsonObject["code"].asInt
            bookType = jsonObject["bookType"].asInt
            message = jsonObject["message"].asString
        } catch (e: Exception) {
            CustomToastUtil.showErrorToast("抽题数据格式异常")
            mListener?.onHideProgress()
            return
        }
        if (code == CODE_SELECT_QUESTION_SUCCESS) {
            parseQuestionAndSave(bookType, data)
        } else {
            mListener?.onHideProgress()
            // Dialog title and button text come from AppStatusCode for the returned code, the body
            // from the server message; only code 102 also posts an event to jump to homework when
            // the button is pressed.
            SelectQuestionJudgeDialog.showCustomNoCancelDialog(
                mActivity, AppStatusCode.getDialogTitle(code), message,
                AppStatusCode.getDialogCancelText(
                    mActivity,
                    code
                )
            ) { dialog, which ->
                if (code == 102) {
                    EventBusUtil.sendMsg(EventMsg("EVENT_JUMP_TO_HOME_WORK"))
                }
            }
        }
    }

    /**
     * Types 1 and 3 are saved through the general model and types 2 and 5 through the English
     * model; any other type yields null, and a null or empty id list ends the flow with a toast.
     */
    private fun parseQuestionAndSave(bookType: Int, data: String) {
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
        if (questionIds == null || questionIds.isEmpty()) {
            mListener?.onHideProgress()
            CustomToastUtil.showErrorToast("未获取到抽题数据")
            return
        }
        getQuestionContentFromServer(questionIds)
    }

    /**
     * Downloads the full content of the saved ids; success opens the exercise, which itself
     * returns early if the activity has detached in the meantime.
     */
    private fun getQuestionContentFromServer(questionIds: List<String>) {
        QuestionManager.getInstance()
            .getMergeQuestion(questionIds, object : QuestionManager.QuestionCallBack {
                override fun exception(msg: String) {
                    mListener?.onHideProgress()
                    CustomToastUtil.showErrorToast("获取题目内容失败，原因：$msg")
                }

                override fun failed(data: DataSource<*>, bean: RequestFailBean) {
                    mListener?.onHideProgress()
                    CustomToastUtil.showErrorToast("获取题目内容失败, 网络异常")
                }

                override fun success(data: DataSource<*>) {
                    startDoExerciseActivity()
                }
            })
    }

    /**
     * 【第六步】 开始做题
     */
    private fun startDoExerciseActivity() {
        if (mActivity == null) {
            return
        }
        var intent = Intent(mActivity, DoExerciseActivity::class.java).let {
            //题型3：古文
            if (bookInfo.questionPattern == 3) {
                it.setClass(mActivity!!, DoAncientExerciseActivity::class.java)
            } else if (BookUtil.isScience(bookType) || BookUtil.isKnowledge(bookType)) {
                Intent(mActivity, DoExerciseScienceActivity::class.java)
            } else {
                it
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
        // Progress is hidden only after the screen is started, and this is also the end point for
        // the unfinished-game resume path.
        mListener?.onHideProgress()
    }
}
