/*
 * Works out where a PK match stands at a given time and reports it as a map with "state",
 * "roundNumber" and "sceneNumber" keys, and looks a match up by id in the local table. matchLogic
 * first asks isMatchEnd whether the match is over. It then walks the rounds from the recorded
 * status round, skipping empty or finished rounds, and hands the first scene that has not yet
 * ended to sceneState. sceneState, sceneStart and the predicates compare that scene with the
 * status position stored on the PKMatch, and setNotDoMap writes a new position and status 3 back
 * onto that same object. Every method pairs AppMethodBeat.i and AppMethodBeat.o with one id on
 * each return path.
 */
package com.xh.abrustu.chinese.competition.utils

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.greendao.PKMatchDao
import com.xh.common.db.DBUtil
import com.xh.common.db.questionBean.PKRound
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.Utils

/**
 * 比赛时间、状态变更逻辑
 */


object MatchUtils {
    /**
     * Set once by init to intoTime times 1000, so an intoTime of 5 gives 5000.
     */
    private var START:Long = 0
    private var intoTime:Long = 0
    private var PREPARE:Int = 0
    /**
     * Runs once, on first use of the object, so later changes to the stored value are not picked
     * up here.
     */
    init {
        AppMethodBeat.i(981)
        intoTime = PaperDBManager.getIntoTimeBefore()
        START = intoTime * 1000
        PREPARE = 0x1b7740
        AppMethodBeat.o(981)
    }

    /**
     * 获取本地比赛表中的比赛
     */
    fun getMatchFromDb(matchId: String?): PKMatch? {
        AppMethodBeat.i(949)
        var match: PKMatch? = null
        //比赛id为空则返回null
        if (matchId.isNullOrEmpty()) {
            AppMethodBeat.o(949)
            return null
        }
        // If several rows share the id, the first row of the query result is returned; no rows
        // gives null.
        val matchList = DBUtil.getPkMatchTable().queryBuilder().where(PKMatchDao.Properties.MatchId.eq(matchId)).list()
        if (!matchList.isNullOrEmpty()) {
            match = matchList[0]
        }
        AppMethodBeat.o(949)
        return match
    }

    /**
     * 比赛一系列逻辑
     */
    fun matchLogic(match: PKMatch, now: Long): HashMap<String, Int> {
        // Returns at the first decision it reaches, and every branch fills all three keys of the
        // returned map.
        AppMethodBeat.i(956)
        val rounds: MutableList<PKRound> = match.matchRoundResponseList
        // This map is either complete with state 6 or empty; the empty one is reused for the
        // fallback result at the end.
        val end = isMatchEnd(match, rounds, now)

        //是否结束
        if (end.containsKey("state")) {
            AppMethodBeat.o(956)
            return end
        }

        val round = rounds.size //总场次数
        // A status round of 0 means round 1. If it lies beyond the round count, the loop below is
        // empty and state 6 is returned.
        var nowRound = if (match.statusRoundNumber == 0) 1 else match.statusRoundNumber //当前场次数
        // Counts rounds skipped as empty, plus one when a status-1 match passes its first finished
        // round; the predicates add it to statusRoundNumber to find the expected round.
        var i = 0 //跳过的场次数，用于晋级判断
        var late = false //晚入场，如果有，则不用再统计晋级

        // The range is fixed when the loop starts, so changing nowRound inside only moves the
        // expected round that sceneState compares with p.
        for (p in nowRound..round) {
            val actualRound = rounds[p - 1]
            val scenes = actualRound.matchSceneResponseList
            if (Utils.isListEmpty(scenes)) {//如果没有场次，则跳过
                // Advancing both counters keeps nowRound level with p across an empty round.
                nowRound++
                i++
            } else {
                // A finished round moves nowRound on only when the status is 1; otherwise nowRound
                // falls behind p. With status null and round 1 finished, nowRound stays 1, and at
                // p = 2 sceneState returns state 3.
                if (actualRound.endTime <= now) {//当前场已结束
                    if (!late) { //未晚入
                        nowRound += addNumber(match)

                        //非正常参赛
                        if (match.promotionStatus?.equals(1) == true) {
                            i++
                            late = true
                        }
                    }
                } else {
                    // Scene numbers are 1-based positions in the scene list, starting from the
                    // round's recorded scene.
                    var nowScene = getNowScene(actualRound) //当前局

                    val scene = scenes.size
                    for (t in nowScene..scene) {
                        val actualScene = scenes[t - 1]
                        // The first scene not yet ended decides the result, started or not; a
                        // start time at or before now marks it started.
                        if (actualScene.sceneEndTime > now) {
                            val state = sceneState(match, p, t, nowRound, nowScene, actualScene.sceneStartTime <= now, i, late)
                            AppMethodBeat.o(956)
                            return state
                        }
                        // As with rounds, a finished scene moves the expected scene on only when
                        // the status is 1, so a lagging nowScene later sends sceneState to
                        // setNotDoMap.
                        nowScene += addNumber(match)
                    }

                    // Every scene of this round has ended while the round itself has not, so the
                    // next round is tried.
                    nowRound++
                }
            }
        }

        // No unfinished scene was found in any remaining round.
        end["state"] = 6
        end["roundNumber"] = match.matchRoundResponseList.size
        end["sceneNumber"] = match.matchRoundResponseList.size
        AppMethodBeat.o(956)
        return end
    }

