/*
 * Collects static navigation entry points for the biology module. Two methods start activities
 * through explicit intents that carry book and game extras. Two fill a SelectQuestionJudgeBean and
 * hand it to a new SelectQuestionJudgePresenter, which picks the exercise page. One sends an
 * implicit share intent to another client after checking its installed version. Each public method
 * is @JvmStatic so Java callers can call it on the class directly, and each brackets its body with
 * AppMethodBeat.i and o, calling o before every early return as well.
 */
package com.xh.abrustu.biology

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.biology.ancient.ui.impl.AncientProseActivity
import com.xh.abrustu.biology.homepage.ui.impl.DoExerciseEnglishHistoryActivity
import com.xh.common.doexercise.presenter.impl.SelectQuestionJudgePresenter
import com.xh.common.interfaces.OnJump2DoExercisePageListener
import com.xh.common.util.CustomToastUtil
import com.xh.response.libcommon.utils.PackageInfoUtil
import com.xh.view.ToastUtil
import com.xuehai.open.msg.SendMessageToXH

import kotlin.jvm.JvmStatic

object AppRouter {

    /**
     * 打开历史记录页面
     */
    @JvmStatic
    fun toDoExerciseHistoryActivity(
        context: Context, bookId: String?, bookName: String?
    ) {
        AppMethodBeat.i(85);
        // A null, empty or whitespace-only book id stops here with a toast, so the history page is
        // never opened without one.
        if (bookId.isNullOrBlank()) {
            CustomToastUtil.showInfoToast("书籍Id为空")
            AppMethodBeat.o(85);
            return
        }
        val intent = Intent(context, DoExerciseEnglishHistoryActivity::class.java)
        intent.putExtra("KEY_BOOK_NAME", bookName)
        intent.putExtra("KEY_BOOK_ID", bookId)
        // The game type is fixed at 6 here, while the other routes take it as a parameter.
        intent.putExtra(
            "KEY_GAME_TYPE",
            6
        )
        context.startActivity(intent)
        AppMethodBeat.o(85);
    }

    @JvmStatic
    fun toSupplementDoAncientExerciseActivity(
        act: Activity, bookId: String?, bookName: String?,
        gameType: Int, subjectId: Int, weekTime: Long,
        finishGameCount: Int, isFinishAfterJump: Boolean = false,
        listener: OnJump2DoExercisePageListener
    ) {
        AppMethodBeat.i(86);
        val bean = SelectQuestionJudgePresenter.SelectQuestionJudgeBean()
        bean.bookId = bookId
        bean.bookName = bookName
        bean.type = gameType
        bean.subjectId = subjectId
        bean.weekTime = weekTime
        bean.finishGameCount = finishGameCount
        val presenter = SelectQuestionJudgePresenter()
        // The presenter is told to finish after jumping only when the caller asks for it.
        if (isFinishAfterJump) {
            presenter.setFinishAfterJump()
        }
        presenter.setOnListener(listener).selectQuestion(act, bean)
        AppMethodBeat.o(86);
    }

    /**
     * 打开文言文文章列表界面
     */
    @JvmStatic
    fun toAncientProseActivity(
        context: Context, bookId: String?, bookName: String?, gameType: Int,
        subjectId: Int
    ) {
        AppMethodBeat.i(88);
        if (bookId.isNullOrBlank()) {
            CustomToastUtil.showInfoToast("书籍Id为空")
            AppMethodBeat.o(88);
            return
        }
        val intent = Intent(context, AncientProseActivity::class.java)
        intent.putExtra("KEY_BOOK_ID", bookId)
        intent.putExtra("KEY_BOOK_NAME", bookName)
        intent.putExtra("KEY_GAME_TYPE", gameType)
        intent.putExtra("KEY_SUBJECT_ID", subjectId)
        context.startActivity(intent)
        AppMethodBeat.o(88);
    }

    /**
     * 跳转到文言文做题页面
     */
    @JvmStatic
    fun toDoAncientExerciseActivity(
        act: Activity, bookId: String?, bookName: String?,
        gameType: Int, subjectId: Int, finishGameCount: Int
    ) {
        AppMethodBeat.i(89);
        val bean = SelectQuestionJudgePresenter.SelectQuestionJudgeBean()
        bean.bookId = bookId
        bean.bookName = bookName
        bean.type = gameType
        bean.subjectId = subjectId
        bean.finishGameCount = finishGameCount
        // Unlike the supplement route, this one sets no week time, listener or finish-after-jump
        // flag, and it does not check for a blank book id.
        SelectQuestionJudgePresenter()
            .selectQuestion(act, bean)
        AppMethodBeat.o(89);
    }

    /**
     * 调起响应客户端的分享界面
     */
    @JvmStatic
    fun toArespuncOld(context: Context, req: SendMessageToXH.Req?) {
        AppMethodBeat.i(90);
        if (req == null) {
            AppMethodBeat.o(90);
            return
        }
        // A client whose version code is 190 or lower gets an upgrade toast, and no intent is
        // sent.
        if (!isSupportExamInvite(context)) {
            ToastUtil.showShort(context, "当前响应版本太低，请升级响应")
            AppMethodBeat.o(90);
            return
        }
        //打开响应
        val intent = Intent("com.xh.arespunc.share")
        val bundle = Bundle()
        // The request writes its fields into the bundle, which then becomes the intent's extras
        // alongside the share type and the source app.
        req.toBundle(bundle)
        intent.putExtras(bundle)
        intent.putExtra("shareType", "IMAGE")
        intent.putExtra("fromApp", "com.xh.acldstu")
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtil.showShort(context, "请先安装响应客户端!")
        }
        AppMethodBeat.o(90);
    }

    private fun isSupportExamInvite(context: Context): Boolean {
        AppMethodBeat.i(91);
        var versionCode = PackageInfoUtil.getVersionCode("com.xh.arespunc", context)
        AppMethodBeat.o(91);
        return versionCode > 190
    }
}
