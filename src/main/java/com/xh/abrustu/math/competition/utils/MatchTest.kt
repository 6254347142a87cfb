/*
 * Works out where a match stands at the current clock time: the current round and scene, a status
 * label, a target timestamp and the time left until it, all printed to standard output. checkTime
 * and checkDetail walk the same structure, rounds from match.nowRound and then scenes from each
 * round's nowScene, skipping anything whose actual or planned end has passed, but they report
 * different values. Both write back to the match they are given: several paths set promotionStatus
 * to 3, and a promoted player's last scene of a round advances nowRound. Calling one check and
 * then the other on the same object can therefore give a different answer. getMatch and getList
 * build sample matches with times set relative to now.
 */
package com.xh.abrustu.math.competition.utils

import com.xh.common.db.questionBean.PKRound
import com.xh.common.db.questionBean.PKScene
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.util.TimeUtil
import com.xh.common.util.Utils

object MatchTest {
    /**
     * Millisecond window before a scene start (300000 ms, five minutes) within which the status
     * becomes "入场" instead of "即将开始".
     */
    private var START=300000
    /**
     * Millisecond window before a scene start (six times START, thirty minutes) beyond which the
     * status is "未开始".
     */
    private var PREPARE=300000*6

    /**
     * Prints the round description, status label, target time, formatted time left, round number
     * and scene number, where round and scene numbers count from 1. It may set
     * match.promotionStatus to 3 and may advance match.nowRound.
     */
    fun checkTime(match: PKMatch){

        val timeMillis = System.currentTimeMillis()

        // actualEndTime, when present, overrides the planned endTime, both here and for rounds and
        // scenes below.
        var endTimeLong =if (match.actualEndTime!=null) match.actualEndTime!! else match.endTime
        var description = ""
        var statusStr = "比赛结束"
        var targetTime = 0L

        var round:PKRound?=null
        var nowScene=0
        // Local cursor that starts at the match's round. It moves past rounds with no scenes or no
        // open scene, and is compared with the loop index to see whether a round was skipped.
        var nowRound=match.nowRound

        var myRound=0
        var myScene=0
        //没有场次的轮数
        var emptyRoundCount=0

         // The whole match is over, so neither the rounds nor promotionStatus are looked at.
         if(endTimeLong<=timeMillis){
             description = matchEnd(match)
         }else{
             val matchRoundResponseList = match.matchRoundResponseList
             if (Utils.isListEmpty(matchRoundResponseList)){
                 description = matchEnd(match)
             }else{
                 val roundSize = matchRoundResponseList.size

                 // A nowRound of 0 is treated as round 1, so the loop index i is 1-based and the
                 // list is read at i - 1.
                 nowRound=if(match.nowRound==0) 1 else match.nowRound

                 // The outer loop is labelled because the unlabelled breaks below are not nested
                 // in the inner loop, and each of them leaves this loop with round already set.
                 outer@ for (i in nowRound..roundSize){
                     val _round = matchRoundResponseList[i - 1]

                     if(_round.actualEndTime!=null){
                         endTimeLong=_round.actualEndTime!!
                     }else{
                         endTimeLong=_round.endTime!!
                     }
                     // Rounds that have finished are skipped without moving the nowRound cursor.
                     // That is what makes the nowRound != i check below fire for the next open
                     // round.
                     if(endTimeLong<=timeMillis){
                         continue
                     }

                     description = getDescription(match,_round)

                     // Statuses 2, 3 and 4 are final for this view. They stop at the first open
                     // round with the round end as target and do not look at scenes.
                     if(match.promotionStatus!=null&&2==match.promotionStatus){
                         statusStr = "未晋级"
                         targetTime=endTimeLong
                         myRound=i
                         round=_round
                         break
                     }

                     if(match.promotionStatus!=null&&3==match.promotionStatus){
                         statusStr = "未参赛"
                         targetTime=endTimeLong
                         myRound=i
                         round=_round
                         break
                     }

                     if(match.promotionStatus!=null&&4==match.promotionStatus){
                         statusStr = "主动弃赛"
                         targetTime=endTimeLong
                         myRound=i
                         round=_round
                         break
                     }

                     // Example: nowRound is 1, round 1 has ended and round 2 is open. Here i is 2
                     // and nowRound is 1, so the player is marked 3 and labelled "未参赛" for round
                     // 2.
                     if(nowRound!=i){//本轮结束
                         //判断是否已经输了
                         match.promotionStatus  = 3
                         statusStr = "未参赛"
                         targetTime=endTimeLong
                         myRound=i
                         round=_round
                         break
                     }

                     //寻找场次，判断是否退赛，是否未结束
                     val matchSceneResponseList = _round.matchSceneResponseList
                     // An empty round moves the cursor on and counts in emptyRoundCount, so the
                     // round-number checks below still line up with i.
                     if (Utils.isListEmpty(matchSceneResponseList)){
                        nowRound +=1
                        emptyRoundCount++
                        myRound=i
                        continue
                     }

                     var inScene=_round.nowScene
                     nowScene=if(inScene==0) 1 else inScene
                     val sceneSize = matchSceneResponseList.size
                     var scene:PKScene?=null
                     // Scenes are 1-based, starting from the round's nowScene (0 treated as 1).
                     // The first scene whose end has not passed decides the status.
                     inner@ for (n in nowScene..sceneSize){
                         val _scene = matchSceneResponseList[n - 1]
                         val sceneEnd = if (_scene.actualEndTime!=null) _scene.actualEndTime!! else _scene.sceneEndTime
                         if(sceneEnd<=timeMillis){
                             // An ended scene is skipped only when it is the round's current scene
                             // and a status exists. Any later ended scene, or any ended scene with
                             // a null status, marks the player 3 and stops the search with that
                             // scene kept.
                             if(match.promotionStatus==null||n>nowScene){
                                 match.promotionStatus = 3
                                 statusStr = "未参赛"
                                 targetTime=endTimeLong
                                 myRound=i
                                 scene=_scene
                                 break@inner
                             }
                            continue
                         }
                         // By default the target is the round end and the position is this round
                         // and scene. The branches below may replace the target with a scene time.
                         scene=_scene
                         targetTime=endTimeLong
                         myRound=i
                         myScene=n
                         if(_scene.sceneStartTime<=timeMillis){//已经开始
                             val statusRoundValue = match.statusRoundNumber
                             val promotionStatusValue = match.promotionStatus
                             // Promotion needs three things: this is the round's current scene,
                             // statusRoundNumber plus the skipped empty rounds equals i, and the
                             // status is 1. Example: statusRoundNumber 1 with one empty round
                             // skipped matches i = 2.
                             if(n==nowScene&&statusRoundValue+emptyRoundCount==i&&promotionStatusValue!=null&&1==promotionStatusValue){
                                 statusStr="已晋级"
                                 targetTime=_scene.sceneEndTime

                                 // Finishing the last scene of a round that is not the final round
                                 // moves match.nowRound on to the following round.
                                 if(n==matchSceneResponseList.size&&nowRound<matchRoundResponseList.size){
                                     match.nowRound = nowRound+1
                                 }
                             }else if(n==nowScene&&match.statusRoundNumber+emptyRoundCount==i){
                                 if(5==match.promotionStatus||0==match.promotionStatus){
                                     statusStr="进行中"
                                     description = getDescription(match,_round)
                                     targetTime=_scene.sceneEndTime
                                 }else{
                                     match.promotionStatus  = 3
                                     statusStr = "未参赛"
                                 }
                             }else{
                                 match.promotionStatus  = 3
                                 statusStr = "未参赛"
                             }
                         }else{//未开始，或者即将开始
                             // A scene that has not started yet is only counted down for a player
                             // who has a null status or status 1 and whose status round reaches at
                             // most one round behind i.
                             if(match.promotionStatus==null||1==match.promotionStatus){
                                 if(i<=match.statusRoundNumber+emptyRoundCount+1){//当前轮或者上一轮
                                     // Example: statusRoundNumber 1 and no empty rounds give i = 2
                                     // here. If round 2 has already moved past its first scene,
                                     // the player missed it and is marked 3.
                                     if(i==match.statusRoundNumber+emptyRoundCount+1&&nowScene>1){//刚进入晋级状态，但是我没上场
                                         match.promotionStatus  = 3
                                         statusStr = "未参赛"
                                     }else{
                                         // Example: the start is now plus 10 minutes. That is not
                                         // beyond now plus PREPARE, but it is beyond now plus
                                         // START, so the target is start minus START, five minutes
                                         // from now, with "即将开始".
                                         if(_scene.sceneStartTime>timeMillis+ PREPARE){//未开始
                                             targetTime=_scene.sceneStartTime!!-PREPARE
                                             statusStr = "未开始"
                                         }else if(_scene.sceneStartTime>timeMillis+START){//即将开始
                                             targetTime=_scene.sceneStartTime!!-START
                                             statusStr = "即将开始"
                                         }else{//入场
                                             targetTime=_scene.sceneStartTime!!
                                             statusStr = "入场"
                                         }
                                     }
                                 }else{//本轮很久之后才开始
                                     match.promotionStatus  = 3
                                     statusStr = "未参赛"
                                 }
                             }else{
                                 match.promotionStatus  = 3
                                 statusStr = "未参赛"
                             }
                         }
                         break@inner
                     }
                     // If no scene in this round was open, the cursor advances and the next round
                     // is tried.
                     if(scene!=null){
                         round=_round
                         break@outer
                     }else{
                         nowRound +=1
                         myRound=i
                         System.out.println(nowScene.toString()+"-------nowScene")
                     }
                 }
                 // No open round was found, so the result falls back to the finished-match
                 // description with no target time.
                 if(round==null){//所有归零
                     description = matchEnd(match)
                     statusStr = "比赛结束"
                     targetTime=0
                 }
                 System.out.println(nowRound.toString()+"-------nowRound")
             }
         }

        // A targetTime of 0 means there is no countdown. Otherwise the difference from now goes to
        // TimeUtil for formatting and can be negative when the target has passed.
        val hourMinuSecond = if(0L==targetTime) "00" else TimeUtil.getHourMinuSecond(targetTime - timeMillis)
        System.out.println(description+"-------"+statusStr+"------"+targetTime+"-----"+hourMinuSecond+"----"+myRound+"------"+myScene)
    }

