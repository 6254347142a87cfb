/*
 * Pages a fixed list of poster images in a ViewPager, loading each poster URL into an ImageView
 * and reporting taps through OnPosterClickListener. instantiateItem builds or reuses a view for
 * each position from imageCacheMap and adds it to the container. destroyItem only detaches that
 * view. isViewFromObject matches pages by identity because the view itself is returned as the page
 * key.
 */
package com.xh.abrustu.english.competition.adapter

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.english.competition.bean.MatchPosterResponse
import com.xh.common.util.GlideUtils

class MatchPosterAdapter(
    private val posterList: List<MatchPosterResponse>
) : PagerAdapter() {
    /**
     * The listener is read when a tap happens, so it can be set or replaced after pages were
     * built.
     */
    var onPosterClickListener: OnPosterClickListener? = null
    /**
     * Holds each position's ImageView after destroyItem detaches it. This class never removes
     * entries, so each position's image is loaded and its listener attached only once.
     */
    private val imageCacheMap: SparseArray<ImageView>

    init {
        AppMethodBeat.i(525);
        imageCacheMap = SparseArray()
        AppMethodBeat.o(525);
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        AppMethodBeat.i(528);
        val response = posterList[position]
        var image = imageCacheMap[position]
        if (image == null) {
            image = ImageView(container.context)
            // An empty or null url leaves the view blank, but it is still clickable.
            if (!response.url.isNullOrEmpty()) {
                GlideUtils.loadImageWithGlide2(
                    response.url,
                    image,
                    null,
                    true,
                    null
                )
            }
            image.setOnClickListener { v ->
                AppMethodBeat.i(536);
                onPosterClickListener?.onPosterClick(response)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                AppMethodBeat.o(536);
            }
            imageCacheMap.put(position, image)
        }
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The view is added on every call, including cached views that destroyItem removed from
        // the container earlier.
        container.addView(image, params)
        AppMethodBeat.o(528);
        return image
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        AppMethodBeat.i(530);
        val isSame = view == `object`
        AppMethodBeat.o(530);
        return isSame
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        AppMethodBeat.i(533);
        container.removeView(`object` as View)
        AppMethodBeat.o(533);
    }

    override fun getCount(): Int {
        AppMethodBeat.i(534);
        val size = posterList.size
        AppMethodBeat.o(534);
        return size
    }

    /**
     * 海报点击回调接口
     */
    interface OnPosterClickListener {
        fun onPosterClick(matchPosterResponse: MatchPosterResponse)
    }
}
