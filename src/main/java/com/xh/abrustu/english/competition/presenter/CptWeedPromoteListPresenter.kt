/*
 * Builds the promotion ranking list for one round of a competition and hands it to the view. The
 * presenter reads the match id, round number and scene from the launch Bundle. init sets the
 * titles from the locally stored match, then either uses the list it is given or fetches one
 * through the model. processData sorts the entries into left and right fight groups, an outer
 * promoted group and one group per scene, orders each group, and flattens them into one list with
 * title rows between the groups. All view calls go through mView?., so they are skipped when no
 * view is attached.
 */
package com.xh.abrustu.english.competition.presenter

import android.os.Bundle
import android.util.SparseArray
import com.xh.abrustu.english.competition.model.CptPromoteListModel
import com.xh.abrustu.english.competition.model.ICptPromoteListModel
import com.xh.abrustu.english.competition.utils.MatchUtils
import com.xh.abrustu.english.competition.view.ICptWeedPromoteListView
import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.abrustu.networkapi.entity.RoundRankResponse
import com.xh.common.db.questionBean.PKRound
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.user.UserManager
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.NumberUtil
import com.xh.common.util.TimeUtil
import com.xh.common.util.Utils
import com.xh.xhcore.common.base.XhBasePresenter
import java.util.Date

/**
 * Reads its three values from extras once, at construction; a null Bundle leaves all three null.
 */
