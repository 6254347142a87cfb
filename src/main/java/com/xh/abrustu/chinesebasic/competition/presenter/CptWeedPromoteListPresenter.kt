/*
 * Drives a screen that lists contestants' promotion results for one round of a match, with the
 * match id, round and scene taken from the launch Bundle. init sets the titles from the locally
 * stored match, then either processes a list it was handed or fetches the round ranking through
 * the model; both paths end in processData. processData sorts each row into a tie, promoted or
 * per-scene group, orders each group and then rebuilds the given list in place as a flat list with
 * header rows. The view gets the rebuilt list together with a display style and the type of the
 * top tie section.
 */
package com.xh.abrustu.chinesebasic.competition.presenter

import android.os.Bundle
import android.util.SparseArray
import com.xh.abrustu.chinesebasic.competition.model.CptPromoteListModel
import com.xh.abrustu.chinesebasic.competition.model.ICptPromoteListModel
import com.xh.abrustu.chinesebasic.competition.utils.MatchUtils
import com.xh.abrustu.chinesebasic.competition.view.ICptWeedPromoteListView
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

/**
 * 晋级列表页的Presenter
 */
class CptWeedPromoteListPresenter(val extras: Bundle?) :
     XhBasePresenter<ICptWeedPromoteListView>() {

    //当前比赛id
    private val matchId :String? = extras?.getString("matchId")
    //当前轮次
    private val roundNum :Int? = extras?.getInt("roundNum")
    //本轮中的哪一场
    private val nowScene :Int? = extras?.getInt("nowScene")
    /**
     * Performs the network request for the round ranking; answers come back through the listener
     * passed in requestPromoteListData.
     */
    private val mModel : ICptPromoteListModel = CptPromoteListModel()
    //列表项的显示样式
    private var itemType: Int = 1

    /**
     * Bundle.getInt returns 0 for a missing key, so roundNum and nowScene are null only when
     * extras itself is null. Titles are set only when the match is found locally; data loading
     * runs either way.
     */
    fun init(initData: MutableList<MatchRankResponse>?) {
        val matchFromDb = MatchUtils.getMatchFromDb(matchId)
        var nextRoundName:String?= null
        if (matchFromDb != null) {
            matchFromDb.matchRoundResponseList?.let { nextRoundArray->
                if (nextRoundArray.isNullOrEmpty()){
                    return@let
                }
                val nowRound = matchFromDb.nowRound
                if (nowRound == roundNum){
                    val nextRoundIndex = nowRound!! - 1//注意数组刚好正序
                    if (nextRoundIndex < nextRoundArray.lastIndex){
                        val nextRoundSelectNumber = matchFromDb.nowRound!! + 1
                    }
                }
                // Every round whose roundNumber equals roundNum overwrites nextRoundName, so if
                // several match, the last one in list order wins.
                nextRoundArray.forEach {
                    if (it.roundNumber == roundNum){
                        nextRoundName = it.roundName
                    }
                }
            }
            // NumberUtil.toCH turns the round number into the text placed between 第 and 轮;
            // nowScene falls back to 1.
            val roundTitle = "第"+(roundNum?.let { NumberUtil.toCH(it) } ?: "null") + "轮"
            mView?.setTitles(roundTitle, (nextRoundName ?: ""), matchFromDb.matchName,nowScene?:1)
        }
        getData(initData)
    }

    /**
     * A null list means nothing was handed over, so the data is fetched with a progress indicator.
     * A non-null list, even an empty one, is processed directly, and an empty one shows the empty
     * view.
     */
    private fun getData(matchRankList:MutableList<MatchRankResponse>?) {
        if (matchRankList == null) {
            requestPromoteListData(true)
        } else {
            processData(matchRankList)
        }
    }

    /**
     * The guard covers an empty or missing match id and a missing round. showProgress is false on
     * refreshes where the view does not want the progress indicator.
     */
    fun requestPromoteListData(showProgress: Boolean) {
        if (matchId.isNullOrEmpty() || roundNum == null) {
            CustomToastUtil.showErrorToast("请求参数异常")
            return
        }
        if (showProgress){
            mView?.showProgress()
        }

        mModel.requestPromoteListData(matchId, roundNum ,
                object : AbstractOnApiListener<RoundRankResponse>() {
                    override fun onSuccess(data: RoundRankResponse?) {
                        mView?.onRequestRemoteDataFinish()
                        // With no data the list is left as it was: processData is not called.
                        if (data == null) {
                            CustomToastUtil.showErrorToast("数据解析失败")
                        }else{
                            // A missing or zero start time is passed on as the text "0", which the
                            // view receives in place of a formatted time.
                            if (data.nextSceneStartTime == null || data.nextSceneStartTime == 0L) {
                                mView?.showNextRoundTime("0")
                            } else {
                                val date = Date(data.nextSceneStartTime ?: 0L)
                                val timeStr = TimeUtil.getMonthDayWeekTimeStr2(date)
                                mView?.showNextRoundTime("下轮比赛时间：" + timeStr)
                            }
                            var studentCountStr = ""
                            // As with the time, a count of zero or less is sent as the text "0"
                            // instead of a sentence.
                            if (data.nowFightStudentCount > 0) {
                                studentCountStr = "···" + data.nowFightStudentCount + "位同学还在比赛中···"
                                mView?.showMatchPeopleNum(studentCountStr)
                            } else {
                                studentCountStr = "0"
                                mView?.showMatchPeopleNum(studentCountStr)
                            }
                            val matchRankLists = data.matchRankResponseList
                            processData(matchRankLists ?: ArrayList())
                        }
                    }

                    override fun onError(bean: RequestFailBean?) {
                        mView?.onRequestRemoteDataFinish()
                        // An empty list makes processData show the empty view before httpFailed
                        // reports the failure.
                        processData( ArrayList())
                        mView?.httpFailed(bean)
                    }
                })
    }

    /**
     * Mutates the rows it receives: it sets sortStatus, layoutType and isUserOwnData on each one,
     * then clears the list and refills it. The caller's list therefore ends up holding the display
     * rows, header rows included.
     */
    private fun processData(dataList:MutableList<MatchRankResponse>) {
        if (dataList.isNotEmpty()) {
            //用户自身的数据
            var needUpDateData: MatchRankResponse? = null
            //当前用户id
            val nowUserId = UserManager.getInstance().userId
            // Insertion-ordered sets of distinct ids; only their sizes are used, to pick itemType.
            // A null id counts as one value.
            val schoolIds = LinkedHashSet<Int?>()
            val classIds = LinkedHashSet<Int?>()
            //同分位置-1
            val tieList1 = ArrayList<MatchRankResponse>()
            //同分位置-2
            val tieList2 = ArrayList<MatchRankResponse>()

            //晋级排名
            val promotaArrayList = ArrayList<MatchRankResponse>()

            //按场次分组的sparseArray
            val mEntitySparseArray = SparseArray<ArrayList<MatchRankResponse>>()
            // Each row goes to exactly one group. fight is checked before promotionStatus, so a
            // row with fight 1 lands in the first tie group even if it was promoted.
            dataList.forEach { matchRankResponse ->
                //收集学校和班级id，用于确定列表样式
                schoolIds.add(matchRankResponse.schoolId)
                classIds.add(matchRankResponse.classId)

                //排序
                matchRankResponse.apply {

                    //根据promotionStatus计算排序状态
                    sortStatus = when(promotionStatus){
                        // sortStatus is the order key inside a scene group. Status 2 with extended
                        // promotion maps to 1, other status 2 rows to 2, or to 3 when rank is -3;
                        // status 4 maps to 4 and status 3 to 5. Any other status maps to 0, which
                        // sorts first. For example, statuses 3, 2 (extended) and 4 give 5, 1 and 4
                        // and are listed as 1, 4, 5.
                        4-> 4
                        3-> 5
                        2->if (rank == -3){
                            3
                        }else if (extendPromotion == true){
                            1
                        }else {
                            2
                        }
                        else -> 0
                    }
                    //布局类型
                    layoutType = if (fight == 1) {
                        -1
                    } else if (fight == 2) {
                        -2
                    } else if (promotionStatus == 1) {
                        -3
                    } else {
                        // Rows not in a tie and not promoted are keyed by sceneNumber, which later
                        // also becomes the layoutType of that scene's header row.
                        sceneNumber//场次作为key
                    }
                    // If several rows match the user, each is flagged, but needUpDateData keeps
                    // the last one.
                    if (nowUserId != null && studentId == nowUserId.toInt()){
                        isUserOwnData = true
                        needUpDateData = this
                    }
                    when(layoutType){
                        -1->{
                            tieList1.add(this)
                        }
                        -2->{
                            tieList2.add(this)
                        }
                        -3->{
                            promotaArrayList.add(this)
                        }
                        else ->{
                            // The first row of a scene creates and stores a new list; later rows
                            // of that scene are appended to it.
                            val rankList = mEntitySparseArray.get(this.layoutType!!)
                            if (Utils.isListEmpty(rankList)){
                                val arrayList = java.util.ArrayList<MatchRankResponse>()
                                arrayList.add(this)
                                mEntitySparseArray.put(this.layoutType!!,arrayList)
                            }else{
                                rankList.add(this)
                            }
                        }
                    }

                }
            }
            //对tie1列表进行排序
            if (!Utils.isListEmpty(tieList1)) {
                if (tieList1.size > 1){
                    // Descending on a Boolean puts the user's own row first. sortByDescending is
                    // stable, so the other rows keep their incoming order.
                    tieList1.sortByDescending { it.isUserOwnData }
                }
            }
            //对tie2列表进行排序
            if (!Utils.isListEmpty(tieList2)) {
                if (tieList2.size > 1){
                    tieList2.sortByDescending { it.isUserOwnData }
                }
            }
            //对晋级列表进行排序
            if (!Utils.isListEmpty(promotaArrayList)) {
                //自己的数据置顶，其余按照用时降序排列
                promotaArrayList.sortWith { matchRank, t1 ->
                    when {
                        //自己的数据置顶
                        matchRank.isUserOwnData xor t1.isUserOwnData -> {
                            // The user's row is placed before any other row; otherwise larger
                            // timeConsuming comes first, so 120 sorts before 90.
                            if (matchRank.isUserOwnData) -1 else 1
                        }
                        else -> {
                            when {
                                matchRank.timeConsuming > t1.timeConsuming -> -1
                                matchRank.timeConsuming < t1.timeConsuming -> 1
                                else -> 0
                            }
                        }
                    }
                }
            }
            //按场次分组的列表分别排序
            if (mEntitySparseArray.size() > 0) {
                val size = mEntitySparseArray.size()
                // SparseArray keeps keys in ascending order; each scene group is sorted on its own
                // here.
                for (i in 0 until size) {
                    val key = mEntitySparseArray.keyAt(i)
                    val unPromotaList = mEntitySparseArray.get(key)
                    if (unPromotaList.isNullOrEmpty()){
                        continue
                    }
                    // If sorting a group throws, the exception is printed and the loop moves on to
                    // the next group.
                    try {
                        //自己的数据置顶，其余按照sortStatus升序排列
                        unPromotaList.sortWith { matchRank, t1 ->
                            when {
                                //自己的数据置顶
                                matchRank.isUserOwnData xor t1.isUserOwnData -> if (matchRank.isUserOwnData) -1 else 1
                                //都不是自己则按照晋级状态排列
                                else -> when {
                                    // Ascending sortStatus, with the user's own row first, as in
                                    // the example above.
                                    matchRank.sortStatus > t1.sortStatus -> 1
                                    matchRank.sortStatus < t1.sortStatus -> -1
                                    else -> 0
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            //顶部显示的同分列表类型
            val isTopShowType = if (!Utils.isListEmpty(tieList1)) -1
            else if (!Utils.isListEmpty(tieList2)) -2 else 0
            //更新样式
            itemType = when {
                // Several schools give style 2. One school with several classes gives 3. Otherwise
                // the style is 1, even when the ids are null.
                schoolIds.size > 1 -> {
                    //多个学校
                    2
                }
                classIds.size > 1 -> {
                    //一个学校多个班级
                    3
                }
                //展现名称
                else ->{
                    1
                }
            }
            //刷新数据
            val showList = dataList
            // Safe only because every row is already held by one of the group lists built above.
            showList.clear()
            //加入tie部分
            if (tieList1.isNotEmpty()) {
                // Header rows are empty MatchRankResponse objects flagged isTieTitle; their
                // layoutType tells the view which section they open.
                val rankResponse = MatchRankResponse()
                rankResponse.isTieTitle = true
                rankResponse.layoutType=-1
                showList.add(rankResponse)
                showList.addAll(tieList1)
            }
            if (tieList2.isNotEmpty()) {
                val rankResponse = MatchRankResponse()
                rankResponse.layoutType =-2
                rankResponse.isTieTitle = true
                showList.add(rankResponse)
                showList.addAll(tieList2)
            }
            //加入晋级部分
            val showSeal =(isTopShowType == -1 || isTopShowType == -2)
                    && (promotaArrayList.isNotEmpty() || mEntitySparseArray.size() > 0)
            // The -4 divider appears only when a tie section is shown and promoted or per-scene
            // rows follow it.
            if (showSeal){
                val rankResponse = MatchRankResponse()
                rankResponse.isTieTitle = true
                rankResponse.layoutType =-4
                showList.add(rankResponse)
            }
            if (promotaArrayList.isNotEmpty()) {
                showList.addAll(promotaArrayList)
            }
            //加入预备晋级part
            if (mEntitySparseArray.size() > 0) {
                // Walking keyAt from the last index down emits scenes in descending key order:
                // scenes 1, 3 and 2 appear as 3, 2, 1, each after its own header row.
                var size = mEntitySparseArray.size() - 1
                while (size >= 0) {
                    val key = mEntitySparseArray.keyAt(size)
                    val beforePromoteArray = mEntitySparseArray.get(key)
                    val rank = MatchRankResponse()
                    rank.isTieTitle = true
                    rank.layoutType = key
                    showList.add(rank)
                    showList.addAll(beforePromoteArray)
                    size--
                }
            }
            // needUpDateData is null when the current user has no row, or when no user id is
            // available.
            mView?.updateHeadLayout(needUpDateData)
            mView?.refreshData(showList, itemType, isTopShowType)
        }else{
            mView?.showEmptyView(true)
        }
    }
}
