/*
 * Shows one competition round from its fragment arguments: the type name, the scoring rules, the
 * period, a wheel of its scenes and a button that opens the promotion ranking. onActivityCreated
 * reads the arguments and calls setRound, which fills the text, wires the button and then calls
 * showAdvance. The host may call showAdvance again to change the current flag. Each time check
 * adds the stored offset to the device clock. A scene's end is its actualEndTime when that is set,
 * and its sceneEndTime otherwise.
 */
package com.xh.abrustu.chinesebasic.competition.activity

import android.os.Bundle
import android.view.View
import com.google.gson.reflect.TypeToken
import com.xh.abrustu.chinesebasic.competition.bean.MatchType
import com.xh.abrustu.chinesebasic.competition.presenter.RoundDetailPresenter
import com.xh.abrustu.chinesebasic.competition.utils.CptRouter
import com.xh.abrustu.math.R
import com.xh.common.base.BaseFragment
import com.xh.common.db.questionBean.PKRound
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.OnClickHelper
import com.xh.common.util.PreferenceUtil
import com.xh.common.util.TimeUtil
import com.xh.common.util.Utils
import com.xh.xhcore.common.util.JsonUtil
import kotlinx.android.synthetic.main.fragment_round_detail.*

class RoundDetailFragment : BaseFragment(), IRoundDetailView {

    override fun initPresenter(): RoundDetailPresenter {
        return RoundDetailPresenter()
    }

    // These defaults stay in place until onActivityCreated reads the arguments.
    private var round = PKRound()
    private var matchId = ""
    private var current = false
    private var last = false
    /**
     * 差值，时间矫正
     */
    private var check: Long = 0L
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The "bean" argument must hold a PKRound; if it does not, the cast below throws.
        arguments?.run {
            check = getLong("check")
            matchId = getString("matchId") ?: ""
            current = getBoolean("current", false)
            last = getBoolean("last", false)
            if (current) {
                // The prompt is shown only for the current round while the preference is set. The
                // flag is then cleared for every fragment, so the prompt appears once.
                if (PreferenceUtil.hasPKScenePrompt()) {
                    iv_prompt.visibility = View.VISIBLE
                }
            }
            PreferenceUtil.updatePKScenePrompt(false)
            round = get("bean") as PKRound
            setRound(round, current)
        }
    }

    private fun setType() {
        // The type name is looked up in the stored play-type list. The fixed names are used only
        // when that list is empty. If the list has items but none matches, the name stays empty.
        val list = JsonUtil.parseToList<MatchType>(PaperDBManager.getPlayTypeList(), object : TypeToken<List<MatchType>>() {}.type)
        var type = ""
        if (!Utils.isListEmpty(list)) {
            for (item in list) {
                if (item.type == round.matchType) {
                    type = item.typeName
                    break
                }
            }
        } else {
            when (round.matchType) {
                1 -> type = "积分"
                2 -> type = "淘汰"
                3 -> type = "混合"
                4 -> type = "积分抢答"
            }
        }
        txt_type.text = type
        // The scene count comes from the size of the round's scene list.
        txt_introduce.text = "1.本轮比赛分为 ${round.matchSceneResponseList.size} 场进行，使用 ${type} 规则"
    }

    private fun difficulty() {
        when (round.matchType) {
            1 -> {
                var difficulty = ""
                // Each score gets a leading separator. For scores 1, 2 and 3 this builds
                // "、1分、2分、3分", and the substring then drops the first separator.
                round.difficultyScoreDtoList.forEach {
                    difficulty += "、${it.score}分"
                }
                if (difficulty.isNotEmpty()) {
                    difficulty = difficulty.substring(1)
                }
                txt_difficulty.text = "2.题目根据难易程度分别为：$difficulty"
            }
            // Other match types leave this text as it is.
            2 -> txt_difficulty.text = "2.根据正确题量判断胜负，正确数量相同，用时较短的获胜"
        }
    }

    override fun layoutId(): Int {
        return R.layout.fragment_round_detail
    }

    override fun initView() {

    }

    fun setRound(round: PKRound, current: Boolean) {
        this.round = round
        this.current = current
        txt_name.text = round.roundName

        setType()
        difficulty()
        txt_time.text = "3.比赛周期：${TimeUtil.getTimeDetail(round.startTime)} – ${TimeUtil.getTimeDetail(round.endTime)}"
        OnClickHelper.setOnClickListener(txt_advance) {
            var roundNumber = round.roundNumber
            var type = round.matchType
            // 从最后一场往前找第一场已结束的场次，默认第 1 场
            var sceneNumber = 1
            // This searches backwards for the latest scene that has ended. For scene ends 10, 20
            // and 30 and a checked time of 25, i is 1, so sceneNumber is 2. If no scene has ended,
            // it stays 1.
            for (i in round.matchSceneResponseList.indices.reversed()) {
                val scene = round.matchSceneResponseList[i]
                var sceneEndTime = scene.actualEndTime
                if (sceneEndTime == null) {
                    sceneEndTime = scene.sceneEndTime
                }
                if (sceneEndTime <= System.currentTimeMillis() + check) {
                    sceneNumber = i + 1
                    break
                }
            }
            // The round's roundNumber and matchType must be non-null here, or the !! throws.
            CptRouter.nextHistoryPromotionRank(activity, matchId, roundNumber!!, sceneNumber, type!!);
        }

        showAdvance(current)
    }

    fun showAdvance(current: Boolean) {
        this.current = current
        // The synthetic lookup returns null when the fragment has no view, so the call then only
        // records current.
        if (txt_advance == null) {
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
    }

    private fun advance() {
        var count = 0
        // The button is offered only when some scene promotes at least one player.
        round.matchSceneResponseList.forEach {
            count += it.promotionCount
        }
        if (last) {
            // For the last round, the button is hidden when the match type is 1 or when there are
            // fewer than two scenes.
            if (round.matchType == 1
                    || round.matchSceneResponseList.size < 2) {
                txt_advance.visibility = View.GONE
                return
            }

            var scene = round.matchSceneResponseList[round.matchSceneResponseList.size - 1]
            var sceneEndTime = scene.actualEndTime
            if (sceneEndTime == null) {
                sceneEndTime = scene.sceneEndTime
            }
            val currentTime = System.currentTimeMillis() + check
            // Once the final scene has ended, the last round hides the button whatever the
            // promotion count.
            if (currentTime > sceneEndTime) {
                txt_advance.visibility = View.GONE
            } else {
                txt_advance.visibility = if (count > 0) View.VISIBLE else View.GONE
            }
        } else {
            txt_advance.visibility = if (count > 0) View.VISIBLE else View.GONE
        }
    }

    private fun setWheel() {
        if (!current) {
            // A round that is not current passes -1 rather than a scene index.
            wheel.setItems(round.matchSceneResponseList, -1)
        } else {
            var index = round.matchSceneResponseList.size - 1
            // The index is the first scene that has not ended yet. For ends 10, 20 and 30 and a
            // checked time of 15, the index is 1. If every scene has ended, it stays at the last
            // index, 2.
            for (i in 1..round.matchSceneResponseList.size) {
                var scene = round.matchSceneResponseList[i - 1]
                var sceneEndTime = scene.actualEndTime
                if (sceneEndTime == null) {
                    sceneEndTime = scene.sceneEndTime
                }
                if (sceneEndTime > System.currentTimeMillis() + check) {
                    index = i - 1
                    break
                }
            }
            wheel.setItems(round.matchSceneResponseList, index)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
