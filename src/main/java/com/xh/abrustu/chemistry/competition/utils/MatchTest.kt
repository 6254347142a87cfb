/*
 * Works out where a PK match currently stands from the end times of the match and its rounds and
 * scenes, and prints the result to standard output. The match data is read and partly changed: the
 * match's promotionStatus may be set to 3 and nowRound may be moved on. checkTime and checkDetail
 * walk the same round list from match.nowRound and each scene list from round.nowScene. They build
 * a status label, the next action time and a countdown, and print them. getMatch and getList build
 * sample matches whose times are offsets from the current clock.
 */
package com.xh.abrustu.chemistry.competition.utils

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.common.db.questionBean.PKRound
import com.xh.common.db.questionBean.PKScene
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.util.TimeUtil
import com.xh.common.util.Utils

object MatchTest {

    /**
     * Five minutes in milliseconds (300000). A scene that starts within this window counts as "入场"
     * rather than "即将开始".
     */
    private var START = (5 * 60 * 1000)
    /**
     * Thirty minutes in milliseconds (1800000). A scene that starts later than this counts as
     * "未开始".
     */
    private var PREPARE = (30 * 60 * 1000)

    /**
     * Returns nothing. It prints the round description, status label, next action time, countdown,
     * the 1-based round reached (count) and the scene reached (sceneNum). Each branch sets flag to
     * the round it settled on. A non-null flag is what stops the outer round loop.
     */
    fun checkTime(match: PKMatch) {
        val currentTime = System.currentTimeMillis()
        // actualEndTime wins over the planned endTime, so a match that closed early is treated as
        // over from that moment. Rounds and scenes below use the same rule.
        val nowEnd = if (match.actualEndTime != null) match.actualEndTime!! else match.endTime!!
        var nextActionTime = 0L
        var statusDetail = "比赛结束"
        var count = 0
        var sceneNum = 0
        var rounds = ""
        // A match past its end never looks at rounds, so promotionStatus and nowRound stay
        // untouched on this path.
        if (nowEnd <= currentTime) {
            rounds = matchEnd(match)
        } else {
            val rrs = match.matchRoundResponseList
            if (!Utils.isListEmpty(rrs)) {
                val roundCount = rrs.size
                // Rounds are counted from 1, and a stored 0 is read as the first round. Each list
                // access below subtracts 1 to reach the 0-based element.
                var nowRound = if (match.nowRound != null && match.nowRound == 0) 1 else match.nowRound
                var flag: PKRound? = null
                // rounds skipped because they have no scenes
                var skipped = 0
                for (nowRoundIndex in nowRound..roundCount) {
                    val round = rrs[nowRoundIndex - 1]
                    val roundTime = if (round.actualEndTime != null) round.actualEndTime!! else round.endTime!!
                    // Rounds that have already ended are passed over with no change to nowRound or
                    // count. Only the first round still running is examined.
                    if (roundTime > currentTime) {
                        nextActionTime = roundTime
                        rounds = getDescription(match, round)
                        // Statuses 2, 3 and 4 are final labels. The first running round is
                        // reported with that label, and no scene is inspected.
                        if (match.promotionStatus != null && 2 == match.promotionStatus) {
                            statusDetail = "未晋级"
                            flag = round
                            count = nowRoundIndex
                            break
                        } else if (match.promotionStatus != null && 3 == match.promotionStatus) {
                            statusDetail = "未参赛"
                            flag = round
                            count = nowRoundIndex
                            break
                        } else if (match.promotionStatus != null && 4 == match.promotionStatus) {
                            statusDetail = "主动弃赛"
                            flag = round
                            count = nowRoundIndex
                            break
                        } else {
                            // With no final status, only the round stored as current may be
                            // evaluated. Reaching any later running round means the current one
                            // was missed, so the match is marked 3.
                            if (nowRound == null || nowRound != nowRoundIndex) {
                                match.promotionStatus = 3
                                statusDetail = "未参赛"
                                flag = round
                                count = nowRoundIndex
                                break
                            } else {
                                val pks = round.matchSceneResponseList
                                // A round without scenes is stepped over, and skipped goes up.
                                // That shifts the statusRoundNumber comparisons below. For
                                // example, statusRoundNumber 2 with one empty round skipped lines
                                // up with round 3.
                                if (Utils.isListEmpty(pks)) {
                                    nowRound++
                                    skipped++
                                    count = nowRoundIndex
                                    continue
                                } else {
                                    // Scenes are also 1-based, with 0 read as 1. Scenes before
                                    // nowScene are never looked at.
                                    val nowScene = if (round.nowScene != null && round.nowScene == 0) 1 else round.nowScene
                                    val sceneCount = pks.size
                                    for (sceneIndex in nowScene..sceneCount) {
                                        val scene = pks[sceneIndex - 1]
                                        val sceneTime = if (scene.actualEndTime != null) scene.actualEndTime!! else scene.sceneEndTime!!
                                        // The scene has already ended. This counts as a miss if no
                                        // status is set or if a scene after the current one has
                                        // ended. Only the current scene, with a status already
                                        // present, is skipped so the next scene can be checked.
                                        if (sceneTime <= currentTime) {
                                            if (match.promotionStatus == null || sceneIndex > nowScene) {
                                                match.promotionStatus = 3
                                                statusDetail = "未参赛"
                                                flag = round
                                                count = nowRoundIndex
                                                break
                                            } else {
                                                continue
                                            }
                                        }
                                        // Recorded before the start-time test, so sceneNum in the
                                        // printout is the scene the result was drawn from.
                                        sceneNum = sceneIndex
                                        // The scene is running now, because its end is in the
                                        // future and its start has passed.
                                        if (scene.sceneStartTime!! <= currentTime) {
                                            // Promoted case: this is the current scene, the round
                                            // lines up with statusRoundNumber plus skipped, and
                                            // the status is 1. The next action is the scene's end.
                                            if (nowScene != null && sceneIndex == nowScene && match.statusRoundNumber!! + skipped == nowRoundIndex && match.promotionStatus == 1) {
                                                statusDetail = "已晋级"
                                                nextActionTime = scene.sceneEndTime!!
                                                // When the last scene of a round is running and more
                                                // rounds follow, nowRound on the match is moved on.
                                                // The next call then starts from the next round.
                                                if (nowScene == pks.size) {
                                                    if (nowRound < rrs.size) {
                                                        match.nowRound = nowRoundIndex + 1
                                                    }
                                                }
                                                flag = round
                                                count = nowRoundIndex
                                                break
                                            }
                                            // The current scene in the expected round with a
                                            // status other than 1. Only statuses 5 and 0 reach the
                                            // "进行中" label. Any other value, including null,
                                            // becomes 3.
                                            if (nowScene != null && sceneIndex == nowScene && match.statusRoundNumber!! + skipped == nowRoundIndex) {
                                                if (match.promotionStatus == null || match.promotionStatus != 5) {
                                                    if (match.promotionStatus == null || match.promotionStatus != 0) {
                                                        match.promotionStatus = 3
                                                        statusDetail = "未参赛"
                                                        flag = round
                                                        count = nowRoundIndex
                                                        break
                                                    }
                                                }
                                                rounds = getDescription(match, round)
                                                nextActionTime = scene.sceneEndTime!!
                                                statusDetail = "进行中"
                                                flag = round
                                                count = nowRoundIndex
                                                break
                                            }
                                            //状态错误
                                            match.promotionStatus = 3
                                            statusDetail = "未参赛"
                                            flag = round
                                            count = nowRoundIndex
                                            break
                                        } else {
                                            // The scene has not started yet. A non-null status
                                            // other than 1 means the participant is out. A null
                                            // status passes on to the schedule check.
                                            if (match.promotionStatus != null && match.promotionStatus != 1) {
                                                match.promotionStatus = 3
                                                statusDetail = "未参赛"
                                                flag = round
                                                count = nowRoundIndex
                                                break
                                            } else {
                                                // Example with statusRoundNumber 1 and skipped 0.
                                                // Round 1 is allowed. Round 2 is allowed only while
                                                // nowScene is at most 1. Round 3 or later is marked
                                                // 3.
                                                if (nowRoundIndex < match.statusRoundNumber!! + skipped + 1 || (nowRoundIndex == match.statusRoundNumber!! + skipped + 1 && nowScene <= 1)) {
                                                    // The next action is when the next label applies. A
                                                    // start 40 minutes away gives "未开始" with an action
                                                    // 10 minutes from now (start minus PREPARE). A start
                                                    // 20 minutes away gives "即将开始" with an action 15
                                                    // minutes from now (start minus START).
                                                    if (scene.sceneStartTime!! > currentTime + PREPARE) {
                                                        nextActionTime = scene.sceneStartTime!! - PREPARE
                                                        statusDetail = "未开始"
                                                        flag = round
                                                        count = nowRoundIndex
                                                        break
                                                    } else if (scene.sceneStartTime!! > currentTime + START) {
                                                        nextActionTime = scene.sceneStartTime!! - START
                                                        statusDetail = "即将开始"
                                                        flag = round
                                                        count = nowRoundIndex
                                                        break
                                                    } else {
                                                        // Within five minutes of the start, the action time
                                                        // is the scene start itself.
                                                        nextActionTime = scene.sceneStartTime!!
                                                        flag = round
                                                        count = nowRoundIndex
                                                        statusDetail = "入场"
                                                        break
                                                    }
                                                } else {
                                                    match.promotionStatus = 3
                                                    statusDetail = "未参赛"
                                                    flag = round
                                                    count = nowRoundIndex
                                                    break
                                                }
                                            }
                                        }
                                    }
                                    // The break statements above only leave the scene loop, so
                                    // this check carries a decision out to the round loop. With no
                                    // decision, every scene had ended and the next round is tried.
                                    if (flag != null) {
                                        break
                                    } else {
                                        nowRound++
                                        System.out.println(nowScene.toString() + "-------nowScene")
                                        count = nowRoundIndex
                                    }
                                }
                            }
                        }
                    }
                }
                // No running round led to a decision, for example when all rounds have ended
                // before the match end time. The result falls back to the ended description with
                // no countdown.
                if (flag == null) {
                    rounds = matchEnd(match)
                    statusDetail = "比赛结束"
                    nextActionTime = 0L
                }
                println("$nowRound-------nowRound")
            } else {
                rounds = matchEnd(match)
            }
        }
        // A zero action time prints "00". Otherwise the remaining milliseconds go to TimeUtil for
        // formatting.
        val cd = if (0L == nextActionTime) "00" else TimeUtil.getHourMinuSecond(nextActionTime - currentTime)
        println("$rounds-------$statusDetail------$nextActionTime-----$cd----$count------$sceneNum")
    }

