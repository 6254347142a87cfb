/*
 * Turns one round's promotion ranking into the ordered, sectioned list the view shows. The
 * constructor reads matchId, roundNum and nowScene from the Bundle. init sets titles from the
 * stored match, then uses rows the caller already has or asks the model for them. A successful
 * response also sends the next-scene time and the live-player count to the view, and both the
 * success and error paths end in processData. processData tags, groups and sorts the rows, then
 * rewrites the list with header rows before handing it over. Every method brackets its body with
 * AppMethodBeat.i and o, using a matching number on each return path.
 */
package com.xh.abrustu.chemistry.competition.presenter

import android.os.Bundle
import android.util.SparseArray

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chemistry.competition.model.CptPromoteListModel
import com.xh.abrustu.chemistry.competition.model.ICptPromoteListModel
import com.xh.abrustu.chemistry.competition.utils.MatchUtils
import com.xh.abrustu.chemistry.competition.view.ICptWeedPromoteListView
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
import java.util.Comparator
import java.util.Date
import java.util.LinkedHashSet

/**
 * 化学竞赛，晋级榜单
 */
class CptWeedPromoteListPresenter(extras: Bundle?) : XhBasePresenter<ICptWeedPromoteListView>() {
    /**
     * Bundle.getInt returns 0 for a missing key, so roundNum and nowScene are null only when the
     * whole Bundle is null.
     */
    val extras: Bundle?
    private val matchId: String?
    private val roundNum: Int?
    private val nowScene: Int?
    private val mModel: ICptPromoteListModel
    /**
     * Recomputed on every processData call: 1 for one school and one class, 2 for several schools,
     * 3 for one school with several classes.
     */
    private var itemType = 1

    init {
        AppMethodBeat.i(798)
        this.extras = extras
        matchId = extras?.getString("matchId")
        roundNum = extras?.getInt("roundNum")
        nowScene = extras?.getInt("nowScene")
        mModel = CptPromoteListModel()
        AppMethodBeat.o(798)
    }

    /**
     * When getMatchFromDb yields null, the titles are skipped but the rows are still loaded
     * through getData.
     */
    fun init(initData: MutableList<MatchRankResponse?>?) {
        AppMethodBeat.i(802)
        val match = MatchUtils.getMatchFromDb(matchId)
        if (match != null) {
            var roundName: String? = null
            if (match.matchRoundResponseList != null && !match.matchRoundResponseList.isEmpty()) {
                if (match.nowRound == roundNum && match.nowRound - 1 < match.matchRoundResponseList.size - 1) {
                    match.nowRound + 1
                }
                // The loop does not stop at the first match, so if two entries share roundNum, the
                // name of the later one is used.
                for (pkRound in match.matchRoundResponseList) {
                    if (pkRound.roundNumber == roundNum) {
                        roundName = pkRound.roundName
                    }
                }
            }
            // For roundNum 2, the number goes through NumberUtil.toCH and sits between the two
            // characters; a null roundNum puts the literal text "null" there instead.
            val title: String =
                "第" + (if (roundNum == null) "null" else NumberUtil.toCH(roundNum)) + "轮"
            // nowScene falls back to 1 only when the Bundle was null.
            mView?.setTitles(title,
                (roundName ?: ""),
                match.matchName,
                nowScene ?: 1)
        }
        getData(initData)
        AppMethodBeat.o(802)
    }

    private fun getData(matchRankList: MutableList<MatchRankResponse?>?) {
        AppMethodBeat.i(803)
        // A null list means the caller has no rows yet, so they are fetched with a progress
        // indicator; an empty list skips the request and goes straight to the empty view.
        if (matchRankList == null) {
            requestPromoteListData(true)
        } else {
            processData(matchRankList)
        }
        AppMethodBeat.o(803)
    }

