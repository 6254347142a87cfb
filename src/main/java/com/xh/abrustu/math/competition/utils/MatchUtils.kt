/*
 * Works out where a PK match stands at a given time and reports it as a map with the keys state,
 * roundNumber and sceneNumber, after loading the match row by matchId through the greenDAO table.
 * matchLogic first lets isMatchEnd settle matches that are over or have no rounds. It then walks
 * rounds and their scenes from the stored status position, tracking the promotion shift in
 * nowRound, s and the offset t. The first scene not yet over goes to sceneState, which branches on
 * promotionStatus and position into sceneStart, isNotNow or setNotDoMap. setNotDoMap writes back
 * into the passed PKMatch, so callers see changed status fields on that same object.
 */
package com.xh.abrustu.math.competition.utils

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.greendao.PKMatchDao
import com.xh.common.db.DBUtil
import com.xh.common.db.questionBean.PKRound
import com.xh.common.db.questionBean.PKScene
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.Utils
import java.util.HashMap

/**
 * Holds no per-match state; intoTime, START and PREPARE are set once, when the object is first
 * accessed.
 */
object MatchUtils {

    private var intoTime: Long
    private var START: Long
    /**
     * 30 * 60 * 1000 evaluates to 1,800,000.
     */
    private var PREPARE = 30 * 60 * 1000

    init {
        // Runs once on first access to MatchUtils; START is intoTime multiplied by 1000.
        intoTime = PaperDBManager.getIntoTimeBefore()
        START = intoTime * 1000
    }

    /**
     * 获取比赛相关数据
     */
    fun getMatchFromDb(matchId: String?): PKMatch? {
        // A null or empty id returns before any database query is made.
        if (matchId == null || matchId.isEmpty()) {
            return null
        }
        val pkMatchTable = DBUtil.getPkMatchTable()
        // Only the first row of the result is returned; further rows with the same matchId are
        // ignored, and an empty or null list falls through to null.
        pkMatchTable.queryBuilder()
            .where(PKMatchDao.Properties.MatchId.eq(matchId))
            .list()?.apply {
                if (isNotEmpty()) {
                    return this[0]
                }
            }
        return null
    }

    /**
     * 比赛逻辑处理
     */
    fun matchLogic(match: PKMatch, now: Long): HashMap<String, Int> {
        val rounds = match.matchRoundResponseList
        // isEnd is either empty or already carries state 6; the empty map is reused as the result
        // once the loop runs out.
        val isEnd = isMatchEnd(match, rounds, now)
        if (isEnd.containsKey("state")) {
            return isEnd
        }
        val roundsSize = rounds.size

        //匹配当前进行的轮次
        var nowRound: Int = if (match.statusRoundNumber == 0) 1 else match.statusRoundNumber

        //定义一个是否晋级的flag【因为晋级和没晋级只需要加一次，不能反复加】
        var modify = false
        //首先计算正常进行到第几轮 这个取决于比赛是否有过晋级和未晋级的情况
        var t = 0
        // Rounds are 1-based, hence index i - 1; a nowRound above roundsSize leaves the loop
        // empty, and the match is reported as ended.
        for (i in nowRound..roundsSize) {
            val actualRound: PKRound = rounds[i - 1]
            val matchSceneResponseList :List<PKScene>? = actualRound.matchSceneResponseList
            // A round without scenes moves both nowRound and the offset t forward by one.
            if (Utils.isListEmpty(matchSceneResponseList)){
                nowRound += 1
                t += 1
                continue
            }
            //判断某一轮是否结束
            if (actualRound.endTime!! <= now) {
                // modify limits the promotion step to the first ended round; with promotionStatus
                // 1 and rounds 1 and 2 both over, nowRound and t each grow by 1 only once.
                if (!modify) {
                    val promotionStatus: Int? = match.promotionStatus

                    nowRound += addNumber(match)

                    if (promotionStatus == 1) {
                        t += 1
                        modify = true
                    }
                }
            } else {
                //当前应该进行的场次
                var s = getNowScene(actualRound)
                //查看是否开始 [再获取当前场次]
                val scenes: List<PKScene> = matchSceneResponseList!!
                // Scenes are also 1-based, starting at the round's stored nowScene.
                for (j in s..scenes.size) {
                    val actualScene: PKScene = scenes[j - 1]
                    if (actualScene.sceneEndTime!! > now) {
                        return sceneState(
                            match,
                            i,
                            j,
                            nowRound,
                            s,
                            actualScene.sceneStartTime!! <= now,
                            t,
                            modify
                        )
                    }
                    // s advances with j only while promotionStatus is 1, so for other statuses
                    // later scenes no longer equal nowScene, and sceneState returns state 3.
                    s += addNumber(match)
                }
                //如果没找到，当前进入下一轮
                nowRound += 1
            }
        }
        // roundNumber and sceneNumber both receive the round count here.
        isEnd["state"] = 6//代表结束
        isEnd["roundNumber"] = match.matchRoundResponseList.size
        isEnd["sceneNumber"] = match.matchRoundResponseList.size
        return isEnd
    }

