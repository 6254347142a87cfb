/*
 * Works out a player's state in an arena match: which round and scene apply and a state code (0
 * waiting, 1 promoted, 3 waiting or unavailable, 5 in progress, 6 ended), returned as a map with
 * the keys state, roundNumber and sceneNumber. getMatchFromDb loads a PKMatch by id, and
 * matchLogic is the entry point for the state. matchLogic first asks isMatchEnd whether the match
 * is over. It then walks the rounds and scenes against the given time, and hands the first scene
 * that has not ended to sceneState. sceneState compares that scene with the player's stored
 * promotion fields, using isPromote, isDoing and isNotNow. setNotDoMap also writes state 3 back
 * into the PKMatch, so later calls on the same object return early.
 */
package com.xh.abrustu.chemistry.competition.utils

import com.xh.abrustu.greendao.PKMatchDao
import com.xh.common.db.DBUtil
import com.xh.common.db.questionBean.PKRound
import com.xh.common.db.questionBean.PKScene
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.Utils

/**
 * The property initializers run once, on first use of the object, so intoTime and START keep the
 * stored value read at that moment.
 */
object MatchUtils {
    /**
     * 入站时间
     */
    private var intoTime: Long = PaperDBManager.getIntoTimeBefore()

    /**
     * 开始时间
     */
    private var START = intoTime * 1000

    /**
     * 提前30分钟 毫秒
     */
    private var PREPARE = 1800000

    /**
     * Returns the first row whose MatchId equals matchId, or null when the id is null or empty or
     * no row matches.
     */
    fun getMatchFromDb(matchId: String?): PKMatch? {
        // Returning here avoids a database query for an id that cannot match.
        if (matchId == null || matchId.isEmpty()) {
            return null
        }
        val pkMatchTable = DBUtil.getPkMatchTable()
        val list = pkMatchTable.queryBuilder().where(PKMatchDao.Properties.MatchId.eq(matchId)).list()
        val actualMatch: PKMatch?
        if (list == null || list.isEmpty()) {
            actualMatch = null
        } else {
            actualMatch = list[0]
        }
        return actualMatch
    }

    /**
     * 角斗场赛事轮次状态转换
     *
     * @param match 赛事
     * @param now   当前时间戳
     */
    fun matchLogic(match: PKMatch, now: Long): HashMap<String, Int> {
        // Rounds are read in list order, and round number n is list[n - 1].
        val list = match.matchRoundResponseList
        // A non-empty map means the match is already finished, so the loop below is skipped.
        val isEnd = isMatchEnd(match, list, now)
        if (isEnd.containsKey("state")) {
            return isEnd
        }
        /*赛事总局数*/
        val actualRound = list.size
        /*当前局*/
        val nowRound = if (match.statusRoundNumber == null || match.statusRoundNumber != 0) match.statusRoundNumber else 1
        /*是否已晋级*/
        var isWinFlag = false
        /*轮次对象*/
        var round: PKRound
        /*场次*/
        var scene: PKScene
        /*场次集合*/
        var sceneList: List<PKScene>?
        /*跳过的轮次数*/
        var skipCount = 0

        // This is the round the player is expected to stand in. It moves past an ended round only
        // when promotionStatus is 1, or when the round has no scenes. Example: start at round 1,
        // round 1 has ended and promotionStatus is 0, so this stays 1 while i reaches 2.
        // sceneState then sees a mismatch and returns state 3.
        var roundNumberStart = nowRound
        for (i in nowRound..actualRound) {
            round = list[i - 1]
            sceneList = round.matchSceneResponseList
            // A round with no scenes counts as skipped for both the expected round and skipCount.
            if (Utils.isListEmpty(sceneList)) {
                roundNumberStart++
                skipCount++
                continue
            }

            //处理轮次的时间
            val actualRoundEnd = round.endTime
            // An ended round never returns a result. Only the first ended round can set isWinFlag
            // and add to skipCount.
            if (actualRoundEnd <= now) { //轮次已结束
                if (!isWinFlag) { //未晋级
                    roundNumberStart += addNumber(match)
                    if (1 == match.promotionStatus) { //晋级成功
                        skipCount++
                        isWinFlag = true
                        continue
                    }
                    continue
                }
                continue
            }

            //处理场次状态
            val actualNowScene = getNowScene(round)
            val sceneListSize = sceneList!!.size
            // m indexes the real scene being examined. j is the scene the player is expected to be
            // in, and it only advances past ended scenes while promotionStatus is 1.
            var m = actualNowScene
            var j = actualNowScene
            while (m <= sceneListSize) {
                scene = sceneList[m - 1]
                val sceneEnd = scene.sceneEndTime
                if (sceneEnd > now) { //场次在进行中
                    // The first scene whose end time is still in the future decides the result.
                    // Its started flag is sceneStartTime <= now.
                    return sceneState(match, i, m, roundNumberStart, j, scene.sceneStartTime <= now/*scene is start*/, skipCount, isWinFlag)
                }
                j += addNumber(match)
                m++
            }
            //当前轮次的场次进行完毕
            roundNumberStart++
        }
        // Every remaining scene has ended. Both numbers are set to the round count, as isMatchEnd
        // does.
        isEnd["state"] = 6
        isEnd["roundNumber"] = match.matchRoundResponseList.size
        isEnd["sceneNumber"] = match.matchRoundResponseList.size
        return isEnd
    }

