/*
 * Works out a competition match's current state against the clock and prints it. checkTime and
 * checkDetail each walk the rounds from match.nowRound, and each round's scenes from
 * round.nowScene, to find the first live scene. From that scene they pick a status label and the
 * moment the next countdown ends. Both methods can write match.promotionStatus (to 3) and
 * match.nowRound, so a later call on the same match sees the changed values. getMatch and getList
 * build sample matches whose times are offsets from now, and matchEnd and getDescription format
 * the round text.
 */
package com.xh.abrustu.chinesebasic.competition.utils

import com.xh.common.db.questionBean.PKRound
import com.xh.common.db.questionBean.PKScene
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.util.TimeUtil
import com.xh.common.util.Utils

/**
 * Being an object, START and PREPARE are single values shared by both checks.
 */
object MatchTest {

    /**
     * 检测时间
     */
    fun checkTime(match: PKMatch) {
        // checkTime builds matchEnd (the round text), statusStr (the label) and sceneEnd, an
        // epoch-millisecond target whose distance from now is the countdown, or 0 for none, then
        // prints them with lastRound and lastScene.
        var matchEnd = ""

        // Stays 0 whenever the match is over; at the end 0 becomes "00" rather than a negative
        // countdown.
        var sceneEnd = 0L

        var statusStr = ""

        //停留的轮次
        var lastRound = 0
        //停留的场次
        var lastScene = 0
        // One clock reading serves every comparison and the final countdown, so all branches judge
        // the same instant.
        val currentTime = System.currentTimeMillis()

        // Captured once; the round loop tests this copy for 2, 3 and 4 even after later branches
        // overwrite match.promotionStatus.
        val status = match.promotionStatus//1:已晋级 2:未晋级，3.未参赛 4.主动弃赛 5.观战 0,未参赛

        // An actual end time, when present, wins over the scheduled one; rounds and scenes repeat
        // this rule below.
        val matchEndTime = if (match.actualEndTime != null) match.actualEndTime else match.endTime
        if (matchEndTime <= currentTime) {
            matchEnd = this.matchEnd(match)
            statusStr = "比赛结束"
            sceneEnd = 0
        } else {//未结束
            val roundList = match.matchRoundResponseList
            if (!Utils.isListEmpty(roundList)) {
                val roundSize = roundList.size
                // A stored round of 0 is read as round 1, so the walk is 1-based and starts at
                // roundList[nowRound - 1].
                var nowRound = when {
                    match.nowRound == 0 -> {
                        1
                    }
                    match.nowRound != null -> {
                        match.nowRound
                    }
                    else -> {
                        match.nowRound
                    }
                }
                // Set only when a round yields a result; still null after the loop means no live
                // round remained and the match reports 比赛结束.
                var currentRound: PKRound? = null
                //因没有场次而跳过的轮数
                var skipCount = 0

                //当前环节 计算
                for (roundNum in nowRound..roundSize) {
                    // The range is fixed when the loop starts, so nowRound++ inside does not
                    // change which rounds are visited; it only keeps nowRound equal to the next
                    // roundNum when a round is passed over.
                    val round = roundList[roundNum - 1]

                    val roundEnd = if (round.actualEndTime != null) { // 有实际结束时间，以实际结束时间为准
                        round.actualEndTime
                    } else {
                        round.endTime
                    }

                    // An ended round is passed over without moving nowRound, so a later live round
                    // no longer equals nowRound and takes the 未参赛 branch at the bottom.
                    if (roundEnd > currentTime) {
                        lastRound = roundNum
                        matchEnd = getDescription(match, round)

                        val sceneList = round.matchSceneResponseList
                        // These three statuses end the search at the first live round, with the
                        // countdown running to that round's end and no scene examined.
                        if (status == 2 || status == 3 || status == 4) {
                            sceneEnd = roundEnd
                            statusStr = when (status) {
                                2 -> {
                                    "未晋级"
                                }
                                3 -> {
                                    "未参赛"
                                }
                                else -> {
                                    "主动弃赛"
                                }
                            }
                            currentRound = round
                            break
                        } else if (nowRound != null && nowRound == roundNum) {
                            //当前环节 轮次 计算
                            if (Utils.isListEmpty(sceneList)) {
                                // A round with no scenes is skipped; skipCount grows so
                                // statusRoundNumber + skipCount still matches roundNum, e.g.
                                // statusRoundNumber 1 plus one skipped round matches roundNum 2.
                                nowRound++
                                skipCount++
                            } else {
                                // Same 0-to-1 rule as for rounds, so scenes are read from
                                // sceneList[nowScene - 1].
                                val nowScene = when {
                                    round.nowScene == 0 -> {
                                        1
                                    }
                                    round.nowScene != null -> {
                                        round.nowScene
                                    }
                                    else -> {
                                        round.nowScene
                                    }
                                }
                                val sceneCount = sceneList.size
                                var scene: PKScene? = null
                                // Because the loop starts at nowScene, only the first pass has
                                // sceneIndex <= nowScene.
                                for (sceneIndex in nowScene..sceneCount) {
                                    val actualScene = sceneList[sceneIndex - 1]
                                    //赛程结束
                                    val endTime = if (actualScene.actualEndTime != null) {
                                        actualScene.actualEndTime
                                    } else {
                                        actualScene.sceneEndTime
                                    }
                                    // An ended current scene is passed over when a status exists;
                                    // an ended later scene, or any ended scene with a null status,
                                    // stops the search as 未参赛 with the countdown to the round's
                                    // end.
                                    if (endTime <= currentTime) {
                                        if (match.promotionStatus != null && sceneIndex <= nowScene) {
                                            continue
                                        }
                                        match.promotionStatus = 3
                                        sceneEnd = roundEnd
                                        statusStr = "未参赛"
                                        scene = actualScene
                                        break
                                    }
                                    // Only recorded for the printout; lastRound and lastScene do
                                    // not affect the result.
                                    lastScene = sceneIndex
                                    //赛程未结束
                                    if (actualScene.sceneStartTime <= currentTime) {
                                        //开始比赛了
                                        if (nowScene != null && sceneIndex == nowScene && match.statusRoundNumber + skipCount == roundNum && match.promotionStatus == 1) {
                                            //已经晋级
                                            sceneEnd = actualScene.sceneEndTime

                                            // A promoted player on the last scene of a round moves
                                            // match.nowRound on to the following round for the next
                                            // call, unless the round is the last one. The local
                                            // nowRound is not changed.
                                            if (nowScene == sceneList.size) {
                                                // For example, with three rounds a promotion on
                                                // round 2 stores 3, while one on round 3 leaves
                                                // match.nowRound at 3.
                                                if (nowRound < roundList.size) {
                                                    match.nowRound = nowRound + 1
                                                }
                                            }
                                            // The countdown runs to the end of this scene.
                                            statusStr = "已晋级"
                                        } else if (nowScene != null && sceneIndex == nowScene && match.statusRoundNumber + skipCount == roundNum) {
                                            //当前场次
                                            if (match.promotionStatus == 5 || match.promotionStatus == 0) {
                                                // Only 5 and 0 count as taking part in the running
                                                // scene; any other status here is rewritten to 3.
                                                sceneEnd = actualScene.sceneEndTime
                                                matchEnd = getDescription(match, round)

                                                statusStr = "进行中"
                                            } else {
                                                match.promotionStatus = 3//未参赛
                                                sceneEnd = roundEnd
                                                statusStr = "未参赛"
                                            }
                                        } else {
                                            //未参与
                                            match.promotionStatus = 3
                                            // Reached when the started scene is not the current
                                            // one or the player's round (statusRoundNumber +
                                            // skipCount) is not this one; the match is marked 3.
                                            sceneEnd = roundEnd
                                            statusStr = "未参赛"
                                        }
                                    } else {
                                        //赛程未开始
                                        if ((match.promotionStatus == null || match.promotionStatus == 1) && roundNum <= match.statusRoundNumber + skipCount + 1 && !(roundNum == match.statusRoundNumber + skipCount + 1 && nowScene > 1)) {
                                            //按距离开始的时间区分 未开始 / 即将开始 / 入场
                                            if (actualScene.sceneStartTime > currentTime + PREPARE) {
                                                // sceneEnd is the moment the label next changes:
                                                // with the start 40 minutes away it is 30 minutes
                                                // before the start, a 10-minute countdown; at 20
                                                // minutes away it runs to 5 minutes before; within 5
                                                // minutes it runs to the start.
                                                sceneEnd = actualScene.sceneStartTime - PREPARE
                                                statusStr = "未开始"
                                            } else if (actualScene.sceneStartTime > currentTime + START) {
                                                sceneEnd = actualScene.sceneStartTime - START
                                                statusStr = "即将开始"
                                            } else {
                                                sceneEnd = actualScene.sceneStartTime
                                                statusStr = "入场"
                                            }
                                        } else {
                                            //未参与
                                            match.promotionStatus = 3
                                            // Reached when the status is neither null nor 1, or
                                            // the round lies beyond the player's next one; with
                                            // statusRoundNumber 2 and no skips, round 3 passes
                                            // only while nowScene is 1 and round 4 never does.
                                            sceneEnd = roundEnd
                                            statusStr = "未参赛"
                                        }
                                    }
                                    // Whatever branch ran, the first scene that has not ended
                                    // stops the scene walk.
                                    scene = actualScene
                                    break
                                }
                                // scene is null only when the sole scene from nowScene on had
                                // ended and was skipped, or nowScene is past the scene count; the
                                // round is then passed over without raising skipCount.
                                if (scene == null) {
                                    nowRound++
                                    println("$nowScene-------nowScene")
                                } else {
                                    currentRound = round
                                    break
                                }
                            }
                        } else {
                            // A live round other than nowRound marks the player 3, with the
                            // countdown to that round's end.
                            match.promotionStatus = 3
                            sceneEnd = roundEnd
                            statusStr = "未参赛"
                            currentRound = round
                            break
                        }
                    }
                }

                if (currentRound == null) {
                    // matchEnd always reads as the last round finished, whatever round the walk
                    // stopped at.
                    matchEnd = this.matchEnd(match)
                    statusStr = "比赛结束"
                    sceneEnd = 0
                }


                // The local nowRound includes skipped rounds but is never written back.
                println("$nowRound-------nowRound")

            } else {
                matchEnd = this.matchEnd(match)
                statusStr = "比赛结束"
                sceneEnd = 0
            }
        }

        val joinStr:String?
        joinStr = if (0L == sceneEnd) {
            "00"
        } else {
            // TimeUtil.getHourMinuSecond receives the remaining milliseconds.
            TimeUtil.getHourMinuSecond(sceneEnd - currentTime)
        }

        // Printing is the only output; the method returns nothing.
        println(matchEnd + "-------" + statusStr + "------" + sceneEnd + "-----" + joinStr + "----" + lastRound + "------" + lastScene)
    }

