/*
 * Works out, from a stored PK match and a given time, which round and scene the match has reached
 * and what state that scene is in. matchLogic is the entry point. isMatchEnd stops early on a
 * finished match or a match with no rounds. Otherwise rounds are walked from the stored status
 * round and scenes from each round's nowScene, and the first unfinished scene goes to sceneState,
 * which branches into sceneStart, isPromote, isDoing, isNotNow and setNotDoMap. matchLogic always
 * returns a map with the keys state, roundNumber and sceneNumber, and setNotDoMap writes status
 * fields back onto the PKMatch passed in.
 */
package com.xh.abrustu.chinesebasic.competition.utils

import com.xh.abrustu.greendao.PKMatchDao
import com.xh.common.db.DBUtil
import com.xh.common.db.questionBean.PKRound
import com.xh.common.db.questionBean.PKScene
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.Utils

object MatchUtils {

    private var intoTime: Long = PaperDBManager.getIntoTimeBefore()
    private var START: Long = intoTime * 1000
    private var PREPARE = 30 * 60 * 1000


    /**
     * Returns null for a null or empty id, otherwise the first PKMatch row whose MatchId equals
     * it, or null when no row matches.
     */
    fun getMatchFromDb(matchId: String?): PKMatch? {
        if (matchId.isNullOrEmpty()) {
            return null
        }
        val message: List<PKMatch> = DBUtil.getPkMatchTable().queryBuilder().where(PKMatchDao.Properties.MatchId.eq(matchId)).list()
        return if (!message.isNullOrEmpty()) {
            message[0]
        } else null
    }

    /**
     * 逻辑如下：
     * 1.首先获取比赛结束时间，如果当前时间在比赛结束时间之后，则认为该比赛已经结束
     * 2.根据获取到的服务器时间从当前轮次开始遍历到最大轮次找到符合当前时间的轮次
     * 3.遍历轮次内当前场次，找到结束时间大于服务器时间的场次，并根据其开始时间是否小于等于服务器时间处理场次状态
     * 4.一个轮次遍历结束，则缺省轮次取值+1
     * 5.轮次遍历结束
     */
    fun matchLogic(match: PKMatch, now: Long): HashMap<String, Int> {
        val matchRoundList = match.matchRoundResponseList
        // The map holds "state" only when the match has ended or has no rounds; otherwise it is
        // empty and is reused for the final result below.
        val map = isMatchEnd(match, matchRoundList, now)
        if (map.containsKey("state")) {
            return map
        }
        val roundListSize = matchRoundList.size
        // Walking starts at the stored status round, with 0 read as round 1; a status round larger
        // than the list size skips the loop and gives state 6.
        var missRound = 1
        if (0 == match.statusRoundNumber) {
            missRound = 1
        } else {
            missRound = match.statusRoundNumber
        }
        // continueNumber counts rounds skipped past the status round and is passed on as the round
        // offset; isSrcond makes the ended-round branch act at most once.
        var continueNumber = 0
        var isSrcond = false
        // The range is fixed when the loop starts, so later changes to missRound only change the
        // expected round handed to sceneState, not which rounds are visited.
        for (i in missRound..roundListSize) {
            val round = matchRoundList[i - 1]
            val scentList: MutableList<PKScene?>? = round.matchSceneResponseList
            // A round without scenes cannot hold the current scene, so both the expected round and
            // the offset move on by one.
            if (Utils.isListEmpty(scentList)) {
                missRound++
                continueNumber++
                continue
            }
            val roundEndTime: Long = round.endTime!!
            if (roundEndTime > now) {
                val sceneSize: Int = scentList!!.size
                // The scene walk starts at the round's nowScene, with 0 read as scene 1.
                val actualScene = getNowScene(round)
                //晋级状态下随已结束的场次递增
                var sceneIndex = actualScene
                for (j in actualScene..sceneSize) {
                    val scene = scentList[j - 1]
                    val sceneEndTime = scene!!.sceneEndTime!!
                    if (sceneEndTime > now) {
                        // The first scene not yet ended decides the result; its start time decides
                        // the started flag, and missRound and sceneIndex become the expected round
                        // and scene.
                        return sceneState(match, i, j, missRound, sceneIndex, scene.sceneStartTime!! <= now, continueNumber, isSrcond)
                    } else {
                        // Ended scenes move the expected scene forward only when promotionStatus
                        // is 1, so in any other mode a later scene cannot match it and ends in
                        // state 3.
                        sceneIndex += addNumber(match)
                    }
                }
                missRound++
            } else {
                // Example: status round 2, promotionStatus 1, round 2 ended: missRound becomes 3,
                // continueNumber 1, and isSrcond stops any later ended round from adding again.
                if (!isSrcond) {
                    missRound += addNumber(match)
                    if (null != match.promotionStatus && 1 == match.promotionStatus) {
                        continueNumber++
                        isSrcond = true
                    }
                }
                continue
            }
        }
        // No unfinished scene was found, so the result is state 6 with the round count in both
        // number keys.
        map["state"] = 6
        map["roundNumber"] = match.matchRoundResponseList.size
        map["sceneNumber"] = match.matchRoundResponseList.size
        return map
    }

