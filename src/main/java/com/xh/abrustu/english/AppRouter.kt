/*
 * Gathers the app's navigation entry points as static functions: two launch screens directly by
 * explicit Intent, two fill a SelectQuestionJudgeBean and hand it to a new
 * SelectQuestionJudgePresenter, and one sends an implicit share Intent to another client after
 * checking that client's installed version. Each function wraps its body in AppMethodBeat.i/o with
 * its own id. Every early return calls o first, so the trace calls stay paired. No state is kept
 * between calls; each call builds its own Intent or presenter.
 */
package com.xh.abrustu.english

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.english.ancient.ui.impl.AncientProseActivity
import com.xh.abrustu.english.homepage.ui.impl.DoExerciseEnglishHistoryActivity
import com.xh.common.doexercise.presenter.impl.SelectQuestionJudgePresenter
import com.xh.common.interfaces.OnJump2DoExercisePageListener
import com.xh.common.util.CustomToastUtil
import com.xh.response.libcommon.utils.PackageInfoUtil
import com.xh.view.ToastUtil
import com.xuehai.open.msg.SendMessageToXH

object AppRouter {

    init {
        AppMethodBeat.i(125)
        AppMethodBeat.o(125)
    }

    @JvmStatic
    fun toDoExerciseHistoryActivity(context: Context, bookId: String?, bookName: String?) {
        AppMethodBeat.i(115)
        // isNullOrBlank rejects null, empty and whitespace-only ids such as "  ". It shows an info
        // toast and launches nothing.
        if (bookId.isNullOrBlank()) {
            CustomToastUtil.showInfoToast("书籍Id为空")
            AppMethodBeat.o(115)
            return
        }
        val intent = Intent(context, DoExerciseEnglishHistoryActivity::class.java).apply {
            putExtra("KEY_BOOK_NAME", bookName)
            putExtra("KEY_BOOK_ID", bookId)
            // The game type is fixed at 6 here, while toAncientProseActivity forwards the caller's
            // gameType.
            putExtra("KEY_GAME_TYPE", 6)
        }
        context.startActivity(intent)
        AppMethodBeat.o(115)
    }

    @JvmStatic
    fun toSupplementDoAncientExerciseActivity(
        act: Activity,
        bookId: String?,
        bookName: String?,
        gameType: Int,
        subjectId: Int,
        weekTime: Long,
        finishGameCount: Int,
        isFinishAfterJump: Boolean = false,
        listener: OnJump2DoExercisePageListener
    ) {
        AppMethodBeat.i(116)
        val judgeBean = SelectQuestionJudgePresenter.SelectQuestionJudgeBean().apply {
            this.bookId = bookId
            this.bookName = bookName
            type = gameType
            this.subjectId = subjectId
            this.weekTime = weekTime
            this.finishGameCount = finishGameCount
        }
        SelectQuestionJudgePresenter().let {
            // setFinishAfterJump runs before selectQuestion, so the flag is already set when the
            // selection starts.
            if (isFinishAfterJump) {
                it.setFinishAfterJump()
            }
            // setOnListener returns the presenter, which lets the listener be attached and
            // selectQuestion be called in one chain.
            it.setOnListener(listener).selectQuestion(act, judgeBean)
        }
        AppMethodBeat.o(116)
    }

    @JvmStatic
    fun toAncientProseActivity(
        context: Context,
        bookId: String?,
        bookName: String?,
        gameType: Int,
        subjectId: Int
    ) {
        AppMethodBeat.i(118)
        if (bookId.isNullOrBlank()) {
            CustomToastUtil.showInfoToast("书籍Id为空")
            AppMethodBeat.o(118)
            return
        }
        val intent = Intent(context, AncientProseActivity::class.java).apply {
            putExtra("KEY_BOOK_ID", bookId)
            putExtra("KEY_BOOK_NAME", bookName)
            putExtra("KEY_GAME_TYPE", gameType)
            putExtra("KEY_SUBJECT_ID", subjectId)
        }
        context.startActivity(intent)
        AppMethodBeat.o(118)
    }

    @JvmStatic
    fun toDoAncientExerciseActivity(
        act: Activity,
        bookId: String?,
        bookName: String?,
        gameType: Int,
        subjectId: Int,
        finishGameCount: Int
    ) {
        AppMethodBeat.i(119)
        // This is the same bean as on the supplement path, minus weekTime. No listener or
        // finish-after-jump option is set here.
        val judgeBean = SelectQuestionJudgePresenter.SelectQuestionJudgeBean().apply {
            this.bookId = bookId
            this.bookName = bookName
            type = gameType
            this.subjectId = subjectId
            this.finishGameCount = finishGameCount
        }
        SelectQuestionJudgePresenter().let {
            it.selectQuestion(act, judgeBean)
        }
        AppMethodBeat.o(119)
    }

    @JvmStatic
    fun toArespuncOld(context: Context, req: SendMessageToXH.Req?) {
        AppMethodBeat.i(123)
        // A null request returns silently, before the version check and without a toast.
        if (req == null) {
            AppMethodBeat.o(123)
            return
        }
        if (!isSupportExamInvite(context)) {
            ToastUtil.showShort(context, "当前响应版本太低，请升级响应")
            AppMethodBeat.o(123)
            return
        }
        // This is an implicit action Intent: if no installed app handles it, startActivity throws,
        // and the catch shows an install-prompt toast instead of crashing.
        Intent("com.xh.arespunc.share").apply {
            val bundle = Bundle()
            req.toBundle(bundle)
            putExtras(bundle)
            // These two extras are put after putExtras, so they replace any same-named keys the
            // request wrote into the bundle.
            putExtra("shareType", "IMAGE")
            putExtra("fromApp", "com.xh.acldstu")
            try {
                context.startActivity(this)
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtil.showShort(context, "请先安装响应客户端!")
            }
        }
        AppMethodBeat.o(123)
    }

    /**
     * 响应客户端版本号是否高于 190
     */
    private fun isSupportExamInvite(context: Context): Boolean {
        AppMethodBeat.i(124)
        // The comparison is strictly greater: an installed version code of 190 returns false and
        // 191 returns true. also closes the trace after the comparison and returns the result
        // unchanged.
        return (PackageInfoUtil.getVersionCode(
            "com.xh.arespunc",
            context
        ) > 190L)
            .also {
                AppMethodBeat.o(124)
            }
    }

}
