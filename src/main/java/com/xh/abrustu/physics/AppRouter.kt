/*
 * Routes the app to exercise screens and to an external sharing app. The two book screens open
 * through explicit intents whose extras carry the book id, name and game type, plus the subject id
 * for the prose screen. A blank book id is refused with a toast. The exercise-selection routes
 * fill a SelectQuestionJudgePresenter.SelectQuestionJudgeBean and hand it to a new presenter's
 * selectQuestion. The sharing route checks the installed version of the target package, then sends
 * an implicit action intent that carries the request as a Bundle.
 */
package com.xh.abrustu.physics

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.xh.abrustu.physics.ancient.ui.impl.AncientProseActivity
import com.xh.abrustu.physics.homepage.ui.impl.DoExerciseEnglishHistoryActivity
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
        // isNullOrBlank also rejects ids made only of whitespace, such as " ". In that case only a
        // toast appears and no screen opens.
        if (bookId.isNullOrBlank()) {
            CustomToastUtil.showInfoToast("书籍Id为空")
            return
        }
        val intent = Intent(context, DoExerciseEnglishHistoryActivity::class.java)
        intent.putExtra("KEY_BOOK_NAME", bookName)
        intent.putExtra("KEY_BOOK_ID", bookId)
        // The game type is fixed at 6 here, while the other routes take it as a parameter.
        intent.putExtra("KEY_GAME_TYPE", 6)
        context.startActivity(intent)
    }

    @JvmStatic
    fun toSupplementDoAncientExerciseActivity(act: Activity, bookId: String?, bookName: String?, gameType: Int,
                                              subjectId: Int, weekTime: Long, finishGameCount: Int,
                                              isFinishAfterJump: Boolean = false, listener: OnJump2DoExercisePageListener) {
        val bean = SelectQuestionJudgePresenter.SelectQuestionJudgeBean()
        bean.bookId = bookId
        bean.bookName = bookName
        bean.type = gameType
        bean.subjectId = subjectId
        bean.weekTime = weekTime
        bean.finishGameCount = finishGameCount
        val presenter = SelectQuestionJudgePresenter()
        // The flag is set before setOnListener and selectQuestion are chained on the same
        // presenter.
        if (isFinishAfterJump) {
            presenter.setFinishAfterJump()
        }
        presenter.setOnListener(listener).selectQuestion(act, bean)
    }

    @JvmStatic
    fun toAncientProseActivity(context: Context, bookId: String?, bookName: String?, gameType: Int,
                               subjectId: Int) {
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
     * This fills the bean the same way as the supplement route, but leaves weekTime unset and
     * registers no listener.
     */
    @JvmStatic
    fun toDoAncientExerciseActivity(act: Activity, bookId: String?, bookName: String?,
                                    gameType: Int, subjectId: Int, finishGameCount: Int) {
        val bean = SelectQuestionJudgePresenter.SelectQuestionJudgeBean()
        bean.bookId = bookId
        bean.bookName = bookName
        bean.type = gameType
        bean.subjectId = subjectId
        bean.finishGameCount = finishGameCount
        SelectQuestionJudgePresenter().selectQuestion(act, bean)
    }

    /**
     * A null request returns silently. Otherwise the version check must pass, and the request is
     * written into a Bundle via toBundle. The intent then goes out with shareType "IMAGE" and a
     * fixed fromApp value.
     */
    @JvmStatic
    fun toArespuncOld(context: Context, req: SendMessageToXH.Req?) {
        if (req == null) {
            return
        }
        // 判断响应版本是否支持考试邀请
        if (!isSupportExamInvite(context)) {
            ToastUtil.showShort(context, "当前响应版本太低，请升级响应")
            return
        }
        val intent = Intent("com.xh.arespunc.share")
        val data = Bundle()
        req.toBundle(data)
        intent.putExtras(data)
        intent.putExtra("shareType", "IMAGE")
        intent.putExtra("fromApp", "com.xh.acldstu")
        // startActivity throws when no installed app handles the action. Any exception is caught
        // and shown as a prompt to install the client.
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtil.showShort(context, "请先安装响应客户端!")
        }
    }

    /**
     * 判断响应版本是否支持考试邀请
     */
    private fun isSupportExamInvite(context: Context): Boolean {
        // The version code of the named package must be strictly above 190: 190 fails and 191
        // passes.
        val versionCode: Long = PackageInfoUtil.getVersionCode("com.xh.arespunc", context)
        return versionCode > 190
    }
}
