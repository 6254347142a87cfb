/*
 * Works out, from the current clock time, which round and scene of a PK match is live and what
 * status label and countdown go with it, then prints the result rather than returning it.
 * checkTime and checkDetail walk the same PKMatch → PKRound → PKScene lists, starting at the
 * match's nowRound and each round's nowScene. They stop at the first round that hasn't ended and
 * the first scene that settles a status. Both can write back into the match: promotionStatus
 * becomes 3 when the player is judged absent, and nowRound advances when a promoted player is in a
 * round's last scene. getMatch and getList build fixtures timed relative to now to feed into these
 * checks.
 */
package com.xh.abrustu.englishword.competition.utils

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.common.db.questionBean.PKRound
import com.xh.common.db.questionBean.PKScene
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.util.TimeUtil
import com.xh.common.util.Utils

object MatchTest {
    // 场次开始前多久显示"即将开始"
    private var START: Int = 1000 * 60 * 5
    // 场次开始前多久显示"未开始"
    private var PREPARE: Int = 1000 * 60 * 30

    // match.promotionStatus: 2 未晋级, 3 未参赛, 4 主动弃赛
    fun checkTime(match: PKMatch) {
        // Results go only to println: a description such as "2/3轮：…开始", the status label, the
        // target timestamp, its countdown text, the round number (positions) and the scene number
        // (position).
        val nowTime: Long = System.currentTimeMillis()
        var description = ""
        var promotionStatus = "比赛结束"
        var time: Long = 0
        var position = 0
        var positions = 0
        // A recorded actual end overrides the scheduled end, both for the match here and for each
        // round and scene below.
        val matchEndTime: Long = (if (null != match.actualEndTime) match.actualEndTime else match.endTime)!!
        if (matchEndTime <= nowTime) {
            description = matchEnd(match)
            time = 0
            position = 0
        } else {
            val matchRoundResponseList: List<PKRound> = match.matchRoundResponseList
            if (!Utils.isListEmpty(matchRoundResponseList)) {
                val roundCount: Int = matchRoundResponseList.size
                // nowRound is 1-based, and a stored 0 is treated as round 1.
                var roundNumber: Int = (if (null == match.nowRound || 0 != match.nowRound) match.nowRound else 1)!!
                var pkRound: PKRound? = null
                // 最后一个被跳过的轮次
                var skippedRound = 0
                // Rounds are walked 1-based from the current round. Rounds whose end has passed
                // are stepped over without changing roundNumber, so the first open round after
                // them fails the i != roundNumber test below.
                for (i in roundNumber..roundCount) {
                    val round: PKRound = matchRoundResponseList[i - 1]
                    // 有实际结束时间，以实际结束时间为准
                    val actualEndTime: Long = (if (round.actualEndTime != null) round.actualEndTime else round.endTime)!!
                    if (actualEndTime > nowTime) {
                        description = getDescription(match, round)
                        // A player already out (2 not promoted, 3 absent, 4 withdrew) just gets
                        // that label, with the open round's end as the countdown target, and
                        // scenes are not inspected.
                        if (2 == match.promotionStatus || 3 == match.promotionStatus || 4 == match.promotionStatus) {
                            when (match.promotionStatus) {
                                2 -> promotionStatus = "未晋级"
                                3 -> promotionStatus = "未参赛"
                                4 -> promotionStatus = "主动弃赛"
                            }
                            time = actualEndTime
                            positions = i
                            pkRound = round
                            break
                        }
                        // An open round other than the tracked one means the player missed it, so
                        // the match is marked 3. roundNumber only moves when an empty round, or a
                        // round with no usable scene, is skipped.
                        if (i != roundNumber) {
                            match.promotionStatus = 3
                            promotionStatus = "未参赛"
                            time = actualEndTime
                            positions = i
                            pkRound = round
                            break
                        }
                        val matchSceneResponseList: List<PKScene> = round.matchSceneResponseList
                        // A round with no scenes is skipped. positions counts these skips and is
                        // added to statusRoundNumber below, so the expected round shifts by one
                        // for each empty round passed.
                        if (Utils.isListEmpty(matchSceneResponseList)) {
                            roundNumber += 1
                            positions++
                            skippedRound = i
                            continue
                        }
                        val sceneNumber: Int = (if (null == round.nowScene || 0 != round.nowScene) round.nowScene else 1)!!
                        val sceneCount: Int = matchSceneResponseList.size
                        var pkScene: PKScene? = null
                        // The loop normally ends on the first scene it looks at. Only a current
                        // scene that has already ended, with a non-null status, lets it go on to
                        // the next scene.
                        for (i1 in sceneNumber..sceneCount) {
                            val scene: PKScene = matchSceneResponseList[i1 - 1]
                            val actualEndTimeS: Long = (if (scene.actualEndTime != null) scene.actualEndTime else scene.sceneEndTime)!!
                            if (actualEndTimeS <= nowTime) {
                                // 当前场次已结束则看下一场
                                if (null != match.promotionStatus && i1 <= sceneNumber) continue
                                match.promotionStatus = 3
                                promotionStatus = "未参赛"
                                time = actualEndTime
                                pkScene = scene
                                break
                            }
                            if (scene.sceneStartTime!! <= nowTime) {
                                // Example: statusRoundNumber 1 with one empty round skipped
                                // (positions 1) matches round i = 2. Status 1 then reads as
                                // promoted, counting down to this scene's end.
                                if (i1 == sceneNumber && match.statusRoundNumber!! + positions == i && 1 == match.promotionStatus) {
                                    time = scene.sceneEndTime!!
                                    if (sceneNumber == matchSceneResponseList.size) {
                                        // The player is promoted and playing the last scene of the
                                        // round, so nowRound moves on to the following round. It
                                        // never goes past the last round.
                                        if (roundNumber < matchRoundResponseList.size) match.nowRound = roundNumber + 1
                                    }
                                    promotionStatus = "已晋级"
                                } else if (i1 == sceneNumber && match.statusRoundNumber!! + positions == i) {
                                    // Status 5 or 0 in the expected round and scene means a game
                                    // in progress, and the description is refreshed. Any other
                                    // status counts as absent, with the round's end as the target.
                                    if (5 == match.promotionStatus || 0 == match.promotionStatus) {
                                        description = getDescription(match, round)
                                        time = scene.sceneEndTime!!
                                        promotionStatus = "进行中"
                                    } else {
                                        match.promotionStatus = 3
                                        promotionStatus = "未参赛"
                                        time = actualEndTime
                                    }
                                } else {
                                    match.promotionStatus = 3
                                    promotionStatus = "未参赛"
                                    time = actualEndTime
                                }
                            } else if ((null == match.promotionStatus || 1 == match.promotionStatus) &&
                                i <= match.statusRoundNumber!! + positions + 1 &&
                                !(i == match.statusRoundNumber!! + positions + 1 && sceneNumber > 1)) {
                                // The scene hasn't started. Only a player with status null or 1,
                                // whose round is at most one past the expected round, gets a
                                // countdown, and the one-past round only when its current scene is
                                // the first. Example: start 40 min ahead gives "未开始" with time =
                                // start - 30 min, a 10-minute countdown. Start 10 min ahead gives
                                // "即将开始" at start - 5 min. Start 3 min ahead gives "入场", counting
                                // to the start itself.
                                time = scene.sceneStartTime!!
                                if (scene.sceneStartTime!! > PREPARE + nowTime) {
                                    promotionStatus = "未开始"
                                    time -= PREPARE.toLong()
                                } else if (scene.sceneStartTime!! > START + nowTime) {
                                    promotionStatus = "即将开始"
                                    time -= START.toLong()
                                } else {
                                    promotionStatus = "入场"
                                }
                            } else {
                                // Otherwise the player is taken as absent and counts down to the
                                // round's end.
                                match.promotionStatus = 3
                                promotionStatus = "未参赛"
                                time = actualEndTime
                            }
                            // position is the 1-based scene number chosen. It stays unchanged when
                            // the status came from an ended scene.
                            position = i1
                            pkScene = scene
                            break
                        }
                        // No scene was picked, either because nowScene is past the list or because
                        // the only remaining scene had ended. The round is skipped and the walk
                        // goes on.
                        if (null == pkScene) {
                            roundNumber += 1
                            println(sceneNumber.toString() + "-------nowScene")
                            skippedRound = i
                            continue
                        }
                        // positions switches here from the empty-round count to the chosen round
                        // number.
                        positions = i
                        pkRound = round
                        break
                    }
                }
                // No open round settled a status, so the match is reported as finished. positions
                // keeps the last round skipped, or 0.
                if (null == pkRound) {
                    description = matchEnd(match)
                    promotionStatus = "比赛结束"
                    time = 0
                    positions = skippedRound
                }
                println(roundNumber.toString() + "-------nowRound")
            } else {
                description = matchEnd(match)
                time = 0
                position = 0
            }
        }
        // A time of 0 means no countdown. Otherwise the remaining span time - nowTime (90000 ms
        // for a target 90 s away) is formatted by TimeUtil.
        val timeStr: String = if (0L == time) "00" else TimeUtil.getHourMinuSecond(time - nowTime)
        println("$description-------$promotionStatus------$time-----$timeStr----$positions------$position")
    }

