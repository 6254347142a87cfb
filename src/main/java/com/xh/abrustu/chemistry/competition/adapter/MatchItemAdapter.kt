/*
 * Binds a list of PKMatch entries to RecyclerView rows, each showing the match image, a shortened
 * name, a team label, a round description and a status badge or action button. For each row,
 * onBindViewHolder calls MatchUtils.matchLogic with the current time plus the offset stored by
 * checkTime, and gets back the current round, the current scene and a state code. That state code
 * picks what the row shows and what its button does. Buttons lead to callBack.toCptMatch or
 * callBack.signCommitment, and a tap anywhere on the row calls callBack.next. Each bind also fills
 * a State with the row position and a timestamp, and passes it to addItem when that timestamp is
 * nonzero.
 */
package com.xh.abrustu.chemistry.competition.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.xh.abrustu.chemistry.R
import com.xh.abrustu.chemistry.competition.bean.MatchType
import com.xh.abrustu.chemistry.competition.utils.MatchUtils
import com.xh.abrustu.math.R as MathR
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
 * The list is held by reference and replaced by notifyList. The callback receives every user
 * action and every timed State the adapter produces.
 */
class MatchItemAdapter(
    var list: List<PKMatch>,
    var callBack: CallBack<State>,
) : RecyclerView.Adapter<MatchItemAdapter.Holder>() {
    /**
     * Milliseconds added to System.currentTimeMillis() in each bind. It stays 0 until checkTime is
     * called, and it does not trigger a rebind by itself.
     */
    private var check: Long = 0

    /**
     * 进场前多少秒可以点击
     */
    private var intoTime: Long = PaperDBManager.getIntoTimeBefore()
    /**
     * Read once, when the adapter is built. If it is empty, setType falls back to fixed teamType
     * codes.
     */
    private var teamTypes: List<MatchType> = JsonUtil.parseToList(
        PaperDBManager.getTeamTypeList(),
        object : TypeToken<List<MatchType>>() {}.type
    )

    /**
     * 开始的时间
     */
    private var start = intoTime * 1000

    /**
     * 开始前多久进入准备状态（毫秒）
     */
    private var prepare = 30 * 60 * 1000

    /**
     * Replaces the backing list and redraws every row, so each visible row recomputes its state
     * against the current time.
     */
    fun notifyList(list: List<PKMatch>) {
        this.list = list
        notifyDataSetChanged()
    }

    fun checkTime(nowTime: Long) {
        this.check = nowTime
    }

    /**
     * The cast requires the backing list to be a java.util.ArrayList. A position at or past the
     * end is ignored, and a removal triggers a full redraw.
     */
    fun remove(position: Int) {
        if (list.size > position) {
            (list as java.util.ArrayList<PKMatch>).removeAt(position)
            notifyDataSetChanged()
        }
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)
    /**
     * Holds the result of one bind. delay is an absolute millisecond timestamp taken from scene or
     * round times, not a duration, and position is the adapter position it came from.
     */
    class State {
        var delay = 0L
        var position = 0
        var isDelete = false
    }

    interface CallBack<State> {
        fun addItem(item: State)
        fun toCptMatch(
            matchId: String, sceneEndTime: Long, type: Int, roundNumber: Int, sceneNumber: Int,
            lateJoin: Boolean? = false
        )

        fun next(match: PKMatch)

        /**
         * 签到履约
         */
        fun signCommitment(matchId: String, roundNumber: Int, type: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context)
            .inflate(MathR.layout.item_match, parent, false)
        val holder = Holder(view)
        return holder
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Rows are recycled, so each branch below sets the visibility of both iv_next and txt_state to
     * undo what an earlier bind left behind.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val match = list[position]
        val itemView = holder.itemView
        OnClickHelper.setOnClickListener(itemView) {
            callBack.next(match)
        }
        val head = itemView.findViewById<NiceImageView>(R.id.head)
        setHead(match, head)
        val txtTitle = itemView.findViewById<FontTextView>(R.id.txt_title)
        setTitle(match, txtTitle)
        val txtType = itemView.findViewById<FontTextView>(R.id.txt_type)
        setType(match, txtType)
        val matchType = match.matchType
        // start and prepare are shared fields, rewritten here for the match being bound. Matches
        // of type 5 use start 0 and prepare 5 minutes. All other matches use intoTime seconds and
        // 30 minutes.
        start = if (matchType != null && matchType.toInt() == 5) {
            //积分赛允许实时进场
            0
        } else {
            intoTime * 1000
        }
        if (matchType != null && matchType.toInt() == 5) {
            //积分赛 进入前5分钟可以
            prepare = 5 * 60 * 1000
        } else {
            prepare = 30 * 60 * 1000
        }

        // The check offset shifts the local clock before round and scene are resolved, so every
        // comparison below uses this adjusted time.
        val timeStamp = System.currentTimeMillis() + check
        //找到现在所处的轮次和场次
        val state = State()

        // The round and scene numbers returned here are 1-based; they are used below as index
        // minus 1. The !! calls throw if matchLogic leaves either key out.
        val map = MatchUtils.matchLogic(match, timeStamp)
        /**
         * 当前轮次
         */
        val roundNumber = map["roundNumber"]!!

        /**
         * 当前场次
         */
        val sceneNumber = map["sceneNumber"]!!

        /**
         * 是否是履约状态
         */
        var commitment = false
        // Commitment applies only when all three fields are present: commitment is required, sign
        // is false, and commitmentInfo.roundNumber equals the current round. Otherwise it stays
        // false.
        if (match.commitment != null && match.sign != null && match.commitmentInfo != null) {
            commitment = match.commitment
            commitment = commitment && !match.sign //需要履约，并且未签到
            val commitmentInfo = match.commitmentInfo
            val round = commitmentInfo.roundNumber
            commitment = commitment && round != null && round == roundNumber//并且当前轮次等于履约轮次
        }
        var description = ""
        // A state code not handled below leaves the description empty, leaves delay at 0 and
        // leaves the row views as they were.
        when (map["state"]) {
            0 -> {
                //当前场次尚未开始
                val round = match.matchRoundResponseList[roundNumber - 1]
                val scene = round.matchSceneResponseList[sceneNumber - 1]
                description = getDescription(match, round)
                state.isDelete = false
                state.delay = scene.sceneStartTime
                var enter = 0
                when {
                    scene.sceneStartTime > prepare + timeStamp -> {
                        state.delay = scene.sceneStartTime - prepare
                        //距开始超过准备时长
                        enter = 1
                    }
                    scene.sceneStartTime > start + timeStamp -> {
                        state.delay = scene.sceneStartTime - start
                        //准备时长内，尚未到进场时间
                        enter = 2
                    }
                    else -> {
                        //已到可进场时间
                        enter = 3
                    }
                }
                // A pending commitment replaces the not-started, upcoming or enter display with
                // the commitment button. The delay computed above is still reported.
                if (commitment) {
                    signCommitment(itemView, match)
                } else {
                    when (enter) {
                        //距开始超过准备时长
                        1 -> {
                            itemView.findViewById<ImageView>(R.id.iv_next).visibility = View.GONE
                            itemView.findViewById<FontTextView>(R.id.txt_state).visibility =
                                View.VISIBLE
                            itemView.findViewById<FontTextView>(R.id.txt_state)
                                .setTextColor(Color.parseColor("#ffffff"))
                            itemView.findViewById<FontTextView>(R.id.txt_state)
                                .setBackgroundResource(MathR.mipmap.circle_deep)
                            itemView.findViewById<FontTextView>(R.id.txt_state).text = "未开始"
                        }
                        //准备时长内，尚未到进场时间
                        2 -> {
                            itemView.findViewById<ImageView>(R.id.iv_next).visibility = View.GONE
                            itemView.findViewById<FontTextView>(R.id.txt_state).visibility =
                                View.VISIBLE
                            itemView.findViewById<FontTextView>(R.id.txt_state)
                                .setTextColor(Color.parseColor("#F8E71C"))
                            itemView.findViewById<FontTextView>(R.id.txt_state)
                                .setBackgroundResource(MathR.mipmap.circle_deep)
                            itemView.findViewById<FontTextView>(R.id.txt_state).text = "即将开始"
                        }
                        //已到可进场时间，
                        3 -> {
                            itemView.findViewById<ImageView>(R.id.iv_next).visibility = View.VISIBLE
                            itemView.findViewById<FontTextView>(R.id.txt_state).visibility =
                                View.GONE
                            itemView.findViewById<ImageView>(R.id.iv_next)
                                .setImageResource(MathR.mipmap.btn_cansai)
                            // lateJoin is false here because entry happens before the scene
                            // starts.
                            OnClickHelper.setOnClickListener(itemView.findViewById<ImageView>(R.id.iv_next)) {
                                val matchId = match.matchId
                                val sceneEndTime = scene.sceneEndTime
                                val type = round.matchType
                                callBack.toCptMatch(
                                    matchId, sceneEndTime, type, roundNumber, sceneNumber, false
                                )
                            }
                        }
                    }
                }
            }
            2 -> {
                //未晋级
                val round = match.matchRoundResponseList[roundNumber - 1]
                description = getDescription(match, round)
                state.isDelete = false
                // The row is reported again at the round's end time, not the scene's.
                state.delay = round.endTime
                val iv = itemView.findViewById<ImageView>(R.id.iv_next)
                val tv = itemView.findViewById<FontTextView>(R.id.txt_state)
                negativeState(iv, tv)
                itemView.findViewById<FontTextView>(R.id.txt_state).text = "未晋级"
            }
            4 -> {
                //主动弃赛
                val round = match.matchRoundResponseList[roundNumber - 1]
                description = getDescription(match, round)
                state.isDelete = false
                state.delay = round.endTime
                val iv = itemView.findViewById<ImageView>(R.id.iv_next)
                val tv = itemView.findViewById<FontTextView>(R.id.txt_state)
                negativeState(iv, tv)
                itemView.findViewById<FontTextView>(R.id.txt_state).text = "主动弃赛"
            }
            3 -> {
                //未参赛
                if (matchType != null && matchType.toInt() == 5) {
                    //积分赛按进行中处理
                    description = matchOngoing(itemView, match, roundNumber, sceneNumber, state)
                    if (commitment) {
                        signCommitment(itemView, match)
                    }
                } else {
                    val round = match.matchRoundResponseList[roundNumber - 1]
                    description = getDescription(match, round)
                    state.isDelete = false
                    state.delay = round.endTime
                    val iv = itemView.findViewById<ImageView>(R.id.iv_next)
                    val tv = itemView.findViewById<FontTextView>(R.id.txt_state)
                    negativeState(iv, tv)
                    itemView.findViewById<FontTextView>(R.id.txt_state).text = "未参赛"
                }
            }
            1 -> {
                //已晋级
                val round = match.matchRoundResponseList[roundNumber - 1]
                val scene = round.matchSceneResponseList[sceneNumber - 1]
                description = getDescription(match, round)
                state.isDelete = false
                state.delay = scene.sceneEndTime
                itemView.findViewById<ImageView>(R.id.iv_next).visibility = View.GONE
                itemView.findViewById<FontTextView>(R.id.txt_state).visibility = View.VISIBLE
                itemView.findViewById<FontTextView>(R.id.txt_state)
                    .setTextColor(Color.parseColor("#54E02D"))
                itemView.findViewById<FontTextView>(R.id.txt_state)
                    .setBackgroundResource(MathR.mipmap.circle_deep)
                itemView.findViewById<FontTextView>(R.id.txt_state).text = "已晋级"
            }
            5 -> {
                //比赛进行中的状态
                val round = match.matchRoundResponseList[roundNumber - 1]
                val scene = round.matchSceneResponseList[sceneNumber - 1]
                // When the round allows late joining, the enter button stays available until the
                // scene ends and passes lateJoin true. A pending commitment takes priority over
                // it.
                if (round.isLateJoin) {
                    //允许中途加入
                    description = getDescription(match, round)
                    if (commitment) {
                        state.isDelete = false
                        state.delay = scene.sceneEndTime
                        signCommitment(itemView, match)
                    } else {
                        itemView.findViewById<ImageView>(R.id.iv_next).visibility = View.VISIBLE
                        itemView.findViewById<FontTextView>(R.id.txt_state).visibility = View.GONE
                        state.isDelete = false
                        state.delay = scene.sceneEndTime
                        itemView.findViewById<ImageView>(R.id.iv_next)
                            .setImageResource(MathR.mipmap.btn_cansai)
                        OnClickHelper.setOnClickListener(itemView.findViewById<ImageView>(R.id.iv_next)) {
                            val matchId = match.matchId
                            val sceneEndTime = scene.sceneEndTime
                            val type = round.matchType
                            callBack.toCptMatch(
                                matchId, sceneEndTime, type, roundNumber, sceneNumber, true
                            )
                        }
                    }
                } else {
                    // Without late join, the row shows the ongoing badge. The commitment button
                    // overrides it only when match.matchType is 5.
                    description = matchOngoing(itemView, match, roundNumber, sceneNumber, state)
                    if (commitment) {
                        val type = match.matchType
                        when (type) {
                            5 -> {
                                signCommitment(itemView, match)
                            }
                        }
                    }
                }
            }
            6 -> {
                //比赛结束的状态
                val iv = itemView.findViewById<ImageView>(R.id.iv_next)
                val tv = itemView.findViewById<FontTextView>(R.id.txt_state)
                // matchEnd sets delay to 0, so ended rows are never passed to addItem below, even
                // though isDelete is true.
                description = matchEnd(state, match, iv, tv)
            }
        }
        itemView.findViewById<FontTextView>(R.id.txt_description).text = description
        state.position = position
        // The callback receives a State only when some branch set a timestamp. Rows in unhandled
        // states are skipped.
        if (0L != state.delay) {
            callBack.addItem(state)
        }
    }

    /**
     * Replaces the status text with the commitment button. The click uses the commitment round,
     * not the current round, and the !! throws if commitmentInfo or its roundNumber is null at
     * click time.
     */
    private fun signCommitment(itemView: View, match: PKMatch) {
        itemView.findViewById<ImageView>(R.id.iv_next).visibility = View.VISIBLE
        itemView.findViewById<FontTextView>(R.id.txt_state).visibility = View.GONE
        itemView.findViewById<ImageView>(R.id.iv_next)
            .setImageResource(MathR.mipmap.btn_chengnuo_big)
        OnClickHelper.setOnClickListener(itemView.findViewById<ImageView>(R.id.iv_next)) {
            val matchId = match.matchId
            val roundNumber = match.commitmentInfo?.roundNumber!!
            val type = match.matchType
            callBack.signCommitment(matchId, roundNumber, type.toInt())
        }
    }

    /**
     * Shared by state 3 for type 5 matches and by state 5 without late join. It shows the ongoing
     * badge with no button and returns the round description, so callers must assign the result to
     * description themselves.
     */
    private fun matchOngoing(
        itemView: View,
        match: PKMatch,
        roundNumber: Int,
        sceneNumber: Int,
        state: State
    ): String {
        //比赛进行中的状态
        val round = match.matchRoundResponseList[roundNumber - 1]
        val scene = round.matchSceneResponseList[sceneNumber - 1]
        val description = getDescription(match, round)
        itemView.findViewById<ImageView>(R.id.iv_next).visibility = View.GONE
        itemView.findViewById<FontTextView>(R.id.txt_state).visibility = View.VISIBLE
        itemView.findViewById<FontTextView>(R.id.txt_state)
            .setTextColor(Color.parseColor("#54E02D"))
        itemView.findViewById<FontTextView>(R.id.txt_state)
            .setBackgroundResource(MathR.mipmap.circle_deep)
        itemView.findViewById<FontTextView>(R.id.txt_state).text = "进行中"
        state.isDelete = false
        // Reported again when the current scene ends, so the row can be redrawn at that point.
        state.delay = scene.sceneEndTime
        return description
    }

    /**
     * A non-empty imgUrl always wins. Otherwise matchType codes 1 to 5 choose a built-in image,
     * and any other code reuses the image for code 1.
     */
    private fun setHead(match: PKMatch, head: NiceImageView) {
        val imgUrl = match.imgUrl
        if (!TextUtils.isEmpty(imgUrl)) {
            GlideUtils.loadImageNoCrop(imgUrl, head)
        } else {
            val matchType = match.matchType
            when (matchType) {
                1 -> {
                    head.setImageResource(MathR.mipmap.saishi_huibiao_qiangda)
                }
                2 -> {
                    head.setImageResource(MathR.mipmap.saishi_jiangpai_one)
                }
                3 -> {
                    head.setImageResource(MathR.mipmap.saishi_huibiao_jtaotai)
                }
                4 -> {
                    head.setImageResource(MathR.mipmap.saishi_jiangpai_otwo)
                }
                5 -> {
                    //积分赛
                    head.setImageResource(MathR.mipmap.saishi_huibiao_jifen)
                }
                else -> {
                    head.setImageResource(MathR.mipmap.saishi_huibiao_qiangda)
                }
            }
        }
    }

    /**
     * Names longer than 12 characters keep their first 12 characters plus an ellipsis. A
     * 15-character name shows as 12 characters followed by "...", and a name of exactly 12 stays
     * whole.
     */
    private fun setTitle(match: PKMatch, txtTitle: TextView) {
        var matchName = match.matchName
        if (matchName.length > 12) {
            matchName = matchName.substring(0, 12) + "..."
        }
        txtTitle.text = matchName
    }

    /**
     * An empty result hides txtType, so the label appears only when a non-empty name is found.
     */
    private fun setType(match: PKMatch, txtType: TextView) {
        var type = ""
        // With no configured types, only teamType 2 gets a label. Codes 0, 1 and any other code
        // leave the label hidden.
        if (Utils.isListEmpty(teamTypes)) {
            //没有类型配置时按团队类型编号判断
            when (match.teamType) {
                0 -> {
                    type = ""
                }
                1 -> {
                    type = ""
                }
                2 -> {
                    type = "团队"
                }
            }
        } else {
            // The first entry whose type matches and whose name lacks the personal marker wins. A
            // matching entry that carries the marker is skipped, and the loop keeps looking for a
            // later entry of the same type.
            for (teamType in teamTypes) {
                if (match.teamType == teamType.type
                    && !teamType.typeName.contains("个人")
                ) {
                    //如果为 个人 则说明不需要标签
                    type = teamType.typeName
                    break
                }
            }
        }
        if ("" == type) {
            txtType.visibility = View.GONE
        } else {
            txtType.visibility = View.VISIBLE
            txtType.text = type
        }
    }

    /**
     * Marks the row as ended, with the muted badge and no button. The description reports the
     * final round, e.g. "3/3" when roundCount is 3.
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
        return "${match.roundCount}/${match.roundCount}轮：已结束"
    }

    /**
     * The muted style used for the not promoted, withdrew, did not take part and ended states. It
     * hides iv_next but does not clear its click listener.
     */
    private fun negativeState(iv: ImageView, tv: TextView) {
        iv.visibility = View.GONE
        tv.visibility = View.VISIBLE
        tv.setTextColor(Color.parseColor("#76ffffff"))
        tv.setBackgroundResource(MathR.mipmap.circle_shallow)
    }

    /**
     * The round position comes from indexOf, which uses equals, plus 1. For the second of 4 rounds
     * the text starts with "2/4". If the round is not found in the list, indexOf returns −1 and
     * the position shows as 0.
     */
    private fun getDescription(
        match: PKMatch,
        round: PKRound
    ): String = "${(match.matchRoundResponseList.indexOf(round) + 1)}/${match.roundCount}轮：${
        TimeUtil.getTimeDetail(round.startTime)
    }开始"
}
