/*
 * Turns the student's games into StudyRecordBean rows from two sources. One is the not-uploaded
 * games, read newest first from the device's game table. The other is pages of records fetched
 * from the game service. Each game goes through one mapping that takes the book name, the subject
 * name, an accuracy and a submit time. A saved game reuses the row with the same server id; its
 * questions are then stored with GameId set to the game's local key, which is how node lookup,
 * deletion and upload find them.
 */
package com.xh.abrustu.biology.homepage.model.impl

import com.google.gson.JsonParser
import com.xh.abrustu.biology.homepage.model.IStudyRecordsModel
import com.xh.abrustu.greendao.StudentGameBeanDao
import com.xh.abrustu.greendao.StudentQuestionBeanDao
import com.xh.common.bean.StudyRecordBean
import com.xh.common.constants.QuestionTypeMap
import com.xh.common.db.DBCore
import com.xh.common.db.DBUtil
import com.xh.common.db.tableBean.StudentGameBean
import com.xh.common.doexercise.model.impl.SelectQuestionJudgeModel
import com.xh.common.http.HttpBaseReq
import com.xh.common.http.RequestCallBack
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.user.UserManager
import com.xh.common.util.Utils
import com.xh.networkclient.HttpRequest
import com.xh.xhcore.common.util.JsonUtil
import com.google.gson.reflect.TypeToken

/**
 * The student's study records: the games finished on the device and not uploaded yet, and the
 * submitted games from the game service a page at a time (with the day the records start and
 * their count); a game's questions and knowledge nodes, kept in the device's game tables.
 */
class StudyRecordsModel : IStudyRecordsModel {

    /**
     * Told the records of a page, the time the student's records start and how many there are.
     */
    interface RecordsResponseCallback {
        fun onSuccess(records: List<StudyRecordBean>, startTime: Long, count: Int)

        /**
         * Gets the request's own failure as passed on, or a CODE_PARSE bean when the answer could
         * not be read.
         */
        fun onFailed(failBean: RequestFailBean?)
    }

    private fun userId(): String = UserManager.getInstance().userId.toString()

    /**
     * Accuracy is the game's own showAccuracy text when present. Otherwise, with 8 right of 10
     * questions, Utils.calculateAccuracy(8, 10) is used. submit prefers updateTime and falls back
     * to createTime when updateTime is 0 or less.
     */
    private fun toRecord(game: StudentGameBean): StudyRecordBean {
        val record = StudyRecordBean()
        record.studentGameBean = game
        record.bookName = game.bookName
        record.subjectName = QuestionTypeMap.getSubjectName(game.subjectId)
        record.accuracy = if (!game.showAccuracy.isNullOrEmpty()) game.showAccuracy
        else Utils.calculateAccuracy(game.questionRight, game.questionCount)
        record.submit = if (game.updateTime > 0) game.updateTime else game.createTime
        return record
    }

    /**
     * Lists all not-uploaded games regardless of book or subject, newest first.
     */
    override fun getLocalData(): List<StudyRecordBean> {
        val games = DBUtil.getStudentGameTable().queryBuilder()
            .where(StudentGameBeanDao.Properties.Status.eq(SelectQuestionJudgeModel.STATUS_NOT_UPLOAD))
            .orderDesc(StudentGameBeanDao.Properties.CreateTime)
            .list()
        return games.map { toRecord(it) }
    }

