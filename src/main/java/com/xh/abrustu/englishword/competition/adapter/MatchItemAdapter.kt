/*
 * Binds a list of PKMatch records to RecyclerView rows, showing each row's head image, title, team
 * type, state label, action button and round description. Each bind adds the stored offset `check`
 * to the device clock and asks MatchUtils.matchLogic for the current round number, scene number
 * and state code. The code then picks a label, a commitment-signing button or a join button. It
 * reports a State holding the next timestamp at which the row must be redrawn back through
 * CallBack.addItem. The fields `start` and `prepare` are shared by all rows and are reassigned on
 * every bind according to the match type.
 */
package com.xh.abrustu.englishword.competition.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.reflect.TypeToken
import com.xh.abrustu.englishword.R as WordR
import com.xh.abrustu.englishword.competition.bean.MatchType
import com.xh.abrustu.englishword.competition.utils.MatchUtils
import com.xh.abrustu.math.R
import com.xh.common.db.questionBean.PKRound
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.GlideUtils
import com.xh.common.util.OnClickHelper
import com.xh.common.util.TimeUtil
import com.xh.common.util.Utils
import com.xh.common.widget.FontTextView
import com.xh.common.widget.NiceImageView
import com.xh.xhcore.common.util.JsonUtil

/**
 * 比赛列表适配器：按比赛所处的轮次、场次状态展示状态标签、描述和操作按钮
 */
