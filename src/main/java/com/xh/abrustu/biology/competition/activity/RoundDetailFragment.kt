/*
 * Fills the detail page for one round of a match from the fragment arguments: name, rule type,
 * scoring or winning rule, period and a wheel of the round's scenes. setRound drives the rendering
 * through setType, difficulty and showAdvance, and it can be called again with another round.
 * Every scene end-time check uses actualEndTime when it is set and sceneEndTime otherwise,
 * compared against the device clock plus the check offset. The advance link opens the promotion
 * ranking for the latest finished scene through CptRouter.
 */
package com.xh.abrustu.biology.competition.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import com.google.gson.reflect.TypeToken
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.biology.competition.bean.MatchType
import com.xh.abrustu.biology.competition.presenter.RoundDetailPresenter
import com.xh.abrustu.biology.competition.utils.CptRouter
import com.xh.abrustu.math.R
import com.xh.common.base.BaseFragment
import com.xh.common.db.questionBean.PKRound
import com.xh.common.db.questionBean.PKScene
import com.xh.common.db.questionBean.Score
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.OnClickHelper
import com.xh.common.util.PreferenceUtil
import com.xh.common.util.TimeUtil
import com.xh.common.util.Utils
import com.xh.xhcore.common.util.JsonUtil
import kotlinx.android.synthetic.main.fragment_round_detail.*

