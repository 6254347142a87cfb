/*
 * Works out where a PKMatch stands at the current time (its live round and scene, a status label
 * and an epoch-millisecond countdown target) and prints the result to standard output. checkTime
 * and checkDetail both start at match.nowRound and each round's nowScene. They pass over rounds
 * that have ended or have no scenes, and stop at the first scene that settles the status. Both can
 * write match.promotionStatus (to 3) and match.nowRound as a side effect, so running a check twice
 * on the same object can print different results. getMatch and getList build sample matches timed
 * relative to now, for feeding into these checks.
 */
package com.xh.abrustu.english.competition.utils

import com.xh.common.db.questionBean.PKRound
import com.xh.common.db.questionBean.PKScene
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.util.TimeUtil
import com.xh.common.util.Utils

object MatchTest {


    /**
     * 距开场多久内显示"即将开始"（毫秒）
     */
    private var START = 5 * 60 * 1000

    /**
     * 距开场多久内进入准备阶段（毫秒）
     */
    private var PREPARE = 30 * 60 * 1000

    /**
     * 根据当前时间推算比赛所处的轮次、场景和状态，并打印结果
     */
    public fun checkTime(match: PKMatch) {

        // An absolute epoch time in milliseconds. The printed countdown is time - now.
        var time: Long = 0
        var nowRound: Int = 0
        var nowScene: Int = 0
        var curRoundNumber: Int = 0
        var des: String? = ""
        val now = System.currentTimeMillis()
        // An actual end time, when present, takes precedence over the planned one. Rounds and
        // scenes resolve their end times the same way.
        var matchEndTime = match.actualEndTime ?: match.endTime

        var status = "比赛结束"
        if (matchEndTime <= now) {
            des = matchEnd(match)
        } else {
            val roundResponseList = match.matchRoundResponseList
            if (!Utils.isListEmpty(roundResponseList)) {
                val roundSize = roundResponseList.size
                // Round numbers are 1-based: 0 is read as round 1, and the list index is round -
                // 1. A null nowRound throws through !!.
                val matchRound = if (0 == match.nowRound) 1 else match.nowRound!!
                nowRound = matchRound
                // 最近一次被跳过的轮次
                var skippedRound = 0
                var curRound: PKRound? = null
                // If matchRound is larger than roundSize, the range is empty, curRound stays null
                // and the match is reported as ended. A round whose end time is not after now
                // skips the whole body, and the loop moves to the next round.
                outer@ for (round in matchRound..roundSize) {
                    val roundItem = roundResponseList[round - 1]
                    var roundEndTime = roundItem.actualEndTime ?: roundItem.endTime

                    // 本轮尚未结束
                    if (roundEndTime > now) {
                        // 当前轮次下晋级信息
                        des = getDescription(match, roundItem)
                        // Statuses 2, 3 and 4 are final: the label is taken from the status, the
                        // countdown runs to the end of the round, and no scene is examined.
                        if (2 == match.promotionStatus || 3 == match.promotionStatus || 4 == match.promotionStatus) {
                            when (match.promotionStatus) {
                                2 -> status = "未晋级"
                                3 -> status = "未参赛"
                                4 -> status = "主动弃赛"
                            }
                            // 本轮结束时间
                            time = roundEndTime
                            curRoundNumber = round
                            curRound = roundItem
                            break@outer
                        }

                        // 跳过了轮次
                        if (nowRound != round) {
                            // nowRound only moves forward for rounds without scenes or with no
                            // usable scene. A round that ended by time therefore leaves round
                            // ahead of nowRound. Example: nowRound 1, round 1 ended, round 2 live
                            // gives 2 != 1, and the player is marked as not having taken part.
                            match.promotionStatus = 3
                            status = "未参赛"
                            time = roundEndTime
                            curRoundNumber = round
                            curRound = roundItem
                            break@outer
                        }
                        // 每轮次下有多个场景
                        val scenesList = roundItem.matchSceneResponseList
                        // 本轮没有场景，跳过
                        if (Utils.isListEmpty(scenesList)) {
                            // nowRound and curRoundNumber advance together here, so the nowRound
                            // == round test still holds on the next round. skippedRound is kept
                            // for the ended fallback below.
                            nowRound++
                            curRoundNumber++
                            skippedRound = round
                            continue@outer
                        }
                        val nowScenes = if (0 == roundItem.nowScene) 1 else roundItem.nowScene!!
                        val sceneSize = scenesList.size
                        var curScene: PKScene? = null
                        // Only one scene that has not ended gets judged; every path that reaches
                        // the end of the body breaks out at the break below.
                        inner@ for (scene in nowScenes..sceneSize) {
                            val pkScene = scenesList[scene - 1]
                            val sceneEndTime = pkScene.actualEndTime ?: pkScene.sceneEndTime

                            // 场景判定
                            if (sceneEndTime <= now) {
                                // 当前场景已结束，看下一场
                                if (match.promotionStatus != null && scene <= nowScenes) {
                                    // The loop starts at nowScenes, so scene <= nowScenes holds
                                    // only for the first scene. An ended recorded scene is passed
                                    // over only when promotionStatus is set. A later ended scene,
                                    // or a null status, marks the player as not having taken part.
                                    continue@inner
                                }
                                match.promotionStatus = 3
                                status = "未参赛"
                                time = roundEndTime
                                curScene = pkScene
                                break@inner
                            }
                            nowScene = scene
                            curScene = pkScene
                            time = roundEndTime
                            val sceneStartTime = pkScene.sceneStartTime
                            if (sceneStartTime <= now) { // 处于轮次中
                                // At this point curRoundNumber counts the scene-less rounds
                                // skipped so far. Example: statusRoundNumber 1 with one empty
                                // round skipped matches round 2. A null statusRoundNumber throws.
                                if (scene == nowScenes && match.statusRoundNumber!! + curRoundNumber == round && 1 == match.promotionStatus) {
                                    // 当前场景正晋级
                                    time = pkScene.sceneEndTime
                                    // Promotion in the last scene moves match.nowRound on to the
                                    // following round, but never past the number of rounds.
                                    if (nowScenes == scenesList.size) {
                                        // Advancing nowRound only after the last scene keeps it
                                        // within the round count. For a 3-round match at round 3,
                                        // it stays 3.
                                        if (nowRound < roundResponseList.size) {
                                            match.nowRound = nowRound + 1
                                        }
                                    }
                                    status = "已晋级"
                                } else if (scene == nowScenes && match.statusRoundNumber!! + curRoundNumber == round) {
                                    if (5 == match.promotionStatus || 0 == match.promotionStatus) {
                                        des = getDescription(match, roundItem)
                                        time = pkScene.sceneEndTime
                                        status = "进行中"
                                    } else {
                                        match.promotionStatus = 3
                                        status = "未参赛"
                                    }
                                } else {
                                    match.promotionStatus = 3
                                    status = "未参赛"
                                }
                            } else {
                                // 场景未开始：未标记或已晋级，且轮次衔接上时进入倒计时
                                val promotionStatus = match.promotionStatus
                                // A countdown is shown only while the player is unmarked or
                                // promoted, and the round is no further ahead than the next one.
                                // Even the next round is excluded when the recorded scene is past
                                // the first.
                                if ((promotionStatus == null || 1 == promotionStatus)
                                        && round <= match.statusRoundNumber!! + curRoundNumber + 1
                                        && !(round == match.statusRoundNumber!! + curRoundNumber + 1 && nowScenes > 1)) {
                                    // The countdown targets the start of the next window. Example:
                                    // a start in 40 minutes gives time = start - 30 min (10
                                    // minutes left) with 未开始. A start in 10 minutes gives start -
                                    // 5 min with 即将开始. A start in 3 minutes gives the start itself
                                    // with 入场.
                                    if (sceneStartTime > (now + PREPARE)) {
                                        time = sceneStartTime - PREPARE
                                        status = "未开始"
                                    } else if (sceneStartTime > (now + START)) {
                                        time = sceneStartTime - START
                                        status = "即将开始"
                                    } else {
                                        time = sceneStartTime
                                        status = "入场"
                                    }
                                } else {
                                    match.promotionStatus = 3
                                    status = "未参赛"
                                }
                            }
                            break@inner
                        }
                        // curScene stays null only when every scene visited was passed over, or
                        // when nowScenes exceeds the scene count. The round then counts as spent,
                        // and the search moves on.
                        if (curScene == null) {
                            nowRound++
                            System.out.println("${nowScenes}-------nowScene")
                            skippedRound = round
                            continue@outer

                        }
                        // From here curRoundNumber holds the 1-based number of the round that was
                        // found, as printed.
                        curRoundNumber = round
                        curRound = roundItem
                        break@outer
                    }
                }
                // No round gave a result, so the match is reported as ended. The printed round is
                // the last one skipped, or 0 if none was skipped.
                if (curRound == null) {
                    curRoundNumber = skippedRound
                    des = matchEnd(match)
                    status = "比赛结束"

                }
                System.out.println("${nowRound}-------nowRound")
            } else {
                des = matchEnd(match)
                status = "比赛结束"
            }
        }
        // If no branch set time, it is still 0 and "00" is printed.
        val hourMinuSecond = if (0L == time) "00" else TimeUtil.getHourMinuSecond(time - now)
        // Printed fields in order: description, status, target time, remaining time, round number,
        // scene number.
        System.out.println("${des}-------${status}------${time}-----${hourMinuSecond}----${curRoundNumber}------${nowScene}")

    }

