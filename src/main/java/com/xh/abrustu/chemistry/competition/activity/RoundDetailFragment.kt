/*
 * Shows the details of one PKRound: its name, a type label, intro and difficulty text, the time
 * span, a wheel of scenes and a promotion-ranking button. onActivityCreated reads the arguments
 * bundle and calls setRound, which fills the texts, sets the button's click handler and ends with
 * showAdvance. showAdvance decides whether the wheel and the button are shown and picks the
 * wheel's selection. Wherever scenes are checked, a scene's end is its actualEndTime if set, else
 * its sceneEndTime, and that end is compared with System.currentTimeMillis() plus check.
 */
package com.xh.abrustu.chemistry.competition.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.google.gson.reflect.TypeToken
import com.xh.abrustu.chemistry.R
import com.xh.abrustu.chemistry.competition.bean.MatchType
import com.xh.abrustu.chemistry.competition.presenter.RoundDetailPresenter
import com.xh.abrustu.chemistry.competition.utils.CptRouter
import com.xh.common.base.BaseFragment
import com.xh.common.db.questionBean.PKRound
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.OnClickHelper
import com.xh.common.util.PreferenceUtil
import com.xh.common.util.TimeUtil
import com.xh.common.util.Utils
import com.xh.common.widget.FontTextView
import com.xh.common.widget.wheelView.Wheel
import com.xh.xhcore.common.util.JsonUtil

class RoundDetailFragment : BaseFragment(), IRoundDetailView {
    /**
     * Holds an empty round until onActivityCreated replaces it with the "bean" argument.
     */
    private var round: PKRound = PKRound()
    private var matchId: String = ""
    private var last = false
    private var current = false
    /**
     * Offset in milliseconds added to the device clock in every scene-end comparison.
     */
    private var check: Long = 0

    protected override fun layoutId(): Int {
        return com.xh.abrustu.math.R.layout.fragment_round_detail
    }

    override fun initPresenter(): RoundDetailPresenter {
        return RoundDetailPresenter()
    }

    override fun initView() {
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val args = arguments
        // Without arguments the fields keep their defaults and no view text is filled in.
        if (args == null) {
            return
        }
        check = args.getLong("check")
        matchId = args.getString("matchId") ?: ""
        current = args.getBoolean("current")
        last = args.getBoolean("last")
        // The prompt image shows only for the current round, and only while the preference says a
        // prompt is pending.
        if (current && PreferenceUtil.hasPKScenePrompt()) {
            requireView().findViewById<ImageView>(R.id.iv_prompt).visibility = View.VISIBLE
        }
        // Called on every creation, current or not, after the check above has read the preference.
        PreferenceUtil.updatePKScenePrompt(false)
        // The cast throws if "bean" is missing or is not a PKRound.
        round = args.get("bean") as PKRound
        setRound(
            round, current
        )
    }

    private fun setType() {
        val types = JsonUtil.parseToList<MatchType>(
            PaperDBManager.getPlayTypeList(),
            object : TypeToken<List<MatchType>>() {
            }.getType()
        )
        // A stored type list wins when it has entries, even if none of them matches; type then
        // stays empty. Fixed labels for types 1 to 4 are used only when that list is empty, and
        // null, 0 or any other value gives an empty label.
        var type = ""
        if (Utils.isListEmpty(types)) {
            if (round.matchType == null) {
                type = ""
            } else if (round.matchType == 0) {
                type = ""
            } else if (round.matchType == 1) {
                type = "积分"
            } else if (round.matchType == 2) {
                type = "淘汰"
            } else if (round.matchType == 3) {
                type = "混合"
            } else if (round.matchType == 4) {
                type = "积分抢答"
            }
        } else {
            for (bean in types) {
                if (bean.type == round.matchType) {
                    type = bean.typeName
                    break
                }
            }
        }
        requireView().findViewById<FontTextView>(R.id.txt_type).setText(type)
        // The intro counts the round's scenes and names the rule from the label chosen above.
        requireView().findViewById<FontTextView>(R.id.txt_introduce).setText(
            "1.本轮比赛分为 " + round.matchSceneResponseList.size + " 场进行，使用 " + type + " 规则"
        )
    }

    private fun difficulty() {
        // Only types 1 and 2 set this text; for other types it is left as the layout has it.
        if (round.matchType == 1) {
            var diff = ""
            // Each score gets a separator in front, e.g. scores 10, 20, 30 build "、10分、20分、30分",
            // and substring(1) drops the leading separator.
            for (bean in round.difficultyScoreDtoList) {
                diff = diff + "、" + bean.score + "分"
            }
            if (diff.length > 0) {
                diff = diff.substring(1)
            }
            requireView().findViewById<FontTextView>(R.id.txt_difficulty).setText(
                "2.题目根据难易程度分别为：" + diff
            )
        } else if (round.matchType == 2) {
            requireView().findViewById<FontTextView>(R.id.txt_difficulty).setText("2.根据正确题量判断胜负，正确数量相同，用时较短的获胜")
        }
    }

