/*
 * Declares the data contract for recent homework records: a paged list request that answers
 * through a callback type nested in StudyRecordsModel, synchronous reads of local records and game
 * nodes, and storing or deleting student game answers, where the calls take a book type.
 */
package com.xh.abrustu.englishword.homepage.model

import com.xh.abrustu.englishword.homepage.model.impl.StudyRecordsModel
import com.xh.common.bean.StudyRecordBean
import com.xh.common.db.tableBean.StudentGameBean
import com.xh.common.http.RequestCallBack
import com.xh.common.listener.AbstractOnApiListener

/**
 * 近期作业数据模型接口
 */
interface IStudyRecordsModel {

    /**
     * 请求近期作业列表数据
     */
    fun requestStudyRecordList(page: Int, pageSize: Int, listener: StudyRecordsModel.RecordsResponseCallback)

    /**
     * Returns its strings directly rather than through a callback.
     */
    fun getGameNodes(kId: Long):List<String>

    fun getLocalData(): List<StudyRecordBean>

    /**
     * 获取已经上传的答题的游戏localId
     */
    fun getHomeworkUploadedGameLoacalIds(homeWorkId: String, callback: RequestCallBack.HttpCallBack)

    /**
     * Unlike saveGameQuestions, this returns a Boolean and takes data before bookType.
     */
    fun saveGameData(data: StudentGameBean, bookType: Int): Boolean

    /**
     * 保存游戏作答数据
     */
    fun saveGameQuestions(bookType: Int, data: StudentGameBean)

    /**
     * 删除单个游戏数据
     */
    fun deleteOneGameBean(studentGameBean: StudentGameBean, bookType: Int)

    /**
     * The result arrives through a listener typed to StudentGameBean.
     */
    fun requestStudentGame(gameId: String, listener: AbstractOnApiListener<StudentGameBean>)
}
