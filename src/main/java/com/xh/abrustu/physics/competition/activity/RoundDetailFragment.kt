/*
 * Shows one PKRound: its name, rule type, scoring text, time period and a wheel of its scenes,
 * plus an advance button that opens the promotion rank for a scene. onActivityCreated reads
 * matchId, the clock offset check, the current and last flags and the round from the arguments,
 * then calls setRound. setRound fills the text and wires the button, and showAdvance decides
 * button visibility and the wheel's highlighted scene. Every time test takes a scene's
 * actualEndTime, falls back to sceneEndTime, and compares it with System.currentTimeMillis() +
 * check.
 */
package com.xh.abrustu.physics.competition.activity

import android.os.Bundle
import android.view.View

import com.google.gson.reflect.TypeToken
import com.xh.abrustu.math.R
import com.xh.abrustu.physics.competition.bean.MatchType
import com.xh.abrustu.physics.competition.presenter.RoundDetailPresenter
import com.xh.abrustu.physics.competition.utils.CptRouter
import com.xh.common.base.BaseFragment
import com.xh.common.db.questionBean.PKRound
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.OnClickHelper
import com.xh.common.util.PreferenceUtil
import com.xh.common.util.TimeUtil.getTimeDetail
import com.xh.common.util.Utils.isListEmpty
import com.xh.xhcore.common.util.JsonUtil

import kotlinx.android.synthetic.main.fragment_round_detail.*

class RoundDetailFragment: BaseFragment(), IRoundDetailView {

    private var round: PKRound = PKRound()
    // Added to the device clock in every end-time test, so with check = 5000 a scene ending at T
    // counts as ended once device time reaches T - 5000.
    private var check: Long= 0L
    private var matchId: String =""
    private var current = false //当前轮次
    private var last = false    //最后一轮

    override fun layoutId(): Int {
        return R.layout.fragment_round_detail
    }

    override fun initView() {
    }