    /**
     * 推算比赛详情页的状态与倒计时，并打印结果
     */
    public fun checkDetail(match: PKMatch) {

        var time: Long = 0
        var nowRound: Int = 0
        var nowScene: Int = 0
        var curRoundNumber: Int = 0
        // Holds the length of the countdown window that applies (1,800,000, START or 0), not a
        // count of rounds.
        var nowRounds = 0
        val now = System.currentTimeMillis()
        var matchEndTime = match.actualEndTime ?: match.endTime

        var status = "比赛结束"
        if (matchEndTime <= now) {
            if (match.matchRoundResponseList.size > 0) {
                // The two values are zero-based indexes of the last round. Example: 3 rounds gives
                // 2 and 2.
                curRoundNumber = match.matchRoundResponseList.size - 1
                nowScene = match.matchRoundResponseList.size - 1
            }
        } else {
            val roundResponseList = match.matchRoundResponseList
            if (!Utils.isListEmpty(roundResponseList)) {
                val roundSize = roundResponseList.size
                val matchRound = if (0 == match.nowRound) 1 else match.nowRound!!
                nowRound = matchRound
                // 因没有场景而跳过的轮次数
                var skippedRounds = 0
                var curRound: PKRound? = null
                outer@ for (round in matchRound..roundSize) {
                    val roundItem = roundResponseList[round - 1]
                    var roundEndTime = roundItem.actualEndTime ?: roundItem.endTime

                    // 本轮尚未结束
                    if (roundEndTime > now) {
                        // 每轮次下有多个场景
                        val scenesList = roundItem.matchSceneResponseList
                        // 本轮没有场景，跳过
                        if (Utils.isListEmpty(scenesList)) {
                            // The empty round is counted in skippedRounds, which later checks add
                            // to statusRoundNumber, as checkTime does; the match is not changed.
                            nowRound++
                            skippedRounds++
                            continue@outer
                        } else {
                            if (round > 1) {
                                // Round 3 gives 1, the index of the previous round. Round 1 leaves
                                // it at 0.
                                curRoundNumber = round - 2
                            }

                        }
                        val nowScenes = if (0 == roundItem.nowScene) 1 else roundItem.nowScene!!
                        val sceneSize = scenesList.size
                        var curScene: PKScene? = null
                        inner@ for (sscene in nowScenes..sceneSize) {
                            val pkScene = scenesList[sscene - 1]
                            val sceneEndTime = pkScene.actualEndTime ?: pkScene.sceneEndTime

                            // 场景判定
                            if (sceneEndTime <= now) {
                                // Unlike checkTime, an ended scene is always passed over, whatever
                                // the promotion status.
                                continue
                            }
                            if (round > 1) {
                                curRoundNumber = round - 2
                            }
                            curScene = pkScene
                            // 未参赛 is preset, so each branch that breaks without setting status
                            // reports "did not take part".
                            status = "未参赛"
                            if (2 == match.promotionStatus || 3 == match.promotionStatus || 4 == match.promotionStatus) {
                                time = pkScene.sceneEndTime
                                when (match.promotionStatus) {
                                    2 -> status = "未晋级"
                                    3 -> status = "未参赛"
                                    4 -> status = "主动弃赛"
                                }
                                break@inner

                            } else if (!(nowRound == round && nowScenes == sscene)) {
                                time = pkScene.sceneEndTime
                                match.promotionStatus = 3
                                break@inner

                            }

                            val sceneStartTime = pkScene.sceneStartTime
                            if (sceneStartTime <= now) { // 处于轮次中
                                // A null statusRoundNumber fails both tests and falls through to
                                // 未参赛. The not-started branch below instead throws on null through
                                // !!.
                                if (nowScenes == sscene && match.statusRoundNumber != null && match.statusRoundNumber!! + skippedRounds == round && 1 == match.promotionStatus) {
                                    // 当前场景正晋级
                                    time = pkScene.sceneEndTime
                                    if (nowScenes == scenesList.size) {
                                        if (nowRound < roundResponseList.size) {
                                            match.nowRound = nowRound + 1
                                        }

                                    }
                                    status = "已晋级"
                                    break@inner

                                } else if (nowScenes == sscene && match.statusRoundNumber != null && match.statusRoundNumber!! + skippedRounds == round
                                        && (5 == match.promotionStatus || 0 == match.promotionStatus)) {
                                    time = pkScene.sceneEndTime
                                    status = "进行中"
                                    break@inner
                                }
                                // The scene has started but is not the player's own promoted or
                                // active scene.
                                time = pkScene.sceneEndTime
                                match.promotionStatus = 3
                                break@inner

                            } else {
                                // 场景未开始：未标记或已晋级，且轮次衔接上时进入倒计时
                                val promotionStatus = match.promotionStatus
                                if ((promotionStatus == null || 1 == promotionStatus)
                                        && round <= match.statusRoundNumber!! + skippedRounds + 1
                                        && !(round == match.statusRoundNumber!! + skippedRounds + 1 && nowScenes > 1)) {
                                    if (sceneStartTime > (now + PREPARE)) {
                                        // Unlike checkTime, every stage counts down to the scene
                                        // start itself. nowRounds tells which window applies.
                                        time = sceneStartTime
                                        status = "未开始"
                                        nowRounds = 30 * 60 * 1000
                                    } else if (sceneStartTime > (now + START)) {
                                        time = sceneStartTime
                                        status = "即将开始"
                                        nowRounds = START

                                    } else {
                                        time = sceneStartTime
                                        status = "入场"
                                        nowRounds = 0
                                    }
                                    break@inner

                                } else {
                                    match.promotionStatus = 3
                                    time = pkScene.sceneEndTime
                                    status = "未参赛"
                                    break@inner

                                }

                            }
                        }

                        if (curScene != null) {
                            // Receives the zero-based index of the round, not of the scene.
                            // Example: round 2 gives 1.
                            nowScene = round - 1
                            curRound = roundItem
                            break@outer
                        }
                        // Every scene in this round has ended. nowRound moves on so that the
                        // recorded-scene test on the next round can still match.
                        nowRound++
                        continue@outer
                    }
                }
                if (curRound == null) {
                    status = "比赛结束"
                    if (match.matchRoundResponseList.size > 0) {
                        curRoundNumber = match.matchRoundResponseList.size - 1
                        nowScene = match.matchRoundResponseList.size - 1
                    }

                }
            } else {
                status = "比赛结束"
            }
        }
        val hourMinuSecond = if (0L == time) "00" else TimeUtil.getHourMinuSecond(time - now)
        System.out.println("${status}------${time}-----${hourMinuSecond}----${nowRounds}------${curRoundNumber}------${nowScene}")

    }

