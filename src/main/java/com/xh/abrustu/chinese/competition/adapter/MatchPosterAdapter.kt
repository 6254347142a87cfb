/*
 * Gives a ViewPager one full-size ImageView per MatchPosterResponse, loads each poster's url
 * through GlideUtils, and passes taps on to onPosterClickListener. A page's view is built only the
 * first time its position is instantiated and is kept in imageCacheMap. Later visits reuse it,
 * while destroyItem only detaches it from the container.
 */
package com.xh.abrustu.chinese.competition.adapter

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chinese.competition.bean.MatchPosterResponse
import com.xh.common.util.GlideUtils

class MatchPosterAdapter(private val posterList: List<MatchPosterResponse>) : PagerAdapter() {
    /**
     * The cache is keyed by page position, and entries are never removed, so each view and its
     * click handler last as long as the adapter.
     */
    private val imageCacheMap = SparseArray<ImageView>()
    var onPosterClickListener: OnPosterClickListener? = null

    init {
        AppMethodBeat.i(530)
        AppMethodBeat.o(530)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        AppMethodBeat.i(533)
        val responses = posterList[position]
        var view = imageCacheMap.get(position)
        if (view == null) {
            view = ImageView(container.context)
            // With a null or empty url, nothing is loaded, but the page still exists and still
            // handles clicks.
            if (!responses.url.isNullOrEmpty()) {
                GlideUtils.loadImageWithGlide2(responses.url, view, null, true, null)
            }
            // The listener is read when the tap happens, not when the page is built, so it can be
            // set or replaced after the pages exist.
            view.setOnClickListener { v ->
                AppMethodBeat.i(541)
                // 通知海报点击
                onPosterClickListener?.onPosterClick(responses)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                AppMethodBeat.o(541)
            }
            imageCacheMap.put(position, view)
        }
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        container.addView(view, params)
        AppMethodBeat.o(533)
        return view
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        AppMethodBeat.i(535)
        // instantiateItem returns the view itself as the page key, so a plain equality check is
        // enough to match a page to its view.
        val result = view == `object`
        AppMethodBeat.o(535)
        return result
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        AppMethodBeat.i(538)
        container.removeView(`object` as View?)
        AppMethodBeat.o(538)
    }

    override fun getCount(): Int {
        AppMethodBeat.i(539)
        val size = posterList.size
        AppMethodBeat.o(539)
        return size
    }

    interface OnPosterClickListener {
        fun onPosterClick(poster: MatchPosterResponse)
    }
}
