/*
 * Builds and drives the header row of one question card in a wrong-question list, implementing
 * QuestionHead over a single view inflated once in init. Each setter finds its child view by id in
 * that view and changes its visibility, text, image or click handling. Clickable items share the
 * one listener stored by setItemClickListener, so that listener must be set before the visibility
 * setters run. The divider between the difficulty/score group and the mode icons is recomputed
 * only inside setHeadIconsVisible.
 */
package com.xh.abrustu.chinesebasic.homepage.ui.impl

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chinesebasic.R
import com.xh.abrustu.questionlist.QuestionHead

class WrongQuestionHead(ctx : Context, parent: ViewGroup) : QuestionHead {

    /**
     * Inflated with attachToRoot false, so the caller adds it to a parent itself; the layout comes
     * from the math module's R while child ids come from this module's R.
     */
    private val contentView: View
    /**
     * Null until setItemClickListener runs; the visibility setters copy its current value onto the
     * views, so a later change does not reach views already wired.
     */
    private var onItemClickListener: View.OnClickListener? = null

    init {
        AppMethodBeat.i(1991)
        contentView = LayoutInflater.from(ctx).inflate(com.xh.abrustu.math.R.layout.layout_wrong_topic_head, parent, false)
        AppMethodBeat.o(1991)
    }

    override fun getView(): View {
        return contentView
    }

    /**
     * Hides every optional item, divider included; any later setter can still make an item visible
     * again.
     */
    override fun isSonQuestion() {
        AppMethodBeat.i(1992)
        contentView.apply {
            findViewById<ImageView>(R.id.iv_topic_lecture).visibility = View.GONE

            findViewById<View>(R.id.view_head_item_divider).visibility = View.GONE

            findViewById<ImageView>(R.id.iv_topic_collect).visibility = View.GONE

            findViewById<TextView>(R.id.tv_topic_difficulty).visibility = View.GONE

            findViewById<TextView>(R.id.tv_topic_score).visibility = View.GONE

            findViewById<ImageView>(R.id.iv_multi_select).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_doing_problem).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_close_answer).visibility = View.GONE

            findViewById<TextView>(R.id.tv_topic_draft_book).visibility = View.GONE