    /**
     * 获取比赛结束时间
     */
    private fun getMatchEnd(match: PKMatch): Long {
        // actualEndTime wins when set; otherwise the planned endTime must be non-null.
        return if (match.actualEndTime != null) match.actualEndTime!! else match.endTime!!
    }

    /**
     * 判断比赛是否结束
     */
    private fun isMatchEnd(
        match: PKMatch,
        rounds: List<PKRound>,
        now: Long
    ): HashMap<String, Int> {
        val map = HashMap<String, Int>()
        // Both end cases give state 6 with the round count in roundNumber and sceneNumber; any
        // other case returns an empty map, which matchLogic reads as not ended.
        if (getMatchEnd(match) <= now) {
            map["state"] = 6
            map["roundNumber"] = match.matchRoundResponseList?.size ?: 0
            map["sceneNumber"] = match.matchRoundResponseList?.size ?: 0
            return map
        }
        if (Utils.isListEmpty(rounds)) { //没有轮次
            map["state"] = 6
            map["roundNumber"] = match.matchRoundResponseList?.size ?: 0
            map["sceneNumber"] = match.matchRoundResponseList?.size ?: 0
            return map
        }
        return map
    }

    /**
     * 获取当前轮次
     */
    private fun getNowRound(match: PKMatch): Int {
        return if (match.nowRound == 0) 1 else match.nowRound
    }

    /**
     * 获取当前场次
     */
    private fun getNowScene(actualRound: PKRound): Int {
        // A stored 0 is read as scene 1, so the scene loop never indexes below 0.
        return if (actualRound.nowScene == 0) 1 else actualRound.nowScene
    }

    /**
     * 晋级时返回1，否则返回0
     * */
    private fun addNumber(match: PKMatch): Int {
        return if (match.promotionStatus == 1) 1 else 0
    }

    /**
     * 场次已开始时计算状态：晋级返回晋级状态，5 表示进行中，否则标记为未作答
     * */
    private fun sceneStart(
        sceneNumber: Int,
        nowScene: Int,
        match: PKMatch,
        t: Int,
        roundNumber: Int,
        modify: Boolean
    ): HashMap<String, Int> {
        val map = HashMap<String, Int>()
        //假如晋级了
        if (isPromote(sceneNumber, nowScene, match, if (modify) t - 1 else t, roundNumber)) {
            // promotionStatus is 1 here, because isPromote requires it.
            map["state"] = match.promotionStatus!!
            map["roundNumber"] = roundNumber
            map["sceneNumber"] = sceneNumber
            return map
        }
        //当前正在进行的场次
        if (isDoing(sceneNumber, nowScene, match, t, roundNumber)) {
            map["state"] = 5
        } else {
            //没答题的场次，修改promotionStatus为3
            return setNotDoMap(roundNumber, sceneNumber, match)
        }
        map["roundNumber"] = roundNumber
        map["sceneNumber"] = sceneNumber
        return map
    }

    /**
     * Chooses the state for the first unfinished scene: statuses 2, 3 and 4 are echoed back, a
     * scene at the computed current position is judged by whether it has started, and any other
     * scene is marked not answered through setNotDoMap.
     */
    private fun sceneState(
        match: PKMatch,
        roundNumber: Int,
        sceneNumber: Int,
        nowRound: Int,
        nowScene: Int,
        start: Boolean,
        t: Int,
        modify: Boolean
    ): HashMap<String, Int> {
        val map = HashMap<String, Int>()

        //promotionStatus为2、3、4时直接返回
        if (match.promotionStatus == 2 || match.promotionStatus == 3 || match.promotionStatus == 4) {
            map["state"] = match.promotionStatus!!
            map["roundNumber"] = roundNumber
            map["sceneNumber"] = sceneNumber
            return map
        }

        //获取当前应该进行的轮&场
        if (nowRound == roundNumber && nowScene == sceneNumber) {
            if (start) {
                return sceneStart(sceneNumber, nowScene, match, t, roundNumber, modify)
            } else {
                //超出当前可进行的场次，则标记为未作答
                if (isNotNow(match, roundNumber, t, nowScene)) {
                    return setNotDoMap(roundNumber, sceneNumber, match)
                } else {
                    map["state"] = 0
                }
            }
        } else {
            //不是当前场次，则标记为未作答
            return setNotDoMap(roundNumber, sceneNumber, match)
        }
        map["roundNumber"] = roundNumber
        map["sceneNumber"] = sceneNumber
        return map
    }

