/*
 * Binds a list of PKMatch records to item_match rows and decides, for each row, which status badge
 * or action button to show and when that row next needs refreshing. onBindViewHolder reads the
 * current time plus the offset from checkTime and asks MatchUtils.matchLogic for the current
 * round, scene and state code. It then picks a branch that styles the row and fills a fresh State
 * with a refresh timestamp. Any State with a non-zero delay is handed to CallBack.addItem. Row
 * clicks, the join button and the commitment button are all routed back through CallBack.
 */
package com.xh.abrustu.math.competition.adapter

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
import com.xh.abrustu.math.competition.bean.MatchType
import com.xh.abrustu.math.competition.utils.MatchUtils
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

class MatchItemAdapter(
    var list: List<PKMatch>,
        var callBack: CallBack<State>
) : RecyclerView.Adapter<MatchItemAdapter.Holder>() {
    /**
     * Read once when the adapter is built and multiplied by 1000 in start, so it is treated as
     * seconds before being compared with millisecond times.
     */
    private var intoTime = PaperDBManager.getIntoTimeBefore()
    /**
     * Parsed once at construction, so team-type names saved later are not seen by setType until a
     * new adapter is created.
     */
    private var teamTypes = JsonUtil.parseToList<MatchType>(PaperDBManager.getTeamTypeList(), object : TypeToken<List<MatchType>>() {}.type)
    /**
     * Millisecond offset added to System.currentTimeMillis() in every bind; it stays 0 until
     * checkTime is called.
     */
    private var check = 0L
    /**
     * Overwritten on every bind according to the match type, so this initial value only matters
     * before the first row is bound.
     */
    private var start = (intoTime * 1000).toLong()
    /**
     * 30 * 60 * 1000 = 1,800,000 ms, which is 30 minutes; type 5 matches replace it with 5 minutes
     * during bind.
     */
    private var prepare = 30 * 60 * 1000

    /**
     * 根据最后刷新页面时间和手机时间 比对 得到时间差
     * @param nowTime 时间差
     */
    fun checkTime(nowTime: Long) {
        // Only rows bound after this call use the new offset; nothing is rebound here.
        check = nowTime
    }

    /**
     * Marks the row as finished. It sets delay to 0, so onBindViewHolder never passes this State
     * to addItem. The text uses roundCount on both sides, so a 4-round match shows "4/4轮：已结束".
     */
    private fun matchEnd(state: State, match: PKMatch, ivNext: ImageView, txtState: TextView): String {
        // 比赛结束
        state.isDelete = true
        state.delay = 0
        negativeState(ivNext, txtState)
        txtState.setText("比赛结束")
        val split = "${match.roundCount}/${match.roundCount}轮：已结束"
        return split
    }

    /**
     * Replaces the reference instead of copying, so later edits to the caller's list show up here,
     * and remove() works on that same object.
     */
    fun notifyList(list: List<PKMatch>){
        this.list=list
        this.notifyDataSetChanged()
    }

    /**
     * Positions at or beyond the current size are ignored; otherwise the item is removed in place
     * and every row is rebound.
     */
    fun remove(position: Int)
    {
        if(this.list.size>position)
        {
            (this.list as ArrayList<PKMatch>).removeAt(position)
            this.notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_match, parent, false)
        return Holder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Each branch of the state switch below sets the visibility of both iv_next and txt_state,
     * because recycled rows keep whatever the previous binding left there.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val match = list[position]
        val itemView = holder.itemView
        // The whole row opens the match; the iv_next button gets its own listener in the branches
        // below.
        OnClickHelper.setOnClickListener(itemView) {
            callBack.next(match)
        }
        val head = itemView.findViewById<NiceImageView>(R.id.head)
        setHead(match, head)
        val txtTitle = itemView.findViewById<FontTextView>(R.id.txt_title)
        setTitle(match, txtTitle)
        val txtType = itemView.findViewById<FontTextView>(R.id.txt_type)
        setType(match, txtType)
        val tournamentType = match.matchType
        // Type 5 uses no early-entry window and a 5-minute "about to start" window; all other
        // types use intoTime and 30 minutes. These are adapter fields, so every bind must reset
        // them.
        if (tournamentType != 5) {
            start = (intoTime * 1000).toLong()
            prepare = 30 * 60 * 1000
        } else {
            start = 0L
            prepare = 5 * 60 * 1000
        }
        // Adding the check offset lets the device clock be corrected against the time passed to
        // checkTime.
        val now = System.currentTimeMillis() + check
        val state = State()

        var isCommitment = 0

        val map = MatchUtils.matchLogic(match,now)

        // Both keys are required; the !! throws if matchLogic leaves either one out.
        val currentRound = map["roundNumber"]!!
        val currentScene = map["sceneNumber"]!!
        var description:String = ""

        // A commitment button is needed only when a commitment exists, it is not yet signed, and
        // it belongs to the round that is current right now.
        if(match.commitment != null && match.sign != null && match.commitmentInfo != null){
            if(match.commitment ==true &&  !match.sign ){
                val round = match.commitmentInfo.roundNumber
                if(round == currentRound){
                    isCommitment = 1
                }
            }
        }

        when(map["state"]){
            0 -> {
                //未开始比赛
                val round = match.matchRoundResponseList[currentRound - 1]
                val scene = round.matchSceneResponseList[currentScene - 1]
                description = getDescription(match, round)
                state.isDelete = false
                state.delay = scene.sceneStartTime
                var innerState = 0
                // Example with prepare at 30 min and start at 60 s: a scene 45 min away gives
                // state 1 and a delay 30 min before it starts. A scene 10 min away gives state 2
                // and a delay 60 s before it starts. A scene 30 s away gives state 3, and delay
                // stays at the scene start time.
                if (scene.sceneStartTime > now + prepare) {
                    state.delay = (scene.sceneStartTime - prepare)
                    innerState = 1
                } else if (scene.sceneStartTime > now + start) {
                    state.delay = (scene.sceneStartTime - start)
                    innerState = 2
                } else {
                    innerState = 3
                }

                // A pending commitment replaces the badge or join button, but the delay worked out
                // above is still kept.
                if(isCommitment == 1){
                    signCommitment(itemView,match)
                }else{

                    when (innerState) {
                        1 -> {
                            itemView.findViewById<ImageView>(R.id.iv_next).setVisibility(View.GONE)
                            itemView.findViewById<FontTextView>(R.id.txt_state).setVisibility(View.VISIBLE)
                            itemView.findViewById<FontTextView>(R.id.txt_state).setTextColor(Color.parseColor("#ffffff"))
                            itemView.findViewById<FontTextView>(R.id.txt_state).setBackgroundResource(R.mipmap.circle_deep)
                            itemView.findViewById<FontTextView>(R.id.txt_state).setText("未开始")
                        }
                        2 -> {
                            itemView.findViewById<ImageView>(R.id.iv_next).setVisibility(View.GONE)
                            itemView.findViewById<FontTextView>(R.id.txt_state).setVisibility(View.VISIBLE)
                            itemView.findViewById<FontTextView>(R.id.txt_state).setTextColor(Color.parseColor("#F8E71C"))
                            itemView.findViewById<FontTextView>(R.id.txt_state).setBackgroundResource(R.mipmap.circle_deep)
                            itemView.findViewById<FontTextView>(R.id.txt_state).setText("即将开始")
                        }
                        3 ->{
                            itemView.findViewById<ImageView>(R.id.iv_next).setVisibility(View.VISIBLE)
                            itemView.findViewById<FontTextView>(R.id.txt_state).setVisibility(View.GONE)
                            itemView.findViewById<ImageView>(R.id.iv_next).setImageResource(R.mipmap.btn_cansai)
                            OnClickHelper.setOnClickListener(itemView.findViewById<ImageView>(R.id.iv_next)) {
                                // false marks this as a normal entry, as opposed to the late join
                                // in state 5.
                                callBack.toCptMatch(match.matchId, scene.sceneEndTime, round.matchType, currentRound, currentScene,false)
                            }
                        }
                        else -> {}
                    }

                }
            }
            1 -> {
                // 晋级
                val round = match.matchRoundResponseList[currentRound - 1]
                val scene = round.matchSceneResponseList[currentScene - 1]
                description = getDescription(match, round)
                state.isDelete = false
                // The refresh time is the end of the current scene, not of the round.
                state.delay = scene.sceneEndTime
                itemView.findViewById<ImageView>(R.id.iv_next).setVisibility(View.GONE)
                itemView.findViewById<FontTextView>(R.id.txt_state).setVisibility(View.VISIBLE)
                itemView.findViewById<FontTextView>(R.id.txt_state).setTextColor(Color.parseColor("#54E02D"))
                itemView.findViewById<FontTextView>(R.id.txt_state).setBackgroundResource(R.mipmap.circle_deep)
                itemView.findViewById<FontTextView>(R.id.txt_state).setText("已晋级")

            }
            2 -> {
                //淘汰
                val round = match.matchRoundResponseList[currentRound - 1]
                state.isDelete = false
                // Eliminated rows are refreshed when the whole round ends.
                state.delay = round.endTime
                description = getDescription(match, round)
                val ivNext = itemView.findViewById<ImageView>(R.id.iv_next)
                val txtState = itemView.findViewById<FontTextView>(R.id.txt_state)
                negativeState(ivNext, txtState)
                txtState.setText("未晋级")

            }
            3 -> {
                //弃权
                if(tournamentType != 5){
                    val round = match.matchRoundResponseList[currentRound - 1]
                    state.isDelete = false
                    state.delay = round.endTime
                    description = getDescription(match, round)
                    val ivNext = itemView.findViewById<ImageView>(R.id.iv_next)
                    val txtState = itemView.findViewById<FontTextView>(R.id.txt_state)
                    negativeState(ivNext, txtState)
                    txtState.setText("未参赛")
                }else {
                    description = matchOngoing(itemView,match, currentRound, currentScene,state)
                    if(isCommitment == 1){ signCommitment(itemView,match) }
                }

            }
            4 ->{
                //主动弃赛
                val round = match.matchRoundResponseList[currentRound - 1]
                state.isDelete = false
                state.delay = round.endTime
                description = getDescription(match, round)
                val ivNext = itemView.findViewById<ImageView>(R.id.iv_next)
                val txtState = itemView.findViewById<FontTextView>(R.id.txt_state)
                negativeState(ivNext, txtState)
                txtState.setText("主动弃赛")
            }
            5 -> {
                //比赛中 弃赛允许补赛
                val round = match.matchRoundResponseList[currentRound - 1]
                val scene = round.matchSceneResponseList[currentScene - 1]
                // Late join shows the join button until the scene ends, unless a commitment takes
                // over. Without late join the row falls back to the in-progress badge.
                if(round.isLateJoin){
                    description = getDescription(match, round)
                    // When a commitment is pending, it takes precedence over the late-join button.
                    // The row is still refreshed when the scene ends.
                    if(isCommitment == 1){
                        state.isDelete = false
                        state.delay = scene.sceneEndTime
                        signCommitment(itemView,match)
                    }else{
                    itemView.findViewById<ImageView>(R.id.iv_next).setVisibility(View.VISIBLE)
                    itemView.findViewById<FontTextView>(R.id.txt_state).setVisibility(View.GONE)
                    state.isDelete = false
                    state.delay = scene.sceneEndTime
                    itemView.findViewById<ImageView>(R.id.iv_next).setImageResource(R.mipmap.btn_cansai)
                    OnClickHelper.setOnClickListener(itemView.findViewById<ImageView>(R.id.iv_next)) {
                        // true tells the callback that this entry is a late join.
                        callBack.toCptMatch(match.matchId, scene.sceneEndTime, round.matchType, currentRound, currentScene, true)
                    }
                    }
                }else {
                    description = matchOngoing(itemView,match, currentRound, currentScene,state)
                    // The tournamentType check keeps the commitment button to type 5 matches in
                    // this fallback, while the late-join branch above offers it for any type.
                    if(isCommitment == 1 && tournamentType == 5){
                        signCommitment(itemView,match)
                    }
                }
            }
            6 -> {
                val ivNext = itemView.findViewById<ImageView>(R.id.iv_next)
                val txtState = itemView.findViewById<FontTextView>(R.id.txt_state)
                description = matchEnd(state, match, ivNext, txtState)
            }
        }
        // If the state code matches none of the branches, description stays empty and the text is
        // cleared.
        itemView.findViewById<FontTextView>(R.id.txt_description).setText(description)
        // Lets whoever receives the State know which row to refresh.
        state.position = position
        // A delay of 0 means there is no next moment to refresh at; this happens for ended matches
        // and for unmatched state codes.
        if (0L!=state.delay)
        {
            callBack.addItem(state)
        }

    }

    /**
     * 承诺
     */
    private fun signCommitment(itemView:View,match: PKMatch){
        // Shows the large commitment image in place of the status text.
        itemView.findViewById<ImageView>(R.id.iv_next).setVisibility(View.VISIBLE)
        itemView.findViewById<FontTextView>(R.id.txt_state).setVisibility(View.GONE)
        itemView.findViewById<ImageView>(R.id.iv_next).setImageResource(R.mipmap.btn_chengnuo_big)
        OnClickHelper.setOnClickListener(itemView.findViewById<ImageView>(R.id.iv_next)) {
            // Uses the round from commitmentInfo, not the current round; the !! throws if
            // commitmentInfo is missing when clicked.
            callBack.signCommitment(match.matchId,match.commitmentInfo?.roundNumber!!,match.matchType)
        }
    }

    /**
     * 进行中
     */
    private fun matchOngoing(itemView:View,match: PKMatch, currentRound: Int, currentScene: Int,state: State ):String{
        // Sets the in-progress badge and a refresh at the scene's end, and returns the round
        // description so callers can assign it.
        val round = match.matchRoundResponseList[currentRound - 1]
        val scene = round.matchSceneResponseList[currentScene - 1]
        val description = getDescription(match, round)
        itemView.findViewById<ImageView>(R.id.iv_next).setVisibility(View.GONE)
        itemView.findViewById<FontTextView>(R.id.txt_state).setVisibility(View.VISIBLE)
        itemView.findViewById<FontTextView>(R.id.txt_state).setTextColor(Color.parseColor("#54E02D"))
        itemView.findViewById<FontTextView>(R.id.txt_state).setBackgroundResource(R.mipmap.circle_deep)
        itemView.findViewById<FontTextView>(R.id.txt_state).setText("进行中")
        state.isDelete = false
        state.delay = scene.sceneEndTime
        return description
    }

    private fun setHead(match: PKMatch, head: NiceImageView) {
        // A non-empty image URL wins; otherwise a built-in badge is picked by match type, and
        // unknown types fall back to the type 1 image.
        if (!TextUtils.isEmpty(match.imgUrl))
        GlideUtils.loadImageNoCrop(match.imgUrl, head)
        else
        {
            when(match.matchType){
                1 -> {
                    head.setImageResource(R.mipmap.saishi_huibiao_jifen)
                }

                2 -> {
                    head.setImageResource(R.mipmap.saishi_huibiao_jtaotai)
                }
                3 -> {
                    head.setImageResource(R.mipmap.saishi_huibiao_jhunhe)
                }
                5 -> {
                    head.setImageResource(R.mipmap.saishi_huibiao_haixuan)
                }
                4 -> {
                    head.setImageResource(R.mipmap.saishi_huibiao_qiangda)
                }
                else -> {
                    head.setImageResource(R.mipmap.saishi_huibiao_jifen)
                }
            }
        }

    }

    private fun setTitle(match: PKMatch, txtTitle: TextView) {
        var title = match.matchName
        // Names longer than 12 characters are cut to their first 12 followed by "...", so a
        // 15-character name shows 12 characters plus the dots.
        if (title.length > 12) {
            val substring = title.substring(0, 12)
            title = "$substring..."
        }
        txtTitle.setText(title)
    }

    private fun setType(match: PKMatch, txtType: TextView) {
        var type = ""
        // The first saved type whose code matches teamType and whose name does not contain "个人" is
        // used. With no saved types, only teamType 2 gets a fixed "团队" label.
        if (!Utils.isListEmpty(teamTypes)) {
            for (item in teamTypes) {
                if (match.teamType != null && match.teamType == item.type && !item.typeName.contains("个人")) {
                    type = item.typeName
                    break
                }
            }
        } else {
            if (match.teamType == 2) type = "团队"
        }
        // An empty label hides the view so individual matches show no type tag.
        if (type == "") txtType.setVisibility(View.GONE)
        else {
            txtType.setVisibility(View.VISIBLE)
            txtType.setText(type)
        }
    }

    private fun negativeState(ivNext: ImageView, txtState: TextView) {
        ivNext.setVisibility(View.GONE)
        txtState.setVisibility(View.VISIBLE)
        // Semi-transparent white text on the shallow circle marks the dimmed states: eliminated,
        // absent, withdrew and ended.
        txtState.setTextColor(Color.parseColor("#76ffffff"))
        txtState.setBackgroundResource(R.mipmap.circle_shallow)
    }

    private fun getDescription(match: PKMatch, round: PKRound): String {
        // The round number comes from the round's position in the list, 1-based. For the third
        // round of five this gives "3/5轮：" followed by the formatted start time and "开始". indexOf
        // matches by equals, so the first equal round wins.
        return "${match.matchRoundResponseList.indexOf(round) + 1}/${match.roundCount}轮：" + TimeUtil.getTimeDetail(round.startTime) + "开始"
    }

    /**
     * The type parameter named State hides the nested State class inside this interface; the
     * adapter passes its own State.
     */
    interface CallBack<State> {
        fun next(match: PKMatch)
        fun addItem(t: State?)
        /**
         * lateJoin defaults to false, so callers may leave it out for normal entry.
         */
        fun toCptMatch(matchId:String,sceneEndTime:Long,type:Int,roundNumber:Int,sceneNumber:Int,lateJoin:Boolean?=false)
        fun signCommitment(matchId:String,roundNumber:Int,type:Int)
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class State {
        /**
         * An absolute millisecond time at which the row should be refreshed, or 0 when there is
         * none.
         */
        var delay: Long = 0
        /**
         * Set to true only by matchEnd, which marks a finished match.
         */
        var isDelete = false
        var position = 0
    }
}
