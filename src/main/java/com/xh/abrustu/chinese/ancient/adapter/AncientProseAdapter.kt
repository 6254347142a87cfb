/*
 * A RecyclerView adapter that keeps its own list of week beans. setData replaces the whole list
 * and redraws every row. Each row is inflated from item_ancient_prose and bound by an
 * AncientProseViewHolder that shares the adapter's click listener.
 */
package com.xh.abrustu.chinese.ancient.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.chinese.ancient.adapter.viewholder.AncientProseViewHolder
import com.xh.abrustu.chinese.ancient.bean.AncientWeekBean
import com.xh.abrustu.chinese.ancient.callback.OnItemClickListener
import com.xh.abrustu.math.R

class AncientProseAdapter(val context: Context, val listener: OnItemClickListener<AncientWeekBean>) :
    RecyclerView.Adapter<AncientProseViewHolder>() {

    /**
     * The caller's elements are copied in, so later changes to the caller's list do not touch the
     * rows.
     */
    private val data = mutableListOf<AncientWeekBean>()

    /**
     * clear does not notify the view; only setData triggers a redraw.
     */
    fun clear() {
        data.clear()
    }

    /**
     * A null list leaves the adapter empty and still notifies.
     */
    fun setData(beans: List<AncientWeekBean>?) {
        clear()
        beans?.let {
            data.addAll(it)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AncientProseViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_ancient_prose, parent, false)
        return AncientProseViewHolder(context, view, listener)
    }

    /**
     * Any out-of-range position returns null, which makes the holder hide the row.
     */
    fun getItem(position: Int): AncientWeekBean? {
        return if (position in 0 until data.size) {
            data[position]
        } else {
            null
        }
    }

    override fun onBindViewHolder(holder: AncientProseViewHolder, position: Int) {
        holder.setData(position, getItem(position))
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
