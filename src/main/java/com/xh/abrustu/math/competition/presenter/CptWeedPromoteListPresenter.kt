/*
 * Builds the promotion ranking list for one round of a match and hands it to the view. The match
 * id, round number and current scene come from the Bundle. init sets the titles from the locally
 * stored match, then uses the list it is given or fetches one through the model. Every list,
 * fetched or given, passes through processData. processData tags each entry with sortStatus and
 * layoutType, splits the entries into tie-1, tie-2, waiting and per-scene groups, sorts each
 * group, and rebuilds the list with title rows. itemType is set there and passed to refreshData;
 * every view call goes through mView?. so a detached view receives nothing.
 */
package com.xh.abrustu.math.competition.presenter

import android.os.Bundle
import android.util.SparseArray

import com.xh.abrustu.math.competition.model.CptPromoteListModel
import com.xh.abrustu.math.competition.model.ICptPromoteListModel
import com.xh.abrustu.math.competition.utils.MatchUtils
import com.xh.abrustu.chinese.competition.view.ICptWeedPromoteListView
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

import java.util.Date

class CptWeedPromoteListPresenter(val extras: Bundle?) : XhBasePresenter<ICptWeedPromoteListView>() {
    /**
     * Bundle.getInt returns 0 for a missing key, so roundNum and nowScene are null only when
     * extras itself is null.
     */
    private val matchId = extras?.getString("matchId")
    private val roundNum: Int? = extras?.getInt("roundNum")
    private val nowScene: Int? = extras?.getInt("nowScene")

    private val mModel: ICptPromoteListModel
    /**
     * Replaced on each non-empty processData run: 2 when entries span more than one schoolId,
     * otherwise 3 when they span more than one classId, otherwise 1.
     */
    private var itemType = 1

    init {
        mModel = CptPromoteListModel()
    }

    /**
     * setTitles runs only when the match is found locally, but getData always runs, so the list
     * still loads without titles.
     */
    fun init(initData: MutableList<MatchRankResponse>?) {
        val mMatch = MatchUtils.getMatchFromDb(matchId)
        if (mMatch != null) {
            var roundName: String? = null
            if (!mMatch.matchRoundResponseList.isNullOrEmpty()) {
                if (mMatch.nowRound == roundNum && mMatch.nowRound - 1 < mMatch.matchRoundResponseList.lastIndex) {
                    // 计算结果未被使用
                    mMatch.nowRound + 1
                }
                // roundName takes the name of the last round whose number equals roundNum; it
                // stays null if none matches.
                mMatch.matchRoundResponseList.forEach {
                    if (it.roundNumber == roundNum) roundName = it.roundName
                }
            }
            // When roundNum is null, the literal text "null" ends up inside the title; a null
            // nowScene is sent as 1.
            val title = "第" + (if (roundNum == null) "null" else NumberUtil.toCH(roundNum)) + "轮"
            mView?.setTitles(title, roundName, mMatch.matchName, nowScene ?: 1)
        }
        getData(initData)
    }

    /**
     * A null list triggers a request with progress shown. A non-null list, even an empty one, goes
     * straight to processData, which shows the empty view for it.
     */
    private fun getData(matchRankList: MutableList<MatchRankResponse>?) {
        if (matchRankList == null) {
            requestPromoteListData(true)
        } else {
            processData(matchRankList)
        }
    }

    fun requestPromoteListData(showProgress: Boolean) {
        // With a missing id or round, only a toast is shown; the view never gets
        // onRequestRemoteDataFinish.
        if (matchId.isNullOrEmpty() || roundNum == null) {
            CustomToastUtil.showErrorToast("请求参数异常")
            return
        }
        if (showProgress) mView?.showProgress()
        mModel.requestPromoteListData(matchId, roundNum, object : AbstractOnApiListener<RoundRankResponse>() {
            override fun onSuccess(data: RoundRankResponse?) {
                mView?.onRequestRemoteDataFinish()
                if (data != null) {
                    // "0" is the text the view receives for "no time"; otherwise the value is read
                    // as epoch milliseconds for Date.
                    if (data.nextSceneStartTime == null || data.nextSceneStartTime!! == 0L) {
                        mView?.showNextRoundTime("0")
                    } else {
                        val monthDayWeekTimeStr2 = TimeUtil.getMonthDayWeekTimeStr2(Date(data.nextSceneStartTime!!))
                        mView?.showNextRoundTime("下轮比赛时间：$monthDayWeekTimeStr2")
                    }
                    // The head count uses the same "0" text when it is zero or negative.
                    if (data.nowFightStudentCount > 0) {
                        mView?.showMatchPeopleNum("···${data.nowFightStudentCount}位同学还在比赛中···")
                    } else {
                        mView?.showMatchPeopleNum("0")
                    }
                    // A null rank list becomes an empty list, so the view switches to its empty
                    // state. A null response body only toasts and leaves the list untouched.
                    processData(data.matchRankResponseList ?: ArrayList())
                } else CustomToastUtil.showErrorToast("数据解析失败")
            }

            override fun onError(bean: RequestFailBean?) {
                mView?.onRequestRemoteDataFinish()
                // On failure the empty view is shown first, then the error is handed to
                // httpFailed.
                processData(ArrayList())
                mView?.httpFailed(bean)
            }
        })
    }


