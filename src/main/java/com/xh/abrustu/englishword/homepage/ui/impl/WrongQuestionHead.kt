/*
 * Inflates the header row layout of a question in a wrong-question list and implements
 * QuestionHead by showing, hiding and filling its child views. All clickable children share one
 * listener stored by setItemClickListener, and each gets an integer tag when shown so that
 * listener can tell them apart. The listener is read at the moment a child is made visible, so
 * setItemClickListener must be called before the visibility setters. The divider between
 * difficulty/score and the status icons is recomputed only in setHeadIconsVisible, so difficulty
 * and score should be set before it.
 */
package com.xh.abrustu.englishword.homepage.ui.impl

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.xh.abrustu.englishword.R.id
import com.xh.abrustu.math.R
import com.xh.abrustu.questionlist.QuestionHead

class WrongQuestionHead(ctx: Context, parent: ViewGroup) : QuestionHead {

    /**
     * Null until setItemClickListener runs; the setters hand out its current value, so views made
     * visible earlier keep whatever listener they got at that time.
     */
    private var onItemClickListener: View.OnClickListener? = null
    /**
     * Inflated once with attachToRoot false: parent only supplies layout params, and the caller
     * adds the view returned by getView.
     */
    private val contentView: View = LayoutInflater.from(ctx).inflate(R.layout.layout_wrong_topic_head, parent, false)

    override fun getView(): View {
        return contentView
    }

    /**
     * Hides the lecture, collect, difficulty, score, divider, status icons, draft book and
     * correction links; any later setter call can show one again.
     */
    override fun isSonQuestion() {
        contentView.apply {
            //微课讲解
            findViewById<ImageView>(R.id.iv_topic_lecture).visibility = View.GONE
            //难度/分数与标签之间的分隔线
            findViewById<View>(R.id.view_head_item_divider).visibility = View.GONE
            //收藏
            findViewById<ImageView>(R.id.iv_topic_collect).visibility = View.GONE
            //难度
            findViewById<TextView>(R.id.tv_topic_difficulty).visibility = View.GONE
            //分数
            findViewById<TextView>(R.id.tv_topic_score).visibility = View.GONE
            //个性化
            findViewById<ImageView>(R.id.iv_multi_select).visibility = View.GONE
            //错题订正状态，doing
            findViewById<ImageView>(R.id.iv_doing_problem).visibility = View.GONE
            //答案是否关闭
            findViewById<ImageView>(R.id.iv_close_answer).visibility = View.GONE
            //如果是子题，草稿本字段不显示
            findViewById<TextView>(R.id.tv_topic_draft_book).visibility = View.GONE
            //原题订正状态，已订正
            findViewById<TextView>(R.id.tv_question_corrected).visibility = View.GONE
            //查看原题
            findViewById<TextView>(R.id.tv_look_origin_question).visibility = View.GONE
        }
    }

    override fun setQuestionIndex(index: String) {
        contentView.findViewById<TextView>(id.tv_index).text = index
    }

