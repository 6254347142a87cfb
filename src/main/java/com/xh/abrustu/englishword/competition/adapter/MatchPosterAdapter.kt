/*
 * Shows one ImageView page per poster in a ViewPager. instantiateItem builds a page's view once,
 * loads its url through GlideUtils, wires the click to onPosterClickListener, and caches the view
 * by position in imageCacheMap. destroyItem only detaches the view, so the cached view is added
 * again when the page returns. Because the page key is the view itself, isViewFromObject just
 * compares the two.
 */
package com.xh.abrustu.englishword.competition.adapter

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.englishword.competition.bean.MatchPosterResponse
import com.xh.common.util.GlideUtils

class MatchPosterAdapter(private val posterList: List<MatchPosterResponse>) : PagerAdapter() {

    private val imageCacheMap = SparseArray<ImageView>()
    /**
     * Read at click time, so the listener can be set after the pages have been created.
     */
    var onPosterClickListener: OnPosterClickListener? = null

    override fun isViewFromObject(view: View, any: Any): Boolean {
        AppMethodBeat.i(537)
        val equal = view == any
        AppMethodBeat.o(537)
        return equal
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        AppMethodBeat.i(535)
        val response = posterList[position]
        // A cached view was removed from the container in destroyItem, so it can be attached
        // again. A null or empty url leaves the image blank, but the click still works.
        var imageView = imageCacheMap[position]
        if (imageView == null) {
            imageView = ImageView(container.context)
            if (!response.url.isNullOrEmpty()) {
                GlideUtils.loadImageWithGlide2(response.url, imageView, null, true, null)
            }
            imageView.setOnClickListener {
                onPosterClickListener?.onPosterClick(response)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            imageCacheMap.put(position, imageView)
        }
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        container.addView(imageView, layoutParams)
        AppMethodBeat.o(535)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        AppMethodBeat.i(538)
        // obj is the ImageView that instantiateItem returned for this page.
        val v = `obj` as View
        container.removeView(v)
        AppMethodBeat.o(538)
    }

    override fun getCount(): Int {
        AppMethodBeat.i(540)
        val size = posterList.size
        AppMethodBeat.o(540)
        return size
    }

    interface OnPosterClickListener{
        fun onPosterClick(poster:MatchPosterResponse)
    }
}
