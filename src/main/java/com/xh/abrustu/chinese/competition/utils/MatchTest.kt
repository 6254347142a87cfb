/*
 * Works out where a PKMatch stands at the current clock time: which round and scene are live, what
 * status label applies and how long the countdown runs. It prints the result instead of returning
 * it. checkTime and checkDetail follow the same path: start at the match's nowRound, walk rounds
 * that have not yet ended, find the first scene from nowScene that has not ended, and choose a
 * label from promotionStatus, statusRoundNumber and the scene's times. Both can write back to the
 * match, setting promotionStatus to 3 or advancing nowRound, so running one after the other can
 * change the second result. getMatch and getList build sample matches timed relative to now.
 */
package com.xh.abrustu.chinese.competition.utils

import com.xh.common.db.questionBean.PKRound
import com.xh.common.db.questionBean.PKScene
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.util.TimeUtil
import com.xh.common.util.Utils

object MatchTest {

    /**
     * Lead time in milliseconds (300000 ms is five minutes); once a scene starts within this
     * window it counts as about to begin, and inside it as open for entry.
     */
    private var START = 300000
    /**
     * Preparation window in milliseconds (1800000 ms is thirty minutes); a scene starting later
     * than now plus this window is treated as not started yet.
     */
    private var PREPARE = 1800000