            findViewById<TextView>(R.id.tv_question_corrected).visibility = View.GONE
            findViewById<TextView>(R.id.tv_look_origin_question).visibility = View.GONE
        }
        AppMethodBeat.o(1992)
    }

    override fun setQuestionIndex(index: String) {
        AppMethodBeat.i(1995)
        contentView.findViewById<TextView>(R.id.tv_index).text = index
        AppMethodBeat.o(1995)
    }

    /**
     * Passing false only hides the icon and leaves any tag and listener from an earlier true call
     * in place.
     */
    override fun setMicroLectureVisibility(visible: Boolean) {
        AppMethodBeat.i(1997)
        contentView.findViewById<ImageView>(R.id.iv_topic_lecture).run {
            visibility = if (visible) View.VISIBLE else View.GONE
            if (visible) {
                // Each clickable item gets a distinct tag with the same shared listener, so the
                // listener can tell the source from the clicked view's tag.
                tag = 3
                setOnClickListener(onItemClickListener)
            }
        }
        AppMethodBeat.o(1997)
    }

    override fun setCollectTypeVisibility(visible: Boolean) {
        AppMethodBeat.i(1998)
        contentView.findViewById<ImageView>(R.id.iv_topic_collect).run {
            visibility = if (visible) View.VISIBLE else View.GONE
            if (visible) {
                tag = 2
                setOnClickListener(onItemClickListener)
            }
        }
        AppMethodBeat.o(1998)
    }

    /**
     * Shows the divider only when at least one of difficulty or score is VISIBLE and at least one
     * of the three mode icons is VISIBLE. INVISIBLE counts as hidden, so an empty difficulty with
     * no score gives GONE even when icons show. Only setHeadIconsVisible calls this, so
     * setDifficulty and setScore must run before it for their state to count.
     */
    private fun setHeadItemDividerVisible() {
        AppMethodBeat.i(2000)
        val diffVisible = contentView.findViewById<TextView>(R.id.tv_topic_difficulty).visibility == View.VISIBLE
                || contentView.findViewById<TextView>(R.id.tv_topic_score).visibility == View.VISIBLE
        val modesVisible = contentView.findViewById<ImageView>(R.id.iv_doing_problem).visibility == View.VISIBLE
                || contentView.findViewById<ImageView>(R.id.iv_multi_select).visibility == View.VISIBLE
                || contentView.findViewById<ImageView>(R.id.iv_close_answer).visibility == View.VISIBLE
        contentView.findViewById<View>(R.id.view_head_item_divider).visibility =
            if (diffVisible && modesVisible) View.VISIBLE else View.GONE
        AppMethodBeat.o(2000)
    }

    override fun setCollectType(collectType: Int) {
        AppMethodBeat.i(2002)
        // Only 1 selects the checked image; every other value shows the unchecked one.
        val imgRes = if (collectType == 1) com.xh.abrutchrank.R.mipmap.collect_checked
        else com.xh.abrutchrank.R.mipmap.collect_unchecked
        contentView.findViewById<ImageView>(R.id.iv_topic_collect).setImageResource(imgRes)
        AppMethodBeat.o(2002)
    }

    override fun setItemClickListener(onItemClickListener: View.OnClickListener) {
        AppMethodBeat.i(2004)
        this.onItemClickListener = onItemClickListener
        AppMethodBeat.o(2004)
    }

    /**
     * Empty or null difficulty makes the view INVISIBLE, keeping its space, while setScore uses
     * GONE; a null textColor keeps the earlier color.
     */
    fun setDifficulty(difficulty: String?, textColor: Int?) {
        AppMethodBeat.i(2006)
        contentView.findViewById<TextView>(R.id.tv_topic_difficulty).also {
            if (difficulty.isNullOrEmpty()) {
                it.visibility = View.INVISIBLE
            } else {
                it.visibility = View.VISIBLE
                it.text = difficulty
                if (textColor != null) {
                    it.setTextColor(textColor)
                }
            }
        }
        AppMethodBeat.o(2006)
    }

    fun setScore(score: String?) {
        AppMethodBeat.i(2007)
        contentView.apply {
            if (score.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_topic_score).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tv_topic_score).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_topic_score).text = score
            }
        }
        AppMethodBeat.o(2007)
    }

    /**
     * Each argument is a raw View visibility constant applied as is, after which the divider is
     * re-evaluated.
     */
    fun setHeadIconsVisible(multipleVisible: Int, topicDoingVisible: Int, answerClosedVisible: Int) {
        AppMethodBeat.i(2009)
        contentView.apply {
            findViewById<ImageView>(R.id.iv_multi_select).visibility = multipleVisible
            findViewById<ImageView>(R.id.iv_doing_problem).visibility = topicDoingVisible
            findViewById<ImageView>(R.id.iv_close_answer).visibility = answerClosedVisible
        }
        setHeadItemDividerVisible()
        AppMethodBeat.o(2009)
    }

    /**
     * Tag and listener are attached only for exactly View.VISIBLE; INVISIBLE or GONE just change
     * visibility.
     */
    fun setDraftBookVisible(draftVisibility: Int) {
        AppMethodBeat.i(2010)
        contentView.findViewById<TextView>(R.id.tv_topic_draft_book).also {
            it.visibility = draftVisibility
            if (draftVisibility == View.VISIBLE) {
                it.tag = 7
                it.setOnClickListener(onItemClickListener)
            }
        }
        AppMethodBeat.o(2010)
    }

    /**
     * Each text is wired to the shared listener with its own tag only when its own visibility is
     * VISIBLE.
     */
    fun setWrongCorrectVisibility(wrongCorrectVisibility: Int, lookOriginQuestionVisibility: Int) {
        AppMethodBeat.i(2011)
        contentView.apply {
            findViewById<TextView>(R.id.tv_question_corrected).also {
                it.visibility = wrongCorrectVisibility
                if (wrongCorrectVisibility == View.VISIBLE) {
                    it.tag = 9
                    it.setOnClickListener(onItemClickListener)
                }
            }

            findViewById<TextView>(R.id.tv_look_origin_question).also {
                it.visibility = lookOriginQuestionVisibility
                if (lookOriginQuestionVisibility == View.VISIBLE) {
                    it.tag = 10
                    it.setOnClickListener(onItemClickListener)
                }
            }
        }
        AppMethodBeat.o(2011)
    }
}
