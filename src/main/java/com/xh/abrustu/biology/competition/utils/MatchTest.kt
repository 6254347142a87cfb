/*
 * Works out, for one PKMatch and the current clock, which round and scene the player is at. It
 * prints a status label, a countdown and position numbers to standard output, and getMatch and
 * getList build sample matches whose times are set relative to now. checkTime and checkDetail take
 * the same path: check whether the match has ended, then scan rounds from nowRound, skipping
 * rounds that have ended or have no scenes, then scan scenes from nowScene and pick a status from
 * promotionStatus, statusRoundNumber and the scene times. Both can write match.promotionStatus
 * (set to 3) and match.nowRound back, so calling them changes the match passed in, and a later
 * call can see different state. checkDetail counts down to the scene's real start or end and also
 * reports the lead window plus the previous and current round indexes.
 */
package com.xh.abrustu.biology.competition.utils

import com.xh.common.db.questionBean.PKRound
import com.xh.common.db.questionBean.PKScene
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.util.TimeUtil
import com.xh.common.util.Utils

object MatchTest {

    /**
     * Lead windows in milliseconds, 300000 (5 minutes) and 1800000 (30 minutes). They split the
     * time before a scene starts into the "未开始", "即将开始" and "入场" bands.
     */
    private var START : Int = 5 * 60 * 1000
    private var PREPARE : Int = 30 * 60 * 1000