    // 按当前时间推算比赛所处的轮次、场次和状态并打印
    fun checkTime(match: PKMatch) {

        // Every comparison below uses this single snapshot, so all rounds and scenes are judged
        // against the same instant.
        val time = System.currentTimeMillis()

        var description = ""
        var status = "比赛结束"
        var actualEndTime:Long = 0
        // Number of the round the search stopped on, 1-based here, unlike checkDetail where it is
        // 0-based.
        var STATUS_LAST_NUMBER:Int = 0
        // Counts rounds skipped for having no scenes, so that statusRoundNumber + STATUS_INIT
        // still lines up with the loop index i.
        var STATUS_INIT:Int = 0
        // Number of the scene that was examined last; it stays 0 when the match has ended or no
        // scene was reached.
        var sceneNumber:Int

        // A recorded actualEndTime overrides the planned endTime; once that moment has passed, the
        // rounds are not inspected at all.
        if ((if (match.actualEndTime != null) match.actualEndTime!! else match.endTime!!) <= time) {
            description = matchEnd(match)
            actualEndTime = 0
            sceneNumber = 0
        } else {
            val matchRoundResponseList = match.matchRoundResponseList

            if (Utils.isListEmpty(matchRoundResponseList)) {
                description = matchEnd(match)
                actualEndTime = 0
                sceneNumber = 0
            } else {

                val size = matchRoundResponseList.size
                // A stored nowRound of 0 is read as round 1, so the walk always starts at a valid
                // 1-based round.
                var nowRound: Int = if (match.nowRound != 0) match.nowRound!! else 1
                status = ""
                sceneNumber = 0
                var round: PKRound? = null
                if (nowRound <= size) {

                    // Rounds are 1-based while the list is 0-based, hence i - 1; rounds before
                    // nowRound are never looked at.
                    now@ for (i in nowRound..size) {
                        round = matchRoundResponseList[i - 1]
                        actualEndTime =
                            if (round.actualEndTime != null) round.actualEndTime!! else round.endTime!!

                        // A round that has already ended does nothing here and falls through to
                        // the i == size check, without advancing nowRound.
                        if (actualEndTime > time) {

                            description = getDescription(match, round)

                            // A final status of 2, 3 or 4 is shown as-is (not promoted, did not
                            // take part, withdrew) for the first live round, with no scene checks.
                            if (match.promotionStatus != null && 2 == match.promotionStatus ||
                                match.promotionStatus != null && 3 == match.promotionStatus ||
                                match.promotionStatus != null && 4 == match.promotionStatus
                            ) {
                                STATUS_LAST_NUMBER = i
                                status = if (match.promotionStatus == 2) {
                                    "未晋级"
                                } else if (match.promotionStatus == 3) {
                                    "未参赛"
                                } else if (match.promotionStatus == 4) {
                                    "主动弃赛"
                                } else {
                                    ""
                                }
                                break@now
                            }

                            // nowRound only keeps pace with i when earlier rounds were skipped as
                            // empty or fully played. A gap means a round ended without the player
                            // moving on, so the match is marked 3 (did not take part).
                            if (nowRound != i) {
                                match.promotionStatus = 3
                                status = "未参赛"
                                STATUS_LAST_NUMBER = i
                                break@now
                            }

                            val matchSceneResponseList = round.matchSceneResponseList

                            // An empty round is skipped and counted in STATUS_INIT, which keeps
                            // the later statusRoundNumber comparisons aligned with i.
                            if (Utils.isListEmpty(matchSceneResponseList)) {
                                nowRound++
                                STATUS_INIT++
                                STATUS_LAST_NUMBER = i
                            } else {

                                var scene: PKScene? = null
                                // As with rounds, a stored nowScene of 0 means scene 1.
                                val nowScene: Int = if (round.nowScene != 0) round.nowScene!! else 1
                                for (j in nowScene..matchSceneResponseList.size) {
                                    scene = matchSceneResponseList[j - 1]
                                    val sceneActualEndTime =
                                        if (scene.actualEndTime != null) scene.actualEndTime!! else scene.sceneEndTime!!
                                    if (sceneActualEndTime <= time) {
                                        // 只有起始场次已结束时才跳到下一场
                                        if (match.promotionStatus != null && j <= nowScene) {
                                            // When the starting scene is also the last scene and
                                            // has ended, scene becomes null, so the round counts
                                            // as finished and the outer loop moves on.
                                            if (j == matchSceneResponseList.size) {
                                                scene = null
                                                break
                                            }
                                            continue
                                        }
                                        // Any ended scene after the starting one means the player
                                        // missed it.
                                        match.promotionStatus = 3
                                        status = "未参赛"
                                        break
                                    }
                                    // Recorded before the status checks, so the printout names the
                                    // scene even when it is marked as not taken part.
                                    sceneNumber = j
                                    if (scene.sceneStartTime!! <= time) {
                                        // The scene is running. It counts as promoted only if it
                                        // is the scene the match points at, the round equals
                                        // statusRoundNumber plus the skipped empty rounds, and
                                        // promotionStatus is 1.
                                        if (nowScene == j &&
                                            match.statusRoundNumber!! + STATUS_INIT == i &&
                                            match.promotionStatus != null &&
                                            1 == match.promotionStatus
                                        ) {
                                            status = "已晋级"
                                            actualEndTime = scene.sceneEndTime!!

                                            // After promotion in the last scene of a round, the
                                            // match's nowRound moves on unless this is already the
                                            // last round, so the next call starts one round later.
                                            if (nowScene == matchSceneResponseList.size) {
                                                if (nowRound < matchRoundResponseList.size) {
                                                    match.nowRound = nowRound + 1
                                                }
                                            }

                                        } else if (nowScene == j && match.statusRoundNumber!! + STATUS_INIT == i) {
                                            // Status 5 or 0 in the player's current scene counts
                                            // as in progress; the countdown runs to the scene's
                                            // planned end.
                                            if (match.promotionStatus == 5 || match.promotionStatus == 0) {
                                                description = getDescription(match, round)
                                                actualEndTime = scene.sceneEndTime!!
                                                status = "进行中"
                                            } else {
                                                match.promotionStatus = 3
                                                status = "未参赛"
                                            }
                                        } else {
                                            match.promotionStatus = 3
                                            status = "未参赛"
                                        }
                                    } else if ((match.promotionStatus == null || 1 == match.promotionStatus) &&
                                        i <= match.statusRoundNumber!! + STATUS_INIT + 1 &&
                                        !(i == match.statusRoundNumber!! + STATUS_INIT + 1 && nowScene > 1)
                                    ) {
                                        // Reached only when the scene has not started,
                                        // promotionStatus is null or 1, and i is at most one round
                                        // past statusRoundNumber + STATUS_INIT. The next round is
                                        // allowed only from scene 1. Example: a start 40 min away
                                        // gives "未开始" with a countdown of 10 min to start minus
                                        // PREPARE; 10 min away gives "即将开始" with 5 min left; 3 min
                                        // away gives "入场" with 3 min left.
                                        actualEndTime = if (scene.sceneStartTime!! > time + PREPARE) {
                                            status = "未开始"
                                            scene.sceneStartTime!! - PREPARE
                                        } else if (scene.sceneStartTime!! > time + START) {
                                            status = "即将开始"
                                            scene.sceneStartTime!! - START
                                        } else {
                                            status = "入场"
                                            scene.sceneStartTime!!
                                        }
                                    } else {
                                        match.promotionStatus = 3
                                        status = "未参赛"
                                    }
                                    // Only the first scene that has not ended decides the status;
                                    // later scenes are never examined.
                                    break
                                }

                                // scene is null when the starting scene was the last one and had
                                // ended, or when nowScene was past the list so the loop never ran.
                                // Either way the next round is tried.
                                if (scene == null) {
                                    nowRound++
                                    println("$nowScene-------nowScene")
                                    STATUS_LAST_NUMBER = i
                                } else {
                                    STATUS_LAST_NUMBER = i
                                    break@now
                                }
                            }
                        }

                        // Reaching the last round without a decisive scene clears round, which the
                        // check below turns into match over.
                        if (i == size) {
                            round = null
                            break@now
                        }
                    }
                }

                // round is also still null when nowRound exceeded the round count and the loop
                // never ran.
                if (round == null) {
                    description = matchEnd(match)
                    status = "比赛结束"
                    actualEndTime = 0
                }
                println("$nowRound-------nowRound")
            }
        }

        // With no countdown target, "00" is printed instead of formatting a negative span.
        val time1 = if (0L.equals(actualEndTime)) {
            "00"
        } else {
            TimeUtil.getHourMinuSecond(actualEndTime - time)
        }
        // Prints description, status, target time, remaining time, round number and scene number
        // in that order.
        println("$description-------$status------$actualEndTime-----$time1----$STATUS_LAST_NUMBER------$sceneNumber")
    }

