/*
 * Works out, on the device, what stage a player has reached in a PK match made of rounds and
 * scenes. It uses the stored match record, the time windows of its rounds and scenes, and the
 * player's recorded promotion status. matchLogic is the entry point: it checks whether the whole
 * match is over, then walks rounds from the player's status round. As it goes it moves a running
 * round and scene position past ended rounds and scenes, and stops at the first scene whose end
 * time is still ahead. sceneState, sceneStart and the isPromote, isDoing and isNotNow checks then
 * choose the state code, returned in a map under "state", "roundNumber" and "sceneNumber". Paths
 * through setNotDoMap write back into the PKMatch passed in.
 */
package com.xh.abrustu.englishword.competition.utils

import com.xh.abrustu.greendao.PKMatchDao
import com.xh.common.db.DBUtil
import com.xh.common.db.questionBean.PKRound
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.Utils

/**
 * 比赛状态本地计算
 */

object MatchUtils {
    private var intoTime: Long
    private var START: Long
    private var PREPARE: Int

    init {
        // Read once, when the object is first used; START is this value multiplied by 1000.
        intoTime = PaperDBManager.getIntoTimeBefore()
        START = intoTime * 1000
        // Evaluates to 1,800,000.
        PREPARE = 30 * 60 * 1000
    }

    /**
     * Returns null for a null or empty id, and also when no row matches; with several matching
     * rows the first one in the query result is used.
     */
    fun getMatchFromDb(matchId: String?): PKMatch? {
        if (matchId == null || matchId.isEmpty())
            return null
        val matches =
            DBUtil.getPkMatchTable().queryBuilder().where(PKMatchDao.Properties.MatchId.eq(matchId)).list()
        if (matches != null && matches.isNotEmpty())
            return matches[0]
        return null
    }

    /**
     * now is compared directly with the round and scene start and end times, so it must use the
     * same units as those fields.
     */
    fun matchLogic(match: PKMatch, now: Long): HashMap<String, Int> {
        val responses = match.getMatchRoundResponseList()
        //获取比赛结束算状态
        val state = isMatchEnd(match, responses, now)
        // isMatchEnd fills the map only when the match is over, so an empty map means the walk
        // below is needed. The same map is reused for the final result.
        if (state.containsKey("state"))
            return state
        val num = responses.size
        // A stored status round of 0 is treated as round 1, so the walk starts from the first
        // round.
        val getStatusRound =
            if (0 == (match.statusRoundNumber)) 1 else match.statusRoundNumber!!
        //当前所在轮次
        var nowRound = getStatusRound
        //跳过的轮次带来的偏移
        var notAdd = 0
        var modify = false
        for (p in getStatusRound..num) {                //轮数
            val round = responses.get(p - 1)
            val sceneRelations =
                round.getMatchSceneResponseList()
            //skip
            if (Utils.isListEmpty(sceneRelations)) {
                // A round with no scenes is stepped over. It still advances the running round and
                // adds 1 to the offset later passed to sceneState as status.
                nowRound++
                notAdd++
                continue
            }
            //已经结束了，直接向下
            if (round.getEndTime() <= now) {
                // Only the first ended round seen while promoted moves the position on. For
                // example, statusRoundNumber 2 with promotionStatus 1 and round 2 ended gives
                // nowRound 3, notAdd 1 and modify true.
                if (!modify) {
                    nowRound += addNumber(match)
                    if (match.promotionStatus != null && 1 == match.promotionStatus) {
                        notAdd++
                        //如果在下一场则不能在提升
                        modify = true
                    }
                }
                continue
            } else {
                // A stored current scene of 0 counts as scene 1; earlier scenes of this round are
                // not checked.
                val firstScene = getNowScene(round)
                val end = sceneRelations.size
                var sceneTimes = firstScene
                for (t in firstScene..end) {
                    val scene = sceneRelations.get(t - 1)
                    //场次时间还未到，跳出
                    if (scene.getSceneEndTime() > now) {
                        // The first scene that has not ended decides the state; tag tells whether
                        // it has already begun.
                        val tag = scene.getSceneStartTime() <= now
                        //到这里可以直接判断了
                        return sceneState(
                            match, p, t, nowRound, sceneTimes, tag, notAdd, modify
                        )
                    } else {
                        // Each ended scene moves the running scene on only while the player is
                        // promoted.
                        sceneTimes += addNumber(match)
                    }
                }
                // Every scene of this round has ended, so the next round is tried.
                nowRound++
            }
        }
        // Reached when no round from the status round onward has a pending scene; both numbers are
        // set to the round count.
        state["state"] = 6
        state["roundNumber"] = match.getMatchRoundResponseList()!!.size
        state["sceneNumber"] = match.getMatchRoundResponseList()!!.size
        return state
    }

