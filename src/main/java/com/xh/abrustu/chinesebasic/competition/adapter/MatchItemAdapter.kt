/*
 * Binds a list of PKMatch entries to RecyclerView rows, each showing a logo, a shortened title, a
 * team-type label, a round description and either a status badge or an action button. For every
 * row, onBindViewHolder asks MatchUtils.matchLogic for a state code and 1-based round and scene
 * numbers at the current time plus the check offset, then picks the badge text, colours and click
 * handler for that code. Each bind fills a fresh State with the row position and an absolute
 * millisecond time in delay, and hands it to CallBack.addItem whenever delay is nonzero. Taps go
 * to the callback: next for the whole row, toCptMatch to join a scene, signCommitment to sign.
 * intoTime and teamTypes are loaded once in init, while start and prepare are shared fields that
 * are reset on every bind for the match being bound.
 */
package com.xh.abrustu.chinesebasic.competition.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.xh.abrustu.chinesebasic.R.id
import com.xh.abrustu.chinesebasic.competition.bean.MatchType
import com.xh.abrustu.chinesebasic.competition.utils.MatchUtils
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

class MatchItemAdapter(
        private var list: List<PKMatch>, //比赛列表数据
        var callBack: CallBack<State>) : RecyclerView.Adapter<MatchItemAdapter.Holder>() {
    /**
     * Read once in init and multiplied by 1000 into start, so it is taken as seconds while start
     * is in milliseconds.
     */
    private var intoTime: Long = 0
    /**
     * Inner window in ms: a scene starting within start of now shows the join button. It is reset
     * on each bind to 0 for match type 5, otherwise to intoTime * 1000.
     */
    private var start: Long = 0
    /**
     * Outer window in ms: a scene starting more than prepare after now shows the grey not-started
     * badge. It is 1800000 by default and 300000 for match type 5.
     */
    private var prepare: Int = 0
    /**
     * Parsed from stored JSON; when null or empty, setType falls back to its fixed team-type
     * mapping.
     */
    private var teamTypes: List<MatchType>? = null
    /**
     * Offset added to System.currentTimeMillis() in every bind; it stays 0 until checkTime is
     * called.
     */
    private var check: Long = 0
    fun getList(): List<PKMatch> {
        return list
    }

    init {
        intoTime = PaperDBManager.getIntoTimeBefore()
        // The anonymous TypeToken subclass keeps the generic List<MatchType> type so JsonUtil can
        // build typed elements.
        teamTypes = JsonUtil.parseToList(PaperDBManager.getTeamTypeList(), object : TypeToken<List<MatchType>>() {}.getType())
        start = intoTime * 1000
        prepare = 1800000
    }

    /**
     * Swaps the data without notifying the adapter, so the caller must trigger a refresh itself.
     */
    fun setList(list: List<PKMatch>) {
        this.list = list
    }

    fun notifyList(list: List<PKMatch>) {
        this.list = list
        notifyDataSetChanged()
    }

    /**
     * Stored as an offset rather than an absolute time; only rows bound after this call see it,
     * since nothing is redrawn here.
     */
    fun checkTime(nowTime: Long) {
        check = nowTime
    }

    /**
     * @param position position
     */
    fun remove(position: Int) {
        // Positions at or past the end are ignored; otherwise the item is removed from the held
        // list itself and every row is redrawn.
        if (list.size > position) {
            (list as ArrayList<PKMatch>).removeAt(position)
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view: View = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_match, parent,
                false)
        return Holder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * @param holder   ViewHolder
     * @param position position
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val match: PKMatch = list.get(position)
        val itemView: View = holder.itemView
        // The listener is attached again on each bind because recycled views keep the handlers
        // from their previous match.
        OnClickHelper.setOnClickListener(itemView, object : View.OnClickListener {
            override fun onClick(v: View?) {
                callBack.next(match)
            }
        })
        //赛事的logo
        val head: NiceImageView = itemView.findViewById(id.head)
        setHead(match, head)
        //标题
        val txtTitle: FontTextView = itemView.findViewById(id.txt_title)
        setTitle(match, txtTitle)
        //赛事类型
        val txtType: FontTextView = itemView.findViewById(id.txt_type)
        setType(match, txtType)
        //比赛说明(文字)
        var description: String = ""
        //赛事状态
        val state: State = State()
        // Match type 5 uses start 0 and prepare 300000, so it has no join-early window; every
        // other type uses prepare 1800000 and start intoTime * 1000.
        val matchType: Int? = match.getMatchType()
        val delay: Int
        if (matchType != null && matchType == 5) {
            start = 0
            prepare = 300000
        } else {
            start = intoTime * 1000
            prepare = 1800000
        }
        //现在的时间
        val now: Long = System.currentTimeMillis() + check
        // The returned map carries state, roundNumber and sceneNumber; the numbers are 1-based,
        // hence the minus one when indexing, and the !! throws if a key is absent.
        val match_state: MutableMap<String, Int> = MatchUtils.matchLogic(match, now)
        val roundNumber: Int = match_state.get("roundNumber")!!
        val sceneNumber: Int = match_state.get("sceneNumber")!!
        var showCommitment = false
        // showCommitment is true only when all three values are non-null, a commitment is
        // required, it is not yet signed, and the commitment round equals the current round.
        if ((match.getCommitment() != null) && (match.getSign() != null) && (match.getCommitmentInfo() != null)) {
            val commitment: Boolean = match.getCommitment()
            val sign: Boolean = match.getSign()
            if (commitment && !sign) {
                val junge_round: Int? = match.getCommitmentInfo().getRoundNumber()
                showCommitment = if ((junge_round != null) && (junge_round == roundNumber)) {
                    true
                } else {
                    false
                }
            }
        }
        // A code not listed below leaves description empty and the badge and button exactly as the
        // recycled view last had them.
        when (match_state.get("state")) {
            0 -> {
                val round: PKRound = match.getMatchRoundResponseList().get(roundNumber - 1)
                val scene: PKScene = round.getMatchSceneResponseList().get(sceneNumber - 1)
                description = getDescription(match, round)
                //未开始
                state.isDelete = false
                state.delay = scene.getSceneStartTime()
                // Example: now 1000000, prepare 1800000, start 60000. A scene start of 3000000
                // gives case 1 with delay 1200000; 1500000 gives case 2 with delay 1440000;
                // 1050000 gives case 3 with delay left at the scene start. In each case delay is
                // the moment the badge should next change.
                delay = if (scene.getSceneStartTime() > now + prepare) {
                    state.delay = scene.getSceneStartTime() - prepare
                    1
                } else if (scene.getSceneStartTime() > now + start) {
                    state.delay = scene.getSceneStartTime() - start
                    2
                } else {
                    3
                }
                // An unsigned commitment replaces whichever badge or button the not-started case
                // would have shown.
                if (showCommitment) {
                    signCommitment(itemView, match);
                } else {
                    when (delay) {
                        1 -> {
                            itemView.findViewById<ImageView>(id.iv_next).visibility = View.GONE
                            itemView.findViewById<FontTextView>(id.txt_state).visibility = View.VISIBLE
                            itemView.findViewById<FontTextView>(id.txt_state).setTextColor(Color.parseColor("#ffffff"))
                            itemView.findViewById<FontTextView>(id.txt_state).setBackgroundResource(R.mipmap.circle_deep)
                            itemView.findViewById<FontTextView>(id.txt_state).text = "未开始"
                        }
                        2 -> {
                            //即将开始
                            itemView.findViewById<ImageView>(id.iv_next).visibility = View.GONE
                            itemView.findViewById<FontTextView>(id.txt_state).visibility = View.VISIBLE
                            itemView.findViewById<FontTextView>(id.txt_state).setTextColor(Color.parseColor("#F8E71C"))
                            itemView.findViewById<FontTextView>(id.txt_state).setBackgroundResource(R.mipmap.circle_deep)
                            itemView.findViewById<FontTextView>(id.txt_state).text = "即将开始"
                        }
                        3 -> {
                            itemView.findViewById<ImageView>(id.iv_next).visibility = View.VISIBLE
                            itemView.findViewById<FontTextView>(id.txt_state).visibility = View.GONE
                            //立即参赛
                            itemView.findViewById<ImageView>(id.iv_next).setImageResource(R.mipmap.btn_cansai)
                            // Joining from the not-started state always passes lateJoin as false.
                            OnClickHelper.setOnClickListener(itemView.findViewById<ImageView>(id.iv_next), object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    callBack.toCptMatch(match.getMatchId(), scene.getSceneEndTime(), round.getMatchType(), roundNumber, sceneNumber, false)
                                }
                            })
                        }
                    }
                }
            }
            // Promoted rows report the current scene end as their next change time.
            1 -> {
                val round: PKRound = match.getMatchRoundResponseList().get(roundNumber - 1)
                val scene: PKScene = round.getMatchSceneResponseList().get(sceneNumber - 1)
                description = getDescription(match, round)
                //已晋级
                state.isDelete = false
                state.delay = scene.getSceneEndTime()
                itemView.findViewById<ImageView>(id.iv_next).visibility = View.GONE
                itemView.findViewById<FontTextView>(id.txt_state).visibility = View.VISIBLE
                itemView.findViewById<FontTextView>(id.txt_state).setTextColor(Color.parseColor("#54E02D"))
                itemView.findViewById<FontTextView>(id.txt_state).setBackgroundResource(R.mipmap.circle_deep)
                itemView.findViewById<FontTextView>(id.txt_state).text = "已晋级"
            }
            // Unlike the promoted case, only the round is looked up, and its end time becomes the
            // delay.
            2 -> {
                val round: PKRound = match.getMatchRoundResponseList().get(roundNumber - 1)
                description = getDescription(match, round)
                //未晋级
                state.isDelete = false
                state.delay = round.getEndTime()
                val ivNext: ImageView = itemView.findViewById(id.iv_next)
                val txtState: FontTextView = itemView.findViewById(id.txt_state)
                negativeState(ivNext, txtState)
                itemView.findViewById<FontTextView>(id.txt_state).text = "未晋级"
            }
            // Match type 5 treats this code as ongoing, with a green badge and an optional
            // commitment button; every other type shows the greyed 未参赛 badge until the round ends.
            3 -> {
                if (match.getMatchType() != null && match.getMatchType() == 5) {
                    description = matchOngoing(itemView, match, roundNumber, sceneNumber, state)
                    if (showCommitment) {
                        signCommitment(itemView, match);
                    }
                } else {
                    val round_: PKRound = match.getMatchRoundResponseList().get(roundNumber - 1)
                    description = getDescription(match, round_)
                    //未参赛
                    state.isDelete = false
                    state.delay = round_.getEndTime()
                    val ivNext: ImageView = itemView.findViewById(id.iv_next)
                    val txtState: FontTextView = itemView.findViewById(id.txt_state)
                    negativeState(ivNext, txtState)
                    itemView.findViewById<FontTextView>(id.txt_state).text = "未参赛"
                }
            }
            4 -> { //主动弃赛
                val round_: PKRound = match.getMatchRoundResponseList().get(roundNumber - 1)
                description = getDescription(match, round_)
                state.isDelete = false
                state.delay = round_.getEndTime()
                val ivNext: ImageView = itemView.findViewById(id.iv_next)
                val txtState: FontTextView = itemView.findViewById(id.txt_state)
                negativeState(ivNext, txtState)
                itemView.findViewById<FontTextView>(id.txt_state).text = "主动弃赛"
            }
            // A late-join round shows the join button with lateJoin true; otherwise the green
            // ongoing badge is shown, and the commitment button is added here only for match type
            // 5.
            5 //进行中
            -> {
                val round: PKRound = match.getMatchRoundResponseList().get(roundNumber - 1)
                val scene: PKScene = round.getMatchSceneResponseList().get(sceneNumber - 1)
                if (round.isLateJoin()) { //中途加入，可点击参赛
                    description = getDescription(match, round)
                    if (showCommitment) {
                        state.isDelete = false
                        state.delay = scene.getSceneEndTime()
                        signCommitment(itemView, match);
                    } else {
                        itemView.findViewById<ImageView>(id.iv_next).visibility = View.VISIBLE
                        itemView.findViewById<FontTextView>(id.txt_state).visibility = View.GONE
                        state.isDelete = false
                        state.delay = scene.getSceneEndTime()
                        itemView.findViewById<ImageView>(id.iv_next).setImageResource(R.mipmap.btn_cansai)
                        OnClickHelper.setOnClickListener(itemView.findViewById<ImageView>(id.iv_next), object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                callBack.toCptMatch(match.getMatchId(), scene.getSceneEndTime(), round.getMatchType(), roundNumber, sceneNumber, true)
                            }
                        })
                    }
                } else { //当前轮
                    description = matchOngoing(itemView, match, roundNumber, sceneNumber, state)
                    if (showCommitment) {
                        if (match.getMatchType() != null && match.getMatchType() == 5) {
                            signCommitment(itemView, match);
                        }
                    }
                }
            }
            // matchEnd sets delay to 0 and isDelete to true, so this row is never passed to
            // addItem.
            6 -> {
                val description_: String? = matchEnd(state, match, itemView.findViewById(id.iv_next), itemView.findViewById(id.txt_state))
                description = description_!!
            }
        }
        // The description is written last, after the state branch has filled it; it stays empty
        // for any unlisted code.
        itemView.findViewById<FontTextView>(id.txt_description).text = description
        state.position = position
        // Only rows with a pending change time are reported; ended rows, whose delay is 0, are
        // skipped.
        if (0L != state.delay) {
            callBack.addItem(state)
        }
    }

    //显示承诺书按钮
    private fun signCommitment(itemView: View, match: PKMatch) {
        // Shows the large commitment image on the action button and hides the text badge.
        itemView.findViewById<ImageView>(id.iv_next).visibility = View.VISIBLE
        itemView.findViewById<FontTextView>(id.txt_state).visibility = View.GONE
        itemView.findViewById<ImageView>(id.iv_next).setImageResource(R.mipmap.btn_chengnuo_big)
        OnClickHelper.setOnClickListener(itemView.findViewById<ImageView>(id.iv_next), object : View.OnClickListener {
            override fun onClick(v: View?) {
                // At bind time showCommitment had already required this round number to be
                // non-null.
                callBack.signCommitment(match.getMatchId(), match.getCommitmentInfo()?.getRoundNumber()!!,
                        match.getMatchType())
            }
        })
    }

    //当前轮(可参赛/参赛中)
    private fun matchOngoing(itemView: View, match: PKMatch, roundNumber: Int, sceneNumber: Int, state: State): String {
        //进行中
        val round: PKRound = match.getMatchRoundResponseList().get(roundNumber - 1)
        // Hides the action button, shows the green ongoing badge, sets delay to the scene end and
        // returns the round description; no click handler is attached to the button here.
        val scene: PKScene = round.getMatchSceneResponseList().get(sceneNumber - 1)
        val description_ = getDescription(match, round)
        itemView.findViewById<ImageView>(id.iv_next).visibility = View.GONE
        itemView.findViewById<FontTextView>(id.txt_state).visibility = View.VISIBLE
        itemView.findViewById<FontTextView>(id.txt_state).setTextColor(Color.parseColor("#54E02D"))
        itemView.findViewById<FontTextView>(id.txt_state).setBackgroundResource(R.mipmap.circle_deep)
        itemView.findViewById<FontTextView>(id.txt_state).text = "进行中"
        state.isDelete = false
        state.delay = scene.getSceneEndTime()
        return description_
    }

    /**
     * ViewHolder
     */
    class Holder : RecyclerView.ViewHolder {
        /**
         * Holds only the item view; every child view is looked up with findViewById on each bind.
         */
        constructor(itemView: View) : super(itemView) {}
    }

    /**
     * 状态
     */
    class State {
        /**
         * Only matchEnd sets this to true; every other branch sets it to false.
         */
        var isDelete: Boolean = false
        /**
         * Filled in at the very end of onBindViewHolder with the adapter position.
         */
        var position: Int = 0
        /**
         * Absolute time in ms at which the row's display should change; 0 means nothing is
         * pending.
         */
        var delay: Long = 0
    }

    /**
     * A non-empty image URL always wins; otherwise match types 1 to 5 get their own images, and
     * null or any other type reuses the type 1 image.
     */
    private fun setHead(match: PKMatch, head: NiceImageView) {
        if (!TextUtils.isEmpty(match.getImgUrl())) {
            GlideUtils.loadImageNoCrop(match.getImgUrl(), head)
        } else {
            val matchType: Int? = match.getMatchType()
            if (matchType != null && matchType == 1) {
                head.setImageResource(R.mipmap.saishi_jiangpai_three)
            } else if (matchType != null && matchType == 2) {
                head.setImageResource(R.mipmap.saishi_pipei_bg)
            } else if (matchType != null && matchType == 3) {
                head.setImageResource(R.mipmap.saishi_jiangpai_otwo)
            } else if (matchType != null && matchType == 4) {
                head.setImageResource(R.mipmap.saishi_wangguan_one)
            } else if (matchType != null && matchType == 5) {
                head.setImageResource(R.mipmap.saishi_jiangpai_one)
            } else {
                head.setImageResource(R.mipmap.saishi_jiangpai_three)
            }
        }
    }

    private fun setTitle(match: PKMatch, txtTitle: TextView) {
        //标题
        var matchName: String = match.getMatchName()
        // Names longer than 12 characters are cut to 12 and given "...", so a 20-character name
        // shows its first 12 characters plus the dots.
        if (matchName.length > 12) {
            matchName = matchName.substring(0, 12)
            matchName = matchName + "..."
        }
        txtTitle.text = matchName
    }

    private fun setType(match: PKMatch, txtType: TextView) {
        //类型
        var typeName: String = "";
        // The first MatchType whose type equals the team type and whose name lacks "个人" wins;
        // individual types therefore give an empty label, which is hidden.
        if (!Utils.isListEmpty(teamTypes)) {
            for (type: MatchType in teamTypes!!) {
                if ((match.getTeamType() != null) && (match.getTeamType() == type.type) && !type.typeName.contains("个人")) {
                    typeName = type.typeName
                    break
                }
            }
        } else {
            // In this fallback only team type 2 produces a label; 0, 1, null and any other value
            // leave it empty.
            typeName = if (match.getTeamType() != null && match.getTeamType() == 0) {
                ""
            } else if (match.getTeamType() != null && match.getTeamType() == 1) {
                ""
            } else if (match.getTeamType() != null && match.getTeamType() == 2) {
                "团队"
            } else {
                ""
            }
        }
        // An empty label hides the view entirely instead of showing a blank chip.
        if ("" == typeName) {
            txtType.setVisibility(View.GONE)
        } else {
            txtType.setVisibility(View.VISIBLE)
            txtType.setText(typeName)
        }
    }

    //结束
    private fun matchEnd(state: State, match: PKMatch, ivNext: ImageView, txtState: TextView): String {
        // Marks the row for deletion with no pending time, so bind skips addItem for it.
        state.isDelete = true
        state.delay = 0
        negativeState(ivNext, txtState)
        txtState.text = "比赛结束"
        // The round count fills both sides, so a three-round match reads "3/3轮：已结束".
        return "${match.getRoundCount()}/${match.getRoundCount()}轮：已结束"
    }

    //不可参赛状态显示
    private fun negativeState(ivNext: ImageView, txtState: TextView) {
        // Hides the action button and shows the pale badge; each caller sets the badge text
        // afterwards.
        ivNext.visibility = View.GONE
        txtState.visibility = View.VISIBLE
        txtState.setTextColor(Color.parseColor("#76ffffff"))
        txtState.setBackgroundResource(R.mipmap.circle_shallow)
    }

    //文本
    private fun getDescription(match: PKMatch, round: PKRound): String {
        // The round number is found with indexOf plus one, so a round missing from the list would
        // show 0. Example: the second of four rounds gives "2/4轮：" followed by the formatted start
        // time and "开始".
        return ((match.matchRoundResponseList.indexOf(round) + 1).toString() + "/" + match.roundCount + "轮：" +
                TimeUtil.getTimeDetail(round.getStartTime()) + "开始")
    }

    /**
     * Implemented by the host screen; this adapter only forwards row taps, join and commitment
     * requests, and the State values of rows that are waiting for a change.
     */
    interface CallBack<State> {
        /**
         * @param match 赛事
         */
        fun next(match: PKMatch)

        /**
         * @param matchId       比赛Id
         * @param sceneEndTime  比赛结束时间
         * @param type          轮次type
         * @param roundNumber   第几轮
         * @param sceneNumber   第几局
         * @param lateJoin      是否中途加入
         */
        fun toCptMatch(matchId: String, sceneEndTime: Long, type: Int, roundNumber: Int, sceneNumber: Int,
                       lateJoin: Boolean? = false)

        //点击提交承诺书
        fun signCommitment(matchId: String, roundNumber: Int, type: Int)

        /**
         * @param t 添加状态
         */
        fun addItem(t: State)
    }
}
