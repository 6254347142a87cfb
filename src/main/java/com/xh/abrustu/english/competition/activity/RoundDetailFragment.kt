/*
 * Shows one competition round: its name, rule type, scoring notes, period, a wheel of its scenes
 * and an advance button that opens the promotion ranking. onActivityCreated reads the round,
 * flags, match id and time offset from the fragment arguments, then passes them to setRound.
 * setRound fills the text, wires the button and calls showAdvance, which sets button visibility
 * and the wheel's selected scene. Every ended-scene test uses actualEndTime, or sceneEndTime when
 * that is null, and compares it with the current time plus check.
 */
package com.xh.abrustu.english.competition.activity

import android.os.Bundle
import android.view.View

import com.google.gson.reflect.TypeToken
import com.xh.abrustu.english.competition.bean.MatchType
import com.xh.abrustu.english.competition.presenter.RoundDetailPresenter
import com.xh.abrustu.english.competition.utils.CptRouter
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

    // Holds an empty PKRound until the arguments arrive; each setRound call replaces it.
    private var round: PKRound = PKRound()

    // Marks the round as current, which makes the wheel preselect a scene and lets the scene
    // prompt show.
    private var current: Boolean = false

    // Marks the last round, which makes advance() use stricter rules for the button.
    private var last: Boolean = false

    // Millisecond offset added to System.currentTimeMillis() in every end-time comparison; it is 0
    // when the argument is absent.
    private var check: Long = 0L
    // Passed to the ranking route; stays empty when the argument is missing.
    private var matchId = ""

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
            // The prompt shows only for the current round when the preference is set, but
            // updatePKScenePrompt(false) runs either way.
            if (current && PreferenceUtil.hasPKScenePrompt()) {
                iv_prompt.visibility = View.VISIBLE
            }
            PreferenceUtil.updatePKScenePrompt(false)
            // The cast to a non-null PKRound throws if "bean" is missing or holds another type, so
            // callers must supply it.
            round = it.get("bean") as PKRound
            setRound(round, current)
        }
    }

    override fun initView() {

    }

    override fun layoutId(): Int {
        return R.layout.fragment_round_detail
    }

    private fun setType() {
        // If the stored list has entries but none matches round.matchType, typeName stays empty;
        // the fixed table is used only when the list is empty.
        val matchTypes = JsonUtil.parseToList<MatchType>(PaperDBManager.getPlayTypeList(), object : TypeToken<List<MatchType>>() {}.type)
        var typeName = ""
        if (!Utils.isListEmpty(matchTypes)) {
            for (type in matchTypes) {
                if (type.type == round.matchType) {
                    typeName = type.typeName
                    break
                }
            }
        } else {
            typeName = when (round.matchType) {
                0 -> ""
                1 -> "积分"
                2 -> "淘汰"
                3 -> "混合"
                4 -> "积分抢答"
                else -> ""
            }
        }
        txt_type.text = typeName
        // The scene count in this line is the size of matchSceneResponseList.
        txt_introduce.text = "1.本轮比赛分为 ${round.matchSceneResponseList.size} 场进行，使用 $typeName 规则"
    }

    // Round types other than 1 and 2 leave txt_difficulty unchanged.
    private fun difficulty() {
        when (round.matchType) {
            1 -> {
                var difficultyList = ""
                // Each score gets a one-character separator in front, and substring(1) drops the
                // first one; with no scores the string stays empty.
                round.difficultyScoreDtoList.forEach {
                    difficultyList += "、" + it.score + "分"
                }
                if (difficultyList.isNotEmpty()) {
                    difficultyList = difficultyList.substring(1)
                }
                txt_difficulty.text = "2.题目根据难易程度分别为：$difficultyList"
            }
            2 -> {
                txt_difficulty.text = "2.根据正确题量判断胜负，正确数量相同，用时较短的获胜"
            }
            else -> {

            }
        }
    }

    fun setRound(round: PKRound, current: Boolean) {
        this.round = round
        this.current = current
        txt_name.text = round.roundName
        setType()
        difficulty()
        txt_time.text = "3.比赛周期：" + TimeUtil.getTimeDetail(round.startTime) + " – " + TimeUtil.getTimeDetail(round.endTime)
        // The scene index is worked out at click time, so it uses the clock at that moment, not
        // when the view was filled.
        OnClickHelper.setOnClickListener(txt_advance) {
            // latest scene (1-based) that has already ended, defaulting to the first one
            var index = 1
            // Example: three scenes, scene 3 not ended and scene 2 ended: i=3 keeps index 3, then
            // i=2 sets index 2 and breaks, giving 2; if no scene has ended the loop finishes with
            // 1.
            for (i in round.matchSceneResponseList.size downTo 1) {
                index = i
                val scene = round.matchSceneResponseList[i - 1]
                val endTime = if (scene.actualEndTime == null) {
                    scene.sceneEndTime
                } else {
                    scene.actualEndTime
                }
                if (endTime > (System.currentTimeMillis() + check)) {
                    index = i
                } else {
                    break
                }
            }
            CptRouter.nextHistoryPromotionRank(activity, matchId, round.roundNumber.toInt(), index, round.matchType.toInt())
        }
        showAdvance(current)
    }

    fun showAdvance(current: Boolean) {
        this.current = current
        // The synthetic view is null when no view exists yet, so only the flag is stored.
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
        // x is the sum of promotionCount over all scenes; a total of zero or less hides the
        // button.
        var x = 0

        round.matchSceneResponseList.forEach {
            x += it.promotionCount
        }
        // On the last round the button shows only for non-type-1 rounds with at least two scenes,
        // whose last scene has not ended, and where x > 0.
        if (last) {
            if (round.matchType != 1) {
                if (round.matchSceneResponseList.size >= 2) {
                    val scene = round.matchSceneResponseList.last()
                    val endTime = if (scene.actualEndTime == null) {
                        scene.sceneEndTime
                    } else {
                        scene.actualEndTime
                    }
                    // An end time equal to now plus check still counts as not ended.
                    if (System.currentTimeMillis() + check > endTime) {
                        txt_advance.visibility = View.GONE
                    } else {
                        txt_advance.visibility = if (x <= 0) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                    }
                } else {
                    txt_advance.visibility = View.GONE
                }
            } else {
                txt_advance.visibility = View.GONE
            }
        } else {
            txt_advance.visibility = if (x <= 0) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    private fun setWheel() {
        if (!current) {
            // A round that is not current gets -1 instead of a scene index.
            wheel.setItems(round.matchSceneResponseList, -1)
        } else {
            // select the first scene that has not ended yet, otherwise the last one
            var index = round.matchSceneResponseList.size - 1
            // Example: end times at now+check minus 10 s, plus 5 s and plus 20 s: i=2 is the first
            // in the future, so index 1 is selected; if all have ended, index stays size - 1.
            for (i in 1..round.matchSceneResponseList.size) {
                val scene = round.matchSceneResponseList[i - 1]
                val endTime = if (scene.actualEndTime == null) {
                    scene.sceneEndTime
                } else {
                    scene.actualEndTime
                }
                if (endTime > (System.currentTimeMillis() + check)) {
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
