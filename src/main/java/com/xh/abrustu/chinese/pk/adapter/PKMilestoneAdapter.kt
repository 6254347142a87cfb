/*
 * Shows one grid cell per subject milestone record, with its subject name and milestone count. The
 * list is replaced as a whole, and each replacement redraws every cell.
 */
package com.xh.abrustu.chinese.pk.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xh.abrustu.math.R
import com.xh.common.pk.SubjectMilestoneDto

/**
 * The milestone grid: one cell per subject with the milestones reached in the season.
 */
class PKMilestoneAdapter : RecyclerView.Adapter<PKMilestoneAdapter.MilestoneHolder>() {
    /** The cells shown; setting it redraws the grid. */
    var subjectBeanList: List<SubjectMilestoneDto> = ArrayList()
        /**
         * Renamed on the JVM because the explicit setSubjectBeanList below would otherwise clash
         * with this setter's signature.
         */
        @JvmName("updateSubjectBeanList") set(value) {
            field = value
            notifyDataSetChanged()
        }

    class MilestoneHolder(view: View) : RecyclerView.ViewHolder(view) {
        val subjectName: TextView = view.findViewById(R.id.tv_milestone_subject)
        val count: TextView = view.findViewById(R.id.tv_milestone_count)
    }

    fun setSubjectBeanList(list: List<SubjectMilestoneDto>?) {
        // A null list becomes an empty one, so the grid then shows no cells rather than failing in
        // getItemCount.
        subjectBeanList = list ?: ArrayList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MilestoneHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_pk_milestone, parent, false)
        return MilestoneHolder(view)
    }

    override fun onBindViewHolder(holder: MilestoneHolder, position: Int) {
        val bean = subjectBeanList[position]
        // A missing subject name shows as blank.
        holder.subjectName.text = bean.subjectName ?: ""
        holder.count.text = "${bean.milestoneCount}"
    }

    override fun getItemCount(): Int = subjectBeanList.size
}
