/*
 * Static navigation helpers that open exercise or prose screens, or pass the choice to
 * SelectQuestionJudgePresenter. Two helpers build explicit Intents with string-keyed extras after
 * rejecting a null or blank book id with a toast. Two others fill a SelectQuestionJudgeBean and
 * let the presenter decide where to go. The last sends an implicit action Intent to the
 * com.xh.arespunc package, but only when that package's version code is high enough. The object
 * holds no state, so each call stands alone, and @JvmStatic lets Java code call these as plain
 * static methods.
 */
package com.xh.abrustu.chinese

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.xh.abrustu.chinese.ancient.ui.impl.AncientProseActivity
import com.xh.abrustu.chinese.homepage.ui.impl.DoExerciseEnglishHistoryActivity
import com.xh.common.doexercise.presenter.impl.SelectQuestionJudgePresenter
import com.xh.common.interfaces.OnJump2DoExercisePageListener
import com.xh.common.util.CustomToastUtil
import com.xh.response.libcommon.utils.PackageInfoUtil
import com.xh.view.ToastUtil
import com.xuehai.open.msg.SendMessageToXH

object AppRouter {

    /** 去完成历史考试 */
    @JvmStatic
    fun toDoExerciseHistoryActivity(context: Context, bookId: String?, bookName: String?) {
        // isNullOrBlank catches null, "" and whitespace-only ids, so the target screen is never
        // started without a usable book id; the user gets a toast instead.
        if (bookId.isNullOrBlank()) {
            CustomToastUtil.showInfoToast("书籍Id为空")
            return
        }

        val intent = Intent(context, DoExerciseEnglishHistoryActivity::class.java)
        intent.putExtra("KEY_BOOK_NAME", bookName)
        intent.putExtra("KEY_BOOK_ID", bookId)
        // The game type is fixed here, while toAncientProseActivity takes it from its caller.
        intent.putExtra("KEY_GAME_TYPE", 6)
        context.startActivity(intent)
    }

    /**
     * 去完成任务
     * @param act Activity
     * @param bookId String
     * @param bookName String
     * @param finishGameCount 完成几组了
     * @param isFinishAfterJump Boolean    去完成完当前页面，收到跳转消息后，本页面自动finish
     * @param listener OnJump2DoExercisePageListener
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
        val judgeBean = SelectQuestionJudgePresenter.SelectQuestionJudgeBean().apply {
            this.bookId = bookId
            this.bookName = bookName
            this.type = gameType
            this.subjectId = subjectId
            this.weekTime=weekTime
            this.finishGameCount = finishGameCount
        }
        val presenter = SelectQuestionJudgePresenter()
        // The flag is set before selectQuestion is called, so it is already in place when
        // selection starts.
        if (isFinishAfterJump) {
            presenter.setFinishAfterJump()
        }
        // setOnListener returns the presenter, so the listener is registered before selectQuestion
        // runs.
        presenter.setOnListener(listener).selectQuestion(act, judgeBean)
    }


    /**
     * 去完成  古文句子
     * @param context Context
     * @param bookId String?
     * @param bookName String?
     * @param gameType Int
     * @param subjectId Int
     */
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



    /**
     * 去完成 古文答题
     * @param act Activity
     * @param bookId String?
     * @param bookName String?
     * @param gameType Int
     * @param subjectId Int
     * @param finishGameCount Int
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
        val judgeBean = SelectQuestionJudgePresenter.SelectQuestionJudgeBean().apply {
            this.bookId = bookId
            this.bookName = bookName
            this.type = gameType
            this.subjectId = subjectId
            this.finishGameCount = finishGameCount
        }
        val presenter = SelectQuestionJudgePresenter()
        // This path registers no listener and never sets the finish-after-jump flag.
        presenter.selectQuestion(act, judgeBean)
    }




    /*** 跳转到响应分享页面--旧 */
    @JvmStatic
    fun toArespuncOld(context: Context, req: SendMessageToXH.Req?) {
        // A null request returns quietly, with no toast.
        if (req == null) return
        if (!isSupportExamInvite(context)) {
            ToastUtil.showShort(context, "当前响应版本太低，请升级响应")
            return
        }
        // This is an implicit action Intent, so it reaches only an app that declares this action;
        // if none does, startActivity throws and the catch below shows a toast.
        val intent = Intent("com.xh.arespunc.share")
        val bundle = Bundle()
        req.toBundle(bundle)
        // shareType and fromApp are added after the request's bundle, so they overwrite any keys
        // of the same name that the request wrote.
        intent.putExtras(bundle)
        intent.putExtra("shareType", "IMAGE")
        intent.putExtra("fromApp", "com.xh.acldstu")
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtil.showShort(context, "请先安装响应客户端!")

        }
    }

    private fun isSupportExamInvite(context: Context): Boolean {
        // The check passes only when the version code is strictly above 190: 190 fails and 191
        // passes.
        return PackageInfoUtil.getVersionCode("com.xh.arespunc", context) > 190
    }

}
