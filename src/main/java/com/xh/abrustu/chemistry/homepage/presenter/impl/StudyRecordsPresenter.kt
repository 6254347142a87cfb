/*
 * Builds the study-records list from two sources: device games from model.getLocalData and server
 * pages from requestStudyRecordList, with page as the only paging state. onRefresh puts the device
 * rows ahead of the server's first page. onLoadMore appends later pages and moves page only on
 * success. Opening questions or a report goes through withGame, which uses a device copy that has
 * questions, or else downloads the game, saves it and then opens it. Uploading marks the game
 * uploaded, saves it and refreshes the whole list.
 */
package com.xh.abrustu.chemistry.homepage.presenter.impl

import android.app.Activity
import android.content.Intent
import com.google.gson.Gson
import com.xh.abrustu.chemistry.homepage.model.IStudyRecordsModel
import com.xh.abrustu.chemistry.homepage.model.impl.StudyRecordsModel
import com.xh.abrustu.chemistry.homepage.ui.IStudyRecordsView
import com.xh.abrustu.chinese.homepage.ui.impl.HistoryTopicListActivity
import com.xh.common.bean.StudyRecordBean
import com.xh.common.db.DBUtil
import com.xh.common.db.tableBean.StudentGameBean
import com.xh.common.doexercise.model.impl.SelectQuestionJudgeModel
import com.xh.common.doexercise.presenter.impl.SelectQuestionJudgePresenter
import com.xh.common.doexercise.ui.impl.KnowledgeGraphSchoolReportActivity
import com.xh.common.http.RequestCallBack
import com.xh.common.http.RequestFailBean
import com.xh.xhcore.common.base.XhBasePresenter

/**
 * The student's study records: the games waiting to be uploaded first, then the submitted ones a
 * page at a time; a record opens its questions or its report, an unfinished book goes on, and a
 * game finished offline can be uploaded again.
 */
class StudyRecordsPresenter : XhBasePresenter<IStudyRecordsView>() {

    /**
     * Declared as the interface, but fetchGame and uploadGame are reached by casting to
     * StudyRecordsModel.
     */
    private val model: IStudyRecordsModel = StudyRecordsModel()
    /**
     * One-based number of the last server page loaded.
     */
    private var page = 1

    fun onRefresh() {
        page = 1
        // Device games are read once before the request and captured by both callbacks; a null
        // result becomes an empty list.
        val local = model.getLocalData() ?: emptyList()
        model.requestStudyRecordList(page, PAGE_SIZE, object : StudyRecordsModel.RecordsResponseCallback {
            override fun onSuccess(records: List<StudyRecordBean>, startTime: Long, count: Int) {
                val view = mView ?: return
                // A start time above 0 shows the header with its count; 0 or less hides it.
                if (startTime > 0) view.setRecordStartTime(startTime, count) else view.hideRecordStartTime()
                // Device games first, then server page 1, as one new list that replaces the old
                // one.
                view.setDataList(local + records)
            }

            override fun onFailed(failBean: RequestFailBean?) {
                val view = mView ?: return
                view.hideRecordStartTime()
                // On failure the list still holds the device games, only without the header.
                view.setDataList(local)
                view.httpFailed(failBean)
            }
        })
    }

    fun onLoadMore() {
        // Asks for page + 1; page moves only on success, so after a failure the same page is asked
        // for again. For example, with page 1 this requests 2, and page becomes 2 only when the
        // data arrives.
        model.requestStudyRecordList(page + 1, PAGE_SIZE, object : StudyRecordsModel.RecordsResponseCallback {
            override fun onSuccess(records: List<StudyRecordBean>, startTime: Long, count: Int) {
                page++
                mView?.addDataList(records)
            }

            override fun onFailed(failBean: RequestFailBean?) {
                mView?.onLoadMoreFailed()
            }
        })
    }

    /**
     * The game's questions (fetched and kept on the device first when only the server has them).
     */
    fun toQuestionListActivity(gameId: String?, activity: Activity) {
        withGame(gameId, activity) { game ->
            val intent = Intent(activity, HistoryTopicListActivity::class.java)
            intent.putExtra("KEY_BOOK_ID", game.bookId)
            intent.putExtra("KEY_BOOK_NAME", game.bookName)
            // A game without a kId is passed as 0L.
            intent.putExtra("KEY_GAME_ID", game.kId ?: 0L)
            intent.putExtra("KEY_GAME_SERVER_ID", game.serverId)
            activity.startActivity(intent)
        }
    }

    fun toReportCardActivity(gameId: String?, activity: Activity) {
        withGame(gameId, activity) { game ->
            val intent = Intent(activity, KnowledgeGraphSchoolReportActivity::class.java)
            intent.putExtra("KEY_GAME_ID", game.kId ?: 0L)
            intent.putExtra("KEY_EXAM_RESPONSE_JSON", Gson().toJson(game))
            activity.startActivity(intent)
        }
    }

    private fun withGame(gameId: String?, activity: Activity, open: (StudentGameBean) -> Unit) {
        // A null or empty id does nothing, not even show progress.
        if (gameId.isNullOrEmpty()) {
            return
        }
        // Scans the whole student game table for the first row with this server id.
        val kept = DBUtil.getStudentGameTable().queryAll().firstOrNull { it.serverId == gameId }
        // A device copy without questions is not enough, so that game is downloaded again.
        if (kept != null && !kept.questions.isNullOrEmpty()) {
            open(kept)
            return
        }
        mView?.showProgress()
        (model as StudyRecordsModel).fetchGame(gameId, { data ->
            mView?.hideProgress()
            // A null game or a finished activity saves and opens nothing; the progress is hidden
            // either way.
            if (data != null && !activity.isFinishing) {
                model.saveGameData(data, 0)
                // The game and its questions are stored before opening, so the next open finds
                // them on the device without a request.
                model.saveGameQuestions(0, data)
                open(data)
            }
        }, { bean ->
            mView?.hideProgress()
            mView?.httpFailed(bean)
        })
    }

    /**
     * Goes on with the record's book; a book whose questions are all too hard for now is not
     * offered again.
     */
    fun continuePractice(record: StudyRecordBean, activity: Activity) {
        val game = record.studentGameBean ?: return
        // For example, 5 or more wrong answers in a row show the tips dialog and no question is
        // selected.
        if (game.continuousMistakes >= HARD_MISTAKES) {
            mView?.showTipsDialog()
            return
        }
        // A fresh SelectQuestionJudgePresenter picks the next questions of the record's book each
        // time.
        SelectQuestionJudgePresenter().selectQuestion(activity, game.bookId, game.bookName)
    }

    fun uploadOneGame(game: StudentGameBean?) {
        game ?: return
        mView?.showProgress()
        (model as StudyRecordsModel).uploadGame(game, object : RequestCallBack.HttpCallBack {
            override fun success(body: String?) {
                game.status = SelectQuestionJudgeModel.STATUS_UPLOADED
                // The uploaded status is saved before onRefresh, so the refreshed list reads the
                // game as uploaded.
                model.saveGameData(game, 0)
                mView?.hideProgress()
                mView?.onUploadSuccess()
                onRefresh()
            }

            override fun failed(requestFailBean: RequestFailBean?) {
                mView?.hideProgress()
                // The status is left unchanged, so the game can be uploaded again.
                mView?.onUploadFailed()
            }
        })
    }

    companion object {
        private const val PAGE_SIZE = 20
        /** Wrong answers in a row after which the book is left to the knowledge points first. */
        private const val HARD_MISTAKES = 5
    }
}
