/*
 * Drives a match detail screen. It fetches the match and stores the offset between the server's
 * clock and the device clock, saves the match and reads it back through PKMatchHelper. showState
 * then turns the round and scene state from MatchUtils.matchLogic into a status label, scene text
 * and next-scene text for the view, and schedules itself to run again on ViewHandler. The runnable
 * and check() form a countdown loop that remove() cancels before each refetch and on pause or
 * destroy. toCptMatch chains mode.check and mode.recent before routing into the competition, and
 * init must run first because every request reads matchId.
 */
package com.xh.abrustu.chinese.competition.presenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.google.gson.Gson
import com.xh.abrustu.chinese.competition.activity.CompetitionActivity
import com.xh.abrustu.chinese.competition.activity.IMatchDetailView
import com.xh.abrustu.chinese.competition.bean.MatchPosterResponse
import com.xh.abrustu.chinese.competition.helper.PKMatchHelper
import com.xh.abrustu.chinese.competition.model.MatchMode
import com.xh.abrustu.chinese.competition.utils.CptRouter
import com.xh.abrustu.chinese.competition.utils.MatchUtils
import com.xh.abrustu.chinese.pk.TdConfig
import com.xh.abrustu.locallog.LogWriter
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.http.RequestCallBack
import com.xh.common.http.RequestFailBean
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.TimeUtil
import com.xh.common.util.ViewHandler
import com.xh.xhcore.common.base.XhBasePresenter

import java.util.HashMap

class MatchDetailPresenter : XhBasePresenter<IMatchDetailView>() {
    private var mode: MatchMode = MatchMode()
    private var work = false
    /**
     * Set only in init. Calling getDatas or onresume before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var matchId: String
    private var match: PKMatch? = null
    private var statusMap: HashMap<String, Int>? = null
    /**
     * Server time minus device time at the last fetch; adding it to System.currentTimeMillis gives
     * server-side "now". Example: server nowTime 10,000 while the device reads 9,000 gives check =
     * 1,000.
     */
    private var check: Long =0
    /**
     * Server timestamp the countdown runs to, either a scene's start or its end; 0 once the match
     * has ended.
     */
    private var delay: Long =0
    private var type:Int? = TdConfig.PATTERN_INTEGRAL
    /**
     * Threshold for the runnable: while more than stop ms remain it only refreshes the countdown,
     * and at or below it showState runs again. With PREPARE (30 min), a scene 40 minutes away is
     * re-evaluated when 30 minutes remain.
     */
    private var stop :Long = 0//剩余时间大于该值时只通知刷新计时
    private var lateJoin = false
    /**
     * Multiplied by 1000 both for START and in recent(), so it is used as seconds.
     */
    private var intoTime = PaperDBManager.getIntoTimeBefore() //进入赛事的时间范围
    /**
     * Passed to CptRouter.nextCptMatch when entering; set only when entry opens (state 0 within
     * START, or state 5 with late join).
     */
    private var sceneEndTime = 0L  //晋级赛当前场次的结束时间
    private val START = intoTime * 1000 //进入赛场的时间范围的毫秒值
    private val PREPARE = 30 * 60 * 1000L //提前30分钟准备
    fun init(bundle: Bundle) {
        matchId = bundle.getString("matchId") ?: ""
        getDatas()
    }

