/*
 * Feeds a RecyclerView from a private list of AncientWeekBean, which setData replaces wholesale.
 * Positions outside the list resolve to null, and each bound row goes to AncientProseViewHolder,
 * which gets the same click listener given to the adapter. The list is the only shared state, and
 * only setData tells the view that it changed.
 */
package com.xh.abrustu.english.ancient.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.english.ancient.adapter.viewholder.AncientProseViewHolder
import com.xh.abrustu.english.ancient.bean.AncientWeekBean
import com.xh.abrustu.english.ancient.callback.OnItemClickListener
import com.xh.abrustu.math.R

class AncientProseAdapter(
    val context: Context,
    val listener: OnItemClickListener<AncientWeekBean>
) : RecyclerView.Adapter<AncientProseViewHolder>() {

    /**
     * setData copies elements into this list, so later additions or removals in the caller's list
     * are not seen here.
     */
    private val data: MutableList<AncientWeekBean> = ArrayList()

    init {
        AppMethodBeat.i(2934)
        AppMethodBeat.o(2934)
    }

    /**
     * This does not call notifyDataSetChanged. Callers other than setData must notify the view
     * themselves, or it keeps showing the old rows.
     */
    fun clear() {
        AppMethodBeat.i(2935)
        data.clear()
        AppMethodBeat.o(2935)
    }

    fun setData(beans: List<AncientWeekBean>?) {
        AppMethodBeat.i(2936)
        clear()
        // A null list leaves the adapter empty but still notifies, so the rows already shown are
        // cleared.
        beans?.let {
            data.addAll(it)
        }
        notifyDataSetChanged()
        AppMethodBeat.o(2936)
    }

    fun getItem(position: Int): AncientWeekBean? {
        AppMethodBeat.i(2938)
        // With 3 items, positions -1 and 3 both return null instead of throwing.
        if (position < 0 || position >= data.size) {
            AppMethodBeat.o(2938)
            return null
        }
        val item = data[position]
        AppMethodBeat.o(2938)
        return item
    }

    override fun getItemCount(): Int {
        AppMethodBeat.i(2940)
        // apply closes the trace after the size is read and returns the size unchanged.
        return data.size.apply {
            AppMethodBeat.o(2940)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AncientProseViewHolder {
        AppMethodBeat.i(2937)
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.item_ancient_prose, parent, false)
        val holder = AncientProseViewHolder(context, itemView, listener)
        AppMethodBeat.o(2937)
        return holder
    }

    override fun onBindViewHolder(holder: AncientProseViewHolder, position: Int) {
        AppMethodBeat.i(2939)
        // The item may be null; the holder handles that by hiding the row.
        holder.setData(position, getItem(position))
        AppMethodBeat.o(2939)
    }

}
