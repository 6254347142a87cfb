/*
 * Shows the detail screen of one competition match: a header with title, time range and poster and
 * commitment icons, qualification and reward text, an introduction and rule that can each be
 * expanded, a pager of per-round fragments, and a status bar whose look is chosen by a state
 * string. The activity is the IMatchDetailView for MatchDetailPresenter. initView wires the clicks
 * to presenter calls and passes the intent extras to presenter.init, and the overridden view
 * methods fill the screen. The status bar keeps its state in the views themselves: notifyRefresh
 * reads the txt_state text that refrehView wrote to decide whether to rewrite the time text. The
 * page the user selects is kept in index so that a later setMatch returns to it.
 */
package com.xh.abrustu.english.competition.activity

import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.legacy.widget.Space
import androidx.viewpager.widget.ViewPager

import com.google.gson.reflect.TypeToken
import com.xh.abrustu.english.R
import com.xh.abrustu.english.competition.adapter.RoundListFragmentAdapter
import com.xh.abrustu.english.competition.bean.MatchPosterResponse
import com.xh.abrustu.english.competition.bean.MatchType
import com.xh.abrustu.english.competition.dialog.MatchPosterDialog
import com.xh.abrustu.english.competition.presenter.MatchDetailPresenter
import com.xh.abrustu.english.dao.ICurrentDao
import com.xh.abrustu.math.R as MathR
import com.xh.common.R as CommonR
import com.xh.common.base.BaseActivity
import com.xh.common.db.questionBean.PKRound
import com.xh.common.db.questionBean.Qualification
import com.xh.common.db.tableBean.PKMatch
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.OnClickHelper
import com.xh.common.util.TimeUtil
import com.xh.common.util.Utils
import com.xh.common.util.ViewHandler
import com.xh.common.widget.PagerIndicator1
import com.xh.xhcore.common.util.JsonUtil

/**
 * Every use of presenter in this class casts it to MatchDetailPresenter, so the casts depend on
 * initPresenter returning that type.
 */
class MatchDetailActivity : BaseActivity() ,IMatchDetailView,ICurrentDao{

    /**
     * Lets onResume skip the presenter on the first resume, which comes right after creation. Only
     * later resumes reach presenter.onresume.
     */
    private var isFirst = true
    /**
     * Stays null until the first initFragments creates it and sets it on the ViewPager. Later
     * calls only hand it a new round list, so the pager's adapter is set once.
     */
    private var fragmentAdapter: RoundListFragmentAdapter? = null
    /**
     * Page index the user last selected, or -1 before any page is known. While it is not -1,
     * initFragments returns the pager to this page instead of the current round's page.
     */
    private var index=-1

    /**
     * Must keep returning a MatchDetailPresenter; any other type makes every presenter cast in
     * this class throw ClassCastException.
     */
    override fun initPresenter(): MatchDetailPresenter {
        return MatchDetailPresenter()
    }

