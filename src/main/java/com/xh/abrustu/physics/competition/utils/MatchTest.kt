/*
 * Works out, for one PKMatch, which round and scene the current clock falls in, the participant's
 * status and a countdown, and prints them. checkTime and checkDetail each take the match's
 * effective end. They then scan rounds from the match's round pointer and scenes from each round's
 * scene pointer, stopping at the first whose effective end (actual end if set, else planned) is
 * after now. Both write back to the match, possibly setting promotionStatus to 3 or advancing
 * nowRound, so one call changes what the next sees. getList and getMatch build test matches timed
 * relative to now.
 */
package com.xh.abrustu.physics.competition.utils

import com.xh.common.db.questionBean.PKRound
import com.xh.common.db.questionBean.PKScene
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.util.TimeUtil
import com.xh.common.util.Utils

object MatchTest {
    /**
     * Compared against millisecond timestamps, so this is five minutes: a scene starting sooner
     * than this is reported as "入场", and one starting between this and PREPARE as "即将开始".
     */
    private var START:Int = 300000
    /**
     * Thirty minutes in milliseconds; a scene starting later than now plus this is reported as
     * "未开始".
     */
    private var PREPARE:Int = 1800000

    /**
     * 根据当前时间打印比赛的描述、状态与倒计时
     */
    fun checkTime(item: PKMatch){
        // One clock reading is used for every comparison and for the printed countdown, so all
        // decisions refer to the same instant.
        val current = System.currentTimeMillis()
        // The actual end, when recorded, overrides the planned end; with neither set the !! throws
        // a NullPointerException.
        val endTime: Long = if (item.actualEndTime != null) {
            item.actualEndTime!!
        } else {
            item.endTime!!
        }
        // Carries the countdown target chosen inside the scene loop back to the round loop, where
        // it is copied into time.
        var deTime1:Long = 0L
        var status1 = "比赛结束"
        var time = 0L
        var nowScene1:Int = 0
        var description = ""
        // While the loop runs this counts the rounds skipped for having no scenes, which is added
        // to statusRoundNumber in the checks below; once a round is chosen it becomes that round's
        // 1-based number.
        var nowRound1:Int = 0
        if (endTime <= current) {
            description = matchEnd(item)
        } else {
            val round: List<PKRound> = item.matchRoundResponseList
            if (!Utils.isListEmpty(round)) {
                val flag = round.size
                // A stored pointer of 0 is read as round 1; rounds are numbered from 1 and read at
                // index t - 1. If the pointer exceeds the list size the loop runs zero times and
                // the match is reported as ended.
                var nowRound: Int = if (item.nowRound == 0) 1 else item.nowRound!!
                // 命中的轮次，为空表示比赛已结束
                var activeRound: PKRound? = null
                // 最后一个被跳过的轮次
                var skippedRound = 0
                for(t in nowRound..flag){
                    val touchRound: PKRound = round[t - 1]
                    val roundEndTime: Long = if (touchRound.actualEndTime != null) touchRound.actualEndTime!! else touchRound.endTime!!
                    // Rounds already over fall through without any change, but nowRound does not
                    // move, so a later open round then fails the nowRound != t test.
                    if (roundEndTime > current) {
                        description = getDescription(item, touchRound)
                        time = roundEndTime
                        // Statuses 2, 3 and 4 are final: for them the else branch just reports the
                        // status at the first open round.
                        if (2 != item.promotionStatus && 3 != item.promotionStatus && 4 != item.promotionStatus) {
                            // Example: pointer at 1, round 1 over and round 2 open gives t = 2 ≠
                            // 1, so the participant missed a round and is marked 3.
                            if (nowRound != t) {
                                item.promotionStatus = 3
                                status1 = "未参赛"
                                nowRound1 = t
                                activeRound = touchRound
                                break
                            }
                            val matchSceneResponseList: List<PKScene> = touchRound.matchSceneResponseList
                            // A round with no scenes cannot hold the participant; both counters
                            // advance so the next round is still treated as the expected one, and
                            // t is remembered in case no round is chosen.
                            if (Utils.isListEmpty(matchSceneResponseList)) {
                                nowRound += 1
                                nowRound1 += 1
                                skippedRound = t
                                continue
                            }
                            // Scene pointer 0 is read as scene 1, as for rounds.
                            val nowScene: Int = if (touchRound.nowScene == 0) {
                                1
                            } else {
                                touchRound.nowScene!!
                            }
                            val flag1 = matchSceneResponseList.size
                            var item1: PKScene? = null
                            for (t1 in nowScene..flag1) {
                                val scene: PKScene = matchSceneResponseList[t1 - 1]
                                val sceneEndTime: Long = if (scene.actualEndTime != null) {
                                    scene.actualEndTime!!
                                } else {
                                    scene.sceneEndTime!!
                                }
                                // An ended scene marks the participant absent when the status is
                                // unset or the scene lies past the pointer, and the countdown
                                // stays the round end; an ended pointer scene with a status set is
                                // passed over to check the next scene.
                                if (sceneEndTime <= current) {
                                    if (item.promotionStatus == null || t1 > nowScene) {
                                        item.promotionStatus = 3
                                        status1 = "未参赛"
                                        deTime1 = time
                                        item1 = scene
                                        break
                                    }
                                } else {
                                    val sceneStartTime: Long = scene.sceneStartTime!!
                                    if (sceneStartTime <= current) {
                                        // Only the pointer scene of the round equal to
                                        // statusRoundNumber plus skipped empty rounds counts.
                                        // Example: statusRoundNumber 1 with one empty round
                                        // skipped matches t = 2. Status 1 there means promoted,
                                        // and at a non-final round's last scene the match pointer
                                        // moves to the next round.
                                        if (t1 == nowScene && item.statusRoundNumber!! + nowRound1 == t && 1 == item.promotionStatus) {
                                            time = scene.sceneEndTime!!
                                            if (nowScene == matchSceneResponseList.size && nowRound < round.size) {
                                                item.nowRound = nowRound + 1
                                            }
                                            status1 = "已晋级"
                                        } else if (t1 == nowScene && item.statusRoundNumber!! + nowRound1 == t) {
                                            // Status 5 or 0 in the expected scene means the
                                            // participant is playing; any other status is
                                            // overwritten with 3.
                                            if (5 == item.promotionStatus || item.promotionStatus == 0) {
                                                description = getDescription(item, touchRound)
                                                time = scene.sceneEndTime!!
                                                status1 = "进行中"
                                            } else {
                                                item.promotionStatus = 3
                                                status1 = "未参赛"
                                            }
                                        } else {
                                            item.promotionStatus = 3
                                            status1 = "未参赛"
                                        }
                                    } else {
                                        // Before a scene starts, only an unset status or 1 can
                                        // still wait for it; the first test rejects rounds beyond
                                        // the next expected one, and the next expected round once
                                        // its scene pointer has moved past scene 1.
                                        if (item.promotionStatus == null || 1 == item.promotionStatus) {
                                            if (t > item.statusRoundNumber!! + nowRound1 + 1 || t == item.statusRoundNumber!! + nowRound1 + 1 && nowScene > 1) {
                                                item.promotionStatus = 3
                                                status1 = "未参赛"
                                            } else if (scene.sceneStartTime!! > current + PREPARE) {
                                                time = scene.sceneStartTime!! - PREPARE
                                                status1 = "未开始"
                                            } else {
                                                if (scene.sceneStartTime!! > current + START) {
                                                    time = scene.sceneStartTime!! - START
                                                    status1 = "即将开始"
                                                } else {
                                                    time = scene.sceneStartTime!!
                                                    status1 = "入场"
                                                }
                                            }
                                        } else {
                                            item.promotionStatus = 3
                                            status1 = "未参赛"
                                        }
                                    }
                                    // Any started or upcoming scene ends the scene search,
                                    // whatever status it produced.
                                    deTime1 = time
                                    nowScene1 = t1
                                    item1 = scene
                                    break
                                }
                            }
                            // No scene was chosen, so every remaining scene had ended while the
                            // participant could continue; the next round is tried.
                            if (item1 == null) {
                                nowRound += 1
                                println("$nowScene-------nowScene")
                                skippedRound = t
                                continue
                            }
                            time = deTime1
                            nowRound1 = t
                            activeRound = touchRound
                            break
                        } else {
                            // Final statuses are printed against the first open round, counting
                            // down to that round's end.
                            when (item.promotionStatus) {
                                2 -> status1 = "未晋级"
                                3 -> status1 = "未参赛"
                                4 -> status1 = "主动弃赛"
                            }
                            nowRound1 = t
                            activeRound = touchRound
                            break
                        }
                    }
                }
                // No open round was chosen: the match is reported as ended with no countdown,
                // pointing at the last round skipped for lacking scenes or live scenes, or 0 if
                // none was.
                if (activeRound == null) {
                    description = matchEnd(item)
                    status1 = "比赛结束"
                    time = 0L
                    nowRound1 = skippedRound
                }
                println("$nowRound-------nowRound")
            } else {
                description = matchEnd(item)
            }
        }

        // A zero target prints "00" instead of a countdown; otherwise the remaining milliseconds
        // are handed to TimeUtil.
        val saveStr = if(0L == time){
            "00"
        }else{
            TimeUtil.getHourMinuSecond((time - current))
        }
        println("$description-------$status1------$time-----$saveStr----$nowRound1------$nowScene1")
    }
    /**
     * 根据当前时间打印比赛的状态、倒计时与轮次信息
     */
    fun checkDetail(item: PKMatch){
        val current = System.currentTimeMillis()
        val endTime: Long = if (item.actualEndTime != null) {
            item.actualEndTime!!
        } else {
            item.endTime!!
        }
        // deTime is the absolute instant counted down to; nowScene holds the start threshold in
        // force (PREPARE, START or 0), not a scene index; nowRound is the previous round's 0-based
        // index and roundIndex the chosen round's.
        var deTime:Long = 0L
        var nowScene:Int = 0
        var nowRound:Int = 0
        var roundIndex:Int = 0
        var status = "比赛结束"
        var description:PKRound? = null
        if (endTime <= current) {
            // An ended match points both indices at the last round, or at 0 when there are no
            // rounds.
            if (item.matchRoundResponseList.size > 0) {
                nowRound = item.matchRoundResponseList.size - 1
                roundIndex = item.matchRoundResponseList.size - 1
            } else {
                nowRound = 0
                roundIndex = 0
            }
        } else {
            val round: List<PKRound> = item.matchRoundResponseList
            if (!Utils.isListEmpty(round)) {
                val flag = round.size
                // Same 1-based round pointer as in checkTime, but here it also advances past each
                // round without a live scene, so it tracks which round the participant is expected
                // in.
                var nowRound1: Int = if (item.nowRound == 0) 1 else item.nowRound!!
                // 因没有场次而跳过的轮次数
                var skipped = 0
                for(t in nowRound1..flag){
                    roundIndex = t - 1
                    val touchRound: PKRound = round[t - 1]
                    val roundEndTime: Long = if (touchRound.actualEndTime != null) touchRound.actualEndTime!! else touchRound.endTime!!
                    // Rounds already over are skipped without moving nowRound1, so a later open
                    // round then differs from it and the participant is marked 3.
                    if (roundEndTime <= current) {
                        continue
                    }
                    val matchSceneResponseList: List<PKScene> = touchRound.matchSceneResponseList
                    if (Utils.isListEmpty(matchSceneResponseList)) {
                        nowRound1 += 1
                        // Skipping a round with no scenes is counted in skipped, which the
                        // comparisons against t below add to statusRoundNumber, as checkTime does;
                        // the match is not changed.
                        skipped++
                        continue
                    }

                    if (t > 1) {
                        // t - 2 is the 0-based index of the round before t; example: t = 3 gives
                        // nowRound 1 and roundIndex 2. For t = 1 it stays 0.
                        nowRound = (t - 2)
                    }

                    val nowScene1: Int = if (touchRound.nowScene == 0) {
                        1
                    } else {
                        touchRound.nowScene!!
                    }
                    // Default label for the started-scene branch: its last else leaves it in
                    // place, so that case reports "未参赛".
                    var startTime = "未参赛"
                    val flag1 = matchSceneResponseList.size
                    var item1: PKScene? = null
                    for (t1 in nowScene1..flag1) {
                        val scene: PKScene = matchSceneResponseList[t1 - 1]
                        val sceneEndTime: Long = if (scene.actualEndTime != null) {
                            scene.actualEndTime!!
                        } else {
                            scene.sceneEndTime!!
                        }
                        // Unlike checkTime, ended scenes are skipped without changing the status.
                        if (sceneEndTime <= current) {
                            continue
                        }
                        if (t > 1) {
                            nowRound = t - 2
                        }
                        // Final statuses count down to the open scene's planned end.
                        if (2 == item.promotionStatus || 3 == item.promotionStatus || 4 == item.promotionStatus) {
                            deTime = scene.sceneEndTime!!
                            when (item.promotionStatus) {
                                2 -> status = "未晋级"
                                3 -> status = "未参赛"
                                4 -> status = "主动弃赛"
                            }
                        } else if (t != nowRound1 || nowScene1 != t1) {
                            deTime = scene.sceneEndTime!!
                            item.promotionStatus = 3
                            status = startTime
                        } else {
                            if (scene.sceneStartTime!! > current) {
                                // A scene still to start, with a status other than unset or 1, is
                                // reported as absent.
                                if (item.promotionStatus != null && 1 != item.promotionStatus) {
                                    deTime = scene.sceneEndTime!!
                                    item.promotionStatus = 3
                                    status = startTime
                                } else {
                                    // Rejects the same cases as checkTime: with statusRoundNumber
                                    // 1 and nothing skipped, t = 2 passes only while its scene
                                    // pointer is at 1, and t = 3 fails.
                                    if (t <= item.statusRoundNumber!! + skipped + 1 && (t != item.statusRoundNumber!! + skipped + 1 || nowScene1 <= 1)) {
                                        if (scene.sceneStartTime!! > current + PREPARE) {
                                            // Unlike checkTime, the countdown target here is
                                            // always the start itself, and nowScene records which
                                            // threshold applied.
                                            deTime = scene.sceneStartTime!!
                                            status = "未开始"
                                            nowScene = 1800000
                                        } else {
                                            if (scene.sceneStartTime!! > current + START) {
                                                deTime = scene.sceneStartTime!!
                                                nowScene = START
                                                status = "即将开始"
                                            } else {
                                                deTime = scene.sceneStartTime!!
                                                nowScene = 0
                                                status = "入场"
                                            }
                                        }
                                    } else {
                                        deTime = scene.sceneEndTime!!
                                        item.promotionStatus = 3
                                        status = startTime
                                    }
                                }
                            } else {
                                // As in checkTime, statusRoundNumber is shifted by the skipped empty
                                // rounds before it is compared with t.
                                if (t1 == nowScene1 && item.statusRoundNumber + skipped == t && 1 == item.promotionStatus) {
                                    deTime = scene.sceneEndTime!!
                                    // At the last scene of a non-final round a promoted
                                    // participant's round pointer is advanced for later calls.
                                    if (nowScene1 == matchSceneResponseList.size && nowRound1 < round.size) {
                                        item.nowRound = nowRound1 + 1
                                    }
                                    startTime = "已晋级"
                                } else if (t1 == nowScene1 && item.statusRoundNumber + skipped == t && (5 == item.promotionStatus || item.promotionStatus == 0)) {
                                    deTime = scene.sceneEndTime!!
                                    startTime = "进行中"
                                } else {
                                    deTime = scene.sceneEndTime!!
                                    item.promotionStatus = 3
                                }
                                status = startTime
                            }
                        }
                        item1 = scene
                        break
                    }
                    // A live scene ends the search; otherwise the pointer advances so the next
                    // round stays the expected one.
                    if (item1 != null) {
                        description = touchRound
                        break
                    }
                    nowRound1 += 1
                }

                // No live scene in any remaining round: reported as ended, indexing the last
                // round.
                if (description == null) {
                    if (item.matchRoundResponseList.size > 0) {
                        nowRound = item.matchRoundResponseList.size - 1
                        roundIndex = item.matchRoundResponseList.size - 1
                        status = "比赛结束"
                    } else {
                        status = "比赛结束"
                    }
                }
            } else {
                nowRound = 0
                nowScene = 0
                status = "比赛结束"
            }
        }
        // As in checkTime, 0 means no countdown.
        val saveStr = if(0L == deTime){
            "00"
        }else{
            TimeUtil.getHourMinuSecond((deTime - current))
        }
        println("$status------$deTime-----$saveStr----$nowScene------$nowRound------$roundIndex")
    }
    private fun matchEnd(item: PKMatch): String {
        // Prints roundCount over itself, e.g. 3 gives "3/3轮：已结束"; a null roundCount throws.
        return item.roundCount!!.toString() + "/" + item.roundCount.toString() + "轮：已结束"
    }

