/*
 * Works out a player's state in a PK match from the stored round and scene times. matchLogic walks
 * the rounds from the recorded status round, counting the ones that have finished. It passes the
 * first scene still running to sceneState, which picks a state through sceneStart, isPromote,
 * isDoing and isNotNow. Each result is a map with the keys state, roundNumber and sceneNumber: 6
 * means ended, 5 in progress, 0 not started, 3 not answered, and other values repeat
 * promotionStatus. setNotDoMap writes the status round, status scene and promotionStatus back onto
 * the PKMatch it is given, so callers see that object changed.
 */
package com.xh.abrustu.physics.competition.utils

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.greendao.PKMatchDao
import com.xh.common.db.DBUtil
import com.xh.common.db.questionBean.PKRound
import com.xh.common.db.questionBean.PKScene
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.Utils

object MatchUtils {
    private var intoTime = PaperDBManager.getIntoTimeBefore() //秒
    /**
     * Converts the seconds read from PaperDBManager at object initialisation to milliseconds, for
     * example 60 s gives 60000.
     */
    private var START = intoTime * 1000//毫秒
    /**
     * 1000 * 60 * 30 = 1,800,000 ms.
     */
    private var PREPARE = 1000 * 60 * 30//30分钟

    /**
     * Returns the first row whose MatchId matches, in list order, or null when the id is null or
     * empty or no row matches.
     */
    fun getMatchFromDb(matchId: String?): PKMatch? {
        if (null == matchId || matchId.isEmpty())
            return null
        return DBUtil.getPkMatchTable().queryBuilder().where(PKMatchDao.Properties.MatchId.eq(matchId)).list()
            .run {
                if (isNullOrEmpty()) {
                    null
                } else {
                    get(0)
                }
            }
    }

    /**
     * Example: statusRoundNumber is 0, round 1 has ended and promotionStatus is 1, so nowRound and
     * statusRound both become 1 more. In round 2 scene 1 has ended and scene 2 has not, so
     * sceneState receives round 2, scene 2, nowRound 2 and statusScene 2.
     */
    fun matchLogic(match: PKMatch, now: Long): HashMap<String, Int> {
        val matchRoundResponseList = match.matchRoundResponseList
        val map = isMatchEnd(match, matchRoundResponseList, now)
        if (map.containsKey("state")) {
            return map
        }
        val round = matchRoundResponseList.size
        // A statusRoundNumber of 0 is treated as round 1.
        var nowRound: Int = if (match.statusRoundNumber == 0) 1 else match.statusRoundNumber
        var isPromote = false
        // Counts rounds that were skipped or passed. isPromote and isDoing add it to
        // statusRoundNumber to get the round the player is expected to be in.
        var statusRound = 0 //修正轮次
        var actualScene: Int
        // The range is fixed when the loop starts. Changing nowRound inside the loop does not
        // change the number of iterations; it only tracks the expected round that sceneState
        // compares with i.
        for (i in nowRound..round) {
            val circle = matchRoundResponseList[i - 1]
            val list = circle.matchSceneResponseList
            if (Utils.isListEmpty(list)) {
                nowRound += 1
                statusRound += 1
            } else {
                if (circle.endTime!! <= now) {
                    // isPromote ensures an ended round advances nowRound at most once, and only
                    // while promotionStatus is 1.
                    if (!isPromote) {
                        nowRound += addNumber(match)
                        if (match.promotionStatus == 1) {
                            statusRound += 1
                            isPromote = true
                        }
                    }
                } else {
                    actualScene = getNowScene(circle)
                    val scene = list.size
                    var statusScene = actualScene
                    // Returns at the first scene that has not ended. Scenes that have already
                    // ended move statusScene forward only when promotionStatus is 1.
                    for (j in actualScene..scene) {
                        val sceneBean = list[j - 1]
                        if (sceneBean.sceneEndTime!! > now) {
                            return sceneState(
                                match,
                                i,
                                j,
                                nowRound,
                                statusScene,
                                sceneBean.sceneStartTime!! <= now,
                                statusRound,
                                isPromote
                            )
                        } else {
                            statusScene += addNumber(match)
                        }
                    }
                    // Every scene has ended although the round's endTime is still ahead, so the
                    // expected round moves on.
                    nowRound += 1
                }
            }

            // No live scene was found up to the last round, so the match counts as ended for this
            // player.
            if (i == round) {
                map["state"] = 6
                map["roundNumber"] = match.matchRoundResponseList.size
                map["sceneNumber"] = match.matchRoundResponseList.size
                return map
            }
        }
        map["state"] = 6
        map["roundNumber"] = match.matchRoundResponseList.size
        map["sceneNumber"] = match.matchRoundResponseList.size

        return map
    }

