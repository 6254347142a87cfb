/*
 * Works out where a player stands in a PK match: matchLogic takes a PKMatch, such as one loaded by
 * getMatchFromDb, and a current time, and returns a map with the keys state, roundNumber and
 * sceneNumber. It first checks for a match that is over or has no rounds. Otherwise it walks
 * rounds from statusRoundNumber, and scenes from each round's nowScene, past those whose end time
 * has passed, until it finds a scene still running. sceneState and its helpers then pick the state
 * from promotionStatus, statusRoundNumber and statusSceneNumber. A state 3 result also rewrites
 * those three fields on the passed match, so later calls on the same object see the new values.
 */
package com.xh.abrustu.english.competition.utils

import com.xh.abrustu.greendao.PKMatchDao
import com.xh.common.db.DBUtil
import com.xh.common.db.questionBean.PKRound
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.Utils

/**
 * 比赛工具类
 */
object MatchUtils {

    /**
     * Read once, when the object is first initialised; later changes to the stored value do not
     * reach this field.
     */
    private var intoTime = PaperDBManager.getIntoTimeBefore()

    private var START = intoTime * 1000

    /**
     * 1800000 30min
     */
    private var PREPARE = 1000 * 60 * 30

    /**
     * 此MatchId => match详情
     */
    fun getMatchFromDb(matchId: String?): PKMatch? {
        // A null or empty id returns before any database query.
        if (matchId.isNullOrEmpty()) {
            return null
        }
        val list = DBUtil.getPkMatchTable().queryBuilder().where(PKMatchDao.Properties.MatchId.eq(matchId)).list()
        // If several rows share the id, only the first is returned.
        return if (list.isNullOrEmpty()) null else list[0]
    }

    /**
     * 处理比赛的状态
     * @param match
     * @return HashMap<String, Int> state,roundNumber,sceneNumber
     */
    fun matchLogic(
        match: PKMatch,
        now: Long
    ): HashMap<String, Int> {
        //判断比赛结束
        val list = match.matchRoundResponseList
        // isMatchEnd returns an empty map unless the match is over, so containsKey("state")
        // separates the two cases.
        val isMatchEnd = isMatchEnd(match, list, now)
        if (isMatchEnd.containsKey("state")) {
            return isMatchEnd
        }

        //比赛进行中
        val nowRound: Int = if (match.statusRoundNumber == 0) 1 else match.statusRoundNumber
        // rightRound is the round the player is expected to be at. It moves ahead as empty rounds,
        // finished scenes and the first ended round are passed, and sceneState compares it with
        // the round actually found.
        var rightRound = nowRound
        var isEnd = false
        // index counts empty rounds and, under promotionStatus 1, the first ended round. It is
        // handed to sceneState as status, an offset added to statusRoundNumber.
        var index = 0
        // If nowRound is larger than the number of rounds, the loop body never runs and the method
        // falls through to state 6.
        for (roundNumber in nowRound..list.size) {
            val round = list[roundNumber - 1]
            //1.获取小题集合
            val subQuestions = round.matchSceneResponseList
            //1.1.如果小题集合为空，跳过该轮
            if (Utils.isListEmpty(subQuestions)) {
                rightRound += 1
                index++
                continue
            }
            //2.获取该轮的结束时间
            val endTime = round.endTime
            //2.1.该轮已经结束
            if (endTime <= now) {
                // Only the first ended round can move rightRound and index, and only when
                // promotionStatus is 1. isEnd then makes sceneStart use one less offset in its
                // promotion check.
                if (!isEnd) {
                    rightRound += addNumber(match)
                    if (match.promotionStatus == 1) {
                        index++
                        isEnd = true
                    }
                }
                // Ended rounds skip the rightRound += 1 at the bottom of the loop.
                continue
            }
            //2.2.该轮未结束，从当前场次开始找还未结束的小题
            val size = subQuestions.size
            var rightScene = getNowScene(round)
            if (rightScene <= size) {
                // Scene numbers are 1-based, hence rightScene - 1.
                subQuestions[rightScene - 1].let {
                    if (it.sceneEndTime > now) {
                        // Example: statusRoundNumber 2, promotionStatus 1, round 2 ended, round 3
                        // scene 1 still open. Then rightRound is 3, index is 1 and isEnd is true,
                        // so sceneState gets round 3, scene 1 and an expected position of 3/1.
                        return sceneState(match, roundNumber, rightScene, rightRound, rightScene, it.sceneStartTime <= now, index,isEnd)
                    }
                }
            }
            // rightScene only advances when promotionStatus is 1. With any other status, a later
            // scene no longer equals rightScene, so sceneState reports state 3 unless the status
            // is 2, 3 or 4.
            for (sceneNumber in rightScene..size) {
                rightScene += addNumber(match)
                // The last scene has no following scene to inspect.
                if (sceneNumber == size) {
                    break
                }
                //获取之后的小题进行判断
                subQuestions[sceneNumber].let {
                    // subQuestions[sceneNumber] is the scene after sceneNumber, so it is reported
                    // as sceneNumber + 1.
                    if (it.sceneEndTime > now) {
                        return sceneState(match, roundNumber, sceneNumber + 1, rightRound, rightScene, it.sceneStartTime <= now, index,isEnd)
                    }
                }
            }
            rightRound += 1
        }
        //循环完仍没有未结束的小题，按比赛结束处理
        val map = HashMap<String, Int>()
        // Every scene of every remaining round has ended, so the match counts as finished.
        // sceneNumber is filled with the round count, as in isMatchEnd.
        map.put("state", 6)
        map.put("roundNumber", match.matchRoundResponseList.size)
        map.put("sceneNumber", match.matchRoundResponseList.size)
        return map
    }

