/*
 * Loads one exam question and its excellent answers for an IExcellentAnswerView, then handles the
 * screen's lecture and note clicks. init reads the ids and flags from the launching Bundle and
 * sets up the view. It then loads the parent question from the local topic model and builds a list
 * with the parent first, followed by its son questions. Last, it requests the answers, and that
 * list and the answers go to the view together. The click handlers use the state init stores, so
 * they do nothing until init has loaded parentQuestion.
 */
package com.xh.abrustu.chinese.exam.presenter.impl

import android.os.Bundle
import com.xh.abrustu.chinese.exam.ExamRouter
import com.xh.abrustu.chinese.exam.bean.ExcellentAnswerBean
import com.xh.abrustu.chinese.exam.model.ExcellentAnswerModel
import com.xh.abrustu.chinese.exam.ui.IExcellentAnswerView
import com.xh.common.base.BaseActivity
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

/**
 * des: 优秀答案的逻辑处理类
 */
class ExcellentAnswerPresenter : XhBasePresenter<IExcellentAnswerView>() {
    val mTopicModel = TopicListModel(null, 0)
    val mModel = ExcellentAnswerModel()
    private var questionId: String? = null
    private var noteUrl: String? = null
    private var examId: String? = null

    var parentQuestion: QuestionBean? = null

    /**
     * Set by init to the parent question followed by its son questions, e.g. sons [A, B] become
     * [parent, A, B]; stays null if init returns early.
     */
    var qtSonQuestionList: MutableList<QuestionBean>? = null

    /**
     * Copied onto parentQuestion.index in init and later passed to both note routes.
     */
    var questionIndex: Int = 0

    fun getExamId(): String? {
        return examId
    }

    fun setExamId(examId: String?) {
        this.examId = examId
    }

    fun getNoteUrl(): String? {
        return noteUrl
    }

    fun setNoteUrl(noteUrl: String?) {
        this.noteUrl = noteUrl
    }

    fun getQuestionId(): String? {
        return questionId
    }

    fun setQuestionId(questionId: String?) {
        this.questionId = questionId
    }

    /**
     * Call this before any click handler. initUI runs before the early returns, so the view is set
     * up even when the question id is missing. Absent boolean keys read as false and an absent
     * index reads as 0.
     */
    fun init(extras: Bundle?) {
        questionId = extras?.getString("KEY_QUESTION_ID")
        examId = extras?.getString("KEY_EXAM_ID")
        noteUrl = extras?.getString("noteUrl")
        val hasLecture = extras?.getBoolean("KEY_QUESTIONS_HAS_LECTURE")
        questionIndex = extras?.getInt("KEY_QUESTION_INDEX") ?: 0
        var isExitTeacherNote = extras?.getBoolean("isExitTeacherNote") ?: false
        mView?.let { v ->
            v.initUI(isExitTeacherNote, !noteUrl.isNullOrEmpty())
        }
        // With no question id nothing is queried or requested, so parentQuestion stays null and
        // every click handler becomes a no-op.
        if (questionId.isNullOrEmpty()) {
            return
        }

        parentQuestion = mTopicModel.queryByQuestionId(questionId)//获取课程题目
        if (null == parentQuestion) {
            return
        }
        //当前的index
        parentQuestion!!.index = questionIndex
        //设置是否有微课
        parentQuestion?.let {
            it.hasMicroLecture = hasLecture ?: false
        }
        qtSonQuestionList = mTopicModel.getQTSonQuestionList(parentQuestion?.sonQuestionIds) //获取考试子题目
        // The parent is inserted at position 0 so it heads the list the view receives. If the
        // model returns null, the parent is not added and the view gets a null list.
        qtSonQuestionList?.add(0, parentQuestion!!)
        requestAnswer(examId, questionId!!)
    }

    /**
     * The progress indicator shown here is hidden in both callbacks. A null result only shows a
     * toast and leaves the view unrefreshed, while an empty list is still passed to refreshData.
     */
    private fun requestAnswer(examId: String?, questionId: String?) {
        mView?.showProgress()
        mModel.requestAnswer(examId, questionId, object : AbstractOnApiListener<List<ExcellentAnswerBean>>() {
            override fun onSuccess(data: List<ExcellentAnswerBean>?) {
                mView?.hideProgress()
                if (null == data) {
                    CustomToastUtil.showErrorToast("返回数据为空")
                } else {
                    mView?.refreshData(qtSonQuestionList, data)
                }
            }

            override fun onError(bean: RequestFailBean?) {
                mView?.hideProgress()
                mView?.httpFailed(bean)
            }
        })
    }


    /**
     * 点击微课
     */
    fun onLectureClick(activity: BaseActivity) {
        // Does nothing until init has loaded the parent question.
        parentQuestion?.let {
            val dialog = MicroLectureDialog()
            val bundle = Bundle()
            bundle.putString("KEY_QUESTION_ID", parentQuestion?.questionId)
            dialog.arguments = bundle
            dialog.show(activity.getSupportFragmentManager(), "micro_lecture")
            dialog.setOnLectureClickCallback(object : MicroLectureDialog.OnLectureClickCallback {
                override fun onMicroLectureClick(lectureUrl: String?, lectureId: String?) {
                    // Each lecture pick makes a new download manager. The activity's own progress
                    // indicator tracks the download, and the player opens only from the downloaded
                    // local path.
                    val downloadManager = ResourceDownloadManager()
                    downloadManager.downLectureFile(lectureUrl, object : ResourceDownloadManager.OnDownLectureFileListener {
                        override fun onDownloadFinish(localPath: String) {
                            Utils.startLecturePlayer(localPath, lectureId, 1, activity)
                        }

                        override fun onDownloadFailure() {
                            CustomToastUtil.showErrorToast("微课下载失败")
                        }

                        override fun onShowProgress() {
                            activity.showProgress();
                        }

                        override fun onHideProgress() {
                            activity.hideProgress();
                        }
                    })
                }
            })
        }
    }

    /**
     *  点击 进入老师笔记
     */
    fun startTeacherNotesActivity(activity: BaseActivity) {
        // Both ids must be non-empty and the question loaded. The question and its son list are
        // saved before routing.
        if ((examId?.isNotEmpty() == true) && (questionId?.isNotEmpty() == true) && (parentQuestion != null)) {
            TopicUtil.saveQuestion(parentQuestion, qtSonQuestionList)
            // The index sent is the one taken from the launching Bundle in init.
            ExamRouter.nextTeacherExamNote(activity, examId, questionId, parentQuestion!!.index)
        }
    }

    /**
     * 点击 进入我的笔记
     */
    fun startMyNotesActivity(activity: BaseActivity) {

        // Uses the same checks as the teacher-note route, but also passes noteUrl, which may be
        // null or empty.
        if (examId?.isNotEmpty() == true && questionId?.isNotEmpty() == true) {
            parentQuestion?.let {
                TopicUtil.saveQuestion(parentQuestion, qtSonQuestionList)
                ExamRouter.nextExamNote(activity, examId, parentQuestion!!.index,
                        questionId, noteUrl)
            }

        }
    }


}
