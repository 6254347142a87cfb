/*
 * Starts the app's exercise and reading screens and forwards share requests to another app. Two
 * methods check the book id, put it with the name and type into an explicit Intent and start the
 * activity. Two others fill a SelectQuestionJudgeBean and hand it to a new
 * SelectQuestionJudgePresenter, which takes the next step. The share method checks the installed
 * version of the target package, copies the request into a Bundle and fires an implicit Intent.
 * The object keeps no state, so each call stands on its own.
 */
package com.xh.abrustu.chemistry

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.xh.abrustu.chemistry.ancient.ui.impl.AncientProseActivity
import com.xh.abrustu.chemistry.homepage.ui.impl.DoExerciseEnglishHistoryActivity
import com.xh.common.doexercise.presenter.impl.SelectQuestionJudgePresenter
import com.xh.common.interfaces.OnJump2DoExercisePageListener
import com.xh.common.util.CustomToastUtil
import com.xh.response.libcommon.utils.PackageInfoUtil
import com.xh.view.ToastUtil
import com.xuehai.open.msg.SendMessageToXH

object AppRouter {

    /**
     * A null or blank bookId only shows a toast and nothing starts. The game type extra is always
     * 6 here, and bookName may be passed on as null.
     */
    @JvmStatic
    fun toDoExerciseHistoryActivity(context: Context,bookId:String?, bookName: String?){
        if(bookId.isNullOrBlank()){
            CustomToastUtil.showInfoToast("书籍Id为空")
            return
        }
        Intent(context, DoExerciseEnglishHistoryActivity::class.java).apply {
            putExtra("KEY_BOOK_NAME",bookName)
            putExtra("KEY_BOOK_ID",bookId)
            putExtra("KEY_GAME_TYPE",6)
            context.startActivity(this)
        }
    }

    /**
     * Unlike the plain variant, this one also passes weekTime and a listener. It has no bookId
     * check, so a null id reaches the bean unchanged.
     */
    @JvmStatic
    fun toSupplementDoAncientExerciseActivity(act: Activity, bookId: String?, bookName: String?, gameType: Int, subjectId: Int, weekTime: Long, finishGameCount: Int,isFinishAfterJump:Boolean = false, listener: OnJump2DoExercisePageListener){
        val bean = SelectQuestionJudgePresenter.SelectQuestionJudgeBean().apply {
            setBookId(bookId)
            setBookName(bookName)
            setType(gameType)
            setSubjectId(subjectId)
            setWeekTime(weekTime)
            setFinishGameCount(finishGameCount)
        }
        SelectQuestionJudgePresenter().apply {
            // The finish flag is set before selectQuestion runs; with the default false it is
            // never set.
            if(isFinishAfterJump){
                setFinishAfterJump()
            }
            setOnListener(listener).selectQuestion(act,bean)
        }
    }

    @JvmStatic
    fun toAncientProseActivity(context: Context, bookId: String?, bookName: String?, gameType: Int, subjectId: Int){
        if(bookId.isNullOrBlank()){
            CustomToastUtil.showInfoToast("书籍Id为空")
            return
        }
        Intent(context,AncientProseActivity::class.java).apply {
            putExtra("KEY_BOOK_ID",bookId)
            putExtra("KEY_BOOK_NAME",bookName)
            putExtra("KEY_GAME_TYPE",gameType)
            putExtra("KEY_SUBJECT_ID",subjectId)
            context.startActivity(this)
        }
    }

    /**
     * Fills the same bean without weekTime, sets no listener or finish flag, and keeps no
     * reference to the presenter after the call.
     */
    @JvmStatic
    fun toDoAncientExerciseActivity(act: Activity, bookId: String?, bookName: String?, gameType: Int, subjectId: Int, finishGameCount: Int, ){
        val bean = SelectQuestionJudgePresenter.SelectQuestionJudgeBean().apply {
            setBookId(bookId)
            setBookName(bookName)
            setType(gameType)
            setSubjectId(subjectId)
            setFinishGameCount(finishGameCount)
        }
        SelectQuestionJudgePresenter().selectQuestion(act,bean)
    }

    @JvmStatic
    fun toArespuncOld(context: Context,req: SendMessageToXH.Req?){
        // A null request returns silently, before the version check.
        req?:return
        // 响应客户端版本需高于190
        if(!isSupportExamInvite(context)){
            ToastUtil.showShort(context,"当前响应版本太低，请升级响应")
            return
        }
        val intent = Intent("com.xh.arespunc.share")
        val bundle = Bundle()
        req.toBundle(bundle)
        intent.putExtras(bundle)
        intent.putExtra("shareType", "IMAGE")
        intent.putExtra("fromApp", "com.xh.acldstu")
        // If no installed app handles the action, startActivity throws (ActivityNotFoundException
        // on Android); it is caught here and shown as a toast.
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtil.showShort(context,"请先安装响应客户端!")
        }
    }

    /**
     * The comparison is strict: version code 190 fails and 191 passes.
     */
    private fun isSupportExamInvite(context: Context): Boolean {
        val versionCode = PackageInfoUtil.getVersionCode("com.xh.arespunc",context)
        return versionCode>190
    }
}