    /**
     * Same walk as checkTime, but it prints the label, action time, countdown, a lead-in length
     * (timer) and two 0-based round indexes. The while loop is labelled, so the nested status
     * checks can leave it directly.
     */
    fun checkDetail(match: PKMatch) {
        val currentTime = System.currentTimeMillis()
        val nowEnd = if (match.actualEndTime != null) match.actualEndTime!! else match.endTime!!
        var nextActionTime = 0L
        var statusDetail = "比赛结束"
        // Milliseconds of lead-in tied to the label: 30 minutes for "未开始", START for "即将开始", and 0
        // for "入场".
        var timer = 0
        // 0-based index of the round being examined. When the match is over it is the last index,
        // for example 2 for three rounds.
        var starttime = 0
        // 0-based index of the round before the one examined, set only from round 2 on. At the end
        // it equals starttime.
        var nextRound = 0
        // The index values are only set when the round list is non-empty. With an empty list, both
        // stay 0.
        if (nowEnd <= currentTime) {
            if (match.matchRoundResponseList.size > 0) {
                starttime = match.matchRoundResponseList.size - 1
                nextRound = starttime
            }
        } else {
            val rrs = match.matchRoundResponseList
            if (!Utils.isListEmpty(rrs)) {
                val roundCount = rrs.size
                var nowRound = if (match.nowRound != null && match.nowRound == 0) 1 else match.nowRound
                var flag: PKRound? = null
                var skipped = 0
                // starttime is set before the end-time test, so after the loop it points at the
                // last round visited, whether or not that round ended.
                for (nowRoundIndex in nowRound..roundCount) {
                    starttime = nowRoundIndex - 1
                    val round = rrs[nowRoundIndex - 1]
                    val roundTime = if (round.actualEndTime != null) round.actualEndTime!! else round.endTime!!
                    if (roundTime > currentTime) {
                        val pks = round.matchSceneResponseList
                        // Empty rounds count toward skipped, just as in checkTime. Ended rounds
                        // are passed over without touching nowRound.
                        if (Utils.isListEmpty(pks)) {
                            nowRound++
                            skipped++
                            continue
                        } else {
                            if (nowRoundIndex > 1) {
                                nextRound = nowRoundIndex - 2
                            }
                            val nowScene = if (round.nowScene != null && round.nowScene == 0) 1 else round.nowScene
                            val sceneCount = pks.size
                            var scene: PKScene? = null
                            var sceneIndex = nowScene
                            // A manual index is used so that, on leaving, scene still holds the
                            // scene that was chosen. It is set to null only when every scene has
                            // ended.
                            loop@ while (sceneIndex <= sceneCount) {
                                scene = pks[sceneIndex - 1]
                                val sceneTime = if (scene.actualEndTime != null) scene.actualEndTime!! else scene.sceneEndTime!!
                                if (sceneTime > currentTime) {
                                    if (nowRoundIndex > 1) {
                                        nextRound = nowRoundIndex - 2
                                    }
                                    // Statuses 2, 3 and 4 fall past this block to the labels after
                                    // it. Every other status must be sitting on the stored round
                                    // and scene to be evaluated.
                                    if (match.promotionStatus == null || match.promotionStatus != 2) {
                                        if (match.promotionStatus == null || match.promotionStatus != 3) {
                                            if (match.promotionStatus == null || match.promotionStatus != 4) {
                                                // A scene that is still open but is not the stored
                                                // current one means the participant fell behind, so
                                                // the match is marked 3.
                                                if (nowRound != null && nowRound == nowRoundIndex && nowScene != null && nowScene == sceneIndex) {
                                                    if (scene.sceneStartTime!! <= currentTime) {
                                                        // The running-scene rules match checkTime. Status 1
                                                        // in the expected round means promoted. A status of
                                                        // 5 or 0 in the expected round means in progress.
                                                        // Anything else is marked 3. All of them report the
                                                        // scene end.
                                                        if (nowScene != null && sceneIndex == nowScene && match.statusRoundNumber + skipped == nowRoundIndex && match.promotionStatus == 1) {
                                                            nextActionTime = scene.sceneEndTime!!
                                                            statusDetail = "已晋级"
                                                            if (nowScene == pks.size) {
                                                                if (nowRound < rrs.size) {
                                                                    match.nowRound = nowRoundIndex + 1
                                                                }
                                                            }
                                                            break@loop
                                                        } else if (nowScene != null && sceneIndex == nowScene && match.statusRoundNumber != null && match.statusRoundNumber!! + skipped == nowRoundIndex) {
                                                            if (match.promotionStatus == null || match.promotionStatus != 5) {
                                                                if (match.promotionStatus == null || match.promotionStatus != 0) {
                                                                    nextActionTime = scene.sceneEndTime!!
                                                                    match.promotionStatus = 3
                                                                    statusDetail = "未参赛"
                                                                    break@loop
                                                                }
                                                            }
                                                            statusDetail = "进行中"
                                                            nextActionTime = scene.sceneEndTime!!
                                                            break@loop
                                                        } else {
                                                            nextActionTime = scene.sceneEndTime!!
                                                            match.promotionStatus = 3
                                                            statusDetail = "未参赛"
                                                            break@loop
                                                        }
                                                    } else {
                                                        // The upcoming-scene rules from checkTime merged
                                                        // into one test: any status other than 1, a round
                                                        // past the expected one, or the next round with
                                                        // nowScene beyond 1 is marked 3.
                                                        if ((match.promotionStatus != null && match.promotionStatus != 1) || nowRoundIndex > match.statusRoundNumber!! + skipped + 1 || (nowRoundIndex == match.statusRoundNumber!! + skipped + 1 && nowScene > 1)) {
                                                            nextActionTime = scene.sceneEndTime!!
                                                            match.promotionStatus = 3
                                                            statusDetail = "未参赛"
                                                            break@loop
                                                        }
                                                        // Unlike checkTime, the action time here is always
                                                        // the scene start. How far before the start the
                                                        // label applies is reported through timer instead.
                                                        if (scene.sceneStartTime!! > currentTime + PREPARE) {
                                                            nextActionTime = scene.sceneStartTime!!
                                                            statusDetail = "未开始"
                                                            timer = 30 * 60 * 1000
                                                            break@loop
                                                        } else if (scene.sceneStartTime!! > currentTime + START) {
                                                            nextActionTime = scene.sceneStartTime!!
                                                            statusDetail = "即将开始"
                                                            timer = START
                                                            break@loop
                                                        } else {
                                                            nextActionTime = scene.sceneStartTime!!
                                                            statusDetail = "入场"
                                                            timer = 0
                                                            break@loop
                                                        }
                                                    }
                                                } else {
                                                    nextActionTime = scene.sceneEndTime!!
                                                    match.promotionStatus = 3
                                                    statusDetail = "未参赛"
                                                    break@loop
                                                }
                                            }
                                        }
                                    }
                                    // Only statuses 2, 3 and 4 get here. The label follows the
                                    // status, and the action time is the end of the first
                                    // unfinished scene.
                                    nextActionTime = scene.sceneEndTime!!
                                    if (match.promotionStatus != null && match.promotionStatus == 2) {
                                        statusDetail = "未晋级"
                                        break@loop
                                    } else if (match.promotionStatus != null && match.promotionStatus == 3) {
                                        statusDetail = "未参赛"
                                        break@loop
                                    } else if (match.promotionStatus != null && match.promotionStatus == 4) {
                                        statusDetail = "主动弃赛"
                                        break@loop
                                    }
                                    break@loop
                                } else {
                                    // Every scene from nowScene onward has ended. The null tells
                                    // the round loop to move to the next round.
                                    if (sceneIndex == sceneCount) {
                                        scene = null
                                        break@loop
                                    }
                                    sceneIndex++
                                }
                            }
                            if (scene != null) {
                                flag = round
                                break
                            } else {
                                nowRound++
                            }
                        }
                    }
                }
                // No unfinished scene was found in any round. The round indexes are set to the
                // last round, and there is no countdown.
                if (flag == null) {
                    if (match.matchRoundResponseList.size > 0) {
                        starttime = match.matchRoundResponseList.size - 1
                        nextRound = starttime
                        statusDetail = "比赛结束"
                    } else {
                        statusDetail = "比赛结束"
                    }
                    nextActionTime = 0L
                }
            }
        }
        val cd = if (0L == nextActionTime) "00" else TimeUtil.getHourMinuSecond(nextActionTime - currentTime)
        println("$statusDetail------$nextActionTime-----$cd----$timer------$nextRound------$starttime")
    }