    /**
     * actualEndTime, when set, takes precedence over the planned endTime.
     */
    private fun getMatchEnd(match: PKMatch) =
        match.actualEndTime.takeIf { null != it } ?: match.endTime

    private fun isMatchEnd(
        match: PKMatch,
        rounds: List<PKRound>,
        now: Long
    ): HashMap<String, Int> {
        // An empty map tells matchLogic to keep evaluating; any map holding state ends the
        // evaluation.
        val map: HashMap<String, Int> = HashMap()
        if (getMatchEnd(match) <= now) {             //判断1：当前时间已经超过了比赛结束时间
            map["state"] = 6
            map["roundNumber"] = match.matchRoundResponseList?.size ?: 0
            map["sceneNumber"] = match.matchRoundResponseList?.size ?: 0
            return map
        } else if (Utils.isListEmpty(rounds)) {      //判断2：轮次为空
            map["state"] = 6
            map["roundNumber"] = match.matchRoundResponseList?.size ?: 0
            map["sceneNumber"] = match.matchRoundResponseList?.size ?: 0
            return map
        } else {                                     //返回初始的map实体
            return map
        }
    }

    private fun getNowRound(match: PKMatch): Int {
        return if (match.nowRound == 0) 1 else match.nowRound
    }

    private fun getNowScene(actualRound: PKRound): Int {
        return if (actualRound.nowScene == 0) 1 else actualRound.nowScene
    }

    private fun sceneStart(
        sceneNumber: Int,
        statusScene: Int,
        match: PKMatch,
        statusRound: Int,
        round: Int,
        isSceneStart: Boolean
    ): HashMap<String, Int> {
        val map: HashMap<String, Int> = HashMap()
        // isSceneStart receives matchLogic's isPromote flag. When that flag is set, the
        // statusRound increment from the ended round is undone for the promotion check only.
        val modifyRound = if (isSceneStart) statusRound.minus(1) else statusRound
        // Example: statusRoundNumber 1 with statusRound 1 reduced to 0 matches round 1, so the
        // state becomes promotionStatus, which is 1.
        if (isPromote(sceneNumber, statusScene, match, modifyRound, round)) {
            val state =
                match.promotionStatus!!
            map["state"] = state
            map["roundNumber"] = round
            map["sceneNumber"] = sceneNumber
            return map
        } else if (isDoing(sceneNumber, statusScene, match, statusRound, round)) {
            map["state"] = 5
            map["roundNumber"] = round
            map["sceneNumber"] = sceneNumber
            return map
        } else {
            return setNotDoMap(round, sceneNumber, match)
        }
    }

    private fun sceneState(
        match: PKMatch,
        round: Int,
        sceneNumber: Int,
        statusRoundNumber: Int,
        statusScene: Int,
        isStart: Boolean,
        statusRound: Int,
        isPromote: Boolean
    ): HashMap<String, Int> {
        val map: HashMap<String, Int> = java.util.HashMap()
        // A promotionStatus of 2, 3 or 4 is returned as the state, whatever the scene times are.
        when (match.promotionStatus) {
            2, 3, 4 -> {
                val state = match.promotionStatus!!
                map["state"] = state
                map["roundNumber"] = round
                map["sceneNumber"] = sceneNumber
                return map
            }
        }

        // The position reached by counting does not match the live scene, so the player is marked
        // as not having answered.
        if (statusRoundNumber != round || statusScene != sceneNumber) {
            return setNotDoMap(round, sceneNumber, match)
        } else if (isStart) {
            //判断是否在考试期间或者是否有晋级状态
            return sceneStart(sceneNumber, statusScene, match, statusRound, round, isPromote)
        } else {

            // The scene has not started yet. A state of 0 is returned only if the player could
            // still reach it.
            if (isNotNow(match, round, statusRound, statusScene))
                return setNotDoMap(round, sceneNumber, match)
            else {
                map["state"] = 0
                map["roundNumber"] = round
                map["sceneNumber"] = sceneNumber
            }
            return map
        }
    }

