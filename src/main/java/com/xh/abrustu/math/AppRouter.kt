/*
 * Routes callers to the ancient-prose screens, to exercise history, and to sharing through an
 * external client app. Screen jumps either build an explicit Intent with string-keyed extras and
 * start it from the given Context, or fill a SelectQuestionJudgeBean and pass it to a new
 * SelectQuestionJudgePresenter to act on. The sharing path first checks the installed version of
 * the com.xh.arespunc package, then sends an implicit share Intent. Every path pairs
 * AppMethodBeat.i with AppMethodBeat.o on the same id, including each early return.
 */
package com.xh.abrustu.math

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.math.ancient.ui.impl.AncientProseActivity
import com.xh.abrustu.physics.homepage.ui.impl.DoExerciseEnglishHistoryActivity
import com.xh.common.doexercise.presenter.impl.SelectQuestionJudgePresenter
import com.xh.common.interfaces.OnJump2DoExercisePageListener
import com.xh.common.util.CustomToastUtil
import com.xh.response.libcommon.utils.PackageInfoUtil
import com.xh.view.ToastUtil
import com.xuehai.open.msg.SendMessageToXH

object AppRouter {

    /**
     * 去到做练习历史记录界面
     * @param context Context
     * @param bookId 课程id
     * @param bookName 课程名称
     */
    @JvmStatic
    fun toDoExerciseHistoryActivity(context: Context, bookId: String?, bookName: String?) {
        AppMethodBeat.i(111)
        // A null, empty or whitespace-only id stops here with a toast, so the history screen is
        // never opened without a book id.
        if (bookId.isNullOrBlank()) {
            CustomToastUtil.showInfoToast("书籍Id为空")
            AppMethodBeat.o(111)
            return
        }
        val intent = Intent(context, DoExerciseEnglishHistoryActivity::class.java)
        intent.putExtra("KEY_BOOK_NAME", bookName)
        intent.putExtra("KEY_BOOK_ID", bookId)
        // The game type here is fixed at 6, while toAncientProseActivity takes it from the caller.
        intent.putExtra("KEY_GAME_TYPE", 6)
        context.startActivity(intent)
        AppMethodBeat.o(111)
    }

    /**
     * 跳去补做作业的练习页面
     * @param act Activity
     * @param bookId 课程id
     * @param bookName 课程名称
     * @param gameType 游戏类型
     * @param subjectId 科目id
     * @param weekTime 周时间戳
     * @param finishGameCount 完成次数
     * @param isFinishAfterJump 跳转后是否关闭当前页面
     */
    @JvmStatic
    fun toSupplementDoAncientExerciseActivity(act: Activity, bookId: String?, bookName: String?, gameType: Int, subjectId: Int, weekTime: Long, finishGameCount: Int, isFinishAfterJump: Boolean = false, listener: OnJump2DoExercisePageListener) {
        AppMethodBeat.i(113)
        val bean = SelectQuestionJudgePresenter.SelectQuestionJudgeBean().apply {
            this.bookId = bookId
            this.bookName = bookName
            type = gameType
            this.subjectId = subjectId
            this.weekTime = weekTime
            this.finishGameCount = finishGameCount
        }
        // setFinishAfterJump is called only when the caller asks for it. The listener is attached
        // before selectQuestion runs, so it is already set when the presenter handles the bean.
        SelectQuestionJudgePresenter().apply {
            if (isFinishAfterJump) setFinishAfterJump()
        }.setOnListener(listener).selectQuestion(act, bean)
        AppMethodBeat.o(113)
    }

    /**
     * 去到古文首页
     * @param context Context
     * @param bookId 课程id
     * @param bookName 课程名称
     * @param gameType 游戏类型
     * @param subjectId 科目id
     */
    @JvmStatic
    fun toAncientProseActivity(context: Context, bookId: String?, bookName: String?, gameType: Int, subjectId: Int) {
        AppMethodBeat.i(115)
        // The same blank-id guard as the history jump: the ancient prose screen is opened only
        // with a non-blank book id.
        if (bookId.isNullOrBlank()) {
            CustomToastUtil.showInfoToast("书籍Id为空")
            AppMethodBeat.o(115)
            return
        }
        val intent = Intent(context, AncientProseActivity::class.java)
        intent.putExtra("KEY_BOOK_ID", bookId)
        intent.putExtra("KEY_BOOK_NAME", bookName)
        intent.putExtra("KEY_GAME_TYPE", gameType)
        intent.putExtra("KEY_SUBJECT_ID", subjectId)
        context.startActivity(intent)
        AppMethodBeat.o(115)
    }

    /**
     * 去到古文做练习界面
     * @param act Activity
     * @param bookId 课程id
     * @param bookName 课程名称
     * @param gameType 游戏类型
     * @param subjectId 科目id
     * @param finishGameCount 完成次数
     */
    @JvmStatic
    fun toDoAncientExerciseActivity(act: Activity, bookId: String?, bookName: String?, gameType: Int, subjectId: Int, finishGameCount: Int) {
        AppMethodBeat.i(116)
        val bean = SelectQuestionJudgePresenter.SelectQuestionJudgeBean().apply {
            this.bookId = bookId
            this.bookName = bookName
            type = gameType
            this.subjectId = subjectId
            this.finishGameCount = finishGameCount
        }
        // On this path no listener is attached and setFinishAfterJump is never called.
        SelectQuestionJudgePresenter().selectQuestion(act, bean)
        AppMethodBeat.o(116)
    }

    /**
     * 通过响应客户端分享邀请
     */
    @JvmStatic
    fun toArespuncOld(context: Context, req: SendMessageToXH.Req?) {
        AppMethodBeat.i(117)
        // A null request ends quietly, with no toast.
        if (req == null) {
            AppMethodBeat.o(117)
            return
        }

        // An installed client that is too old gets an upgrade toast instead of the share Intent.
        if (!isSupportExamInvite(context)) {
            ToastUtil.showShort(context, "当前响应版本太低，请升级响应")
            AppMethodBeat.o(117)
            return
        }

        // The Intent names only an action, so the system picks the installed app that handles it.
        val intent = Intent("com.xh.arespunc.share")
        val bundle = Bundle()
        // The request first writes its own fields into the bundle. The shareType and fromApp
        // extras are added afterwards, so they replace any values the request stored under the
        // same keys.
        req.toBundle(bundle)
        intent.putExtras(bundle)
        intent.putExtra("shareType", "IMAGE")
        intent.putExtra("fromApp", "com.xh.acldstu")

        // If no app handles the action, startActivity throws. The catch reports this as the client
        // not being installed, and the method does not crash.
        try {
            context.startActivity(intent)
        }catch (e: Exception) {
            e.printStackTrace()
            ToastUtil.showShort(context, "请先安装响应客户端!")
        }
        AppMethodBeat.o(117)
    }

    private fun isSupportExamInvite(context: Context): Boolean {
        AppMethodBeat.i(118)
        val resVersion = PackageInfoUtil.getVersionCode("com.xh.arespunc", context)
        // The client must be newer than version code 190. For example, 190 is rejected and 191
        // passes.
        val isSupport = resVersion > 190
        AppMethodBeat.o(118)
        return isSupport
    }
}