    private fun getMatchEnd(match: PKMatch): Long {
        // actualEndTime takes precedence over the scheduled endTime.
        val j = if (match.actualEndTime != null) {
            match.actualEndTime
        } else {
            match.endTime
        }
        return j.toLong()
    }
    /**
     * 赛事是否结束
     *
     * @param match     目标赛事
     * @param matchList 赛事对应的轮次集合
     * @param nowTime   当前时间戳
     * @return 结束时含state=6，否则为空
     */
    private fun isMatchEnd(match: PKMatch, matchList: List<PKRound>, nowTime: Long): HashMap<String, Int> {
        val map = HashMap<String, Int>()
        val end = getMatchEnd(match)
        // An empty round list while the match is still running is treated as ended too.
        if (end <= nowTime) { //赛事结束
            map["state"] = 6
            map["roundNumber"] = match.matchRoundResponseList?.size ?: 0
            map["sceneNumber"] = match.matchRoundResponseList?.size ?: 0
        } else { //赛事即将开始或进行中
            if (Utils.isListEmpty(matchList)) {
                map["state"] = 6
                map["roundNumber"] = match.matchRoundResponseList?.size ?: 0
                map["sceneNumber"] = match.matchRoundResponseList?.size ?: 0
            }
        }
        // An empty map tells matchLogic to continue with the round walk.
        return map
    }

    /**
     * 当前轮次
     *
     * @param match 赛事
     * @return 当前轮次
     */
    private fun getNowRound(match: PKMatch): Int {
        // A stored 0 is read as round 1, and any other value is returned as is.
        val i = if (match.nowRound == null || match.nowRound != 0) {
            match.nowRound
        } else {
            1
        }
        return i
    }

    /**
     * 当前场次
     *
     * @param actualRound 进行中的轮次
     * @return 当前场次
     */
    private fun getNowScene(actualRound: PKRound): Int {
        // A stored 0 is read as scene 1, so scene indexes stay 1-based.
        val i = if (actualRound.nowScene == null || actualRound.nowScene != 0) {
            actualRound.nowScene
        } else {
            1
        }
        return i
    }

