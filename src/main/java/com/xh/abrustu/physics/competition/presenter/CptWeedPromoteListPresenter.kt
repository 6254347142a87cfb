/*
 * Loads one round's promotion ranking and arranges it for a list view. init first sets the header
 * titles from the locally stored match, then arranges the rows it is given or fetches them through
 * the model by match id and round number. processData puts each record into one of four groups:
 * advanced, auto-advanced, reset, or in-progress rows keyed by scene number. It orders each group
 * and rebuilds the list with header rows inserted, then hands the view the user's own record, the
 * flat list, a school/class display mode and a tie-group code.
 */
package com.xh.abrustu.physics.competition.presenter

import android.os.Bundle
import android.util.SparseArray
import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.abrustu.networkapi.entity.RoundRankResponse
import com.xh.abrustu.physics.competition.model.CptPromoteListModel
import com.xh.abrustu.physics.competition.model.ICptPromoteListModel
import com.xh.abrustu.physics.competition.utils.MatchUtils
import com.xh.abrustu.physics.competition.view.ICptWeedPromoteListView
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.user.UserManager
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.NumberUtil
import com.xh.common.util.TimeUtil
import com.xh.common.util.Utils
import com.xh.xhcore.common.base.XhBasePresenter
import java.util.Date

class CptWeedPromoteListPresenter(val extras: Bundle?): XhBasePresenter<ICptWeedPromoteListView>() {

    /**
     * The three values are read from extras under these keys; requestPromoteListData does nothing
     * but toast unless both matchId and roundNum are present.
     */
    private val matchId = extras?.getString("matchId")
    private val roundNum = extras?.getInt("roundNum")
    private val nowScene = extras?.getInt("nowScene")
    private val mModel: ICptPromoteListModel = CptPromoteListModel()


    /**
     * Display mode chosen by processData: 2 when rows span several schools, 3 for one school with
     * several classes, 1 otherwise; it stays 1 until data is processed.
     */
    private var itemType = 1


    fun init(initData: List<MatchRankResponse>?){
        // If the match is not in the local store, no titles are set, but data still loads below.
        MatchUtils.getMatchFromDb(matchId)?.let {

            var nextRoundName : String ?= null

            val matchRoundResponseList = it.matchRoundResponseList
            if (!matchRoundResponseList.isNullOrEmpty()) {

                val nextRoundNum = if (it.nowRound == roundNum && (it.nowRound - 1) < it.matchRoundResponseList.lastIndex) {
                    it.nowRound + 1
                } else 0

                // The name of the round whose number equals roundNum becomes the second title; if
                // several match, the last one wins, and it stays null when the round list is empty
                // or nothing matches.
                for (i in it.matchRoundResponseList){
                    if (i.roundNumber == roundNum){
                        nextRoundName = i.roundName
                    }
                }
            }


            // A null roundNum is shown literally as the text null inside the title.
            val title = "第${if (roundNum == null) "null" else NumberUtil.toCH(roundNum)}轮"
            // nowScene falls back to 1 when extras did not supply it.
            mView?.setTitles(title, nextRoundName, it.matchName, nowScene ?: 1)
        }

        getData(initData)
    }

    /**
     * Any non-null list is used as is, even an empty one, which shows the empty view; only null
     * triggers a network fetch with the loading dialog.
     */
    private fun getData(matchRankList : List<MatchRankResponse>?) {
        matchRankList?.also {
            processData(it)
        } ?: let {
            requestPromoteListData(true)
        }
    }

    /**
     * 请求晋级列表
     *
     */
    fun requestPromoteListData(isShowLoadingDialog : Boolean) {
        if (matchId.isNullOrEmpty() || roundNum == null) {
            CustomToastUtil.showErrorToast("请求参数异常")
            return
        }

        if (isShowLoadingDialog) {
            mView?.showProgress()
        }

        mModel.requestPromoteListData(matchId, roundNum, object : AbstractOnApiListener<RoundRankResponse>() {
            override fun onSuccess(data: RoundRankResponse?) {
                //页面开关
                mView?.onRequestRemoteDataFinish()

                data ?: let {
                    CustomToastUtil.showErrorToast("数据解析失败")
                    return
                }

                //下轮比赛时间
                if (data.nextSceneStartTime == null || data.nextSceneStartTime == 0L) {
                    mView?.showNextRoundTime("0")
                } else {
                    val monthDayWeekTimeStr2 = TimeUtil.getMonthDayWeekTimeStr2(Date(data.nextSceneStartTime ?: 0L))
                    mView?.showNextRoundTime("下轮比赛时间：$monthDayWeekTimeStr2")
                }

                //比赛人数
                if (data.nowFightStudentCount > 0) {
                    mView?.showMatchPeopleNum("···${data.nowFightStudentCount}位同学还在比赛中···")
                } else {
                    mView?.showMatchPeopleNum("0")
                }

                // A null list becomes empty, so processData shows the empty view.
                val dataList = data.matchRankResponseList ?: ArrayList()

                //分使用不同的布局显示出来;
                processData(dataList)
            }

            override fun onError(bean: RequestFailBean?) {
                mView?.onRequestRemoteDataFinish()
                //请求失败显示空数据
                processData(ArrayList())
                mView?.httpFailed(bean)
            }
        })
    }