    fun setRound(round: PKRound, current: Boolean) {
        this.round = round
        this.current = current
        requireView().findViewById<FontTextView>(R.id.txt_name).setText(round.roundName)
        setType()
        difficulty()
        requireView().findViewById<FontTextView>(R.id.txt_time).setText(
            "3.比赛周期："
                    + TimeUtil.getTimeDetail(round.startTime)
                    + " – "
                    + TimeUtil.getTimeDetail(round.endTime)
        )
        // Opens the promotion ranking for the latest scene that has already ended
        OnClickHelper.setOnClickListener(requireView().findViewById<FontTextView>(R.id.txt_advance)) {
            // Scans scenes from last to first, using 1-based numbers, for the latest one already
            // ended. With ends [past, past, future], the scan stops at i=2 and opens scene 2. If
            // none has ended, scene 1 is used.
            var now = 1
            var i = round.matchSceneResponseList.size
            while (i >= 1) {
                val scene = round.matchSceneResponseList.get(i - 1)
                var sessionEndTime: Long? = 0L
                if (scene.actualEndTime == null) {
                    sessionEndTime = scene.sceneEndTime
                } else {
                    sessionEndTime = scene.actualEndTime
                }
                // The !! throws if a scene has neither actualEndTime nor sceneEndTime.
                if (sessionEndTime!! <= System.currentTimeMillis() + check) {
                    now = i
                    break
                }
                i--
            }
            CptRouter.nextHistoryPromotionRank(
                this@RoundDetailFragment.getActivity(), matchId, round.roundNumber, now,
                round.matchType
            )
        }
        showAdvance(current)
    }

    /**
     * current is stored first so that a later setRound or setWheel sees it, even when the view is
     * not ready and this returns early.
     */
    fun showAdvance(current: Boolean) {
        this.current = current
        if (view?.findViewById<FontTextView>(R.id.txt_advance) == null) {
            return
        }
        // With no scenes, both the button and the wheel are hidden; advance and setWheel are
        // skipped.
        if (Utils.isListEmpty(round.matchSceneResponseList)) {
            requireView().findViewById<FontTextView>(R.id.txt_advance).setVisibility(View.GONE)
            requireView().findViewById<Wheel>(R.id.wheel).setVisibility(View.GONE)
        } else {
            requireView().findViewById<Wheel>(R.id.wheel).setVisibility(View.VISIBLE)
            advance()
            setWheel()
        }
    }

    private fun advance() {
        // Total promotionCount over all scenes; a total of 0 or less hides the button in the cases
        // that use it.
        var advance = 0
        for (scene in round.matchSceneResponseList) {
            advance = advance + scene.promotionCount
        }
        // For the last round, type 1 always hides the button. With two or more scenes, the button
        // is hidden once the final scene has ended; before that it follows the total. With fewer
        // than two scenes it is hidden. Other rounds show the button whenever the total is above
        // 0.
        if (this.last) {
            if (round.matchType != null && 1 == round.matchType) {
                requireView().findViewById<FontTextView>(R.id.txt_advance).setVisibility(View.GONE)
            } else if (round.matchSceneResponseList.size >= 2) {
                val scene =
                    round.matchSceneResponseList.get(round.matchSceneResponseList.size - 1)
                var sessionEndTime: Long? = 0L
                if (scene.actualEndTime == null) {
                    sessionEndTime = scene.sceneEndTime
                } else {
                    sessionEndTime = scene.actualEndTime
                }
                if ((System.currentTimeMillis() + check) > sessionEndTime!!) {
                    (requireView().findViewById<View>(R.id.txt_advance) as FontTextView).visibility =
                        View.GONE
                } else {
                    (requireView().findViewById<View>(R.id.txt_advance) as FontTextView).visibility =
                        (if (advance <= 0) View.GONE else View.VISIBLE)
                }
            } else {
                (requireView().findViewById<View>(R.id.txt_advance) as FontTextView).visibility =
                    View.GONE
            }
        } else {
            (requireView().findViewById<View>(R.id.txt_advance) as FontTextView).visibility =
                (if (advance <= 0) View.GONE else View.VISIBLE)
        }
    }

    private fun setWheel() {
        // Rounds that are not current get -1 as the selection index instead of a scene position.
        if (!this.current) {
            requireView().findViewById<Wheel>(R.id.wheel).setItems(
                round.matchSceneResponseList, -1
            )
            return
        }
        // Select the first scene that has not ended yet, or the last one if all have ended
        var end = round.matchSceneResponseList.size - 1
        // Gives a 0-based index. With ends [past, future, future], the loop stops at i=2 and
        // selects index 1, and if every scene has ended, end stays at size - 1.
        var i = 1
        while (i <= round.matchSceneResponseList.size) {
            val scene = round.matchSceneResponseList.get(i - 1)
            var sessionEndTime: Long? = 0L
            if (scene.actualEndTime == null) {
                sessionEndTime = scene.sceneEndTime
            } else {
                sessionEndTime = scene.actualEndTime
            }
            if (sessionEndTime!! > System.currentTimeMillis() + check) {
                end = i - 1
                break
            }
            i++
        }
        requireView().findViewById<Wheel>(R.id.wheel).setItems(
            round.matchSceneResponseList, end
        )
    }

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
