/*
 * Feeds a ViewPager with one full-size ImageView per MatchPosterResponse, loads each url through
 * GlideUtils and passes taps to onPosterClickListener. Views are cached by position, so a page
 * that is destroyed and then created again reuses the same ImageView without loading it again.
 */
package com.xh.abrustu.chinesebasic.competition.adapter

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.xh.abrustu.chinesebasic.competition.bean.MatchPosterResponse
import com.xh.common.util.GlideUtils

class MatchPosterAdapter(private val posterList: List<MatchPosterResponse>) :
    PagerAdapter() {

    /**
     * Entries are only added, and destroyItem just detaches the view, so cached views live as long
     * as the adapter.
     */
    private val imageCacheMap = SparseArray<ImageView>()

    var onPosterClickListener: OnPosterClickListener? = null

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val posterItem = posterList[position]
        // The click lambda reads onPosterClickListener at tap time, so a listener set after the
        // page was created still receives taps.
        val imageView = imageCacheMap[position] ?: let {
            ImageView(container.context).also {
                // A null or empty url leaves the ImageView blank.
                if (!posterItem.url.isNullOrEmpty()) {
                    GlideUtils.loadImageWithGlide2(posterItem.url, it, null, true, null)
                }
                it.setOnClickListener {
                    onPosterClickListener?.onPosterClick(posterItem)
                }
                imageCacheMap.put(position, it)
            }
        }
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        container.addView(imageView, params)
        return imageView
    }

    /**
     * instantiateItem returns the view itself as the page key, so a reference comparison is
     * enough.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return posterList.size
    }

    interface OnPosterClickListener {
        fun onPosterClick(poster: MatchPosterResponse)
    }
}
