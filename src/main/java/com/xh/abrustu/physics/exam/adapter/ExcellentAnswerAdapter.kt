/*
 * Shows a header row followed by one row per ExcellentAnswerBean. getItemViewType maps position 0
 * to headerType and every other position to answerType. onCreateViewHolder then builds an
 * ExcellentAnswerHeadView or inflates an answer row to match, and onBindViewHolder fills it.
 * Header lecture clicks and answer image clicks both go out through the single
 * OnChildClickListener.
 */
package com.xh.abrustu.physics.exam.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.physics.R
import com.xh.abrustu.chinese.exam.bean.ExcellentAnswerBean
import com.xh.abrustu.chinese.exam.view.ExamStudentAnswerView
import com.xh.abrustu.physics.exam.view.ExcellentAnswerHeadView
import com.xh.common.db.questionBean.QuestionBean

class ExcellentAnswerAdapter(
    questionList: List<QuestionBean>,
    answerList: List<ExcellentAnswerBean>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Optional; both the header and answer callbacks read it at click time, so setting it after
     * binding still takes effect.
     */
    private var onChildClickListener: OnChildClickListener? = null


    fun setOnChildClickListener(listener: OnChildClickListener?) {

        onChildClickListener = listener

    }

    /**
     * The setters only store the list and do not notify, so the caller must refresh the adapter
     * after replacing either list.
     */
    var questionList: List<QuestionBean> = questionList
        set(value) {
            AppMethodBeat.i(1156)
            field = value
            AppMethodBeat.o(1156)
        }

    var answerList: List<ExcellentAnswerBean> = answerList
        set(value) {
            AppMethodBeat.i(1159)
            field = value
            AppMethodBeat.o(1159)
        }

    /**
     * The header occupies only position 0; answer rows take all later positions.
     */
    val headerType = 1
    val answerType = 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        AppMethodBeat.i(1161)
        var holder: RecyclerView.ViewHolder
        if (viewType == headerType) {
            val headView = ExcellentAnswerHeadView(parent.context, parent)
            // The head view's contentView becomes the item view, and the head view itself is kept
            // in the holder so bind can call setData on it.
            holder = HeaderHolder(headView.contentView, headView)
        } else {
            val root = LayoutInflater.from(parent.context).inflate(com.xh.abrustu.math.R.layout.item_excellent_answer, parent, false)
            holder = AnswerHolder(root)
        }
        AppMethodBeat.o(1161)
        return holder
    }

    override fun getItemCount(): Int {
        AppMethodBeat.i(1162)
        // One extra row holds the header, so an empty answerList still shows the header, and 3
        // answers give 4 rows.
        val count = answerList.size + 1
        AppMethodBeat.o(1162)
        return count
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        AppMethodBeat.i(1163)
        if (holder is HeaderHolder) {
            holder.headView.setData(questionList)
            holder.headView.setOnChildItemClickListener(object : ExcellentAnswerHeadView.OnChildItemClickListener {
                override fun onLectureClick() {
                    AppMethodBeat.i(1137)
                    onChildClickListener?.onLectureClick()
                    AppMethodBeat.o(1137)
                }
            })
        } else {
            // Position 1 maps to answerList[0] and shows label number 1.
            val index = position - 1
            holder.itemView.findViewById<TextView>(R.id.tv_answer_index).text = "回答${index + 1}"
            // status 1 shows the recommend icon; any other value hides it but keeps its space.
            holder.itemView.findViewById<ImageView>(R.id.iv_recommend).visibility = if (answerList[index].status == 1) View.VISIBLE else View.INVISIBLE
            holder.itemView.findViewById<ExamStudentAnswerView>(R.id.exam_answer_view).updateAnswerUrlList(answerList[index].answerUrlList)
            holder.itemView.findViewById<ExamStudentAnswerView>(R.id.exam_answer_view).setOnChildViewClickListener { view: View?, any: Any?, url: Any? ->
                AppMethodBeat.i(1165)
                // as? turns a non-String url into null instead of throwing.
                onChildClickListener?.onAnswerImgClick(url as? String)
                AppMethodBeat.o(1165)
            }
        }

        AppMethodBeat.o(1163)
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            headerType
        } else {
            answerType
        }
    }

    class AnswerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            AppMethodBeat.i(1124)
            AppMethodBeat.o(1124)
        }
    }

    class HeaderHolder(itemView: View, headView: ExcellentAnswerHeadView) : RecyclerView.ViewHolder(itemView) {
        val headView = headView

        init {
            AppMethodBeat.i(1126)

            AppMethodBeat.o(1126)
        }
    }

    interface OnChildClickListener {
        fun onLectureClick()
        fun onAnswerImgClick(url: String?)
    }

}
