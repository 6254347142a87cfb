/*
 * Derives a state code for a PK match from its round and scene times and its promotion fields,
 * returning a map with "state", "roundNumber" and "sceneNumber". matchLogic is the entry point. It
 * first asks isMatchEnd whether the match is over or has no rounds. It then walks rounds from
 * statusRoundNumber and scenes from each round's nowScene, and hands the first unfinished scene to
 * sceneState. sceneState and sceneStart choose the code through isPromote, isDoing and isNotNow.
 * setNotDoMap writes statusRoundNumber, statusSceneNumber and promotionStatus back onto the passed
 * match, so later calls with the same object see those values.
 */
package com.xh.abrustu.biology.competition.utils

import com.xh.abrustu.greendao.PKMatchDao
import com.xh.common.db.DBUtil
import com.xh.common.db.questionBean.PKRound
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.Utils

object MatchUtils {

    /**
     * 上次进入模块的时间戳
     */
    private var intoTime = PaperDBManager.getIntoTimeBefore()
    /**
     * START is intoTime multiplied by 1000, computed once when the object is first initialized.
     */
    private var START = intoTime * 1000

    /**
     * 落后时间 单位：毫秒 半个小时
     */
    private var PREPARE = 30 * 60 * 1000

    /**
     * 获得竞赛列表的竞赛
     * @param matchId
     */
    fun getMatchFromDb(matchId: String?): PKMatch? {
        // A null or empty id returns null without touching the database.
        if (matchId.isNullOrEmpty()) {
            return null
        }
        val result: List<PKMatch?>? = DBUtil.getPkMatchTable().queryBuilder().where(PKMatchDao.Properties.MatchId.eq(matchId)).list()
        // When several rows share the id only the first is returned; a null or empty result gives
        // null.
        return if (result?.isNotEmpty() == true) result[0] else null
    }

    /**
     * 竞赛是否开始逻辑
     */
    fun matchLogic(match: PKMatch, now: Long): HashMap<String, Int> {
        var roundList = match.matchRoundResponseList
        val hashMap = isMatchEnd(match, roundList, now)
        // A non-empty map from isMatchEnd already holds state 6 and is returned unchanged; an
        // empty map means the walk goes on.
        if (hashMap.containsKey("state")) {
            return hashMap
        }
        val roundNum = roundList.size
        // 轮数为0时按第1轮处理
        var nowRound = if (0 != match.statusRoundNumber) {
            match.statusRoundNumber
        } else 1
        var deviationRoundNum = 0
        var isModify = false
        // The range is built once when the loop starts, so increments of nowRound inside the loop
        // only change the value later compared in sceneState, not which rounds are visited. If
        // statusRoundNumber exceeds the round count, the loop is skipped and state 6 results.
        for (p in nowRound..roundNum) {
            val round = roundList[p - 1]
            var matchSceneList = round.matchSceneResponseList
            // A round without scenes is skipped and counted in deviationRoundNum, which sceneState
            // receives as status.
            if (Utils.isListEmpty(matchSceneList)) {
                nowRound++
                deviationRoundNum++
            } else {
                val roundEndTime = round.endTime
                if (roundEndTime <= now) {
                    // Only the first ended round seen while promotionStatus is 1 advances nowRound
                    // and deviationRoundNum; isModify then makes sceneStart lower status by one
                    // for its promotion check.
                    if (!isModify) {
                        nowRound += addNumber(match)
                        if (1 == match.promotionStatus) {
                            isModify = true
                            deviationRoundNum++
                        }
                    }
                    continue
                }
                var nowScene = getNowScene(round)
                val s = matchSceneList.size
                // deviationSceneNum starts at the round's nowScene and grows by one per ended
                // scene only when promotionStatus is 1. Example: nowScene 1, scene 1 ended, scene
                // 2 running, promotionStatus 1 gives 2, matching k = 2; with another status it
                // stays 1 and sceneState returns state 3.
                var deviationSceneNum = nowScene
                for (k in nowScene..s) {
                    val t = k
                    val scene = matchSceneList[k - 1]
                    if (scene.sceneEndTime > now) {
                        // The start flag is true once the scene's start time is at or before now.
                        return sceneState(
                            match, p, t, nowRound, deviationSceneNum,
                            scene.sceneStartTime <= now, deviationRoundNum, isModify
                        )
                    } else {
                        deviationSceneNum += addNumber(match)
                    }
                }
                // Every scene of this round has ended, so the expected round moves on.
                nowRound++
            }
        }

        // Reached when no visited round has a running or future scene; sceneNumber is filled with
        // the round count here too.
        hashMap["state"] = 6
        hashMap["roundNumber"] = match.matchRoundResponseList.size
        hashMap["sceneNumber"] = match.matchRoundResponseList.size
        return hashMap
    }