    /**
     * 整合晋级排行数据
     *
     * @param dataList
     */
    private fun processData(dataList: List<MatchRankResponse>) {
        if (dataList.isNullOrEmpty()) {
            mView?.showEmptyView(true)
            return
        }

        // The caller's list is reused: it is cleared and refilled with display rows at the end, so
        // the same list object is what refreshData receives.
        val allDataList = dataList as MutableList
        var userData: MatchRankResponse? = null
        //用户id
        val userId = UserManager.getInstance().userId

        //区分显示类型
        val rankSchoolIdSet : MutableSet<Int?> = LinkedHashSet()
        val rankClassIdSet : MutableSet<Int?> = LinkedHashSet()

        val advanceList: MutableList<MatchRankResponse> = ArrayList()
        val resetList: MutableList<MatchRankResponse> = ArrayList()
        val autoAdvanceList: MutableList<MatchRankResponse> = ArrayList()
        // Groups keyed by scene number; SparseArray keeps keys in ascending order, which the final
        // assembly relies on to emit the highest scene first.
        val inAdvanceList: SparseArray<ArrayList<MatchRankResponse>> = SparseArray()

        var model: MatchRankResponse
        val dataListLength = dataList.size
        //分类数据
        for (i in 0 until dataListLength) {
            model = dataList[i]

            rankSchoolIdSet.add(model.schoolId)
            rankClassIdSet.add(model.classId)

            // sortStatus only orders rows inside a scene group, lowest first: promotionStatus 3
            // gives 5, 4 gives 4, 2 gives 1 if extendPromotion is true, 2 if not, or 3 when rank
            // is -3, and any other status gives 0.
            when {
                model.promotionStatus == 3 -> {
                    model.sortStatus = 5
                }
                model.promotionStatus == 4 -> {
                    model.sortStatus = 4
                }
                model.promotionStatus == 2 -> {
                    model.sortStatus = if (model.rank != -3) {
                        if (model.extendPromotion == true) {
                            1
                        } else {
                            2
                        }
                    } else {
                        3
                    }
                }
                else -> {
                    model.sortStatus = 0
                }
            }

            // fight is checked before promotionStatus: fight 1 means advanced (-1), fight 2
            // auto-advanced (-2), otherwise promotionStatus 1 means reset (-3), else the scene
            // number. For example, fight 0, status 2, scene 3 lands in group 3.
            model.fight.also {
                when {
                    it == 1 -> {
                        model.layoutType = -1
                    }
                    it == 2 -> {
                        model.layoutType = -2
                    }
                    model.promotionStatus == 1 -> {
                        model.layoutType = -3
                    }
                    else -> model.layoutType = model.sceneNumber
                }
            }

            // Every matching record is flagged, but userData keeps the last match.
            val studentId = model.studentId
            if (userId != null && studentId == userId.toInt()) {
                model.isUserOwnData = true
                userData = model
            }

            when (model.layoutType) {
                -3 -> {
                    resetList.add(model)
                }
                -2 -> {
                    autoAdvanceList.add(model)
                }
                -1 -> {
                    advanceList.add(model)
                }
                else -> {
                    // The group for this scene is created with its first record and appended to
                    // afterwards.
                    val chaList: ArrayList<MatchRankResponse>? = inAdvanceList[model.layoutType]

                    if (Utils.isListEmpty(chaList)) {
                        val list : ArrayList<MatchRankResponse> = ArrayList()
                        list.add(model)
                        inAdvanceList.put(model.layoutType, list)
                    } else {
                        chaList!!.add(model)
                    }
                }
            }
        }

        if (!Utils.isListEmpty(advanceList) && advanceList.size > 1) {
            // Sorting booleans in descending order puts the user's row first; the sort is stable,
            // so the other rows keep server order.
            advanceList.sortByDescending { it.isUserOwnData }
        }

        if (!Utils.isListEmpty(autoAdvanceList) && autoAdvanceList.size > 1) {
            autoAdvanceList.sortByDescending { it.isUserOwnData }
        }

        if (!Utils.isListEmpty(resetList)) {
            if (resetList.size > 1) {
                // 自己的数据排在最前，其余按用时从大到小
                resetList.sortWith { p0, p1 ->
                    return@sortWith if (p0.isUserOwnData.xor(p1.isUserOwnData)) {
                        if (p0.isUserOwnData) { -1 } else { 1 }
                    } else {
                        if (p0.timeConsuming > p1.timeConsuming) {
                            -1
                        } else if (p0.timeConsuming < p1.timeConsuming) {
                            1
                        } else 0
                    }
                }
            }
        }

        if (inAdvanceList.size() > 0) {
            val size = inAdvanceList.size()
            var mutList: MutableList<MatchRankResponse>?
            for (i in 0 until size) {
                mutList = inAdvanceList[inAdvanceList.keyAt(i)]
                if (mutList.isNullOrEmpty()) continue
                try {
                    // Within a scene, the user's row comes first, then ascending sortStatus, e.g.
                    // statuses 5, 0, 1 become 0, 1, 5. A sort exception is printed and leaves that
                    // group unsorted.
                    mutList.sortWith { p0, p1 ->
                        return@sortWith if (p0.isUserOwnData.xor(p1.isUserOwnData)) {
                            if (p0.isUserOwnData) { -1 } else { 1 }
                        } else {
                            if (p0.sortStatus > p1.sortStatus) {
                                1
                            } else if (p0.sortStatus < p1.sortStatus) {
                                -1
                            } else 0
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // -1 when any advanced rows exist, -2 when only auto-advanced rows exist, 0 when neither;
        // it decides the -4 divider below and is passed to the view.
        val lastTieUnit = if (!Utils.isListEmpty(advanceList)) {
            -1
        } else if (!Utils.isListEmpty(autoAdvanceList)) {
            -2
        } else 0

        // Schools are checked first, so two schools give 2 even when classes also differ.
        itemType = when {
            rankSchoolIdSet.size > 1 -> {
                //大于一个学校 全部显示
                2
            }
            rankClassIdSet.size > 1 -> {
                //一个学校，大于一个班显示班级全称
                3
            }
            else -> {
                //同班显示班级
                1
            }
        }

        // Safe to clear only now, after every record has been copied into a group list.
        allDataList.clear()

        if (advanceList.isNotEmpty()) {
            // Header rows are blank records flagged isTieTitle, whose layoutType names the group
            // they introduce.
            val titleModel = MatchRankResponse()
            titleModel.isTieTitle = true
            titleModel.layoutType = -1
            allDataList.add(titleModel)
            allDataList.addAll(advanceList)
        }

        if (autoAdvanceList.isNotEmpty()) {
            val titleModel = MatchRankResponse()
            titleModel.isTieTitle = true
            titleModel.layoutType = -2
            allDataList.add(titleModel)
            allDataList.addAll(autoAdvanceList)
        }

        // The -4 divider separates the top groups from the rest. For example, advanced rows plus
        // scene 2 yield header -1, rows, header -4, header 2, rows; with no advanced or auto rows
        // there is no divider.
        if ((lastTieUnit == -2 || lastTieUnit == - 1) && (resetList.isNotEmpty() || inAdvanceList.size() > 0)) {
            val titleModel = MatchRankResponse()
            titleModel.isTieTitle = true
            titleModel.layoutType = -4
            allDataList.add(titleModel)
        }

        if (resetList.isNotEmpty()) {
            // Reset rows get no header of their own; they follow the divider when one is present.
            allDataList.addAll(resetList)
        }

        if (inAdvanceList.size() > 0) {
            val size = inAdvanceList.size()
            // Walking keys from last to first emits scenes in descending order: with scenes 1 and
            // 3, header 3 and its rows come before header 1.
            for (i in size - 1 downTo 0) {
                val keyId = inAdvanceList.keyAt(i)
                val mutableList = inAdvanceList[keyId]
                val titleModel = MatchRankResponse()
                titleModel.isTieTitle = true
                titleModel.layoutType = keyId

                allDataList.add(titleModel)
                allDataList.addAll(mutableList)
            }
        }

        //头布局显示用户名次
        mView?.updateHeadLayout(userData)

        mView?.refreshData(allDataList, itemType, lastTieUnit)
    }

}