    /**
     * 匹配场次状态
     * @param actualMatch
     * @param actualRound 进行中的轮次几
     * @param actualScene 进行中的场次几
     * @param roundNumber 目标轮次
     * @param sceneNumber 目标场次
     * @param sceneBegin 场次是否已经开始
     * @param nowRound 跳过的轮次数
     * @param isWinFlag 是否已晋级
     */
    private fun sceneState(actualMatch: PKMatch, actualRound: Int, actualScene: Int, roundNumber: Int, sceneNumber: Int, sceneBegin: Boolean, nowRound: Int, isWinFlag: Boolean): HashMap<String, Int> {

        val map = HashMap<String, Int>()
        // For promotion states 2, 3 and 4, the stored state is returned unchanged with the scene
        // found by the walk.
        when (actualMatch.promotionStatus) {
            //这些状态直接返回
            2, 3, 4 -> {
                map["state"] = actualMatch.promotionStatus
                map["roundNumber"] = actualRound
                map["sceneNumber"] = actualScene
                return map
            }
        }
        // If the walk's expected round or scene differs from the real one, the player did not
        // advance with the match, so the state becomes 3.
        if (roundNumber != actualRound || sceneNumber != actualScene) {
            return setNotDoMap(actualRound, actualScene, actualMatch)
        }
        // Once the scene has begun, only a promotion or a running participation keeps the player
        // active.
        if (sceneBegin) { //已开始,处理状态
            return sceneStart(actualScene, sceneNumber, actualMatch, nowRound, actualRound, isWinFlag)
        }
        // For a scene that has not begun, state 0 is given only when isNotNow allows it.
        if (isNotNow(actualMatch, actualRound, nowRound, sceneNumber)) {
            return setNotDoMap(actualRound, actualScene, actualMatch)
        }
        map["state"] = 0
        map["roundNumber"] = actualRound
        map["sceneNumber"] = actualScene
        return map
    }

    /**
     * @param sceneNumber        赛事场次
     * @param nowScene           当前场次
     * @param actualMatch        赛事
     * @param actualRound        跳过的轮次数
     * @param roundNumber        轮次
     * @param isWinFlag 是否已晋级
     * @return 用户轮次状态
     */
    private fun sceneStart(sceneNumber: Int, nowScene: Int, actualMatch: PKMatch, actualRound: Int, roundNumber: Int, isWinFlag: Boolean): HashMap<String, Int> {
        val map = HashMap<String, Int>()
        // A round that ended with promotion added one to skipCount. Removing it here lets
        // isPromote compare against the stored round alone. isDoing still gets the unadjusted
        // count.
        var nowRound = actualRound
        if (isWinFlag) {
            nowRound--
        }
        if (isPromote(sceneNumber, nowScene, actualMatch, nowRound, roundNumber)) {
            val promotionStatus = actualMatch.promotionStatus
            // The state stays the stored promotionStatus, which isPromote has checked to be 1.
            map["state"] = promotionStatus
            map["roundNumber"] = roundNumber
            map["sceneNumber"] = sceneNumber
            return map
        }
        if (isDoing(sceneNumber, nowScene, actualMatch, actualRound, roundNumber)) {
            map["state"] = 5
            map["roundNumber"] = roundNumber
            map["sceneNumber"] = sceneNumber
            return map
        } else {
            return setNotDoMap(roundNumber, sceneNumber, actualMatch)
        }
    }

    //region 海选赛事轮次状态转换
    /**
     * 海选赛事轮次状态 (0等待匹配，5进行中，6结束)
     */
    private fun getSeaElectionSceneState(match: PKMatch, roundNumber: Int, sceneNumber: Int): HashMap<String, Int> {
        val map = HashMap<String, Int>()
        map["roundNumber"] = roundNumber
        map["sceneNumber"] = sceneNumber
        val startTime = match.startTime
        val endTime = match.endTime
        val nowTime = match.nowTime
        // The state comes only from the match's own nowTime, startTime and endTime, and ignores
        // rounds and scenes.
        val state = if (nowTime < startTime) {
            0
        } else if (nowTime < endTime) {
            5
        } else {
            6
        }
        map["state"] = state
        return map
    } //endregion

    //region --------------------------------通用方法--------------------------------

