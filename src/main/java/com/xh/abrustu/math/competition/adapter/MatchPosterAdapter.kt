/*
 * Supplies a ViewPager with one full-size ImageView per poster, loading each image through
 * GlideUtils and reporting taps to an optional listener. Views are created once per position,
 * cached, and attached again on later visits, so destroyItem only detaches them.
 */
package com.xh.abrustu.math.competition.adapter

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.abrustu.math.competition.bean.MatchPosterResponse
import com.xh.common.util.GlideUtils

class MatchPosterAdapter(private val posterList: List<MatchPosterResponse>) : PagerAdapter() {

    /**
     * Keyed by page position. Entries are never removed, so a page's view and its loaded image
     * survive being swiped away.
     */
    private val imageCacheMap = SparseArray<ImageView>()
    var onPosterClickListener: OnPosterClickListener? = null

    interface OnPosterClickListener {
        fun onPosterClick(poster: MatchPosterResponse)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val poster = posterList[position]

        var imageView = imageCacheMap[position]

        if (imageView == null) {
            imageView = ImageView(container.context)

            if (!poster.url.isNullOrEmpty()) {
                GlideUtils.loadImageWithGlide2(poster.url, imageView, null, true, null)
            }


            // The listener is read at click time, so it can be assigned after pages are built. The
            // poster passed is the one captured when the view was created.
            imageView.setOnClickListener {
                onPosterClickListener?.onPosterClick(poster)

                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            imageCacheMap.put(position, imageView)
        }

        val params = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )

        container.addView(imageView, params)

        return imageView
    }

    /**
     * instantiateItem returns the view itself, so a page matches its object by identity.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return posterList.size
    }

}