    private fun matchEnd(match: PKMatch): String {
        // roundCount appears on both sides of the slash. Example: 3 gives "3/3轮：已结束". A null
        // roundCount throws.
        return "${match.roundCount!!}/${match.roundCount!!}轮：已结束"
    }

    /**
     * The position comes from indexOf on the round list, plus 1. Example: the second of 4 rounds
     * gives "2/4轮：" followed by its formatted start and 开始.
     */
    private fun getDescription(match: PKMatch, curRound: PKRound): String =
            "${match.matchRoundResponseList.indexOf(curRound) + 1}/${match.roundCount!!}轮：" + "${TimeUtil.getTimeDetail(curRound.startTime)}开始"

    fun getList(): List<PKMatch> {


        // Both entries come from separate getMatch calls, so editing the second leaves the first
        // untouched.
        val list = ArrayList<PKMatch>()
        list.add(getMatch())
        val match = getMatch()
        match.nowRound = 1
        match.promotionStatus = 1
        match.matchName = "已结束1"
        // Setting the actual end 2 minutes before the planned end (now + 1 min) puts it at now - 1
        // min, so this copy is already over when checked.
        match.actualEndTime = match.endTime!!-2*60*1000
        list.add(match)
        return list
    }

    fun getMatch(): PKMatch {
        val now = System.currentTimeMillis()

        val round1 = PKRound()
        round1.roundNumber = 0
        round1.sceneCount = 2

        // now - 7 min + 3 min is now - 4 min.
        val roundStart = now - 7 * 60 * 1000 + 3 * 60 * 1000


        val now2 = now - 7 * 60 * 1000
        // now2 + 6 min is now - 1 min, so the round's end is already a minute in the past.
        val roundEnd = now2 + 3 * 60 * 1000 + 3 * 60 * 1000
        round1.startTime = roundStart
        round1.endTime = roundEnd


        val scenes1 = PKScene()

        val scenes2 = PKScene()

        round1.matchSceneResponseList.add(scenes1)
        round1.matchSceneResponseList.add(scenes2)


        scenes1.sceneNumber = 1
        scenes2.sceneNumber = 2


        scenes1.sceneStartTime = roundStart
        // Scene 1 runs from now - 4 min to now - 3 min.
        scenes1.sceneEndTime = now2 + 4 * 60 * 1000



        // Scene 2 runs from now - 2 min to the round end at now - 1 min.
        scenes2.sceneStartTime = now2 + 5 * 60 * 1000
        scenes2.sceneEndTime = roundEnd



        val match = PKMatch()

        match.matchRoundResponseList.add(round1)
        match.matchName = "已结束"
        match.roundCount = 1

        match.startTime = roundStart
        // now2 + 8 min is now + 1 min: the match itself is still running while its only round has
        // ended.
        match.endTime = now2 + 8 * 60 * 1000
        return match
    }


}