    override fun getLayoutResId(): Int {
        return MathR.layout.activity_match_detail
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    /**
     * Click listeners are wired before presenter.init runs, so they exist before any data arrives.
     */
    override fun initView() {
        OnClickHelper.setOnClickListener(findViewById<ImageView>(R.id.iv_back)) {
            finish()
        }
        // This button is hidden or shown by setMatch and showCompetition. A tap only asks the
        // presenter to move on.
        OnClickHelper.setOnClickListener(findViewById<TextView>(R.id.txt_competition)) {
            (presenter as MatchDetailPresenter).next()
        }
        OnClickHelper.setOnClickListener(findViewById<ImageView>(R.id.iv_poster)) {
            (presenter as MatchDetailPresenter).showPoster()
        }
        // This passes false as a second argument, unlike the status-bar calls, which pass only the
        // activity.
        OnClickHelper.setOnClickListener(findViewById<ImageView>(R.id.iv_commitment)) {
            (presenter as MatchDetailPresenter).nextCommitmentLetter(this, false)
        }
        // The selected state of the more arrow records whether the rule text is expanded, so each
        // tap flips the text between one line and full height and flips the flag with it. setMatch
        // shows the arrow only when the rule does not fit on one line.
        OnClickHelper.setOnClickListener(findViewById<View>(R.id.more)) {
            if (!findViewById<View>(R.id.more).isSelected){
                findViewById<TextView>(R.id.txt_rule).setSingleLine(false)
                findViewById<View>(R.id.more).isSelected = true
            }else{
                findViewById<TextView>(R.id.txt_rule).setSingleLine(true)
                findViewById<View>(R.id.more).isSelected = false

        }
        }

        // Works like the rule toggle, with more_introduce holding the expanded flag of
        // txt_introduce.
        OnClickHelper.setOnClickListener(findViewById<View>(R.id.more_introduce)) {
            if (!findViewById<View>(R.id.more_introduce).isSelected){
                findViewById<TextView>(R.id.txt_introduce).setSingleLine(false)
                findViewById<View>(R.id.more_introduce).isSelected = true
            }else{
                findViewById<TextView>(R.id.txt_introduce).setSingleLine(true)
                findViewById<View>(R.id.more_introduce).isSelected = false
            }

        }

        // Only page selection matters here. It stores the position in index, so that the next
        // setMatch restores the page the user chose.
        findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
              index=position
            }

        })
        // presenter.init runs only when the activity has both an intent and extras. Without extras
        // it is not called from here.
        val intent = intent

        if (intent!=null){
            val extras = intent.extras

            if (extras!=null){
                (presenter as MatchDetailPresenter ).init(extras)
            }
        }
    }

    /**
     * check is not read here; it is passed on through initFragments to the round fragments.
     */
    override fun setMatch(match: PKMatch, check: Long) {

        // The poster icon shows only for a non-null, non-empty poster. The commitment icon shows
        // only when commitment is true, and null counts as false.
        findViewById<ImageView>(R.id.iv_poster).visibility= if(match.getMatchPoster().isNullOrEmpty()) View.GONE else View.VISIBLE
        findViewById<ImageView>(R.id.iv_commitment).visibility= if(match.commitment== null || !match.commitment!!) View.GONE else View.VISIBLE
        // The divider is shown only when both the poster and commitment icons are visible, and
        // hidden otherwise.
        if (match.commitment!=null && match.commitment!! && !match.getMatchPoster().isNullOrEmpty()){
            findViewById<View>(R.id.line_match_head).visibility= View.VISIBLE
        }else{
            findViewById<View>(R.id.line_match_head).visibility= View.GONE
        }

        // Titles longer than 12 characters are cut to 12 and end in "...". A 13-character name
        // shows its first 12 characters plus "...", and a 12-character name shows in full.
        if (match.matchName.length>12){
            findViewById<TextView>(R.id.txt_title).text=match.matchName.substring(0,12)+"..."
        }else{
            findViewById<TextView>(R.id.txt_title).text=match.matchName
        }
        // Start and end go through TimeUtil.getTimeDetail and are joined with " ～ ".
        findViewById<TextView>(R.id.txt_time).text=TimeUtil.getTimeDetail(match.startTime)+" ～ "+
                TimeUtil.getTimeDetail(match.endTime)


        // With an empty qualification list, txt_integrity is not written and keeps whatever text
        // it had.
        if(!Utils.isListEmpty(match.matchQualificationDtoList)){
            qualification(match)
        }

        // With no rewards, both the reward block and the space after it are hidden.
        if (!Utils.isListEmpty(match.matchRewardList)){
            reward(match)
        }else{
            findViewById<LinearLayout>(R.id.reward_ll).visibility=View.GONE
            findViewById<Space>(R.id.reward_s).visibility=View.GONE
        }
        findViewById<TextView>(R.id.txt_introduce).text=match.getMatchDescribe()
        findViewById<TextView>(R.id.txt_rule).text=match.getMatchRule()

        // The arrow shows only when the summed glyph width of the rule exceeds the view's measured
        // width. For example, 520 px of text in a 480 px view shows it. Before the view has been
        // measured its width is 0, so any text of positive width shows the arrow.
        var paint: Paint = findViewById<TextView>(R.id.txt_rule).getPaint()
        val width = getTheTextNeedWidth(paint, findViewById<TextView>(R.id.txt_rule).getText().toString())
        if (width>findViewById<TextView>(R.id.txt_rule).getMeasuredWidth()){
            findViewById<ImageView>(R.id.more).visibility=View.VISIBLE
        }else{
            findViewById<ImageView>(R.id.more).visibility=View.GONE
        }
        // Same test for the introduction and its more_introduce arrow.
        paint = findViewById<TextView>(R.id.txt_introduce).paint
        val introduceWidth = getTheTextNeedWidth(
                paint,
                findViewById<TextView>(R.id.txt_introduce).text.toString()
        )
        if (introduceWidth>findViewById<TextView>(R.id.txt_introduce).measuredWidth){
            findViewById<ImageView>(R.id.more_introduce).visibility=View.VISIBLE
        }else{
            findViewById<ImageView>(R.id.more_introduce).visibility=View.GONE
        }
        // Rounds are passed with nowRound, and initFragments turns that round number into a
        // zero-based page.
        initFragments(match.matchRoundResponseList, match.nowRound, match.matchId,check)
        // The competition button is hidden when promotionStatus is null, shown when nowRound is
        // above 1, shown when promotionStatus is positive, and shown for promotionStatus ≤ 0 only
        // once the first round's endTime has passed. Otherwise its visibility is left as it was.
        // The ≤ 0 case reads element 0, so it needs a non-empty round list. For example, nowRound
        // 1, promotionStatus 0 and a first round already ended make it visible.
        if (match.promotionStatus==null){
            findViewById<TextView>(R.id.txt_competition).visibility=View.GONE
        }else if (match.nowRound>1){
            findViewById<TextView>(R.id.txt_competition).visibility=View.VISIBLE
        }else if (match.promotionStatus<=0){
            if (match.matchRoundResponseList[0].endTime < System.currentTimeMillis()){
                findViewById<TextView>(R.id.txt_competition).visibility=View.VISIBLE

            }
        }else if (match.promotionStatus>0){
            findViewById<TextView>(R.id.txt_competition).visibility=View.VISIBLE
        }


    }

    /**
     * 诚信分资格
     */
    private fun qualification(match: PKMatch) {
        // Qualification types stored by PaperDBManager are parsed as a list of MatchType to choose
        // which qualification entries appear.
        val questionBeans: MutableList<MatchType>? = JsonUtil.parseToList<MatchType>(
                PaperDBManager.getMatchQualificationList(), object : TypeToken<List<MatchType>>() {
        }.type
        )
        // Stays empty when no entry matches, and an empty string is then written to txt_integrity.
        var muation: String = ""
        for (qualification in match.matchQualificationDtoList) {
            // When stored types exist, the break leaves only the inner loop. Every entry whose
            // type is in the stored list overwrites the text, so the last such entry wins. When
            // the stored list is null or empty, the break leaves the outer loop, so the first
            // entry of type 1 wins.
            if (!Utils.isListEmpty(questionBeans)) {
                for (qualificationType in questionBeans!!) {
                    if (qualificationType.type == qualification.type) {
                        muation= qualification(qualification)
                        break
                    }
                }
            } else {
                if (1 == qualification.type) {
                    muation= qualification(qualification)
                    break
                }
            }
        }
        findViewById<TextView>(R.id.txt_integrity).text =muation
    }

    /**
     * Builds the text for one qualification range. With min 60 and max 100 the text is
     * "60≤诚信分≤100". With min 60 and no max it is "诚信分≥60". With no min and max 100 it is
     * "诚信分≤100". With neither it is the empty string.
     */
    private fun qualification(qualification: Qualification): String {
        var s0=""
        if (qualification.getMin() != null && -999999 != qualification.getMin() && qualification.getMax() != null) {
            s0= "" + qualification.getMin() + "≤诚信分≤" + qualification.getMax()
        } else if (qualification.getMin() != null) {
            // A min of -999999 shows only the max, or leaves the text empty without one.
            if (qualification.getMin()==null || -999999 != qualification.getMin()) {
                s0="诚信分≥" + qualification.getMin()
            } else if (qualification.getMax() != null) {
                s0="诚信分≤" + qualification.getMax()

            }
        } else if (qualification.getMax() != null) {
            s0="诚信分≤" + qualification.getMax()
        }
        return s0
    }

    private fun reward(match: PKMatch) {
        // Reward type names come from the list stored by PaperDBManager. It must parse to a
        // non-null list, or the !! below throws NullPointerException.
        val questionBeans: MutableList<MatchType>? = JsonUtil.parseToList<MatchType>(
                PaperDBManager.getMatchRewardDtoList(), object : TypeToken<List<MatchType>>() {
        }.type
        )
        // The reward heading is shown before the names are built. The content line becomes visible
        // only when the joined text is non-empty.
        findViewById<TextView>(R.id.txt_head).visibility=View.VISIBLE
        // Maps each stored type id to its name, so rewards can be looked up by id. A repeated id
        // keeps the last name put.
        val arrays = SparseArray<String>()
        for (orderByType in questionBeans!!) {
            arrays.put(orderByType.type, orderByType.typeName)
        }
        var reward = ""
        for (integer in match.getMatchRewardList()) {
            var type: String?
            type = if (integer == null ||integer!= 5) {
                arrays[integer]
            } else {
                match.getMatchReward()
            }
            // Each name is added with a leading "，". For types whose names are A and B this gives
            // "，A，B".
            reward += "，" + type
        }
        if (!TextUtils.isEmpty(reward)) {
            // Drops the first separator, so "，A，B" becomes "A，B".
            reward = reward.substring(1)
            findViewById<TextView>(R.id.txt_head_content).visibility=View.VISIBLE
            findViewById<TextView>(R.id.txt_head_content).text=reward
        }

    }

    /**
     * 获取文字的真实宽度
     *
     * @param paint
     * @param text
     * @return
     */
    fun getTheTextNeedWidth(paint: Paint, text: String): Int {
        // Sums the advance width of each char reported by Paint.getTextWidths. Each width is cut
        // to an Int before it is added, so widths 10.6 and 10.6 give 20, not 21. The result can
        // fall short of the real width by under one pixel per char.
        val textLength = text.length
        val widths = FloatArray(textLength)
        //通过画笔将字符串中每一个文字的真实长度存入数组
        paint.getTextWidths(text, widths)
        var textWidth = 0
        //累计求和
        for (i in 0 until textLength) {
            textWidth += widths[i].toInt()
        }
        return textWidth
    }

    /**
     * Chooses the status-bar layout from the state string text, which is also written into
     * txt_state even in branches that then hide it. notifyRefresh relies on that text. A string
     * matching no branch changes only txt_state's text. start is put in front of most txt_round
     * messages, and a null end adds nothing.
     */
    override fun refrehView(
            text: String,
            start: String,
            end: String?,
            rank: Int,
            showCommitment: Boolean,
            matchPoster: String?,
            lateJoin: Boolean
    ) {
        findViewById<TextView>(R.id.txt_state).text=text
        when(text){
            "报名"->{
                findViewById<TextView>(R.id.txt_state).visibility=View.GONE
                findViewById<ImageView>(R.id.iv_state).visibility=View.VISIBLE
                findViewById<ImageView>(R.id.iv_state).setImageResource(MathR.mipmap.btn_baoming)
                findViewById<LinearLayout>(R.id.ll_state).setBackgroundResource(CommonR.color.color_303D6C)
                findViewById<TextView>(R.id.txt_round).text="报名截止时间：2020年7月1日  10:00"
                findViewById<TextView>(R.id.txt_round).visibility=View.VISIBLE
                findViewById<TextView>(R.id.time).visibility=View.GONE
                findViewById<TextView>(R.id.txt_end).visibility=View.GONE
                findViewById<View>(R.id.view1).visibility=View.GONE

            }
            "未参赛"->{
                // view1 is set here because negative leaves it alone.
                findViewById<View>(R.id.view1).visibility=View.VISIBLE

                negative(text, start + "，未按时参与比赛，无比赛记录")

            }
            "主动弃赛"->{
                findViewById<View>(R.id.view1).visibility=View.VISIBLE
                negative(text, start + "主动弃赛，参赛结果作废，无名次")
            }
            "未晋级"->{
                // Not-promoted state on a grey background. A rank of -1 or 0 gives a failure
                // message with no time. A positive rank, for example 3, shows start+"排名：", then
                // "3" in time, then "，未晋级" plus end.
                findViewById<TextView>(R.id.txt_state).visibility=View.VISIBLE
                findViewById<ImageView>(R.id.iv_state).visibility=View.GONE
                findViewById<View>(R.id.view1).visibility=View.VISIBLE

                findViewById<TextView>(R.id.txt_state).setTextColor(Color.WHITE)
                findViewById<LinearLayout>(R.id.ll_state).setBackgroundResource(MathR.color.color_a8aab2)

                if (-1==rank){
                    findViewById<TextView>(R.id.txt_round).text=start+"全错失败"
                    findViewById<TextView>(R.id.time).visibility=View.GONE
                }else if(0==rank){
                    findViewById<TextView>(R.id.txt_round).text=start+"失败"
                    findViewById<TextView>(R.id.time).visibility=View.GONE
                }else{
                    findViewById<TextView>(R.id.time).visibility=View.VISIBLE

                    findViewById<TextView>(R.id.time).text=rank.toString()
                    findViewById<TextView>(R.id.txt_round).text=start+"排名："
                }
                findViewById<TextView>(R.id.txt_round).visibility=View.VISIBLE

                findViewById<TextView>(R.id.txt_end).visibility=View.VISIBLE
                findViewById<TextView>(R.id.txt_end).text="，未晋级"+(end ?: "")

            }
            "已晋级"->{
                // Promoted state in green. A rank of 0 or below shows only "成功晋级" plus end. A
                // positive rank shows the rank in time, followed by "，成功晋级" plus end.
                findViewById<TextView>(R.id.txt_state).visibility=View.VISIBLE
                findViewById<ImageView>(R.id.iv_state).visibility=View.GONE
                findViewById<View>(R.id.view1).visibility=View.VISIBLE
                findViewById<TextView>(R.id.txt_state).setTextColor(Color.parseColor("#01C909"))
                findViewById<LinearLayout>(R.id.ll_state).setBackgroundResource(CommonR.color.color_303D6C)
                if (rank<=0){
                    findViewById<TextView>(R.id.txt_end).text="成功晋级"+(end ?: "")
                    findViewById<TextView>(R.id.txt_round).visibility=View.GONE
                    findViewById<TextView>(R.id.time).visibility=View.GONE
                    findViewById<TextView>(R.id.txt_end).visibility=View.VISIBLE

                }else{
                    findViewById<TextView>(R.id.txt_round).text=start+"排名："
                    findViewById<TextView>(R.id.txt_round).visibility=View.VISIBLE
                    findViewById<TextView>(R.id.time).visibility=View.VISIBLE

                    findViewById<TextView>(R.id.time).text=rank.toString()
                    findViewById<TextView>(R.id.txt_end).visibility=View.VISIBLE
                    findViewById<TextView>(R.id.txt_end).text="，成功晋级"+(end ?: "")

                }


            }
            "未开始"->{
                // Not-started state. When showCommitment is set, the commitment image replaces the
                // text, and tapping it opens the commitment letter. In both cases the time text
                // comes from getNowTime, which notifyRefresh keeps rewriting.
                findViewById<TextView>(R.id.txt_state).visibility=View.VISIBLE
                findViewById<ImageView>(R.id.iv_state).visibility=View.GONE
                findViewById<View>(R.id.view1).visibility=View.VISIBLE
                if (showCommitment){
                    findViewById<TextView>(R.id.txt_state).visibility=View.GONE
                    findViewById<ImageView>(R.id.iv_state).visibility=View.VISIBLE
                    findViewById<View>(R.id.view1).visibility=View.GONE
                    findViewById<ImageView>(R.id.iv_state).setImageResource(MathR.mipmap.btn_chengnuo_big)
                    OnClickHelper.setOnClickListener(findViewById<ImageView>(R.id.iv_state)) {
                        (presenter as MatchDetailPresenter).nextCommitmentLetter(this)
                    }
                }

                findViewById<TextView>(R.id.txt_state).setTextColor(Color.WHITE)
                findViewById<LinearLayout>(R.id.ll_state).setBackgroundResource(CommonR.color.color_303D6C)
                findViewById<TextView>(R.id.txt_round).text=start+"将于"
                findViewById<TextView>(R.id.txt_round).visibility=View.VISIBLE
                findViewById<TextView>(R.id.time).visibility=View.VISIBLE
                findViewById<TextView>(R.id.time).text=(presenter as MatchDetailPresenter ).getNowTime()
                findViewById<TextView>(R.id.txt_end).visibility=View.VISIBLE
                findViewById<TextView>(R.id.txt_end).text="开始"

            }
            "即将开始"->{
                // Same layout as the not-started state, but with yellow state text and "进场等待"
                // after the time.
                findViewById<TextView>(R.id.txt_state).visibility=View.VISIBLE
                findViewById<ImageView>(R.id.iv_state).visibility=View.GONE
                findViewById<View>(R.id.view1).visibility=View.VISIBLE
                if (showCommitment){
                    findViewById<TextView>(R.id.txt_state).visibility=View.GONE
                    findViewById<ImageView>(R.id.iv_state).visibility=View.VISIBLE
                    findViewById<View>(R.id.view1).visibility=View.GONE
                    findViewById<ImageView>(R.id.iv_state).setImageResource(MathR.mipmap.btn_chengnuo_big)
                    OnClickHelper.setOnClickListener(findViewById<ImageView>(R.id.iv_state)) {
                        (presenter as MatchDetailPresenter).nextCommitmentLetter(this)
                    }
                }

                findViewById<TextView>(R.id.txt_state).setTextColor(Color.parseColor("#EDDD00"))
                findViewById<LinearLayout>(R.id.ll_state).setBackgroundResource(CommonR.color.color_303D6C)
                findViewById<TextView>(R.id.txt_round).text=start+"将于"
                findViewById<TextView>(R.id.txt_round).visibility=View.VISIBLE
                findViewById<TextView>(R.id.time).visibility=View.VISIBLE
                findViewById<TextView>(R.id.time).text=(presenter as MatchDetailPresenter ).getNowTime()
                findViewById<TextView>(R.id.txt_end).visibility=View.VISIBLE
                findViewById<TextView>(R.id.txt_end).text="进场等待"

            }
            "进行中"->{
                // In-progress state: a fixed message, with no time or end text.
                findViewById<TextView>(R.id.txt_state).visibility=View.VISIBLE
                findViewById<ImageView>(R.id.iv_state).visibility=View.GONE
                findViewById<View>(R.id.view1).visibility=View.VISIBLE
                findViewById<TextView>(R.id.txt_state).setTextColor(Color.parseColor("#01C909"))
                findViewById<LinearLayout>(R.id.ll_state).setBackgroundResource(CommonR.color.color_303D6C)
                findViewById<TextView>(R.id.txt_round).text="当前比赛正在进行中，结束后可查看榜单"
                findViewById<TextView>(R.id.txt_round).visibility=View.VISIBLE
                findViewById<TextView>(R.id.time).visibility=View.GONE
                findViewById<TextView>(R.id.txt_end).visibility=View.GONE
            }
            "比赛结束"->{
                // Finished state: the image opens the ranking through nextMatchRank.
                findViewById<TextView>(R.id.txt_state).visibility=View.GONE
                findViewById<ImageView>(R.id.iv_state).visibility=View.VISIBLE
                findViewById<ImageView>(R.id.iv_state).setImageResource(MathR.mipmap.btn_bangdan)
                findViewById<LinearLayout>(R.id.ll_state).setBackgroundResource(CommonR.color.color_303D6C)
                findViewById<TextView>(R.id.txt_round).text="比赛结束"
                findViewById<TextView>(R.id.txt_round).visibility=View.VISIBLE
                findViewById<TextView>(R.id.time).visibility=View.GONE
                findViewById<TextView>(R.id.txt_end).visibility=View.GONE
                findViewById<View>(R.id.view1).visibility=View.GONE
                OnClickHelper.setOnClickListener(findViewById<ImageView>(R.id.iv_state)) {
                    (presenter as MatchDetailPresenter).nextMatchRank()
                }
            }
            "进入参赛"->{
                // Join state. The image and the tap action follow showCommitment: the commitment
                // letter first, otherwise toCptMatch(lateJoin). lateJoin also picks "结束" rather
                // than "开始" after the time.
                findViewById<TextView>(R.id.txt_state).visibility=View.GONE
                findViewById<ImageView>(R.id.iv_state).visibility=View.VISIBLE
                findViewById<View>(R.id.view1).visibility=View.GONE
                if (showCommitment){
                    findViewById<ImageView>(R.id.iv_state).setImageResource(MathR.mipmap.btn_chengnuo_big)
                }else{
                    findViewById<ImageView>(R.id.iv_state).setImageResource(MathR.mipmap.btn_cansai)
                }
                findViewById<LinearLayout>(R.id.ll_state).setBackgroundResource(CommonR.color.color_303D6C)
                findViewById<TextView>(R.id.txt_round).text=start+"将于"
                findViewById<TextView>(R.id.txt_round).visibility=View.VISIBLE
                findViewById<TextView>(R.id.time).visibility=View.VISIBLE
                findViewById<TextView>(R.id.time).text=(presenter as MatchDetailPresenter ).getNowTime()
                findViewById<TextView>(R.id.txt_end).visibility=View.VISIBLE
                if (lateJoin){
                    findViewById<TextView>(R.id.txt_end).text="结束"
                }else{
                    findViewById<TextView>(R.id.txt_end).text="开始"
                }
                OnClickHelper.setOnClickListener(findViewById<ImageView>(R.id.iv_state)) {

                    if (showCommitment) {
                    (presenter as MatchDetailPresenter).nextCommitmentLetter(this)
                } else {
                    (presenter as MatchDetailPresenter).toCptMatch(lateJoin)
                }

                }
            }
        }

    }

    /**
     * Depends on refrehView having written the state into txt_state. The five listed states get no
     * time update, and every other state text, hidden-time ones included, has time rewritten from
     * getNowTime.
     */
    override fun notifyRefresh() {
        val state = findViewById<TextView>(R.id.txt_state).text.toString()
        if ("未参赛" != state && "未晋级" != state && "主动弃赛" != state && "进行中" != state && "已晋级" != state) {
            findViewById<TextView>(R.id.time).text=(presenter as MatchDetailPresenter ).getNowTime()
        }
    }

    override fun showCompetition() {
        findViewById<TextView>(R.id.txt_competition).visibility=View.VISIBLE
    }

    /**
     * Does nothing before initFragments has created the adapter. Otherwise, after 50 ms on the
     * main thread, it casts the page at position to RoundDetailFragment, so that page must be one.
     */
    override fun showAdvance(position: Int, current: Boolean) {
        if (fragmentAdapter != null) {
            ViewHandler.runOnMainDelayed({ (fragmentAdapter!!.getItem(position) as RoundDetailFragment).showAdvance(current) }, 50)
        }
    }

    /**
     * Moves only the indicator; the pager page is left unchanged.
     */
    override fun setIndex(position: Int) {
        findViewById<PagerIndicator1>(R.id.pager).setIndex(position)
    }

    /**
     * Shared layout for the negative states: white text on grey, the message in txt_round, and the
     * time and end text hidden. Callers set view1 themselves.
     */
    private fun negative(state: String, content: String) {
        findViewById<TextView>(R.id.txt_state).visibility=View.VISIBLE
        findViewById<ImageView>(R.id.iv_state).visibility=View.GONE
        findViewById<TextView>(R.id.txt_state).text=state
        findViewById<TextView>(R.id.txt_state).setTextColor(Color.WHITE)
        findViewById<LinearLayout>(R.id.ll_state).setBackgroundResource(MathR.color.color_a8aab2)
        findViewById<TextView>(R.id.txt_round).text=content
        findViewById<TextView>(R.id.txt_round).visibility=View.VISIBLE

        findViewById<TextView>(R.id.time).visibility=View.GONE
        findViewById<TextView>(R.id.txt_end).visibility=View.GONE
    }

    /**
     * The parameter index is a round number and shadows the field. Round 3 maps to page 2, while
     * both 0 and 1 map to page 0.
     */
    fun initFragments(
            rounds: List<PKRound>,
            index: Int,
            matchId: String,
            check: Long
    ) {
        if (fragmentAdapter == null) {
            fragmentAdapter = RoundListFragmentAdapter(
                    supportFragmentManager, rounds, if (index == 0) 0 else index - 1, matchId, check
            )
            findViewById<ViewPager>(R.id.viewpager).setAdapter(fragmentAdapter)
            // The offscreen limit equals the round count, so every round fragment stays alive in
            // the pager.
            findViewById<ViewPager>(R.id.viewpager).setOffscreenPageLimit(rounds.size)
            findViewById<PagerIndicator1>(R.id.pager).setViewPager(findViewById<ViewPager>(R.id.viewpager))
        } else {
            fragmentAdapter!!.setList(rounds, if (index == 0) 0 else index - 1)
        }
        if (fragmentAdapter!=null){
            fragmentAdapter!!.notifyDataSetChanged()
        }
        // A page the user picked earlier wins over the round page. On the first call, index is -1,
        // so the pager goes to the round page and the field remembers it.
        if (-1!=this.index){
            findViewById<ViewPager>(R.id.viewpager).setCurrentItem(this.index)
        }else{
            findViewById<ViewPager>(R.id.viewpager).setCurrentItem(if (index == 0) 0 else index - 1)
            this.index=findViewById<ViewPager>(R.id.viewpager).getCurrentItem()
        }
        // The indicator always follows the round page from the parameter, not the saved field.
        findViewById<PagerIndicator1>(R.id.pager).setIndex(if (index != 0) index - 1 else 0)

    }

    override fun onDestroy() {
        // The presenter is told after the activity's own teardown.
        super.onDestroy()
        (presenter as MatchDetailPresenter ).ondestroy()
    }

    override fun onPause() {
        super.onPause()
        (presenter as MatchDetailPresenter ).onpause()
    }

    override fun onResume() {
        super.onResume()

        // The first resume follows creation, and the presenter is not called then. Every later
        // resume calls presenter.onresume.
        if (isFirst){
            isFirst = false
            return
        }
        (presenter as MatchDetailPresenter ).onresume()
    }
    /**
     * return 当前比赛id
     */
    override fun getMatchId(): String {
        // Reads matchId from the presenter, so the value depends on what presenter.init set from
        // the extras.
        return (presenter as MatchDetailPresenter ).matchId
    }



    /**
     * Shows a dialog with this single poster, and clicks on the poster are turned off.
     */
    override fun showPoster(poster: MatchPosterResponse) {
        val dialog = MatchPosterDialog()
        dialog.posterList = arrayListOf(poster)
        dialog.setClickPosterEnable(false)
        dialog.show(supportFragmentManager)
    }

}