    fun requestPromoteListData(showProgress: Boolean) {
        AppMethodBeat.i(804)
        // With a missing match id or round number, no request is made and no progress indicator is
        // shown, so the view gets no finish callback.
        if (matchId.isNullOrEmpty() || roundNum == null) {
            CustomToastUtil.showErrorToast("请求参数异常")
            AppMethodBeat.o(804)
            return
        }
        if (showProgress) {
            mView?.showProgress()
        }
        // The listener's callbacks are the only route from the model back to processData for
        // remote rows.
        mModel.requestPromoteListData(matchId, roundNum,
            object : AbstractOnApiListener<RoundRankResponse>() {
                override fun onSuccess(data: RoundRankResponse?) {
                    AppMethodBeat.i(791)
                    // Called before the null check, so the view always leaves its loading state,
                    // even when parsing failed.
                    mView?.onRequestRemoteDataFinish()
                    if (data == null) {
                        CustomToastUtil.showErrorToast("数据解析失败")
                    } else {
                        // A null or zero start time is sent as the literal string "0" rather than
                        // as a formatted date.
                        if (data.nextSceneStartTime == null || data.nextSceneStartTime == 0L) {
                            mView?.showNextRoundTime("0")
                        } else {
                            val time: String =
                                TimeUtil.getMonthDayWeekTimeStr2(Date(data.nextSceneStartTime ?: 0L))
                            mView?.showNextRoundTime("下轮比赛时间：$time")
                        }
                        // As with the time, the literal "0" is sent when no student is still
                        // playing.
                        if (data.nowFightStudentCount > 0) { //比赛中人数大于0
                            mView?.showMatchPeopleNum("···" + data.nowFightStudentCount + "位同学还在比赛中···")
                        } else {
                            mView?.showMatchPeopleNum("0")
                        }
                        // A null rank list becomes an empty list here, which makes processData
                        // show the empty view.
                        processData(data.matchRankResponseList ?: ArrayList())
                    }
                    AppMethodBeat.o(791)
                }

                override fun onError(bean: RequestFailBean) {
                    AppMethodBeat.i(793)
                    mView?.onRequestRemoteDataFinish()
                    // An empty list goes through processData so the empty view appears before the
                    // failure is reported.
                    processData(ArrayList())
                    mView?.httpFailed(bean)
                    AppMethodBeat.o(793)
                }
            })
        AppMethodBeat.o(804)
    }
    /**
     * 数据整理，数据排序，记录type
     */
    private fun processData(dataList: MutableList<MatchRankResponse?>?) {
        AppMethodBeat.i(806)
        // On empty input, the view is neither refreshed nor given a head layout, so it keeps any
        // rows it already had.
        if (null == dataList || dataList.isEmpty()) {
            mView?.showEmptyView(true)
            AppMethodBeat.o(806)
            return
        }
        var userOwnData: MatchRankResponse? = null
        // Each row's studentId is compared with this id after toInt(); with no logged-in user, no
        // row is marked as the user's own.
        val userId = UserManager.getInstance().userId
        // LinkedHashSet removes duplicates and also accepts null, so a null schoolId or classId
        // counts as one distinct value.
        val schoolIds: MutableSet<Int?> = LinkedHashSet()
        val classIds: MutableSet<Int?> = LinkedHashSet()
        val fightList: MutableList<MatchRankResponse> = ArrayList()
        val rankList: MutableList<MatchRankResponse> = ArrayList()
        val endList: MutableList<MatchRankResponse> = ArrayList()
        // SparseArray keeps its keys in ascending order, which the final loop relies on to emit
        // scenes from highest to lowest.
        val sceneArray = SparseArray<ArrayList<MatchRankResponse>?>()
        for (serverResponse in dataList) {
            schoolIds.add(serverResponse?.schoolId)
            classIds.add(serverResponse?.classId)
            // sortStatus maps promotionStatus as 3→5, 4→4, 2 with rank -3→3, 2 with
            // extendPromotion→1, other 2→2, anything else→0. For example, statuses 3, extended 2
            // and 1 give 5, 1 and 0, so the status-1 row sorts first in its scene.
            if (serverResponse != null) {
                //场次内排序用的状态值
                serverResponse.sortStatus = when (serverResponse.promotionStatus) {
                    3 -> 5
                    4 -> 4
                    2 -> if (serverResponse.rank == -3) {
                        3
                    } else {
                        if (serverResponse.extendPromotion == true) {
                            1
                        } else {
                            2
                        }
                    }
                    else -> 0
                }
                // fight takes precedence over promotionStatus: a row with fight 1 goes to the
                // fighting group even if its promotionStatus is 1.
                when (serverResponse.fight) {
                    1 -> {
                        serverResponse.layoutType = -1
                    }
                    2 -> {
                        serverResponse.layoutType = -2
                    }
                    else -> {
                        if (serverResponse.promotionStatus == 1) {
                            serverResponse.layoutType = -3
                        } else {
                            serverResponse.layoutType = serverResponse.sceneNumber
                        }
                    }
                }
                //判断是否是自己
                if (userId != null && serverResponse.studentId == userId.toInt()) {
                    serverResponse.isUserOwnData = true
                    userOwnData = serverResponse
                }
                // Rows are grouped by the layoutType just set: -1 fighting, -2 ranking, -3
                // finished, and any other value is a scene number.
                when (serverResponse.layoutType) {
                    -1 -> {
                        fightList.add(serverResponse)
                    }
                    -2 -> {
                        rankList.add(serverResponse)
                    }
                    -3 -> {
                        endList.add(serverResponse)
                    }
                    else -> {
                        // Utils.isListEmpty covers both a missing key and an empty list, so the
                        // first row of a scene creates and stores its list.
                        var sceneList = sceneArray[serverResponse.layoutType]
                        if (Utils.isListEmpty(sceneList)) {
                            sceneList = ArrayList()
                            sceneList.add(serverResponse)
                            sceneArray.put(serverResponse.layoutType, sceneList)
                        } else {
                            sceneList!!.add(serverResponse)
                        }
                    }
                }
            }
        }

        // 处理对战中人员排名
        if (!Utils.isListEmpty(fightList) && fightList.size > 1) {
            // compareValues with the arguments swapped puts true before false. Because the sort is
            // stable, all other rows keep the server's order.
            fightList.sortWith { o1: MatchRankResponse, o2: MatchRankResponse -> //自己排在最前
                compareValues(o2.isUserOwnData, o1.isUserOwnData)
            }
        }
        //处理对战结束开始排名人员
        if (!Utils.isListEmpty(rankList) && rankList.size > 1) {
            rankList.sortWith { o1: MatchRankResponse, o2: MatchRankResponse -> //自己排在最前
                compareValues(o2.isUserOwnData, o1.isUserOwnData)
            }
        }
        //处理本轮结束人员，自己在前，其余按照用时从大到小
        if (!Utils.isListEmpty(endList)) {
            // Outside the user's own row, larger timeConsuming comes first: 30 against 20 returns
            // -1, so 30 leads.
            endList.sortWith(Comparator { o1: MatchRankResponse, o2: MatchRankResponse ->
                val status =
                    if (o1.isUserOwnData xor o2.isUserOwnData) {  //自己排在最前
                        if (o1.isUserOwnData) -1 else 1
                    } else {
                        //用时从大到小
                        if (o1.timeConsuming <= o2.timeConsuming) {
                            if (o1.timeConsuming >= o2.timeConsuming) 0 else 1
                        } else {
                            -1
                        }
                    }
                status
            })
        }
        //挑战人员排序,按照状态先后优先展示
        if (sceneArray.size() > 0) {
            // Within each scene, the user's row comes first, then rows by ascending sortStatus.
            for (i in 0 until sceneArray.size()) {
                val sceneList = sceneArray[sceneArray.keyAt(i)]
                if (sceneList == null || sceneList.isEmpty()) {
                    continue  //list为空时跳过
                }
                // If a sort throws, the exception is printed and processing continues with the
                // next scene.
                try {
                    sceneList.sortWith(Comparator { o1: MatchRankResponse, o2: MatchRankResponse ->
                        val status =
                            if (o1.isUserOwnData xor o2.isUserOwnData) {  //自己排在最前
                                if (o1.isUserOwnData) -1 else 1
                            } else {  //状态值从小到大
                                if (o1.sortStatus <= o2.sortStatus) {
                                    if (o1.sortStatus >= o2.sortStatus) 0 else -1
                                } else {
                                    1
                                }
                            }
                        status
                    })
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        //查看是否有进行中的数据
        var describeType = 0
        // describeType tells the view which live section exists: -1 if any fighting rows,
        // otherwise -2 if any ranking rows, otherwise 0.
        if (!Utils.isListEmpty(fightList)) {
            describeType = -1
        } else if (!Utils.isListEmpty(rankList)) {
            describeType = -2
        }
        //本次数据应该展示的类型，单个有单个的布局，多个班级、多个学校有对应的布局
        itemType = 1
        if (schoolIds.size > 1) { //超过1个学校
            itemType = 2
        } else if (classIds.size > 1) { //超过1个班级
            itemType = 3
        }
        // This is the caller's own list, so clearing and refilling it also rewrites the list
        // passed to init, including the header rows.
        val tempData = dataList
        //清除后重新放入列表
        tempData.clear()
        if (!fightList.isEmpty()) {
            // Header rows carry isTieTitle and the section's layoutType so the view can tell them
            // from data rows.
            tempData.add(MatchRankResponse().apply {
                isTieTitle = true
                layoutType = -1
            })
            tempData.addAll(fightList)
        }
        if (!rankList.isEmpty()) {
            tempData.add(MatchRankResponse().apply {
                isTieTitle = true
                layoutType = -2
            })
            tempData.addAll(rankList)
        }
        // The -4 header separates a live section from the finished and scene rows below it; it is
        // added only when both sides are non-empty.
        if (describeType == -2
            || describeType == -1
        ) {
            //存在正在比赛中，或者已经结束的比赛，就要显示提升的模组 。设置一个title
            if (!endList.isEmpty() || sceneArray.size() > 0) {
                tempData.add(MatchRankResponse().apply {
                    isTieTitle = true
                    layoutType = -4
                })
            }
        }
        // Finished rows get no header of their own and come right after the -4 header, when there
        // is one.
        if (!endList.isEmpty()) {
            tempData.addAll(endList)
        }
        if (sceneArray.size() > 0) {
            // Walking from the last key down gives descending scene numbers, each preceded by a
            // header whose layoutType is the scene number.
            var i = sceneArray.size() - 1
            //从大到小的场次排
            while (i >= 0) {
                //KEY = scene
                val scene = sceneArray.keyAt(i)
                val sceneList = sceneArray[scene]

                //每个场次先插入标题，再插入该场次数据
                tempData.add(MatchRankResponse().apply {
                    isTieTitle = true
                    layoutType = scene
                })
                tempData.addAll(sceneList!!)
                i--
            }
        }
        // Receives null when no row matched the current user.
        mView?.updateHeadLayout(userOwnData)
        // filterNotNull changes the element type to non-null; after the refill, the list contains
        // no null entries anyway.
        mView?.refreshData(tempData.filterNotNull(), itemType, describeType)
        AppMethodBeat.o(806)
    }
}
