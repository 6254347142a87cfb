/*
 * Supplies a ViewPager with one full-size poster ImageView per entry of posterList.
 * instantiateItem builds each ImageView once, loads its url through GlideUtils, routes clicks to
 * onPosterClickListener and stores the view in imageCacheMap. destroyItem only detaches the view
 * from the container, so returning to a page reattaches the same cached view. The view itself is
 * the page key that isViewFromObject compares.
 */
package com.xh.abrustu.biology.competition.adapter

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.biology.competition.bean.MatchPosterResponse
import com.xh.common.util.GlideUtils

class MatchPosterAdapter(
    private val posterList: List<MatchPosterResponse>
) : PagerAdapter() {

    /**
     * Keyed by position and never cleared, so every visited page's view stays held for the
     * adapter's lifetime.
     */
    private val imageCacheMap = SparseArray<ImageView>()

    var onPosterClickListener: OnPosterClickListener? = null

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        AppMethodBeat.i(486)
        val poster= posterList[position]
        var imageView = imageCacheMap[position]
        if (imageView == null) {
            imageView = ImageView(container.context)
            // A null or empty url leaves the ImageView blank.
            if (!poster.url.isNullOrEmpty()) {
                GlideUtils.loadImageWithGlide2(poster.url, imageView, null, true, null)
            }
            // The listener is read at click time, so a listener assigned after the page is built
            // still receives the poster.
            imageView.setOnClickListener {
                onPosterClickListener?.onPosterClick(poster)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            imageCacheMap.put(position, imageView)
        }
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        // Re-adding a cached view works only because destroyItem removed it from its parent first,
        // since a view that already has a parent cannot be added again.
        container.addView(imageView, layoutParams)
        AppMethodBeat.o(486)
        return imageView
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        AppMethodBeat.i(487)
        val isView = view == `object`
        AppMethodBeat.o(487)
        return isView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        AppMethodBeat.i(488)
        container.removeView(`object` as View)
        AppMethodBeat.o(488)
    }

    override fun getCount(): Int {
        AppMethodBeat.i(489)
        val size = posterList.size
        AppMethodBeat.o(489)
        return size
    }

    interface OnPosterClickListener {
        fun onPosterClick(poster: MatchPosterResponse)
    }
}