    /**
     * Works out the label, the countdown target, the description and the round and scene numbers
     * for the match, then prints them. Nothing is returned.
     */
    fun checkTime(match: PKMatch) {

        val timeNow: Long = System.currentTimeMillis()
        var status = "比赛结束"
        var description = ""
        var timeToStart: Long = 0
        var roundNum = 0
        var sceneNum = 0
        // An actual end time, when set, overrides the scheduled one. Rounds and scenes use the
        // same fallback below.
        val matchEndTime = match.actualEndTime ?: match.endTime
        if (matchEndTime <= timeNow) {
            description = matchEnd(match)
        } else {
            val roundList = match.matchRoundResponseList
            if (!Utils.isListEmpty(roundList)) {
                val roundCount = roundList.size
                // Rounds are numbered from 1, and a stored 0 is read as 1. If nowRound is larger
                // than roundCount, the range below is empty, nowRoundBean stays null and the
                // result is the match-end text.
                var nowRound: Int = if (0 == match.nowRound) 1 else match.nowRound
                var nowRoundBean: PKRound? = null
                //没有场次而被跳过的轮次数
                var skipCount = 0

                // The range is fixed when the loop starts, while nowRound can still grow inside
                // it. The round != nowRound test compares the loop counter with that adjusted
                // expected round.
                for (round in nowRound..roundCount) {
                    val roundBean = roundList[round - 1]
                    // timeToStart briefly holds the round end. It is overwritten later, or reset
                    // to 0 if no round is chosen.
                    timeToStart = roundBean.actualEndTime ?: roundBean.endTime
                    if (timeToStart <= timeNow) {
                        continue
                    }
                    roundNum = round
                    description = getDescription(match, roundBean)
                    //未晋级、未参赛和主动弃赛就不进入该轮次了
                    if (2 == match.promotionStatus || 3 == match.promotionStatus || 4 == match.promotionStatus) {
                        when (match.promotionStatus) {
                            2 -> status = "未晋级"
                            3 -> status = "未参赛"
                            4 -> status = "主动弃赛"
                        }
                        nowRoundBean = roundBean
                        break
                    }

                    if (round != nowRound) {
                        match.promotionStatus = 3
                        status = "未参赛"
                        nowRoundBean = roundBean
                        break
                    }

                    // A round with no scenes moves nowRound and skipCount forward together, so the
                    // next round still equals nowRound. For example, if round 1 is empty and round
                    // 2 is live, nowRound becomes 2 and skipCount 1, and statusRoundNumber +
                    // skipCount then lines up with round 2.
                    val sceneList = roundBean.matchSceneResponseList
                    if (Utils.isListEmpty(sceneList)) {
                        nowRound++
                        skipCount++
                        continue
                    }
                    // Scenes are also numbered from 1, with 0 read as 1.
                    val nowScene: Int = if (0 == roundBean.nowScene) 1 else roundBean.nowScene
                    val sceneCount = sceneList.size
                    var nowSceneBean: PKScene? = null
                    for (sceneIndex in nowScene..sceneCount) {
                        val scene = sceneList[sceneIndex - 1]
                        val endTime = scene.actualEndTime ?: scene.sceneEndTime
                        if (endTime <= timeNow) {
                            // The loop starts at nowScene, so this skip only applies to the first
                            // scene checked, and only when promotionStatus is not null. Any later
                            // scene that has ended, or any ended scene with a null status, marks
                            // the player as "未参赛".
                            if (null != match.promotionStatus && sceneIndex <= nowScene) {
                                continue
                            }
                            //当前场次时间到，还在比赛中，即为弃赛
                            match.promotionStatus = 3
                            status = "未参赛"
                            nowSceneBean = scene
                            break
                        }

                        // The scene number is recorded only for a scene that has not ended.
                        sceneNum = sceneIndex
                        nowSceneBean = scene
                        if (scene.sceneStartTime <= timeNow) {
                            // The scene is live. If it is the expected scene in the round matching
                            // statusRoundNumber + skipCount and the player's status is 1, the
                            // countdown runs to the scene end. When this is the last scene and a
                            // later round exists, match.nowRound is moved forward by one.
                            if (nowScene == sceneIndex && match.statusRoundNumber + skipCount == round && 1 == match.promotionStatus) {
                                //当前为当前场次，且已晋级
                                timeToStart = scene.sceneEndTime
                                if (nowScene == sceneList.size) {
                                    if (nowRound < roundList.size) {
                                        match.nowRound = nowRound + 1
                                    }
                                }
                                status = "已晋级"
                            } else if (nowScene == sceneIndex && match.statusRoundNumber + skipCount == round) {
                                // Statuses 5 and 0 count as still playing in the live scene. Any
                                // other status here is written back as 3.
                                if (5 == match.promotionStatus
                                    || 0 == match.promotionStatus) {
                                    description = getDescription(match, roundBean)
                                    timeToStart = scene.sceneEndTime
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
                            // The scene has not started yet. Only a null status or status 1 can
                            // still reach the time bands.
                            if (null == match.promotionStatus
                                || 1 == match.promotionStatus
                            ) {
                                // && binds tighter than ||. Example with statusRoundNumber 1 and
                                // skipCount 0: round 3 gives "未参赛", round 2 with nowScene 2 gives
                                // "未参赛", and round 2 with nowScene 1 falls through to the time
                                // bands.
                                if (round > match.statusRoundNumber + skipCount + 1 || round == match.statusRoundNumber + skipCount + 1 && nowScene > 1) {
                                    //已弃赛
                                    match.promotionStatus = 3
                                    status = "未参赛"
                                } else if (scene.sceneStartTime > timeNow + PREPARE) {
                                    timeToStart = scene.sceneStartTime - PREPARE
                                    status = "未开始"
                                } else if (scene.sceneStartTime > timeNow + START) {
                                    timeToStart = scene.sceneStartTime - START
                                    status = "即将开始"
                                } else {
                                    timeToStart = scene.sceneStartTime
                                    status = "入场"
                                }
                            } else {
                                match.promotionStatus = 3
                                status = "未参赛"
                            }
                        }
                        // Every scene that has not ended is judged and then ends the scene scan,
                        // so at most one such scene is handled per round.
                        break
                    }

                    // This is null only when the scene range was empty or the single skipped ended
                    // scene was the last one. In that case the search moves on to the next round.
                    if (nowSceneBean == null) {
                        nowRound++
                        println("${nowScene}" + "-------nowScene")
                    } else {
                        nowRoundBean = roundBean
                        break
                    }
                }

                // No round was chosen, so everything falls back to the match-end text with no
                // countdown.
                if (nowRoundBean == null) {
                    description = matchEnd(match)
                    status = "比赛结束"
                    timeToStart = 0
                }

                println("${nowRound}" + "-------nowRound")
            } else {
                description = matchEnd(match)
            }
        }

        // A target of 0 prints "00". Any other target is formatted as the time left from now.
        val content = if (0L == timeToStart) {
            "00"
        } else {
            TimeUtil.getHourMinuSecond(timeToStart - timeNow)
        }

        println("${description}" + "-------" + "${status}" + "------" + "${timeToStart}" + "-----" + "${content}"
                    + "----" + "${roundNum}" + "------" + "${sceneNum}")
    }

    /**
     * Follows the same round and scene search as checkTime. It also reports score as the lead
     * window that applies and the 0-based indexes of the previous and current rounds.
     */
    fun checkDetail(match: PKMatch) {
        val timeNow: Long = System.currentTimeMillis()
        var status = "比赛结束"
        var timeToStart: Long = 0
        var score = 0
        var preRoundIndex = 0
        var roundIndex = 0
        val matchEndTime = match.actualEndTime ?: match.endTime
        if (matchEndTime <= timeNow) {
            // Once the match is over, both indexes point at the last round. They stay 0 when there
            // are no rounds.
            if (match.matchRoundResponseList.size > 0) {
                preRoundIndex = match.matchRoundResponseList.size - 1
                roundIndex = match.matchRoundResponseList.size - 1
            }
        } else {
            val roundList = match.matchRoundResponseList
            if (!Utils.isListEmpty(roundList)) {
                val roundCount = roundList.size
                var nowRound: Int = if (0 == match.nowRound) 1 else match.nowRound
                var nowRoundBean: PKRound? = null
                var skipCount = 0

                for (round in nowRound..roundCount) {
                    // This is set on every pass, including skipped ones, so it ends up holding the
                    // last round visited.
                    roundIndex = round - 1
                    val roundBean = roundList[roundIndex]
                    val roundEndTime = roundBean.actualEndTime ?: roundBean.endTime
                    if (roundEndTime <= timeNow) {
                        continue
                    }
                    val sceneList = roundBean.matchSceneResponseList

                    if (Utils.isListEmpty(sceneList)) {
                        nowRound++
                        skipCount++
                        continue
                    }
                    // This is the 0-based index of the round before this one. For round 1 it stays
                    // 0.
                    if (round > 1) {
                        preRoundIndex = round - 2
                    }
                    val nowScene: Int = if (0 == roundBean.nowScene) 1 else roundBean.nowScene
                    val sceneCount = sceneList.size
                    var nowSceneBean: PKScene? = null
                    for (sceneIndex in nowScene..sceneCount) {
                        val scene = sceneList[sceneIndex - 1]
                        val endTime = scene.actualEndTime ?: scene.sceneEndTime
                        // Unlike checkTime, every ended scene is skipped here, whatever the
                        // status.
                        if (endTime <= timeNow) {
                            continue
                        }

                        nowSceneBean = scene
                        // Here statuses 2, 3 and 4 are judged per scene, and the countdown runs to
                        // that scene's end.
                        if (2 == match.promotionStatus || 3 == match.promotionStatus || 4 == match.promotionStatus) {
                            timeToStart = scene.sceneEndTime
                            when (match.promotionStatus) {
                                2 -> status = "未晋级"
                                3 -> status = "未参赛"
                                4 -> status = "主动弃赛"
                            }
                            break
                        }

                        // Any scene other than the expected one in the expected round means the
                        // player missed it. For example, if nowScene 1 has ended and scene 2 is
                        // live, index 2 differs from 1 and the label is "未参赛".
                        if (round != nowRound || sceneIndex != nowScene) {
                            timeToStart = scene.sceneEndTime
                            match.promotionStatus = 3
                            status = "未参赛"
                        } else if (scene.sceneStartTime <= timeNow) {
                            timeToStart = scene.sceneEndTime
                            if (nowScene == sceneIndex && match.statusRoundNumber + skipCount == round && 1 == match.promotionStatus) {
                                //当前为当前场次，且已晋级
                                if (nowScene == sceneList.size) {
                                    if (nowRound < roundList.size) {
                                        match.nowRound = nowRound + 1
                                    }
                                }
                                status = "已晋级"
                            } else if (nowScene == sceneIndex && match.statusRoundNumber + skipCount == round
                                && (5 == match.promotionStatus || 0 == match.promotionStatus)) {
                                status = "进行中"
                            } else {
                                match.promotionStatus = 3
                                status = "未参赛"
                            }
                        } else {
                            if (null == match.promotionStatus
                                || 1 == match.promotionStatus
                            ) {
                                if (round > match.statusRoundNumber + skipCount + 1 || round == match.statusRoundNumber + skipCount + 1 && nowScene > 1) {
                                    //已弃赛
                                    timeToStart = scene.sceneEndTime
                                    match.promotionStatus = 3
                                    status = "未参赛"
                                } else if (scene.sceneStartTime > timeNow + PREPARE) {
                                    // Unlike checkTime, the countdown runs to the real start here.
                                    // score carries the band size instead: 1800000 for "未开始",
                                    // START for "即将开始", and 0 for "入场".
                                    timeToStart = scene.sceneStartTime
                                    status = "未开始"
                                    score = 30 * 60 * 1000
                                } else if (scene.sceneStartTime > timeNow + START) {
                                    timeToStart = scene.sceneStartTime
                                    status = "即将开始"
                                    score = START
                                } else {
                                    timeToStart = scene.sceneStartTime
                                    status = "入场"
                                    score = 0
                                }
                            } else {
                                timeToStart = scene.sceneEndTime
                                match.promotionStatus = 3
                                status = "未参赛"
                            }
                        }
                        break
                    }

                    if (nowSceneBean == null) {
                        nowRound++
                    } else {
                        nowRoundBean = roundBean
                        break
                    }
                }

                // If no round qualified, both indexes are reset to the last round, the same as for
                // an ended match.
                if (nowRoundBean == null) {
                    if (match.matchRoundResponseList.size > 0) {
                        preRoundIndex = match.matchRoundResponseList.size - 1
                        roundIndex = match.matchRoundResponseList.size - 1
                    }
                    status = "比赛结束"
                    timeToStart = 0
                }
            }
        }

        val content = if (0L == timeToStart) {
            "00"
        } else {
            TimeUtil.getHourMinuSecond(timeToStart - timeNow)
        }

        println("${status}" + "------" + "${timeToStart}" + "-----" + "${content}"
                    + "----" + "${score}" + "------" + "${preRoundIndex}" + "------" + "${roundIndex}")
    }

    /**
     * Builds the text for a finished match with roundCount on both sides of the slash. For
     * example, roundCount 3 gives "3/3轮：已结束".
     */
    private fun matchEnd(match: PKMatch): String {
        var stringBuilder = StringBuilder()
        stringBuilder.append(match.roundCount.toString())
        stringBuilder.append("/")
        stringBuilder.append(match.roundCount.toString())
        stringBuilder.append("轮：已结束")
        return stringBuilder.toString()
    }

    /**
     * The round's position comes from an equality-based indexOf plus 1, so a round not in the list
     * shows as 0. startTime!! throws if the round has no start time.
     */
    private fun getDescription(match: PKMatch, round: PKRound): String {
        var stringBuilder = StringBuilder()

        stringBuilder.append(match.matchRoundResponseList.indexOf(round) + 1);
        stringBuilder.append("/");
        stringBuilder.append(match.roundCount.toString());
        stringBuilder.append("轮：");
        stringBuilder.append(TimeUtil.getTimeDetail(round.startTime!!));
        stringBuilder.append("开始");

        return stringBuilder.toString();
    }

    /**
     * Returns two sample matches. The second sets nowRound 1 and status 1, with an actual end 2
     * minutes before the scheduled end. The scheduled end is now plus 1 minute, so the actual end
     * is now minus 1 minute, and the match counts as ended.
     */
    fun getList(): List<PKMatch> {
        val pkMatchList = mutableListOf<PKMatch>()
        pkMatchList.add(getMatch())

        pkMatchList.add(getMatch().apply {
            nowRound = 1
            promotionStatus = 1
            matchName = "已结束1"
            actualEndTime = endTime!! - 2 * 60 * 1000
        })

        return pkMatchList
    }

    /**
     * Builds a one-round, two-scene match with every time offset from a base of now minus 7
     * minutes. The round runs from now-4 to now-1 minutes, scene 1 from now-4 to now-3, scene 2
     * from now-2 to now-1, and the match ends at now+1. With nowRound at 1, the match is still
     * open but its only round has ended, so both checks report "比赛结束".
     */
    fun getMatch(): PKMatch {

        val timeNow: Long = System.currentTimeMillis()

        val round = PKRound().apply {
            // sceneCount 2 matches the two scenes added below.
            roundNumber = 0;
            sceneCount = 2;
            startTime = timeNow - 7 * 60 * 1000 + 3 * 60 * 1000
            endTime = timeNow - 7 * 60 * 1000 + 6 * 60 * 1000
        }
        val scene1 = PKScene()
        val scene2 = PKScene()
        // The scenes are added before their fields are set. The list holds these same objects, so
        // the apply blocks below still fill them in.
        round.matchSceneResponseList.add(scene1)
        round.matchSceneResponseList.add(scene2)
        scene1.apply {
            this.sceneNumber = 1
            // Scene 1 shares the round's start, and scene 2 shares the round's end.
            this.sceneStartTime = round.startTime
            this.sceneEndTime = timeNow - 7 * 60 * 1000 + 4 * 60 * 1000
        }
        scene2.apply {
            this.sceneNumber = 2
            this.sceneStartTime = timeNow - 7 * 60 * 1000 + 5 * 60 * 1000
            this.sceneEndTime = round.endTime
        }

        val match = PKMatch().apply {
            this.matchRoundResponseList.add(round)
            this.matchName = "已结束"
            roundCount = 1
            startTime = round.startTime
            // The match end is two minutes after the round end, so the match is still open while
            // its round is over.
            endTime = timeNow - 7 * 60 * 1000 + 8 * 60 * 1000
        }

        return match;
    }
}
