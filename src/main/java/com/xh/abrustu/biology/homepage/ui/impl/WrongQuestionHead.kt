/*
 * Builds and drives the header row of one question in a question list: the layout is inflated
 * once, and each setter finds a child view and changes its visibility, text, image or click
 * handling. All clickable children share one listener, and an integer tag set on each view tells
 * them apart. setItemClickListener only stores that listener; it is attached when a visibility
 * setter runs, so it must be set first. The divider between the two header item groups is
 * recomputed only inside setHeadIconsVisible.
 */
package com.xh.abrustu.biology.homepage.ui.impl

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.xh.abrustu.biology.R.id
import com.xh.abrustu.math.R
import com.xh.abrustu.questionlist.QuestionHead

class WrongQuestionHead(ctx: Context, parent: ViewGroup) : QuestionHead {

    /**
     * Inflated with attachToRoot false, so the caller adds getView() to a parent itself; parent
     * only supplies layout params.
     */
    private val contentView: View = LayoutInflater.from(ctx).inflate(R.layout.layout_wrong_topic_head, parent, false)
    /**
     * Null until setItemClickListener runs; any visibility setter called before that passes null
     * to setOnClickListener.
     */
    private var onItemClickListener: View.OnClickListener? = null

    override fun getView(): View = contentView

    /**
     * 子标题
     */
    override fun isSonQuestion() {
        // Hides every optional header item but leaves tv_index untouched; later setters can make
        // any of these visible again.
        contentView.findViewById<ImageView>(id.iv_topic_lecture).visibility = View.GONE
        contentView.findViewById<View>(id.view_head_item_divider).visibility = View.GONE
        contentView.findViewById<ImageView>(id.iv_topic_collect).visibility = View.GONE
        contentView.findViewById<TextView>(id.tv_topic_difficulty).visibility = View.GONE
        contentView.findViewById<TextView>(id.tv_topic_score).visibility = View.GONE
        contentView.findViewById<ImageView>(id.iv_multi_select).visibility = View.GONE
        contentView.findViewById<ImageView>(id.iv_doing_problem).visibility = View.GONE
        contentView.findViewById<ImageView>(id.iv_close_answer).visibility = View.GONE
        contentView.findViewById<TextView>(id.tv_topic_draft_book).visibility = View.GONE
        contentView.findViewById<TextView>(id.tv_question_corrected).visibility = View.GONE
        contentView.findViewById<TextView>(id.tv_look_origin_question).visibility = View.GONE
    }

    override fun setQuestionIndex(index: String) {
        contentView.findViewById<TextView>(id.tv_index).text = index
    }

    override fun setMicroLectureVisibility(visible: Boolean) {
        contentView.findViewById<ImageView>(id.iv_topic_lecture).apply {
            visibility = if (visible) View.VISIBLE else View.GONE
            if (visible) {
                // Tag 3 identifies this view to the shared listener; hiding it later leaves the
                // old tag and listener in place.
                tag = 3
                setOnClickListener(onItemClickListener)
            }
        }
    }

    override fun setCollectTypeVisibility(visible: Boolean) {
        contentView.findViewById<ImageView>(id.iv_topic_collect).apply {
            visibility = if (visible) View.VISIBLE else View.GONE
            if (visible) {
                // Tag 2 identifies the collect icon to the shared listener; as with the lecture
                // icon, hiding does not clear it.
                tag = 2
                setOnClickListener(onItemClickListener)
            }
        }
    }

    // 设置head分割线是否显示
    private fun setHeadItemDividerVisible() {
        // The divider shows only when both groups have a visible item, e.g. difficulty VISIBLE and
        // multi-select VISIBLE gives VISIBLE, while difficulty INVISIBLE (empty text) and score
        // GONE gives GONE whatever the icons are.
        val bodyItem1 = contentView.findViewById<TextView>(id.tv_topic_difficulty).visibility == View.VISIBLE
                || contentView.findViewById<TextView>(id.tv_topic_score).visibility == View.VISIBLE
        val bodyItem2 = contentView.findViewById<ImageView>(id.iv_doing_problem).visibility == View.VISIBLE
                || contentView.findViewById<ImageView>(id.iv_multi_select).visibility == View.VISIBLE
                || contentView.findViewById<ImageView>(id.iv_close_answer).visibility == View.VISIBLE
        contentView.findViewById<View>(id.view_head_item_divider).visibility = if (bodyItem1 && bodyItem2) View.VISIBLE else View.GONE
    }

