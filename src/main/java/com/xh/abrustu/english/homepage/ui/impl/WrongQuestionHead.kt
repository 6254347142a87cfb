/*
 * Builds and drives the header row of a wrong-question item. One inflated layout holds the index,
 * the difficulty and score labels, status icons, a divider and the action labels and buttons, and
 * each setter changes the visibility or content of part of it. Clickable parts get an integer tag
 * and the one shared listener, so that listener can tell them apart by tag. The listener is read
 * when a setter runs, so setItemClickListener has to come before the visibility setters. Likewise
 * setDifficulty and setScore should run before setHeadIconsVisible, which is the only place the
 * divider is recomputed.
 */
package com.xh.abrustu.english.homepage.ui.impl

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.xh.abrustu.english.R
import com.xh.abrustu.questionlist.QuestionHead

class WrongQuestionHead(ctx: Context, parent: ViewGroup) : QuestionHead {
    /**
     * Inflated once with attachToRoot false, so the parent only supplies layout params and whoever
     * calls getView must add the view to a container; every setter looks its child views up inside
     * this view.
     */
    private val contentView: View =
        LayoutInflater.from(ctx).inflate(com.xh.abrustu.math.R.layout.layout_wrong_topic_head, parent, false)

    override fun getView(): View = contentView

    /**
     * Hides every action, label and icon of the header in one pass, leaving the index and any
     * layout view not listed here as it was; a later setter call can show an item again.
     */
    override fun isSonQuestion() {
        contentView.findViewById<ImageView>(R.id.iv_topic_lecture).visibility = View.GONE
        contentView.findViewById<View>(R.id.view_head_item_divider).visibility = View.GONE

        contentView.findViewById<ImageView>(R.id.iv_topic_collect).visibility = View.GONE

        contentView.findViewById<TextView>(R.id.tv_topic_difficulty).visibility = View.GONE
        contentView.findViewById<TextView>(R.id.tv_topic_score).visibility = View.GONE

        contentView.findViewById<ImageView>(R.id.iv_multi_select).visibility = View.GONE
        contentView.findViewById<ImageView>(R.id.iv_doing_problem).visibility = View.GONE
        contentView.findViewById<ImageView>(R.id.iv_close_answer).visibility = View.GONE

        contentView.findViewById<TextView>(R.id.tv_topic_draft_book).visibility = View.GONE

        contentView.findViewById<TextView>(R.id.tv_question_corrected).visibility = View.GONE
        contentView.findViewById<TextView>(R.id.tv_look_origin_question).visibility = View.GONE
    }

    override fun setQuestionIndex(index: String) {
        contentView.findViewById<TextView>(R.id.tv_index).text = index
    }

