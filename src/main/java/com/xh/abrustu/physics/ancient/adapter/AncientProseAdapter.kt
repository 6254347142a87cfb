/*
 * Shows a list of AncientWeekBean rows. Each row is bound by AncientProseViewHolder with its
 * position and item, and all holders share the one click listener given to the adapter. setData
 * replaces the whole list and refreshes every row.
 */
package com.xh.abrustu.physics.ancient.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.math.R
import com.xh.abrustu.physics.ancient.adapter.viewholder.AncientProseViewHolder
import com.xh.abrustu.physics.ancient.bean.AncientWeekBean
import com.xh.abrustu.physics.ancient.callback.OnItemClickListener

class AncientProseAdapter(val context: Context, val listener: OnItemClickListener<AncientWeekBean>)
    : RecyclerView.Adapter<AncientProseViewHolder>() {
    private val data = mutableListOf<AncientWeekBean>()
    override fun onBindViewHolder(holder: AncientProseViewHolder, position: Int) {
        holder.setData(position, getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AncientProseViewHolder {
        return AncientProseViewHolder(context,
                LayoutInflater.from(context).inflate(R.layout.item_ancient_prose, parent, false)
                , listener)
    }

    /**
     * This does not notify the RecyclerView, so any caller other than setData must refresh on its
     * own.
     */
    fun clear() {
        data.clear()
    }

    /**
     * A null list leaves the adapter empty. The items are copied into the adapter's own list, so
     * later adds or removes on beans do not show.
     */
    fun setData(beans: List<AncientWeekBean>?) {
        clear()
        beans?.let {
            data.addAll(it)
        }
        notifyDataSetChanged()
    }

    /**
     * An out-of-range position yields null, and the view holder then hides the row.
     */
    fun getItem(position: Int): AncientWeekBean? {
        if (position >= 0 && position < data.size) {
            return data[position]
        }
        return null
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
