/*
 * Renders each competition entry of a list as a row, and picks the status label or action button
 * for that row from the current time and the match's round and scene data. onBindViewHolder asks
 * MatchUtils.matchLogic for a state code plus 1-based round and scene numbers, then branches on
 * that code. Helper methods fill in the image, title, team label, description and the shared label
 * styles. Every bind builds a State holding the next time point at which the row changes, and
 * passes it to CallBack.addItem when that time is non-zero. Clicks go back to the owner through
 * CallBack, while the checkTime offset and the start and prepare fields are shared adapter state
 * that each bind reads or rewrites.
 */
package com.xh.abrustu.biology.competition.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.xh.abrustu.biology.competition.bean.MatchType
import com.xh.abrustu.biology.competition.utils.MatchUtils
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
 * The owner supplies the rows and a CallBack. notifyList replaces list and remove shortens it, and
 * the RecyclerView binds again from the result.
 */
class MatchItemAdapter(
    var list: List<PKMatch>,
    var callBack: CallBack<MatchItemAdapter.State>
) : RecyclerView.Adapter<MatchItemAdapter.Holder>() {
    /**
     * Read once at construction, then multiplied by 1000 into start for every match whose type is
     * not 5.
     */
    private var intoTime: Long
    /**
     * Offset added to System.currentTimeMillis() on every bind; it is zero until checkTime sets
     * it, so until then rows use the device clock unchanged.
     */
    private var check: Long = 0
    /**
     * Team type labels parsed once from the stored JSON list; setType searches them and falls back
     * to a fixed label when the list is empty.
     */
    private var teamTypes: List<MatchType>
    /**
     * Lead time before a scene start at which the row becomes joinable; each bind overwrites it
     * with 0 for match type 5 and with intoTime * 1000 otherwise.
     */
    private var start: Long = 0//开始时间
    /**
     * Lead time before a scene start at which the row switches from "未开始" to "即将开始"; each bind
     * overwrites it with 300000 ms for match type 5 and with 1800000 ms otherwise.
     */
    private var prepare = 0//准备时间

    init {
        intoTime = PaperDBManager.getIntoTimeBefore()
        teamTypes = JsonUtil.parseToList(
            PaperDBManager.getTeamTypeList(),
            object : TypeToken<List<MatchType?>?>() {}.type
        )
        // These defaults equal the non-type-5 branch in onBindViewHolder, which rewrites both
        // fields before each use.
        start = intoTime * 1000
        prepare = 1800000 //半小时
    }

    /**
     * Keeps the passed list itself rather than a copy, so later remove calls act on that same
     * list.
     */
    fun notifyList(list: List<PKMatch>) {
        this.list = list
        notifyDataSetChanged()
    }

    /**
     * The value is added to the device clock, so it shifts the idea of "now" for every later bind;
     * rows already on screen keep their state until they are bound again.
     */
    fun checkTime(nowTime: Long) {
        check = nowTime
    }

    //移除item
    fun remove(position: Int) {
        // Positions at or past the end are ignored. The cast needs the backing list to be an
        // ArrayList at runtime. The full refresh binds the visible rows again, which may pass new
        // State objects to addItem.
        if (list.size > position) {
            (list as ArrayList<PKMatch>).removeAt(position)
            notifyDataSetChanged()
        }
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Implemented by the owner: next for a row tap, addItem for each countdown, signCommitment for
     * the commitment button, and toCptMatch for the join button, where lateJoin is true only from
     * the late-join branch.
     */
    interface CallBack<State> {
        fun next(match: PKMatch)
        fun addItem(state: State)
        fun signCommitment(matchId: String, roundNumber: Int, type: Int)
        fun toCptMatch(
            matchId: String,
            sceneEndTime: Long,
            type: Int,
            roundNumber: Int,
            sceneNumber: Int,
            lateJoin: Boolean? = false
        )
    }

    //列表项的倒计时状态
    class State {
        /**
         * Absolute time point in milliseconds at which the row next changes, such as a scene start
         * minus a lead time or a round end; 0 means there is nothing to wait for, and the State is
         * then not passed to addItem.
         */
        var delay: Long = 0
        /**
         * Set to true only by matchEnd, for rows whose match has finished.
         */
        var isDelete = false
        /**
         * Adapter position at bind time; it goes stale after remove or notifyList.
         */
        var position = 0 //位置
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_match, parent, false)
        return Holder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Each branch of the state switch sets a description and, where the row waits on a time,
     * state.delay. The row tap, title, head image and team label are set first, whatever the
     * state.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val match = list[position]
        with(holder.itemView) {

            // Whole-row tap; in the joinable branches the iv_next button gets its own listener.
            OnClickHelper.setOnClickListener(this) {
                callBack.next(match)
            }

            val head: NiceImageView = findViewById(R.id.head)
            setHead(match, head)

            val txtTitle: FontTextView = findViewById(R.id.txt_title)
            setTitle(match, txtTitle)

            val txtType: FontTextView = findViewById(R.id.txt_type)
            setType(match, txtType)

            var description: String
            var rightIsCpt = false

            // start and prepare are fields, so every bind rewrites them; otherwise a type-5 row
            // would leave its values in place for the next row bound.
            when (match.matchType) {
                5 -> {//赛跑能挑战   ---需要去挑战赛倒计时的,提前量为0分钟
                    start = 0
                    prepare = 300000
                }//赛跑能挑战  //正式赛时间类型,提前量5分钟
                else -> {
                    start = intoTime * 1000
                    prepare = 1800000
                }
            }
            // Example: with check at 2000 and the device clock at 10000000, every comparison below
            // uses 10002000.
            val nowTime = System.currentTimeMillis() + check
            val state = State()
            // The map must hold roundNumber and sceneNumber, since the !! below throws otherwise.
            // Both are 1-based and are reduced by one when indexing the round and scene lists.
            val matchLogic: Map<String, Int> = MatchUtils.matchLogic(match, nowTime)
            //判断用户当前应该进行到哪一轮哪一场

            val thisState = matchLogic["state"]
            val thisRound = matchLogic["roundNumber"]!!
            val thisScene = matchLogic["sceneNumber"]!!
            // The commitment button replaces the normal action only when commitment is true, sign
            // is false and the commitment's round equals the current round; a null in any of the
            // three fields leaves rightIsCpt false.
            if (match.commitment != null && match.sign != null && match.commitmentInfo != null) {
                if (match.commitment!! && !match.sign!!) {
                    if (match.commitmentInfo?.roundNumber == thisRound) {
                        rightIsCpt = true//承诺赛
                    }
                }
            }

            // State codes: 0 before a scene, 1 "已晋级", 2 "未晋级", 3 "未参赛" (shown as in progress for
            // type 5), 4 "主动弃赛", 5 in progress, 6 finished. Any other code sets an empty
            // description and leaves the row's views as the last bind left them.
            when (thisState) {
                0 -> {
                    val round = match.matchRoundResponseList[thisRound - 1] as PKRound
                    val scene = round.matchSceneResponseList[thisScene - 1] as PKScene
                    description = getDescription(match, round)
                    state.isDelete = false
                    state.delay = scene.sceneStartTime!! //开始时间

                    // Example with prepare 1800000, start 600000 and now 1000000: a scene starting
                    // at 3000000 exceeds 2800000, giving tag 1 and delay 1200000. A scene at
                    // 2000000 gives tag 2 and delay 1400000. A scene at 1500000 gives tag 3, where
                    // delay stays at the scene start set above.
                    var tag = 0 //1:未开始, 2:即将开始, 3:可参赛
                    if (scene.sceneStartTime!! > prepare + nowTime) {
                        tag = 1// 未开始
                        state.delay = scene.sceneStartTime!! - prepare// 准备时间点
                    } else if (scene.sceneStartTime!! > start + nowTime) {
                        tag = 2// 即将开始
                        state.delay = scene.sceneStartTime!! - start// 可参赛时间点
                    } else {
                        tag = 3// 按钮可点, 可参赛
                    }

                    // A pending commitment takes priority over the tag, so a row that is not yet
                    // joinable still shows the commitment button instead of "未开始" or "即将开始".
                    if (rightIsCpt) {//承诺赛
                        signCommitment(this, match)
                    } else if (tag == 3) {
                        findViewById<ImageView>(R.id.iv_next).visibility = VISIBLE
                        findViewById<FontTextView>(R.id.txt_state).visibility = GONE
                        findViewById<ImageView>(R.id.iv_next)
                            .setImageResource(R.mipmap.btn_cansai)

                        // Passes the scene end time and the 1-based round and scene numbers; the
                        // type sent is the round's own matchType, not the match's.
                        OnClickHelper.setOnClickListener(findViewById<ImageView>(R.id.iv_next)) {
                            callBack.toCptMatch(
                                match.matchId,
                                scene.sceneEndTime!!,
                                round.matchType!!,
                                thisRound,
                                thisScene,
                                false
                            )
                        }
                    } else if (tag == 1) {
                        findViewById<ImageView>(R.id.iv_next).visibility = GONE
                        findViewById<FontTextView>(R.id.txt_state).visibility = VISIBLE
                        findViewById<FontTextView>(R.id.txt_state)
                            .setTextColor(Color.parseColor("#ffffff"))
                        findViewById<FontTextView>(R.id.txt_state)
                            .setBackgroundResource(R.mipmap.circle_deep)
                        findViewById<FontTextView>(R.id.txt_state).text = "未开始"
                    } else {
                        findViewById<ImageView>(R.id.iv_next).visibility = GONE
                        findViewById<FontTextView>(R.id.txt_state).visibility = VISIBLE
                        findViewById<FontTextView>(R.id.txt_state)
                            .setTextColor(Color.parseColor("#F8E71C"))
                        findViewById<FontTextView>(R.id.txt_state)
                            .setBackgroundResource(R.mipmap.circle_deep)
                        findViewById<FontTextView>(R.id.txt_state).text = "即将开始"
                    }
                }
                // Setting delay to the scene end lets the owner act once the scene closes.
                1 -> {
                    val round = match.matchRoundResponseList[thisRound - 1] as PKRound
                    val scene = round.matchSceneResponseList[thisScene - 1] as PKScene
                    description = getDescription(match, round).toString()
                    state.isDelete = false
                    state.delay = scene.sceneEndTime!! //延时时间
                    findViewById<ImageView>(R.id.iv_next).visibility = GONE
                    findViewById<FontTextView>(R.id.txt_state).visibility = VISIBLE
                    findViewById<FontTextView>(R.id.txt_state)
                        .setTextColor(Color.parseColor("#54E02D"))
                    findViewById<FontTextView>(R.id.txt_state)
                        .setBackgroundResource(R.mipmap.circle_deep)
                    findViewById<FontTextView>(R.id.txt_state).text = "已晋级"
                }
                // Codes 2 and 4, and code 3 for types other than 5, share the faded style from
                // negativeState and wait until the round ends.
                2 -> {
                    val round = match.matchRoundResponseList[thisRound - 1] as PKRound
                    state.isDelete = false
                    state.delay = round.endTime!! //延时时间
                    description = getDescription(match, round)
                    val ivNext: ImageView = findViewById(R.id.iv_next)
                    val txtState: FontTextView = findViewById(R.id.txt_state)
                    negativeState(ivNext, txtState)
                    findViewById<FontTextView>(R.id.txt_state).text = "未晋级"
                }
                // For type 5, code 3 is shown as in progress and may still show the commitment
                // button on top of it.
                3 -> {
                    if (match.matchType == 5) {
                        description = matchOngoing(this, match, thisRound, thisScene, state)
                        if (rightIsCpt) {//承诺赛
                            signCommitment(this, match)
                        }
                    } else {
                        val round = match.matchRoundResponseList[thisRound - 1] as PKRound
                        state.isDelete = false
                        state.delay = round.endTime!! //延时时间
                        description = getDescription(match, round)
                        val ivNext: ImageView = findViewById(R.id.iv_next)
                        val txtState: FontTextView = findViewById(R.id.txt_state)
                        negativeState(ivNext, txtState)
                        findViewById<FontTextView>(R.id.txt_state).text = "未参赛"
                    }
                }
                4 -> {
                    val round = match.matchRoundResponseList[thisRound - 1] as PKRound
                    state.isDelete = false
                    state.delay = round.endTime!! //延时时间
                    description = getDescription(match, round)
                    val ivNext: ImageView = findViewById(R.id.iv_next)
                    val txtState: FontTextView = findViewById(R.id.txt_state)
                    negativeState(ivNext, txtState)
                    findViewById<FontTextView>(R.id.txt_state).text = "主动弃赛"
                }
                5 -> {//进行中
                    val round = match.matchRoundResponseList[thisRound - 1] as PKRound
                    val scene = round.matchSceneResponseList[thisScene - 1] as PKScene
                    // With late join, the join button stays open until the scene ends and passes
                    // lateJoin true. Without late join, the row shows only "进行中", and the
                    // commitment button appears only for type 5.
                    description =
                        if (round.isLateJoin) { //可迟到参赛
                            val content = getDescription(match, round)
                            if (rightIsCpt) {//承诺赛
                                state.isDelete = false
                                state.delay = scene.sceneEndTime!! //延时时间
                                signCommitment(this, match)
                            } else {
                                findViewById<ImageView>(R.id.iv_next).visibility = VISIBLE
                                findViewById<FontTextView>(R.id.txt_state).visibility = GONE
                                state.isDelete = false
                                state.delay = scene.sceneEndTime!! //延时时间

                                findViewById<ImageView>(R.id.iv_next)
                                    .setImageResource(R.mipmap.btn_cansai)
                                OnClickHelper.setOnClickListener(findViewById<ImageView>(R.id.iv_next)) {
                                    callBack.toCptMatch(
                                        match.matchId,
                                        scene.sceneEndTime!!,
                                        round.matchType!!,
                                        thisRound,
                                        thisScene,
                                        true
                                    )
                                }
                            }
                            content
                        } else { //进行中
                            val content = matchOngoing(this, match, thisRound, thisScene, state)
                            if (rightIsCpt) {//承诺赛
                                if (match.matchType == 5) {
                                    signCommitment(this, match)
                                }
                            }
                            content
                        }
                }
                // matchEnd sets delay to 0, so a finished row is never passed to addItem.
                6 -> { //已结束
                    val ivNext: ImageView = findViewById(R.id.iv_next)
                    val txtState: FontTextView = findViewById(R.id.txt_state)
                    description = matchEnd(state, match, ivNext, txtState)
                }
                else -> {
                    description = ""
                }
            }

            findViewById<FontTextView>(R.id.txt_description).text = description
            state.position = position

            // Each bind builds a new State, so binding the same row again calls addItem again with
            // a new object.
            if (0L != state.delay) {
                callBack.addItem(state)
            }
        }
    }

    /**
     * Reads the round from commitmentInfo at click time, so commitmentInfo must still be non-null
     * then; all changes are made through the itemView argument.
     */
    private fun View.signCommitment(
        itemView: View,
        match: PKMatch
    ) {
        itemView.findViewById<ImageView>(R.id.iv_next).visibility = VISIBLE
        itemView.findViewById<FontTextView>(R.id.txt_state).visibility = GONE
        itemView.findViewById<ImageView>(R.id.iv_next)
            .setImageResource(R.mipmap.btn_chengnuo_big)
        OnClickHelper.setOnClickListener(itemView.findViewById<ImageView>(R.id.iv_next)) {
            callBack.signCommitment(
                match.matchId,
                (match.commitmentInfo?.roundNumber!!),
                match.matchType
            )
        }
    }

    /**
     * Shared by code 5 without late join and by code 3 of type 5; it waits until the scene end and
     * returns the standard round description.
     */
    private fun matchOngoing(
        itemView: View,
        match: PKMatch,
        thisRound: Int,
        thisScene: Int,
        state: State
    ): String {
        val description: String
        val round = match.matchRoundResponseList[thisRound - 1] as PKRound
        val scene = round.matchSceneResponseList[thisScene - 1] as PKScene
        description = getDescription(match, round)

        itemView.findViewById<ImageView>(R.id.iv_next).visibility = GONE
        itemView.findViewById<FontTextView>(R.id.txt_state).visibility = VISIBLE
        itemView.findViewById<FontTextView>(R.id.txt_state)
            .setTextColor(Color.parseColor("#54E02D"))
        itemView.findViewById<FontTextView>(R.id.txt_state)
            .setBackgroundResource(R.mipmap.circle_deep)
        itemView.findViewById<FontTextView>(R.id.txt_state).text = "进行中"

        state.isDelete = false
        state.delay = scene.sceneEndTime!! //延时时间
        return description
    }

    /**
     * A non-empty imgUrl always wins. Otherwise the match type picks a bundled image, and unknown
     * types get type 1's image.
     */
    private fun setHead(match: PKMatch, head: NiceImageView) {
        if (!TextUtils.isEmpty(match.imgUrl)) {
            GlideUtils.loadImageNoCrop(match.imgUrl, head)
        } else {
            when (match.matchType) {
                1 -> head.setImageResource(R.mipmap.saishi_jiangpai_one)
                2 -> head.setImageResource(R.mipmap.saishi_jiangpai_otwo)
                3 -> head.setImageResource(R.mipmap.saishi_huibiao_qiangda)
                4 -> head.setImageResource(R.mipmap.saishi_jiangpai_three)
                5 -> {//赛跑能挑战
                    head.setImageResource(R.mipmap.saishi_huibiao_jtaotai)
                }
                else -> head.setImageResource(R.mipmap.saishi_jiangpai_one)
            }
        }
    }

    /**
     * Example: a 15-character name shows its first 12 characters followed by "..."; a null name
     * throws.
     */
    private fun setTitle(match: PKMatch, txtTitle: TextView) {
        var matchName = match.matchName!!
        if (matchName.length > 12) {
            matchName = matchName.substring(0, 12) + "..."
        }
        txtTitle.text = matchName
    }

    /**
     * An entry whose typeName contains "个人" is skipped and the search continues, so a personal
     * type gives no label unless a later entry with the same type has another name. An empty
     * result hides the view.
     */
    private fun setType(match: PKMatch, txtType: TextView) {
        var typeName = ""
        if (!Utils.isListEmpty(teamTypes)) {
            for (type in teamTypes) {
                // A null teamType never matches, so the label stays hidden.
                if (match.teamType != null && match.teamType == type.type) {
                    if (type.typeName.contains("个人")) {
                        continue
                    }
                    typeName = type.typeName
                    break
                }
            }
        } else {
            // Fallback when the stored list is empty: only teamType 2 gets a label.
            if (match.teamType == 2) {
                typeName = "团队"
            }
        }
        if ("" == typeName) {
            txtType.visibility = GONE
        } else {
            txtType.visibility = VISIBLE
            txtType.text = typeName
        }
    }

    /**
     * Example: a roundCount of 3 gives "3/3轮：已结束".
     */
    private fun matchEnd(
        state: State,
        match: PKMatch,
        ivNext: ImageView,
        txtState: FontTextView
    ): String {
        val description: String
        state.isDelete = true
        state.delay = 0
        negativeState(ivNext, txtState)
        txtState.text = "比赛结束"
        description = "${match.roundCount}/${match.roundCount}轮：已结束"
        return description
    }

    /**
     * Hides the action button and shows the label in a faded style; callers set the text
     * afterwards.
     */
    private fun negativeState(ivNext: ImageView, txtState: FontTextView) {
        ivNext.visibility = GONE
        txtState.visibility = VISIBLE
        txtState.setTextColor(Color.parseColor("#76ffffff"))
        txtState.setBackgroundResource(R.mipmap.circle_shallow)
    }

    /**
     * The round number comes from the round's position in the match's list, found by indexOf.
     * Example: the second of three rounds gives "2/3轮：", then the formatted start time, then "开始".
     */
    private fun getDescription(match: PKMatch, round: PKRound): String {
        return "${(match.matchRoundResponseList.indexOf(round) + 1)}/${match.roundCount}轮：${TimeUtil.getTimeDetail(
            round.startTime!!
        )}开始"
    }
}