    /**
     * 优先取实际结束时间
     */
    private fun getMatchEnd(match: PKMatch): Long {
        // actualEndTime wins whenever it is non-null.
        return if (null != match.actualEndTime) match.actualEndTime else match.endTime
    }

    /**
     * 竞赛是否结束或轮次为空
     */
    private fun isMatchEnd(match: PKMatch, rounds: List<PKRound>, now: Long): HashMap<String, Int> {
        val hashMap = HashMap<String, Int>()
        // Both an ended match and a match without rounds yield state 6, with the round count (0
        // for a null list) in both number fields.
        if (getMatchEnd(match) <= now) {
            hashMap["state"] = 6
            hashMap["roundNumber"] = match.matchRoundResponseList?.size ?: 0
            hashMap["sceneNumber"] = match.matchRoundResponseList?.size ?: 0
            return hashMap
        } else if (Utils.isListEmpty(rounds)) {
            hashMap["state"] = 6
            hashMap["roundNumber"] = match.matchRoundResponseList?.size ?: 0
            hashMap["sceneNumber"] = match.matchRoundResponseList?.size ?: 0
            return hashMap
        }
        return hashMap
    }

    /**
     * 当前第几轮
     */
    private fun getNowRound(match: PKMatch): Int {
        // A stored round of 0 is treated as round 1.
        return if (0 != match.nowRound) match.nowRound else 1
    }

    /**
     * 当前场次
     */
    private fun getNowScene(actualRound: PKRound): Int {
        // A nowScene of 0 means the walk starts at the first scene.
        return if (0 != actualRound.nowScene) actualRound.nowScene else 1
    }

    /**
     * 场次开始
     */
    private fun sceneStart(sceneNumber: Int, nowScene: Int, match: PKMatch, status: Int, roundNumber: Int, modify: Boolean): HashMap<String, Int> {
        val hashMap = HashMap<String, Int>()
        // The lowered status applies to the promotion check only; isDoing receives the unadjusted
        // value.
        if (isPromote(sceneNumber, nowScene, match, if (modify) status - 1 else status, roundNumber)) {
            // isPromote passes only for promotionStatus 1, so the state written here is 1.
            hashMap["state"] = match.promotionStatus
            hashMap["roundNumber"] = roundNumber
            hashMap["sceneNumber"] = sceneNumber
        } else if (isDoing(sceneNumber, nowScene, match, status, roundNumber)) {
            hashMap["state"] = 5
            hashMap["roundNumber"] = roundNumber
            hashMap["sceneNumber"] = sceneNumber
        } else {
            return setNotDoMap(roundNumber, sceneNumber, match)
        }
        return hashMap
    }

    /**
     * 默认轮次和场次状态
     * start 场次是否开始
     */
    private fun sceneState(match: PKMatch, roundNumber: Int, sceneNumber: Int, nowRound: Int, nowScene: Int, start: Boolean, status: Int, modify: Boolean): HashMap<String, Int> {
        val hashMap = HashMap<String, Int>()
        // Statuses 2, 3 and 4 are reported as they are, without comparing positions. Because
        // setNotDoMap stores 3, that result repeats on later calls for the same object.
        return if (match.promotionStatus != null && (2 == match.promotionStatus || 3 == match.promotionStatus || 4 == match.promotionStatus)) {
            hashMap["state"] = match.promotionStatus
            hashMap["roundNumber"] = roundNumber
            hashMap["sceneNumber"] = sceneNumber
            hashMap
        } else if (nowRound == roundNumber && nowScene == sceneNumber) {
            if (start) {
                sceneStart(sceneNumber, nowScene, match, status, roundNumber, modify)
            } else {
                // A scene that has not started yields state 0 unless isNotNow says it lies past
                // the expected point.
                if (isNotNow(match, roundNumber, status, nowScene)) {
                    return setNotDoMap(roundNumber, sceneNumber, match)
                }
                hashMap["state"] = 0
                hashMap["roundNumber"] = roundNumber
                hashMap["sceneNumber"] = sceneNumber
                hashMap
            }
        } else {
            return setNotDoMap(roundNumber, sceneNumber, match)

        }
    }

