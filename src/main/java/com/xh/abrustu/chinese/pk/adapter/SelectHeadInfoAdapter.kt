/*
 * Shows selectable badges or portraits in a grid and keeps the index of the one that is checked;
 * getSelectedData reads that item back. setDataList and setCheckedPosition each redraw every item,
 * and a tap changes the checked index itself.
 */
package com.xh.abrustu.chinese.pk.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.xh.abrustu.chinese.pk.bean.SelectableBadge
import com.xh.abrustu.chinese.pk.view.HeadInfoItemView
import com.xh.abrustu.chinese.pk.view.impl.BadgeSelectItemView
import com.xh.abrustu.chinese.pk.view.impl.PortraitsSelectItemView

/**
 * The grid of badges (type 1) or head portraits (type 2) to choose from; one item is checked at a
 * time, a tap checks it.
 */
class SelectHeadInfoAdapter(val type: Int) : RecyclerView.Adapter<SelectHeadInfoAdapter.HeadInfoHolder>() {
    private var dataList: List<SelectableBadge> = ArrayList()
    /**
     * -1 means nothing is checked. setDataList leaves this index as it is, so a shorter new list
     * can leave it past the end, and getSelectedData then returns null.
     */
    private var checkedPosition = -1

    class HeadInfoHolder(val itemViewHolder: HeadInfoItemView) : RecyclerView.ViewHolder(itemViewHolder.getItemView())

    fun setDataList(list: List<SelectableBadge>?) {
        dataList = list ?: ArrayList()
        notifyDataSetChanged()
    }

    fun setCheckedPosition(position: Int) {
        checkedPosition = position
        notifyDataSetChanged()
    }

    /** The checked item, or null when none is checked. */
    fun getSelectedData(): SelectableBadge? = dataList.getOrNull(checkedPosition)

    /** The same as [getSelectedData]. */
    val selectedData: SelectableBadge?
        @JvmName("selectedDataValue") get() = getSelectedData()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeadInfoHolder {
        // Only type 1 gives badge items; any other type gives portrait items.
        val view: HeadInfoItemView = if (type == 1) {
            BadgeSelectItemView(parent.context, parent)
        } else {
            PortraitsSelectItemView(parent.context, parent)
        }
        return HeadInfoHolder(view)
    }

    override fun onBindViewHolder(holder: HeadInfoHolder, position: Int) {
        holder.itemViewHolder.bindData(dataList[position], position == checkedPosition)
        holder.itemView.setOnClickListener {
            // The position is read at tap time rather than taken from the bind, so it stays
            // correct after items move. Tapping the item that is already checked changes nothing,
            // so a tap can never uncheck.
            val pos = holder.adapterPosition
            if (pos != RecyclerView.NO_POSITION && pos != checkedPosition) {
                checkedPosition = pos
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int = dataList.size
}
