/*
 * Builds and updates the header row shown above a question in a list, wrapping one inflated layout
 * whose child views are looked up by id on every call. Setters toggle icon and label visibility,
 * and each clickable control gets a numeric tag plus the shared listener so one handler can tell
 * them apart. Call setItemClickListener before the visibility setters, because each setter
 * attaches whatever listener is stored at that moment. The divider is only recalculated inside
 * setHeadIconsVisible, so set difficulty and score before calling it.
 */
package com.xh.abrustu.chemistry.homepage.ui.impl

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt

import com.xh.abrustu.chemistry.R
import com.xh.abrustu.questionlist.QuestionHead

class WrongQuestionHead(ctx: Context, parent: ViewGroup) : QuestionHead {

  /**
   * Inflated once with attachToRoot false, so parent only supplies layout params and the caller
   * must add the view itself.
   */
  private val contentView: View = LayoutInflater.from(ctx).inflate(com.xh.abrustu.math.R.layout.layout_wrong_topic_head, parent, false)
  /**
   * Stays null until setItemClickListener runs; setters copy the current value, so replacing it
   * later does not rewire views that were already shown.
   */
  private var onItemClickListener: View.OnClickListener? = null

  override fun getView(): View {
    return contentView
  }

  /**
   * Hides every optional control in one pass and leaves tv_index untouched; later setters must
   * re-show anything a child question still needs.
   */
  override fun isSonQuestion() {
    this.contentView.apply {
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
  }

  override fun setQuestionIndex(index: String) {
    contentView.findViewById<TextView>(R.id.tv_index).text = index
  }

  /**
   * Hiding keeps any tag and listener set by an earlier show; tag 3 lets the shared listener
   * identify this icon.
   */
  override fun setMicroLectureVisibility(visible: Boolean) {
    val ivTopicLecture = contentView.findViewById<ImageView>(R.id.iv_topic_lecture)
    ivTopicLecture.visibility = if (visible) View.VISIBLE else View.GONE
    if (visible) {
      ivTopicLecture.tag = 3
      ivTopicLecture.setOnClickListener(this.onItemClickListener)
    }
  }

  /**
   * Works like the lecture icon but uses tag 2, and hiding also leaves the earlier listener
   * attached.
   */
  override fun setCollectTypeVisibility(visible: Boolean) {
    val ivTopicCollect = contentView.findViewById<ImageView>(R.id.iv_topic_collect)
    ivTopicCollect.visibility = if (visible) View.VISIBLE else View.GONE
    if (visible) {
      ivTopicCollect.tag = 2
      ivTopicCollect.setOnClickListener(this.onItemClickListener)
    }
  }

  /**
   * The divider needs something on both sides: difficulty VISIBLE plus multi-select VISIBLE shows
   * it, but difficulty INVISIBLE from an empty string with all icons shown hides it, since only
   * VISIBLE counts.
   */
  private fun setHeadItemDividerVisible() {
    // 支线与支线图标的分割线是否需要显示
    val showFirstDivider = contentView.findViewById<TextView>(R.id.tv_topic_difficulty).visibility == View.VISIBLE
        || contentView.findViewById<TextView>(R.id.tv_topic_score).visibility == View.VISIBLE
    // 支线图标与做题思路之间的分割线是否需要显示
    val showSecondDivider = contentView.findViewById<ImageView>(R.id.iv_doing_problem).visibility == View.VISIBLE
        || contentView.findViewById<ImageView>(R.id.iv_multi_select).visibility == View.VISIBLE
        || contentView.findViewById<ImageView>(R.id.iv_close_answer).visibility == View.VISIBLE
    contentView.findViewById<View>(R.id.view_head_item_divider).visibility = if (showFirstDivider && showSecondDivider)
      View.VISIBLE
    else View.GONE
  }

  /**
   * Only 1 selects the checked image; 0, negatives and any other value show the unchecked one.
   */
  override fun setCollectType(collectType: Int) {
    val drawable = if (collectType == 1) com.xh.abrutchrank.R.mipmap.collect_checked else com.xh.abrutchrank.R.mipmap.collect_unchecked
    contentView.findViewById<ImageView>(R.id.iv_topic_collect).setImageResource(drawable)
  }

  override fun setItemClickListener(onItemClickListener: View.OnClickListener) {
    this.onItemClickListener = onItemClickListener
  }

  /**
   * Null or empty text uses INVISIBLE, which keeps the label's space, unlike setScore, which uses
   * GONE; a null color keeps the current text color.
   */
  fun setDifficulty(difficulty: String?, @ColorInt textColor: Int?) {
    contentView.findViewById<TextView>(R.id.tv_topic_difficulty).apply {
      if (difficulty.isNullOrEmpty()) {
        visibility = View.INVISIBLE
      } else {
        visibility = View.VISIBLE
        text = difficulty
        if (textColor != null) setTextColor(textColor)
      }
    }
  }

  fun setScore(score: String?) {
    if (score.isNullOrEmpty()) {
      contentView.findViewById<TextView>(R.id.tv_topic_score).visibility = View.GONE
    } else {
      contentView.findViewById<TextView>(R.id.tv_topic_score).visibility = View.VISIBLE
      contentView.findViewById<TextView>(R.id.tv_topic_score).text = score
    }
  }

  /**
   * The arguments are raw View visibility constants, applied as given; the divider is then
   * recalculated from the new state.
   */
  fun setHeadIconsVisible(multipleVisible: Int, topicDoingVisible: Int, answerClosedVisible: Int) {
    contentView.findViewById<ImageView>(R.id.iv_multi_select).visibility = multipleVisible  // 多选支线
    contentView.findViewById<ImageView>(R.id.iv_doing_problem).visibility = topicDoingVisible  // 做题思路支线
    contentView.findViewById<ImageView>(R.id.iv_close_answer).visibility = answerClosedVisible  // 闭卷作答支线
    setHeadItemDividerVisible()
  }

  /**
   * Tag 7 marks the draft book label for the shared listener; hiding keeps any earlier listener.
   */
  fun setDraftBookVisible(draftVisibility: Int) {
    contentView.findViewById<TextView>(R.id.tv_topic_draft_book).apply {
      visibility = draftVisibility
      if (draftVisibility == View.VISIBLE) {
        tag = 7
        setOnClickListener(onItemClickListener)
      }
    }
  }

  /**
   * The two labels are set independently; tags 9 and 10 tell them apart in the shared listener.
   */
  fun setWrongCorrectVisibility(wrongCorrectVisibility: Int, lookOriginQuestionVisibility: Int) {
    contentView.apply {
      findViewById<TextView>(R.id.tv_question_corrected).apply {
        visibility = wrongCorrectVisibility
        if (wrongCorrectVisibility == View.VISIBLE) {
          tag = 9
          setOnClickListener(onItemClickListener)
        }
      }
      findViewById<TextView>(R.id.tv_look_origin_question).apply {
        visibility = lookOriginQuestionVisibility
        if (lookOriginQuestionVisibility == View.VISIBLE) {
          tag = 10
          setOnClickListener(onItemClickListener)
        }
      }
    }
  }
}