    /**
     * 比赛结束
     */
    private fun isMatchEnd(match: PKMatch, list: List<PKRound>, now: Long): HashMap<String, Int> {
        //1.判断总结束时间
        val map = HashMap<String, Int>()
        val matchEnd = getMatchEnd(match)
        if (matchEnd <= now) {
            return map.apply {
                put("state", 6)
                put("roundNumber", match.matchRoundResponseList?.size ?: 0)
                put("sceneNumber", match.matchRoundResponseList?.size ?: 0)
            }
        }
        //2.判断轮次是否为空
        if (Utils.isListEmpty(list)) {
            // A match without rounds is reported as finished.
            return map.apply {
                put("state", 6)
                put("roundNumber", match.matchRoundResponseList?.size ?: 0)
                put("sceneNumber", match.matchRoundResponseList?.size ?: 0)
            }
        }
        // An empty map means the match is still running.
        return map
    }

    /**
     * 获取比赛相关结束时间，有实际结束时间时以实际结束时间为准
     */
    private fun getMatchEnd(match: PKMatch): Long {
        // actualEndTime is used whenever it is non-null.
        return match.actualEndTime ?: match.endTime
    }

    /**
     * 得到当前轮次
     */
    private fun getNowRound(match: PKMatch): Int {
        return if (match.nowRound == 0) 1 else match.nowRound
    }

    /**
     * 得到当前场次
     */
    private fun getNowScene(actualRound: PKRound): Int {
        return if (actualRound.nowScene == 0) 1 else actualRound.nowScene
    }

    /**
     * 给出判断逻辑
     */
    private fun sceneStart(
        sceneNumber: Int, nowScene: Int, match: PKMatch, status: Int, roundNumber: Int, modify: Boolean
    ): HashMap<String, Int> {
        val map = HashMap<String, Int>()
        // In the example above, isPromote compares 2+0 with 3 and fails. isDoing then compares 2+1
        // with 3 and gives state 5 if round 3 is isLateJoin; otherwise setNotDoMap gives 3.
        if (isPromote(sceneNumber, nowScene, match, if (modify) status - 1 else status, roundNumber)) {
            // isPromote is true only when promotionStatus is 1, so the state returned here is 1.
            val promotionStatus = match.promotionStatus!!
            return map.apply {
                put("state", promotionStatus)
                put("roundNumber", roundNumber)
                put("sceneNumber", sceneNumber)
            }
        }
        if (isDoing(sceneNumber, nowScene, match, status, roundNumber)) {
            return map.apply {
                put("state", 5)
                put("roundNumber", roundNumber)
                put("sceneNumber", sceneNumber)
            }
        }
        // Neither promotion nor answering applies, so this round and scene are marked with state
        // 3.
        return setNotDoMap(roundNumber, sceneNumber, match)
    }