    /***
     * 分组排序后重新填充 dataList 并刷新界面。
     * 传给 refreshData 的类型：-1 有并列一，-2 只有并列二，0 都没有
     */
    private fun processData(dataList: MutableList<MatchRankResponse>) {
        if (dataList.isNotEmpty()) {
            // When userId is null, studentId is compared against null.
            val curStudentId = UserManager.getInstance().userId
            // The sets keep null ids as a distinct value; only their sizes are used, to pick
            // itemType.
            val schoolSet = LinkedHashSet<Int?>()
            val classSet = LinkedHashSet<Int?>()

            // 并列1的
            val tie1List = ArrayList<MatchRankResponse>()
            // 并列2的
            val tie2List = ArrayList<MatchRankResponse>()

            //  等待打的
            val prepareFightList = ArrayList<MatchRankResponse>()

            // 后续轮次的集合
            val futureRoundSparseArray = SparseArray<ArrayList<MatchRankResponse>?>()
            var headItem: MatchRankResponse? = null

            dataList.forEach {
                // 得到总的班级 数 以及学校数
                schoolSet.add(it.schoolId)
                classSet.add(it.classId)

                // ********************** 去拼 sort 数据
                val sortNum = when (it.promotionStatus) {
                    3 -> 5
                    4 -> 4
                    // Mapping: promotionStatus 3→5, 4→4, 2 with rank -3→3, 2 with extendPromotion
                    // true→1, other 2→2, anything else→0. Scene groups later sort ascending on
                    // this value, so 1 comes before 5.
                    2 -> if (it.rank == -3) 3 else {
                        if (it.extendPromotion == true) 1 else 2
                    }
                    else -> 0
                }
                it.sortStatus = sortNum
                // ********************* 去拼 layoutType 数据
                if (it.fight == 1) {
                    it.layoutType = -1
                } else if (it.fight == 2) {
                    it.layoutType = -2
                } else {
                    if (it.promotionStatus != 1) it.layoutType = it.sceneNumber else it.layoutType = -3
                }
                // 是否是自己的数据
                if (it.studentId == curStudentId?.toInt()) {
                    it.isUserOwnData = true
                    // If several entries match the user, the last one becomes headItem.
                    headItem = it
                }

                // 放入分组数据
                when (it.layoutType) {
                    -3 -> prepareFightList.add(it)
                    -2 -> tie2List.add(it)
                    -1 -> tie1List.add(it)
                    else -> {
                        // A new list is created and stored when the key has no list yet; otherwise
                        // the entry is appended to the existing list.
                        val futureList = futureRoundSparseArray[it.layoutType]
                        if (Utils.isListEmpty(futureList)) {
                            val newFutureList = ArrayList<MatchRankResponse>()
                            newFutureList.add(it)
                            futureRoundSparseArray.put(it.layoutType, newFutureList)
                        } else futureList!!.add(it)
                    }
                }
            }// ****************************************** 底层循环结束

            //********************** 遍历结束，开始 局部排序********************************//

            // 并列的只按是否是自己的数据排序，自己的放前面
            if (!Utils.isListEmpty(tie1List) && tie1List.size > 1) tie1List.sortByDescending { it.isUserOwnData }
            if (!Utils.isListEmpty(tie2List) && tie2List.size > 1) tie2List.sortByDescending { it.isUserOwnData }
            // 等待打的 不分轮次，自己的数据放前面，再按 timeConsuming 从大到小排序
            if (!Utils.isListEmpty(prepareFightList)) {
                // Own row first, then timeConsuming descending: for 30 vs 20 the comparator
                // returns -1, so 30 is placed first.
                prepareFightList.sortWith(Comparator { o1: MatchRankResponse?, o2: MatchRankResponse? ->
                    (o1!!.isUserOwnData xor o2!!.isUserOwnData).let {
                        if (it) if (o1.isUserOwnData) -1 else 1 // 这个为true 的放头部
                        else if (o1.timeConsuming > o2.timeConsuming) -1
                        else if (o1.timeConsuming < o2.timeConsuming) 1
                        else 0
                    }
                })
            }

            // 后续轮次排序 自己的数据放前面，再按状态 sortStatus
            if (futureRoundSparseArray.size() > 0) {
                // 遍历
                var size = futureRoundSparseArray.size()
                for (i in 0 until size) {
                    // SparseArray keeps its keys ascending, so keyAt walks the scene numbers from
                    // low to high.
                    val cList = futureRoundSparseArray[futureRoundSparseArray.keyAt(i)]
                    if (cList?.isNotEmpty() == true) {
                        try {
                            // Own row first, then sortStatus ascending. If an exception is thrown
                            // it is printed, and that group keeps whatever order it had.
                            cList.sortWith(Comparator { o1: MatchRankResponse, o2: MatchRankResponse ->
                                (o1.isUserOwnData xor o2.isUserOwnData).let {
                                    if (it) if (o2.isUserOwnData) 1 else -1 // 这个为true 的放头部
                                    else o1.sortStatus.compareTo(o2.sortStatus)
                                }
                            })
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            //********************** 局部排序结束，开始 全局排序********************************//


            val tie1Or2Type = when {
                // -1 wins even when both tie groups exist; -2 means only tie-2 rows exist.
                !Utils.isListEmpty(tie1List) -> -1
                !Utils.isListEmpty(tie2List) -> -2
                else -> 0
            }

            itemType = when {
                schoolSet.size > 1 -> 2
                classSet.size > 1 -> 3
                else -> 1
            }
            // 最后开始插入集合中的数据了
            dataList.clear()
            if (tie1List.isNotEmpty()) {
                // A title row is an empty MatchRankResponse with tieTitle true; its layoutType
                // names the group it heads.
                val leaderTitle = MatchRankResponse()
                leaderTitle.tieTitle = true
                leaderTitle.layoutType = -1
                dataList.add(leaderTitle)

                dataList.addAll(tie1List)
            }
            if (tie2List.isNotEmpty()) {
                val tie2Title = MatchRankResponse()
                tie2Title.tieTitle = true
                tie2Title.layoutType = -2
                dataList.add(tie2Title)
                dataList.addAll(tie2List)
            }

            // 有并列数据且后面还有其他数据时，插入分隔 title
            if ((tie1Or2Type == -2 || tie1Or2Type == -1) && (prepareFightList.isNotEmpty() || futureRoundSparseArray.size() > 0)) {
                // The -4 separator row appears only when a tie group exists and waiting or scene
                // rows follow it.
                val combTitle = MatchRankResponse()
                combTitle.tieTitle = true
                combTitle.layoutType = -4
                dataList.add(combTitle)
            }

            // 准备 打的状态
            if (prepareFightList.isNotEmpty()) dataList.addAll(prepareFightList)


            // 底部 后续轮次
            if (futureRoundSparseArray.size() > 0) {
                // Walks the keys from highest to lowest, so with scenes 2 and 5 the group for 5 is
                // placed before the group for 2.
                for (i in futureRoundSparseArray.size() - 1 downTo 0) {
                    val cList = futureRoundSparseArray.valueAt(i)
                    // 底部的title
                    val cTitle = MatchRankResponse()
                    cTitle.tieTitle = true
                    cTitle.layoutType = futureRoundSparseArray.keyAt(i)
                    dataList.add(cTitle)

                    dataList.addAll(cList!!)
                }
            }
            // headItem is null when no entry belongs to the user.
            mView?.updateHeadLayout(headItem)
            // The final order is: tie-1 title and rows, tie-2 title and rows, the separator,
            // waiting rows, then each scene title with its rows.
            mView?.refreshData(dataList, itemType, tie1Or2Type)
        } else {
            mView?.showEmptyView(true)
        }
    }
}