    /**
     * The actual end time, when present, takes precedence over the scheduled end time.
     */
    private fun getMatchEnd(match: PKMatch): Long {
        val matchEnd: Long
        if (null != match.getActualEndTime()) matchEnd = match.getActualEndTime() else matchEnd =
            match.getEndTime()
        return matchEnd
    }

    /**
     * Returns a map holding state 6 if the match has ended or has no rounds; otherwise the map is
     * empty.
     */
    private fun isMatchEnd(
        match: PKMatch, rounds: List<PKRound>, now: Long
    ): HashMap<String, Int> {
        val map = HashMap<String, Int>()

        if (this.getMatchEnd(match) <= now) {
            map["state"] = 6
            map["roundNumber"] = match.getMatchRoundResponseList()?.size ?: 0
            map["sceneNumber"] = match.getMatchRoundResponseList()?.size ?: 0
            return map
        }
        if (Utils.isListEmpty(rounds)) {
            map["state"] = 6
            map["roundNumber"] = match.getMatchRoundResponseList()?.size ?: 0
            map["sceneNumber"] = match.getMatchRoundResponseList()?.size ?: 0
            return map
        }
        return map
    }

    private fun getNowRound(match: PKMatch): Int {
        return if (0 == (match.getNowRound())) 1 else match.getNowRound()!!
    }

    private fun getNowScene(actualRound: PKRound): Int {
        return if (0 == (actualRound.getNowScene())) 1 else actualRound.getNowScene()!!
    }

    /**
     * With modify set, status is lowered by 1 for the promotion check only, while isDoing gets the
     * full value. For example, status 1 gives tempStatus 0, so a player with status round 2 counts
     * as promoted only in round 2 but as taking part in round 3.
     */
    private fun sceneStart(
        sceneNumber: Int,
        nowScene: Int,
        match: PKMatch,
        status: Int,
        roundNumber: Int,
        modify: Boolean
    ): HashMap<String, Int> {
        val tempMap = HashMap<String, Int>()
        val tempStatus = if (modify) status - 1 else status
        if (isPromote(sceneNumber, nowScene, match, tempStatus, roundNumber)) {   //已晋级到当前场次
            // The stored promotion status, which isPromote has just required to be 1, becomes the
            // returned state.
            tempMap["state"] = match.promotionStatus
            tempMap["roundNumber"] = roundNumber
            tempMap["sceneNumber"] = sceneNumber
            return tempMap
        } else if (isDoing(sceneNumber, nowScene, match, status, roundNumber)) {  //此时正在考试，扔个当前状态给他，让他去判别迟到和考试中
            tempMap["state"] = 5
            tempMap["roundNumber"] = roundNumber
            tempMap["sceneNumber"] = sceneNumber
            return tempMap;
        } else {   //未晋级
            return setNotDoMap(roundNumber, sceneNumber, match)
        }
    }


    private fun sceneState(
        match: PKMatch,
        roundNumber: Int,
        sceneNumber: Int,
        nowRound: Int,
        nowScene: Int,
        start: Boolean,
        status: Int,
        modify: Boolean
    ): HashMap<String, Int> {
        val tempMap = HashMap<String, Int>()
        //0:备赛 1:晋级 2:未晋级 3:未晋级，正在参加 4:未晋级，比赛结束 5:正在参加 6 比赛结束
        if (2 == (match.promotionStatus) || 3 == (match.promotionStatus) || 4 == (match.promotionStatus)) {
            // A player whose status is already 2, 3 or 4 keeps it, whatever the timing.
            tempMap["state"] = match.promotionStatus
            tempMap["roundNumber"] = roundNumber
            tempMap["sceneNumber"] = sceneNumber
            return tempMap;
        }
        // Only the scene reached by the running position can give an active or waiting state. Any
        // other scene falls to setNotDoMap.
        if (nowRound == roundNumber && nowScene == sceneNumber) {
            if (start) {
                return sceneStart(sceneNumber, nowScene, match, status, roundNumber, modify)
            } else {    //已经是当前场次，时间没到
                // When the scene has not started yet, state 0 is returned only if the player is
                // promoted or has no status and the scene is no further ahead than the next
                // expected round.
                if (isNotNow(match, roundNumber, status, nowScene)) {
                    return setNotDoMap(roundNumber, sceneNumber, match)
                }
                tempMap["state"] = 0
                tempMap["roundNumber"] = roundNumber
                tempMap["sceneNumber"] = sceneNumber
                return tempMap;
            }
        } else {
            return setNotDoMap(roundNumber, sceneNumber, match)
        }
    }

