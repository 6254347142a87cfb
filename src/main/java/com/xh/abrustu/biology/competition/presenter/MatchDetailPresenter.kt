/*
 * Drives a match detail screen: it fetches the match, keeps an offset between server and local
 * clocks, turns the status from MatchUtils.matchLogic into button, title and next-scene text, and
 * schedules timed refreshes on the main thread. getDatas fetches and stores the match, then
 * showState renders it. showState then either stops, posts runnable once at the deadline, or hands
 * off to check(), which ticks hourly or every second until runnable calls showState again.
 * toCptMatch chains the check request and recent(), which either routes into matching or corrects
 * the offset and rebuilds the state. remove() cancels the pending runnable before each fetch and
 * on pause and destroy.
 */
package com.xh.abrustu.biology.competition.presenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.google.gson.Gson
import com.xh.abrustu.biology.competition.activity.CompetitionActivity
import com.xh.abrustu.biology.competition.activity.IMatchDetailView
import com.xh.abrustu.biology.competition.bean.MatchPosterResponse
import com.xh.abrustu.chinese.competition.helper.PKMatchHelper
import com.xh.abrustu.biology.competition.model.MatchMode
import com.xh.abrustu.biology.competition.utils.CptRouter
import com.xh.abrustu.biology.competition.utils.MatchUtils
import com.xh.abrustu.chinese.pk.TdConfig
import com.xh.abrustu.locallog.LogWriter
import com.xh.common.db.questionBean.PKRound
import com.xh.common.db.questionBean.PKScene
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.http.RequestCallBack
import com.xh.common.http.RequestFailBean
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.TimeUtil
import com.xh.common.util.ViewHandler
import com.xh.xhcore.common.base.XhBasePresenter

class MatchDetailPresenter : XhBasePresenter<IMatchDetailView>() {
    lateinit var matchId: String
    /**
     * Server time minus local time in ms, so local now + check approximates server now. Example:
     * server nowTime 1,000,500 and local 1,000,000 give 500.
     */
    private var check = 0L
    /**
     * Blocks toCptMatch from starting again while its requests are in flight; every failure path
     * and recent's success clear it.
     */
    private var work: Boolean = false
    private var match : PKMatch? = null
    private var mode : MatchMode = MatchMode()
    /**
     * Absolute server-time target in ms for the current countdown; the time left is always
     * computed as delay - local now - check.
     */
    private var delay : Long = 0L
    private var lateJoin : Boolean = false
    /**
     * When the time left falls to stop or below, runnable rebuilds the state instead of ticking;
     * showState resets it to 0 and sets PREPARE or START for not-yet-open scenes.
     */
    private var stop : Long = 0L//刷新阈值
    private var statusMap : HashMap<String,Int>? = null
    private var type : Int? = TdConfig.PATTERN_INTEGRAL
    private var intoTime: Long = PaperDBManager.getIntoTimeBefore()
    /**
     * intoTime seconds converted to ms once, at construction.
     */
    private val START: Long = intoTime*1000//允许进入的提前时间

    /**
     * 1000 * 60 * 30 = 1,800,000 ms.
     */
    private val PREPARE: Long = 1000 * 60 * 30//半小时的准备时间，不允许参赛
    private var sceneEndTime : Long = 0L

    /**
     * A missing key leaves matchId empty, and the fetch starts immediately.
     */
    fun init(bundle: Bundle){
        matchId = bundle.getString("matchId")?:""
        getDatas()
    }

