/*
 * Shows one PKRound's rules and scenes: its name, match-type label, scoring text, period, an
 * advance button and a wheel of scenes. The arguments read in onActivityCreated supply the round,
 * the match id, the current and last flags, and a check offset that is added to
 * System.currentTimeMillis() in every time comparison. setRound then fills the views. showAdvance
 * can be called again to change current and re-evaluate the button and the wheel. A scene's end
 * time is its actualEndTime when that is set, otherwise its sceneEndTime.
 */
package com.xh.abrustu.chinese.competition.activity

import android.os.Bundle
import android.view.View
import com.google.gson.reflect.TypeToken
import com.xh.abrustu.chinese.competition.bean.MatchType
import com.xh.abrustu.chinese.competition.presenter.RoundDetailPresenter
import com.xh.abrustu.chinese.competition.utils.CptRouter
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

    private var round = PKRound()

    // An offset in milliseconds added to the device clock. For example, with check = 5000 a scene
    // ending 3 s from now already counts as ended.
    private var check: Long = 0

    private var current = false

    private var last = false

    private var matchId: String? = ""

    override fun initPresenter(): RoundDetailPresenter {
        return RoundDetailPresenter()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        arguments?.let {
            check = it.getLong("check")
            matchId = it.getString("matchId") ?: ""
            current = it.getBoolean("current", false)
            last = it.getBoolean("last", false)
            // The prompt is shown only for the current round when the preference flag is set.
            // updatePKScenePrompt(false) runs on every creation, whether or not the prompt was
            // shown.
            if (current && PreferenceUtil.hasPKScenePrompt()) {
                iv_prompt.visibility = View.VISIBLE
            }
            PreferenceUtil.updatePKScenePrompt(false)

            // The "bean" argument must hold a PKRound, or this cast throws.
            round = it["bean"] as PKRound
            setRound(round, current)
        }
    }

    override fun layoutId(): Int {
        return R.layout.fragment_round_detail
    }

    override fun initView() {
    }

    private fun setType() {
        // The stored play-type list takes priority. The hard-coded names are used only when that
        // list is empty, so a non-empty list with no matching type leaves the label blank.
        var type = ""
        val types = JsonUtil.parseToList<MatchType>(
            PaperDBManager.getPlayTypeList(),
            object : TypeToken<List<MatchType>>() {}.type
        )
        if (!Utils.isListEmpty(types)) {
            for (playtype in types) {
                if (playtype.type == round.matchType) {
                    type = playtype.typeName
                    break
                }
            }
        } else {
            when(round.matchType){
                1 -> type = "积分"
                2 -> type = "淘汰"
                3 -> type = "混合"
                4 -> type = "积分抢答"
            }
        }
        txt_type.text = type
        txt_introduce.text = "1.本轮比赛分为 ${round.matchSceneResponseList.size} 场进行，使用 $type 规则"
    }

    private fun difficulty() {
        // For matchType 1 each score is joined with 、. For example, scores 1, 2 and 3 build
        // "、1分、2分、3分", and substring(1) drops the leading separator. Types other than 1 and 2
        // leave txt_difficulty unchanged.
        if (1 == round.matchType) {
            var difficulty = ""
            for (dto in round.difficultyScoreDtoList) {
                difficulty += "、" + dto.score + "分"
            }
            if (difficulty.isNotEmpty()) {
                difficulty = difficulty.substring(1)
            }

            txt_difficulty.text = "2.题目根据难易程度分别为：$difficulty"
        } else if (2 == round.matchType) {
            txt_difficulty.text = "2.根据正确题量判断胜负，正确数量相同，用时较短的获胜"
        }
    }

    fun setRound(round: PKRound, current: Boolean){
        this.round = round
        this.current = current

        txt_name.text = round.roundName

        setType()

        difficulty()

        txt_time.text = "3.比赛周期：${TimeUtil.getTimeDetail(round.startTime)} – ${TimeUtil.getTimeDetail(round.endTime)}"

        // Each setRound call replaces the earlier listener, so the button always uses the latest
        // round.
        OnClickHelper.setOnClickListener(txt_advance) {
            // 取最后一个已结束的场次
            var rank = 1
            // Scans backwards for the last scene that has ended by now + check and turns its index
            // into a 1-based rank. Example: with three scenes of which the first two have ended,
            // rank is 2. If none has ended, rank stays 1.
            for (i in round.matchSceneResponseList.indices.reversed()) {
                val scene = round.matchSceneResponseList[i]
                val time = scene.actualEndTime ?: scene.sceneEndTime
                if (time <= System.currentTimeMillis() + check) {
                    rank = i + 1
                    break
                }
            }
            CptRouter.nextHistoryPromotionRank(activity, matchId, round.roundNumber.toInt(), rank, round.matchType)
        }

        showAdvance(current)
    }

    fun showAdvance(current : Boolean) {
        this.current = current
        // Returns while the view is not created yet, so calls made before onActivityCreated only
        // record current.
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
        // The button is hidden whenever the promotion counts of all scenes sum to zero or less.
        var total = 0
        for (scene in round.matchSceneResponseList) {
            total += scene.promotionCount
        }
        // For the last round the button is hidden for matchType 1, for fewer than two scenes, or
        // once the final scene has ended.
        if (last) {
            if (1 == round.matchType || round.matchSceneResponseList.size < 2) {
                txt_advance.visibility = View.GONE
            } else {
                val scene = round.matchSceneResponseList.last()
                val time = scene.actualEndTime ?: scene.sceneEndTime
                if (System.currentTimeMillis() + check > time) {
                    txt_advance.visibility = View.GONE
                } else {
                    txt_advance.visibility = if (total <= 0) View.GONE else View.VISIBLE
                }
            }
        } else {
            txt_advance.visibility = if (total <= 0) View.GONE else View.VISIBLE
        }
    }

    private fun setWheel() {
        // For the current round the wheel is placed on the first scene not yet ended, or on the
        // last scene if all have ended. Example: end times 10, 20 and 30 with now + check = 15
        // give position 1. A round that is not current passes -1.
        if (current) {
            // 定位到第一个未结束的场次
            var position = round.matchSceneResponseList.size - 1
            for (i in 1..round.matchSceneResponseList.size) {
                val scene = round.matchSceneResponseList[i - 1]
                val time = scene.actualEndTime ?: scene.sceneEndTime
                if (time > System.currentTimeMillis() + check) {
                    position = i - 1
                    break
                }
            }
            wheel.setItems(round.matchSceneResponseList, position)
        } else {
            wheel.setItems(round.matchSceneResponseList, -1)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