    fun getDatas() {
        // Cancels any pending tick so a refetch never leaves two countdown loops running.
        remove()
        mView?.showProgress()
        mode.requestMatchInfo(matchId, object : RequestCallBack.HttpCallBack {
            override fun failed(requestFailBean: RequestFailBean?) {
                mView?.hideProgress()
                mView?.httpFailed(requestFailBean)
                // On failure a previously loaded match is redrawn with the old clock offset; with
                // nothing loaded the screen stays empty.
                match?.let { showState() }  //如果有信息就直接显示
            }

            override fun success(parse: String?) {
                mView?.hideProgress()
                match = Gson().fromJson(parse, PKMatch::class.java)
                // Computed from the parsed response before saving, so the offset reflects this
                // request's server time.
                check = match!!.nowTime - System.currentTimeMillis()
                PKMatchHelper.getInstance().savePKMatch(match)
                // From here on the presenter works with the copy read back from PKMatchHelper by
                // matchId, not the freshly parsed object.
                match = PKMatchHelper.getInstance().getMatch(matchId)
                mView?.setMatch(match!!,check)
                showState()
            }
        })

    }
    /**
     * roundNumber is 1-based. For roundNumber = 3 the view gets showAdvance(1, false), setIndex(2) and,
     * only if setIndex returns non-null, showAdvance(2, true).
     */
    private fun notifyView(roundNumber: Int) {
        if(roundNumber > 1)
            mView?.showAdvance(roundNumber - 2,false)
        if(roundNumber> 0) mView?.setIndex(roundNumber -1)?.run {
            mView?.showAdvance(roundNumber - 1,true)
        }

    }
    private fun showState() {
        match ?: return
        // Reset so that only the branches below that set stop keep a threshold; all other states
        // count down to 0.
        stop =0
        // Every comparison in this method is made in server time.
        val now = System.currentTimeMillis() + check    //结合时间差来处理当前的时间

        //判断比赛是否已经开始
       if(match!!.startTime <= now) mView?.showCompetition()
        //判断是否晋级或落选
        statusMap = MatchUtils.matchLogic(match!!,now)
        // Round and scene numbers are 1-based and are used as list indexes minus one.
        val rIndex = statusMap?.get("roundNumber") ?: 0
        val tIndex = statusMap?.get("sceneNumber") ?: 0
        notifyView(rIndex)



        var rank = "未参赛" //赛事状态
        var game: String      //赛事场次数
        var state: String? = null //状态描述
        // True only when a commitment is required, the user has not signed, and the commitment
        // belongs to the current round; the null checks come first so the && chain stops before a
        // null is read.
        val isCommitment = match!!.commitment != null && match!!.sign != null && match!!.commitmentInfo != null && match!!.commitment && !match!!.sign && match!!.getCommitmentInfo().getRoundNumber() == rIndex
        // State codes as used below: 0 waiting or entering, 1 promoted, 2 not promoted, 3 did not
        // take part, 4 gave up, 5 late entry, 6 ended.
        when (statusMap?.get("state") ?: 0) {
            0 -> {  //未进入赛端，直接到参赛进场时间，或者是下一轮在等待
               val round = match!!.matchRoundResponseList[rIndex - 1]
               val scene = round.matchSceneResponseList[tIndex - 1]
               // Three windows relative to the scene start. With intoTime 300 (START 5 min): 40
               // min away gives 未开始 with stop = PREPARE, 10 min away gives 即将开始 with stop = START,
               // and 3 min away, or already started, gives 进入参赛.
               if (scene.sceneStartTime > PREPARE + now){       //等待下一轮或下一场
                   rank = "未开始"
                   game = "第${getNumber(rIndex)}轮第${getNumber(tIndex)}场"
                   delay = scene.sceneStartTime
                   stop = PREPARE
               } else {
                   if(scene.sceneStartTime <= now + START) {
                       rank = "进入参赛"
                       game = "第${getNumber(rIndex)}轮第${getNumber(tIndex)}场"
                       lateJoin = false //刷新后重新判断
                       stop = 0
                       delay = scene.sceneStartTime
                       sceneEndTime = scene.sceneEndTime
                       type = round.matchType
                   } else{
                       rank = "即将开始"
                       game = "第${getNumber(rIndex)}轮第${getNumber(tIndex)}场"
                       delay = scene.sceneStartTime
                       stop = START
                   }
               }
            }
            1-> {     //已经晋级下一轮
                val round = match!!.matchRoundResponseList[rIndex - 1]
                val scene = round.matchSceneResponseList[tIndex - 1]
                rank = "已晋级"
                game = "第${getNumber(rIndex)}轮第${getNumber(tIndex)}场"
                delay = scene.sceneEndTime
                // Next-scene text after the current round and scene, or null after the last scene
                // of the last round.
                state = getPromoteEnd(rIndex, tIndex, match!!.matchRoundResponseList.size, round.matchSceneResponseList.size,  match!!)
            }
            2 -> {  //落选无法进入下一轮
                val round = match!!.matchRoundResponseList[rIndex - 1]
                val scene = round.matchSceneResponseList[tIndex - 1]
                rank = "未晋级"
                // The text uses the match's own status round and scene rather than matchLogic's
                // indexes.
                game = "第${getNumber(match!!.statusRoundNumber)}轮第${getNumber(match!!.statusSceneNumber)}场"
                delay = scene.sceneEndTime
                // A status round of 0 is treated as round 1, so the scene list lookup stays at
                // index 0.
                state = getPromoteEnd( if(0 == match!!.statusRoundNumber) 1 else match!!.statusRoundNumber, match!!.statusSceneNumber,  match!!.matchRoundResponseList.size, match!!.matchRoundResponseList[(if(0 == match!!.statusRoundNumber) 1 else match!!.statusRoundNumber) - 1].matchSceneResponseList.size, match!!)
            }
            // rank keeps its initial value 未参赛.
            3 -> {  //未参赛
                val scene = match!!.matchRoundResponseList[rIndex - 1].matchSceneResponseList[tIndex - 1]
                game = "第${getNumber(match!!.statusRoundNumber)}轮第${getNumber(match!!.statusSceneNumber)}场"
                delay = scene.sceneEndTime
            }
            4 -> {
                val scene = match!!.matchRoundResponseList[rIndex - 1].matchSceneResponseList[tIndex - 1]
                rank = "主动弃赛"      //主动放弃
                game = "第${getNumber(match!!.statusRoundNumber)}轮第${getNumber(match!!.statusSceneNumber)}场"
                delay = scene.sceneEndTime

            }
            5 -> {  //允许延迟进入下场擂台
                val round = match!!.matchRoundResponseList[rIndex - 1]
                val scene = round.matchSceneResponseList[tIndex - 1]
                delay = scene.sceneEndTime
                // Only rounds flagged isLateJoin open entry after the scene has started; otherwise
                // the scene is just shown as in progress.
                if (round.isLateJoin){
                    lateJoin = true
                    rank = "进入参赛"
                    game = "第${getNumber(rIndex)}轮第${getNumber(tIndex)}场"
                    stop = 0
                    sceneEndTime = scene.sceneEndTime
                    type = round.matchType
                }else {
                    rank = "进行中"
                    game = ""
                }
            }
            6 -> {  //比赛结束
                delay = 0
                rank = "比赛结束"
                game = ""
            }
            else -> {
                rank = ""
                game = ""
            }
        }
        var userRank: Int? = match!!.rank
        // Zero right answers in the not-promoted state show rank -1 instead of the server rank.
        if("未晋级" == rank && match!!.questionRightCount != null && match!!.questionRightCount == 0 ){ //答对题数为0时排名单独返回-1
            userRank = -1
        }

        mView?.refrehView(rank, game, state, userRank!!, isCommitment, match!!.matchPoster,lateJoin)
        // Nothing is scheduled once the match has ended or the target time has already passed in
        // server time.
        if("比赛结束" == rank || 0 >= delay - System.currentTimeMillis() - check) return  //比赛结束或已超过目标时间，就不需要刷新了
        // These labels wait once until the target; stop is 0 for them, so the runnable then goes
        // straight to showState. Other labels, including "" from the else branch, tick through
        // check().
        if("未参赛" == rank || "未晋级" == rank || "主动弃赛" == rank || "进行中" == rank || "已晋级" == rank ){    //这些状态直接等到目标时间再刷新
            val time = delay - System.currentTimeMillis() - check
            ViewHandler.runOnMainDelayed(runnable, time)
        }else{
            check()
        }

    }
    /**
     * Builds the text for the scene after (rNumber, sNumber): the next scene in the same round,
     * else the first scene of the next round that has scenes, else null.
     */
    private fun getPromoteEnd(rNumber: Int, sNumber: Int, rSize: Int, sSize: Int, match: PKMatch) : String? {
        //获取已晋级，或者未晋级的下次的比赛场次是几轮，几场
        var state: String? = null
        if(rNumber == rSize && sNumber == sSize){       //已经到达最后一轮的最后一场
            //比赛结束了
        }else if (sNumber == sSize){        //最后一场
            // rNumber is 1-based, so list[s] starting at s = rNumber is the next round, and index
            // holds its 1-based number. For rNumber 2 with round 3 empty and round 4 non-empty,
            // round becomes 4. If no later round has scenes, round stays 0 and null is returned.
            var index = rNumber
            var round = 0
            val list = match.matchRoundResponseList
            //筛选获取下一个有场次的赛事轮数
            for (s in rNumber until rSize){         //后面都没有场次时round为0
                index += 1
                // A null scene list counts as empty.
                val size = list[s].matchSceneResponseList?.isEmpty() ?: true
                if (!size && index > rNumber) {
                    round = index
                    break
                }
            }
            state = if (round == 0) null else "第${getNumber(round)}轮第一场"
        }else{
            // Example: rNumber 2, sNumber 1 with more scenes left gives "第二轮第二场".
            state = "第${getNumber(rNumber)}轮第${getNumber(sNumber + 1)}场"
        }
        return state
    }
    /**
     * Works from the match's status round, with 0 treated as the first round. If the status scene
     * is not that round's last, the next scene follows; otherwise the next round's first scene, or
     * null after the last round.
     */
    private fun getNoPromoteEnd(): String? {
        //获取未晋级的下一场次
        val list = match!!.matchRoundResponseList
        val round = if (0 == match!!.statusRoundNumber) {
            0
        } else {
            match!!.statusRoundNumber?.minus(1)
        }
        val scenes = list[round!!].matchSceneResponseList
        val statusRoundNumber = match!!.statusSceneNumber
        val canPromote = scenes.size != statusRoundNumber

        //未晋级的情况下，获取下一轮场次
        return if (canPromote) {
            "第${getNumber(match!!.statusRoundNumber)}轮第${getNumber(match!!.statusSceneNumber + 1)}场"
        } else {
            if (match!!.statusRoundNumber < match!!.matchRoundResponseList.size) {
                "第${getNumber(match!!.statusRoundNumber + 1)}轮第一场"
            } else {
                null
            }
        }
    }
    fun getNowTime(): String {
        // Remaining time to delay in server time, formatted by TimeUtil.
        return TimeUtil.getHourMinuSecond(delay - System.currentTimeMillis() - check)
    }
    private val runnable:Runnable = Runnable{
        if (delay - System.currentTimeMillis() - check > stop){     //剩余时间大于stop时只通知刷新并继续计时
            mView?.notifyRefresh()
            check()
        }else{
            // Once within the threshold the state is derived again, so for example 未开始 turns into
            // 即将开始 and the threshold changes.
            showState()
        }
    }
    private fun check(){
        val time = delay - System.currentTimeMillis() - check
        // Above an hour the next tick is aligned to whole hours. Example: 2 h 15 min left gives a
        // wait of 15 min, landing on exactly 2 h; exactly 3 h gives remainder 0 and a full-hour
        // wait.
        if (time > 60 * 60 * 1000){        //1小时以上则1小时更新一次
            val remainder = time % (60 * 60 * 1000)
            ViewHandler.runOnMainDelayed(runnable, if (0L != remainder) remainder else 60 * 60 * 1000L)
        }else if(time >0){
            // Within the last hour the countdown ticks every second; each tick comes back here
            // through the runnable while remaining > stop.
            ViewHandler.runOnMainDelayed(runnable, 1000)
        }else{
            // The target is already reached, so the state is re-derived at once; showState returns
            // without scheduling if it is still past.
            showState()
        }
        }