    fun getDatas(){
        // Cancels any pending runnable so repeated fetches never leave two refresh loops running.
        remove()
        mView?.showProgress()
        mode.requestMatchInfo(matchId,object : RequestCallBack.HttpCallBack {
            override fun failed(requestFailBean: RequestFailBean?) {
                mView?.hideProgress()
                mView?.httpFailed(requestFailBean)
                // On failure, a match loaded earlier is still rendered from the cached field.
                if(null != match){
                    showState()
                }
            }

            override fun success(parse: String?) {
                mView?.hideProgress()
                match = Gson().fromJson(parse,PKMatch::class.java)
                // The offset uses the local time when the response is handled, so network delay is
                // folded into it.
                check = match!!.nowTime.toLong() - System. currentTimeMillis()
                PKMatchHelper.getInstance().savePKMatch(match)
                // The field is replaced by what PKMatchHelper returns for matchId after the save,
                // not by the parsed object.
                this@MatchDetailPresenter.match = PKMatchHelper.getInstance().getMatch(matchId)

                mView?.setMatch(match!!,check)
                showState()
            }
        })
    }

    /**
     * roundNumber is 1-based. Index roundNumber-2 is the finished previous round and roundNumber-1 is the current one.
     */
    private fun notifyView(roundNumber: Int) {
        // Example: roundNumber 3 shows round index 1 as finished, then selects and highlights
        // index 2; 0 changes nothing.
        if (roundNumber > 1) {//上一轮赛事结束
            mView?.showAdvance(roundNumber - 2,false)
        }
        if (roundNumber > 0) {//当前状况向导
            mView?.setIndex(roundNumber - 1)
            mView?.showAdvance(roundNumber - 1,true)
        }
    }