    /**
     * Prints the status label, target time, formatted time left, countdown window, and the myScene
     * and myRound values. myRound is the round index minus 1, and myScene is derived from the
     * round number, not the scene number.
     */
    fun checkDetail(match: PKMatch){

        val timeMillis = System.currentTimeMillis()

        var endTimeLong =if (match.actualEndTime!=null) match.actualEndTime!! else match.endTime
        var statusStr = "比赛结束"
        var targetTime = 0L

        var round:PKRound?=null

        var nowRound=match.nowRound
        var nowScene=0

        var myRound=0
        var myScene=0
        //没有场次而跳过的轮次数
        var emptyRoundCount=0

        var countDown=0

        // For a finished match, both positions are set to the last round's 0-based index, for
        // example 0 for a single-round match.
        if(endTimeLong<=timeMillis){
            if(match.matchRoundResponseList.size>0){
                myScene=match.matchRoundResponseList.size-1
                myRound=match.matchRoundResponseList.size-1
            }
        }else{

            val matchRoundResponseList = match.matchRoundResponseList
            if (!Utils.isListEmpty(matchRoundResponseList)){
                val roundSize = matchRoundResponseList.size

                nowRound=if(match.nowRound==0) 1 else match.nowRound

                outer@ for (i in nowRound..roundSize){
                    val _round = matchRoundResponseList[i - 1]

                    if(_round.actualEndTime!=null){
                        endTimeLong=_round.actualEndTime!!
                    }else{
                        endTimeLong=_round.endTime!!
                    }

                    // Finished rounds are skipped without moving the cursor, so the later nowRound
                    // == i check fails for the next open round and leads to "未参赛".
                    if(endTimeLong<=timeMillis){
                        continue
                    }

                    //寻找场次，判断是否退赛，是否未结束
                    val matchSceneResponseList = _round.matchSceneResponseList
                    if (Utils.isListEmpty(matchSceneResponseList)){
                        nowRound +=1
                        // As in checkTime, an empty round is counted in emptyRoundCount, which the
                        // later checks add to statusRoundNumber; the match is not changed.
                        emptyRoundCount++
                        continue
                    }

                    // Example: round i = 3 gives myScene = 1. The value is set again after an open
                    // scene is found.
                    if(i>1){//前片全部S=R，记录后部未S=R
                        myScene=i-2
                    }

                    var inScene=_round.nowScene
                    nowScene=if(inScene==0) 1 else inScene

                    val sceneSize = matchSceneResponseList.size

                    var scene:PKScene?=null
                    inner@ for (n in nowScene..sceneSize){
                        val _scene = matchSceneResponseList[n - 1]
                        val sceneEnd = if (_scene.actualEndTime!=null) _scene.actualEndTime!! else _scene.sceneEndTime

                        // Unlike checkTime, ended scenes are always skipped here without marking
                        // the player.
                        if(sceneEnd<=timeMillis){
                            continue
                        }
                        scene=_scene

                        if(i>1){//前片全部S=R，记录后部未S=R
                            myScene=i-2
                        }

                        // These unlabelled breaks leave only the scene loop. Scene is already set,
                        // so the round loop stops right after.
                        if(match.promotionStatus!=null&&2==match.promotionStatus){
                            statusStr = "未晋级"
                            targetTime=_scene.sceneEndTime
                            break
                        }

                        if(match.promotionStatus!=null&&3==match.promotionStatus){
                            statusStr = "未参赛"
                            targetTime=_scene.sceneEndTime
                            break
                        }

                        if(match.promotionStatus!=null&&4==match.promotionStatus){
                            statusStr = "主动弃赛"
                            targetTime=_scene.sceneEndTime
                            break
                        }

                        // A live status is only worked out when the open scene is the cursor's
                        // round and the round's current scene. Any other scene gives "未参赛" with
                        // status 3.
                        if(nowRound!=null&&nowRound==i && nowScene==n){//本场进行中
                            if(_scene.sceneStartTime<=timeMillis){//已经开始
                                if(n==nowScene&&match.statusRoundNumber!=null&&(match.statusRoundNumber!!+emptyRoundCount).equals(i)&&match.promotionStatus!=null&&1==match.promotionStatus){//晋级

                                    targetTime=_scene.sceneEndTime
                                    statusStr="已晋级"
                                    if(n==matchSceneResponseList.size&&nowRound<matchRoundResponseList.size){
                                        match.nowRound = nowRound+1
                                    }
                                }else if(n==nowScene&&match.statusRoundNumber!=null&&(match.statusRoundNumber!!+emptyRoundCount).equals(i)){//本场，本轮
                                    if(5==match.promotionStatus||0==match.promotionStatus){
                                        statusStr="进行中"
                                        targetTime=_scene.sceneEndTime
                                    }else{
                                        match.promotionStatus  = 3
                                        statusStr = "未参赛"
                                        targetTime=_scene.sceneEndTime
                                    }
                                }else{//没晋级
                                    match.promotionStatus  = 3
                                    statusStr = "未参赛"
                                    targetTime=_scene.sceneEndTime
                                }
                            }else{//未开始，或者即将开始
                                if(match.promotionStatus==null||1==match.promotionStatus){//还未晋级
                                    if(i<=match.statusRoundNumber+emptyRoundCount+1){//当前轮或者上一轮
                                        if(i==match.statusRoundNumber+emptyRoundCount+1&&nowScene>1){//刚进入晋级状态，但是我没上场
                                            match.promotionStatus  = 3
                                            statusStr = "未参赛"
                                            targetTime=_scene.sceneEndTime
                                        }else if(_scene.sceneStartTime>timeMillis+ PREPARE){//未开始
                                            targetTime=_scene.sceneStartTime
                                            statusStr = "未开始"
                                            countDown=PREPARE
                                        }else if(_scene.sceneStartTime>timeMillis+START){//即将开始
                                            targetTime=_scene.sceneStartTime
                                            statusStr = "即将开始"
                                            countDown=START
                                        }else{//入场
                                            targetTime=_scene.sceneStartTime
                                            statusStr = "入场"
                                        }
                                    }else{//本轮很久之后才开始
                                        match.promotionStatus  = 3
                                        statusStr = "未参赛"
                                        targetTime=_scene.sceneEndTime
                                    }
                                }else{
                                    targetTime=_scene.sceneEndTime
                                    match.promotionStatus  = 3
                                    statusStr = "未参赛"
                                }
                            }
                        }else{//没晋级
                            // Reached when the open scene is not at the cursor position, for
                            // example after a finished round was skipped or after an earlier scene
                            // in this round ended.
                            targetTime=_scene.sceneEndTime
                            match.promotionStatus  = 3
                            statusStr = "未参赛"
                        }
                        break@inner
                    }

                    if(scene!=null){
                        round=_round
                        // The reported round is one less than the 1-based index, so round 1
                        // reports 0.
                        myRound=i-1
                        break@outer
                    }else{
                        nowRound +=1
                    }
                }
                // No open round was found, so the positions fall back to the last round's index as
                // for a finished match.
                if(round==null){//所有归零
                    if(match.matchRoundResponseList.size>0){
                        myScene=match.matchRoundResponseList.size-1
                        myRound=match.matchRoundResponseList.size-1
                    }
                    statusStr = "比赛结束"
                    targetTime=0
                }
            }

        }

        // Same formatting as in checkTime: "00" when there is no target, otherwise the formatted
        // time left.
        val hourMinuSecond =if(0L==targetTime) "00" else TimeUtil.getHourMinuSecond(targetTime - timeMillis)
        System.out.println(statusStr+"------"+targetTime+"-----"+hourMinuSecond+"----"+countDown+"------"+myScene+"------"+myRound)
    }
    
