/*
 * Opens the book-exercise screens and an external share flow. The history and ancient prose routes
 * put the book id, book name, game type and subject id into Intent extras. The two exercise routes
 * fill a SelectQuestionJudgeBean and give it to a new SelectQuestionJudgePresenter, which goes on
 * from there. Only the two Intent routes check the book id. The share route forwards a
 * SendMessageToXH.Req as a bundle to an implicit action, and first checks the installed version of
 * com.xh.arespunc.
 */
package com.xh.abrustu.englishword

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.xh.abrustu.englishword.ancient.ui.impl.AncientProseActivity
import com.xh.abrustu.englishword.homepage.ui.impl.DoExerciseEnglishHistoryActivity
import com.xh.common.doexercise.presenter.impl.SelectQuestionJudgePresenter
import com.xh.common.interfaces.OnJump2DoExercisePageListener
import com.xh.common.util.CustomToastUtil
import com.xh.response.libcommon.utils.PackageInfoUtil
import com.xh.view.ToastUtil
import com.xuehai.open.msg.SendMessageToXH

import kotlin.jvm.JvmStatic

object AppRouter {
    @JvmStatic
    fun toDoExerciseHistoryActivity(context: Context, bookId: String?, bookName: String?) {
        // isNullOrBlank rejects null, empty and whitespace-only ids. The toast says the book Id is
        // empty, and nothing is started.
        if (bookId.isNullOrBlank()) {
            CustomToastUtil.showInfoToast("书籍Id为空")
            return
        }
        val intent = Intent(context, DoExerciseEnglishHistoryActivity::class.java)
        intent.putExtra("KEY_BOOK_NAME", bookName)
        intent.putExtra("KEY_BOOK_ID", bookId)
        // The game type is fixed at 6 here, while toAncientProseActivity takes it from the caller.
        intent.putExtra("KEY_GAME_TYPE", 6)
        context.startActivity(intent)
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
        val bean = SelectQuestionJudgePresenter.SelectQuestionJudgeBean()
        bean.bookId = bookId
        bean.bookName = bookName
        bean.type = gameType
        bean.subjectId = subjectId
        bean.weekTime = weekTime
        bean.finishGameCount = finishGameCount //传递已完成的游戏数
        //跳转后关闭当前页面
        SelectQuestionJudgePresenter()
            .also {
                // The also block returns the same presenter, so setFinishAfterJump, setOnListener
                // and selectQuestion all act on one instance.
                if (isFinishAfterJump) {
                    it.setFinishAfterJump()
                }
            }
            .setOnListener(listener)
            .selectQuestion(act, bean)
    }

    @JvmStatic
    fun toAncientProseActivity(context: Context, bookId: String?, bookName: String?, gameType: Int, subjectId: Int) {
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

    @JvmStatic
    fun toDoAncientExerciseActivity(
        act: Activity,
        bookId: String?,
        bookName: String?,
        gameType: Int,
        subjectId: Int,
        finishGameCount: Int
    ) {
        // This builds the same bean as the supplement route, but without weekTime, a listener or
        // the finish-after-jump option.
        val bean = SelectQuestionJudgePresenter.SelectQuestionJudgeBean()
        bean.bookId = bookId
        bean.bookName = bookName
        bean.type = gameType
        bean.subjectId = subjectId
        bean.finishGameCount = finishGameCount //传递已完成的游戏数
        SelectQuestionJudgePresenter().selectQuestion(act, bean)
    }

    @JvmStatic
    fun toArespuncOld(context: Context, req: SendMessageToXH.Req?) {
        // A null request returns silently, with no toast.
        req ?: return
        // The version check runs before any Intent is built, so an outdated app only sees the
        // upgrade toast.
        if (!isSupportExamInvite(context)) {
            ToastUtil.showShort(context, "当前响应版本太低，请升级响应")
            return
        }
        // The target is an implicit action. If no installed app handles it, startActivity throws,
        // and the catch shows a toast asking the user to install the client.
        val intent = Intent("com.xh.arespunc.share")
        val bundle = Bundle()
        req.toBundle(bundle)
        intent.putExtras(bundle)
        intent.putExtra("shareType", "IMAGE")
        // shareType and fromApp are fixed values. They are set after the request bundle, so they
        // replace any keys of the same name from req.toBundle.
        intent.putExtra("fromApp", "com.xh.acldstu")
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtil.showShort(context, "请先安装响应客户端!")
        }
    }


    private fun isSupportExamInvite(context: Context): Boolean {
        // The version must be strictly greater than 190: for example, 190 fails and 191 passes.
        return PackageInfoUtil.getVersionCode("com.xh.arespunc", context) > 190
    }
}