    /**
     * 检测赛程
     */
    fun checkDetail(match: PKMatch) {
        // checkDetail follows the same walk but reports sceneEnd as a raw scene start or end time,
        // with prepareTime holding how far before the start the label changes, plus groupIndex and
        // roundIndex as 0-based positions in the round list.
        var sceneEnd = 0L

        var statusStr = ""

        //距开始的提前时间
        var prepareTime = 0
        //当前组
        var groupIndex = 0
        //当前 轮次
        var roundIndex = 0

        val currentTime = System.currentTimeMillis()

        val matchEndTime = if (match.actualEndTime != null) match.actualEndTime else match.endTime
        if (matchEndTime <= currentTime) {//结束
            statusStr = "比赛结束"
            sceneEnd = 0L
            // Replaced by the last index, e.g. 2 for three rounds, when the list has rounds.
            roundIndex = 0
            //当前 轮次
            if (match.matchRoundResponseList.size > 0) {
                //当前组
                groupIndex = match.matchRoundResponseList.size - 1

                //当前 轮次
                roundIndex = match.matchRoundResponseList.size - 1
            }
        } else {//未结束
            val roundList = match.matchRoundResponseList
            if (!Utils.isListEmpty(roundList)) {
                val roundSize = roundList.size

                // Same rule as checkTime: 0 means round 1 and the loop reads roundList[i - 1].
                var nowRound = when {
                    match.nowRound == 0 -> {
                        1
                    }
                    match.nowRound != null -> {
                        match.nowRound
                    }
                    else -> {
                        match.nowRound
                    }
                }

                var currentRound: PKRound? = null
                //因没有场次而跳过的轮数
                var skipCount = 0

                //当前环节 计算
                for (i in nowRound..roundSize) {
                    // Follows every visited round, ended or skipped ones included, until a result
                    // breaks the loop.
                    roundIndex = i - 1
                    val round = roundList[i - 1]

                    val roundEnd = if (round.actualEndTime != null) { // 有实际结束时间，以实际结束时间为准
                        round.actualEndTime
                    } else {
                        round.endTime
                    }
                    //比赛未结束
                    if (roundEnd > currentTime) {

                        val sceneList = round.matchSceneResponseList
                        if (Utils.isListEmpty(sceneList)) {
                            // As in checkTime, skipCount counts the rounds with no scenes, so the
                            // i comparisons below stay aligned without changing the match.
                            nowRound++
                            skipCount++
                        } else {
                            // groupIndex is the index of the round before i, e.g. round 3 gives 1;
                            // on round 1 it keeps its earlier value.
                            if (i > 1) {
                                groupIndex = i - 2
                            }

                            val nowScene = when {
                                round.nowScene == 0 -> {
                                    1
                                }
                                round.nowScene != null -> {
                                    round.nowScene
                                }
                                else -> {
                                    round.nowScene
                                }
                            }
                            val sceneCount = sceneList.size
                            var scene: PKScene? = null

                            // Preset so a round whose remaining scenes have all ended leaves 未参赛
                            // until a later round or the closing check replaces it.
                            statusStr = "未参赛"

                            for (j in nowScene..sceneCount) {
                                val actualScene = sceneList[j - 1]
                                //赛程结束
                                val endTime = if (actualScene.actualEndTime != null) {
                                    actualScene.actualEndTime
                                } else {
                                    actualScene.sceneEndTime
                                }
                                // Unlike checkTime, every ended scene is skipped whatever the
                                // status, so the walk stops only at the first scene still running
                                // or upcoming.
                                if (endTime <= currentTime) {
                                    continue
                                }
                                //赛程未结束
                                if (i > 1) {
                                    groupIndex = i - 2
                                }
                                // Tested before any round or scene alignment, so these statuses
                                // apply to the first unended scene of any round from nowRound on,
                                // counting down to that scene's end rather than the round's.
                                if (match.promotionStatus == 2) {
                                    sceneEnd = actualScene.sceneEndTime
                                    //未晋级
                                    statusStr = "未晋级"
                                } else if (match.promotionStatus == 3) {
                                    sceneEnd = actualScene.sceneEndTime
                                    //未参赛
                                    statusStr = "未参赛"
                                } else if (match.promotionStatus == 4) {
                                    sceneEnd = actualScene.sceneEndTime
                                    //主动弃赛
                                    statusStr = "主动弃赛"
                                } else if (nowRound != null && i == nowRound && nowScene != null && j == nowScene) {
                                    //当前环节有此赛程
                                    if (actualScene.sceneStartTime <= currentTime) {
                                        //在比赛时间
                                        if (nowScene != null && j == nowScene && match.statusRoundNumber != null && match.statusRoundNumber + skipCount == i && match.promotionStatus == 1) {
                                            //已晋级
                                            if (nowScene == sceneList.size) {
                                                // roundSize is the same count checkTime reads as
                                                // roundList.size.
                                                if (nowRound < roundSize) {
                                                    match.nowRound = nowRound + 1
                                                }
                                            }
                                            sceneEnd = actualScene.sceneEndTime
                                            statusStr = "已晋级"
                                        } else if (nowScene != null && j == nowScene && match.statusRoundNumber != null && match.statusRoundNumber + skipCount == i && (match.promotionStatus == 5 || match.promotionStatus == 0)) {
                                            //进行中
                                            sceneEnd = actualScene.sceneEndTime
                                            // Only 5 and 0 count as taking part; any other status
                                            // falls to the last branch and is set to 3.
                                            statusStr = "进行中"
                                        } else {//不是当前组，或者是是之前的赛程
                                            sceneEnd = actualScene.sceneEndTime
                                            match.promotionStatus = 3
                                            //未参赛
                                            statusStr = "未参赛"
                                        }
                                    } else if ((match.promotionStatus == null || match.promotionStatus == 1) && i <= match.statusRoundNumber + skipCount + 1 && !(i == match.statusRoundNumber + skipCount + 1 && nowScene > 1)) {
                                        //比赛未开始
                                        if (actualScene.sceneStartTime > currentTime + PREPARE) {
                                            // Unlike checkTime, sceneEnd is the start itself and
                                            // prepareTime carries the lead; 40 minutes before the
                                            // start this gives prepareTime 1800000.
                                            sceneEnd = actualScene.sceneStartTime
                                            prepareTime = PREPARE//提前加入提示
                                            statusStr = "未开始"
                                        } else if (actualScene.sceneStartTime > currentTime + START) {
                                            sceneEnd = actualScene.sceneStartTime
                                            prepareTime = START
                                            statusStr = "即将开始"
                                        } else {
                                            // Within 5 minutes of the start there is no lead time
                                            // left.
                                            sceneEnd = actualScene.sceneStartTime
                                            prepareTime = 0
                                            statusStr = "入场"
                                        }
                                    } else {
                                        // Fails the same eligibility rule as checkTime: status
                                        // null or 1, round no later than statusRoundNumber +
                                        // skipCount + 1, and that next round only from its first
                                        // scene.
                                        sceneEnd = actualScene.sceneEndTime
                                        match.promotionStatus = 3
                                        //未参赛
                                        statusStr = "未参赛"
                                    }
                                } else {
                                    // Reached when this scene is not the one at nowRound and
                                    // nowScene, e.g. after the current scene ended and the walk
                                    // moved on.
                                    sceneEnd = actualScene.sceneEndTime
                                    match.promotionStatus = 3
                                    //未参赛
                                    statusStr = "未参赛"
                                }
                                scene = actualScene
                                break
                            }
                            // All scenes from nowScene on have ended, so the round is passed over
                            // without raising skipCount.
                            if (scene == null) {
                                nowRound++
                            } else {
                                currentRound = round
                                break
                            }
                        }

                    }
                }


                if (currentRound == null) {
                    //已结束
                    statusStr = "比赛结束"
                    // Both indices then point at the last round.
                    if (match.matchRoundResponseList.size > 0) {//当前组
                        groupIndex = match.matchRoundResponseList.size - 1

                        //当前 轮次
                        roundIndex = match.matchRoundResponseList.size - 1
                    }
                    sceneEnd = 0
                }
            } else {
                // With no rounds, every reported value returns to its empty state.
                statusStr = "比赛结束"
                sceneEnd = 0
                roundIndex = 0
                prepareTime = 0
                groupIndex = 0
            }
        }

        val joinStr:String?
        joinStr = if (0L == sceneEnd) {
            "00"
        } else {
            TimeUtil.getHourMinuSecond(sceneEnd - currentTime)
        }

        println("$statusStr------$sceneEnd-----$joinStr----$prepareTime------$groupIndex------$roundIndex")
    }
    