    /**
     * An actual end time, when present, takes priority over the planned end time.
     */
    private fun getMatchEnd(match: PKMatch): Long {
        return if (null != match.actualEndTime) {
            match.actualEndTime!!
        } else {
            match.endTime!!
        }
    }

    /**
     * Both checks give state 6, marked in the existing comments as match over and rounds missing.
     */
    private fun isMatchEnd(match: PKMatch, matchRoundList: List<PKRound>, now: Long): java.util.HashMap<String, Int> {
        val map = HashMap<String, Int>()
        val matchEnd = getMatchEnd(match)
        if (matchEnd <= now) { //比赛结束
            map["state"] = 6
            map["roundNumber"] = match.matchRoundResponseList?.size ?: 0
            map["sceneNumber"] = match.matchRoundResponseList?.size ?: 0
            return map
        }
        if (Utils.isListEmpty(matchRoundList)) { //轮次缺失
            map["state"] = 6
            map["roundNumber"] = match.matchRoundResponseList?.size ?: 0
            map["sceneNumber"] = match.matchRoundResponseList?.size ?: 0
            return map
        }
        return map
    }

    private fun getNowRound(match: PKMatch): Int {
        val nowRound = if (0 == match.nowRound) {
            1
        } else {
            match.nowRound
        }
        return nowRound            //当前进行到的轮次
    }

    private fun getNowScene(actualRound: PKRound): Int {
        val nowScene = if (0 == actualRound.nowScene) {
            1
        } else {
            actualRound.nowScene
        }
        return nowScene
    }

    /**
     * 场次开始进行逻辑处理
     */
    private fun sceneStart(sceneNumber: Int, nowScene: Int, match: PKMatch, status: Int, roundNumber: Int, modify: Boolean): java.util.HashMap<String, Int> {
        // Example from the walk at 77: round 3 scene 1, status 1, modify true; isPromote gets
        // offset 0 and 2+0 is not 3, so it fails, while isDoing with offset 1 gets 2+1 = 3.
        val map = HashMap<String, Int>()
        var deductionNumber = status
        //需要判断是不是用户晋级的赛事并且轮次对应上状态轮次，并且状态中的场次等于当前要进行的场次
        if (isPromote(sceneNumber, nowScene, match, if (modify) deductionNumber - 1 else deductionNumber, roundNumber)) {
            // Only reachable when promotionStatus is 1, so state here is always 1.
            map["state"] = match.promotionStatus!!
            map["roundNumber"] = roundNumber
            map["sceneNumber"] = sceneNumber
            return map
        }
        if (isDoing(sceneNumber, nowScene, match, deductionNumber, roundNumber)) { //正在进行的场次
            map["state"] = 5
            map["roundNumber"] = roundNumber
            map["sceneNumber"] = sceneNumber
            return map
        }
        return setNotDoMap(roundNumber, sceneNumber, match)
    }


    /**
     * 各个场次的状态处理
     */
    private fun sceneState(match: PKMatch, actualRound: Int, actualScene: Int, nowRound: Int, nowScene: Int, start: Boolean, continueNumber: Int, modify: Boolean): java.util.HashMap<String, Int> {
        // continueNumber is the count of rounds past the status round.
        var deductionNumber = continueNumber
        val map = HashMap<String, Int>()
        // Promotion statuses 2, 3 and 4 are returned as they are, for whichever scene was reached.
        if (null != match.promotionStatus && 2 == match.promotionStatus || null != match.promotionStatus &&
                3 == match.promotionStatus
                || null != match.promotionStatus && 4 == match.promotionStatus) {
            map["state"] = match.promotionStatus!!
            map["roundNumber"] = actualRound
            map["sceneNumber"] = actualScene
            return map
        }
        // Only the scene at the expected round and scene can be started or waiting; any other
        // scene gets state 3.
        if (nowRound == actualRound && nowScene == actualScene) {
            if (start) {
                return sceneStart(actualScene, nowScene, match, deductionNumber, actualRound, modify)
            } else {
                //如果是晋级赛模式但场次还没开始
                if (isNotNow(match, actualRound, deductionNumber, actualScene)) {
                    return setNotDoMap(actualRound, actualScene, match)
                }
                // State 0: the expected scene exists but its start time has not been reached.
                map["state"] = 0
                map["roundNumber"] = actualRound
                map["sceneNumber"] = actualScene
                return map
            }
        }
        return setNotDoMap(actualRound, actualScene, match)
    }