class MatchItemAdapter(var list: List<PKMatch>, var callBack: CallBack<State>) :
    RecyclerView.Adapter<MatchItemAdapter.Holder>() {
    /**
     * Read once when the adapter is built; it is multiplied by 1000 to give milliseconds, so it is
     * treated as seconds.
     */
    private var intoTime = PaperDBManager.getIntoTimeBefore()
    /**
     * Filled in `init` from the stored JSON and read only by setType, which falls back to a
     * hard-coded mapping when this is null or empty.
     */
    private var teamTypes: List<MatchType>?

    // 场次开始前可以进入比赛的提前量（毫秒）
    private var start = intoTime * 1000
    // 场次开始前显示“即将开始”的提前量（毫秒）
    private var prepare = 30 * 60 * 1000

    /**
     * The TypeToken captures the generic List<MatchType> type so the parser can build MatchType
     * elements instead of untyped maps.
     */
    init {
        val toJson = PaperDBManager.getTeamTypeList()
        val type = object : TypeToken<List<MatchType>>() {}.type
        teamTypes = JsonUtil.parseToList(toJson, type)
    }

    /**
     * Clock offset in milliseconds added to System.currentTimeMillis() on every bind; it stays 0
     * until checkTime is called.
     */
    private var check = 0L

    /**
     * Replaces the list reference and redraws every row, so each row's state and delay are
     * recomputed and reported again.
     */
    fun notifyList(list: List<PKMatch>) {
        this.list = list
        notifyDataSetChanged()
    }

    /**
     * Only stores the offset; rows already on screen keep their old state until they are bound
     * again.
     */
    fun checkTime(nowTime: Long) {
        check = nowTime
    }

    /**
     * Only the upper bound is checked, and the list must really be an ArrayList at runtime because
     * of the cast below; any other List type throws ClassCastException.
     */
    fun remove(position: Int) {
        if (list.size > position) {
            (list as ArrayList).removeAt(position)
            notifyDataSetChanged()
        }
    }

    interface CallBack<State> {
        /**
         * 提交需要倒计时刷新的条目状态
         */
        fun addItem(item: State)

        /**
         * 点击比赛条目
         */
        fun next(match: PKMatch)

        /**
         * 签署承诺
         */
        fun signCommitment(matchId: String, roundNumber: Int, type: Int)

        /**
         * 进入比赛
         */
        fun toCptMatch(
            matchId: String,
            sceneEndTime: Long,
            type: Int,
            roundNumber: Int,
            sceneNumber: Int,
            lateJoin: Boolean? = false
        )
    }

    /**
     * Per-row refresh request: `position` is the adapter index, `delay` is an absolute millisecond
     * timestamp when the row's display next changes (0 means no refresh), and `isDelete` marks a
     * finished match.
     */
    class State() {
        var position: Int = 0
        var delay: Long = 0L
        var isDelete = false
    }


    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_match,
                parent,
                false
            )
        )
    }

    /**
     * The order matters: the row click listener, head, title and type are set first, then the time
     * thresholds are reset, then the state code picks the label, button and description, and
     * finally the State is reported.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {

        val match = list[position]
       holder.itemView.apply {
           OnClickHelper.setOnClickListener(this) {
               callBack.next(match)
           }
           val head = findViewById<NiceImageView>(WordR.id.head)
           setHead(match, head)

           val txtTitle = findViewById<FontTextView>(WordR.id.txt_title)
           setTitle(match, txtTitle)

           val txtType = findViewById<FontTextView>(WordR.id.txt_type)
           setType(match, txtType)

           // 类型为 5 的比赛不提前开放进入，提醒时间也更短
           if (match.matchType == 5) {
               // Both fields must be reassigned on every bind, because otherwise the values from a
               // type-5 row would carry over to the next row bound.
               start = 0L
               prepare = 5 * 60 * 1000
           } else {
               start = intoTime * 1000
               prepare = 30 * 60 * 1000
           }

           val now = System.currentTimeMillis() + check
           val state = State()
           // The map must contain all three keys or the `!!` below throws. Round and scene numbers
           // are 1-based, since they are reduced by one before indexing the response lists.
           val result = MatchUtils.matchLogic(match, now)
           val roundNumber = result["roundNumber"]!!
           val sceneNumber = result["sceneNumber"]!!
           val commitment = match.commitment
           val sign = match.sign
           val commitmentInfo = match.commitmentInfo
           // 已做出承诺、尚未签署，且承诺针对当前轮次时显示签署承诺按钮
           val canSign =
               commitment != null && sign != null && commitmentInfo != null && commitment && !sign && commitmentInfo.roundNumber == roundNumber
           // Each branch of the `when` sets the widgets and returns the description text; an
           // unknown state code leaves the widgets as they were and gives an empty description.
           val s = result["state"].let {
               when (it) {
                   0 -> {
                       val round = match.matchRoundResponseList[roundNumber - 1]
                       val scene = round.matchSceneResponseList[sceneNumber - 1]
                       val description = getDescription(match, round)
                       state.isDelete = false
                       // Delay picks the next threshold to cross. With prepare = 30 min and start
                       // = 5 min, a scene starting in 40 min gives its start minus 30 min, one
                       // starting in 20 min gives its start minus 5 min, and one starting in 2 min
                       // keeps the start time itself.
                       state.delay = scene.sceneStartTime
                       if (scene.sceneStartTime > now + prepare) {
                           state.delay = scene.sceneStartTime - prepare
                       } else if (scene.sceneStartTime > now + start) {
                           state.delay = scene.sceneStartTime - start
                       }
                       // A pending commitment replaces the label or join button whatever the time,
                       // but the delay above is still reported, so the row is redrawn when a
                       // threshold passes.
                       if (canSign) {
                           signCommitment(match)
                       } else {
                           // These checks use the same thresholds as the delay computation, so the
                           // label changes at exactly the time reported to the callback.
                           if (scene.sceneStartTime > now + prepare) {//未开始
                               findViewById<ImageView>(WordR.id.iv_next).visibility = View.GONE
                               findViewById<FontTextView>(WordR.id.txt_state).visibility = View.VISIBLE
                               findViewById<FontTextView>(WordR.id.txt_state).setTextColor(Color.parseColor("#ffffff"))
                               findViewById<FontTextView>(WordR.id.txt_state).setBackgroundResource(R.mipmap.circle_deep)
                               findViewById<FontTextView>(WordR.id.txt_state).text = "未开始"

                           } else if (scene.sceneStartTime > now + start) {//即将开始
                               findViewById<ImageView>(WordR.id.iv_next).visibility = View.GONE
                               findViewById<FontTextView>(WordR.id.txt_state).visibility = View.VISIBLE
                               findViewById<FontTextView>(WordR.id.txt_state).setTextColor(Color.parseColor("#F8E71C"))
                               findViewById<FontTextView>(WordR.id.txt_state).setBackgroundResource(R.mipmap.circle_deep)
                               findViewById<FontTextView>(WordR.id.txt_state).text = "即将开始"

                           } else {//可以进入比赛
                               findViewById<ImageView>(WordR.id.iv_next).visibility = View.VISIBLE
                               findViewById<FontTextView>(WordR.id.txt_state).visibility = View.GONE

                               findViewById<ImageView>(WordR.id.iv_next).setImageResource(R.mipmap.btn_cansai)
                               // Regular entry passes lateJoin = false; the late-join path in
                               // state 5 passes true.
                               OnClickHelper.setOnClickListener(findViewById<ImageView>(WordR.id.iv_next)) {
                                   callBack.toCptMatch(match.matchId, scene.sceneEndTime, round.matchType, roundNumber, sceneNumber, false)
                               }
                           }
                       }
                       description
                   }
                   // Qualified rows show a green label and ask for a refresh at the end of the
                   // current scene.
                   1 -> {
                       val round = match.matchRoundResponseList[roundNumber - 1]
                       val scene = round.matchSceneResponseList[sceneNumber - 1]
                       val description = getDescription(match, round)
                       state.isDelete = false
                       state.delay = scene.sceneEndTime
                       findViewById<ImageView>(WordR.id.iv_next).visibility = View.GONE
                       findViewById<FontTextView>(WordR.id.txt_state).visibility = View.VISIBLE
                       findViewById<FontTextView>(WordR.id.txt_state).setTextColor(Color.parseColor("#54E02D"))
                       findViewById<FontTextView>(WordR.id.txt_state).setBackgroundResource(R.mipmap.circle_deep)

                       findViewById<FontTextView>(WordR.id.txt_state).text = "已晋级"
                       description
                   }
                   // The not-qualified, not-participated and withdrawn states all use the dimmed
                   // style from negativeState and refresh when the round ends.
                   2 -> {
                       val round = match.matchRoundResponseList[roundNumber - 1]
                       val description = getDescription(match, round)
                       state.isDelete = false
                       state.delay = round.endTime
                       negativeState(findViewById<ImageView>(WordR.id.iv_next), findViewById<FontTextView>(WordR.id.txt_state))
                       findViewById<FontTextView>(WordR.id.txt_state).text = "未晋级"
                       description
                   }
                   3 -> {
                       // A type-5 match in state 3 is shown as ongoing instead of
                       // not-participated, with the signing button on top when a commitment is
                       // pending.
                       if (match.matchType != 5) {
                           val round = match.matchRoundResponseList[roundNumber - 1]
                           val description = getDescription(match, round)
                           state.isDelete = false
                           state.delay = round.endTime
                           negativeState(findViewById<ImageView>(WordR.id.iv_next), findViewById<FontTextView>(WordR.id.txt_state))
                           findViewById<FontTextView>(WordR.id.txt_state).text = "未参赛"
                           description
                       } else {
                           val description = matchOngoing(match, roundNumber, sceneNumber, state)
                           if (canSign) {
                               signCommitment(match)
                           }
                           description
                       }
                   }
                   4 -> {
                       val round = match.matchRoundResponseList[roundNumber - 1]
                       state.isDelete = false
                       state.delay = round.endTime
                       val description = getDescription(match, round)
                       negativeState(findViewById<ImageView>(WordR.id.iv_next), findViewById<FontTextView>(WordR.id.txt_state))
                       findViewById<FontTextView>(WordR.id.txt_state).text = "主动弃赛"
                       description
                   }
                   5 -> {
                       val round = match.matchRoundResponseList[roundNumber - 1]
                       val scene = round.matchSceneResponseList[sceneNumber - 1]
                       // When the round allows late joining, the row offers the join button with
                       // lateJoin = true, or the signing button first if a commitment is pending;
                       // both refresh at the scene end.
                       if (round.isLateJoin) {
                           val description = getDescription(match, round)
                           if (canSign) {
                               state.isDelete = false
                               state.delay = scene.sceneEndTime
                               signCommitment(match)
                           } else {
                               findViewById<ImageView>(WordR.id.iv_next).visibility = View.VISIBLE
                               findViewById<FontTextView>(WordR.id.txt_state).visibility = View.GONE
                               state.isDelete = false
                               state.delay = scene.sceneEndTime
                               findViewById<ImageView>(WordR.id.iv_next).setImageResource(R.mipmap.btn_cansai)
                               OnClickHelper.setOnClickListener(findViewById<ImageView>(WordR.id.iv_next)) {
                                   callBack.toCptMatch(match.matchId, scene.sceneEndTime, round.matchType, roundNumber, sceneNumber, true)
                               }
                           }
                           description
                       } else {
                           val description = matchOngoing(match, roundNumber, sceneNumber, state)
                           // Outside late joining, the signing button is only added for type-5
                           // matches.
                           if (canSign && match.matchType == 5) {
                               signCommitment(match)
                           }
                           description
                       }
                   }
                   // A finished match sets delay to 0, so the check below never passes it to the
                   // callback.
                   6 -> {
                       matchEnd(state, match, findViewById<ImageView>(WordR.id.iv_next), findViewById<FontTextView>(WordR.id.txt_state))
                   }
                   else -> {
                       ""
                   }
               }
           }
           findViewById<FontTextView>(WordR.id.txt_description).text = s

           state.position = position
           // 只有需要倒计时刷新的条目才交给回调
           if (0L != state.delay) {
               callBack.addItem(state)
           }
       }
    }

    /**
     * Swaps the state label for the signing button. Its round number comes from commitmentInfo,
     * which canSign already required to be non-null before this is called.
     */
    private fun View.signCommitment(match: PKMatch) {
        findViewById<ImageView>(WordR.id.iv_next).visibility = View.VISIBLE
        findViewById<FontTextView>(WordR.id.txt_state).visibility = View.GONE
        findViewById<ImageView>(WordR.id.iv_next).setImageResource(R.mipmap.btn_chengnuo_big)
        OnClickHelper.setOnClickListener(findViewById<ImageView>(WordR.id.iv_next)) {
            callBack.signCommitment(
                match.matchId,
                match.commitmentInfo?.roundNumber!!,
                match.matchType
            )
        }
    }

    /**
     * Shows the green ongoing label, schedules a refresh at the current scene's end time and
     * returns the round description; the caller decides whether to add the signing button
     * afterward.
     */
    private fun View.matchOngoing(match: PKMatch, roundNumber: Int, sceneNumber: Int,state:State):String {
        val round = match.matchRoundResponseList[roundNumber - 1]
        val scene = round.matchSceneResponseList[sceneNumber - 1]
            val description = getDescription(match, round)
            findViewById<ImageView>(WordR.id.iv_next).visibility = View.GONE
            findViewById<FontTextView>(WordR.id.txt_state).visibility = View.VISIBLE
            findViewById<FontTextView>(WordR.id.txt_state).setTextColor(Color.parseColor("#54E02D"))
            findViewById<FontTextView>(WordR.id.txt_state).setBackgroundResource(R.mipmap.circle_deep)
            findViewById<FontTextView>(WordR.id.txt_state).text = "进行中"
            state.isDelete = false
            state.delay = scene.sceneEndTime
        return description
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * 设置头像
     */
    private fun setHead(match: PKMatch, head: NiceImageView) {
        /**
         * A non-empty image URL is loaded remotely; otherwise a built-in image is chosen by match
         * type, with types outside 1 to 5 sharing the type-1 image.
         */
        if (!TextUtils.isEmpty(match.imgUrl)) {
            GlideUtils.loadImageNoCrop(match.imgUrl, head)
        } else {
            when (match.matchType) {
                1 -> {
                    head.setImageResource(R.mipmap.saishi_pipei_bg)
                }
                2 -> {
                    head.setImageResource(R.mipmap.saishi_wangguan_one)
                }
                3 -> {
                    head.setImageResource(R.mipmap.saishi_jiangpai_three)
                }
                4 -> {
                    head.setImageResource(R.mipmap.saishi_wangguan_three)
                }
                5 -> {
                    head.setImageResource(R.mipmap.saishi_jiangpai_otwo)
                }
                else -> {
                    head.setImageResource(R.mipmap.saishi_pipei_bg)
                }
            }
        }
    }

    private fun setTitle(match: PKMatch, txtTitle: TextView) {
        val matchName = match.matchName
        // Names longer than 12 characters are cut: a 15-character name becomes its first 12
        // characters plus "...", and a 12-character name is shown whole.
        txtTitle.text = if (matchName.length > 12) matchName.substring(0, 12) + "..." else matchName
    }

    private fun setType(match: PKMatch, txtType: TextView) {
        // Takes the first stored team type whose `type` equals the match's teamType and whose name
        // does not contain "个人". If none matches, the result is an empty string and the view is
        // hidden. Only when the stored list is null or empty does teamType 2 map to "团队".
        val typeName = if (!Utils.isListEmpty(teamTypes)) {
            teamTypes?.find {
                match.teamType == it.type && !it.typeName.contains("个人")
            }?.typeName ?: ""
        } else {
            when (match.teamType) {
                2 -> {
                    "团队"
                }
                else -> {
                    ""
                }
            }
        }

        if (typeName == "") {
            txtType.visibility = View.GONE
        } else {
            txtType.visibility = View.VISIBLE
            txtType.text = typeName
        }

    }

    /**
     * Marks the row for deletion with no refresh and reports every round as done, e.g. roundCount
     * 3 gives "3/3轮：已结束".
     */
    private fun matchEnd(
        state: State,
        match: PKMatch,
        ivNext: ImageView,
        txtState: TextView
    ): String {
        state.isDelete = true
        state.delay = 0L

        negativeState(ivNext, txtState)
        txtState.text = "比赛结束"
        return match.roundCount.toString() + "/" + match.roundCount.toString() + "轮：" + "已结束"
    }

    /**
     * Shared dimmed style with semi-transparent white text on the shallow circle background; the
     * caller sets the label text afterward.
     */
    private fun negativeState(ivNext: ImageView, txtState: TextView) {
        ivNext.visibility = View.GONE
        txtState.visibility = View.VISIBLE
        txtState.setTextColor(Color.parseColor("#76ffffff"))
        txtState.setBackgroundResource(R.mipmap.circle_shallow)
    }

    /**
     * 轮次描述，例如“1/3轮：<开始时间>开始”
     */
    private fun getDescription(match: PKMatch, round: PKRound): String {
        // The round's position comes from indexOf on the same list it was taken from, so the
        // second of three rounds gives "2/3轮：" followed by its formatted start time and "开始".
        return match.matchRoundResponseList.indexOf(round).plus(1).toString() + "/" + match.roundCount.toString() + "轮：" + TimeUtil.getTimeDetail(
            round.startTime
        ) + "开始"
    }

}
