/*
 * Shows the best answers for one exam question. init reads the question and exam ids from the
 * launch Bundle and loads the parent question from the local topic model. It builds a list with
 * the parent first, then its sub-questions, requests the answers from ExcellentAnswerModel and
 * hands both to the view. The lecture and note entry points read the fields that init sets, so
 * init must run first.
 */
package com.xh.abrustu.english.exam.presenter.impl

import android.os.Bundle
import com.xh.abrustu.chinese.exam.ExamRouter
import com.xh.abrustu.chinese.exam.bean.ExcellentAnswerBean
import com.xh.abrustu.english.exam.model.ExcellentAnswerModel
import com.xh.abrustu.english.exam.ui.IExcellentAnswerView
import com.xh.abrustu.english.exam.ui.impl.ExcellentAnswerActivity
import com.xh.abrustu.chinese.homepage.model.impl.TopicListModel
import com.xh.abrustu.microlecture.MicroLectureDialog
import com.xh.common.db.questionBean.QuestionBean
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.managers.ResourceDownloadManager
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.TopicUtil
import com.xh.common.util.Utils
import com.xh.xhcore.common.base.XhBasePresenter

class ExcellentAnswerPresenter : XhBasePresenter<IExcellentAnswerView>() {

    val mTopicModel : TopicListModel = TopicListModel()
    val mModel : ExcellentAnswerModel = ExcellentAnswerModel()
    var parentQuestion : QuestionBean? = null
    /**
     * Stays null unless init finds the parent question; once filled it holds the parent at index 0
     * followed by its sub-questions.
     */
    var qtSonQuestionList : MutableList<QuestionBean>? = null

    var examId : String? = null
    var questionId : String? = null
    var noteUrl : String? = null
    var questionIndex : Int = 0

    fun init(extras : Bundle?) {
        questionId = extras?.getString("KEY_QUESTION_ID")
        examId = extras?.getString("KEY_EXAM_ID")
        noteUrl = extras?.getString("noteUrl")
        val hasLecture = extras?.getBoolean("KEY_QUESTIONS_HAS_LECTURE")
        // A missing key or a null Bundle both give index 0.
        questionIndex = extras?.getInt("KEY_QUESTION_INDEX") ?: 0
        val isExitTeacherNote = extras?.getBoolean("isExitTeacherNote") ?: false
        // Runs before any early return, so the UI is set up even when the question cannot be
        // loaded; the second flag is true only for a non-empty noteUrl.
        mView?.initUI(isExitTeacherNote, !(noteUrl.isNullOrEmpty()))
        // This local copy of the mutable property lets the compiler treat it as non-null after the
        // emptiness check.
        val questionId = questionId
        if(questionId.isNullOrEmpty()) return
        parentQuestion = mTopicModel.queryByQuestionId(questionId)
        // When the question is not in local storage, no answer request is sent and the list stays
        // null.
        if(parentQuestion == null) return
        parentQuestion?.index = questionIndex
        parentQuestion?.hasMicroLecture = hasLecture ?: false
        qtSonQuestionList = mTopicModel.getQTSonQuestionList(parentQuestion?.sonQuestionIds)
        // With two sub-questions the list becomes three items with the parent first; if the
        // sub-question list is null the add is skipped and the view later receives null.
        qtSonQuestionList?.add(0, parentQuestion!!)
        requestAnswer(examId, questionId)
    }

    /**
     * Both callbacks hide the progress that is shown here, on success and on failure.
     */
    private fun requestAnswer(examId: String?, questionId: String) {
        mView?.showProgress()
        mModel.requestAnswer(examId, questionId, object : AbstractOnApiListener<List<ExcellentAnswerBean>>() {
            override fun onError(bean: RequestFailBean?) {
                mView?.hideProgress()
                mView?.httpFailed(bean)
            }

            override fun onSuccess(data: List<ExcellentAnswerBean>?) {
                mView?.hideProgress()
                // A null body shows an error toast and leaves the view untouched; an empty list is
                // still passed on to refreshData.
                if (data == null) {
                    CustomToastUtil.showErrorToast("返回数据为空")
                } else {
                    mView?.refreshData(qtSonQuestionList, data)
                }
            }
        })
    }

    /**
     * Does nothing until a parent question is loaded; the dialog receives that question's id.
     */
    fun onLectureClick(activity: ExcellentAnswerActivity) {
        parentQuestion?.let {
            val microLectureDialog = MicroLectureDialog()
            val bundle = Bundle()
            bundle.putString("KEY_QUESTION_ID", it.questionId)
            microLectureDialog.arguments = bundle
            microLectureDialog.show(activity.supportFragmentManager, "micro_lecture")
            // When a lecture is picked, its file is downloaded and the player is opened on the
            // downloaded local path.
            microLectureDialog.setOnLectureClickCallback { lectureUrl, lectureId ->
                ResourceDownloadManager().downLectureFile(lectureUrl, object: ResourceDownloadManager.OnDownLectureFileListener {
                    override fun onDownloadFinish(localPath : String) {
                        Utils.startLecturePlayer(localPath, lectureId, 1, activity)
                    }

                    override fun onShowProgress() {
                        activity.showProgress()
                    }

                    override fun onHideProgress() {
                        activity.hideProgress()
                    }

                    override fun onDownloadFailure() {
                        CustomToastUtil.showErrorToast("微课下载失败")
                    }
                })
            }
        }
    }

    /**
     * 教师卷笔记
     */
    fun startTeacherNotesActivity(activity: ExcellentAnswerActivity) {
        val examId: String? = examId
        val qtQuestionId: String? = questionId
        // Both ids must be non-empty and the question loaded before saving and routing.
        if (examId.isNullOrEmpty()) return
        if (qtQuestionId.isNullOrEmpty()) return
        if (parentQuestion == null) return

        // Saves the parent and its sub-question list before routing to the teacher note screen.
        TopicUtil.saveQuestion(parentQuestion, qtSonQuestionList)
        ExamRouter.nextTeacherExamNote(activity, examId, qtQuestionId, parentQuestion!!.index)
    }

    /**
     * 我的笔记
     */
    fun startMyNotesActivity(activity: ExcellentAnswerActivity) {
        // Same checks as the teacher note route, but a missing parent question skips both the save
        // and the routing, and noteUrl is passed on.
        val examId: String? = examId
        val qtQuestionId: String? = questionId
        if (examId.isNullOrEmpty()) return
        if (qtQuestionId.isNullOrEmpty()) return

        parentQuestion?.let {
            TopicUtil.saveQuestion(it, qtSonQuestionList)
            ExamRouter.nextExamNote(activity, examId, it.index, qtQuestionId, noteUrl)
        }
    }
}
