/*
 * Binds a list of PK matches to RecyclerView rows, showing each match's icon, shortened name,
 * team-type tag, a round and start-time line, and a status label or action button. For every row,
 * onBindViewHolder asks MatchUtils.matchLogic for the current round, scene and a numeric state at
 * the adjusted clock time, then runs one branch per state to style the label, button and
 * description. The helper methods write to the same row views, so whichever runs last decides what
 * is visible. Each bind fills a State with an absolute time in delay and hands it to
 * CallBack.addItem when that time is nonzero, while taps go to CallBack.next, toCptMatch or
 * signCommitment.
 */
package com.xh.abrustu.physics.competition.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.xh.abrustu.math.R
import com.xh.abrustu.physics.R.id
import com.xh.abrustu.physics.competition.bean.MatchType
import com.xh.abrustu.physics.competition.utils.MatchUtils
import com.xh.common.db.questionBean.PKRound
import com.xh.common.db.questionBean.PKScene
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
 * The list is read by index during binding, so replace it through notifyList rather than assigning
 * it directly, so the view is told to redraw.
 */
class MatchItemAdapter(var list: List<PKMatch>, var callBack: CallBack<State>) :
    RecyclerView.Adapter<MatchItemAdapter.Holder>() {

    /**
     * Read once when the adapter is built; later changes in PaperDBManager are not seen until a
     * new adapter is created.
     */
    private var intoTime: Long = PaperDBManager.getIntoTimeBefore()

    /**
     * Parsed once from stored JSON and used only by setType to turn match.teamType into a label.
     */
    private var teamTypes: List<MatchType> = JsonUtil.parseToList(
        PaperDBManager.getTeamTypeList(),
        object : TypeToken<List<MatchType?>?>() {}.type
    )

    /**
     * Thresholds subtracted from a scene's start time in the state 0 branch. They are reassigned
     * on every bind according to the match type, so the init values only hold until the first row
     * is bound.
     */
    private var start: Long
    private var prepare: Int

    init {
        start = intoTime * 1000
        prepare = 1800000
    }
    /**
     * Swaps in a new list and redraws every row, which recomputes all states and re-reports delays
     * through addItem.
     */
    fun notifyList(list: List<PKMatch>) {
        this.list = list
        notifyDataSetChanged()
    }

    /**
     * Offset added to System.currentTimeMillis in onBindViewHolder, so every time comparison uses
     * device time plus this value.
     */
    private var check = 0L

    /**
     * Takes effect only for rows bound after the call; rows already on screen keep their old state
     * until rebound.
     */
    fun checkTime(nowTime: Long) {
        check = nowTime
    }

    /**
     * Positions at or past the list size are ignored, and the whole list is redrawn rather than
     * just the removed row.
     */
    fun remove(position: Int) {
        if (list.size > position) {
            (list as ArrayList<PKMatch>).removeAt(position)
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): Holder = Holder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_match, parent, false)
    )

    override fun getItemCount(): Int = (list.size)

    override fun onBindViewHolder(
        holder: Holder,
        position: Int
    ) {
        val match: PKMatch = list[position]

        // Tapping anywhere on the row opens the match, whatever state branch runs below; the join
        // and pledge buttons set their own listeners on iv_next.
        OnClickHelper.setOnClickListener(holder.itemView) {
            callBack.next(match)
        }

        val head: NiceImageView = holder.itemView.findViewById(id.head)
        setHead(match, head)

        val txtTitle: FontTextView = holder.itemView.findViewById(id.txt_title)
        setTitle(match, txtTitle)

        val txtType: FontTextView = holder.itemView.findViewById(id.txt_type)
        setType(match, txtType)

        // Match type 5 uses a start threshold of 0 and a smaller prepare window of 300000; all
        // other types use intoTime times 1000 and 1800000.
        val type = match.matchType
        if (type != null && type == 5) {
            start = 0
            prepare = 300000
        } else {
            start = intoTime * 1000
            prepare = 1800000
        }



        // All state decisions for this row are made against this single time value, so a row never
        // mixes two clock readings.
        val nowTime = System.currentTimeMillis() + check
        val state = State()
        //计算比赛的当前状态，当前轮次和环节
        val map = MatchUtils.matchLogic(match,nowTime)

        // matchLogic must return both numbers; a missing key throws here. They are used as 1-based
        // indexes into the round and scene lists below.
        val roundNumber = map["roundNumber"]!!
        val sceneNumber = map["sceneNumber"]!!
        val judgeState = map["state"]

        var description = ""

        //判断是否报名过是否参加了本轮比赛
        val commitment =
            match.commitment == true && match.sign == false && match.commitmentInfo?.roundNumber == roundNumber

        // Each branch sets the description text, the status label or button, and State.delay; a
        // state value with no branch leaves the row views as they were from a previous bind.
        when (judgeState) {
            // Ended match: matchEnd sets delay to 0, so this row is never passed to addItem.
            6 -> {
                val ivNext: ImageView = holder.itemView.findViewById(id.iv_next)
                val txtState: FontTextView = holder.itemView.findViewById(id.txt_state)

                description = matchEnd(state, match, ivNext, txtState)
            }

            5 -> {
                //进行中
                val round: PKRound =
                    match.matchRoundResponseList[roundNumber - 1]
                val scene: PKScene =
                    round.matchSceneResponseList[sceneNumber - 1]


                // Late-join round: the join button sends lateJoin true and the row is rechecked at
                // the scene's end time. A pending pledge for this round replaces the join button.
                if (round.isLateJoin) {
                    //判断是否可以补参赛
                    description = getDescription(match, round)
                    if (commitment) {
                        state.isDelete = false
                        state.delay = scene.sceneEndTime!!
                        signCommitment(holder.itemView, match)
                    }  else {
                        holder.itemView.findViewById<ImageView>(id.iv_next).setVisibility(View.VISIBLE)
                        holder.itemView.findViewById<FontTextView>(id.txt_state).setVisibility(
                            View.GONE
                        )

                        state.isDelete = false
                        state.delay = scene.sceneEndTime!!

                        holder.itemView.findViewById<ImageView>(id.iv_next)
                            .setImageResource(R.mipmap.btn_cansai)
                        OnClickHelper.setOnClickListener(holder.itemView.findViewById<ImageView>(id.iv_next)) {
                            callBack.toCptMatch(
                                match.matchId,
                                scene.sceneEndTime!!,
                                round.matchType!!,
                                roundNumber,
                                sceneNumber,
                                true
                            )
                        }
                    }
                } else {
                    // Normal running round: shows the running label. Only type 5 matches swap it
                    // for the pledge button when a pledge for this round is pending.
                    description = matchOngoing(holder.itemView, match, roundNumber, sceneNumber, state)

                    if (commitment) {
                        if (type!=null && type == 5) {
                            signCommitment(holder.itemView, match)
                        }
                    }
                }



            }

            // States 2, 3 (non type 5) and 4 share the dimmed look from negativeState, differ only
            // in their label, and recheck at the round's end time.
            2 -> {
                val round: PKRound =
                    match.matchRoundResponseList[roundNumber - 1]

                state.isDelete = false
                state.delay = round.endTime!!
                description = getDescription(match, round)
                val ivNext: ImageView = holder.itemView.findViewById(id.iv_next)
                val txtState: FontTextView = holder.itemView.findViewById(id.txt_state)
                negativeState(ivNext, txtState)
                holder.itemView.findViewById<FontTextView>(id.txt_state).setText("未晋级")
            }
            4 -> {
                val round: PKRound =
                    match.matchRoundResponseList[roundNumber - 1]
                state.isDelete = false
                state.delay = round.endTime!!
                description = getDescription(match, round)
                val ivNext: ImageView = holder.itemView.findViewById(id.iv_next)
                val txtState: FontTextView = holder.itemView.findViewById(id.txt_state)
                negativeState(ivNext, txtState)
                holder.itemView.findViewById<FontTextView>(id.txt_state).setText("主动弃赛")
            }
            3 -> {
                // Type 5 matches treat state 3 the same as a running round.
                if (type!=null && type == 5) {
                    description = matchOngoing(holder.itemView, match, roundNumber, sceneNumber, state)
                    if (commitment) {
                        signCommitment(holder.itemView, match)
                    }
                } else {
                    val round: PKRound =
                        match.matchRoundResponseList[roundNumber - 1]
                    state.isDelete = false
                    state.delay = round.endTime!!
                    description = getDescription(match, round)
                    val ivNext: ImageView = holder.itemView.findViewById(id.iv_next)
                    val txtState: FontTextView = holder.itemView.findViewById(id.txt_state)
                    negativeState(ivNext, txtState)
                    holder.itemView.findViewById<FontTextView>(id.txt_state).setText("未参赛")
                }

            }
            // Green label, with the row rechecked at the current scene's end time.
            1 -> {
                val round: PKRound =
                    match.matchRoundResponseList[roundNumber - 1]
                val scene: PKScene =
                    round.matchSceneResponseList[sceneNumber - 1]

                description = getDescription(match, round)
                state.isDelete = false
                state.delay = scene.sceneEndTime!!
                holder.itemView.findViewById<ImageView>(id.iv_next)
                    .visibility = View.GONE
                holder.itemView.findViewById<FontTextView>(id.txt_state).visibility =
                    View.VISIBLE
                holder.itemView.findViewById<FontTextView>(id.txt_state)
                    .setTextColor(Color.parseColor("#54E02D"))
                holder.itemView.findViewById<FontTextView>(id.txt_state)
                    .setBackgroundResource(R.mipmap.circle_deep)
                holder.itemView.findViewById<FontTextView>(id.txt_state).setText("已晋级")

            }

            // Scene not yet started. The stage picks the label and delay. Example with prepare
            // 1800000 and start 0: a scene starting at nowTime + 2000000 is stage 1 with delay at
            // start minus 1800000; one starting at nowTime + 100000 is stage 2 with delay at the
            // start; one starting at or before nowTime is stage 3.
            0 -> {

                val round: PKRound =
                    match.matchRoundResponseList[roundNumber - 1]
                val scene: PKScene =
                    round.matchSceneResponseList[sceneNumber - 1]
                description = getDescription(match, round)
                state.isDelete = false


                // Stage 3 keeps the scene start time as delay, which may already be in the past.
                state.delay = scene.sceneStartTime!!
                var stage = 3
                if (scene.sceneStartTime!! > nowTime + prepare) { //未开始
                    state.delay =
                        scene.sceneStartTime!! - prepare
                    stage = 1
                } else if (scene.sceneStartTime!! > nowTime + start) {
                    //即将开始
                    state.delay = scene.sceneStartTime!! - start
                    stage = 2
                }


                // A pending pledge for this round shows the pledge button instead of any stage
                // label.
                if (commitment) { //已报名本轮比赛
                    signCommitment(holder.itemView, match)
                } else {
                    when (stage) {
                        1 -> {
                            holder.itemView.findViewById<ImageView>(id.iv_next)
                                .visibility = View.GONE
                            holder.itemView.findViewById<FontTextView>(id.txt_state).visibility =
                                View.VISIBLE
                            holder.itemView.findViewById<FontTextView>(id.txt_state)
                                .setTextColor(Color.parseColor("#ffffff"))
                            holder.itemView.findViewById<FontTextView>(id.txt_state)
                                .setBackgroundResource(R.mipmap.circle_deep)
                            holder.itemView.findViewById<FontTextView>(id.txt_state).setText("未开始")
                        }

                        2 -> {
                            //即将开始
                            holder.itemView.findViewById<ImageView>(id.iv_next)
                                .visibility = View.GONE
                            holder.itemView.findViewById<FontTextView>(id.txt_state).visibility =
                                View.VISIBLE
                            holder.itemView.findViewById<FontTextView>(id.txt_state)
                                .setTextColor(Color.parseColor("#F8E71C"))
                            holder.itemView.findViewById<FontTextView>(id.txt_state)
                                .setBackgroundResource(R.mipmap.circle_deep)
                            holder.itemView.findViewById<FontTextView>(id.txt_state).setText("即将开始")
                        }

                        3 -> {

                            holder.itemView.findViewById<ImageView>(id.iv_next)
                                .visibility = View.VISIBLE
                            holder.itemView.findViewById<FontTextView>(id.txt_state).visibility =
                                View.GONE
                            holder.itemView.findViewById<ImageView>(id.iv_next)
                                .setImageResource(R.mipmap.btn_cansai)
                            OnClickHelper.setOnClickListener(holder.itemView.findViewById<ImageView>(id.iv_next)) {
                                callBack.toCptMatch(
                                    match.matchId,
                                    scene.sceneEndTime!!,
                                    round.matchType!!,
                                    roundNumber,
                                    sceneNumber,
                                    false
                                )
                            }
                        }

                        else -> {}
                    }

                }
            }

            else -> {}
        }

        // Written after all branches so every state, including the unhandled ones, replaces the
        // description left from an earlier bind.
        holder.itemView.findViewById<FontTextView>(id.txt_description).text =
            description
        // position ties the reported State back to this row; addItem is only called for a nonzero
        // delay.
        state.position = position
        if (0L != state.delay) callBack.addItem(state)
    }

    /**
     * Shows the pledge button and sends the pledged round rather than the current one; both
     * match.commitmentInfo and match.matchType must be non-null when tapped.
     */
    private fun signCommitment(
        itemView: View,
        match: PKMatch
    ) {
        itemView.findViewById<ImageView>(id.iv_next).visibility = View.VISIBLE
        itemView.findViewById<FontTextView>(id.txt_state).visibility = View.GONE
        itemView.findViewById<ImageView>(id.iv_next).setImageResource(R.mipmap.btn_chengnuo_big)
        OnClickHelper.setOnClickListener(itemView.findViewById<ImageView>(id.iv_next)) {
            callBack.signCommitment(
                match.matchId,
                match.commitmentInfo?.roundNumber!!,
                match.matchType!!
            )
        }
    }

    /**
     * Used for running rounds and for type 5 in state 3. The indexes p and t are 1-based round and
     * scene numbers; the row is rechecked at the scene's end time.
     */
    private fun matchOngoing(
        itemView: View,
        match: PKMatch,
        p: Int,
        t: Int,
        state: State
    ): String {
        val round: PKRound =
            match.matchRoundResponseList[p - 1]
        val scene: PKScene =
            round.matchSceneResponseList[t - 1]
        val description = getDescription(match, round)
        itemView.findViewById<ImageView>(id.iv_next).visibility =
            View.GONE
        itemView.findViewById<FontTextView>(id.txt_state).visibility = View.VISIBLE
        itemView.findViewById<FontTextView>(id.txt_state)
            .setTextColor(Color.parseColor("#54E02D"))
        itemView.findViewById<FontTextView>(id.txt_state)
            .setBackgroundResource(R.mipmap.circle_deep)
        itemView.findViewById<FontTextView>(id.txt_state).setText("进行中")
        state.isDelete = false
        state.delay = scene.sceneEndTime!!
        return description
    }

    /**
     * A non-empty imgUrl is loaded through Glide; otherwise matchType 1 to 5 each pick a built-in
     * icon, and null or any other value uses the same icon as type 1.
     */
    private fun setHead(
        match: PKMatch,
        head: NiceImageView
    ) {
        if (!TextUtils.isEmpty(match.imgUrl)) {
            GlideUtils.loadImageNoCrop(match.getImgUrl(), head)
        } else {
            val matchType = match.matchType
            if (matchType != null && matchType == 1) {
                head.setImageResource(R.mipmap.saishi_huibiao_jtaotai)
            } else if (matchType != null && matchType == 2) {
                head.setImageResource(R.mipmap.saishi_huibiao_qiangda)
            } else if (matchType != null && matchType == 3) {
                head.setImageResource(R.mipmap.saishi_huibiao_jifen)
            } else if (matchType != null && matchType == 4) {
                head.setImageResource(R.mipmap.saishi_jiangpai_one)
            } else if (matchType != null && matchType == 5) {
                head.setImageResource(R.mipmap.saishi_huibiao_jhunhe)
            } else {
                head.setImageResource(R.mipmap.saishi_huibiao_jtaotai)
            }
        }
    }

    /**
     * Names longer than 12 characters are cut to their first 12 and given "...", so a 15-character
     * name shows 12 characters plus the dots.
     */
    private fun setTitle(
        match: PKMatch,
        txtTitle: TextView
    ) {
        var matchName = match.matchName
        if (matchName.length > 12) {
            matchName = matchName.substring(0, 12)
            matchName += "..."
        }

        txtTitle.text = matchName
    }

    /**
     * With stored team types, the first entry whose type equals match.teamType and whose name
     * lacks "个人" supplies the text. Without them, only teamType 2 gets "团队". Any empty result
     * hides the tag.
     */
    private fun setType(
        match: PKMatch,
        txtType: TextView
    ) {
        val typeName = if (!Utils.isListEmpty(teamTypes)) {
            var typeName1 = ""
            for (type in teamTypes) {
                if (match.teamType != null && type.type == match.teamType && !type.typeName.contains(
                        "个人"
                    )
                ) {
                    typeName1 = type.typeName
                    break
                }
            }
            typeName1
        } else {
            if (match.teamType != null && (match.teamType == 0 ||
                        match.teamType == 1)
            ) {
                // Individual
                ""
            } else if (match.teamType != null && match.teamType == 2) {
                // Team
                "团队"
            } else {
                ""
            }
        }
        if ("" == typeName) {
            txtType.visibility = View.GONE
        } else {
            txtType.visibility = View.VISIBLE
            txtType.text = typeName
        }
    }

    /**
     * Marks the State for deletion with delay 0 and shows the round count on both sides of the
     * slash, e.g. "3/3轮：已结束" for three rounds.
     */
    private fun matchEnd(
        state: State,
        match: PKMatch,
        ivNext: ImageView,
        txtState: TextView
    ): String {
        val description: String
        state.isDelete = true
        state.delay = 0

        negativeState(ivNext, txtState)
        txtState.text = "比赛结束"
        description = String.format(
            "%s/%s轮：已结束",
            match.roundCount,
            match.roundCount
        )
        return description
    }

    /**
     * Hides the action button and shows the label in a translucent color on the shallow circle,
     * the shared look for states that offer no action.
     */
    private fun negativeState(
        ivNext: ImageView,
        txtState: TextView
    ) {
        ivNext.visibility = View.GONE
        txtState.visibility = View.VISIBLE
        txtState.setTextColor(Color.parseColor("#76ffffff"))
        txtState.setBackgroundResource(R.mipmap.circle_shallow)
    }

    /**
     * The round number comes from the round's position in matchRoundResponseList plus one, so the
     * second of three rounds gives "2/3轮：" followed by its formatted start time and "开始".
     * round.startTime must be non-null.
     */
    private fun getDescription(
        match: PKMatch,
        round: PKRound
    ): String = String.format(
        "%s/%s轮：",
        java.lang.String.valueOf(match.matchRoundResponseList.indexOf(round) + 1),
        match.roundCount
    ) + TimeUtil.getTimeDetail(round.startTime!!) + "开始"

    /**
     * Carries the result of one bind to CallBack.addItem: which row, the absolute time at which
     * its state should next be recomputed, and whether the match has ended.
     */
    class State {
        var position = 0
        var delay: Long = 0
        var isDelete = false
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Implemented by the screen that owns the adapter; the type parameter is named State but is
     * unrelated to the nested State class used by addItem.
     */
    interface CallBack<State> {
        fun toCptMatch(
            matchId: String,
            sceneEndTime: Long,
            type: Int,
            roundNumber: Int,
            sceneNumber: Int,
            lateJoin: Boolean? = false
        )

        fun signCommitment(
            matchId: String,
            roundNumber: Int,
            type: Int
        )

        fun next(match: PKMatch)
        fun addItem(t: State)
    }
}