    fun next() {
        if (match != null){
            // The cast requires the attached view to be an Activity, otherwise it throws
            // ClassCastException.
            val intent = Intent(mView as Activity, CompetitionActivity::class.java)
            intent.putExtra("matchId", match!!.matchId)
            intent.putExtra("title", match!!.matchName)
            (mView as Activity).startActivity(intent)
        }
    }

    /**
    * 进入赛端，参赛
    * @param lateJoin 是否是能延时参赛的赛事
    * */
    fun toCptMatch(
        lateJoin: Boolean = false
    ) {
        // work blocks a second entry attempt while one is in flight. It is cleared on either
        // failure and on recent's success, but not on check's success.
        if (work || match == null || statusMap == null) return
        work = true
        // Uses the round and scene from the last showState, so the entry request matches what is
        // on screen.
        val roundNumber = statusMap!!["roundNumber"] ?: 0
        val sceneNumber = statusMap!!["sceneNumber"] ?: 0
        mView?.showProgress()
        mode.check(matchId, roundNumber, sceneNumber, object : RequestCallBack.HttpCallBack {
            override fun failed(requestFailBean: RequestFailBean?) {
                work = false
                mView?.hideProgress()
                mView?.httpFailed(requestFailBean)
            }

            override fun success(parse: String?) {
                // The progress indicator stays visible until recent finishes.
                recent(lateJoin)  //继续进一步判断当前的时间差
            }
        })
    }