    fun checkDetail(match: PKMatch) {
        // This follows the same walk as checkTime, with three differences. positions and position
        // are 0-based list indexes (the current round and the one before it). times holds the lead
        // window in ms instead of shifting time. Scenes that have already ended are passed over
        // quietly.
        val nowTime: Long = System.currentTimeMillis()
        var promotionStatus = "比赛结束"
        var time: Long = 0
        var position = 0
        var positions = 0
        var times = 0
        val matchEndTime: Long = (if (null != match.actualEndTime) match.actualEndTime else match.endTime)!!
        if (matchEndTime <= nowTime) {
            // An ended match points both indexes at the last round, so 3 rounds give 2. With no
            // rounds, both stay 0.
            if (match.matchRoundResponseList.size > 0) {
                positions = match.matchRoundResponseList.size - 1
                position = match.matchRoundResponseList.size - 1
            }
        } else {
            val matchRoundResponseList: List<PKRound> = match.matchRoundResponseList
            if (!Utils.isListEmpty(matchRoundResponseList)) {
                val roundCount = matchRoundResponseList.size
                var roundNumber: Int = (if (null == match.nowRound || 0 != match.nowRound) match.nowRound else 1)!!
                // The status is blank until a round settles it. Any round found replaces it, and
                // if none is found the finished label is set below.
                promotionStatus = ""
                var pkRound: PKRound? = null
                // 因没有场次而跳过的轮次数
                var skipped = 0
                for (i in roundNumber..roundCount) {
                    positions = i - 1
                    val round: PKRound = matchRoundResponseList[i - 1]
                    // 有实际结束时间，以实际结束时间为准
                    val actualEndTime: Long = (if (null != round.actualEndTime) round.actualEndTime else round.endTime)!!
                    if (actualEndTime > nowTime) {
                        val matchSceneResponseList: List<PKScene> = round.matchSceneResponseList
                        // skipped counts empty rounds and offsets statusRoundNumber, just as
                        // positions does in checkTime.
                        if (Utils.isListEmpty(matchSceneResponseList)) {
                            roundNumber++
                            skipped++
                            continue
                        }
                        // position is the previous round's 0-based index, so i = 3 gives 1, which
                        // is round 2.
                        if (i > 1) position = i - 2
                        val nowSceneNumber: Int = (if (null == round.nowScene || 0 != round.nowScene) round.nowScene else 1)!!
                        val sceneCount = matchSceneResponseList.size
                        var pkScene: PKScene? = null
                        for (i1 in nowSceneNumber..sceneCount) {
                            val scene: PKScene = matchSceneResponseList[i1 - 1]
                            val actualEndTimeS: Long = (if (null != scene.actualEndTime) scene.actualEndTime else scene.sceneEndTime)!!
                            // Only the first scene from nowScene that hasn't ended decides the
                            // status. Ended scenes are skipped without marking the player absent.
                            if (actualEndTimeS > nowTime) {
                                if (i > 1) position = i - 2
                                pkScene = scene
                                if (2 == match.promotionStatus || 3 == match.promotionStatus || 4 == match.promotionStatus) {
                                    time = scene.sceneEndTime!!
                                    when (match.promotionStatus) {
                                        2 -> promotionStatus = "未晋级"
                                        3 -> promotionStatus = "未参赛"
                                        4 -> promotionStatus = "主动弃赛"
                                    }
                                    break
                                }
                                // Any live scene other than the tracked round and scene means the
                                // tracked one was missed, so the player is marked absent.
                                if (roundNumber != i || nowSceneNumber != i1) {
                                    time = scene.sceneEndTime!!
                                    match.promotionStatus = 3
                                    promotionStatus = "未参赛"
                                } else if (scene.sceneStartTime!! <= nowTime) {
                                    // Promoted in the expected round: the countdown runs to the
                                    // scene's end. A last scene moves nowRound on, as in
                                    // checkTime.
                                    if (match.statusRoundNumber + skipped == i && 1 == match.promotionStatus) {
                                        time = scene.sceneEndTime!!
                                        if (nowSceneNumber == matchSceneResponseList.size) {
                                            if (roundNumber < matchRoundResponseList.size) { //如果当前轮次小于总轮数
                                                match.nowRound = roundNumber + 1
                                            }
                                        }
                                        promotionStatus = "已晋级"
                                    } else if (match.statusRoundNumber + skipped == i &&
                                        (5 == match.promotionStatus || 0 == match.promotionStatus)) {
                                        time = scene.sceneEndTime!!
                                        promotionStatus = "进行中"
                                    } else {
                                        time = scene.sceneEndTime!!
                                        match.promotionStatus = 3
                                        promotionStatus = "未参赛"
                                    }
                                } else if ((null == match.promotionStatus || 1 == match.promotionStatus) &&
                                    i <= match.statusRoundNumber!! + skipped + 1 &&
                                    !(i == match.statusRoundNumber!! + skipped + 1 && nowSceneNumber > 1)) {
                                    // times records which window applied: 30 minutes, START, or 0
                                    // on entry. Unlike checkTime, time itself stays at the scene
                                    // start.
                                    time = scene.sceneStartTime!!
                                    if (time > PREPARE + nowTime) {
                                        promotionStatus = "未开始"
                                        times = 1000 * 60 * 30
                                    } else if (time > START + nowTime) {
                                        times = START
                                        promotionStatus = "即将开始"
                                    } else {
                                        promotionStatus = "入场"
                                        times = 0
                                    }
                                } else {
                                    time = scene.sceneEndTime!!
                                    match.promotionStatus = 3
                                    promotionStatus = "未参赛"
                                }
                                break
                            }
                        }
                        if (null != pkScene) {
                            pkRound = round
                            break
                        }
                        // This open round has no live scene, so the tracked round moves on
                        // together with the loop.
                        roundNumber++
                    }
                }
                // Nothing was found, so both indexes fall back to the last round and the match
                // reads as finished.
                if (null == pkRound) {
                    if (match.matchRoundResponseList.size > 0) {
                        position = match.matchRoundResponseList.size - 1
                        positions = match.matchRoundResponseList.size - 1
                    }
                    promotionStatus = "比赛结束"
                    time = 0
                }
            }
        }
        val timeStr = if (0L == time) "00" else TimeUtil.getHourMinuSecond(time - nowTime)
        println("$promotionStatus------$time-----$timeStr----$times------$position------$positions")
    }

