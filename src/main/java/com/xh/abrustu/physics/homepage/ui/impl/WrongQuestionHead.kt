/*
 * Builds the header row of a question item from one inflated layout and lets the caller toggle its
 * parts through setters. Each clickable part reports to one shared listener and is told apart by
 * an integer tag (2 collect, 3 lecture, 7 draft book, 9 corrected, 10 original question).
 * setItemClickListener must run before the visibility setters, since each setter attaches whatever
 * listener is stored at that moment. The divider is recalculated only inside setHeadIconsVisible,
 * so difficulty and score should be set before it.
 */
package com.xh.abrustu.physics.homepage.ui.impl

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.xh.abrustu.math.R
import com.xh.abrustu.physics.R.id
import com.xh.abrustu.questionlist.QuestionHead

class WrongQuestionHead(ctx: Context, parent: ViewGroup) : QuestionHead {
    /**
     * 内容View
     */
    private val contentView = LayoutInflater.from(ctx).inflate(R.layout.layout_wrong_topic_head, parent, false)

    /**
     * 每个item的点击监听
     */
    private var onItemClickListener: View.OnClickListener? = null

    override fun getView() = contentView

    /**
     * Hides every optional header part listed here, divider included, leaving tv_index untouched;
     * a later setter can show any of them again.
     */
    override fun isSonQuestion() {
        contentView.findViewById<ImageView>(id.iv_topic_lecture).visibility = View.GONE // 讲解
        contentView.findViewById<View>(id.view_head_item_divider).visibility = View.GONE // 分割线
        contentView.findViewById<ImageView>(id.iv_topic_collect).visibility = View.GONE // 收藏
        contentView.findViewById<TextView>(id.tv_topic_difficulty).visibility = View.GONE // 难度
        contentView.findViewById<TextView>(id.tv_topic_score).visibility = View.GONE // 分值
        contentView.findViewById<ImageView>(id.iv_multi_select).visibility = View.GONE // 多选
        contentView.findViewById<ImageView>(id.iv_doing_problem).visibility = View.GONE // 做题中
        contentView.findViewById<ImageView>(id.iv_close_answer).visibility = View.GONE // 答案关闭
        contentView.findViewById<TextView>(id.tv_topic_draft_book).visibility = View.GONE // 我的草稿本
        contentView.findViewById<TextView>(id.tv_question_corrected).visibility = View.GONE // 题目已订正
        contentView.findViewById<TextView>(id.tv_look_origin_question).visibility = View.GONE // 查看原题
    }

    override fun setQuestionIndex(index: String) {
        contentView.findViewById<TextView>(id.tv_index).text = index
    }

    override fun setMicroLectureVisibility(visible: Boolean) {
        contentView.findViewById<ImageView>(id.iv_topic_lecture).apply {
            visibility = if (visible) View.VISIBLE else View.GONE
            // The tag and listener are set only when shown; hiding keeps whatever listener was
            // attached before.
            if (visible) {
                tag = 3
                setOnClickListener(onItemClickListener)
            }
        }
    }

    override fun setCollectTypeVisibility(visible: Boolean) {
        contentView.findViewById<ImageView>(id.iv_topic_collect).apply {
            visibility = if (visible) View.VISIBLE else View.GONE
            if (visible) {
                tag = 2
                setOnClickListener(onItemClickListener)
            }
        }
    }

    private fun setHeadItemDividerVisible() {
        // A difficulty left INVISIBLE by setDifficulty counts as not visible here, the same as
        // GONE.
        val noLevelAndNoScore =
                contentView.findViewById<TextView>(id.tv_topic_difficulty).visibility != View.VISIBLE
                        && contentView.findViewById<TextView>(id.tv_topic_score).visibility != View.VISIBLE
        val noIcons = contentView.findViewById<ImageView>(id.iv_doing_problem).visibility != View.VISIBLE
                && contentView.findViewById<ImageView>(id.iv_multi_select).visibility != View.VISIBLE
                && contentView.findViewById<ImageView>(id.iv_close_answer).visibility != View.VISIBLE

        // Shown only when some text and some icon are both visible: difficulty VISIBLE with all
        // three icons GONE makes noIcons true, so the divider is GONE.
        contentView.findViewById<View>(id.view_head_item_divider).visibility =
                if (noLevelAndNoScore || noIcons) View.GONE else View.VISIBLE
    }

    override fun setCollectType(collectType: Int) {
        // Only collectType 1 shows the checked image; any other value, including 0, shows
        // unchecked.
        val resourceID = if (collectType == 1) com.xh.abrutchrank.R.mipmap.collect_checked else com.xh.abrutchrank.R.mipmap.collect_unchecked
        contentView.findViewById<ImageView>(id.iv_topic_collect).setImageResource(resourceID)
    }

    override fun setItemClickListener(onItemClickListener: View.OnClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    fun setDifficulty(difficulty: String?, textColor: Int?) {
        val tv = contentView.findViewById<TextView>(id.tv_topic_difficulty)
        // An empty difficulty becomes INVISIBLE and keeps its space, whereas setScore uses GONE; a
        // null textColor keeps the previous color.
        if (difficulty.isNullOrEmpty()) {
            tv.visibility = View.INVISIBLE
        } else {
            tv.visibility = View.VISIBLE
            tv.text = difficulty
            if (textColor != null) {
                tv.setTextColor(textColor)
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
     * The arguments are applied as View visibility values, then the divider is recomputed from
     * them together with difficulty and score.
     */
    fun setHeadIconsVisible(multipleVisible: Int, topicDoingVisible: Int, answerClosedVisible: Int) {
        contentView.findViewById<ImageView>(id.iv_multi_select).visibility = multipleVisible
        contentView.findViewById<ImageView>(id.iv_doing_problem).visibility = topicDoingVisible
        contentView.findViewById<ImageView>(id.iv_close_answer).visibility = answerClosedVisible
        setHeadItemDividerVisible()
    }

    fun setDraftBookVisible(draftVisibility: Int) {
        contentView.findViewById<TextView>(id.tv_topic_draft_book).apply {
            visibility = draftVisibility
            // Only exactly View.VISIBLE attaches tag 7 and the listener; INVISIBLE or GONE leave
            // any earlier listener in place.
            if (draftVisibility == View.VISIBLE) {
                tag = 7
                setOnClickListener(onItemClickListener)
            }
        }
    }

    /**
     * The two views are set independently; each gets its tag and the listener only when its own
     * value is View.VISIBLE.
     */
    fun setWrongCorrectVisibility(wrongCorrectVisibility: Int, lookOriginQuestionVisibility: Int) {
        contentView.findViewById<TextView>(id.tv_question_corrected).apply {
            visibility = wrongCorrectVisibility
            if (wrongCorrectVisibility == View.VISIBLE) {
                tag = 9
                setOnClickListener(onItemClickListener)
            }
        }

        contentView.findViewById<TextView>(id.tv_look_origin_question).apply {
            visibility = lookOriginQuestionVisibility
            if (lookOriginQuestionVisibility == View.VISIBLE) {
                tag = 10
                setOnClickListener(onItemClickListener)
            }
        }

    }

}