    /**
     * Uses roundCount for both numbers, so a match with roundCount 3 reads "3/3轮：已结束".
     */
    private fun matchEnd(match: PKMatch):String{
        return "${match.roundCount}/${match.roundCount}轮：已结束"
    }

    /**
     * The round number comes from the round's position in the match's list, found with indexOf. A
     * round missing from the list yields 0. The round's startTime must be non-null.
     */
    private fun getDescription(match: PKMatch,round: PKRound):String{
        return "${match.matchRoundResponseList.indexOf(round)+1}/${match.roundCount}轮：${TimeUtil.getTimeDetail(round.startTime!!)}开始"
    }

    /**
     * Two independent matches from getMatch. The second gets status 1, round 1 and an actual end
     * two minutes before its planned end, one minute before now, so both checks see it as finished
     * straight away.
     */
    fun getList(): MutableList<PKMatch> {
        val list=MutableList(2){
           getMatch()
        }
        list[1].nowRound=1
        list[1].promotionStatus=1
        list[1].matchName="已结束1"
        list[1].actualEndTime=list[1].endTime-2*60*1000
        return list
    }

    /**
     * Builds a one-round, two-scene match from offsets around the current time: round from now
     * minus 4 minutes to now minus 1 minute, and match end at now plus 1 minute.
     */
    fun getMatch(): PKMatch {
        val nowTime = System.currentTimeMillis()

        val _round_item = PKRound()
        _round_item.roundNumber=0
        _round_item.sceneCount=2
        // The offsets are minutes written as -7 plus n, so the round starts at now minus 4 minutes
        // and ends at now minus 1 minute.
        _round_item.startTime = nowTime - 7 * 60 * 1000 + 3 * 60 * 1000
        _round_item.endTime = nowTime - 7 * 60 * 1000 + 6 * 60 * 1000

        val scene=PKScene()
        val scene2=PKScene()
        _round_item.matchSceneResponseList.add(scene)
        _round_item.matchSceneResponseList.add(scene2)

        scene.sceneNumber=1
        scene2.sceneNumber=2

        scene.sceneStartTime = _round_item.startTime
        // Scene 1 runs from now minus 4 minutes to now minus 3 minutes. Scene 2 runs from now
        // minus 2 minutes to now minus 1 minute, so both have ended.
        scene.sceneEndTime = nowTime - 7 * 60 * 1000 + 4 * 60 * 1000

        scene2.sceneStartTime = nowTime - 7 * 60 * 1000 + 5 * 60 * 1000
        scene2.sceneEndTime = _round_item.endTime

        val match = PKMatch()
        match.matchRoundResponseList.add(_round_item)

        match.matchName="已结束"
        match.roundCount=1

        match.startTime = _round_item.startTime
        // The match ends one minute from now, after its only round. The checks therefore go past
        // the match-end test, skip the ended round, and fall back to "比赛结束".
        match.endTime = nowTime- 7 * 60 * 1000 + 8*60*1000

        return match
    }
}