    /**
    * 判断时间差
    * @param lateJoin 是否是能延时参赛的赛事
    * */
    private fun recent(lateJoin: Boolean = false) {
        mode.recent(matchId, object : RequestCallBack.HttpCallBack {
            override fun failed(requestFailBean: RequestFailBean?) {
                work = false
                mView?.hideProgress()
                mView?.httpFailed(requestFailBean)
            }

            override fun success(parse: String) {
                mView?.hideProgress()
                work = false
                val time = parse.toLong()
                // A positive value is read as milliseconds until the scene opens. Entry goes ahead
                // only within intoTime seconds, the same window as START in showState.
                if (time > 0 ){
                    if (time <= intoTime * 1000){      //还能继续进入
                        // The clock offset is stored for the match before the competition screen
                        // opens.
                        PKMatchHelper.getInstance().updateT(match!!.matchId,check)
                        LogWriter.getInstance().recordCptMatchTrace(matchId, type!!,"从赛事详情进入赛事匹配")
                        CptRouter.nextCptMatch(mView as Activity, match!!.matchId,sceneEndTime, null,type!!)
                    }else { //赛事还未开始
                        // The match has not opened yet, so check is corrected from the server's
                        // time left, delay - time being its clock, and the state is shown again.
                        check = delay - time - System.currentTimeMillis()
                        remove()
                        showState()
                    }
                }else{
                    // -1 means the start has passed, which only a late-join entry accepts. -2 and
                    // any other non-positive value only show a toast.
                    if (lateJoin && -1L == time){ //如果是允许延时参赛，则能进入
                        //进入参赛
                        PKMatchHelper.getInstance().updateT(match!!.matchId,check)
                        LogWriter.getInstance().recordCptMatchTrace(matchId, type!!,"从赛事详情进入赛事匹配")
                        CptRouter.nextCptMatch(mView as Activity, match!!.matchId,sceneEndTime, null,type!!)
                    }else{
                        mView?.showToast(
                        if(-1L == time) {
                            "当前时间大于开始时间"
                        } else if(-2L== time){
                            "当前时间小于上一场结束时间"
                        }else{
                            "没有赛事生成资格"
                        })
                    }
                }

            }
        })
    }