    private fun getSeaElectionSceneState(match: PKMatch, actualRound: Int, actualScene: Int): HashMap<String, Int> {
        val map = HashMap<String, Int>()
        map["roundNumber"] = actualRound
        map["sceneNumber"] = actualScene
        val startTime: Long = match.startTime!!
        val endTime = match.endTime
        val state: Int = if (match.nowTime!! < startTime) {
            0
        } else if (match.nowTime!! < endTime!!) {
            5
        } else {
            6
        }
        map["state"] = state
        return map
    }

    /**
     * Example: status round 2, scene 2, promotionStatus 1, offset 0: scene 2 of round 2 gives
     * true, since 2+0 = 2 and the status scene equals 2.
     */
    private fun isPromote(sceneNumber: Int, nowScene: Int, match: PKMatch, status: Int, roundNumber: Int): Boolean {
        //若tempRound为0缺省tempRound值为1，例如比赛轮次从第一轮开始
        val tempRound: Int? = if (0 == match.statusRoundNumber) 1 else match.statusRoundNumber
        //判断轮次，场次，以及需要晋级的状态
        val promotionStatus = match.promotionStatus
        val statusSceneNumber = match.statusSceneNumber
        return sceneNumber == nowScene && (tempRound!! + status) == roundNumber && null != promotionStatus && 1 == promotionStatus && null != statusSceneNumber && statusSceneNumber == sceneNumber
    }

    /**
     * Besides the round and scene match, the match needs promotionStatus 5 or 0, or a late-join
     * round with promotionStatus null or 1.
     */
    private fun isDoing(sceneNumber: Int, nowScene: Int, match: PKMatch, status: Int, roundNumber: Int): Boolean {
        //若tempRound为0缺省tempRound值为1，例如比赛轮次从第一轮开始
        val tempRound: Int? = if (0 == match.statusRoundNumber) 1 else match.statusRoundNumber
        return sceneNumber == nowScene && (tempRound!! + status) == roundNumber
                && (null != match.promotionStatus && 5 == match.promotionStatus
                || null != match.promotionStatus && 0 == match.promotionStatus
                || null == match.promotionStatus && match.matchRoundResponseList[roundNumber - 1].isLateJoin
                || null != match.promotionStatus && 1 == match.promotionStatus && match.matchRoundResponseList[roundNumber - 1].isLateJoin)
    }

    /**
     * Any non-null status other than 1 always counts as not now.
     */
    private fun isNotNow(match: PKMatch, roundNumber: Int, status: Int, nowScene: Int): Boolean {
        if (null != match.promotionStatus && 1 != match.promotionStatus) {
            return true
        }
        // Example: status round 2, offset 1: round 4 is not now, round 3 is not now only from
        // scene 2 on, and round 3 scene 1 gives false.
        return roundNumber > match.statusRoundNumber!! + status + 1 || roundNumber == match.statusRoundNumber!! + status + 1 && nowScene > 1
    }

    /**
     * Sets promotionStatus to 3 on the match passed in, so later calls with the same object return
     * state 3 early in sceneState.
     */
    private fun setNotDoMap(roundNumber: Int, sceneNumber: Int, match: PKMatch): HashMap<String, Int> {
        val map = HashMap<String, Int>()
        map["state"] = 3
        map["roundNumber"] = roundNumber
        map["sceneNumber"] = sceneNumber
        if (null == match.promotionStatus) {
            match.statusRoundNumber = 1
            match.statusSceneNumber = 1
        } else {
            match.statusRoundNumber = roundNumber
            match.statusSceneNumber = sceneNumber
        }
        match.promotionStatus = 3
        return map
    }

    /**
     * Gives 1 only when promotionStatus is 1, so the walk's counters advance only in that mode.
     */
    private fun addNumber(match: PKMatch): Int {
        val number: Int = if (null != match.promotionStatus && 1 == match.promotionStatus) {
            1
        } else {
            0
        }
        return number
    }

}
