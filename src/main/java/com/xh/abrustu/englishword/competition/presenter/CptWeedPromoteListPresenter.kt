/*
 * Builds the grouped ranking list for a competition round's promotion screen. The presenter reads
 * match id, round and scene from the launch Bundle and sets the view titles from the cached match
 * record. It then takes its rows from the list passed to init, or requests them through the model
 * when that list is null. processData tags every row, splits the rows into in-match, leap-duel,
 * waiting and eliminated-by-scene groups, and sorts each group with the current user first. It
 * then refills the same list with header rows between the groups and hands it to the view;
 * itemType is the only state rewritten on each non-empty result.
 */
package com.xh.abrustu.englishword.competition.presenter

import android.os.Bundle
import android.util.SparseArray

import com.xh.abrustu.englishword.competition.model.CptPromoteListModel
import com.xh.abrustu.englishword.competition.model.ICptPromoteListModel
import com.xh.abrustu.englishword.competition.utils.MatchUtils
import com.xh.abrustu.englishword.competition.view.ICptWeedPromoteListView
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
     * These stay null only when extras is null; with a non-null Bundle, a missing roundNum or
     * nowScene key reads as 0 through getInt.
     */
    private val matchId = extras?.getString("matchId")//比赛id
    private val roundNum = extras?.getInt("roundNum")//比赛轮次
    private val nowScene = extras?.getInt("nowScene")//当前场次
    private val mModel: ICptPromoteListModel = CptPromoteListModel()
    /**
     * Rewritten by processData on each non-empty list and sent to the view with it.
     */
    private var itemType = 1 // 1：单个班级，2：多个学校，3：多个班级
    /**
     * Sets the titles only if the match is found in the local store, then loads rows whatever the
     * outcome; a null initData triggers a network request with the progress indicator.
     */
    fun init(initData: MutableList<MatchRankResponse>?) {
        var thisRoundName: String? = null//本轮名称
        val matchRound = MatchUtils.getMatchFromDb(matchId)
        matchRound?.let {
            if (!it.matchRoundResponseList.isNullOrEmpty()) {
                if (it.nowRound == roundNum) {
                    if (it.nowRound!! - 1 < it.matchRoundResponseList.lastIndex) {
                        it.nowRound!! + 1
                    }
                }

                // If several rounds share roundNum, the last one's name is kept.
                it.matchRoundResponseList.forEach { round ->
                    if (round.roundNumber == roundNum) {
                        thisRoundName = round.roundName
                    }
                }
            }

            // Builds a title of the form 第…轮 around NumberUtil.toCH of roundNum.
            val roundNumStr = "第${if (roundNum == null) {
                "null"
            } else {
                NumberUtil.toCH(roundNum)
            }}轮"
            // An empty round name is passed when no round matched, and a missing nowScene becomes
            // scene 1.
            mView?.setTitles(roundNumStr, (thisRoundName ?: ""), it.matchName, nowScene ?: 1)
        }


        getData(initData)
    }


    //初始化数据
    private fun getData(matchRankList: MutableList<MatchRankResponse>?) {
        if (matchRankList == null) {
            requestPromoteListData(true)
        } else {
            processData(matchRankList)
        }
    }

    //从网络请求数据
    fun requestPromoteListData(showProgress: Boolean) {
        // Stops before any view or model call, so no progress indicator is left showing.
        if (matchId.isNullOrEmpty() || roundNum == null) {
            CustomToastUtil.showErrorToast("请求参数异常")
            return
        }
        if (showProgress) {
            mView?.showProgress()
        }

        mModel.requestPromoteListData(matchId, roundNum, object : AbstractOnApiListener<RoundRankResponse>() {
            override fun onSuccess(data: RoundRankResponse?) {
                // Called on both success and failure, before any data handling, so the view can
                // end its loading state first.
                mView?.onRequestRemoteDataFinish()

                if (data == null) {
                    CustomToastUtil.showErrorToast("数据解析失败")
                } else {
                    val startTime = data.nextSceneStartTime
                    // The string "0" is sent in place of a time when the next scene has no start
                    // time.
                    if (startTime == null || startTime == 0L) {
                        mView?.showNextRoundTime("0")
                    } else {
                        val format = TimeUtil.getMonthDayWeekTimeStr2(Date(startTime))

                        mView?.showNextRoundTime("下轮比赛时间：" + format)
                    }
                    // The same "0" string is used when nobody is still fighting.
                    if (data.nowFightStudentCount > 0) {
                        mView?.showMatchPeopleNum("···${data.nowFightStudentCount}位同学还在比赛中···")
                    } else {
                        mView?.showMatchPeopleNum("0")
                    }
                    // A null ranking list becomes empty, which leads processData to show the empty
                    // view.
                    processData(
                        data.matchRankResponseList ?: ArrayList()
                    )
                }
            }

            override fun onError(bean: RequestFailBean?) {
                mView?.onRequestRemoteDataFinish()
                // Failure clears the list through the empty view before the error is reported.
                processData(ArrayList())
                mView?.httpFailed(bean)
            }
        })
    }

    /**
     * Rebuilds dataList in place, so a list passed to init is changed for its caller.
     */
    private fun processData(dataList: MutableList<MatchRankResponse>) {
        if (dataList.isNotEmpty()) {
            val nowUserId = UserManager.getInstance().userId
            val schoolSet = mutableSetOf<Int>()
            val classSet = mutableSetOf<Int>()

            val promoteList = mutableListOf<MatchRankResponse>()
            val matchList = mutableListOf<MatchRankResponse>()
            val competitionCrossList = mutableListOf<MatchRankResponse>()//跃升布局
            val competitionList = SparseArray<ArrayList<MatchRankResponse>>()

            var myData: MatchRankResponse? = null
            dataList.forEach {
                schoolSet.add(it.schoolId)
                classSet.add(it.classId)

                // sortStatus orders eliminated rows, smaller first: status 2 gives 1 with
                // extendPromotion, 3 with rank -3 (checked first), otherwise 2; status 4 gives 4,
                // status 3 gives 5, anything else gives 0.
                when (it.promotionStatus) {
                    3 -> it.sortStatus = 5
                    4 -> it.sortStatus = 4
                    2 -> it.sortStatus = if (it.rank == -3) {
                        3
                    } else if (it.extendPromotion == true) {
                        1
                    } else {
                        2
                    }
                    else -> it.sortStatus = 0
                }

                // fight wins over promotionStatus: a row with fight 1 is in-match (-1) even if its
                // promotionStatus is 1; only non-fighting rows fall to waiting (-3) or their scene
                // number.
                if (it.fight == 1) {
                    it.layoutType = -1
                } else if (it.fight == 2) {
                    it.layoutType = -2
                } else {
                    if (it.promotionStatus == 1) {
                        //等待上场
                        it.layoutType = -3
                    } else {
                        //已被淘汰 输出场次
                        it.layoutType = it.sceneNumber
                    }
                }

                // Every row whose studentId equals the user id is flagged, and the last such row
                // becomes the header data.
                if (nowUserId != null && it.studentId == nowUserId.toInt()) {
                    it.isUserOwnData = true
                    myData = it
                }

                // Negative layout types pick the live lists; any other value is a scene number and
                // groups the row under that key.
                when (it.layoutType) {
                    -3 -> {
                        //等待上场
                        promoteList.add(it)
                    }
                    -2 -> {
                        //跃升对决
                        competitionCrossList.add(it)
                    }
                    -1 -> {
                        //赛中
                        matchList.add(it)

                    }
                    else -> {
                        //已淘汰 通过场次分组
                        if (Utils.isListEmpty(competitionList.get(it.layoutType))) {
                            val dataItemList = ArrayList<MatchRankResponse>()
                            dataItemList.add(it)
                            competitionList.put(it.layoutType, dataItemList)
                        } else {
                            competitionList.get(it.layoutType).add(it)
                        }
                    }
                }
            }
            //跃升对决 自己的排在第一
            if (!Utils.isListEmpty(competitionCrossList) && competitionCrossList.size > 1) {
                // Sorting by a Boolean in descending order puts true first, and the stable sort
                // keeps the server order for the rest.
                competitionCrossList.sortByDescending {
                    it.isUserOwnData
                }
            }

            //赛中 自己的排在第一
            if (!Utils.isListEmpty(matchList) && matchList.size > 1) {
                matchList.sortByDescending {
                    it.isUserOwnData
                }
            }
            //等待上场 自己的排在第一，按耗时排
            if (!Utils.isListEmpty(promoteList)) {
                // User first, then longer timeConsuming first: rows taking 50 and 30 come out as
                // 50, 30.
                promoteList.sortWith(Comparator { o1, o2 ->
                    if (o1.isUserOwnData xor o2.isUserOwnData) {
                        //两者isUserOwnData不相等 true在前
                        if (o1.isUserOwnData) -1 else 1
                    } else {
                        //耗时多的在前面
                        if (o1.timeConsuming > o2.timeConsuming) -1 else if (o1.timeConsuming < o2.timeConsuming) 1 else 0
                    }
                })
            }
            //淘汰分组 自己的排在第一，按淘汰类型进行排序
            if (competitionList.size() > 0) {
                // SparseArray keeps keys in ascending order, so groups are visited from the lowest
                // scene up.
                for (i in 0 until competitionList.size()) {
                    val list = competitionList.get(competitionList.keyAt(i))
                    if (!list.isNullOrEmpty()) {
                        try {
                            // User first, then ascending sortStatus: a status-1 row comes before a
                            // status-5 row in the same scene.
                            list.sortWith(Comparator { o1, o2 ->
                                if (o1.isUserOwnData xor o2.isUserOwnData) {
                                    //两者isUserOwnData不相等 true在前
                                    if (o1.isUserOwnData) -1 else 1
                                } else {
                                    //sortStatus小的在前面
                                    if (o1.sortStatus > o2.sortStatus) 1 else if (o1.sortStatus < o2.sortStatus) -1 else 0
                                }
                            })
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                    }
                }
            }

            // Tells the view which live section heads the list: in-match over leap duel, 0 when
            // neither exists.
            val type = if (!Utils.isListEmpty(matchList)) {
                -1
            } else if (!Utils.isListEmpty(competitionCrossList)) {
                -2
            } else {
                0
            }

            // Schools are checked before classes: rows from two schools give 2 even when they also
            // span many classes.
            if (schoolSet.size > 1) {
                itemType = 2
            } else if (classSet.size > 1) {
                itemType = 3
            } else {
                itemType = 1
            }


            // All rows are now held in the group lists, so the input list can be refilled in
            // display order.
            dataList.clear()

            if (matchList.isNotEmpty()) {
                // Header rows are empty entries marked with setTieTitle; their layoutType tells
                // the view which section they head.
                val matchTitle = MatchRankResponse()
                matchTitle.setTieTitle(true)
                matchTitle.layoutType = -1
                dataList.add(matchTitle)
                dataList.addAll(matchList)
            }
            if (competitionCrossList.isNotEmpty()) {
                val matchTitle = MatchRankResponse()
                matchTitle.setTieTitle(true)
                matchTitle.layoutType = -2
                dataList.add(matchTitle)
                dataList.addAll(competitionCrossList)
            }

            // The -4 header only separates a live section from the waiting or eliminated rows
            // below it; with no live section, no header precedes the waiting rows.
            if ((type == -2 || type == -1) && (promoteList.isNotEmpty() || competitionList.size() > 0)) {
                val promoteTitle = MatchRankResponse()
                promoteTitle.setTieTitle(true)
                promoteTitle.layoutType = -4
                dataList.add(promoteTitle)
            }
            if (promoteList.isNotEmpty()) {
                dataList.addAll(promoteList)
            }
            if (competitionList.size() > 0) {
                // Walks keys from high to low, so scenes 1, 2 and 3 are shown as 3, 2, 1, latest
                // elimination first, each under its own header.
                for (index in competitionList.size() - 1 downTo 0) {
                    val sceneNumber = competitionList.keyAt(index)
                    val competitionData = competitionList.get(sceneNumber)
                    val competitionTitle = MatchRankResponse()
                    competitionTitle.setTieTitle(true)
                    competitionTitle.layoutType = sceneNumber
                    dataList.add(competitionTitle)
                    dataList.addAll(competitionData)
                }
            }

            // myData stays null when the user is not in the list.
            mView?.updateHeadLayout(myData)
            mView?.refreshData(dataList, itemType, type)
        } else {
            mView?.showEmptyView(true)
        }
    }
}
