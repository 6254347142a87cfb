/*
 * Shows one competition round, passed in through the fragment arguments: its name, rule type,
 * scoring, time period and a wheel of its scenes. A scene's end is taken as actualEndTime when
 * present, else sceneEndTime, and is always compared against System.currentTimeMillis() plus the
 * check offset. setRound fills the text and wires the advance button, then showAdvance decides
 * whether that button and the wheel are visible. setRound must have run before showAdvance,
 * because advance and setWheel read the stored round.
 */
package com.xh.abrustu.math.competition.activity

import android.os.Bundle
import android.view.View
import com.google.gson.reflect.TypeToken
import com.xh.abrustu.math.R
import com.xh.abrustu.math.competition.bean.MatchType
import com.xh.abrustu.math.competition.presenter.RoundDetailPresenter
import com.xh.abrustu.math.competition.utils.CptRouter
import com.xh.common.base.BaseFragment
import com.xh.common.db.questionBean.PKRound
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.OnClickHelper
import com.xh.common.util.PreferenceUtil
import com.xh.common.util.TimeUtil
import com.xh.common.util.Utils
import com.xh.xhcore.common.util.JsonUtil
import kotlinx.android.synthetic.main.fragment_round_detail.*

class RoundDetailFragment : BaseFragment(),
    IRoundDetailView {

    private var round = PKRound()

    // Millisecond offset added to the local clock before every "has this scene ended" comparison.
    private var check: Long = 0

    private var matchId = ""

    // When true, the advance button appears only for rounds of a type other than 1 that have at
    // least two scenes whose last scene has not yet ended.
    private var last = false

    // Controls both the one-time prompt and whether the wheel preselects a scene.
    private var current = false

    override fun layoutId(): Int {
        return R.layout.fragment_round_detail
    }

    override fun initPresenter(): RoundDetailPresenter {
        return RoundDetailPresenter()
    }

    override fun initView() {

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val data = arguments
        if (data != null) {
            check = data.getLong("check")
            matchId = data.getString("matchId") ?: ""
            current = data.getBoolean("current", false)
            last = data.getBoolean("last", false)
            // The prompt needs both a current round and the preference flag, and the flag is
            // cleared right after either way, so the prompt appears at most once.
            if (current && PreferenceUtil.hasPKScenePrompt()) {
                iv_prompt.visibility = View.VISIBLE
            }
            PreferenceUtil.updatePKScenePrompt(false)
            // The "bean" argument is cast without a check, so a missing or wrong value throws
            // here.
            round = data["bean"] as PKRound
            setRound(round, current)
        }
    }

    // Looks up the type name that matches round.matchType in the stored play-type list. Only when
    // that list is empty does it fall back to the built-in names for types 1–4. If the list is
    // non-empty but has no match, the type is left as an empty string.
    private fun setType() {
        var type = ""
        val types: List<MatchType> = JsonUtil.parseToList(
            PaperDBManager.getPlayTypeList(),
            object : TypeToken<List<MatchType>>() {
            }.type)
        if (Utils.isListEmpty(types)) {
            when (round.matchType) {
                1 -> type = "积分"
                2 -> type = "淘汰"
                3 -> type = "混合"
                4 -> type = "积分抢答"
            }
        } else {
            for (bean in types) {
                if (bean.type == round.matchType) {
                    type = bean.typeName
                    break
                }
            }
        }
        txt_type.text = type
        txt_introduce.text = "1.本轮比赛分为 ${round.matchSceneResponseList.size} 场进行，" +
                "使用 $type 规则"
    }

    // Only types 2 and 1 set txt_difficulty; for any other type the view keeps its previous text.
    private fun difficulty() {
        when (round.matchType) {
            // 淘汰制
            2 -> {
                txt_difficulty.text = "2.根据正确题量判断胜负，正确数量相同，用时较短的获胜"
            }
            // 积分制
            1 -> {
                // Every score gets a leading "、", and the first character is cut afterwards, e.g.
                // scores 1,2,3 → "、1分、2分、3分" → "1分、2分、3分".
                var temp = ""
                for (i in round.difficultyScoreDtoList) {
                    temp += "、${i.score}分"
                }
                val tempStr = if (temp.isNotEmpty()) {
                    temp.substring(1)
                } else {
                    ""
                }
                txt_difficulty.text =
                    "2.题目根据难易程度分别为：$tempStr"
            }
        }
    }

    fun setRound(round: PKRound, current: Boolean) {
        this.round = round
        this.current = current
        txt_name.text = round.roundName
        setType()
        difficulty()
        txt_time.text =
            "3.比赛周期：${TimeUtil.getTimeDetail(round.startTime)} – ${TimeUtil.getTimeDetail(round.endTime)}"
        OnClickHelper.setOnClickListener(txt_advance) {
            // 从后往前找最后一个已结束的场次
            var index = 1
            for (i in round.matchSceneResponseList.size downTo 1) {
                val scene = round.matchSceneResponseList[i - 1]
                val endTime = scene.actualEndTime ?: scene.sceneEndTime
                if (endTime <= System.currentTimeMillis() + check) {
                    index = i
                    break
                }
            }
            CptRouter.nextHistoryPromotionRank(
                activity, matchId, round.roundNumber,
                index, round.matchType
            )
        }
        showAdvance(current)
    }

    fun showAdvance(current: Boolean) {
        this.current = current
        // The synthetic view reference is null when no view exists, so a call made outside the
        // view's lifetime just stores the flag.
        if (txt_advance == null) {
            return
        }
        if (Utils.isListEmpty(round.matchSceneResponseList)) {
            // 没有可以查看的比赛环节
            txt_advance.visibility = View.GONE
            wheel.visibility = View.GONE
        } else {
            wheel.visibility = View.VISIBLE
            advance()
            setWheel()
        }
    }

    // count sums promotionCount across all scenes; the button is never shown while it is 0.
    private fun advance() {
        var count = 0
        for (i in round.matchSceneResponseList) {
            count += i.promotionCount
        }
        if (last) {
            if (round.matchType != 1
                && round.matchSceneResponseList.size >= 2
            ) {
                val time = round.matchSceneResponseList.last().run {
                    actualEndTime ?: sceneEndTime
                }
                // E.g. for a last round whose final scene ended at 1000 with now+check at 1500,
                // the button is hidden even when count > 0.
                val nowTime = System.currentTimeMillis() + check
                if (nowTime > time) {
                    txt_advance.visibility = View.GONE
                } else {
                    txt_advance.visibility = if (count > 0) View.VISIBLE else View.GONE
                }
            } else {
                txt_advance.visibility = View.GONE
            }
        } else {
            txt_advance.visibility = if (count > 0) View.VISIBLE else View.GONE
        }
    }

    // A round that is not current gets no selection (-1). Otherwise the 0-based index of the first
    // scene not yet ended is chosen, or the last scene if all have ended. E.g. with 3 scenes where
    // only the first has ended, index 1 is chosen.
    private fun setWheel() {
        if (!current) {
            wheel.setItems(round.matchSceneResponseList, -1)
        } else {
            var index = 0
            for (i in 1..round.matchSceneResponseList.size) {
                val scene = round.matchSceneResponseList[i - 1]
                val endTime = scene.actualEndTime ?: scene.sceneEndTime
                if (endTime > System.currentTimeMillis() + check) {
                    index = i - 1
                    break
                }
                // This is reached only when the final scene has also ended, so the selection stays
                // on the last scene.
                if (i == round.matchSceneResponseList.size) {
                    index = round.matchSceneResponseList.size - 1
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