    private fun getDescription(item: PKMatch, touchRound: PKRound): String {
        // indexOf gives the round's 0-based place, so the second of three rounds prints "2/3轮："
        // followed by its formatted start.
        return (item.matchRoundResponseList.indexOf(touchRound) + 1).toString() + "/" + item.roundCount!!.toString() +
                "轮：" + TimeUtil.getTimeDetail(touchRound.startTime!!) + "开始"
    }
    /**
     * 构造测试用的比赛列表
     */
    fun getList(): List<PKMatch> {
        var bean: PKMatch
        // The first match keeps nowRound and promotionStatus as PKMatch defines them; the second
        // is set to round 1, status 1 and an actual end 120000 ms before its planned end, one
        // minute ago, so both checks report it as ended.
        val returnList: MutableList<PKMatch> = java.util.ArrayList()

        bean =getMatch()
        returnList.add(bean)
        bean = getMatch()
        bean.nowRound = 1
        bean.promotionStatus = 1
        bean.matchName ="已结束1"
        bean.actualEndTime = bean.endTime!! - 120000
        returnList.add(bean)
        return returnList
    }
    fun getMatch():PKMatch{
        // All times are offsets from now; net of the shared -420000, the round runs from 4 minutes
        // to 1 minute ago, so it is already over.
        val startTime = System.currentTimeMillis()
        val roundBean = PKRound()
        /*round*/
        roundBean.roundNumber = 0
        roundBean.sceneCount = 2
        roundBean.startTime = startTime + 180000 - 420000
        roundBean.endTime = startTime + 360000 - 420000

        /*scene*/
        val scene = PKScene()
        val scene1 = PKScene()
        roundBean.matchSceneResponseList.add(scene)
        roundBean.matchSceneResponseList.add(scene1)

        scene.sceneNumber = 1
        scene1.sceneNumber = 2

        // Scene 1 ran from 4 to 3 minutes ago and scene 2 from 2 to 1 minute ago, both inside the
        // round.
        scene.sceneStartTime = startTime + 180000 - 420000
        scene.sceneEndTime = startTime + 240000 - 420000

        scene1.sceneStartTime = startTime + 300000 - 420000
        scene1.sceneEndTime = startTime + 360000 - 420000


        /*match*/
        val bean = PKMatch()
        bean.matchRoundResponseList.add(roundBean)

        bean.matchName="已结束"
        bean.roundCount = 1
        bean.startTime = startTime + 180000 - 420000
        // The match ends one minute from now, so the checks pass the early ended branch and scan
        // rounds, while every round and scene they find is over.
        bean.endTime = startTime + 480000 - 420000

        return bean
    }
}
