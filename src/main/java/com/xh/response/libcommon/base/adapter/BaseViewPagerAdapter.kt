/*
 * Adapts a list of items to ViewPager pages, one page per item, with each page's view itself
 * serving as the page's key object.
 */
package com.xh.response.libcommon.base.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * A PagerAdapter over a list of items, one page per item; subclasses build each page's view.
 */
abstract class BaseViewPagerAdapter<T> : PagerAdapter() {

    private val data: MutableList<T> = mutableListOf()

    /**
     * Replaces the items and rebuilds the pages.
     */
    open fun setNewData(list: List<T>?) {
        data.clear()
        // Items are copied, so later changes to the caller's list stay unseen; null just empties
        // the pager.
        if (list != null) data.addAll(list)
        notifyDataSetChanged()
    }

    fun getDataList(): List<T> = data

    fun getItem(position: Int): T = data[position]

    abstract fun newView(item: T, position: Int, container: ViewGroup, layoutInflater: LayoutInflater): View

    override fun getCount(): Int = data.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The returned view is the page key: isViewFromObject matches it by identity and
        // destroyItem removes it from the container.
        val view = newView(data[position], position, container, LayoutInflater.from(container.context))
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
