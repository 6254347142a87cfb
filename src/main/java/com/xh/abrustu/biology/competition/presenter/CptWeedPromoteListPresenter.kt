/*
 * Builds the promotion list for one round of a match. It reads the match id, round and scene from
 * the launch bundle and sets the header titles from the locally stored match. It then processes
 * rank rows passed in by the caller, or requests them from the model when none are given.
 * processData classifies each row into four kinds of group: not participated, abandoned, current
 * scene, and one group per finished scene. It sorts every group with the user's own row first and
 * rewrites the same list with title rows before handing it to the view. View calls go through the
 * nullable mView, so they are skipped while no view is attached.
 */
package com.xh.abrustu.biology.competition.presenter

import android.os.Bundle
import android.util.SparseArray
import com.xh.abrustu.biology.competition.model.CptPromoteListModel
import com.xh.abrustu.biology.competition.model.ICptPromoteListModel
import com.xh.abrustu.biology.competition.utils.MatchUtils
import com.xh.abrustu.biology.competition.view.ICptWeedPromoteListView
import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.abrustu.networkapi.entity.RoundRankResponse
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.user.UserManager
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.NumberUtil
import com.xh.common.util.TimeUtil
import com.xh.common.util.Utils
import com.xh.xhcore.common.base.XhBasePresenter
import java.util.ArrayList
import java.util.Date

/**
 * 晋级名单整理
 */