    override fun saveGameData(data: StudentGameBean, bookType: Int): Boolean {
        val game = data ?: return false
        // Returns true once the row is written, and false if the database throws.
        return try {
            // Reusing the kId of the row with the same server id makes insertOrReplace overwrite
            // it. The new row id is then put on the bean, ready for saveGameQuestions.
            if (!game.serverId.isNullOrEmpty()) {
                val old = DBUtil.getStudentGameTable().queryBuilder()
                    .where(StudentGameBeanDao.Properties.ServerId.eq(game.serverId)).limit(1).list()
                if (old.isNotEmpty()) {
                    game.kId = old[0].kId
                }
            }
            game.kId = DBUtil.getStudentGameTable().insertOrReplace(game)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * The knowledge nodes the game's questions belong to (their catalogue ids), each once.
     */
    override fun getGameNodes(kId: Long): List<String> {
        // Questions link to a game by GameId holding its local kId. Null catalog ids are dropped
        // and repeats removed, keeping first-seen order: a, b, a, null gives [a, b].
        val questions = DBCore.getDaoSession().studentQuestionBeanDao.queryBuilder()
            .where(StudentQuestionBeanDao.Properties.GameId.eq(kId)).list()
        return questions.mapNotNull { it.catalogId }.distinct()
    }

    override fun deleteOneGameBean(studentGameBean: StudentGameBean, bookType: Int) {
        // Without a local key there is no row, so nothing happens. The game's questions are
        // removed in one transaction before the game row itself.
        val kId = studentGameBean?.kId ?: return
        val questionDao = DBCore.getDaoSession().studentQuestionBeanDao
        questionDao.deleteInTx(questionDao.queryBuilder().where(StudentQuestionBeanDao.Properties.GameId.eq(kId)).list())
        DBUtil.getStudentGameTable().deleteByKey(kId)
    }

    override fun requestStudyRecordList(page: Int, pageSize: Int, listener: StudyRecordsModel.RecordsResponseCallback) {
        val params = HashMap<String, Any>()
        params["pageIndex"] = page
        params["pageSize"] = pageSize
        HttpBaseReq.requestGet(SERVICE, "/api/v1/games/${userId()}/study/records", params,
            object : RequestCallBack.HttpCallBack {
                override fun success(body: String?) {
                    try {
                        // A null body is read as an empty object, so records, startTime and count
                        // fall back to [], 0 and 0. The listener then gets an empty page. A body
                        // that is not a JSON object throws and becomes a CODE_PARSE failure.
                        val json = JsonParser().parse(body ?: "{}").asJsonObject
                        // The records element is turned back into JSON text so JsonUtil can parse
                        // it into game beans.
                        val games: List<StudentGameBean>? = JsonUtil.parseObject(
                            json.get("records")?.toString() ?: "[]",
                            object : TypeToken<List<StudentGameBean>>() {}.type
                        )
                        val startTime = json.get("startTime")?.asLong ?: 0L
                        val count = json.get("count")?.asInt ?: 0
                        listener.onSuccess((games ?: emptyList()).map { toRecord(it) }, startTime, count)
                    } catch (e: Exception) {
                        listener.onFailed(RequestFailBean(RequestFailBean.CODE_PARSE, e.toString()))
                    }
                }

                override fun failed(requestFailBean: RequestFailBean?) {
                    listener.onFailed(requestFailBean)
                }
            })
    }

    override fun requestStudentGame(gameId: String, listener: AbstractOnApiListener<StudentGameBean>) {
        HttpBaseReq.requestForListener(SERVICE, HttpRequest.RequestMethod.GET,
            "/api/v1/games/${userId()}/games/$gameId", null, listener)
    }

    /** The game with that server id (null when the server answers without one), or the failure. */
    fun fetchGame(gameId: String, onGame: (StudentGameBean?) -> Unit, onFail: (RequestFailBean?) -> Unit) {
        // Same request as requestStudentGame, but the answer goes to two lambdas; a null bean is
        // passed on to onGame as it is.
        HttpBaseReq.requestForListener(SERVICE, HttpRequest.RequestMethod.GET,
            "/api/v1/games/${userId()}/games/$gameId", null, object : AbstractOnApiListener<StudentGameBean?>() {
                override fun onSuccess(data: StudentGameBean?) = onGame(data)

                override fun onError(bean: RequestFailBean?) = onFail(bean)
            })
    }

    override fun saveGameQuestions(bookType: Int, data: StudentGameBean) {
        // Nothing is stored unless the game has a local key and a question list.
        val game = data ?: return
        val kId = game.kId ?: return
        val questions = game.questions ?: return
        // Each question is linked to the game's kId, and one without its own book id takes the
        // game's, before all are written in one transaction.
        for (question in questions) {
            question.gameId = kId
            question.bookId = question.bookId ?: game.bookId
        }
        DBCore.getDaoSession().studentQuestionBeanDao.insertOrReplaceInTx(questions)
    }

    /**
     * Answers the local ids of the homework's games the server already holds.
     */
    override fun getHomeworkUploadedGameLoacalIds(homeWorkId: String, callback: RequestCallBack.HttpCallBack) {
        HttpBaseReq.requestGet(SERVICE, "/api/v1/games/${userId()}/homework/$homeWorkId/localIds", null, callback)
    }

    /**
     * Sends a game finished offline with its answers.
     */
    fun uploadGame(game: StudentGameBean, callBack: RequestCallBack.HttpCallBack) {
        // kId is copied to a local val so the null check holds for the query. Stored questions are
        // attached only when the game has none.
        val kId = game.kId
        if (kId != null && game.questions == null) {
            game.questions = DBCore.getDaoSession().studentQuestionBeanDao.queryBuilder()
                .where(StudentQuestionBeanDao.Properties.GameId.eq(kId)).list()
        }
        HttpBaseReq.requestPost(SERVICE, "/api/v1/games/${userId()}/game", game, callBack)
    }

    companion object {
        /** The game service. */
        const val SERVICE = "SA101010"
    }
}
