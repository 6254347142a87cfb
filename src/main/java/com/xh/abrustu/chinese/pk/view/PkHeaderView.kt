package com.xh.abrustu.chinese.pk.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.xh.abrustu.math.R
import de.hdodenhof.circleimageview.CircleImageView

/**
 * A student's PK head: the round head portrait, with the badge at its lower right corner. Without
 * a picture the default head shows and the badge hides.
 */
open class PkHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    protected val headView: CircleImageView = CircleImageView(context)
    protected val badgeView: ImageView = ImageView(context)

    init {
        headView.setImageResource(R.mipmap.ic_pk_default_head)
        addView(headView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        badgeView.scaleType = ImageView.ScaleType.FIT_CENTER
        badgeView.visibility = GONE
        addView(badgeView, LayoutParams(0, 0, Gravity.END or Gravity.BOTTOM))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // the badge takes a third of the head
        val lp = badgeView.layoutParams
        val size = minOf(w, h) / 3
        if (lp.width != size) {
            lp.width = size
            lp.height = size
            post { badgeView.layoutParams = lp }
        }
    }

    /** Shows the head portrait at [url]; an empty url shows the default head. */
    fun updateHead(url: String?) {
        if (url.isNullOrEmpty()) {
            headView.setImageResource(R.mipmap.ic_pk_default_head)
            return
        }
        Glide.with(context).load(url).placeholder(R.mipmap.ic_pk_default_head)
            .error(R.mipmap.ic_pk_default_head).into(headView)
    }

    /** Shows a drawn head (e.g. the name avatar); null shows the default head. */
    fun updateHead(drawable: Drawable?) {
        if (drawable == null) {
            headView.setImageResource(R.mipmap.ic_pk_default_head)
        } else {
            headView.setImageDrawable(drawable)
        }
    }

    /** Shows the badge at [url]; an empty url hides the badge. */
    fun updateBadge(url: String?) {
        if (url.isNullOrEmpty()) {
            badgeView.visibility = GONE
            return
        }
        badgeView.visibility = VISIBLE
        Glide.with(context).load(url).into(badgeView)
    }
}