    // 测试详情
    fun checkDetail(match: PKMatch){

        val time = System.currentTimeMillis()

        var description = "比赛结束"
        var actualEndTime:Long = 0
        // In checkDetail this is the 0-based index of the round the walk stopped on.
        var STATUS_LAST_NUMBER:Int
        // Unlike in checkTime, this holds the 0-based index of the round before the current one.
        var STATUS_INIT:Int
        // Length in milliseconds of the countdown window the next scene is in, or 0.
        var STATUS_WAIT:Int

        if ((if (match.actualEndTime != null) match.actualEndTime!! else match.endTime!!) <= time) {
            STATUS_WAIT = 0
            // For an ended match both indexes point at the last round; for example, 3 rounds give
            // 2.
            if (match.matchRoundResponseList.size > 0) {
                STATUS_INIT = match.matchRoundResponseList.size - 1
                STATUS_LAST_NUMBER = match.matchRoundResponseList.size - 1
            } else {
                STATUS_INIT = 0
                STATUS_LAST_NUMBER = 0
            }
        } else {
            val matchRoundResponseList = match.matchRoundResponseList

            if (Utils.isListEmpty(matchRoundResponseList)) {
                STATUS_WAIT = 0
                STATUS_INIT = 0
                STATUS_LAST_NUMBER = 0
            } else {

                val size = matchRoundResponseList.size
                // nowRound of 0 again means round 1.
                var nowRound: Int = if (match.nowRound != 0) match.nowRound!! else 1
                description = ""
                STATUS_WAIT = 0
                STATUS_INIT = 0
                STATUS_LAST_NUMBER = 0
                var round: PKRound? = null
                // Rounds skipped for having no scenes, added to statusRoundNumber below.
                var emptyRounds = 0
                if (nowRound <= size) {

                    now@ for (i in nowRound..size) {
                        round = matchRoundResponseList[i - 1]
                        actualEndTime =
                            if (round.actualEndTime != null) round.actualEndTime!! else round.endTime!!

                        if (actualEndTime > time) {

                            val matchSceneResponseList = round.matchSceneResponseList

                            if (Utils.isListEmpty(matchSceneResponseList)) {
                                // The skipped empty round is counted in the local emptyRounds, as
                                // checkTime keeps it in STATUS_INIT, so the match is not changed.
                                nowRound++
                                emptyRounds++
                            } else {

                                // Example: in round i = 3 this gives 1, the 0-based index of round
                                // 2; round 1 leaves it at 0.
                                if (i > 1) {
                                    STATUS_INIT = i - 2
                                }

                                // Default label, kept when the round's scenes end up being skipped
                                // without a decision.
                                description = "未参赛"

                                var scene: PKScene? = null
                                val nowScene: Int = if (round.nowScene != 0) round.nowScene!! else 1
                                for (j in nowScene..matchSceneResponseList.size) {
                                    scene = matchSceneResponseList[j - 1]
                                    val sceneActualEndTime =
                                        if (scene.actualEndTime != null) scene.actualEndTime!! else scene.sceneEndTime!!
                                    // Unlike checkTime, every ended scene is skipped here, not
                                    // only the starting one.
                                    if (sceneActualEndTime > time) {

                                        if (i > 1) {
                                            STATUS_INIT = i - 2
                                        }

                                        // Because && binds tighter than ||, the null test guards
                                        // only the 2 comparison; 3 and 4 compare directly, which
                                        // gives the same result.
                                        if (match.promotionStatus != null &&
                                            2 == match.promotionStatus ||
                                            3 == match.promotionStatus ||
                                            4 == match.promotionStatus
                                        ) {
                                            // For a final status, the countdown runs to the end of
                                            // the first scene that has not ended.
                                            actualEndTime = scene.sceneEndTime!!
                                            description = if (match.promotionStatus == 2) {
                                                "未晋级"
                                            } else if (match.promotionStatus == 3) {
                                                "未参赛"
                                            } else if (match.promotionStatus == 4) {
                                                "主动弃赛"
                                            } else {
                                                ""
                                            }
                                        } else if (nowRound == i &&
                                            nowScene == j
                                        ) {

                                            // Reached only for the round and scene the match
                                            // points at, and only when the match's nowRound has
                                            // kept pace with i.
                                            if (scene.sceneStartTime!! <= time) {
                                                if (nowScene == j &&
                                                    match.statusRoundNumber + emptyRounds == i &&
                                                    match.promotionStatus != null &&
                                                    1 == match.promotionStatus
                                                ) {
                                                    // Promotion requires the round to equal
                                                    // statusRoundNumber plus the empty rounds counted in
                                                    // emptyRounds, and promotionStatus to be 1.
                                                    description = "已晋级"
                                                    actualEndTime = scene.sceneEndTime!!

                                                    // After the last scene of a non-final round, the
                                                    // match's nowRound is advanced for the next call.
                                                    if (nowScene == matchSceneResponseList.size) {
                                                        if (nowRound < matchRoundResponseList.size) {
                                                            match.nowRound = nowRound + 1
                                                        }
                                                    }

                                                } else if (nowScene == j &&
                                                    match.statusRoundNumber + emptyRounds == i &&
                                                    (match.promotionStatus == 5 ||
                                                            match.promotionStatus == 0)
                                                ) {
                                                    description = "进行中"
                                                    actualEndTime = scene.sceneEndTime!!
                                                } else {
                                                    // A running scene that fails both checks marks the
                                                    // match 3, and the countdown still runs to the
                                                    // scene's end.
                                                    match.promotionStatus = 3
                                                    actualEndTime = scene.sceneEndTime!!
                                                }

                                            } else if ((match.promotionStatus == null ||
                                                        1 == match.promotionStatus) &&
                                                i <= match.statusRoundNumber!! + emptyRounds + 1 &&
                                                !(i == match.statusRoundNumber!! + emptyRounds + 1 && nowScene > 1)
                                            ) {

                                                // Here the target time is always the scene start,
                                                // and STATUS_WAIT carries the window instead. For
                                                // example, 40 min to start gives 1800000, 10 min
                                                // gives START, and 3 min gives 0.
                                                actualEndTime = when {
                                                    scene.sceneStartTime!! > time + PREPARE -> {
                                                        STATUS_WAIT = 1800000
                                                        description = "未开始"
                                                        scene.sceneStartTime!!
                                                    }
                                                    scene.sceneStartTime!! > time + START -> {
                                                        STATUS_WAIT = START
                                                        description = "即将开始"
                                                        scene.sceneStartTime!!
                                                    }
                                                    else -> {
                                                        STATUS_WAIT = 0
                                                        description = "入场"
                                                        scene.sceneStartTime!!
                                                    }
                                                }
                                            } else {

                                                match.promotionStatus = 3
                                                actualEndTime = scene.sceneEndTime!!
                                            }
                                        } else {
                                            // A scene that is live but not where the match points
                                            // means the player fell behind, so the match is marked
                                            // 3.
                                            match.promotionStatus = 3
                                            actualEndTime = scene.sceneEndTime!!
                                        }
                                        break
                                    }
                                    // Once the last scene has ended, scene becomes null so the
                                    // round counts as finished.
                                    if (j == matchSceneResponseList.size) {
                                        scene = null
                                        break
                                    }
                                }

                                if (scene == null) {
                                    nowRound++
                                } else {
                                    // A decisive scene was found, so the 0-based index of this
                                    // round is recorded and the walk stops.
                                    STATUS_LAST_NUMBER = i - 1
                                    break@now
                                }
                            }
                        }

                        if (i == size) {
                            round = null
                            break@now
                        }
                    }
                }

                // If no round was live, both indexes point at the last round, as in the
                // match-ended branch above.
                if (round == null) {
                    if (match.matchRoundResponseList.size > 0) {
                        STATUS_INIT = match.matchRoundResponseList.size - 1
                        STATUS_LAST_NUMBER = match.matchRoundResponseList.size - 1
                    }
                    description = "比赛结束"
                    actualEndTime = 0
                }
            }
        }

        val time1 = if (0L.equals(actualEndTime)) {
            "00"
        } else {
            TimeUtil.getHourMinuSecond(actualEndTime - time)
        }

        // Prints description, target time, remaining time, wait window, previous-round index and
        // current-round index.
        println("$description------$actualEndTime-----$time1----$STATUS_WAIT------$STATUS_INIT------$STATUS_LAST_NUMBER")
    }

