/*
 * Builds the promotion ranking list for one match round and hands it to the view. The constructor
 * reads matchId, roundNum and nowScene from the Bundle. init sets the title from the locally
 * stored match, then either reuses a list passed in or fetches one through the model. Every list,
 * given or fetched, goes through processData. processData tags each entry with a sortStatus and
 * layoutType, splits the entries into promotion, decider and per-scene groups, and sorts each
 * group with the user's own entry first. It then rebuilds the list with header items before
 * calling updateHeadLayout and refreshData.
 */
package com.xh.abrustu.chinese.competition.presenter

import android.os.Bundle
import android.util.SparseArray
import com.xh.abrustu.chinese.competition.model.CptPromoteListModel
import com.xh.abrustu.chinese.competition.model.ICptPromoteListModel
import com.xh.abrustu.chinese.competition.utils.MatchUtils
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
     * These three Bundle values are read once in the init block and never change afterwards. They
     * are nullable because extras itself may be null.
     */
    private val matchId: String?
    private val roundNum: Int?
    private val nowScene: Int?
    private val mModel: ICptPromoteListModel


    // 记录列表的类型
    private var itemType = 1

    init {
        matchId = extras?.getString("matchId")
        // Bundle.getInt returns 0 for a missing key, so roundNum and nowScene are null only when
        // extras is null, not when a key is absent.
        roundNum = extras?.getInt("roundNum")
        nowScene = extras?.getInt("nowScene")
        mModel = CptPromoteListModel()
    }

    /**
     * 初始化调用
     */
    fun init(initData: MutableList<MatchRankResponse>?) {
        // 获取轮次名称 显示到标题
        val localMatch = MatchUtils.getMatchFromDb(matchId)
        // If no match is stored locally, no title is set, but loading the list still goes ahead
        // below.
        localMatch?.let {
            var roundName: String? = null
            val matchRoundResponseList = it.matchRoundResponseList
            if (!matchRoundResponseList.isNullOrEmpty()) {
                val nowRound = it.matchRoundResponseList
                if (it.nowRound == roundNum && (it.nowRound!! - 1) < nowRound.lastIndex) {
                    it.nowRound!! + 1
                }
                // The loop does not stop at the first hit, so if several rounds share roundNum,
                // the last one's name wins. If none matches, roundName stays null.
                for (matchRoundResponse in it.matchRoundResponseList) {
                    if (matchRoundResponse.roundNumber == roundNum) {
                        roundName = matchRoundResponse.roundName
                    }
                }
            }

            // The round number is turned into text by NumberUtil.toCH for the first title. A
            // missing nowScene is shown as scene 1.
            mView?.let { view ->
                view.setTitles(
                    "第${roundNum?.let { it1 -> NumberUtil.toCH(it1) }}轮",
                    roundName,
                    it.matchName,
                    nowScene ?: 1
                )
            }
        }

        getData(initData)
    }

    /**
     * A null list means nothing was handed in, so the data is fetched with a progress indicator.
     * An empty non-null list skips the request and goes straight to the empty view through
     * processData.
     */
    private fun getData(matchRankList: MutableList<MatchRankResponse>?) {
        if (matchRankList == null) {
            requestPromoteListData(true)
        } else {
            processData(matchRankList)
        }
    }

    /**
     * 请求晋级榜单数据
     */
    fun requestPromoteListData(showProgress: Boolean) {
        // Validation fails before any progress is shown, so there is nothing to hide. Because of
        // the Bundle default, an absent roundNum key arrives here as 0 and passes this check.
        if (matchId.isNullOrEmpty() || roundNum == null) {
            CustomToastUtil.showErrorToast("请求参数异常")
            return
        }
        if (showProgress) {
            mView?.showProgress()
        }
        mModel.requestPromoteListData(matchId, roundNum, object : AbstractOnApiListener<RoundRankResponse>() {
            override fun onSuccess(data: RoundRankResponse?) {
                // Both callbacks call onRequestRemoteDataFinish first, so the view can end its
                // loading state whatever the outcome. A null body only shows a toast and leaves
                // the current list untouched.
                mView?.onRequestRemoteDataFinish()
                if (data == null) {
                    CustomToastUtil.showErrorToast("数据解析失败")
                } else {
                    // A null time and a time of 0 are treated the same way. In both cases the view
                    // receives the literal "0" instead of a formatted label.
                    if (data.nextSceneStartTime == null || data.nextSceneStartTime == 0L) {
                        mView?.showNextRoundTime("0")
                    } else {
                        val nextSceneTimeStrShow = TimeUtil.getMonthDayWeekTimeStr2(Date(data.nextSceneStartTime ?: 0))
                        mView?.showNextRoundTime("下轮比赛时间：$nextSceneTimeStrShow")
                    }


                    // A positive count produces a message with the number. Zero or less sends the
                    // literal "0".
                    if (data.nowFightStudentCount > 0) {
                        mView?.showMatchPeopleNum("···${data.nowFightStudentCount}位同学还在比赛中···")
                    } else {
                        mView?.showMatchPeopleNum("0")
                    }

                    // A missing list is replaced with an empty one, so processData shows the empty
                    // view.
                    processData(data.matchRankResponseList ?: arrayListOf())
                }
            }

            override fun onError(bean: RequestFailBean) {
                mView?.onRequestRemoteDataFinish()
                // On error, an empty list is processed first, which shows the empty view, and only
                // then is the failure passed to httpFailed.
                processData(arrayListOf())
                mView?.httpFailed(bean)
            }
        })
    }


    /**
     * Rewrites dataList in place. Each entry gets a sortStatus and a layoutType, and the entries
     * are collected into group lists. The list is then cleared and refilled as sections with blank
     * header entries marked isTieTitle.
     */
    private fun processData(dataList: MutableList<MatchRankResponse>) {
        var userOwnData: MatchRankResponse? = null
        val loginedUserId = UserManager.getInstance().userId
        // 学校id
        val districtIdSet = LinkedHashSet<Int?>()
        // 班级id
        val classIdSet = LinkedHashSet<Int?>()

        // 特殊处理的列表分开
        val qualificationsPromotionList = arrayListOf<MatchRankResponse>()  // -1 本轮晋级位
        val qualificationsLastPromotionList = arrayListOf<MatchRankResponse>()  // -2 轮末晋级位
        val qualificationsPromotionAfterFightList =
            arrayListOf<MatchRankResponse>()    // -3 决胜轮次-普通排名
        val otherScoreArray =
            SparseArray<ArrayList<MatchRankResponse>>()  // 按场次号分组的普通排名
        if (dataList.isNotEmpty()) {
            for (matchRankResponse in dataList) {
                districtIdSet.add(matchRankResponse.schoolId)
                classIdSet.add(matchRankResponse.classId)
                // 根据晋级状态计算排序状态
                when (matchRankResponse.promotionStatus) {
                    // sortStatus mapping: promotionStatus 3 gives 5, and 4 gives 4. Status 2 gives
                    // 3 when rank is -3, 1 when extendPromotion is true, and 2 otherwise. Every
                    // other status gives 0.
                    3 -> {
                        matchRankResponse.sortStatus = 5
                    }
                    4 -> {
                        matchRankResponse.sortStatus = 4
                    }
                    2 -> {
                        if (matchRankResponse.rank == -3) {
                            matchRankResponse.sortStatus = 3
                        } else if (matchRankResponse.extendPromotion == true) {
                            matchRankResponse.sortStatus = 1
                        } else {
                            matchRankResponse.sortStatus = 2
                        }
                    }
                    else -> {
                        matchRankResponse.sortStatus = 0
                    }
                }

                // fight is checked before promotionStatus. So an entry with fight 1 goes to the -1
                // group even if its promotionStatus is 1.
                if (matchRankResponse.fight == 1) {
                    // 本轮晋级位
                    matchRankResponse.layoutType = -1
                    qualificationsPromotionList.add(matchRankResponse)
                } else if (matchRankResponse.fight == 2) {
                    // 轮末晋级位
                    matchRankResponse.layoutType = -2
                    qualificationsLastPromotionList.add(matchRankResponse)
                } else {
                    if (matchRankResponse.promotionStatus == 1) {
                        // 决胜轮次普通排名
                        matchRankResponse.layoutType = -3
                        qualificationsPromotionAfterFightList.add(matchRankResponse)
                    } else {
                        // 普通排名，按场次号分组
                        matchRankResponse.layoutType = matchRankResponse.sceneNumber
                        // Entries are grouped by sceneNumber as the SparseArray key. A new
                        // one-item list is stored when Utils.isListEmpty reports the current group
                        // as empty; otherwise the entry is appended.
                        val tmpLayoutList = otherScoreArray.get(matchRankResponse.layoutType)

                        if (Utils.isListEmpty(tmpLayoutList)) {
                            val tmpItemList = ArrayList<MatchRankResponse>()
                            tmpItemList.add(matchRankResponse)
                            otherScoreArray.put(matchRankResponse.layoutType, tmpItemList)
                        } else {
                            tmpLayoutList.add(matchRankResponse)
                        }
                    }

                }


                // The logged-in id is converted with toInt for the comparison. The matching entry
                // is flagged here, before sorting, so every comparator below can move it to the
                // top.
                if (loginedUserId != null && matchRankResponse.studentId == loginedUserId.toInt()) {
                    // 用户自己的数据，不管有没有进入到排名列表都需要提取出来，用于展示到通用头布局
                    userOwnData = matchRankResponse
                    matchRankResponse.isUserOwnData = true
                }
            }


            // 自己的排最前
            if (!Utils.isListEmpty(qualificationsPromotionList) && qualificationsPromotionList.size > 1) {
                // Booleans sort true above false, and sortByDescending is stable. So the user's
                // entry moves first and the others keep the server order.
                qualificationsPromotionList.sortByDescending { it.isUserOwnData }
            }
            if (!Utils.isListEmpty(qualificationsLastPromotionList) && qualificationsLastPromotionList.size > 1) {
                qualificationsLastPromotionList.sortByDescending { it.isUserOwnData }
            }

            if (!Utils.isListEmpty(qualificationsPromotionAfterFightList)) {
                // Apart from the user's own entry, larger timeConsuming comes first. For example,
                // entries with 30 and 45 end up as 45, then 30.
                qualificationsPromotionAfterFightList.sortWith { o1, o2 ->
                    // 自己的排最前，其余按用时从大到小
                    if (o1.isUserOwnData.xor(o2.isUserOwnData)) {
                        if (o1.isUserOwnData) -1 else 1
                    } else {
                        when {
                            o1.timeConsuming > o2.timeConsuming -> {
                                -1
                            }
                            o1.timeConsuming < o2.timeConsuming -> {
                                1
                            }
                            else -> {
                                0
                            }
                        }
                    }
                }
            }

            // 各场次分组内：自己的排第一，其余按排序状态从小到大
            if (otherScoreArray.size() > 0) {
                val otherScoreArrayIterator = otherScoreArray
                for (index in 0 until otherScoreArrayIterator.size()) {
                    val currentList = otherScoreArrayIterator[otherScoreArrayIterator.keyAt(index)]
                    if (!currentList.isNullOrEmpty()) {
                        try {
                            // Within a scene, lower sortStatus comes first after the user's own
                            // entry. For example, statuses 2, 0 and 5 become 0, 2, 5. An exception
                            // thrown by the sort is only printed, and the loop moves on to the
                            // next scene.
                            currentList.sortWith { o1, o2 ->
                                if (o1.isUserOwnData.xor(o2.isUserOwnData)) {
                                    if (o1.isUserOwnData) -1 else 1
                                } else {
                                    when {
                                        o1.sortStatus > o2.sortStatus -> {
                                            1
                                        }
                                        o1.sortStatus < o2.sortStatus -> {
                                            -1
                                        }
                                        else -> {
                                            0
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            // 是否有需要特殊显示的晋级位列表：-1 本轮晋级位，-2 轮末晋级位，0 没有
            var hasSpecialRankList = 0

            // The -1 group takes precedence. hasSpecialRankList becomes -2 only when there are no
            // -1 entries.
            if (qualificationsPromotionList.isNotEmpty()) {
                hasSpecialRankList = -1
            } else if (qualificationsLastPromotionList.isNotEmpty()) {
                hasSpecialRankList = -2
            }

            // 多个学校为2，单个学校多个班级为3，否则为1
            itemType = if (districtIdSet.size > 1) {
                // Null ids count as a value in these sets. For example, schoolIds 7 and null give
                // a set of size 2, and itemType 2.
                2
            } else if (classIdSet.size > 1) {
                3
            } else {
                1
            }

            // 先清除数据之前的列表
            dataList.clear()

            // 优先 本轮晋级位
            if (qualificationsPromotionList.isNotEmpty()) {
                // The list was emptied just above, after every entry had been copied into a group,
                // so it is refilled in place. The list passed to init is therefore modified too.
                // This header and the -2 one carry their section's layoutType.
                val headerObj = MatchRankResponse()
                headerObj.isTieTitle = true
                headerObj.layoutType = -1
                dataList.add(headerObj)
                dataList.addAll(qualificationsPromotionList)
            }

            // 轮末晋级位
            if (qualificationsLastPromotionList.isNotEmpty()) {
                val headerObj = MatchRankResponse()
                headerObj.isTieTitle = true
                headerObj.layoutType = -2
                dataList.add(headerObj)
                dataList.addAll(qualificationsLastPromotionList)
            }

            // 有晋级位列表且后面还有其他数据时，加一个分隔标题
            if (hasSpecialRankList == -2 || hasSpecialRankList == -1) {
                // The -4 separator is added only when a promotion section was written and decider
                // or scene entries follow it.
                if (qualificationsPromotionAfterFightList.isNotEmpty() || otherScoreArray.size() > 0) {
                    val headerObj = MatchRankResponse()
                    headerObj.isTieTitle = true
                    headerObj.layoutType = -4
                    dataList.add(headerObj)
                }
            }
            // 决胜轮次普通排名
            if (qualificationsPromotionAfterFightList.isNotEmpty()) {
                // The decider entries get no header of their own. They sit directly after the
                // separator or at the top.
                dataList.addAll(qualificationsPromotionAfterFightList)
            }
            // 各场次分组，按场次号倒序添加，每组前加一个标题项
            if (otherScoreArray.size() > 0) {
                // SparseArray.keyAt returns keys in ascending order, so counting down adds scenes
                // newest first. For example, keys 1, 2 and 3 are written as scene 3, then 2, then
                // 1, each preceded by a header whose layoutType is the scene number.
                for (i in otherScoreArray.size() - 1 downTo 0) {
                    val currentArrayIndex = otherScoreArray.keyAt(i)
                    val currentItemList =
                        otherScoreArray[currentArrayIndex]
                    val itemHeader = MatchRankResponse()
                    itemHeader.isTieTitle = true
                    itemHeader.layoutType = currentArrayIndex
                    dataList.add(itemHeader)
                    dataList.addAll(currentItemList)
                }
            }
            // userOwnData stays null when the user is not in the list. It is sent before
            // refreshData.
            mView?.updateHeadLayout(userOwnData)
            mView?.refreshData(dataList, itemType, hasSpecialRankList)
        } else {
            // An empty input shows the empty view only. Neither updateHeadLayout nor refreshData
            // is called, and itemType keeps its previous value.
            mView?.showEmptyView(true)
        }
    }
}