    /**
     * 是否已晋级到(第几轮)第几场次
     * @param sceneNumber 赛事场次
     * @param nowScene 当前场次
     * @param actualMatch
     * @param actualRound 轮次偏移
     * @param roundNumber 轮次
     */
    private fun isPromote(sceneNumber: Int, nowScene: Int, actualMatch: PKMatch, actualRound: Int, roundNumber: Int): Boolean {
        val statusRoundNumber = if (actualMatch.statusRoundNumber == null || actualMatch.statusRoundNumber != 0) {
            actualMatch.statusRoundNumber
        } else {
            1
        }
        val statusFlag = actualMatch.promotionStatus
        val sceneId = actualMatch.statusSceneNumber
        // Example: statusRoundNumber 2, statusSceneNumber 1, promotionStatus 1. For round 2, scene
        // 1, with offset 0, 0 + 2 == 2 and the scene ids match, so the result is true.
        val result = (sceneNumber == nowScene
                && actualRound + statusRoundNumber == roundNumber
                && statusFlag != null
                && 1 == statusFlag
                && sceneId != null && sceneId == sceneNumber)
        return result
    }

    /**
     * 是否正在进行中(第几轮)第几场次
     * @param sceneNumber 赛事场次
     * @param nowScene 当前场次
     * @param actualMatch
     * @param actualRound 轮次偏移
     * @param roundNumber 轮次
     */
    private fun isDoing(sceneNumber: Int, nowScene: Int, actualMatch: PKMatch, actualRound: Int, roundNumber: Int): Boolean {
        val statusRoundNumber = if (actualMatch.statusRoundNumber == null || actualMatch.statusRoundNumber != 0) {
            actualMatch.statusRoundNumber
        } else {
            1
        }
        // && binds tighter than ||, so the status test passes on status 5, or status 0, or no
        // status with a late-join round, or status 1 with a late-join round.
        val result = sceneNumber == nowScene
                && actualRound + statusRoundNumber == roundNumber
                && (null != actualMatch.promotionStatus && 5 == actualMatch.promotionStatus
                        || (null != actualMatch.promotionStatus && 0 == actualMatch.promotionStatus || null == actualMatch.promotionStatus && actualMatch.matchRoundResponseList[roundNumber - 1].isLateJoin
                        ) || (null != actualMatch.promotionStatus && 1 == actualMatch.promotionStatus && actualMatch.matchRoundResponseList[roundNumber - 1].isLateJoin))
        return result
    }
    /**
     * 是否未到这一局
     * @param actualMatch
     * @param roundNumber 轮次
     * @param actualRound 轮次偏移
     * @param actualScene 当前场次
     */
    private fun isNotNow(actualMatch: PKMatch, roundNumber: Int, actualRound: Int, actualScene: Int): Boolean {
        // Any stored status other than 1 makes the scene unavailable. Otherwise only the first
        // scene of the round right after the stored round still counts as upcoming. Example:
        // stored round 1, offset 0, round 2 scene 1 gives false, while round 3 gives true.
        val result = if (null != actualMatch.promotionStatus && 1 != actualMatch.promotionStatus) {
            true
        } else roundNumber > actualRound + actualMatch.statusRoundNumber + 1
                || roundNumber == actualRound + actualMatch.statusRoundNumber + 1 && actualScene > 1
        return result
    }

    /**
     * 设置不可用
     */
    private fun setNotDoMap(roundNumber: Int, sceneNumber: Int, actualMatch: PKMatch): HashMap<String, Int> {
        /*等待状态*/
        val status = 3
        // Besides building the result, this changes the match object. It sets promotionStatus to
        // 3, which makes sceneState return early on later calls with the same object.
        val map = HashMap<String, Int>()
        map["state"] = status
        map["roundNumber"] = roundNumber
        map["sceneNumber"] = sceneNumber
        // With no prior status, the stored position is reset to round 1, scene 1.
        if (actualMatch.promotionStatus == null) {
            actualMatch.statusRoundNumber = 1
            actualMatch.statusSceneNumber = 1
        } else {
            actualMatch.statusRoundNumber = roundNumber
            actualMatch.statusSceneNumber = sceneNumber
        }
        actualMatch.promotionStatus = status
        return map
    } //endregion

    private fun addNumber(match: PKMatch): Int {
        // This returns 1 only for promotionStatus 1, so the expected round and scene counters
        // advance only for a promoted player.
        val i = if (match.promotionStatus != null && 1 == match.promotionStatus) {
            1
        } else {
            0
        }
        return i
    }
}
