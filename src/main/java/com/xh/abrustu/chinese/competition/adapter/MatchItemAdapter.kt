/*
 * Renders one competition row per PKMatch in a RecyclerView and reports when each row's display
 * will next change. On each bind, MatchUtils.matchLogic classifies the match at the current,
 * offset-corrected time into a state code plus a 1-based round and scene number. The code then
 * picks the description text, the status badge or action button, and a fresh State holding the
 * timestamp of the next change. States with a non-zero timestamp go to CallBack.addItem, and user
 * taps go to the other CallBack methods. The fields start and prepare are shared and are rewritten
 * on every bind, so their values reflect only the most recently bound row.
 */
package com.xh.abrustu.chinese.competition.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.xh.abrustu.chinese.competition.bean.MatchType
import com.xh.abrustu.chinese.competition.utils.MatchUtils
import com.xh.abrustu.math.R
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
 * Adapter over list. callBack receives row taps, join and commitment-button taps, and the State
 * produced by each bind.
 */
class MatchItemAdapter(
    var list: List<PKMatch>,
    var callBack: CallBack<State>
) :
    RecyclerView.Adapter<MatchItemAdapter.Holder>() {

    /**
     * Read once at construction and multiplied by 1000 below, so it is stored in seconds.
     */
    private var intoTime: Long//入场时长

    private var teamTypes: List<MatchType> //团队类型

    /**
     * Set only by checkTime and added to System.currentTimeMillis() in onBindViewHolder. It stays
     * 0 until checkTime is called.
     */
    private var check: Long = 0 //校准相差的时间
    /**
     * Starts as intoTime * 1000, then onBindViewHolder sets it again for each row: 0 for matchType
     * 5, otherwise intoTime * 1000.
     */
    private var start: Long //入场提前时长 毫秒
    /**
     * Starts at 30 minutes, then onBindViewHolder sets it again for each row: 5 minutes for
     * matchType 5, otherwise 30 minutes.
     */
    private var prepare: Int //调入场页面的时间

    /**
     * Both values come from PaperDBManager, so rows use whatever was stored there when the adapter
     * was created.
     */
    init {
        intoTime = PaperDBManager.getIntoTimeBefore()
        teamTypes =
            JsonUtil.parseToList(PaperDBManager.getTeamTypeList(), object : TypeToken<List<MatchType?>?>() {}.getType())
        start = intoTime * 1000 //入场提前时长 毫秒
        prepare =
            30 * 60 * 1000 //调入场页面的时间 30分钟
    }

    /**
     * Replaces the whole list and redraws every row, which causes every visible row to be bound
     * again and report a State again.
     */
    fun notifyList(list: List<PKMatch>) {
        this.list = list
        notifyDataSetChanged()
    }

    /**
     * The value is stored as-is and later added to the device clock, so callers pass a difference
     * in milliseconds, not an absolute time.
     */
    fun checkTime(nowTime: Long) {
        this.check = nowTime
    }

    /**
     * Positions at or beyond the list size are ignored. The cast requires the list to be an
     * ArrayList at runtime.
     */
    fun remove(position: Int) {
        if (list.size > position) {
            (list as ArrayList<PKMatch>).removeAt(position)
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_match, parent, false)
        return Holder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Binds one row in several steps. It sets the row tap, image, title and team label, then
     * computes the time windows for this match type. It then asks matchLogic for state,
     * roundNumber and sceneNumber, and branches on the state to fill the description and the badge
     * or button. The State collected along the way is reported at the end.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: Holder, position: Int) {
        var match = list[position]
        // The whole row always forwards to next(match), independent of the state branches below.
        OnClickHelper.setOnClickListener(holder.itemView) {
            callBack.next(match)
        }
        setHead(match, holder.itemView.findViewById(R.id.head))
        setTitle(match, holder.itemView.findViewById(R.id.txt_title))
        setType(match, holder.itemView.findViewById(R.id.txt_type))

        // These writes change the shared fields, and the branch for state 0 below reads them for
        // this row.
        if (match.matchType == 5) {
            start = 0
            prepare = 5 * 60 * 1000 //调入场页面的时间 5分钟
        } else {
            start = intoTime * 1000
            prepare = 30 * 60 * 1000 //调入场页面的时间 30分钟
        }

        // The corrected "now" used both for classification and for the window comparisons below.
        var curTime = System.currentTimeMillis() + check
        var state: State = State()
        // The map must contain roundNumber and sceneNumber, because the !! below throws otherwise.
        // Both are 1-based, since they are used as index - 1 into the round and scene lists.
        var key = MatchUtils.matchLogic(match, curTime)
        //第几轮
        val round: Int = key["roundNumber"]!!
        //第几轮第几场
        val scene: Int = key["sceneNumber"]!!

        // True only when commitment is true, sign is false and the commitment's roundNumber equals
        // the current round. In that case several branches show the commitment button instead of
        // their normal control.
        var isSign = match.commitment != null && match.sign != null && match.commitmentInfo != null &&
                match.commitment!! && !match.sign!! && match.commitmentInfo!!.roundNumber != null &&
                match.commitmentInfo!!.roundNumber == round
        //描述
        var description = ""
        when (key["state"]) {
            //待开始
            0 -> {
                // Throws if round or scene is 0 or exceeds the list sizes.
                var rounds: PKRound = match.matchRoundResponseList[round - 1] as PKRound
                var scenes: PKScene = rounds.matchSceneResponseList[scene - 1] as PKScene
                description = getDescription(match, rounds)
                state.isDelete = false
                state.delay = scenes.sceneStartTime!!
                var preState = 0
                // Worked example with intoTime = 300, so start is 300,000 ms and prepare is
                // 1,800,000 ms. A scene 40 minutes away gives preState 1 with delay at 30 minutes
                // before the start. A scene 10 minutes away gives preState 2 with delay at 5
                // minutes before the start. A scene 2 minutes away gives preState 3 with delay at
                // sceneStartTime. Each delay is the moment the row should move to the next window.
                if (scenes.sceneStartTime!! > curTime + prepare) {//大于校准时间那么就在准备场景中
                    state.delay = scenes.sceneStartTime!! - prepare
                    preState = 1
                } else if (scenes.sceneStartTime!! > curTime + start) {
                    state.delay = scenes.sceneStartTime!! - start
                    preState = 2
                } else {
                    preState = 3
                }
                // The commitment button takes priority over all three waiting displays.
                if (isSign) {
                    signCommitment(holder.itemView, match)
                } else {
                    when (preState) {
                        1 -> {
                            holder.itemView.findViewById<ImageView>(R.id.iv_next).setVisibility(View.GONE)
                            holder.itemView.findViewById<FontTextView>(R.id.txt_state).setVisibility(View.VISIBLE)
                            holder.itemView.findViewById<FontTextView>(R.id.txt_state)
                                .setTextColor(Color.parseColor("#ffffff"))
                            holder.itemView.findViewById<FontTextView>(R.id.txt_state)
                                ?.setBackgroundResource(R.mipmap.circle_deep)
                            holder.itemView.findViewById<FontTextView>(R.id.txt_state).setText("未开始")
                        }
                        2 -> {
                            holder.itemView.findViewById<ImageView>(R.id.iv_next).setVisibility(View.GONE)
                            holder.itemView.findViewById<FontTextView>(R.id.txt_state).setVisibility(View.VISIBLE)
                            holder.itemView.findViewById<FontTextView>(R.id.txt_state)
                                .setTextColor(Color.parseColor("#F8E71C"))
                            holder.itemView.findViewById<FontTextView>(R.id.txt_state)
                                ?.setBackgroundResource(R.mipmap.circle_deep)
                            holder.itemView.findViewById<FontTextView>(R.id.txt_state).setText("即将开始")
                        }
                        3 -> {
                            holder.itemView.findViewById<ImageView>(R.id.iv_next).setVisibility(View.VISIBLE)
                            holder.itemView.findViewById<FontTextView>(R.id.txt_state).setVisibility(View.GONE)
                            holder.itemView.findViewById<ImageView>(R.id.iv_next)
                                .setImageResource(R.mipmap.btn_cansai)
                            // Only in the last window does the button open the match, passing
                            // lateJoin = false.
                            OnClickHelper.setOnClickListener(holder.itemView.findViewById<ImageView>(R.id.iv_next)) {
                                callBack.toCptMatch(
                                    match.matchId!!,
                                    scenes.sceneEndTime!!,
                                    rounds.matchType!!,
                                    round,
                                    scene,
                                    false
                                )
                            }
                        }
                    }
                }
            }
            //进行中
            5 -> {
                var rounds: PKRound = match.matchRoundResponseList[round - 1] as PKRound
                var scenes: PKScene = rounds.matchSceneResponseList[scene - 1] as PKScene
                // A round that allows late entry shows the join button (lateJoin = true) while its
                // scene is running, unless a commitment is pending. Either way, the row is
                // re-checked at sceneEndTime.
                if(rounds.isLateJoin){//迟到入场
                    description = getDescription(match, rounds)
                    if (isSign) {
                        state.isDelete = false
                        state.delay = scenes.sceneEndTime!!
                        signCommitment(holder.itemView, match)
                    }else{
                        holder.itemView.findViewById<ImageView>(R.id.iv_next).setVisibility(View.VISIBLE)
                        holder.itemView.findViewById<FontTextView>(R.id.txt_state).setVisibility(View.GONE)
                        state.isDelete = false
                        state.delay = scenes.sceneEndTime!!
                        holder.itemView.findViewById<ImageView>(R.id.iv_next).setImageResource(R.mipmap.btn_cansai)
                        OnClickHelper.setOnClickListener(holder.itemView.findViewById<ImageView>(R.id.iv_next)) {
                            callBack.toCptMatch(
                                match.matchId!!,
                                scenes.sceneEndTime!!,
                                rounds.matchType!!,
                                round,
                                scene,
                                true
                            )
                        }
                    }
                }else{
                    // Without late entry, the row only shows the ongoing badge. The commitment
                    // button overrides it only for matchType 5.
                    description = matchOngoing(holder.itemView,match,round,scene,state)
                    if (isSign) {
                        when (match.matchType) {
                            5 -> {
                                signCommitment(holder.itemView, match)
                            }
                        }
                    }
                }
            }
            //已结束
            6 -> {
                // A finished match reports delay 0, so the check at the end skips addItem for it.
                description =  matchEnd(state,match,holder.itemView.findViewById(R.id.iv_next)
                    ,holder.itemView.findViewById<FontTextView>(R.id.txt_state))
            }
            //已晋级
            1 -> {
                // The advanced badge stays until the current scene ends, which is when the row is
                // re-evaluated.
                var rounds: PKRound = match.matchRoundResponseList[round - 1] as PKRound
                var scenes: PKScene = rounds.matchSceneResponseList[scene - 1] as PKScene
                description = getDescription(match, rounds)
                state.isDelete = false
                state.delay = scenes.sceneEndTime!!
                holder.itemView.findViewById<ImageView>(R.id.iv_next).setVisibility(View.GONE)
                holder.itemView.findViewById<FontTextView>(R.id.txt_state).setVisibility(View.VISIBLE)
                holder.itemView.findViewById<FontTextView>(R.id.txt_state)
                    .setTextColor(Color.parseColor("#54E02D"))
                holder.itemView.findViewById<FontTextView>(R.id.txt_state)
                    ?.setBackgroundResource(R.mipmap.circle_deep)
                holder.itemView.findViewById<FontTextView>(R.id.txt_state).setText("已晋级")
            }
            //未晋级
            2 -> {
                // The negative results (not advanced, not joined, withdrew) share the dimmed badge
                // and wait for the round's endTime rather than the scene's end.
                var rounds: PKRound = match.matchRoundResponseList[round - 1] as PKRound
                state.isDelete = false
                state.delay = rounds.endTime!!
                description = getDescription(match, rounds)
                negativeState(holder.itemView.findViewById(R.id.iv_next),
                    holder.itemView.findViewById<FontTextView>(R.id.txt_state))
                holder.itemView.findViewById<FontTextView>(R.id.txt_state).setText("未晋级")
            }
            //未参赛
            3 -> {
                // For matchType 5, "not joined" is still shown as ongoing until the scene ends,
                // and a pending commitment can replace it below.
                when (match.matchType) {
                    5 -> {
                        description =  matchOngoing(holder.itemView,match,round,scene,state)
                    }
                    else -> {
                        var rounds: PKRound = match.matchRoundResponseList[round - 1] as PKRound
                        state.isDelete = false
                        state.delay = rounds.endTime!!
                        description = getDescription(match, rounds)
                        negativeState(holder.itemView.findViewById(R.id.iv_next),
                            holder.itemView.findViewById<FontTextView>(R.id.txt_state))
                        holder.itemView.findViewById<FontTextView>(R.id.txt_state).setText("未参赛")
                    }
                }
                if (isSign) {
                    when (match.matchType) {
                        5 -> {
                            signCommitment(holder.itemView, match)
                        }
                    }
                }
            }
            //主动弃赛
            4 -> {
                var rounds: PKRound = match.matchRoundResponseList[round - 1] as PKRound
                state.isDelete = false
                state.delay = rounds.endTime!!
                description = getDescription(match, rounds)
                negativeState(holder.itemView.findViewById(R.id.iv_next),
                    holder.itemView.findViewById<FontTextView>(R.id.txt_state))
                holder.itemView.findViewById<FontTextView>(R.id.txt_state).setText("主动弃赛")
            }
        }
        // Any state code not handled above leaves description empty and delay 0, so the row then
        // shows empty text and is not reported.
        holder.itemView.findViewById<FontTextView>(R.id.txt_description).setText(description)
        state.position = position
        // Only rows with a future change time are handed to the callback, with position
        // identifying the row.
        if (0L != state.delay) {
            callBack.addItem(state)
        }
    }

    /**
     * Replaces the badge with the commitment button. Tapping it needs matchId,
     * commitmentInfo.roundNumber and matchType to be non-null, otherwise the !! throws on click.
     */
    private fun signCommitment(view: View,match : PKMatch){
        view.findViewById<ImageView>(R.id.iv_next).setVisibility(View.VISIBLE)
        view.findViewById<FontTextView>(R.id.txt_state).setVisibility(View.GONE)
        view.findViewById<ImageView>(R.id.iv_next)
            .setImageResource(R.mipmap.btn_chengnuo_big)
        OnClickHelper.setOnClickListener(view.findViewById<ImageView>(R.id.iv_next)) {
            callBack.signCommitment(match.matchId!!,match.commitmentInfo?.roundNumber!!,match.matchType!!)
        }
    }

    /**
     * Shared by state 5 without late entry and by state 3 for matchType 5. It shows the green
     * "进行中" badge, schedules the next check at the current scene's end, and returns the round
     * description.
     */
    private fun matchOngoing(view: View,match : PKMatch,round: Int,scene: Int,state: State):String{
        var rounds: PKRound = match.matchRoundResponseList[round - 1] as PKRound
        var scenes: PKScene = rounds.matchSceneResponseList[scene - 1] as PKScene
        var description = getDescription(match, rounds)
        view.findViewById<ImageView>(R.id.iv_next).setVisibility(View.GONE)
        view.findViewById<FontTextView>(R.id.txt_state).setVisibility(View.VISIBLE)
        view.findViewById<FontTextView>(R.id.txt_state)
            .setTextColor(Color.parseColor("#54E02D"))
        view.findViewById<FontTextView>(R.id.txt_state)
            ?.setBackgroundResource(R.mipmap.circle_deep)
        view.findViewById<FontTextView>(R.id.txt_state).setText("进行中")
        state.isDelete = false
        state.delay = scenes.sceneEndTime!!
        return description
    }

    /**
     * A non-empty imgUrl is loaded with Glide. Otherwise a bundled image is chosen by matchType 1
     * to 5, and any other type falls back to the type-1 image.
     */
    private fun setHead(match: PKMatch, head: NiceImageView) {
        if (!TextUtils.isEmpty(match.imgUrl)) {
            GlideUtils.loadImageNoCrop(match.imgUrl, head)
        } else {
            when (match.matchType) {
                1 -> {
                    head.setImageResource(R.mipmap.saishi_jiangpai_otwo)
                }
                2 -> {
                    head.setImageResource(R.mipmap.saishi_jiangpai_three)
                }
                3 -> {
                    head.setImageResource(R.mipmap.saishi_jiangpai_one)
                }
                4 -> {
                    head.setImageResource(R.mipmap.saishi_pipei_bg)
                }
                5 -> {
                    head.setImageResource(R.mipmap.saishi_huibiao_qiangda)
                }
                else -> {
                    head.setImageResource(R.mipmap.saishi_jiangpai_otwo)
                }
            }
        }
    }

    /**
     * Names longer than 12 characters are cut to their first 12 plus "...", so a 15-character name
     * shows as 12 characters plus the ellipsis. A null matchName throws.
     */
    private fun setTitle(match: PKMatch, txtTitle: TextView) {
        var title = match.matchName!!
        if (title.length > 12) {
            title = title.substring(0, 12) + "..."
        }
        txtTitle.setText(title)
    }

    /**
     * The label comes from the stored team-type list when it is non-empty. Otherwise a fixed
     * mapping is used in which only teamType 2 gets a label. An empty result hides the view.
     */
    private fun setType(match: PKMatch, txtType: TextView) {
        var type = ""
        if (!Utils.isListEmpty(teamTypes)) {
            for (t in teamTypes!!) {
                // The first entry with the same type whose name does not contain "个人" wins, so
                // individual types never get a label. A null typeName throws.
                if (match.teamType == t.type && !t.typeName!!.contains("个人")) {
                    type = t.typeName!!
                    break
                }
            }
        } else {
            when (match.teamType) {
                0, 1 -> {
                    type = ""
                }
                2 -> {
                    type = "团队"
                }
            }
        }
        if ("" == type) {
            txtType.setVisibility(View.GONE)
        } else {
            txtType.setVisibility(View.VISIBLE)
            txtType.setText(type)
        }
    }
    /**
     * Produces text like "2/3轮：<formatted start time>开始" for the second of three rounds. The round
     * number comes from indexOf, which gives 0 if rounds is not found in the list.
     */
    private fun getDescription(match: PKMatch, rounds: PKRound): String {
        return (match.matchRoundResponseList.indexOf(rounds) + 1).toString() + "/" + match.roundCount.toString() + "轮：" + TimeUtil.getTimeDetail(
            rounds.startTime!!
        ) + "开始"
    }

    /**
     * Marks the row for deletion with no pending check, applies the dimmed style and reports every
     * round as done, for example "3/3轮：已结束".
     */
    private fun matchEnd(state: State,match: PKMatch,ivNext : ImageView,txtState : TextView):String{
        var description = ""
        state.isDelete = true
        state.delay = 0
        negativeState(ivNext,txtState)
        txtState.setText("比赛结束")
        description = match.roundCount.toString() + "/" + match.roundCount.toString() + "轮：" + "已结束"
        return description
    }

    /**
     * Common look for inactive results: the action button is hidden and the badge uses dimmed text
     * on the shallow circle background.
     */
    private fun negativeState(ivNext : ImageView,txtState : TextView){
        ivNext.setVisibility(View.GONE)
        txtState.setVisibility(View.VISIBLE)
        txtState.setTextColor(Color.parseColor("#76ffffff"))
        txtState.setBackgroundResource(R.mipmap.circle_shallow)
    }

    /**
     * Holds only the root view, so every bind looks up its children with findViewById.
     */
    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Produced fresh for each bind and passed to CallBack.addItem.
     */
    class State {
        /**
         * 时间戳
         */
        var delay: Long = 0
        /**
         * Set to true only by matchEnd.
         */
        var isDelete: Boolean = false
        /**
         * The adapter position the state was produced for, set just before addItem is called.
         */
        var position: Int = 0
    }

    /**
     * The adapter always uses T = State.
     */
    interface CallBack<T> {
        /**
         * lateJoin is false when the join button is bound in the waiting state and true when it is
         * bound for late entry into a running round.
         */
        fun toCptMatch(matchId: String,sceneEndTime: Long,type : Int,roundNumber: Int,sceneNumber:Int,lateJoin: Boolean? = false)
        fun next(match: PKMatch)
        fun signCommitment(matchId: String,roundNumber : Int,type : Int)
        fun addItem(t: T)
    }
}