    /**
     * 获取比赛结束时间
     */
    private fun getMatchEnd(match: PKMatch): Long {
        AppMethodBeat.i(957)
        val endTime: Long = if (match.actualEndTime != null) {
            // 有实际结束时间，以实际结束时间为准
            match.actualEndTime
        } else {
            match.endTime
        }
        AppMethodBeat.o(957)
        return endTime
    }

    /**
     * 比赛是否结束
     */
    private fun isMatchEnd(match: PKMatch, rounds: List<PKRound>, now: Long): HashMap<String, Int> {
        // The result carries a "state" key only when the match counts as over; matchLogic tests
        // for that key.
        AppMethodBeat.i(960)
        val end = HashMap<String, Int>()
        // An end time equal to now already counts as ended.
        if (getMatchEnd(match) <= now) {
            end["state"] = 6
            end["roundNumber"] = match.matchRoundResponseList.size
            end["sceneNumber"] = match.matchRoundResponseList.size
            AppMethodBeat.o(960)
            return end
        } else if (Utils.isListEmpty(rounds)) {
            //没有场次，按结束处理
            end["state"] = 6
            end["roundNumber"] = match.matchRoundResponseList.size
            end["sceneNumber"] = match.matchRoundResponseList.size
        }
        AppMethodBeat.o(960)
        return end
    }

    private fun getNowRound(match: PKMatch): Int {
        // A recorded round of 0 is read as round 1.
        AppMethodBeat.i(961)
        val round: Int = if (match.nowRound == 0) {
            1
        } else {
            match.nowRound
        }
        AppMethodBeat.o(961)
        return round
    }

    /**
     * 获取当前所进行的小局
     */
    private fun getNowScene(actualRound: PKRound): Int {
        // A recorded scene of 0 is read as the first scene.
        AppMethodBeat.i(963)
        val scene: Int = if (actualRound.nowScene == 0) {
            1
        } else {
            actualRound.nowScene
        }
        AppMethodBeat.o(963)
        return scene
    }

    /**
     * 局已开始，判断是晋级、进行中还是未晋级
     */
    private fun sceneStart(t: Int, m: Int, match: PKMatch, i: Int, p: Int, late: Boolean): HashMap<String, Int> {
        // Reached only for the expected scene once it has started; the checks run in order:
        // promotion, in progress (5), then not advanced (3).
        AppMethodBeat.i(965)
        var state = HashMap<String, Int>()
        // When late is set, one is taken off the skip count for the promotion check only, so with
        // statusRoundNumber 1 and i 1, isPromote expects round 1 while isDoing expects round 2.
        if (isPromote(t, m, match, if (late) i - 1 else i, p)) {
            // isPromote has already required this status to be 1.
            state["state"] = match.promotionStatus!!
            state["roundNumber"] = p
            state["sceneNumber"] = t

            AppMethodBeat.o(965)
            return state
        }
        else if (isDoing(t, m, match, i, p)) {
            state["state"] = 5
            state["roundNumber"] = p
            state["sceneNumber"] = t

            AppMethodBeat.o(965)
            return state
        } else {
            state = setNotDoMap(p, t, match)

            AppMethodBeat.o(965)
            return state
        }
    }

    /**
     * 场次状态判断
     */
    private fun sceneState(
            match: PKMatch, p: Int, t: Int, nowRound: Int, nowScene: Int, start: Boolean, i: Int, late: Boolean): HashMap<String, Int> {
        AppMethodBeat.i(968)
        var state = HashMap<String, Int>()
        // Statuses 2, 3 and 4 are reported as they stand for the scene found, without checking
        // timing.
        if (match.promotionStatus == 2 || match.promotionStatus == 3 ||
                match.promotionStatus == 4) {
            state["state"] = match.promotionStatus!!
            state["roundNumber"] = p
            state["sceneNumber"] = t

            AppMethodBeat.o(968)
            return state
        }

        // The found scene is not the expected one, so the match has fallen behind and is marked
        // not advanced.
        if (nowRound != p || nowScene != t) {
            state = setNotDoMap(p, t, match)
            AppMethodBeat.o(968)
            return state
        }

        // Only the expected scene gets here; sceneStart decides its state once it has started.
        if (start) {
            state = sceneStart(t, nowScene, match, i, p, late)
            AppMethodBeat.o(968)
            return state
        }

        //轮空
        if (isNotNow(match, p, i, nowScene)) {
            state = setNotDoMap(p, t, match)
            AppMethodBeat.o(968)
            return state
        }

        // Expected scene, not yet started and not a bye.
        state["state"] = 0
        state["roundNumber"] = p
        state["sceneNumber"] = t
        AppMethodBeat.o(968)
        return state
    }