    /**
     * Hiding the image does not remove a tag or listener set by an earlier visible call.
     */
    override fun setMicroLectureVisibility(visible: Boolean) {
        val microLectureImage = contentView.findViewById<ImageView>(R.id.iv_topic_lecture)
        microLectureImage.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            // the tag tells the click listener which head action was clicked
            microLectureImage.tag = 3
            microLectureImage.setOnClickListener(onItemClickListener)
        }
    }

    /**
     * Tag 2 marks the collect button for the shared listener.
     */
    override fun setCollectTypeVisibility(visible: Boolean) {
        val collectImage = contentView.findViewById<ImageView>(R.id.iv_topic_collect)
        collectImage.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            collectImage.tag = 2
            collectImage.setOnClickListener(onItemClickListener)
        }
    }

    /**
     * The divider separates the level labels from the head icons, so it shows only when at least
     * one of each group is VISIBLE, and INVISIBLE counts as hidden. Example: difficulty shown,
     * score gone and multi-select shown gives VISIBLE; the same labels with all three icons gone
     * gives GONE.
     */
    private fun setHeadItemDividerVisible() {
        val levelVisible =
            contentView.findViewById<TextView>(R.id.tv_topic_difficulty).visibility == View.VISIBLE
                    || contentView.findViewById<TextView>(R.id.tv_topic_score).visibility == View.VISIBLE
        val headIconVisible =
            contentView.findViewById<ImageView>(R.id.iv_doing_problem).visibility == View.VISIBLE
                    || contentView.findViewById<ImageView>(R.id.iv_multi_select).visibility == View.VISIBLE
                    || contentView.findViewById<ImageView>(R.id.iv_close_answer).visibility == View.VISIBLE
        contentView.findViewById<View>(R.id.view_head_item_divider).visibility =
            if (levelVisible && headIconVisible) View.VISIBLE else View.GONE
    }

    /**
     * Only 1 selects the checked icon; 0, a negative number or any other value shows the unchecked
     * one.
     */
    override fun setCollectType(collectType: Int) {
        val imageResource = if (collectType == 1) com.xh.abrutchrank.R.mipmap.collect_checked
        else com.xh.abrutchrank.R.mipmap.collect_unchecked
        contentView.findViewById<ImageView>(R.id.iv_topic_collect).setImageResource(imageResource)
    }

    /**
     * Shared by all clickable header items and null until setItemClickListener runs; a setter
     * called before that passes null, so the item gets no listener.
     */
    private var onItemClickListener: View.OnClickListener? = null

    override fun setItemClickListener(onItemClickListener: View.OnClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * 配置 难度 文本
     */
    fun setDifficulty(difficulty: String?, textColor: Int?) {
        val difficultyTv = contentView.findViewById<TextView>(R.id.tv_topic_difficulty)
        // A null or empty difficulty makes the label INVISIBLE, so it keeps its space, unlike the
        // score label, which becomes GONE. A null textColor keeps the current color.
        if (difficulty.isNullOrEmpty()) {
            difficultyTv.visibility = View.INVISIBLE
        } else {
            difficultyTv.visibility = View.VISIBLE
            difficultyTv.text = difficulty
            textColor?.run { difficultyTv.setTextColor(this) }
        }
    }

    /**
     * 配置头部的 分值
     */
    fun setScore(score: String?) {
        // The visibility set here is read later by setHeadItemDividerVisible.
        if (score.isNullOrEmpty()) {
            contentView.findViewById<TextView>(R.id.tv_topic_score).visibility = View.GONE
        } else {
            contentView.findViewById<TextView>(R.id.tv_topic_score).visibility = View.VISIBLE
            contentView.findViewById<TextView>(R.id.tv_topic_score).text = score
        }
    }

    /**
     * 配置头部的 icon 显示
     */
    fun setHeadIconsVisible(multipleVisible: Int, topicDoingVisible: Int, answerClosedVisible: Int) {
        // The arguments are View visibility constants passed straight through. Afterwards the
        // divider is recomputed against the current difficulty and score labels.
        contentView.findViewById<ImageView>(R.id.iv_multi_select).visibility = multipleVisible
        contentView.findViewById<ImageView>(R.id.iv_doing_problem).visibility = topicDoingVisible
        contentView.findViewById<ImageView>(R.id.iv_close_answer).visibility = answerClosedVisible

        setHeadItemDividerVisible()
    }

    /**
     * 加入草稿
     */
    fun setDraftBookVisible(draftVisibility: Int) {
        val draftTv = contentView.findViewById<TextView>(R.id.tv_topic_draft_book)
        draftTv.visibility = draftVisibility
        // Tag 7 marks the draft-book label. With INVISIBLE or GONE no listener is set, so one
        // attached by an earlier VISIBLE call stays.
        if (draftVisibility == View.VISIBLE) {
            draftTv.tag = 7
            draftTv.setOnClickListener(onItemClickListener)
        }
    }

    /**
     * 已订正
     */
    fun setWrongCorrectVisibility(wrongCorrectVisibility: Int,lookOriginQuestionVisibility: Int) {
        // The two labels are set independently, so either one can be shown alone.
        contentView.findViewById<TextView>(R.id.tv_question_corrected).visibility = wrongCorrectVisibility
        if (wrongCorrectVisibility == View.VISIBLE) {
            // Each label carries its own tag and listener: 9 here, 10 on the view-original label.
            contentView.findViewById<TextView>(R.id.tv_question_corrected).tag = 9
            contentView.findViewById<TextView>(R.id.tv_question_corrected).setOnClickListener(onItemClickListener)
        }
        contentView.findViewById<TextView>(R.id.tv_look_origin_question).visibility = lookOriginQuestionVisibility
        if (lookOriginQuestionVisibility == View.VISIBLE){
            contentView.findViewById<TextView>(R.id.tv_look_origin_question).tag = 10
            contentView.findViewById<TextView>(R.id.tv_look_origin_question).setOnClickListener(onItemClickListener)
        }
    }
}
