/*
 * Feeds a ViewPager one full-size ImageView per poster, loading each image from the poster url
 * through GlideUtils. The view for each position is built once and kept in imageCacheMap, so when
 * instantiateItem runs again after destroyItem it reattaches the same view instead of reloading
 * it. destroyItem only detaches the view. Clicks reach onPosterClickListener, which is read at
 * click time, so the listener can be set after the pages exist.
 */
package com.xh.abrustu.physics.competition.adapter

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.physics.competition.bean.MatchPosterResponse
import com.xh.common.util.GlideUtils

/**
 * 海报适配器
 */
class MatchPosterAdapter(private val posterList: List<MatchPosterResponse>) : PagerAdapter(){

    interface OnPosterClickListener{
        /**
         * 点击海报
         */
        fun onPosterClick(poster: MatchPosterResponse)
    }

    /**
     * 图片缓存
     */
    private val imageCacheMap = SparseArray<ImageView>()
    var onPosterClickListener: OnPosterClickListener? = null

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        AppMethodBeat.i(534) //methodId: 534
        val poster = posterList[position]
        // The cache is keyed by position and never cleared, so a cached view keeps the image and
        // click target of the poster that first filled that position.
        var imageView: ImageView? = imageCacheMap.get(position)
        if (null == imageView) {
            imageView = ImageView(container.context)
            val posterUrl = poster.url
            // A null or empty url leaves a blank ImageView that still reports clicks.
            if (!posterUrl.isNullOrEmpty()) {
                GlideUtils.loadImageWithGlide2(poster.url, imageView, null, true, null)
            }
            imageView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    AppMethodBeat.i(542) //methodId: 542
                    if (null != onPosterClickListener) {
                        onPosterClickListener!!.onPosterClick(poster)
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    AppMethodBeat.o(542)
                }
            })
            imageCacheMap.put(position, imageView)
        }
        val lp = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The view is added on each call, so destroyItem must have removed it first, since a view
        // can have only one parent.
        container.addView(imageView, lp)
        AppMethodBeat.o(534)
        return imageView
    }

    override fun isViewFromObject(view: View, any: Any): Boolean {
        AppMethodBeat.i(536) //methodId: 536
        // This is an identity check, because instantiateItem returns the view itself as the page
        // key.
        val equals = view == any
        AppMethodBeat.o(536)
        return equals
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        AppMethodBeat.i(538) //methodId: 538
        container.removeView(any as View?)
        AppMethodBeat.o(538)
    }

    override fun getCount(): Int {
        AppMethodBeat.i(540) //methodId: 540
        val size = posterList.size
        AppMethodBeat.o(540)
        return size
    }
}