    override fun initPresenter(): RoundDetailPresenter {
        return RoundDetailPresenter()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            check = bundle.getLong("check")
            matchId = bundle.getString("matchId") ?: ""
            current = bundle.getBoolean("current", false)
            last = bundle.getBoolean("last", false)
            // The prompt is shown only for the current round while the stored flag allows it, and
            // updatePKScenePrompt(false) is called for every round opened, after this check.
            if (current && PreferenceUtil.hasPKScenePrompt()) {
                iv_prompt.visibility = View.VISIBLE
            }
            PreferenceUtil.updatePKScenePrompt(false)
            // The "bean" argument must hold a PKRound, or this cast throws.
            round = bundle.get("bean") as PKRound
            setRound(round, current)
        }
    }

    private fun setType() {
        var name: String? = ""
        // Names come first from the stored play-type list matched on round.matchType; the fixed
        // names for types 1 to 4 are used only when that list is empty. A missing match in a
        // non-empty list, or any other type, leaves the name empty.
        val types = JsonUtil.parseToList<MatchType>(
            PaperDBManager.getPlayTypeList(),
            object : TypeToken<List<MatchType>>() { }.type
        )
        if (!isListEmpty(types)) {
            for (type in types) {
                if (type.type == round.matchType) {
                    name = type.typeName
                    break
                }
            }
        } else {
            when (round.matchType) {
                1 -> {
                    name = "积分"
                }
                2 -> {
                    name = "淘汰"
                }
                3 -> {
                    name = "混合"
                }
                4 -> {
                    name = "积分抢答"
                }
                else -> {}
            }
        }
        txt_type.text = name
        // The scene count shown is the size of matchSceneResponseList.
        txt_introduce.text = "1.本轮比赛分为 " + round.matchSceneResponseList.size + " 场进行，使用 " + name + " 规则"
    }

    private fun difficulty() {
        // Only types 1 and 2 set txt_difficulty; other types leave its layout text unchanged.
        when (round.matchType) {
            1 -> {
                var difficulty = ""
                for (score in round.difficultyScoreDtoList){
                    difficulty = difficulty + "、" + score.score + "分"
                }
                // Each score adds a separator before it, and the first character is then cut, so
                // scores 1 and 2 give "、1分、2分", which becomes "1分、2分". With no scores the text
                // stays empty.
                if(difficulty.isNotEmpty()){
                    difficulty = difficulty.substring(1)
                }
                txt_difficulty.text = "2.题目根据难易程度分别为：$difficulty"
            }
            2 -> {
                txt_difficulty.text = "2.根据正确题量判断胜负，正确数量相同，用时较短的获胜"
            }
            else -> {}
        }
    }

    /**
     * 显示轮次
     */
    fun setRound(round: PKRound, current: Boolean) {
        this.round = round
        this.current = current
        txt_name.text = round.roundName
        setType()
        difficulty()
        txt_time.text = "3.比赛周期：" + getTimeDetail(round.startTime) + " – " + getTimeDetail(round.endTime)
        OnClickHelper.setOnClickListener(txt_advance) {
            //最后一个已结束的赛次
            var scene = 1
            for (i in round.matchSceneResponseList.indices.reversed()) {
                val end = (round.matchSceneResponseList.get(i).actualEndTime
                    ?: round.matchSceneResponseList.get(i).sceneEndTime)
                if (end <= System.currentTimeMillis() + check) {
                    scene = i + 1
                    break
                }
            }
            CptRouter.nextHistoryPromotionRank(
                activity, matchId, round.roundNumber, scene, round.matchType)
        }
        showAdvance(current)
    }

    fun showAdvance(current: Boolean) {
        this.current = current
        // Can run before the view exists, when the synthetic view is null; current is stored
        // anyway for the later setRound.
        if (txt_advance == null) {
            return
        }
        // An empty scene list hides the button and the wheel, so advance and setWheel only run
        // with at least one scene.
        if (isListEmpty(round.matchSceneResponseList)) {
            txt_advance.visibility = View.GONE
            wheel.visibility = View.GONE
        } else {
            wheel.visibility = View.VISIBLE
            advance()
            setWheel()
        }
    }

    /**
     * 晋级
     */
    private fun advance() {
        // Total promotion slots over all scenes; the button is shown only when this is above zero.
        var numbers = 0
        for (s in round.matchSceneResponseList) {
            numbers += s.promotionCount
        }
        if (last) {
            // In the last round the button stays hidden for type 1, for fewer than two scenes, or
            // once the last scene has ended.
            if (round.matchType == 1
                || round.matchSceneResponseList.size < 2
            ) {
                txt_advance.visibility = View.GONE
            } else {
                val end = (round.matchSceneResponseList.last().actualEndTime
                    ?: round.matchSceneResponseList.last().sceneEndTime)
                if (System.currentTimeMillis() + check > end) {
                    txt_advance.visibility = View.GONE
                } else {
                    txt_advance.visibility = if (numbers > 0) View.VISIBLE else View.GONE
                }
            }
        } else {
            txt_advance.visibility = if (numbers > 0) View.VISIBLE else View.GONE
        }
    }

    /**
     * 转轴
     */
    private fun setWheel(){
        // A round that is not current gets -1 as the wheel index.
        if(!current){
            wheel.setItems(round.matchSceneResponseList, -1)
        }else{
            // Picks the first scene that has not yet ended, or the last scene if all have ended;
            // with scene ends at 10, 20 and 30 and an adjusted now of 15, the index is 1.
            var index = round.matchSceneResponseList.size - 1
            for (i in 1..round.matchSceneResponseList.size){
                if((round.matchSceneResponseList.get(i-1).actualEndTime ?: round.matchSceneResponseList.get(i-1).sceneEndTime) > System.currentTimeMillis() + check){
                    index = i - 1
                    break
                }
            }
            wheel.setItems(round.matchSceneResponseList,index)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
