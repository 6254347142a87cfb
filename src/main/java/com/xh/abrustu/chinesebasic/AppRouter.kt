/*
 * Starts this module's screens from other code. Two methods reject a blank book id, then start an
 * explicit activity with book extras. Two others fill a SelectQuestionJudgeBean and hand it to a
 * new SelectQuestionJudgePresenter. One sends an implicit share Intent to another app after
 * checking that app's installed version. The object keeps no state, so its methods can be called
 * in any order.
 */
package com.xh.abrustu.chinesebasic

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.xh.abrustu.chinesebasic.ancient.ui.impl.AncientProseActivity
import com.xh.abrustu.chinesebasic.homepage.ui.impl.DoExerciseEnglishHistoryActivity
import com.xh.common.doexercise.presenter.impl.SelectQuestionJudgePresenter
import com.xh.common.interfaces.OnJump2DoExercisePageListener
import com.xh.common.util.CustomToastUtil
import com.xh.response.libcommon.utils.PackageInfoUtil
import com.xh.view.ToastUtil
import com.xuehai.open.msg.SendMessageToXH

import kotlin.jvm.JvmStatic

object AppRouter {

    /**
     * 做练习历史页
     */
    @JvmStatic
    fun toDoExerciseHistoryActivity(context: Context, bookId: String?, bookName: String?) {
        // A null, empty or whitespace-only id shows a toast and starts nothing, so the history
        // page never opens without a book id.
        if (bookId.isNullOrBlank()) {
            CustomToastUtil.showInfoToast("书籍Id为空")
            return
        }
        val intent = Intent(context, DoExerciseEnglishHistoryActivity::class.java)
        intent.putExtra("KEY_BOOK_NAME", bookName)
        intent.putExtra("KEY_BOOK_ID", bookId)
        // The game type is fixed at 6 here, unlike toAncientProseActivity, which passes the
        // caller's value through.
        intent.putExtra("KEY_GAME_TYPE", 6)
        context.startActivity(intent)
    }

    /**
     * 补做界面
     */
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
        val bean = SelectQuestionJudgePresenter.SelectQuestionJudgeBean().apply {
            this.bookId = bookId
            this.bookName = bookName
            this.type = gameType
            this.subjectId = subjectId
            this.weekTime = weekTime
            this.finishGameCount = finishGameCount
        }

        val presenter = SelectQuestionJudgePresenter()
        // The flag is set before selectQuestion runs. Because this defaulted parameter comes
        // before listener and there is no @JvmOverloads, Kotlin callers that omit it must name
        // listener, and Java callers pass all nine arguments.
        if (isFinishAfterJump) {
            presenter.setFinishAfterJump()
        }
        presenter.setOnListener(listener).selectQuestion(act, bean)
    }

    /**
     * 古诗文界面
     */
    @JvmStatic
    fun toAncientProseActivity(
        context: Context,
        bookId: String?,
        bookName: String?,
        gameType: Int,
        subjectId: Int
    ) {
        if (bookId.isNullOrBlank()) {
            CustomToastUtil.showInfoToast("书籍Id为空")
            return
        }
        val intent = Intent(context, AncientProseActivity::class.java)
        intent.putExtra("KEY_BOOK_ID", bookId)
        intent.putExtra("KEY_BOOK_NAME", bookName)
        intent.putExtra("KEY_GAME_TYPE", gameType)
        intent.putExtra("KEY_SUBJECT_ID", subjectId)
        context.startActivity(intent)
    }

    /**
     * 古诗文做题界面
     * @param finishGameCount 当前走完的进度
     */
    @JvmStatic
    fun toDoAncientExerciseActivity(
        act: Activity,
        bookId: String?,
        bookName: String?,
        gameType: Int,
        subjectId: Int,
        finishGameCount: Int
    ) {
        val bean = SelectQuestionJudgePresenter.SelectQuestionJudgeBean().apply {
            this.bookId = bookId
            this.bookName = bookName
            this.type = gameType
            this.subjectId = subjectId
            this.finishGameCount = finishGameCount
        }
        // No listener, weekTime or finish-after-jump flag is set here, so this is the entry
        // without the supplement options.
        SelectQuestionJudgePresenter().selectQuestion(act, bean)
    }

    /**
     * 通过响应客户端分享
     */
    @JvmStatic
    fun toArespuncOld(context: Context, req: SendMessageToXH.Req?) {
        if (null == req) {
            return
        }

        // The version check runs before any Intent is built, so a too-old app only gets the
        // upgrade toast.
        if (!isSupportExamInvite(context)) {
            ToastUtil.showShort(context, "当前响应版本太低，请升级响应")
            return
        }

        // The Intent is implicit, addressed by action string. The request is written into a Bundle
        // and merged into the extras, then the share type and source are added as plain extras.
        val intent = Intent("com.xh.arespunc.share")
        val bundle = Bundle()
        req.toBundle(bundle)
        intent.putExtras(bundle)
        intent.putExtra("shareType", "IMAGE")
        intent.putExtra("fromApp", "com.xh.acldstu")

        // startActivity throws ActivityNotFoundException when nothing handles the action. It is
        // caught here and turned into an install prompt instead of a crash.
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtil.showShort(context, "请先安装响应客户端!")
        }

    }

    /**
     * Support requires a version code strictly above 190: 190 returns false, while 191 returns
     * true.
     */
    private fun isSupportExamInvite(context: Context): Boolean {
        return PackageInfoUtil.getVersionCode("com.xh.arespunc", context) > 190L
    }

}