class RoundDetailFragment : BaseFragment(), IRoundDetailView {
    // Milliseconds added to System.currentTimeMillis in every end-time comparison; 0 unless it is
    // given in the arguments.
    private var check:Long = 0L
    // Replaced by the bean argument in onActivityCreated and by each later setRound call.
    private var round:PKRound = PKRound()
    // True for the round in progress; setWheel then selects a running scene instead of none.
    private var current:Boolean = false
    // Marks the final round, which changes how advance decides on the ranking link.
    private var last:Boolean = false
    private var matchId: String = ""

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        AppMethodBeat.i(424)
        super.onActivityCreated(savedInstanceState)
        val bundle = arguments
        bundle?.run {
            check = getLong("check")
            matchId = bundle.getString("matchId") ?: ""
            current = bundle.getBoolean("current", false)
            last = bundle.getBoolean("last",false)
            // The scene hint appears only on the current round while the stored flag is set, and
            // the flag is cleared here even when this fragment is not current.
            if(current && PreferenceUtil.hasPKScenePrompt()) {
                iv_prompt.visibility = View.VISIBLE
            }
            PreferenceUtil.updatePKScenePrompt(false)//更新已经提示过一次

            // The cast throws if the bean argument is missing or is not a PKRound.
            round = bundle["bean"] as PKRound
            setRound(round, current)
        }
        AppMethodBeat.o(424)
    }
    @SuppressLint("SetTextI18n")
    private fun setType(){
        AppMethodBeat.i(426)
        // Type names come from the stored play-type list, matched on round.matchType; the first
        // match wins, and the label stays empty if none matches.
        var types = JsonUtil.parseToList<MatchType>(PaperDBManager.getPlayTypeList(), object : TypeToken<List<MatchType?>?>() {}.type)
        var typeTxt = ""
        if(!Utils.isListEmpty(types)) {
            for(type in types) {
                var typeInt = type.type
                if (typeInt == round.matchType) {
                    typeTxt = type.typeName
                    break
                }
            }
        }else {
            // Fixed labels for types 1 to 4 are used only when the stored list is empty; any other
            // value leaves the label empty.
            if (round.matchType != null && round.matchType == 3) {
                typeTxt = "混合"
            } else if (round.matchType != null && round.matchType == 2) {
                typeTxt = "淘汰"
            } else if (round.matchType != null && round.matchType == 1) {
                typeTxt = "积分"
            } else if (round.matchType != null && round.matchType == 4) {
                typeTxt = "积分抢答"
            }
        }
        txt_type.text = typeTxt
        txt_introduce.text =
            "1.本轮比赛分为 " + round.matchSceneResponseList!!.size.toString() + " 场进行，使用 " + typeTxt + " 规则"
        AppMethodBeat.o(426)
    }
    @SuppressLint("SetTextI18n")
    private fun difficulty() {
        AppMethodBeat.i(427)
        // Only type 1 lists per-difficulty scores and only type 2 states the win rule; for other
        // types txt_difficulty keeps its previous text.
        if (round.matchType != null && 1 == round.matchType) {
            var value = ""
            for (difficultyScoreDto: Score in round.difficultyScoreDtoList!!) {
                // Example: scores 1, 2 and 3 build "、1分、2分、3分", and the subSequence below drops
                // the leading separator to give "1分、2分、3分".
                value = "$value、${difficultyScoreDto.score}分"
            }
            if(value.length > 0){
                value = value.subSequence(1,value.length).toString()
            }
            txt_difficulty.text =
                "2.题目根据难易程度分别为：$value"
        } else if (round.matchType != null && 2 == round.matchType) {
            txt_difficulty.text =
                "2.根据正确题量判断胜负，正确数量相同，用时较短的获胜"
        }
        AppMethodBeat.o(427)
    }
    @SuppressLint("SetTextI18n")
    fun setRound(round: PKRound, current: Boolean) {
        AppMethodBeat.i(428)
        this.round = round
        this@RoundDetailFragment.current = current
        txt_name.text = round.roundName
        setType()
        difficulty()
        txt_time.text = "3.比赛周期："+TimeUtil.getTimeDetail(round!!.startTime) + " – " + TimeUtil.getTimeDetail(round!!.endTime)
        OnClickHelper.setOnClickListener(
            txt_advance
        ) { v ->
            AppMethodBeat.i(440)
            //从最后一场往前找，取最后一个已结束的场次
                    var sceneNumber = 1 //默认第一场
            // Walks the scenes from last to first and keeps the highest 1-based number whose end
            // time is not after now plus check. Example: with three scenes where only scenes 1 and
            // 2 have ended, sceneNumber is 2; if none has ended it stays 1.
            round?.run {
                var i = round.matchSceneResponseList!!.size
                while (i >= 1) {
                    val matchSceneResponse: PKScene =
                        round.matchSceneResponseList.get(i - 1)
                    val sceneEndTime =
                        if (matchSceneResponse.actualEndTime != null) matchSceneResponse.actualEndTime!!.toLong() else matchSceneResponse.sceneEndTime
                    if (sceneEndTime <= System.currentTimeMillis() + this@RoundDetailFragment.check) {
                        sceneNumber = i
                        break
                    }
                    i--
                }
                CptRouter.nextHistoryPromotionRank(activity,this@RoundDetailFragment.matchId,round.roundNumber,sceneNumber,round.matchType)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            AppMethodBeat.o(440)
        }
        showAdvance(current)
        AppMethodBeat.o(428)
    }
    fun showAdvance(current: Boolean){
        AppMethodBeat.i(430)
        this@RoundDetailFragment.current = current
        // Returns early when the synthetic lookup finds no view, which happens before the view
        // exists or after it is gone.
        if(txt_advance == null){
            AppMethodBeat.o(430)
            return
        }
        if (Utils.isListEmpty(round.matchSceneResponseList)) {
            txt_advance.visibility = View.GONE
            wheel.visibility = View.GONE
        } else {
            wheel.visibility = View.VISIBLE
            advance()
            setWheel()
        }
        AppMethodBeat.o(430)
    }
    private fun advance(){
        AppMethodBeat.i(432)
        // Sum of promotionCount over all scenes; every branch that can show the link requires this
        // total to be positive.
        var count: Int = 0
        for (msr: PKScene in round.matchSceneResponseList!!) {
            count += msr.promotionCount
        }
        // In the final round type 1 never shows the link. Other types need at least two scenes, a
        // last scene that has not ended yet and a positive count. Example: if the last scene ends
        // at 1000, a now plus check of 900 shows the link and 1100 hides it.
        if (last) {
            if (round.matchType != null && 1 == round.matchType) {
                txt_advance.visibility =
                    View.GONE
            } else {
                if (round.matchSceneResponseList.size >= 2) {
                    var needCount: Long = 0
                    val matchSceneResponse: PKScene =
                        round.matchSceneResponseList.get(round.matchSceneResponseList.size - 1)
                    needCount =
                        if (matchSceneResponse.actualEndTime != null) matchSceneResponse.actualEndTime!!.toLong() else matchSceneResponse.sceneEndTime
                    if (System.currentTimeMillis() + check > needCount) {
                        txt_advance.visibility =
                            View.GONE
                    } else {
                        txt_advance.visibility =
                            if (count > 0) View.VISIBLE else View.GONE
                    }
                } else {
                    txt_advance.visibility =
                        View.GONE
                }
            }
        } else {
            txt_advance.visibility =
                if (count > 0) View.VISIBLE else View.GONE
        }
        AppMethodBeat.o(432)
    }
    private fun setWheel(){
        AppMethodBeat.i(433)
        // A round that is not current passes index -1 to the wheel.
        if (!current) {
            wheel
                .setItems(round.matchSceneResponseList, -1)
        } else {
            // Picks the first scene whose end time is still after now plus check, or the last
            // scene when all have ended. Example: three scenes with only the first ended give
            // index 1.
            var index: Int = round.matchSceneResponseList.size - 1
            for (i: Int in 1..round.matchSceneResponseList.size) {
                val matchSceneResponse: PKScene =
                    round.matchSceneResponseList.get(i - 1)
                val time =
                    if (matchSceneResponse.actualEndTime != null) matchSceneResponse.actualEndTime!!.toLong() else matchSceneResponse.sceneEndTime
                if (time > System.currentTimeMillis() + check) {
                    index = i - 1
                    break
                }
            }
            wheel.setItems(round.matchSceneResponseList, index)
        }
        AppMethodBeat.o(433)
    }
    // Rendering happens in onActivityCreated and setRound instead.
    override fun initView() {
    }
    override fun initPresenter(): RoundDetailPresenter {
        AppMethodBeat.i(423)
        var presenter = RoundDetailPresenter()
        AppMethodBeat.o(423)
        return presenter
    }
    override fun onDestroyView() {
        AppMethodBeat.i(442)
        super.onDestroyView()
        AppMethodBeat.o(442)
    }
    override fun layoutId(): Int {
        return R.layout.fragment_round_detail
    }
}