    private fun showState() {
        if(null == match){
            return
        }
        stop = 0
        var match = this.match!!
        // Estimated server time, the basis for every comparison in this method.
        var time = System. currentTimeMillis() + check//现在时间+差距
        if(match!!.startTime!! <= time){
            mView?.showCompetition()
        }
        // The map gives roundNumber, sceneNumber and state; any missing value reads as 0.
        statusMap = MatchUtils.matchLogic(match,time)
        var p = statusMap?.get("roundNumber")?:0 //赛事阶段进度
        var t = statusMap?.get("sceneNumber")?:0 //正在进行的赛事
        notifyView(p)//提示用户当前或者上一赛事
        var rank = match.rank//排名
        // True only when a commitment is required, not yet signed, and its round is the current
        // round p.
        var commitment = (match.commitment != null && match.sign != null
                && match.commitmentInfo!=null
                && match.commitment!! &&!match.sign!!
                && match.commitmentInfo!!.roundNumber==p)//是否有承诺书提示
        var state = ""//按钮显示状态
        var title = ""//标题显示状态
        var end : String? = null//结束文字
        var scene : PKScene
        var round : PKRound
        // Branches 0 to 5 index round p-1 and scene t-1, so they need p and t of at least 1;
        // branch 6 reads no round. A missing state counts as 0.
        when(statusMap?.get("state")?:0){
            0->{//未开始
                round = match.matchRoundResponseList[p-1]
                scene = round.matchSceneResponseList[t-1]
                // Three windows by scene start S. If S is more than 30 min away, the state is 未开始
                // with stop = PREPARE. If S is within START, entry opens. Otherwise the state is
                // 即将开始 with stop = START. Example: intoTime 300 gives START 300,000, so a scene 10
                // min away lands in the last branch.
                if(scene.sceneStartTime!! > time + PREPARE){
                    delay = scene.sceneStartTime!!
                    stop = PREPARE
                    state = "未开始"
                    title = "第${getNumber(p)}轮第${getNumber(t)}场"
                }else if(scene.sceneStartTime!! <= time + START){//时间到
                    title = "第${getNumber(p)}轮第${getNumber(t)}场"
                    stop = 0
                    lateJoin = false
                    delay = scene.sceneStartTime!!
                    sceneEndTime = scene.sceneEndTime!!
                    state = "进入参赛"
                    // type and sceneEndTime are kept for the routing done in recent().
                    type = round.matchType
                }else{
                    title = "第${getNumber(p)}轮第${getNumber(t)}场"
                    state = "即将开始"
                    delay = scene.sceneStartTime!!
                    stop = START
                }
            }
            1->{//已晋级
                round = match.matchRoundResponseList[p-1]
                scene = round.matchSceneResponseList[t-1]
                title = "第${getNumber(p)}轮第${getNumber(t)}场"
                delay = scene.sceneEndTime!!
                end = getPromoteEnd(p,t,match.matchRoundResponseList.size,round.matchSceneResponseList.size,match)
                state = "已晋级"
            }
            2->{//未晋级
                round = match.matchRoundResponseList[p-1]
                scene = round.matchSceneResponseList[t-1]
                // A status round of 0 is read as round 1 in both the title and the next-scene
                // lookup.
                title = "第${getNumber(if(match.statusRoundNumber==0){ 1 }
                else{ match.statusRoundNumber!!
                })}轮第${getNumber(match.statusSceneNumber!!)}场"
                delay = scene.sceneEndTime!!
                end = getPromoteEnd(if(match.statusRoundNumber==0){ 1 }
                else{ match.statusRoundNumber!!}
                    ,match.statusSceneNumber!!,match.matchRoundResponseList.size,
                    match.matchRoundResponseList[(if(match.statusRoundNumber==0) 1 else match.statusRoundNumber!!)-1].matchSceneResponseList.size,match)
                state = "未晋级"
            }
            3->{//未参赛状况
                round = match.matchRoundResponseList[p-1]
                scene = round.matchSceneResponseList[t-1]
                delay = scene.sceneEndTime!!
                title = "第${getNumber(match.statusRoundNumber!!)}轮第${getNumber(match.statusSceneNumber!!)}场"
                state = "未参赛"
            }
            4->{//主动弃赛
                round = match.matchRoundResponseList[p-1]
                scene = round.matchSceneResponseList[t-1]
                delay = scene.sceneEndTime!!
                title = "第${getNumber(match.statusRoundNumber!!)}轮第${getNumber(match.statusSceneNumber!!)}场"
                state = "主动弃赛"
            }
            5-> {//进行中，允许迟到参赛时可进入
                round = match.matchRoundResponseList[p - 1]
                scene = round.matchSceneResponseList[t - 1]
                delay = scene.sceneEndTime!!
                // Only rounds that allow late entry reopen entry during play; lateJoin then makes
                // recent() accept the -1 reply.
                if (round.isLateJoin) {
                    lateJoin = true
                    stop = 0
                    sceneEndTime = scene.sceneEndTime!!
                    state = "进入参赛"
                    type = round.matchType
                    title = "第${getNumber(p)}轮第${getNumber(t)}场"
                } else {
                    state = "进行中"
                    title = ""
                }
            }
            //比赛结束
            6->{
                state = "比赛结束"
                title = ""
                delay = 0
            }
        }
        // rank -1 is passed when the player was not promoted and answered no question right.
        if("未晋级"==state&&0==match.questionRightCount){//未晋级且没有答对题目
            rank = -1
        }

        mView?.refrehView(state, title, end, rank!!,commitment,match.matchPoster,lateJoin)//刷新用户界面
        //状态循环处理
        if("比赛结束"==state||0>=delay - System.currentTimeMillis() - check){
            return
        }else if("未参赛"==state||"未晋级"==state||"主动弃赛"==state||"进行中"==state||"已晋级"==state){
            ViewHandler.runOnMainDelayed(runnable,delay - System.currentTimeMillis() - check)//进入循环
        }else{
            check()
        }
    }

    private val runnable = Runnable {//循环方法
        // With time left above stop, the view is notified and ticking goes on; otherwise the whole
        // state is recomputed.
        if(delay - System.currentTimeMillis() - check > stop){
            mView?.notifyRefresh()
            check()
        }else{
            showState()
        }
    }

    /**
     * Gives the next scene's label, or null after the last scene of the last round. After a
     * round's last scene it skips later rounds with no scenes; null if none has scenes.
     */
    private fun getPromoteEnd(roundNumber : Int,sceneNumber : Int,roundLength : Int,length :Int,match: PKMatch) : String?{
        // Example: three rounds, at the last scene of round 1, round 2 empty: i=1 is skipped, i=2
        // gives num 3 and "第三轮第一场".
        var end : String? = null
        if(!((roundNumber == roundLength) && (sceneNumber == length))){
            if(sceneNumber == length){
                var num = 0
                for(i in roundNumber until roundLength){
                    // A null scene list counts as empty, so such rounds are skipped.
                    var isEmpty = match.matchRoundResponseList[i].matchSceneResponseList.isNullOrEmpty()//防止服务器存在空的情况
                    if(!isEmpty && i + 1 > roundNumber){
                        num = i + 1
                        break
                    }
                }
                end = if(num == 0) null else "第${getNumber(num)}轮第一场"
            }else{
                end = "第${getNumber(roundNumber)}轮第${getNumber(sceneNumber+1)}场"
            }
        }
        return end
    }

    private fun getNoPromoteEnd() : String?{
        // Uses the status round and scene rather than statusMap; a status round of 0 reads the
        // first round.
        val round : PKRound = match!!.matchRoundResponseList[if(match!!.statusRoundNumber==0)0 else match!!.statusRoundNumber!!-1]
        if(match!!.statusSceneNumber == round.matchSceneResponseList.size){
            if(match!!.statusRoundNumber!! < match!!.matchRoundResponseList.size){
                return "第${getNumber(match!!.statusRoundNumber!!+1)}轮第一场"
            }else{
                return null
            }
        }else{
            return "第${getNumber(match!!.statusRoundNumber!!)}轮第${getNumber(match!!.statusSceneNumber!!+1)}场"
        }
    }

    private fun getNumber(number:Int): String {
        // 0 and 1 both give 一; values outside 0..10 give an empty string.
        return when (number) {
            1,0-> "一"
            2 -> "二"
            3 -> "三"
            4 -> "四"
            5 -> "五"
            6 -> "六"
            7 -> "七"
            8 -> "八"
            9 -> "九"
            10 -> "十"
            else -> ""
        }
    }

    public fun getNowTime() : String{
        // Time left to delay, formatted; it can be negative once the deadline has passed.
        return TimeUtil.getHourMinuSecond(delay - System.currentTimeMillis() - check)
    }

    private fun check(){
        // Time left to the deadline in ms.
        var time : Long = delay - System.currentTimeMillis() - check
        var hour : Long =1000 * 60 * 60//一小时间距
        // Example: 2.5 h left gives 9,000,000 % 3,600,000 = 1,800,000, so the next tick lands on
        // an exact hour left; exactly 2 h gives 0 and waits a full hour.
        if(time > hour){//距离下一赛事超过1小时，每整点刷新一次
            time %= hour
            if(0L == time){
                time = hour
            }
            ViewHandler.runOnMainDelayed(runnable,time)
        }else if(time > 0){//距离下一赛事1小时以内时，每秒刷新一次
            ViewHandler.runOnMainDelayed(runnable,1000)
        }else{
            // At or past the deadline, the state is rebuilt at once.
            showState()
        }
    }

    public fun next(){
        if(null != match){
            // The view must be an Activity, because it is cast to one to build and start the
            // intent.
            var intent = Intent(mView as Activity, CompetitionActivity::class.java)
            intent.putExtra("matchId",match!!.matchId)
            intent.putExtra("title",match!!.matchName)
            (mView as Activity).startActivity(intent)
        }
    }

    //校验参赛资格后进入赛事匹配
    fun toCptMatch(lateJoin : Boolean = false){
        // Needs a loaded match and a computed status, and no request already running.
        if(work || null == match || null == statusMap){
            return
        }
        work = true
        var roundNumber = statusMap?.get("roundNumber")?:0
        var sceneNumber = statusMap?.get("sceneNumber")?:0
        mView?.showProgress()
        // Round and scene come from the last showState, so they match what the view shows.
        mode.check(matchId,roundNumber,sceneNumber,object : RequestCallBack.HttpCallBack{
            override fun failed(requestFailBean: RequestFailBean?) {
                work = false
                mView?.hideProgress()
                mView?.httpFailed(requestFailBean)
            }

            override fun success(parse: String?) {
                recent(lateJoin)
            }
        })
    }

    private fun recent(lateJoin: Boolean = false) {
        mode.recent(matchId,object : RequestCallBack.HttpCallBack{
            override fun failed(requestFailBean: RequestFailBean?) {
                work = false
                mView?.hideProgress()
                mView?.httpFailed(requestFailBean)
            }

            override fun success(parse: String) {
                mView?.hideProgress()
                work = false
                // The reply is read as ms until entry. 0 or less is an error code; -1 is accepted
                // only for late entry, and -1 without it, -2, or any other value shows a toast. Up
                // to intoTime seconds enters; more than that corrects the clock.
                var time = parse.toLong()
                if(time <= 0){
                    if(lateJoin && -1L == time){
                        // The current offset is stored with the match before the route into
                        // matching.
                        PKMatchHelper.getInstance().updateT(match!!.matchId, check)
                        LogWriter.getInstance().recordCptMatchTrace(
                            matchId,
                            type!!, "从赛事详情进入赛事匹配"
                        )

                        CptRouter.nextCptMatch(
                            (mView as Activity),
                            match!!.matchId,
                            sceneEndTime,
                            null,
                            type!!
                        )

                    }else{
                        mView?.showToast(
                            if(-1L == time){
                                "当前时间大于开始时间"
                            }else if(-2L == time){
                                "当前时间小于上一场结束时间"
                            }else{
                                "没有赛事生成资格"
                            }
                        )
                    }
                }else if(time <= intoTime*1000){
                    PKMatchHelper.getInstance().updateT(match!!.matchId, check)
                    LogWriter.getInstance().recordCptMatchTrace(
                        matchId,
                        type!!, "从赛事详情进入赛事匹配"
                    )
                    CptRouter.nextCptMatch(
                        (mView as Activity),
                        match!!.matchId,
                        sceneEndTime,
                        null,
                        type!!
                    )

                }else{
                    // Too early to enter. The server's time left gives its clock, delay - time, so
                    // the offset is corrected from it before the state is rebuilt.
                    check = delay - time - System.currentTimeMillis()
                    // Cancels the old loop before showState starts a new one with the corrected
                    // offset.
                    remove()
                    showState()
                }
            }
        })
    }

    public fun nextMatchRank(){
        if(null != match){
            // Uses the number of rounds and the last round's matchType.
            val round : PKRound = match!!.matchRoundResponseList[match!!.matchRoundResponseList.size - 1]
            CptRouter.nextMatchRank((mView as Activity),match!!.matchId,match!!.matchRoundResponseList.size,round.matchType!!)
        }
    }

    public fun onresume(){
        // Each resume fetches again, which also restarts the refresh loop from fresh data.
        getDatas()
    }

    public fun onpause(){
        // Cancels the pending refresh so no ticks run while paused; resume fetches again.
        remove()
    }

    public fun ondestroy(){
        remove()
    }

    private fun remove(){
        try {
            // Any exception is printed and not rethrown.
            ViewHandler.removeRunnable(runnable)
        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    fun showPoster() {
        // Works without a loaded match, passing null type and poster.
        val matchPosterResponse = MatchPosterResponse(matchId,match?.matchType,match?.matchPoster)
        mView?.showPoster(matchPosterResponse)
    }

    fun nextCommitmentLetter(activity: Activity) {
        if (match != null) {
            // Passes the round that the commitment belongs to.
            CptRouter.nextCommitmentLetter(
                activity,
                matchId,
                match?.commitmentInfo?.roundNumber!!
            )
        }
    }

    fun nextCommitmentLetter(activity: Activity,isShowSign: Boolean) {
        if (match != null) {
            // Same as the method above, but also passes isShowSign.
            CptRouter.nextCommitmentLetter(
                activity,matchId,match?.commitmentInfo?.roundNumber!!,isShowSign)
        }
    }
}