    /**
     * 海选赛赛程状态判断
     */
    private fun getSeaElectionSceneState(match: PKMatch, p: Int, t: Int): HashMap<String, Int> {
        // Uses only the match-wide times; for start 100 and end 200, a nowTime of 99 gives 0, 150
        // gives 5 and 200 gives 6.
        AppMethodBeat.i(970)
        val state = HashMap<String, Int>()
        state["roundNumber"] = p
        state["sceneNumber"] = t

        val startTime = match.startTime
        val endTime = match.endTime
        val nowTime = match.nowTime

        val status = when {
            nowTime < startTime -> 0
            nowTime < endTime -> 5
            else -> 6
        }

        state["state"] = status
        AppMethodBeat.o(970)
        return state
    }

    /**
     * 是否晋级
     */
    private fun isPromote(t: Int, m: Int, match: PKMatch, i: Int, p: Int): Boolean {
        AppMethodBeat.i(972)
        val round = if (match.statusRoundNumber == 0)
            1
        else
            match.statusRoundNumber
        val promotionStatus = match.promotionStatus
        val sceneNumber = match.statusSceneNumber
        // True only when the scene is the current one, the round equals the status round plus the
        // skip count, the status is 1 and the recorded status scene is this scene. Status round 2,
        // i 1, p 3, t and m 2, status scene 2 and status 1 give true.
        val b = t == m && round + i == p && promotionStatus != null && 1 == promotionStatus && sceneNumber != null
                && sceneNumber == t
        AppMethodBeat.o(972)
        return b
    }

    /**
     * 正在进行
     */
    private fun isDoing(t: Int, m: Int, match: PKMatch, i: Int, p: Int): Boolean {
        AppMethodBeat.i(975)
        val round = if (match.statusRoundNumber == 0)
            1
        else
            match.statusRoundNumber
        // Besides the same scene and round test as isPromote, the status must be 5 or 0, or the
        // round at p must be a late join with a status of null or 1.
        val b =
                if (t == m && round + i == p && (match.promotionStatus != null && 5 == match.promotionStatus || !
                        (match.promotionStatus == null || match.promotionStatus != 0) ||
                                !(match.promotionStatus != null || !match.matchRoundResponseList[p - 1].isLateJoin) ||
                                match.promotionStatus != null && 1 == match.promotionStatus && match.matchRoundResponseList[p - 1].isLateJoin))
                    true
                else
                    false
        AppMethodBeat.o(975)
        return b
    }

    /**
     * 这场比赛轮空, 等待下一场
     */
    private fun isNotNow(match: PKMatch, p: Int, i: Int, t: Int): Boolean {
        AppMethodBeat.i(977)
        // Reduces to a non-null status other than 1, which always counts as a bye.
        if (match.promotionStatus != null && (match.promotionStatus == null || 1 != match.promotionStatus)) {
            AppMethodBeat.o(977)
            return true
        } else {
            // Here the status is null or 1, and statusRoundNumber must be non-null or the !!
            // throws. With statusRoundNumber 1 and i 0: p 1 gives false, p 2 with t 1 gives false,
            // p 2 with t 2 or p 3 gives true.
            val b = if (p <= match.statusRoundNumber!! + i + 1) {
                if (p != match.statusRoundNumber!! + i + 1 || t <= 1) {
                    false
                } else {
                    true
                }
            } else {
                true
            }
            AppMethodBeat.o(977)
            return b
        }
    }

    /**
     * 设置未晋级
     */
    private fun setNotDoMap(p: Int, t: Int, match: PKMatch): HashMap<String, Int> {
        // Always reports state 3 and also writes the status position and status onto the match
        // passed in.
        AppMethodBeat.i(979)
        val state = HashMap<String, Int>()
        state["state"] = 3
        state["roundNumber"] = p
        state["sceneNumber"] = t
        // This test must run before the status is overwritten below; a null status records
        // position 1, 1 instead of p and t.
        if (match.promotionStatus == null) {
            match.statusRoundNumber = 1
            match.statusSceneNumber = 1
        } else {
            match.statusRoundNumber = p
            match.statusSceneNumber = t
        }
        // Once set, a later sceneState call on the same object returns 3 straight away.
        match.promotionStatus = 3

        AppMethodBeat.o(979)
        return state
    }

    /**
     * 晋级点数
     */
    private fun addNumber(match: PKMatch): Int {
        AppMethodBeat.i(980)
        // Gives 1 only for status 1 and 0 otherwise, including null.
        val b = if (match.promotionStatus != null && 1 == match.promotionStatus) {
            1
        } else {
            0
        }
        AppMethodBeat.o(980)
        return b
    }
}