    /**
     * 查看排行榜或赛事成绩
     * */
    fun nextMatchRank(){
        if (match != null){
            // The ranking opens for the last round, passing the round count and that round's
            // matchType.
            val round = match!!.matchRoundResponseList[match!!.matchRoundResponseList.size - 1]
            CptRouter.nextMatchRank(mView as Activity, match!!.matchId, match!!.matchRoundResponseList.size, round.matchType)
        }
    }
    fun onresume(){             //刷新数据
        getDatas()
    }
    fun onpause(){
        remove()
    }
    fun ondestroy(){
        remove()
    }

    private fun remove() {
        try {
            // Exceptions from removing the runnable are printed and swallowed so pause, destroy
            // and refetch always continue.
            ViewHandler.removeRunnable(runnable)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * 点击分享
     * */
    fun showPoster() {
        // Without a loaded match, matchType and poster are passed as null.
        val response = MatchPosterResponse(matchId,match?.matchType,match?.matchPoster)
        mView?.showPoster(response)
    }

    /**
     * 点击参赛保证书
     * */
    fun nextCommitmentLetter(activity: Activity) {
        if (match != null)
        // Opens the letter for the round named in the match's commitment info.
        CptRouter.nextCommitmentLetter(activity, matchId, match?.commitmentInfo?.roundNumber!!)
    }

    /**
     * 点击参赛保证书，可选显示签到
     * */
    fun nextCommitmentLetter(activity: Activity, isShowSign: Boolean) {
        if (match != null)
            // Same as the one-argument form, with isShowSign passed through.
            CptRouter.nextCommitmentLetter(activity, matchId, match?.commitmentInfo?.roundNumber!!, isShowSign)
    }

    private fun getNumber(number:Int) : String{

        // 0 and 1 both give 一, and numbers above 10 give an empty string, so 第${...}轮 then reads
        // 第轮.
        when(number){
            0,1 -> return "一"
            2 -> return "二"
            3-> return "三"
            4-> return "四"
            5-> return "五"
            6-> return "六"
            7-> return "七"
            8-> return "八"
            9-> return "九"
            10-> return "十"
            else -> return ""
        }
    }
    

    /**
     * Property form of getNowTime() for the detail page: the time left until the scene the page
     * counts down to. Its JVM getter gets another name so that it does not clash with getNowTime().
     */
    @get:JvmName("nowTimeText")
    val nowTime: String
        get() = getNowTime()
}
