/*
 * Shows the details of one PK round: its name, rule type, scoring description, period, a wheel of
 * its scenes, and a link to the promotion ranking. All inputs come from the fragment arguments
 * read in onActivityCreated. setRound fills the texts and wires the link, then showAdvance decides
 * whether the link and wheel are visible. Every time check compares System.currentTimeMillis()
 * plus check against a scene's actualEndTime, falling back to sceneEndTime when that is null.
 * showAdvance can be called again later with a new current flag and does nothing until the view
 * exists.
 */
package com.xh.abrustu.englishword.competition.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.google.gson.reflect.TypeToken
import com.xh.abrustu.englishword.R
import com.xh.abrustu.englishword.competition.bean.MatchType
import com.xh.abrustu.englishword.competition.presenter.RoundDetailPresenter
import com.xh.abrustu.englishword.competition.utils.CptRouter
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
    private var round: PKRound = PKRound()
    private var current: Boolean = false
    private var last: Boolean = false
    private var matchId: String = ""
    /**
     * Millisecond offset added to the device clock before every comparison with a scene end time.
     */
    private var check: Long = 0

    override fun initPresenter(): RoundDetailPresenter {
        return RoundDetailPresenter()
    }

    override fun layoutId(): Int {
        return com.xh.abrustu.math.R.layout.fragment_round_detail
    }

    override fun initView() {

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (arguments != null) {
            check = arguments!!.getLong("check")
            matchId = arguments!!.getString("matchId") ?: ""
            current = arguments!!.getBoolean("current", false)
            last = arguments!!.getBoolean("last", false)
            // The prompt icon appears only on the current round while the preference is set. The
            // preference is then cleared unconditionally, so the icon shows at most once.
            if (current && PreferenceUtil.hasPKScenePrompt()) {
                (requireView().findViewById<ImageView>(R.id.iv_prompt)).visibility = View.VISIBLE
            }
            PreferenceUtil.updatePKScenePrompt(false)
            // The "bean" argument must be a PKRound; any other value makes this cast throw.
            round = arguments!!.get("bean") as PKRound
            setRound(round, current)
        }

    }

    private fun setType() {
        // The first stored play type whose type equals round.matchType supplies the name. If the
        // stored list is empty, fixed labels cover types 1 to 4 and anything else is blank. If the
        // list is non-empty but nothing matches, the name also stays blank.
        val list = JsonUtil.parseToList<MatchType>(PaperDBManager.getPlayTypeList(), object : TypeToken<List<MatchType>>() {}.type)
        var typeName = ""
        if (!Utils.isListEmpty(list)) {
            for (type in list) {
                if (type.type == round.matchType) {
                    typeName = type.typeName
                    break
                }
            }
        } else {
            when (round.matchType) {
                0 -> typeName = ""
                1 -> typeName = "积分"
                2 -> typeName = "淘汰"
                3 -> typeName = "混合"
                4 -> typeName = "积分抢答"
                else -> typeName = ""
            }
        }
        (requireView().findViewById<FontTextView>(R.id.txt_type)).text = typeName
        (requireView().findViewById<FontTextView>(R.id.txt_introduce)).text = "1.本轮比赛分为 " + round.matchSceneResponseList!!.size + " 场进行，使用 " + typeName + " 规则"
    }

    /**
     * For type 1, each difficulty score is appended with a leading separator. For example, scores
     * 10 and 20 give "、10分、20分", and substring(1) then drops the first separator. Type 2 gets a
     * fixed sentence, and any other type leaves the view unchanged.
     */
    private fun difficulty() {
        if (1 == round.matchType) {
            var des = ""
            for (score in round.difficultyScoreDtoList) {
                des += "、${score.score}分"
            }
            if (des.isNotEmpty()) {
                des = des.substring(1)
            }
            (requireView().findViewById<FontTextView>(R.id.txt_difficulty)).text = "2.题目根据难易程度分别为：" + des
        } else if (2 == round.matchType) {
            (requireView().findViewById<FontTextView>(R.id.txt_difficulty)).text = "2.根据正确题量判断胜负，正确数量相同，用时较短的获胜"
        }
    }

    fun setRound(round: PKRound, current: Boolean) {
        this.round = round
        this.current = current
        (requireView().findViewById<FontTextView>(R.id.txt_name)).text = round.roundName
        setType()
        difficulty()
        (requireView().findViewById<FontTextView>(R.id.txt_time)).text = "3.比赛周期：${TimeUtil.getTimeDetail(round.startTime)} – ${TimeUtil.getTimeDetail(round.endTime)}"
        OnClickHelper.setOnClickListener(requireView().findViewById<FontTextView>(R.id.txt_advance), View.OnClickListener {
            // last scene (1-based) that has already ended, counting back from the end
            var scene = 1
            // Scans the scenes from last to first and picks the first one, as a 1-based number,
            // that has already ended. For example, with three scenes where only scenes 1 and 2
            // have ended, scene is 2. If none has ended, it stays 1.
            for (i in round.matchSceneResponseList.size downTo 1) {
                val s = round.matchSceneResponseList[i - 1]
                val endTime = s.actualEndTime ?: s.sceneEndTime
                if (endTime <= System.currentTimeMillis() + check) {
                    scene = i
                    break
                }
            }
            CptRouter.nextHistoryPromotionRank(activity, matchId, round.roundNumber, scene, round.matchType)
        })
        showAdvance(current)
    }

    fun showAdvance(current: Boolean) {
        this.current = current
        // Returns early before the view is created, so calls made that early change only the
        // current flag.
        if (view?.findViewById<FontTextView>(R.id.txt_advance) == null) {
            return
        }
        if (Utils.isListEmpty(round.matchSceneResponseList)) {
            (requireView().findViewById<FontTextView>(R.id.txt_advance)).visibility = View.GONE
            (requireView().findViewById<Wheel>(R.id.wheel)).visibility = View.GONE
        } else {
            (requireView().findViewById<Wheel>(R.id.wheel)).visibility = View.VISIBLE
            advance()
            setWheel()
        }
    }

    /**
     * The promotion total is the sum over all scenes. For the last round, the link is hidden when
     * the type is 1, when there are fewer than two scenes, or when the final scene has already
     * ended. Otherwise it is shown only when the total is above zero.
     */
    private fun advance() {
        var promotion: Int = 0
        for (scene in round.matchSceneResponseList) {
            promotion += scene.getPromotionCount()
        }
        if (last && (round.matchType != null && 1 == round.matchType)) {
            (requireView().findViewById<FontTextView>(R.id.txt_advance)).visibility = View.GONE
        } else if (last && round.matchSceneResponseList!!.size < 2) {
            (requireView().findViewById<FontTextView>(R.id.txt_advance)).visibility = View.GONE
        } else if (last && System.currentTimeMillis() + check > (round.matchSceneResponseList!!.last().actualEndTime
                        ?: round.matchSceneResponseList!!.last().sceneEndTime)) {
            (requireView().findViewById<FontTextView>(R.id.txt_advance)).visibility = View.GONE
        } else {
            (requireView().findViewById<FontTextView>(R.id.txt_advance)).visibility = if (promotion > 0) View.VISIBLE else View.GONE
        }
    }

    /**
     * A non-current round is shown with position -1. A current round selects the first scene that
     * has not yet ended, defaulting to the last scene when all have ended. For example, with end
     * times past, future, future, the position is 1.
     */
    private fun setWheel() {
        if (!current) {
            (requireView().findViewById<Wheel>(R.id.wheel)).setItems(round.matchSceneResponseList, -1)
        } else {
            var currentPosition: Int = round.matchSceneResponseList!!.size - 1
            for (i in 1..round.matchSceneResponseList!!.size) {
                if ((round.matchSceneResponseList!![i - 1].actualEndTime ?: round.matchSceneResponseList!![i - 1].sceneEndTime) > System.currentTimeMillis() + check) {
                    currentPosition = i - 1
                    break
                }
            }
            (requireView().findViewById<Wheel>(R.id.wheel)).setItems(round.matchSceneResponseList, currentPosition)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
