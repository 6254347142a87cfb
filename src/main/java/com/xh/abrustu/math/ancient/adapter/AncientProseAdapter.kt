/*
 * Shows a list of AncientWeekBean items in a RecyclerView, one item_ancient_prose row each.
 * setData replaces the adapter's own list and redraws every row. Binding looks up items through
 * getItem, which returns null for positions outside the list. Each view holder gets the shared
 * click listener.
 */
package com.xh.abrustu.math.ancient.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.math.R
import com.xh.abrustu.math.ancient.adapter.viewholder.AncientProseViewHolder
import com.xh.abrustu.math.ancient.bean.AncientWeekBean
import com.xh.abrustu.math.ancient.callback.OnItemClickListener

class AncientProseAdapter(val context: Context, val listener: OnItemClickListener<AncientWeekBean>): RecyclerView.Adapter<AncientProseViewHolder>() {

    /**
     * The adapter keeps its own list. setData copies entries into it, so adding to or removing
     * from the caller's list has no effect here until setData is called again.
     */
    private val data = mutableListOf<AncientWeekBean>()

    /**
     * Empties the list without notifying the RecyclerView. setData sends that notification itself.
     */
    fun clear() {
        AppMethodBeat.i(815)
        data.clear()
        AppMethodBeat.o(815)
    }

    fun setData(data: MutableList<AncientWeekBean>?) {
        AppMethodBeat.i(816)
        clear()
        // A null list leaves the adapter empty.
        data?.let {
            this.data.addAll(it)
        }
        notifyDataSetChanged()
        AppMethodBeat.o(816)
    }

    fun getItem(position: Int): AncientWeekBean? {
        AppMethodBeat.i(820)
        return if (position < 0 || position >= data.size) {
            null
        } else {
            data[position]
        }.also {
            AppMethodBeat.o(820)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AncientProseViewHolder {
        AppMethodBeat.i(818)
        val view = LayoutInflater.from(context).inflate(R.layout.item_ancient_prose, parent, false)
        return AncientProseViewHolder(context, view, listener).also {
            AppMethodBeat.o(818)
        }
    }

    override fun onBindViewHolder(holder: AncientProseViewHolder, position: Int) {
        AppMethodBeat.i(822)
        holder.setData(position, getItem(position))
        AppMethodBeat.o(822)
    }

    override fun getItemCount(): Int {
        AppMethodBeat.i(823)
        return data.size.also {
            AppMethodBeat.o(823)
        }
    }
}
