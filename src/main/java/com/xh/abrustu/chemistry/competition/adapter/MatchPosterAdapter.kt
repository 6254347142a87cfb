/*
 * Feeds a ViewPager with one full-size ImageView per poster, loading each URL through GlideUtils
 * and passing taps to onPosterClickListener. Each position's view is built once and kept in
 * imageCacheMap, so instantiateItem reuses it when the pager comes back to that page, and
 * destroyItem only detaches it from the container. The listener is read at click time, so it can
 * be set after pages exist.
 */
package com.xh.abrustu.chemistry.competition.adapter

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chemistry.competition.bean.MatchPosterResponse
import com.xh.common.util.GlideUtils

/**
 * 描述：海报图片
 */
class MatchPosterAdapter(private val posterList: List<MatchPosterResponse>) : PagerAdapter() {

    /**
     * 用于缓存image的信息
     */
    private val imageCacheMap: SparseArray<ImageView> = SparseArray()

    /**
     * 海报点击监听
     */
    var onPosterClickListener: OnPosterClickListener? = null

    interface OnPosterClickListener {
        fun onPosterClick(poster: MatchPosterResponse)
    }

    /**
     * On a cache miss, an empty or null URL skips the load and leaves the view blank, and the
     * click handler captures this position's poster. On a hit the cached view is added again,
     * which relies on destroyItem having removed it from its parent.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        AppMethodBeat.i(542)
        val posterInfo = posterList[position]
        val imageInfo: ImageView
        if (imageCacheMap.get(position) == null) {
            imageInfo = ImageView(container.context)
            if (!posterInfo.url.isNullOrEmpty()) {
                GlideUtils.loadImageWithGlide2(posterInfo.url, imageInfo, null, true, null)
            }
            imageInfo.setOnClickListener {
                AppMethodBeat.i(546)
                onPosterClickListener?.onPosterClick(posterInfo)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                AppMethodBeat.o(546)
            }
            imageCacheMap.put(position, imageInfo)
        } else {
            imageInfo = imageCacheMap.get(position)
        }
        val params = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )
        container.addView(imageInfo, params)
        AppMethodBeat.o(542)
        return imageInfo
    }

    /**
     * The key returned by instantiateItem is the page view itself, so comparing the view with the
     * key identifies the page.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        AppMethodBeat.i(543)
        return (view == `object`).also { AppMethodBeat.o(543) }
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        AppMethodBeat.i(544)
        container.removeView(`object` as View?)
        AppMethodBeat.o(544)
    }

    override fun getCount(): Int {
        AppMethodBeat.i(545)
        return posterList.size.also { AppMethodBeat.o(545) }
    }
}
