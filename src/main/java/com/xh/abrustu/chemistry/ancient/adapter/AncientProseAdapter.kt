/*
 * Shows a list of week summaries in a RecyclerView. setData swaps in a new list and redraws every
 * row. Each row is inflated from item_ancient_prose and bound through AncientProseViewHolder,
 * which gets the same click listener.
 */
package com.xh.abrustu.chemistry.ancient.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.xh.abrustu.chemistry.ancient.adapter.viewholder.AncientProseViewHolder
import com.xh.abrustu.chemistry.ancient.bean.AncientWeekBean
import com.xh.abrustu.chemistry.ancient.callback.OnItemClickListener
import com.xh.abrustu.math.R

class AncientProseAdapter(
    val context: Context,
    val listener: OnItemClickListener<AncientWeekBean>
): RecyclerView.Adapter<AncientProseViewHolder>() {

    /**
     * Holds the adapter's own list, so later changes to the caller's list do not reach it.
     */
    private val data = mutableListOf<AncientWeekBean>()

    /**
     * Does not notify the view; a caller that uses it alone must trigger the refresh itself.
     */
    fun clear(){
        data.clear()
    }

    /**
     * A null list leaves the adapter empty.
     */
    fun setData(beans: List<AncientWeekBean>?){
        clear()
        beans?.let { this.data.addAll(it) }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AncientProseViewHolder {
        return AncientProseViewHolder(context,LayoutInflater.from(context).inflate(R.layout.item_ancient_prose,parent,false),listener)
    }

    /**
     * An out-of-range position gives null instead of throwing, e.g. position 3 with three items.
     */
    fun getItem(position:Int): AncientWeekBean?{
        return if(position in data.indices) data[position] else null
    }

    override fun onBindViewHolder(holder: AncientProseViewHolder, position: Int) {
        holder.setData(position,getItem(position))
    }

    override fun getItemCount() = data.size
}
