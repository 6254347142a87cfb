/*
 * Builds the header row shown above a question in a question list and lets callers fill it in
 * piece by piece. The layout is inflated once in init, and every setter looks up its sub-view by
 * id on that root each time it runs. Clickable controls share one listener that
 * setItemClickListener stores. Each setter attaches the listener's current value and sets an
 * integer tag, so the listener must be set before the visibility setters run; otherwise null is
 * attached. The divider is recalculated only by setHeadIconsVisible, so calling setDifficulty or
 * setScore on its own leaves the divider as it was.
 */
package com.xh.abrustu.chinese.homepage.ui.impl

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.xh.abrustu.chinese.R
import com.xh.abrustu.questionlist.QuestionHead

class WrongQuestionHead(ctx: Context, parent: ViewGroup) :
    QuestionHead {
    /**
     * Null until setItemClickListener runs. Views receive the reference held at the moment their
     * setter runs, so replacing it later does not change views that already have a listener.
     */
    private var mOnItemClickListener: View.OnClickListener? = null

    override fun getView(): View = mContentView
    /**
     * Assigned in the init block at the end of the class, and every view lookup in this class goes
     * through it.
     */
    private val mContentView: View

    /**
     * Hides every header control except the index text. Any of them can be shown again by a later
     * call to its setter.
     */
    override fun isSonQuestion() {
        mContentView.findViewById<View>(R.id.iv_topic_lecture).visibility = View.GONE
        mContentView.findViewById<View>(R.id.view_head_item_divider).visibility = View.GONE
        mContentView.findViewById<View>(R.id.iv_topic_collect).visibility = View.GONE
        mContentView.findViewById<View>(R.id.tv_topic_difficulty).visibility = View.GONE
        mContentView.findViewById<View>(R.id.tv_topic_score).visibility = View.GONE
        mContentView.findViewById<View>(R.id.iv_multi_select).visibility = View.GONE
        mContentView.findViewById<View>(R.id.iv_doing_problem).visibility = View.GONE
        mContentView.findViewById<View>(R.id.iv_close_answer).visibility = View.GONE
        mContentView.findViewById<View>(R.id.tv_topic_draft_book).visibility =
            View.GONE
        mContentView.findViewById<View>(R.id.tv_question_corrected).visibility =
            View.GONE
        mContentView.findViewById<View>(R.id.tv_look_origin_question).visibility =
            View.GONE
    }

    override fun setQuestionIndex(index: String) {
        val tvIndex = mContentView.findViewById<TextView>(R.id.tv_index)
        tvIndex.text = index
    }

    /**
     * Hiding the icon leaves its old tag and listener in place; they are only set when the icon
     * becomes visible.
     */
    override fun setMicroLectureVisibility(visible: Boolean) {
        val ivLecture = mContentView.findViewById<ImageView>(R.id.iv_topic_lecture)
        ivLecture.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            // The shared listener tells controls apart by tag: 3 lecture, 2 collect, 7 draft book,
            // 9 correction, 10 view original.
            ivLecture.tag = 3
            ivLecture.setOnClickListener(mOnItemClickListener)
        }
    }

    override fun setCollectTypeVisibility(visible: Boolean) {
        val ivCollect = mContentView.findViewById<ImageView>(R.id.iv_topic_collect)
        ivCollect.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            ivCollect.tag = 2
            ivCollect.setOnClickListener(mOnItemClickListener)
        }
    }

    // The divider is shown only when both the difficulty/score group and the icon group have a visible item
    private fun setHeadItemDividerVisible() {
        val tvTopicDifficulty = mContentView.findViewById<TextView>(R.id.tv_topic_difficulty)
        val tvTopicScore = mContentView.findViewById<TextView>(R.id.tv_topic_score)
        val isDifficultyVisible =
            tvTopicDifficulty.visibility == View.VISIBLE || tvTopicScore.visibility == View.VISIBLE
        val ivDoingProblem = mContentView.findViewById<ImageView>(R.id.iv_doing_problem)
        val ivMultiSelect = mContentView.findViewById<ImageView>(R.id.iv_multi_select)
        val ivCloseAnswer = mContentView.findViewById<ImageView>(R.id.iv_close_answer)
        // This is true when any of the three header icons is exactly VISIBLE; INVISIBLE counts as
        // hidden here. For example, if difficulty is VISIBLE and all three icons are GONE, the
        // divider becomes GONE.
        val isScoreVisible = (ivDoingProblem.visibility == View.VISIBLE
                || ivMultiSelect.visibility == View.VISIBLE
                || ivCloseAnswer.visibility == View.VISIBLE)
        val viewHeadItemDivider = mContentView.findViewById<View>(R.id.view_head_item_divider)
        viewHeadItemDivider.visibility =
            if (isDifficultyVisible && isScoreVisible) View.VISIBLE else View.GONE
    }

    override fun setCollectType(collectType: Int) {
        val ivCollect = mContentView.findViewById<ImageView>(R.id.iv_topic_collect)
        // Only collectType 1 shows the checked icon, and every other value shows the unchecked
        // one; both images come from another module's resources.
        val resource =
            if (collectType == 1) com.xh.abrutchrank.R.mipmap.collect_checked else com.xh.abrutchrank.R.mipmap.collect_unchecked
        ivCollect.setImageResource(resource)
    }

    override fun setItemClickListener(onItemClickListener: View.OnClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    /**
     * An empty or null difficulty makes the view INVISIBLE, which keeps its space, while setScore
     * uses GONE. A null colour keeps whatever colour the view already had.
     */
    fun setDifficulty(difficulty: String?, textColor: Int?) {
        val tvTopicDifficulty = mContentView.findViewById<TextView>(R.id.tv_topic_difficulty)
        if (TextUtils.isEmpty(difficulty)) {
            tvTopicDifficulty.visibility = View.INVISIBLE
        } else {
            tvTopicDifficulty.visibility = View.VISIBLE
            tvTopicDifficulty.text = difficulty
            if (textColor != null) {
                tvTopicDifficulty.setTextColor(textColor)
            }
        }
    }

    fun setScore(score: String?) {
        if (TextUtils.isEmpty(score)) {
            mContentView.findViewById<TextView>(R.id.tv_topic_score).visibility = View.GONE
        } else {
            mContentView.findViewById<TextView>(R.id.tv_topic_score).visibility = View.VISIBLE
            mContentView.findViewById<TextView>(R.id.tv_topic_score).text = score
        }
    }

    /**
     * The arguments are raw View visibility constants and are applied as they are. The divider
     * update has to come after the three assignments because it reads their new visibility.
     */
    fun setHeadIconsVisible(
        multipleVisible: Int,
        topicDoingVisible: Int,
        answerClosedVisible: Int
    ) {
        mContentView.findViewById<ImageView>(R.id.iv_multi_select).visibility = multipleVisible
        mContentView.findViewById<ImageView>(R.id.iv_doing_problem).visibility = topicDoingVisible
        mContentView.findViewById<ImageView>(R.id.iv_close_answer).visibility = answerClosedVisible
        setHeadItemDividerVisible()
    }

    /**
     * The tag and listener are attached only for exactly VISIBLE, so INVISIBLE leaves the control
     * without them.
     */
    fun setDraftBookVisible(draftVisibility: Int) {
        val tvTopicDraftBook = mContentView.findViewById<TextView>(R.id.tv_topic_draft_book)
        tvTopicDraftBook.visibility = draftVisibility
        if (draftVisibility == View.VISIBLE) {
            tvTopicDraftBook.tag = 7
            tvTopicDraftBook.setOnClickListener(mOnItemClickListener)
        }
    }

    /**
     * The two controls are set independently, each with its own visibility and its own tag.
     */
    fun setWrongCorrectVisibility(wrongCorrectVisibility: Int, lookOriginQuestionVisibility: Int) {
        val tvQuestionCorrected= mContentView.findViewById<TextView>(R.id.tv_question_corrected)
        tvQuestionCorrected.visibility = wrongCorrectVisibility
        if (wrongCorrectVisibility == View.VISIBLE) {
            // The tag and listener go on the text view itself.
            tvQuestionCorrected.tag = 9
            tvQuestionCorrected.setOnClickListener(mOnItemClickListener)
        }
        val tvLookOriginQuestion = mContentView.findViewById<TextView>(R.id.tv_look_origin_question)
        tvLookOriginQuestion.visibility = lookOriginQuestionVisibility
        if (lookOriginQuestionVisibility == View.VISIBLE) {
            tvLookOriginQuestion.tag = 10
            tvLookOriginQuestion.setOnClickListener(mOnItemClickListener)
        }
    }

    init {
        val inflater = LayoutInflater.from(ctx)
        // Passing the parent with attachToRoot false lets the layout params resolve against the
        // parent, but the caller still has to add the view itself. The layout comes from another
        // module's resources.
        mContentView = inflater.inflate(
            com.xh.abrustu.math.R.layout.layout_wrong_topic_head,
            parent, false
        )
    }
}