    override fun setCollectType(collectType: Int) {
        // Only 1 selects the checked image; 0 or any other number selects unchecked.
        val collectResource = if (collectType == 1) {
            com.xh.abrutchrank.R.mipmap.collect_checked
        } else {
            com.xh.abrutchrank.R.mipmap.collect_unchecked
        }
        contentView.findViewById<ImageView>(id.iv_topic_collect).setImageResource(collectResource)
    }

    /**
     * 设置点击事件
     */
    override fun setItemClickListener(onItemClickListener: View.OnClickListener) {
        // Views already shown keep whatever listener they had, so call this before the visibility
        // setters.
        this.onItemClickListener = onItemClickListener
    }

    fun setDifficulty(difficulty: String?, textColor: Int?) {
        contentView.findViewById<TextView>(id.tv_topic_difficulty).apply {
            // Empty text uses INVISIBLE, keeping the slot's space, unlike setScore's GONE; a null
            // colour keeps the current text colour.
            if (difficulty.isNullOrEmpty()) {
                visibility = View.INVISIBLE
            } else {
                visibility = View.VISIBLE
                text = difficulty
                textColor?.let { setTextColor(it) }
            }
        }
    }

    fun setScore(score: String?) {
        if (score.isNullOrEmpty()) {
            contentView.findViewById<TextView>(id.tv_topic_score).visibility = View.GONE
        } else {
            contentView.findViewById<TextView>(id.tv_topic_score).visibility = View.VISIBLE
            contentView.findViewById<TextView>(id.tv_topic_score).text = score
        }
    }

    /**
     * Arguments are raw View visibility constants; the divider is refreshed afterwards, so call
     * setDifficulty and setScore first for it to see their state.
     */
    fun setHeadIconsVisible(multipleVisible: Int, topicDoingVisible: Int, answerClosedVisible: Int) {
        contentView.findViewById<ImageView>(id.iv_multi_select).visibility = multipleVisible
        contentView.findViewById<ImageView>(id.iv_doing_problem).visibility = topicDoingVisible
        contentView.findViewById<ImageView>(id.iv_close_answer).visibility = answerClosedVisible
        setHeadItemDividerVisible()
    }

    // 草稿本
    fun setDraftBookVisible(draftVisibility: Int) {
        contentView.findViewById<TextView>(id.tv_topic_draft_book).apply {
            visibility = draftVisibility
            if (draftVisibility == View.VISIBLE) {
                // Tag 7 marks draft-book clicks; INVISIBLE or GONE attaches nothing and leaves any
                // earlier wiring in place.
                tag = 7
                setOnClickListener(onItemClickListener)
            }
        }
    }

    // 错题更正
    fun setWrongCorrectVisibility(wrongCorrectVisibility: Int, lookOriginQuestionVisibility: Int) {
        contentView.findViewById<TextView>(id.tv_question_corrected).visibility = wrongCorrectVisibility
        // The two visibilities are independent, so either link can show alone.
        if (wrongCorrectVisibility == View.VISIBLE) {
            // Tag 9 marks the correction click and tag 10 the view-original click.
            contentView.findViewById<TextView>(id.tv_question_corrected).tag = 9
            contentView.findViewById<TextView>(id.tv_question_corrected).setOnClickListener(onItemClickListener)
        }

        contentView.findViewById<TextView>(id.tv_look_origin_question).visibility = lookOriginQuestionVisibility
        if (lookOriginQuestionVisibility == View.VISIBLE) {
            contentView.findViewById<TextView>(id.tv_look_origin_question).tag = 10
            contentView.findViewById<TextView>(id.tv_look_origin_question).setOnClickListener(onItemClickListener)
        }
    }
}
