/*
 * Shows a list of AncientWeekBean items in a RecyclerView with a single view type. setData
 * replaces the whole list and redraws it. Creation inflates item_ancient_prose into an
 * AncientProseViewHolder wired to the click listener, and binding passes each position with its
 * item to the holder. The framework overrides delegate to public overloads that take the concrete
 * holder type.
 */
package com.xh.abrustu.biology.ancient.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.biology.ancient.adapter.viewholder.AncientProseViewHolder
import com.xh.abrustu.biology.ancient.bean.AncientWeekBean
import com.xh.abrustu.biology.ancient.callback.OnItemClickListener
import com.xh.abrustu.math.R

/**
 * 简介 文言文列表adapter
 */
class AncientProseAdapter(
    val context: Context,
    val listener: OnItemClickListener<AncientWeekBean>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter owns this list, and callers' lists are copied into it, so later changes to a
     * caller's list do not reach it.
     */
    private val data: MutableList<AncientWeekBean> = mutableListOf()

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        AppMethodBeat.i(421);
        onBindViewHolder(viewHolder as AncientProseViewHolder, i)
        AppMethodBeat.o(421);
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        i: Int
    ): RecyclerView.ViewHolder {
        AppMethodBeat.i(420);
        return createAncientProseViewHolder(viewGroup, i).also {
            AppMethodBeat.o(420);
        }
    }

    /**
     * This empties the list without notifying the view, so a caller that uses it alone must
     * trigger a refresh; setData does so.
     */
    fun clear() {
        AppMethodBeat.i(414);
        data.clear()
        AppMethodBeat.o(414);
    }

    fun setData(beans: List<AncientWeekBean>?) {
        AppMethodBeat.i(415);
        clear()
        // A null list leaves the adapter empty after the clear.
        beans?.apply {
            data.addAll(beans)
        }
        notifyDataSetChanged()
        AppMethodBeat.o(415);
    }

    /**
     * 生成文章列表viewholder
     */
    fun createAncientProseViewHolder(parent: ViewGroup, viewType: Int): AncientProseViewHolder {
        AppMethodBeat.i(416);
        val v = LayoutInflater.from(context).inflate(
            R.layout.item_ancient_prose, parent, false
        )
        return AncientProseViewHolder(context, v, listener).also {
            AppMethodBeat.o(416);
        }
    }

    fun getItem(position: Int): AncientWeekBean? {
        AppMethodBeat.i(417);
        // Positions outside the list give null instead of throwing; for example, position 5 in a
        // three-item list returns null.
        return (if (position in 0 until data.size) data[position] else null).also {
            AppMethodBeat.o(417);
        }
    }

    fun onBindViewHolder(holder: AncientProseViewHolder, position: Int) {
        AppMethodBeat.i(418);
        val item = getItem(position)
        holder.setData(position, item)
        AppMethodBeat.o(418);
    }

    override fun getItemCount(): Int {
        AppMethodBeat.i(419);
        return data.size.also {
            AppMethodBeat.o(419);
        }
    }
}