    private fun matchEnd(match: PKMatch): String {
        // Example: roundCount 3 gives "3/3轮：已结束". The current round is not consulted.
        return match.roundCount.toString() + "/" + match.roundCount.toString() + "轮：已结束"
    }

    private fun getDescription(match: PKMatch, pkRound: PKRound): String {
        // The round's 1-based place comes from indexOf, which relies on PKRound equality, and both
        // callers pass an element of this same list. Example: the second of three rounds gives
        // "2/3轮：" plus the formatted start and "开始".
        return ((match.matchRoundResponseList.indexOf(pkRound) + 1).toString() + "/"
                + match.roundCount.toString() + "轮：" + TimeUtil.getTimeDetail(pkRound.startTime!!) + "开始")
    }

    fun getList(): List<PKMatch>{
        // The first match is the bare fixture. The second sets nowRound 1, status 1 and an actual
        // end 2 minutes before the scheduled end, which is one minute ago, so both checks take
        // their ended-match branch for it.
        val pkList: MutableList<PKMatch> = ArrayList()
        pkList.add(getMatch())
        val matchOur=getMatch()
        matchOur.nowRound= 1
        matchOur.promotionStatus= 1
        matchOur.matchName="已结束1"
        matchOur.actualEndTime=matchOur.endTime!!-1000*60*2
        pkList.add(matchOur)
        return pkList
    }