    /**
     * 海选场次返回
     */
    private fun getSeaElectionSceneState(
        match: PKMatch,
        roundNumber: Int,
        sceneNumber: Int
    ): HashMap<String, Int> {
        val map = HashMap<String, Int>()
        map["roundNumber"] = roundNumber
        map["sceneNumber"] = sceneNumber
        val startTime: Long = match.startTime!!
        val endTime: Long? = match.endTime
        val nowTime = match.nowTime!!
        // Example: startTime 100, endTime 200 and nowTime 150 give 5; nowTime 200 gives 6.
        map["state"] = if (nowTime < startTime) 0 else if (nowTime < endTime!!) 5 else 6
        return map
    }


    //是否晋级
    private fun isPromote(
        sceneNumber: Int,
        nowScene: Int,
        match: PKMatch,
        t: Int,
        roundNumber: Int
    ): Boolean {
        // Uses the same 0→1 default as matchLogic, so round positions line up with nowRound + t.
        val nowRound: Int? = if (match.statusRoundNumber == 0) 1 else match.statusRoundNumber

        val promotionStatus = match.promotionStatus

        val nowSceneForCurrent = match.statusSceneNumber

        // All four checks must hold: the scene position, the shifted round, promotion status 1 and
        // a stored statusSceneNumber equal to the scene.
        return sceneNumber == nowScene && nowRound!! + t == roundNumber && promotionStatus == 1 && nowSceneForCurrent == sceneNumber
    }

    //是否正在进行
    private fun isDoing(
        sceneNumber: Int,
        nowScene: Int,
        match: PKMatch,
        t: Int,
        roundNumber: Int
    ): Boolean {
        val nowRound: Int? = if (match.statusRoundNumber == 0) 1 else match.statusRoundNumber
        return if (sceneNumber == nowScene && nowRound!! + t == roundNumber) {
            // && binds tighter than ||, so otherwise the result is status 0, or a late-join round
            // with status null or 1.
            if (match.promotionStatus != null && 5 == match.promotionStatus) {
                true
            } else match.promotionStatus == 0 || match.promotionStatus == null && match.matchRoundResponseList[roundNumber - 1].isLateJoin ||
                match.promotionStatus == 1 && match.matchRoundResponseList[roundNumber - 1].isLateJoin
        } else {
            false
        }
    }

    //是否超出当前可进行的场次
    private fun isNotNow(match: PKMatch, roundNumber: Int, t: Int, nowScene: Int): Boolean {
        // Any status that is set and differs from 1 counts as beyond the current scene.
        if (match.promotionStatus != null && match.promotionStatus != 1) {
            return true
        }
        // Uses statusRoundNumber as stored, without the 0→1 default that isPromote and isDoing
        // apply.
        return roundNumber > match.statusRoundNumber!! + t + 1 || (roundNumber == match.statusRoundNumber!! + t + 1 && nowScene > 1)
    }

    private fun setNotDoMap(roundNumber: Int, sceneNumber: Int, match: PKMatch): HashMap<String, Int> {
        val map = HashMap<String, Int>()
        val status = 3
        map["state"] = status
        map["roundNumber"] = roundNumber
        map["sceneNumber"] = sceneNumber
        // With no status yet, the stored position resets to round 1 scene 1; otherwise it moves to
        // the scene being reported.
        if (match.promotionStatus == null) {
            match.statusRoundNumber = 1
            match.statusSceneNumber = 1
        } else {
            match.statusRoundNumber = roundNumber
            match.statusSceneNumber = sceneNumber
        }
        // Writes status 3 into the match object itself, so later checks on the same match take the
        // 2/3/4 early return in sceneState.
        match.promotionStatus = status
        return map
    }

}
