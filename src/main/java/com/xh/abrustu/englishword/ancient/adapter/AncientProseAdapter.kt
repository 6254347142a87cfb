/*
 * Feeds the weekly ancient prose list. It keeps its own list of AncientWeekBean items and inflates
 * an item_ancient_prose row for each one. It gives every holder the shared click listener, then
 * passes each row its position and bean through AncientProseViewHolder.setData.
 */
package com.xh.abrustu.englishword.ancient.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.englishword.ancient.adapter.viewholder.AncientProseViewHolder
import com.xh.abrustu.englishword.ancient.bean.AncientWeekBean
import com.xh.abrustu.englishword.ancient.callback.OnItemClickListener
import com.xh.abrustu.math.R

class AncientProseAdapter(val context: Context, val listener: OnItemClickListener<AncientWeekBean>) :
    RecyclerView.Adapter<AncientProseViewHolder>() {
    /**
     * setData copies items into this list, so later changes to the caller's list are not shown
     * until setData is called again.
     */
    private val data: MutableList<AncientWeekBean> = mutableListOf()

    /**
     * This clears the list without notifying, so only setData refreshes the view.
     */
    fun clear() {
        data.clear()
    }

    fun setData(beans: List<AncientWeekBean>?) {
        clear()
        // A null list leaves the adapter empty.
        beans?.let { data.addAll(it) }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AncientProseViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_ancient_prose, parent, false)
        return AncientProseViewHolder(context, view, listener)
    }

    fun getItem(position: Int): AncientWeekBean? {
        // Out-of-range positions return null, and the holder then hides the row.
        return if (position >= 0 && position < data.size) {
            data[position]
        } else null
    }

    override fun onBindViewHolder(holder: AncientProseViewHolder, position: Int) {
        holder.setData(position,getItem(position))
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