    fun getMatch(): PKMatch {
        // All times are offsets from now, shifted back 7 minutes. The round and scene one start 4
        // minutes ago, and scene one runs until 3 minutes ago. Scene two runs from 2 to 1 minute
        // ago, the round ends 1 minute ago, and the match ends 1 minute from now. The match is
        // therefore still open while its only round has already ended.
        val nowTime: Long = System.currentTimeMillis()
        val round: PKRound = PKRound()
        // roundNumber and sceneCount are set here, but the checks read list positions and sizes
        // rather than these fields.
        round.roundNumber=0
        round.sceneCount =2
        round.startTime= nowTime + 1000 * 60 * 3-1000*60*7
        round.endTime= nowTime + 1000 * 60 * 6-1000*60*7
        val scene: PKScene = PKScene()
        val scene1: PKScene = PKScene()
        round.matchSceneResponseList.add(scene)
        round.matchSceneResponseList.add(scene1)
        scene.sceneNumber=1
        scene1.sceneNumber=2
        scene.sceneStartTime= nowTime + 1000 * 60 * 3-1000*60*7
        scene.sceneEndTime= nowTime + 1000 * 60 * 4-1000*60*7
        scene1.sceneStartTime= nowTime + 1000 * 60 * 5-1000*60*7
        scene1.sceneEndTime= nowTime + 1000 * 60 * 6-1000*60*7
        val match: PKMatch = PKMatch()
        match.matchRoundResponseList.add(round)
        match.matchName="已结束"
        // roundCount 1 feeds only the "n/1轮" text built by matchEnd and getDescription.
        match.roundCount= 1
        match.startTime= nowTime + 1000 * 60 * 3-1000*60*7
        match.endTime= nowTime + 1000 * 60 * 8-1000*60*7
        return match
    }

}