    /**
     * 获取海选赛轮次和场次状态
     */
    private fun getSeaElectionSceneState(match: PKMatch, roundNumber: Int, sceneNumber: Int): HashMap<String, Int> {
        val hashMap = HashMap<String, Int>()
        hashMap["roundNumber"] = roundNumber
        hashMap["sceneNumber"] = sceneNumber
        val startTime = match.startTime
        val endTime = match.endTime
        val nowTime = match.nowTime
        // This uses the match's own nowTime rather than a caller's time: before startTime gives 0,
        // before endTime gives 5, and otherwise 6.
        val state = if (nowTime < startTime) {
            0
        } else if (nowTime < endTime) {
            5
        } else {
            6
        }
        hashMap["state"] = state
        return hashMap
    }

    /**
     * 是否晋级
     */
    private fun isPromote(sceneNumber: Int, nowScene: Int, match: PKMatch, status: Int, roundNumber: Int): Boolean {
        val item1 = match.statusRoundNumber
        // As in matchLogic, a statusRoundNumber of 0 counts as round 1.
        val itemRound = if (0 != item1) item1 else 1
        val itemState = match.promotionStatus
        val itemScene = match.statusSceneNumber
        // For example, statusRoundNumber 2 with status 1 only matches round 3, and only when
        // statusSceneNumber equals sceneNumber.
        return (sceneNumber == nowScene && itemRound + status == roundNumber && null != itemState && 1 == itemState
                && null != itemScene && itemScene == sceneNumber)
    }

    /**
     * 是否在进行中
     */
    private fun isDoing(sceneNumber: Int, nowScene: Int, match: PKMatch, status: Int, roundNumber: Int): Boolean {
        val item1 = match.statusRoundNumber
        val itemRound = if (0 != item1) item1 else 1
        var flag = sceneNumber == nowScene && itemRound + status == roundNumber
        if (flag) {
            val itemState = match.promotionStatus
            // Status 5 or 0 passes outright; null or 1 passes only when the round's isLateJoin
            // flag is set; any other status fails.
            flag = if (null != itemState && 5 == itemState ||
                null != itemState && 0 == itemState) {
                true
            } else if (null == itemState && match.matchRoundResponseList[roundNumber - 1].isLateJoin) {
                true
            } else {
                null != itemState && 1 == itemState && match.matchRoundResponseList[roundNumber - 1].isLateJoin
            }
        }
        return flag
    }

    /**
     * status 状态标识
     * nowScene 场次数
     */
    private fun isNotNow(match: PKMatch, roundNumber: Int, status: Int, nowScene: Int): Boolean {
        val promotionStatus = match.promotionStatus
        // Only null or 1 is compared by position, and unlike isPromote a statusRoundNumber of 0 is
        // used as is. Example: statusRoundNumber 2 and status 0 give itemRound 3. Round 3 scene 1
        // gives false, so the state is 0, while round 3 scene 2 or round 4 gives true.
        return if (null == promotionStatus || 1 == promotionStatus) {
            val item1 = match.statusRoundNumber
            val itemRound = item1 + status + 1
            roundNumber > itemRound || (roundNumber == itemRound && nowScene > 1)
        } else true
    }

    /**
     * 未到达状态
     */
    private fun setNotDoMap(roundNumber: Int, sceneNumber: Int, match: PKMatch): HashMap<String, Int> {

        val hashMap = HashMap<String, Int>()
        hashMap["state"] = 3
        hashMap["roundNumber"] = roundNumber
        hashMap["sceneNumber"] = sceneNumber
        // This mutates the caller's match, so the position written here is what later calls start
        // from.
        if (null == match.promotionStatus) {
            match.statusRoundNumber = 1
            match.statusSceneNumber = 1
        } else {
            match.statusRoundNumber = roundNumber
            match.statusSceneNumber = sceneNumber
        }
        match.promotionStatus = 3
        return hashMap
    }

    /**
     * 累加数
     */
    private fun addNumber(match: PKMatch): Int {
        // Returns 1 only for promotionStatus 1; matchLogic uses it to count ended rounds and
        // scenes.
        return if (null != match.promotionStatus && 1 == match.promotionStatus) {
            1
        } else {
            0
        }
    }

}