    /**
     * The state here comes from the match's own start, end and now times, not from round or scene
     * windows.
     */
    private fun getSeaElectionSceneState(
        match: PKMatch,
        roundNumber: Int,
        sceneNumber: Int
    ): HashMap<String, Int> {
        val tempMap = HashMap<String, Int>()
        tempMap["roundNumber"] = roundNumber
        tempMap["sceneNumber"] = sceneNumber
        //0:未开始 5：比赛开始未结束 6：比赛结束
        val startTime = match.startTime.toLong()
        val endTime = match.endTime.toLong()
        val nowTime = match.nowTime.toLong()
        val value =
            if (nowTime < startTime) 0 else if (nowTime < endTime) 5 else 6
        tempMap["state"] = value
        return tempMap
    }

    private fun isPromote(
        sceneNumber: Int,
        nowScene: Int,
        match: PKMatch,
        status: Int,
        roundNumber: Int
    ): Boolean {
        // A status round of 0 is read as 1, as in matchLogic.
        val statusRoundNumber = if (null == (match.statusRoundNumber) || 0 != (match.statusRoundNumber)) match.statusRoundNumber else 1
        val promotionStatus = match.promotionStatus
        val statusSceneNumber = match.statusSceneNumber   //晋级到的轮和场次
        // The player must be promoted, and their promoted round plus the offset must equal this
        // round, with the promoted scene matching too.
        return sceneNumber == nowScene && statusRoundNumber!! + status == roundNumber && promotionStatus != null && 1 == promotionStatus
                && statusSceneNumber != null && statusSceneNumber == sceneNumber
    }

    private fun isDoing(
        sceneNumber: Int,
        nowScene: Int,
        match: PKMatch,
        status: Int,
        roundNumber: Int
    ): Boolean {
        val statusRoundNumber = if (null == (match.statusRoundNumber) || 0 != (match.statusRoundNumber))
            match.statusRoundNumber else 1
        // The player is taking part if status is 0 or 5. Otherwise they must have no status or be
        // promoted, and the round must allow late joining.
        return sceneNumber == nowScene && statusRoundNumber!! + status == roundNumber
                && (5 == match.promotionStatus || 0 == match.promotionStatus
                || (null == match.promotionStatus && match.matchRoundResponseList.get(roundNumber - 1).isLateJoin)
                || (1 == match.promotionStatus && match.matchRoundResponseList.get(
            roundNumber - 1
        ).isLateJoin))
    }


    private fun isNotNow(
        match: PKMatch,
        roundNumber: Int,
        status: Int,
        nowScene: Int
    ): Boolean {
        // True when the promotion status is neither null nor 1, or when the round is more than one
        // round past the status round plus offset. It is also true for exactly one round past when
        // the scene is beyond the first.
        return !(null == match.promotionStatus || 1 == match.promotionStatus)
                || (roundNumber > match.statusRoundNumber + status + 1
                || (roundNumber == match.statusRoundNumber + status + 1 && nowScene > 1))
    }


    private fun setNotDoMap(
        roundNumber: Int,
        sceneNumber: Int, match: PKMatch
    ): HashMap<String, Int> {
        val tempMap = HashMap<String, Int>()
        tempMap["state"] = 3
        tempMap["roundNumber"] = roundNumber
        tempMap["sceneNumber"] = sceneNumber//错过当前场次，照常显示未晋级
        // With no status yet, the stored position is reset to round 1, scene 1; otherwise it moves
        // to the scene being judged.
        if (null == match.promotionStatus) {
            match.statusRoundNumber = 1
            match.statusSceneNumber = 1
        } else {
            match.statusRoundNumber = roundNumber
            match.statusSceneNumber = sceneNumber
        }
        // Status 3 is written into the match object, so later checks on the same object return 3
        // straight away through sceneState.
        match.promotionStatus = 3
        return tempMap
    }

    /**
     * 已晋级时返回1，否则返回0
     */
    private fun addNumber(match: PKMatch): Int {
        // The result is 1 only when promotionStatus is exactly 1; null or any other value gives 0.
        return if (null == match.promotionStatus || 1 != match.promotionStatus) 0 else 1
    }


}