    override fun setMicroLectureVisibility(visible: Boolean) {
        val ivLecture = contentView.findViewById<ImageView>(id.iv_topic_lecture)
        ivLecture.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            // Tag 3 marks the lecture icon for the shared listener; hiding it leaves any listener
            // set earlier attached.
            ivLecture.tag = 3
            ivLecture.setOnClickListener(onItemClickListener)
        }
    }

    override fun setCollectTypeVisibility(visible: Boolean) {
        val ivCollect = contentView.findViewById<ImageView>(id.iv_topic_collect)
        ivCollect.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            // Tag 2 marks the collect icon for the shared listener.
            ivCollect.tag = 2
            ivCollect.setOnClickListener(onItemClickListener)
        }
    }

    /**
     * The divider is VISIBLE only when difficulty or score is VISIBLE and at least one status icon
     * is VISIBLE; INVISIBLE counts as not shown. Example: difficulty VISIBLE, score GONE,
     * close-answer VISIBLE, others GONE gives VISIBLE; with difficulty INVISIBLE after an empty
     * string it gives GONE.
     */
    private fun setHeadItemDividerVisible() {
        val isScoreOrDifficultyVisible =
            (contentView.findViewById<TextView>(id.tv_topic_difficulty).visibility == View.VISIBLE) ||
                    (contentView.findViewById<TextView>(id.tv_topic_score).visibility == View.VISIBLE)

        val isTagsVisible =
            (contentView.findViewById<ImageView>(id.iv_doing_problem).visibility == View.VISIBLE) || (
                    contentView.findViewById<ImageView>(id.iv_multi_select).visibility == View.VISIBLE) || (
                    contentView.findViewById<ImageView>(id.iv_close_answer).visibility == View.VISIBLE)

        contentView.findViewById<View>(id.view_head_item_divider).visibility =
            if (isScoreOrDifficultyVisible && isTagsVisible) View.VISIBLE else View.GONE
    }

    override fun setCollectType(collectType: Int) {
        // Only collectType 1 shows the checked image; 0, 2 or any other value shows unchecked.
        contentView.findViewById<ImageView>(id.iv_topic_collect).setImageResource(
            if (collectType == 1) {
                com.xh.abrutchrank.R.mipmap.collect_checked
            } else {
                com.xh.abrutchrank.R.mipmap.collect_unchecked
            }
        )
    }

    override fun setItemClickListener(onItemClickListener: View.OnClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    fun setDifficulty(difficulty: String?, textColor: Int?) {
        contentView.findViewById<TextView>(id.tv_topic_difficulty).apply {
            // A null or empty difficulty uses INVISIBLE, keeping its space, whereas an empty score
            // uses GONE; a null textColor leaves the current color.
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
        contentView.apply {
            if (score.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_topic_score).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tv_topic_score).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_topic_score).text = score
            }
        }
    }

    /**
     * @param multipleVisible 是否主观&个性化
     * @param topicDoingVisible 是否订正中
     * @param answerClosedVisible 是否答案关闭
     */
    fun setHeadIconsVisible(
        multipleVisible: Int,
        topicDoingVisible: Int,
        answerClosedVisible: Int
    ) {
        // Arguments are raw View visibility constants (VISIBLE, INVISIBLE, GONE) applied exactly
        // as given.
        contentView.apply {
            //个性化
            findViewById<ImageView>(R.id.iv_multi_select).visibility = multipleVisible
            //错题订正状态，doing
            findViewById<ImageView>(R.id.iv_doing_problem).visibility = topicDoingVisible
            //答案是否关闭
            findViewById<ImageView>(R.id.iv_close_answer).visibility = answerClosedVisible
        }
        // Recomputed here because these three icons feed the divider rule.
        setHeadItemDividerVisible()
    }

    /**
     * 草稿本
     */
    fun setDraftBookVisible(draftVisibility: Int) {
        val tvTopicDraftBook = contentView.findViewById<TextView>(id.tv_topic_draft_book)
        tvTopicDraftBook.visibility = draftVisibility
        // Tag 7 marks the draft book entry; the listener is attached only for exactly VISIBLE, not
        // INVISIBLE.
        if (draftVisibility == View.VISIBLE) {
            tvTopicDraftBook.tag = 7
            tvTopicDraftBook.setOnClickListener(onItemClickListener)
        }
    }

    fun setWrongCorrectVisibility(wrongCorrectVisibility: Int, lookOriginQuestionVisibility: Int) {
        contentView.apply {
            findViewById<TextView>(R.id.tv_question_corrected).visibility = wrongCorrectVisibility
            // Tag 9 marks the corrected label and tag 10 the look-origin link, each wired to the
            // listener only when VISIBLE.
            if (wrongCorrectVisibility == View.VISIBLE) {
                findViewById<TextView>(R.id.tv_question_corrected).tag = 9
                findViewById<TextView>(R.id.tv_question_corrected).setOnClickListener(onItemClickListener)
            }

            findViewById<TextView>(R.id.tv_look_origin_question).visibility =
                lookOriginQuestionVisibility
            if (lookOriginQuestionVisibility == View.VISIBLE) {
                findViewById<TextView>(R.id.tv_look_origin_question).tag = 10
                findViewById<TextView>(R.id.tv_look_origin_question).setOnClickListener(onItemClickListener)
            }
        }
    }
}
