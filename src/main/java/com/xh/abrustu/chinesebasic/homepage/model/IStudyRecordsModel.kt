package com.xh.abrustu.chinesebasic.homepage.model

import com.xh.abrustu.chinesebasic.homepage.model.impl.StudyRecordsModel
import com.xh.common.bean.StudyRecordBean
import com.xh.common.db.tableBean.StudentGameBean
import com.xh.common.http.RequestCallBack
import com.xh.common.listener.AbstractOnApiListener

/**
 * Server requests report through listeners or callbacks rather than return values, while local
 * reads and saves return directly. saveGameData reports success as a Boolean, but
 * saveGameQuestions and deleteOneGameBean return nothing.
 */
interface IStudyRecordsModel {
    /**
     * The result is nullable, so callers must handle null as well as an empty list.
     */
    fun getLocalData(): List<StudyRecordBean>?
    /**
     * 删除数据
     *
     * @param studentGameBean
     * @param bookType
     */
    fun deleteOneGameBean(studentGameBean: StudentGameBean, bookType: Int)

    /**
     * 保存游戏数据
     *
     * @param data
     * @param bookType
     * @return
     */
    fun saveGameData(data: StudentGameBean, bookType: Int): Boolean

    /**
     * 保存题目数据
     *
     * @param bookType
     * @param data
     */
    fun saveGameQuestions(bookType: Int, data: StudentGameBean)
    /**
     * 获取真实的游戏节点信息

     * @param kId
     * *
     * @return
     */
    fun getGameNodes(kId: Long): List<String>

    /**
     * 请求学生游戏记录
     *
     * @param gameId
     * @param listener
     */
    fun requestStudentGame(gameId: String, listener: AbstractOnApiListener<StudentGameBean>)

    /**
     * 请求列表按页返回
     *
     * @param page
     * @param pageSize
     */
    fun requestStudyRecordList(page: Int, pageSize: Int, listener: StudyRecordsModel.RecordsResponseCallback)

    /**
     * 作业上传匹配游戏的文件Uri
     * @param homeWorkId
     * @param callback
     */
    fun getHomeworkUploadedGameLoacalIds(homeWorkId: String, callback: RequestCallBack.HttpCallBack)
}