class CptWeedPromoteListPresenter(val extras: Bundle?) :
    XhBasePresenter<ICptWeedPromoteListView?>() {
    private val matchId: String?
    private val roundNum: Int? //比赛的轮数
    private val nowScene: Int?
    private val mModel: ICptPromoteListModel
    /**
     * Grouping level passed to refreshData, recomputed on every processData call. It is 2 when
     * entries span more than one schoolId, 3 when they span more than one classId, and 1
     * otherwise.
     */
    private var itemType = 1

    init {
        matchId = extras?.getString("matchId")
        // Bundle.getInt returns 0 for a missing key, so roundNum and nowScene are null only when
        // extras itself is null.
        roundNum = extras?.getInt("roundNum")
        nowScene = extras?.getInt("nowScene")
        mModel = CptPromoteListModel()
    }

    // 可以setTitle
    fun init(initData: MutableList<MatchRankResponse>?) {
        val matchRoundsText: String?
        var nextRoundName: String? = null //本轮的名称
        // If the match is not in the database, no titles are set, but the list is still loaded at
        // the end of init.
        val dbMatch: PKMatch? = MatchUtils.getMatchFromDb(matchId)
        if (dbMatch != null) {
            val pkRounds: Collection<PKRound?>? = dbMatch.matchRoundResponseList
            if (pkRounds != null && pkRounds.isNotEmpty()) {
                if (dbMatch.nowRound == roundNum) {
                    if (dbMatch.nowRound!! - 1 < dbMatch.matchRoundResponseList.lastIndex) {
                        dbMatch.nowRound!! + 1
                    }
                }
                // Takes the roundName of the round whose roundNumber equals roundNum; if several
                // match, the last one wins.
                for (round in dbMatch.matchRoundResponseList) {
                    if (round.roundNumber == roundNum) {
                        nextRoundName = round.roundName
                    }
                }
            }
            matchRoundsText = "第" + (roundNum?.let { NumberUtil.toCH(it) } ?: "null") + "轮"
            val mView: ICptWeedPromoteListView? = mView
            // nowScene falls back to 1 and the round name to an empty string when they are
            // missing.
            mView?.setTitles(matchRoundsText, (nextRoundName ?: ""), dbMatch.matchName, nowScene ?: 1)
        }
        getData(initData)
    }

    // 数据有传进来就拿传进来的数据,没传就从服务器获取
    private fun getData(matchRankList: MutableList<MatchRankResponse>?) {
        // Only null triggers a request; an empty list goes straight to processData, which shows
        // the empty view.
        if (matchRankList == null) //为空,网络请求获取数据
            requestPromoteListData(true) else  //有数据,直接处理
            processData(matchRankList)
    }

    /**
     * 请求晋级列表数据
     * @param showProgress true 显示loading进度
     */
    fun requestPromoteListData(showProgress: Boolean) {
        // Without a match id or round number nothing is requested and no progress is shown.
        if (matchId.isNullOrEmpty() || roundNum == null) {
            CustomToastUtil.showErrorToast("请求参数异常")
            return
        }
        if (showProgress) {
            mView?.showProgress()
        }

        mModel.requestPromoteListData(matchId, roundNum, object : AbstractOnApiListener<RoundRankResponse>() {
            override fun onSuccess(data: RoundRankResponse?) {
                // Signalled first, so loading finishes on the view whether or not the body can be
                // read.
                mView?.onRequestRemoteDataFinish()
                if (data == null) {
                    CustomToastUtil.showErrorToast("数据解析失败")
                } else {
                    // A missing or zero start time is sent to the view as the literal "0";
                    // otherwise the epoch-millisecond value is formatted through Date.
                    if (data.nextSceneStartTime == null || data.nextSceneStartTime == 0.toLong()) {
                        mView?.showNextRoundTime("0")
                    } else {
                        mView?.showNextRoundTime(
                            "下轮比赛时间：" + TimeUtil.getMonthDayWeekTimeStr2(
                                Date(
                                    data.nextSceneStartTime ?: 0
                                )
                            )
                        )
                    }
                    // Same convention: "0" when no one is still fighting, otherwise a sentence
                    // with the count.
                    if (data.nowFightStudentCount > 0) {
                        mView?.showMatchPeopleNum("···" + data.nowFightStudentCount + "位同学还在比赛中···")
                    } else {
                        mView?.showMatchPeopleNum("0")
                    }
                    processData(data.matchRankResponseList ?: ArrayList())
                }
            }

            override fun onError(bean: RequestFailBean) {
                mView?.onRequestRemoteDataFinish()
                // Processing an empty list shows the empty view before the failure is reported.
                processData(ArrayList<MatchRankResponse>())
                mView?.httpFailed(bean)
            }
        })
    }

    private fun processData(dataList: MutableList<MatchRankResponse>) {
        if (dataList.isNotEmpty()) {
            val userId: String? = UserManager.getInstance().getUserId()
            //类型分为三类，级部赛、年级赛、班赛
            val gradeSet: MutableSet<Int?> = mutableSetOf()
            val classSet: MutableSet<Int?> = mutableSetOf()
            val lrList1: MutableList<MatchRankResponse> = mutableListOf() //左右分组第一组 左
            val lrList2: MutableList<MatchRankResponse> = mutableListOf() //左右分组第二组 右
            val miList: MutableList<MatchRankResponse> = mutableListOf() //晋级米字外圈item
            val tieMap: SparseArray<MutableList<MatchRankResponse>> = SparseArray()
            var userData: MatchRankResponse? = null

            for (item in dataList) {
                gradeSet.add(item.schoolId)
                classSet.add(item.classId)
                val promStatus = item.promotionStatus
                // sortStatus decides order inside scene groups, where lower values come first.
                // promotionStatus 3 maps to 5 and 4 maps to 4. Status 2 maps to 3 when rank is -3,
                // to 1 when extendPromotion is set, and to 2 otherwise. Any other status maps to
                // 0. Example: a status-2 entry with extendPromotion gets 1 and sorts before a
                // status-4 entry, which gets 4.
                item.sortStatus = when (promStatus) {
                    3 -> 5
                    4 -> 4
                    2 -> {
                        if (item.rank == -3) 3
                        else if (item.extendPromotion == true) 1
                        else 2
                    }
                    else -> 0
                }
                // fight 1 puts the entry in the left group (-1) and fight 2 in the right group
                // (-2). Otherwise promotionStatus 1 puts it in the outer group (-3), and
                // everything else is grouped by its sceneNumber.
                if (item.fight == 1) {
                    item.layoutType = -1
                } else if (item.fight == 2) {
                    item.layoutType = -2
                } else {
                    if (promStatus != 1) {
                        item.layoutType = item.sceneNumber
                    } else {
                        item.layoutType = -3
                    }
                }
                // If several entries carry the current user's id, each is flagged but userData
                // keeps the last one.
                if (item.studentId == userId?.toInt()) {
                    item.isUserOwnData = true
                    userData = item
                }
                when (item.layoutType) {
                    -1 -> lrList1.add(item)
                    -2 -> lrList2.add(item)
                    -3 -> miList.add(item)
                    else -> {
                        // A scene's list is created the first time its layoutType appears and is
                        // appended to afterwards.
                        val tieList = tieMap[item.layoutType]
                        if (Utils.isListEmpty(tieList)) {
                            val list = mutableListOf<MatchRankResponse>()
                            list.add(item)
                            tieMap.put(item.layoutType, list)
                        } else {
                            tieList.add(item)
                        }
                    }
                }
            }
            if (!Utils.isListEmpty(lrList1) && lrList1.size > 1) {
                // Descending on a Boolean puts true first, so the user's entry leads; the sort is
                // stable, so the others keep their server order.
                lrList1.sortByDescending { it.isUserOwnData }
            }
            if (!Utils.isListEmpty(lrList2) && lrList2.size > 1) {
                lrList2.sortByDescending { it.isUserOwnData }
            }
            if (!Utils.isListEmpty(miList)) {
                // User's entry first, then the rest by timeConsuming from largest to smallest.
                miList.sortWith { o1, o2 ->
                    if (o1.isUserOwnData xor o2.isUserOwnData) {
                        if (o1.isUserOwnData) -1
                        else 1
                    } else {
                        if (o1.timeConsuming > o2.timeConsuming) -1
                        else if (o1.timeConsuming < o2.timeConsuming) 1
                        else 0
                    }
                }
            }
            //排序
            if (tieMap.size() > 0) {
                for (i in 0 until tieMap.size()) {
                    val tieItems = tieMap[tieMap.keyAt(i)]
                    if (!tieItems.isNullOrEmpty()) {
                        //排列顺序
                        try {
                            // User's entry first, then by sortStatus ascending, so sortStatus 0
                            // leads and 5 comes last.
                            tieItems.sortWith { o1, o2 ->
                                if (o1.isUserOwnData xor o2.isUserOwnData) {
                                    if (o1.isUserOwnData) -1
                                    else 1
                                } else {
                                    if (o1.sortStatus > o2.sortStatus) 1
                                    else if (o1.sortStatus < o2.sortStatus) -1
                                    else 0
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            // Tells the view which fight group, if any, is present: -1 when the left group has
            // entries, -2 when only the right one does, 0 when neither does.
            val lastGroupLayoutType: Int
            if (!Utils.isListEmpty(lrList1)) {
                lastGroupLayoutType = -1
            } else if (!Utils.isListEmpty(lrList2)) {
                lastGroupLayoutType = -2
            } else {
                lastGroupLayoutType = 0
            }
            // School variety is checked before class variety; for example schoolIds {5, 7} give 2
            // whatever the classes are.
            itemType = when {
                gradeSet.size > 1 -> {
                    2
                }
                classSet.size > 1 -> {
                    3
                }
                else -> {
                    1
                }
            }
            // The input list is reused as the output, so a list passed into init is overwritten
            // with the flattened result.
            dataList.clear()
            if(lrList1.isNotEmpty()) {
                // A title row is an empty MatchRankResponse flagged with setTieTitle(true) and
                // carrying its group's layoutType.
                val item = MatchRankResponse()
                item.setTieTitle(true)
                item.layoutType = -1
                dataList.add(item)
                dataList.addAll(lrList1)
            }
            if(lrList2.isNotEmpty()) {
                val item = MatchRankResponse()
                item.setTieTitle(true)
                item.layoutType = -2
                dataList.add(item)
                dataList.addAll(lrList2)
            }
            // A -4 separator row is added only when a fight group exists and an outer or scene
            // group follows it.
            if ((lastGroupLayoutType == -2 || lastGroupLayoutType == -1) && (miList.isNotEmpty() || tieMap.size() > 0)) {
                val item = MatchRankResponse()
                item.setTieTitle(true)
                item.layoutType = -4
                dataList.add(item)
            }
            if(miList.isNotEmpty()) {
                dataList.addAll(miList)
            }
            if (tieMap.size() > 0) {
                // SparseArray keeps its keys in ascending order, so walking the indexes backwards
                // emits scenes from highest to lowest, e.g. 3, 2, 1, each preceded by its title
                // row.
                var i = tieMap.size() - 1
                while (i >= 0) {
                    val key = tieMap.keyAt(i)
                    val tieItems = tieMap[key]
                    val item = MatchRankResponse()
                    item.setTieTitle(true)
                    item.layoutType = key

                    //tie headItem
                    dataList.add(item)
                    //items
                    dataList.addAll(tieItems)
                    i--
                }
            }

            // 头像上
            mView?.updateHeadLayout(userData)
            // 刷新
            mView?.refreshData(dataList, itemType, lastGroupLayoutType)
        } else {
            // Reached both for an empty server result and after a request error.
            mView?.showEmptyView(true)
        }
    }
}