    /**
     * 场景状态
     */
    private fun sceneState(
        match: PKMatch, roundNumber: Int, sceneNumber: Int, nowRound: Int, nowScene: Int,
        start: Boolean, status: Int,endRound:Boolean
    ): HashMap<String, Int> {
        val map = HashMap<String, Int>()

        // Statuses 2, 3 and 4 are returned unchanged, before any position or timing check.
        if (match.promotionStatus == 2 || match.promotionStatus == 3|| match.promotionStatus == 4) {
            val promotionStatus = match.promotionStatus!!
            return map.apply {
                put("state", promotionStatus)
                put("roundNumber", roundNumber)
                put("sceneNumber", sceneNumber)
            }
        }

        // The scene found is not the one the player is expected at.
        if (nowRound != roundNumber || nowScene != sceneNumber) {
            // 不是当前轮次或场次
            return setNotDoMap(roundNumber, sceneNumber, match)
        }

        // For a scene that has not started, the result is state 0, unless isNotNow places it
        // beyond the reachable position.
        if (!start) {
            if (isNotNow(match, roundNumber, status, nowScene)) {
                return setNotDoMap(roundNumber, sceneNumber, match)
            }
            return map.apply {
                put("state", 0)
                put("roundNumber", roundNumber)
                put("sceneNumber", sceneNumber)
            }
        }

        return sceneStart(sceneNumber, nowScene, match, status, roundNumber, endRound)
    }

    /**
     * 海选场景状态
     */
    private fun getSeaElectionSceneState(match: PKMatch, roundNumber: Int, sceneNumber: Int): HashMap<String, Int> {
        val map = HashMap<String, Int>()
        map.put("roundNumber", roundNumber)
        map.put("sceneNumber", sceneNumber)
        val startTime = match.startTime
        val endTime = match.endTime
        // Uses the match's own nowTime rather than a caller time: state 0 before startTime, 5
        // before endTime, 6 afterwards.
        val nowTime = match.nowTime
        val state = if (nowTime < startTime) {
            0
        } else if (nowTime < endTime) {
            5
        } else {
            6
        }
        map.put("state", state)
        return map
    }

    /**
     * 是否题目晋级时间
     */
    private fun isPromote(
        sceneNumber: Int, nowScene: Int, match: PKMatch, status: Int, roundNumber: Int
    ): Boolean {
        val statusRound = if (match.statusRoundNumber == 0) 1 else match.statusRoundNumber
        // All four conditions must hold; statusRoundNumber 0 counts as round 1.
        return sceneNumber == nowScene && statusRound + status == roundNumber && match.promotionStatus == 1 &&
                match.statusSceneNumber == sceneNumber
    }

    private fun isDoing(sceneNumber: Int, nowScene: Int, match: PKMatch, status: Int, roundNumber: Int): Boolean {
        val statusRound = if (match.statusRoundNumber == 0) 1 else match.statusRoundNumber
        // isLateJoin is read from the round at index roundNumber - 1.
        return sceneNumber == nowScene &&
                statusRound + status == roundNumber && (match.promotionStatus == 5 ||
                match.promotionStatus == 0 || (match.promotionStatus == null && match.matchRoundResponseList[roundNumber - 1].isLateJoin) ||
                (match.promotionStatus == 1 && match.matchRoundResponseList[roundNumber - 1].isLateJoin))

    }

    /**
     * 是否不在当前可答的场次
     */
    private fun isNotNow(match: PKMatch, roundNumber: Int, status: Int,NowScene:Int): Boolean {
        // Any promotion status other than null or 1 counts as outside the reachable position.
        if (match.promotionStatus != null && match.promotionStatus != 1) return true
        // Here statusRoundNumber is used as it is, without mapping 0 to 1. Example:
        // statusRoundNumber 2 and status 1 give r = 4; round 3 passes, round 4 passes only at
        // scene 1, and round 5 fails.
        val r = match.statusRoundNumber + status + 1
        return roundNumber > r || (roundNumber == r && NowScene > 1)
    }

    /**
     * 处理晋级的状态
     */
    private fun setNotDoMap(roundNumber: Int, sceneNumber: Int, match: PKMatch): HashMap<String, Int> {
        val map: HashMap<String, Int> = HashMap()
        val state = 3
        map.put("state", state)
        map.put("roundNumber", roundNumber)
        map.put("sceneNumber", sceneNumber)
        // A match with no promotion status is reset to round 1, scene 1. Otherwise the status
        // position moves to this round and scene.
        if (match.promotionStatus == null) {
            match.statusRoundNumber = 1
            match.statusSceneNumber = 1
        } else {
            match.statusRoundNumber = roundNumber
            match.statusSceneNumber = sceneNumber
        }
        // After this, later sceneState calls on the same object return 3 at once.
        match.promotionStatus = state
        return map
    }

    /**
     * Positions advance only while the match is in promotion status 1.
     */
    private fun addNumber(match: PKMatch): Int = if (match.promotionStatus == 1)1 else 0
}
