/*
 * Feeds a RecyclerView from a list of AncientWeekBean rows, with every holder sharing one click
 * listener. setData replaces the whole list and redraws it, and onBindViewHolder passes each row
 * and its position to AncientProseViewHolder.setData.
 */
package com.xh.abrustu.chinesebasic.ancient.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.chinesebasic.ancient.adapter.viewholder.AncientProseViewHolder
import com.xh.abrustu.chinesebasic.ancient.bean.AncientWeekBean
import com.xh.abrustu.chinesebasic.ancient.callback.OnItemClickListener
import com.xh.abrustu.math.R

class AncientProseAdapter(val context: Context, val listener: OnItemClickListener<AncientWeekBean>) :
    RecyclerView.Adapter<AncientProseViewHolder>() {
    private val data: MutableList<AncientWeekBean> = mutableListOf()

    /**
     * Only empties the list and does not notify the RecyclerView, so callers outside setData must
     * notify it themselves.
     */
    fun clear() {
        data.clear()
    }

    /**
     * Replaces rather than appends: a null list leaves the adapter empty, and a full refresh
     * follows either way.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(beans: List<AncientWeekBean>?) {
        clear()
        if (beans != null) {
            data.addAll(beans)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AncientProseViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_ancient_prose, parent, false)
        return AncientProseViewHolder(context, view, listener)
    }

    override fun getItemCount(): Int = data.size

    /**
     * A position outside 0 until size, such as -1 or size, returns null instead of throwing; the
     * holder then hides its row.
     */
    fun getItem(position: Int): AncientWeekBean? {
        if (position in 0 until data.size) {
            return data[position]
        }
        return null
    }

    override fun onBindViewHolder(holder: AncientProseViewHolder, position: Int) {
        holder.setData(position, getItem(position))
    }


}