    /**
     * Both numbers are roundCount, for example "3/3轮：已结束" for three rounds. They do not depend on
     * which round was reached.
     */
    private fun matchEnd(match: PKMatch): String {
        return "${match.roundCount!!}/${match.roundCount!!}轮：" + "已结束"
    }

    /**
     * The round number is its 1-based position, found by indexOf in the match's round list. It is
     * paired with the round start time formatted by TimeUtil.
     */
    private fun getDescription(match: PKMatch, round: PKRound): String {
        return "${(match.matchRoundResponseList.indexOf(round) + 1)}/${match.roundCount!!}轮：${TimeUtil.getTimeDetail(round.startTime!!)}开始"
    }

    /**
     * Two fresh sample matches. The first keeps getMatch's values. The second has nowRound 1 and
     * status 1, and its actualEndTime is two minutes before its planned end. That is one minute
     * ago, so both checks treat it as over.
     */
    fun getList(): List<PKMatch> {
        var list = ArrayList<PKMatch>()
        var match = getMatch()
        list.add(match)
        match = getMatch()
        match.nowRound = 1
        match.promotionStatus = 1
        match.matchName = "已结束1"
        match.actualEndTime = match.endTime!! - 120000
        list.add(match)
        return list
    }

    /**
     * All times are offsets from the current clock. The round starts 4 minutes ago and ends 1
     * minute ago, with scenes from 4 to 3 minutes ago and from 2 to 1 minute ago. The match itself
     * ends 1 minute from now. The match is therefore still open while its only round has ended.
     */
    fun getMatch(): PKMatch {
        val now = System.currentTimeMillis()
        var round = PKRound()
        round.roundNumber = 0
        round.sceneCount = 2
        // The offsets add up as -420000 + 180000 = -240000, which is 4 minutes before now.
        round.startTime = -420000 + now + 180000
        round.endTime = -420000 + now + 360000
        var scene1 = PKScene()
        var scene2 = PKScene()
        round.matchSceneResponseList.add(scene1)
        round.matchSceneResponseList.add(scene2)
        scene1.sceneNumber = 1
        scene2.sceneNumber = 2
        scene1.sceneStartTime = -420000 + now + 180000
        scene1.sceneEndTime = -420000 + now + 240000
        scene2.sceneStartTime = -420000 + now + 300000
        scene2.sceneEndTime = -420000 + now + 360000
        var match = PKMatch()
        match.matchRoundResponseList.add(round)
        match.matchName = "已结束"
        match.roundCount = 1
        match.startTime = -420000 + now + 180000
        // Ends 60000 ms (1 minute) after now, later than the round's end.
        match.endTime = -420000 + now + 480000
        return match
    }
}
