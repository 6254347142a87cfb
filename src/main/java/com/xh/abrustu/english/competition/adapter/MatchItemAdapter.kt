/*
 * Lays out a RecyclerView list of PK matches and picks, for each row, the status label or action
 * button that fits the current time. Each bind asks MatchUtils.matchLogic for the current round,
 * scene and a numeric state, then runs the matching branch. That branch writes the description and
 * fills a State with the next relevant moment, which goes to the CallBack so the host can schedule
 * a refresh. Clicks also go to the CallBack: the whole row opens the match, and the button either
 * enters a scene or signs a commitment. The fields prepare and start are shared by all binds and
 * are reset from matchType before each use.
 */
package com.xh.abrustu.english.competition.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.reflect.TypeToken
import com.xh.abrustu.english.R
import com.xh.abrustu.english.competition.bean.MatchType
import com.xh.abrustu.english.competition.utils.MatchUtils
import com.xh.abrustu.math.R.layout
import com.xh.abrustu.math.R.mipmap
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
 * The list is held by reference. remove() edits it in place, and notifyList() swaps it for another
 * list, so the caller and the adapter see the same entries.
 */
class MatchItemAdapter(
    var list: List<PKMatch>,
    var callBack: CallBack<State>
) : RecyclerView.Adapter<MatchItemAdapter.Holder>() {
    /**
     * Offset in milliseconds added to System.currentTimeMillis() on every bind. It stays 0 until
     * checkTime() is called.
     */
    private var check: Long = 0
    /**
     * Read once when the adapter is built. Times 1000 it becomes the default "starting soon"
     * window, in the same millisecond units as prepare.
     */
    private var intoTime: Long = PaperDBManager.getIntoTimeBefore()
    /**
     * Overwritten on every bind from matchType: 30 minutes for most matches, 5 minutes for type 5.
     */
    private var prepare = 30 * 60 * 1000 //开赛前30分钟时间
    /**
     * Overwritten on every bind: 0 for matchType 5, otherwise intoTime * 1000 again.
     */
    private var start = intoTime * 1000
    /**
     * Parsed once from the stored JSON string. setType uses it before the hard-coded team-type
     * names.
     */
    private var teamTypes: List<MatchType>? = JsonUtil.parseToList(PaperDBManager.getTeamTypeList(), object : TypeToken<List<MatchType>>() {}.type)

    /**
     * Swaps the backing list and redraws every row. No diffing is done.
     */
    fun notifyList(list: List<PKMatch>) {
        this.list = list
        notifyDataSetChanged()
    }

    /**
     * Only stores the offset. Rows use it the next time they are bound, not straight away.
     */
    fun checkTime(nowTime: Long) {
        check = nowTime
    }

    /**
     * Positions past the end are ignored. A valid removal redraws the whole list.
     */
    fun remove(position: Int) {
        if (list.size > position) {
            (list as ArrayList<PKMatch>).removeAt(position)
            notifyDataSetChanged()
        }
    }

    /**
     * Only this adapter calls it. addItem gets one State per bound row that has a non-zero delay.
     * next fires on a tap anywhere on the row.
     */
    interface CallBack<State> {
        fun addItem(item: State)
        fun next(match: PKMatch)
        /**
         * lateJoin is passed as true only from the late-join branch (state 5). The normal "ready
         * to enter" branch leaves the default of false.
         */
        fun toCptMatch(matchId: String, sceneEndTime: Long, type: Int, roundNumber: Int, sceneNumber: Int, lateJoin: Boolean? = false)
        fun signCommitment(matchId: String, roundNumber: Int, type: Int)
    }

    /**
     * delay holds a point in time in epoch milliseconds, taken from scene or round times and
     * compared with now, not a length of time. position is filled in after the status branch has
     * run.
     */
    class State {
        //变化 时间 ms
        var delay = 0L

        //位置
        var position = 0

        // 是否删除该Item
        var isDelete = false
    }


    /**
     * Keeps no view references, so onBindViewHolder looks up each child with findViewById on every
     * bind.
     */
    class Holder(itemView: View) :  RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(parent.context).inflate(layout.item_match, parent, false))

    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Rows are recycled, so every branch sets both iv_next and txt_state visibility. Otherwise a
     * reused row could keep the button or label from the match it showed before.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {

        val match = list.get(position)

        with(holder.itemView) {

            //全部Item可以点击
            OnClickHelper.setOnClickListener(this@with) {
                callBack.next(match)
            }

            //主图片
            val head = findViewById<NiceImageView>(R.id.head)
            setHead(match, head)

            //标题
            val txtTitle = findViewById<FontTextView>(R.id.txt_title)
            setTitle(match, txtTitle)

            //类型
            val txtType = findViewById<FontTextView>(R.id.txt_type)
            setType(match, txtType)

            //描述
            var description = ""

            //未来时间
            when (match.matchType) {
                5 -> {
                    start = 0
                    prepare = (5 * 60 * 1000)//开赛前5分钟
                }
                else -> {
                    start = intoTime * 1000
                    prepare = (30 * 60 * 1000) //开赛前30分钟
                }
            }

            //当前时间
            val now = System.currentTimeMillis() + check

            //检查比赛
            val state = State()

            // roundNumber and sceneNumber come back 1-based. Each branch subtracts 1 to index
            // matchRoundResponseList and matchSceneResponseList.
            val hMap = MatchUtils.matchLogic(match, now)

            val roundNumber = hMap["roundNumber"]!!
            val sceneNumber = hMap["sceneNumber"]!!
            // True only when the match needs a commitment, the user has not signed, and the
            // commitment belongs to the current round. When true, the sign button takes the place
            // of the normal action.
            val commitment = match.commitment != null && match.sign != null && match.commitmentInfo != null && match.commitment == true && match.sign==false && (match.commitmentInfo!!.roundNumber == roundNumber)
            when (hMap["state"]) {
                0 -> { //未开始
                    //获取比赛轮次
                    val round = match.matchRoundResponseList[roundNumber - 1]
                    //获取场次
                    val scene = round.matchSceneResponseList[sceneNumber - 1]
                    //未开始
                    description = getDescription(match, round)

                    state.isDelete = false
                    // Default for a scene inside the start window: the row should refresh at the
                    // scene start itself.
                    state.delay = scene.sceneStartTime!!

                    // Example with prepare = 1,800,000. A start 40 minutes away gives 1, with
                    // delay = start − 30 min. Take start = 300,000 and a start 10 minutes away:
                    // that gives 2, with delay = start − 5 min. A start 2 minutes away stays at 3.
                    var gotoStart = 3 //1 准备 2 即将  3开始
                    when {
                        // The checks are ordered, so the wider prepare window is tested first. If
                        // start is not smaller than prepare, the second branch can never match.
                        scene.sceneStartTime!! > (now + prepare) -> { //准备开始
                            state.delay = scene.sceneStartTime!! - prepare
                            gotoStart = 1
                        }
                        // For matchType 5, start is 0, so any scene still in the future and inside
                        // the 5-minute window lands here instead of on 3.
                        scene.sceneStartTime!! > (now + start) -> { //即将开始
                            state.delay =  scene.sceneStartTime!! - start
                            gotoStart = 2
                        }
                    }

                    if (commitment) {
                        signCommitment(this, match)
                    }else{
                        when (gotoStart) {
                            1 -> { //文字提示还未开始
                                findViewById<ImageView>(R.id.iv_next).visibility = View.GONE
                                findViewById<FontTextView>(R.id.txt_state).visibility = View.VISIBLE
                                findViewById<FontTextView>(R.id.txt_state).setTextColor(Color.parseColor("#ffffff"))
                                findViewById<FontTextView>(R.id.txt_state).setBackgroundResource(mipmap.circle_deep)
                                findViewById<FontTextView>(R.id.txt_state).text = "未开始"
                            }
                            2 -> { //开始计时显示
                                findViewById<ImageView>(R.id.iv_next).visibility = View.GONE
                                findViewById<FontTextView>(R.id.txt_state).visibility = View.VISIBLE
                                findViewById<FontTextView>(R.id.txt_state).setTextColor(Color.parseColor("#F8E71C"))
                                findViewById<FontTextView>(R.id.txt_state).setBackgroundResource(mipmap.circle_deep)
                                findViewById<FontTextView>(R.id.txt_state).text = "即将开始"
                            }
                            3 -> { //可直接进入答题
                                findViewById<ImageView>(R.id.iv_next).visibility = View.VISIBLE
                                findViewById<FontTextView>(R.id.txt_state).visibility = View.GONE
                                findViewById<ImageView>(R.id.iv_next).setImageResource(mipmap.btn_cansai)
                                // Listener is set again on every bind, so a recycled row always
                                // enters the scene of the match it now shows.
                                OnClickHelper.setOnClickListener(findViewById<ImageView>(R.id.iv_next)) {
                                    callBack.toCptMatch(match.matchId, scene.sceneEndTime!!, round.matchType!!, roundNumber, sceneNumber)
                                }
                            }
                        }
                    }
                }
                1 -> { //晋级
                    //获取比赛轮次
                    val round = match.matchRoundResponseList[roundNumber - 1]
                    //获取场次
                    val scene = round.matchSceneResponseList[sceneNumber - 1]
                    // 已晋级
                    description = getDescription(match, round)
                    state.isDelete = false
                    // After promotion, the row refreshes when the current scene ends.
                    state.delay = scene.sceneEndTime!!

                    findViewById<ImageView>(R.id.iv_next).visibility = View.GONE
                    findViewById<FontTextView>(R.id.txt_state).visibility = View.VISIBLE
                    findViewById<FontTextView>(R.id.txt_state).setTextColor(Color.parseColor("#54E02D"))
                    findViewById<FontTextView>(R.id.txt_state).setBackgroundResource(mipmap.circle_deep)
                    findViewById<FontTextView>(R.id.txt_state).text = "已晋级"
                }
                2 -> { //未晋级
                    //获取比赛轮次
                    val round = match.matchRoundResponseList[roundNumber - 1]
                    // 未晋级
                    description = getDescription(match, round)
                    state.isDelete = false
                    // Non-promoted, not-joined and withdrawn rows all refresh at the round's end,
                    // not the scene's end.
                    state.delay = round.endTime!!

                    negativeState(findViewById(R.id.iv_next), findViewById(R.id.txt_state))

                    findViewById<FontTextView>(R.id.txt_state).text = "未晋级"
                }
                3 -> { //未参赛
                    // Match type 5 is never shown as "not joined". It is drawn as ongoing, and the
                    // commitment button is shown on top when one is due.
                    if (match.matchType != 5){
                        //获取比赛轮次
                        val round = match.matchRoundResponseList[roundNumber - 1]
                        // 未参赛
                        description = getDescription(match, round)
                        state.isDelete = false
                        state.delay = round.endTime!!

                        negativeState(findViewById(R.id.iv_next), findViewById(R.id.txt_state))

                        findViewById<FontTextView>(R.id.txt_state).text = "未参赛"
                    } else {
                        // matchOngoing fills state itself and sets the label first, so the
                        // signCommitment call below can then swap the label for the button.
                        description = matchOngoing(this, match, roundNumber, sceneNumber, state)

                        if (commitment) {
                            signCommitment(this, match)
                        }
                    }
                }
                4 -> { //主动弃赛
                    //获取比赛轮次
                    val round = match.matchRoundResponseList[roundNumber - 1]

                    description = getDescription(match, round)
                    state.isDelete = false
                    state.delay = round.endTime!!

                    negativeState(findViewById(R.id.iv_next), findViewById(R.id.txt_state))

                    findViewById<FontTextView>(R.id.txt_state).text = "主动弃赛"
                }
                5 -> { //延迟参赛
                    //获取比赛轮次
                    val round = match.matchRoundResponseList[roundNumber - 1]
                    //获取场次
                    val scene = round.matchSceneResponseList[sceneNumber - 1]
                    // Late entry is allowed only when the round's isLateJoin is set. Otherwise the
                    // row falls back to the ongoing display.
                    if (round.isLateJoin) {
                        description = getDescription(match, round)

                        if (commitment) {
                            state.isDelete = false
                            state.delay = scene.sceneEndTime!!
                            signCommitment(this, match)
                        }else{
                            findViewById<ImageView>(R.id.iv_next).visibility = View.VISIBLE
                            findViewById<FontTextView>(R.id.txt_state).visibility = View.GONE
                            state.isDelete = false
                            state.delay = scene.sceneEndTime!!
                            findViewById<ImageView>(R.id.iv_next).setImageResource(mipmap.btn_cansai)
                            OnClickHelper.setOnClickListener(findViewById<ImageView>(R.id.iv_next)) {
                                // Passes lateJoin = true, unlike the normal entry in state 0.
                                callBack.toCptMatch(match.matchId, scene.sceneEndTime!!, round.matchType!!, roundNumber, sceneNumber, true)
                            }
                        }
                    } else {
                        description = matchOngoing(this, match, roundNumber, sceneNumber, state)

                        if (commitment && match.matchType==5) {
                            signCommitment(this, match)
                        }
                    }
                }
                // matchEnd marks the State for deletion but zeroes delay, so the check below sends
                // no addItem for an ended match.
                6 -> { // 结束
                    description = matchEnd(state, match, findViewById(R.id.iv_next), findViewById(R.id.txt_state))
                }
            }

            // Any state value without a branch leaves the description empty and delay at 0, so
            // that row shows no text and sends no callback.
            findViewById<FontTextView>(R.id.txt_description).text = description

            state.position = position
            //不等于0 则回调
            if (0L != state.delay) {
                callBack.addItem(state)
            }

        }
    }


    /**
     * Hides the text label and turns iv_next into the commitment button. The click sends the round
     * stored in commitmentInfo, which matches the current round because of the commitment check.
     */
    private fun signCommitment(view: View, match: PKMatch) {
        with(view) {
            findViewById<ImageView>(R.id.iv_next).visibility = View.VISIBLE
            findViewById<FontTextView>(R.id.txt_state).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_next).setImageResource(mipmap.btn_chengnuo_big)
            OnClickHelper.setOnClickListener(findViewById<ImageView>(R.id.iv_next)) {
                callBack.signCommitment(match.matchId!!, match.commitmentInfo?.roundNumber!!, match.matchType!!)
            }
        }
    }


    /**
     * 进行中
     */
    private fun matchOngoing(view: View, match: PKMatch, roundNumber: Int, sceneNumber: Int, state: State): String {
        // Shared by state 3 (type 5) and state 5 without late join. It shows the green "in
        // progress" label and sets delay to the current scene's end.
        val description: String
        //获取比赛轮次
        val round = match.matchRoundResponseList[roundNumber - 1]
        //获取场次
        val scene = round.matchSceneResponseList[sceneNumber - 1]
        description = getDescription(match, round)
        with(view) {
            findViewById<ImageView>(R.id.iv_next).visibility = View.GONE
            findViewById<FontTextView>(R.id.txt_state).visibility = View.VISIBLE
            findViewById<FontTextView>(R.id.txt_state).setTextColor(Color.parseColor("#54E02D"))
            findViewById<FontTextView>(R.id.txt_state).setBackgroundResource(mipmap.circle_deep)
            findViewById<FontTextView>(R.id.txt_state).text = "进行中"
            state.isDelete = false
            state.delay = scene.sceneEndTime!!
        }

        return description
    }

    /**
     * 设置列表图测
     */
    private fun setHead(match: PKMatch, head: NiceImageView) {
        // A non-empty server image wins. Otherwise a bundled picture is chosen by matchType, and
        // types 1 and anything unknown use the same image.
        val imgUrl = match.imgUrl
        if (!TextUtils.isEmpty(imgUrl)) {
            GlideUtils.loadImageNoCrop(imgUrl, head)
        } else {
            when (match.matchType) {
                1 -> {
                    head.setImageResource(mipmap.saishi_wangguan_one)
                }
                2 -> {
                    head.setImageResource(mipmap.saishi_wangguan_three)
                }
                3 -> {
                    head.setImageResource(mipmap.saishi_pipei_bg)
                }
                4 -> {
                    head.setImageResource(mipmap.saishi_wangguan_two)
                }
                5 -> {
                    head.setImageResource(mipmap.saishi_jiangpai_three)
                }
                else -> {
                    head.setImageResource(mipmap.saishi_wangguan_one)
                }
            }
        }
    }

    /**
     * 设置标题
     */
    private fun setTitle(match: PKMatch, txtTitle: TextView) {
        val title = match.matchName
        // Titles longer than 12 characters are cut. A 15-character name shows its first 12
        // characters followed by "...".
        if (title.length > 12) {
            txtTitle.text = title.substring(0, 12) + "..."
        } else {
            txtTitle.text = title
        }
    }

    /**
     * 设置类型
     */
    private fun setType(match: PKMatch, txtType: TextView) {
        val type: String

        if (!Utils.isListEmpty(teamTypes)) {
            // Takes the name of the first configured type whose id equals teamType and whose name
            // does not contain "个人". With no match the result is an empty string.
            type = teamTypes?.filter { item -> match.teamType == item.type && !item.typeName.contains("个人") }?.map { mapType -> mapType.typeName }?.firstOrNull() ?: ""
        } else {
            // Fallback used only when no type list was stored: teamType 2 gets the team label, and
            // every other value gets none.
            type = when (match.teamType) {
                0 -> ""
                1 -> ""
                2 -> "团队"
                else -> ""
            }
        }
        // An empty type hides the tag completely instead of showing a blank one.
        if ("" == type) {
            txtType.visibility = View.GONE
        } else {
            txtType.visibility = View.VISIBLE
            txtType.text = type
        }
    }

    /**
     * 比赛结束
     */
    private fun matchEnd(state: State, match: PKMatch, ivNext: ImageView, txtState: TextView): String {
        // The only branch that sets isDelete. delay 0 keeps it out of the addItem callback.
        state.isDelete = true
        state.delay = 0L
        negativeState(ivNext, txtState)
        txtState.text = "比赛结束"
        // Both sides use roundCount, so a 3-round match reads "3/3轮：已结束" whatever round was
        // reached.
        return "${match.roundCount.toInt()}/${match.roundCount.toInt()}轮：已结束"
    }


    /**
     * 消极状态
     */
    private fun negativeState(ivNext: ImageView, txtState: TextView) {
        // Shared dimmed look for finished or negative states. Callers set the label text
        // afterwards.
        ivNext.visibility = View.GONE
        txtState.visibility = View.VISIBLE
        txtState.setTextColor(Color.parseColor("#76ffffff"))
        txtState.setBackgroundResource(mipmap.circle_shallow)
    }

    private fun getDescription(match: PKMatch, round: PKRound): String {
        // indexOf gives a 0-based position, and the pre-increment below turns it into the 1-based
        // round shown to the user.
        var index = match.matchRoundResponseList.indexOf(round)

        // For the second round of three, this gives "2/3轮：" plus the formatted start time and
        // "开始".
        val description = "${++index}/${match.roundCount.toInt()}轮：${TimeUtil.getTimeDetail(round.startTime!!)}开始"

        return description
    }


}