    /**
     * Always reports the last round as reached; for example, roundCount 3 gives "3/3轮：已结束".
     * roundCount must not be null.
     */
    private fun matchEnd(match:PKMatch): String =
        "${match.roundCount!!}/${match.roundCount!!}轮：已结束"

    // 描述
    private fun getDescription(match:PKMatch, round: PKRound): String =
        "${match.matchRoundResponseList.indexOf(round) + 1}/${match.roundCount!!}轮：${TimeUtil.getTimeDetail(round.startTime!!)}开始"

    /**
     * The first sample stays as built. The second is promoted in round 1 and given an actual end 2
     * min before its planned end, so it counts as ended from the start.
     */
    fun getList(): MutableList<PKMatch> {
        val list: MutableList<PKMatch> = ArrayList()
        list.add(getMatch())
        val match2 = getMatch()
        match2.nowRound = 1
        match2.promotionStatus = 1
        match2.matchName = "已结束1"
        // The planned end is 1 min from now, so this actual end is 1 min ago and the first branch
        // of both checks applies.
        match2.actualEndTime = match2.endTime!! - 120000
        list.add(match2)
        return list
    }


    // 获取一个比赛从测试数据
    fun getMatch(): PKMatch {
        // All sample times are offsets from this instant, so the sample's state depends on when it
        // is built.
        val TIME = System.currentTimeMillis()

        val round = PKRound()
        round.roundNumber = 0
        round.sceneCount = 2
        // The base TIME - 420000 is 7 min ago. The round runs from 4 min ago to 1 min ago, so it
        // has already ended when checked.
        round.startTime = TIME - 420000 + 180000
        round.endTime = TIME - 420000 + 360000

        val scene = PKScene()
        val scene1 = PKScene()
        round.matchSceneResponseList.add(scene)
        round.matchSceneResponseList.add(scene1)
        scene.sceneNumber = 1
        scene1.sceneNumber = 2
        // Scene 1 runs from 4 to 3 min ago and scene 2 from 2 to 1 min ago, so both scenes have
        // ended too.
        scene.sceneStartTime = TIME - 420000 + 180000
        scene.sceneEndTime = TIME - 420000 + 240000
        scene1.sceneStartTime = TIME - 420000 + 300000
        scene1.sceneEndTime = TIME - 420000 + 360000
        // The match itself ends 1 min from now, so with nowRound 0 or 1 the checks get past the
        // match-end test, find no live round and report the match as over.
        val match = PKMatch()
        match.matchRoundResponseList.add(round)

        match.matchName = "已结束"
        match.roundCount = 1

        match.startTime = TIME - 420000 + 180000
        match.endTime = TIME - 420000 + 480000
        return match
    }
}