class CptWeedPromoteListPresenter(val extras: Bundle?) :
    XhBasePresenter<ICptWeedPromoteListView>() {
    private var matchId: String?
    private var roundNum: Int? // 当前轮次
    private var nowScene: Int? // 当前场次
    private val mModel: ICptPromoteListModel
    /**
     * Overwritten by every processData call that has rows, based on how many distinct school and
     * class ids the rows contain.
     */
    private var itemType: Int =
        1 //列表item布局，1-常规展示布局，2-跨学校展示布局，3-跨班级展示布局

    init {
        matchId = extras?.getString("matchId")
        // Bundle.getInt returns 0 for a missing key, so roundNum and nowScene are null only when
        // extras itself is null.
        roundNum = extras?.getInt("roundNum")
        nowScene = extras?.getInt("nowScene")
        mModel = CptPromoteListModel()
    }

    fun init(initData: MutableList<MatchRankResponse>?) {
        // If the match is not found locally, the titles are skipped but the list is still loaded.
        val match = MatchUtils.getMatchFromDb(matchId)
        if (match != null) {
            var roundName: String? = null
            if (!match.matchRoundResponseList.isNullOrEmpty()) {
                var nextRound = 0
                if (match.nowRound == roundNum) {
                    nextRound = match.nowRound!! - 1
                    if (nextRound < match.matchRoundResponseList.lastIndex) {
                        nextRound = match.nowRound!! + 1
                    }
                }
                // Takes the name of the round whose roundNumber equals roundNum; if several match,
                // the last one wins, and if none match the title gets an empty string.
                match.matchRoundResponseList.forEach { item ->
                    if (item.roundNumber == roundNum) {
                        roundName = item.roundName
                    }
                }
            }
            // The scene argument falls back to 1 when nowScene is null.
            mView?.setTitles(
                "第" + roundNum?.let { NumberUtil.toCH(it) } + "轮",
                (roundName ?: ""),
                match.matchName,
                nowScene ?: 1
            )
        }

        // A null initData triggers a network request with the progress indicator; a non-null list,
        // even an empty one, is processed directly.
        getData(initData)
    }

    private fun getData(matchRankList: MutableList<MatchRankResponse>?) {
        if (matchRankList == null) {
            requestPromoteListData(true)
        } else {
            processData(matchRankList)
        }
    }

    /**
     * @param showProgress 是否显示加载菊花
     */
    fun requestPromoteListData(showProgress: Boolean) {
        // This guard makes the non-null assertions on matchId and roundNum below hold.
        if (matchId.isNullOrEmpty() || roundNum == null) {
            CustomToastUtil.showErrorToast("请求参数异常")
            return
        }
        if (showProgress)
            mView?.showProgress()

        mModel.requestPromoteListData(
            matchId!!,
            roundNum!!,
            object : AbstractOnApiListener<RoundRankResponse>() {
                override fun onSuccess(data: RoundRankResponse?) {
                    // Called first in both callbacks, so the view leaves its loading state before
                    // any content changes.
                    mView?.onRequestRemoteDataFinish()
                    if (data == null) {
                        CustomToastUtil.showErrorToast("数据解析失败")
                    } else {
                        // A null or zero start time sends the literal text "0" to the view; any
                        // other value is read by Date as milliseconds since the epoch.
                        if (data.nextSceneStartTime == null || data.nextSceneStartTime == 0L) {
                            //显示0
                            mView?.showNextRoundTime("0")
                        } else {
                            val nextRoundStr =
                                TimeUtil.getMonthDayWeekTimeStr2(Date(data.nextSceneStartTime ?: 0))
                            mView?.showNextRoundTime("下轮比赛时间：$nextRoundStr")
                        }
                        //当前正在参赛人数
                        if (data.nowFightStudentCount > 0) {
                            // A positive count shows the in-progress message, and zero or less
                            // sends "0".
                            mView?.showMatchPeopleNum("···${data.nowFightStudentCount}位同学还在比赛中···")
                        } else {
                            mView?.showMatchPeopleNum("0")
                        }

                        // A missing rank list becomes an empty list, which processData turns into
                        // the empty view.
                        processData(data.matchRankResponseList ?: ArrayList())
                    }
                }

                override fun onError(bean: RequestFailBean?) {
                    mView?.onRequestRemoteDataFinish()
                    // On failure an empty list is processed first, so the empty view is shown
                    // before the failure is reported.
                    processData(ArrayList())
                    mView?.httpFailed(bean)
                }
            })
    }

    /**
     * 数据预处理
     * @param dataList 排名数据，处理后按展示顺序回填
     */
    private fun processData(dataList: MutableList<MatchRankResponse>?) {
        // Empty or null input returns early, without calling updateHeadLayout or refreshData.
        if (dataList.isNullOrEmpty()) {
            mView?.showEmptyView(true)
            return
        }

        val userId = UserManager.getInstance().userId
        var itemTypeForRank = 1
        val schoolIdSet: MutableSet<Int> = mutableSetOf()
        val classIdSet: MutableSet<Int> = mutableSetOf()
        val wsRankList: MutableList<MatchRankResponse> = mutableListOf()//未参赛名单
        val qfRankList: MutableList<MatchRankResponse> = mutableListOf()//弃赛名单
        val otherRankList: MutableList<MatchRankResponse> = mutableListOf()//当前场次名单
        val promoteRankListSparseArray: SparseArray<MutableList<MatchRankResponse>> =
            SparseArray()//场次下的已晋级，淘汰或扩招名单,已按晋级明细排序(key-layoutType，value-数据)
        var headInfo: MatchRankResponse? = null
        // A single pass collects school and class ids, assigns sortStatus and layoutType to each
        // row, and places the row in its group.
        dataList.forEach {
            schoolIdSet.add(it.schoolId)
            classIdSet.add(it.classId)

            //计算模块已晋级、淘汰、扩招分类码
            when (it.promotionStatus) {
                3 -> {//已晋级
                    it.sortStatus = 5
                }
                4 -> {//已淘汰
                    it.sortStatus = 4
                }
                2 -> {//已扩招
                    if (it.rank == -3) {//已扩招-落选 淘汰
                        it.sortStatus = 3
                    } else {
                        it.sortStatus = if (it.extendPromotion == true) {
                            //true被动扩招 false主动扩招
                            1
                        } else {
                            2
                        }
                    }
                }
                else -> {
                    it.sortStatus = 0
                }
            }

            //计算layoutType：-1 未参赛，-2 弃赛，-3 当前场次，其余为场次号
            if (it.fight == 1) {//未参赛
                it.layoutType = -1
            } else if (it.fight == 2) {//弃赛
                it.layoutType = -2
            } else {
                it.layoutType = if (it.promotionStatus == 1) {
                    -3 //当前场次
                } else {
                    it.sceneNumber  //与scene保持一致
                }
            }
            // If several rows carry the user's id, the last one becomes headInfo.
            if (it.studentId == userId?.toInt()) {
                it.isUserOwnData = true
                headInfo = it //本人头像信息
            }

            when (it.layoutType) {
                -3 -> {// 进入当前场次
                    otherRankList.add(it)
                }
                -2 -> {// 弃赛
                    qfRankList.add(it)
                }
                -1 -> {// 未参赛
                    wsRankList.add(it)
                }
                else -> {// 按场次分组
                    // The first row of a scene creates its group and later rows are appended, so
                    // each group keeps input order until sorted.
                    if (promoteRankListSparseArray[it.layoutType].isNullOrEmpty())
                        promoteRankListSparseArray.put(
                            it.layoutType,
                            mutableListOf(it)
                        ) //初始化 增加场次layoutType 已晋级，淘汰或扩招 名单
                    else
                        promoteRankListSparseArray[it.layoutType].add(it)
                }
            }
        }//foreach

        /*初始化排序*/
        //未参赛
        if (!wsRankList.isNullOrEmpty() && wsRankList.size > 1) {
            // sortBy is stable and false sorts before true, so the user's row moves to the top
            // while the others keep their order.
            wsRankList.sortBy { !it.isUserOwnData }
        }

        //弃赛
        if (!qfRankList.isNullOrEmpty() && qfRankList.size > 1) {
            qfRankList.sortBy { !it.isUserOwnData }
        }

        //当前场次，本人在前，其余按用时从多到少
        if (!otherRankList.isNullOrEmpty()) {
            // The user's row comes first, then the rest by timeConsuming, largest first; for
            // example times 30, 50, 40 become 50, 40, 30.
            otherRankList.sortWith { a, b ->
                when {
                    a.isUserOwnData xor b.isUserOwnData -> when {
                        a.isUserOwnData -> -1
                        else -> 1
                    }
                    a.timeConsuming > b.timeConsuming -> -1
                    a.timeConsuming < b.timeConsuming -> 1
                    else -> 0
                }
            }
        }

        //场次下的已晋级，淘汰或扩招名单,已按晋级明细排序
        if (promoteRankListSparseArray.size() > 0) {
            for (i in 0 until promoteRankListSparseArray.size()) {
                val datalist = promoteRankListSparseArray[promoteRankListSparseArray.keyAt(i)]
                if (!datalist.isNullOrEmpty())
                    try {
                        // The user's row comes first, then the rest by ascending sortStatus; for
                        // example statuses 5, 1, 4 become 1, 4, 5.
                        datalist.sortWith { a, b ->
                            when {
                                a.isUserOwnData xor b.isUserOwnData -> when {
                                    a.isUserOwnData -> -1
                                    else -> 1
                                }
                                a.sortStatus > b.sortStatus -> 1
                                a.sortStatus < b.sortStatus -> -1
                                else -> 0
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
            }
        }

        /*进行预处理区分头布局类型*/
        var listSpecialShowStage =
            if (!Utils.isListEmpty(wsRankList)) -1 //-1 有未参赛名单，-2 有弃赛名单，0 都没有
            else if (!Utils.isListEmpty(qfRankList)) -2
            else 0

        //设置展示布局样式
        itemTypeForRank = if (schoolIdSet.size > 1) { //跨学校
            2
        } else if (classIdSet.size > 1) {//跨班级
            3
        } else {
            1
        }

        /*整合列表*/
        itemType = itemTypeForRank
        // The caller's list is cleared and refilled in place, so a list passed to init becomes the
        // display list. Each title row is an empty MatchRankResponse with isTieTitle set and the
        // layoutType of the group that follows it.
        dataList.clear()
        if (!wsRankList.isNullOrEmpty()) {//未参赛初始时排第一
            val temp = MatchRankResponse()
            temp.isTieTitle = true
            temp.layoutType = -1
            dataList.add(temp)
            dataList.addAll(wsRankList)
        }
        if (!qfRankList.isNullOrEmpty()) {//弃赛初始时排第二
            val temp = MatchRankResponse()
            temp.isTieTitle = true
            temp.layoutType = -2
            dataList.add(temp)
            dataList.addAll(qfRankList)
        }
        // The -4 history title is added only when a special group exists and at least one
        // current-scene row or scene group follows it.
        if ((listSpecialShowStage == -2 || listSpecialShowStage == -1) && (!otherRankList.isEmpty() || promoteRankListSparseArray.size() > 0)) {
            val temp = MatchRankResponse()
            temp.isTieTitle = true
            temp.layoutType = -4 // 添加历史晋级信息标题
            dataList.add(temp)
        }
        // Current-scene rows get no title row of their own.
        if (!otherRankList.isNullOrEmpty()) {//当前场次名单
            dataList.addAll(otherRankList)
        }

        if (promoteRankListSparseArray.size() > 0) {//场次倒序添加
            // SparseArray keys are kept in ascending order, so walking backwards adds the highest
            // scene first; scenes 1, 2, 3 are added as 3, 2, 1, each after a title row whose
            // layoutType is the scene number.
            for (i in promoteRankListSparseArray.size() - 1 downTo 0) {
                val datas = promoteRankListSparseArray[promoteRankListSparseArray.keyAt(i)]
                val key = promoteRankListSparseArray.keyAt(i)
                val temp = MatchRankResponse()
                temp.isTieTitle = true
                temp.layoutType = key//会根据类型匹配layout
                dataList.add(temp)
                dataList.addAll(datas)
            }
        }
        //处理头像部分信息
        mView?.updateHeadLayout(headInfo)
        //显示layout
        mView?.refreshData(dataList, itemType, listSpecialShowStage)
    }//processData
}