    /**
     * 300000 ms is 5 minutes; closer than this to a scene start the label is 入场.
     */
    private var START = 300000
    /**
     * 1800000 ms is 30 minutes; further than this the label is 未开始, between the two 即将开始.
     */
    private var PREPARE = 1800000

    /**
     * Always shows the last round finished, e.g. roundCount 3 gives "3/3轮：已结束".
     */
    private fun matchEnd(match: PKMatch): String {
        val size: Int = match.roundCount
        return "$size/${size}轮：已结束"
    }

    /**
     * The round's position is its 1-based index in matchRoundResponseList, shown over roundCount
     * with its start time formatted by TimeUtil.getTimeDetail.
     */
    private fun getDescription(match: PKMatch, round: PKRound): String {
        val size: Int = match.roundCount
        return "${match.matchRoundResponseList.indexOf(round) + 1}/${size}轮：${TimeUtil.getTimeDetail(
            round.startTime
        )}开始"
    }

    /**
     * Returns two separate matches from getMatch; only the second is altered.
     */
    fun getList(): List<PKMatch> {
        val list: MutableList<PKMatch> = ArrayList<PKMatch>()
        list.add(getMatch())
        list.add(getMatch().apply {
            nowRound = 1
            // nowRound here is the match's own property set just above, so promotionStatus becomes
            // 1.
            promotionStatus = nowRound
            matchName = "已结束1"
            // getMatch sets endTime one minute ahead, so this actual end lies one minute in the
            // past.
            actualEndTime = endTime - 2 * 60 * 1000
        })
        return list
    }

    fun getMatch(): PKMatch {
        // One clock reading is the base for every time below, so their spacing is exact.
        val current = System.currentTimeMillis()
        val round = PKRound()
        round.apply {
            roundNumber = 0
            sceneCount = 2
            // Round and scene 1 start 4 minutes ago (-7 + 3).
            startTime =
                current + (-7 * 60 * 1000L) + 3 * 60 * 1000L
            // The round ends with scene 2, one minute ago.
            endTime = current + (-7 * 60 * 1000L) + 6 * 60 * 1000L
        }
        val scene1 = PKScene()
        val scene2 = PKScene()
        round.matchSceneResponseList.add(scene1)
        round.matchSceneResponseList.add(scene2)
        scene1.apply {
            sceneNumber = 1
            // Scene 1 ends 3 minutes ago; scene 2 runs from 2 minutes ago to 1 minute ago.
            sceneEndTime = current + (-7 * 60 * 1000L) + 4 * 60 * 1000L
            sceneStartTime =
                current + (-7 * 60 * 1000L) + 3 * 60 * 1000L
        }
        scene2.apply {
            sceneNumber = 2
            sceneEndTime = current + (-7 * 60 * 1000L) + 6 * 60 * 1000L
            sceneStartTime = current + (-7 * 60 * 1000L) + 5 * 60 * 1000L
        }
        return PKMatch().apply {
            this.matchRoundResponseList.add(round)
            matchName = "已结束"
            roundCount = 1
            startTime = scene1.sceneStartTime
            // The match ends one minute from now, after its only round has ended.
            endTime = current + (-7 * 60 * 1000L) + 8 * 60 * 1000L
        }
    }
}
