/*
 * Fills item_study_record rows from StudyRecordBean: subject and book names, a formatted submit
 * time, and accuracy text coloured by its value. The studentGameBean status decides which one of
 * three action areas is visible. Four clickable views in each row carry the record as their tag
 * and share onRecordItemClickListener, so one handler serves every row. Rows alternate between two
 * background colours by adapter position.
 */
package com.xh.abrustu.chemistry.homepage.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.abrustu.chemistry.R
import com.xh.common.bean.StudyRecordBean
import com.xh.common.util.TimeUtil
import com.xh.common.widget.FontTextView
import com.xh.xhcore.common.http.strategy.LogUtils

import java.sql.Date

class StudyRecordsAdapter : BaseQuickAdapter<StudyRecordBean, StudyRecordsAdapter.StudyRecordHolder>, LoadMoreModule {

    /**
     * Read during convert, so set it before rows are bound; rows bound earlier keep whatever value
     * it had then. The handler gets the clicked view, whose tag holds the StudyRecordBean.
     */
    var onRecordItemClickListener : View.OnClickListener? = null

    /**
     * Starts with a null data list; records come later through the adapter's data methods.
     */
    constructor() : super(R.layout.item_study_record,null)

    class StudyRecordHolder(itemView: View) : BaseViewHolder(itemView)

    override fun convert(holder: StudyRecordHolder, item: StudyRecordBean) {
        val itemView = holder.itemView
        itemView.findViewById<FontTextView>(R.id.tv_subject_name).text  = item.subjectName
        itemView.findViewById<FontTextView>(R.id.tv_record_name).text  = item.bookName

        // submit is treated as epoch milliseconds; null shows "--" instead.
        itemView.findViewById<TextView>(R.id.tv_commit_time).text = if (item.submit == null) "--" else TimeUtil.getYear2MinuteFromDate(Date(item.submit!!))
        itemView.findViewById<FontTextView>(R.id.tv_accuracy).text = item.accuracy ?: "--"

        setAccuracyColor(itemView.findViewById<FontTextView>(R.id.tv_accuracy),item.accuracy)

        // Status 5 shows the report card, 1 shows continue-practice, and any other status shows
        // upload. A record with no game bean shows the report card. INVISIBLE keeps each hidden
        // view's space, so the row layout does not shift.
        if (item.studentGameBean != null){
            if (item.studentGameBean?.status == 5){
                itemView.findViewById<LinearLayout>(R.id.layout_report_card).visibility = View.VISIBLE
                itemView.findViewById<FontTextView>(R.id.tv_continue_practice).visibility = View.INVISIBLE
                itemView.findViewById<LinearLayout>(R.id.layout_upload).visibility = View.INVISIBLE
            }else if (item.studentGameBean?.status == 1){
                itemView.findViewById<LinearLayout>(R.id.layout_report_card).visibility = View.INVISIBLE
                itemView.findViewById<FontTextView>(R.id.tv_continue_practice).visibility = View.VISIBLE
                itemView.findViewById<LinearLayout>(R.id.layout_upload).visibility = View.INVISIBLE
            }else{
                itemView.findViewById<LinearLayout>(R.id.layout_report_card).visibility = View.INVISIBLE
                itemView.findViewById<FontTextView>(R.id.tv_continue_practice).visibility = View.INVISIBLE
                itemView.findViewById<LinearLayout>(R.id.layout_upload).visibility = View.VISIBLE
            }
        }else{
            itemView.findViewById<LinearLayout>(R.id.layout_report_card).visibility = View.VISIBLE
            itemView.findViewById<FontTextView>(R.id.tv_continue_practice).visibility = View.INVISIBLE
            itemView.findViewById<LinearLayout>(R.id.layout_upload).visibility = View.INVISIBLE
        }

        // Tags are reset on every bind, so a recycled row always reports its current record.
        itemView.findViewById<FontTextView>(R.id.tv_continue_practice).tag = item
        itemView.findViewById<FontTextView>(R.id.tv_continue_practice).setOnClickListener(onRecordItemClickListener)
        itemView.findViewById<LinearLayout>(R.id.layout_upload).tag = item
        itemView.findViewById<LinearLayout>(R.id.layout_upload).setOnClickListener(onRecordItemClickListener)
        itemView.findViewById<FontTextView>(R.id.tv_check_analysis).tag = item
        itemView.findViewById<FontTextView>(R.id.tv_check_analysis).setOnClickListener(onRecordItemClickListener)
        itemView.findViewById<FontTextView>(R.id.tv_report_card).tag = item
        itemView.findViewById<FontTextView>(R.id.tv_report_card).setOnClickListener(onRecordItemClickListener)

        // Even positions get white and odd ones the other colour, e.g. 0 → color_white and 3 →
        // color_f9f9fb. NO_POSITION (-1) gives -1 % 2 = -1 and so falls to the second colour.
        val colorId : Int = if (holder.adapterPosition% 2 == 0){
            R.color.color_white
        }else{
            R.color.color_f9f9fb
        }
        itemView.setBackgroundColor(itemView.resources.getColor(colorId))

    }

    /**
     * Expects text like "85%": the last character is dropped and the rest parsed. Below 60 is red,
     * 60 up to under 100 is color_333333, and 100 or more is color_5ab948. For example, "59.5%" →
     * 59.5 → color_d0021b.
     */
    private fun setAccuracyColor(tvAccuracy: FontTextView, accuracy: String?) {

        // Null, empty or any text containing "-", such as the "--" placeholder, uses the default
        // colour without parsing.
        val colorId = if (accuracy.isNullOrEmpty() || accuracy.contains("-")){
            R.color.color_333333
        } else{
            try {
                val accuracyDouble = accuracy.substring(0,accuracy.length - 1).toDouble()
                if (accuracyDouble < 60){
                    R.color.color_d0021b
                }else if (accuracyDouble < 100){
                    R.color.color_333333
                }else{
                    R.color.color_5ab948
                }
            } catch (e: Exception) {
                // A parse failure is logged and the default colour set directly. The early return
                // skips the shared setTextColor below.
                LogUtils.e(e)
                tvAccuracy.setTextColor(tvAccuracy.context.resources.getColor(R.color.color_333333))
                return
            }

        }
        tvAccuracy.setTextColor(tvAccuracy.context.resources.getColor(colorId))
    }

}