    /**
     * Uses only the match-wide start, end and nowTime, not the rounds. startTime and nowTime must
     * not be null.
     */
    private fun getSeaElectionSceneState(
        match: PKMatch,
        roundNumber: Int,
        sceneNumber: Int
    ): HashMap<String, Int> {
        val map: HashMap<String, Int> = java.util.HashMap()
        map["roundNumber"] = roundNumber
        map["sceneNumber"] = sceneNumber

        val startTime = match.startTime!!
        val endTime = match.endTime
        val nowTime = match.nowTime!!

        when {
            nowTime < startTime -> map["state"] = 0    //未开始
            nowTime < endTime -> map["state"] = 5      //进行中
            else -> map["state"] = 6                   //结束
        }

        return map
    }

    private fun isPromote(
        sceneNumber: Int,
        statusScene: Int,
        match: PKMatch,
        statusRound: Int,
        round: Int
    ): Boolean {
        val statusRoundNumber = if (match.statusRoundNumber == 0) 1 else match.statusRoundNumber
        // Round and scene must both match the counted position, promotionStatus must be 1, and
        // statusSceneNumber must equal the scene.
        return sceneNumber == statusScene && statusRoundNumber + statusRound == round
                && match.promotionStatus == 1
                && match.statusSceneNumber == sceneNumber
    }

    private fun isDoing(
        sceneNumber: Int,
        statusScene: Int,
        match: PKMatch,
        statusRound: Int,
        round: Int
    ): Boolean {
        val statusRoundNumber = if (match.statusRoundNumber == 0) 1 else match.statusRoundNumber
        // True for status 0, for status 5, and for a null status or status 1 when the round allows
        // a late join.
        return sceneNumber == statusScene && statusRoundNumber + statusRound == round
                && when {
            match.promotionStatus == 0
                    || (match.promotionStatus == null && match.matchRoundResponseList[round - 1].isLateJoin)
                    || match.promotionStatus == 1 && match.matchRoundResponseList[round - 1].isLateJoin
            -> true
            match.promotionStatus == 5 -> true
            else -> false
        }

    }

    private fun isNotNow(
        match: PKMatch,
        round: Int,
        statusRound: Int,
        statusScene: Int
    ): Boolean {
        if (match.promotionStatus == null || match.promotionStatus == 1) {
            // Example: statusRoundNumber 1 and statusRound 0 give 2. Round 3 is true. Round 2 with
            // statusScene 2 is true. Round 2 with statusScene 1 is false, which gives state 0.
            val statusRoundNumber = match.statusRoundNumber!! + statusRound + 1
            return round > statusRoundNumber || (round == statusRoundNumber && statusScene > 1)
        } else
            return true
    }

    private fun setNotDoMap(
        round: Int,
        sceneNumber: Int,
        match: PKMatch
    ): HashMap<String, Int> {//未作答
        val map: HashMap<String, Int> = java.util.HashMap()
        map["state"] = 3
        map["roundNumber"] = round
        map["sceneNumber"] = sceneNumber
        // A first-time entrant is recorded at round 1, scene 1; everyone else is recorded at the
        // given round and scene.
        if (match.promotionStatus == null) {//第一次刚参赛
            match.statusRoundNumber = 1
            match.statusSceneNumber = 1
        } else {
            match.statusRoundNumber = round
            match.statusSceneNumber = sceneNumber //记录状态值
        }
        // From now on sceneState returns 3 directly through its 2, 3, 4 branch.
        match.promotionStatus = 3
        return map
    }

    /**
     * Returns 1 only while promotionStatus is 1, and 0 for every other value, including null.
     */
    private fun addNumber(match: PKMatch) = match.promotionStatus.takeIf { 1 == it }?.run { 1 } ?: 0
}
