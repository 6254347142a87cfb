/*
 * Lists honor badges from a fixed list, one inflated badge item per entry. Each bind sets the
 * name, a lock overlay chosen by type and the badge image, then routes both click and long press
 * on the image to one optional listener. The listener is held in a field set through the setter;
 * while it is null, taps do nothing.
 */
package com.xh.abrustu.chinese.pk.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xh.abrustu.chinese.R
import com.xh.abrustu.chinese.pk.bean.SubjectPkHonorDto
import com.xh.common.util.GlideUtils

/**
 * 类描述：勋章ADAPTER
 */
class HonorBadgeAdapter(val honorList : List<SubjectPkHonorDto>) : RecyclerView.Adapter<HonorBadgeAdapter.HonorBadgeHolder>() {

    /**
     * The callback receives the tapped badge view and its item, and both long presses and plain
     * clicks reach it.
     */
    interface OnItemLongClickListener{
        fun onLongClick(v: View, badgeData: SubjectPkHonorDto)
    }


    class HonorBadgeHolder(itemView: View):RecyclerView.ViewHolder(itemView){
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): HonorBadgeHolder {
        return HonorBadgeHolder(
            LayoutInflater.from(parent.context).inflate(
                com.xh.abrustu.math.R.layout.item_badge, parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return honorList.size
    }

    override fun onBindViewHolder(holder: HonorBadgeHolder, position: Int) {
        val dto = honorList.get(position)
        holder.itemView.findViewById<TextView>(R.id.tv_badge_name).text = dto.honorName
        // Type 1 hides the lock while keeping its space (INVISIBLE); any other type, such as 0 or
        // 2, shows the lock.
        holder.itemView.findViewById<ImageView>(R.id.iv_lock).visibility = if (dto.type == 1){
            View.INVISIBLE
        }else{
            View.VISIBLE
        }
        GlideUtils.loadImageWithGlide2(dto.url, holder.itemView.findViewById(R.id.iv_badge), null, false, null)
        // Returning true consumes the long press, so the click listener does not also fire for the
        // same gesture.
        holder.itemView.findViewById<ImageView>(R.id.iv_badge).setOnLongClickListener {v ->
            onItemLongClickListener?.onLongClick(v,dto)
            true
        }
        // A plain click forwards to the same callback as a long press.
        holder.itemView.findViewById<ImageView>(R.id.iv_badge).setOnClickListener {v ->
            onItemLongClickListener?.onLongClick(v,dto)
        }

    }

    /**
     * The bound lambdas read this field when tapped, not when bound, so a listener set after
     * binding still takes effect.
     */
    private var onItemLongClickListener: OnItemLongClickListener? = null

    fun getOnItemLongClickListener(): OnItemLongClickListener? {
        return onItemLongClickListener
    }

    fun setOnItemLongClickListener(onItemLongClickListener: OnItemLongClickListener?) {
        this.onItemLongClickListener = onItemLongClickListener
    }
}
