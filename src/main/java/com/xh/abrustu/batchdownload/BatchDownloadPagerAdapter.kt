/*
 * Serves a fixed list of prebuilt views to a ViewPager, one page per title: the page count and
 * page titles come from titlesArray, while each page's view comes from viewList at the same index,
 * so viewList must hold at least as many views as titlesArray has titles.
 */
package com.xh.abrustu.batchdownload

import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.tencent.matrix.trace.core.AppMethodBeat

class BatchDownloadPagerAdapter(
        val viewList: List<View>,
        private var titlesArray: Array<CharSequence>
) : PagerAdapter() {

    fun getTitlesArray(): Array<CharSequence> {
        return titlesArray
    }

    fun setTitlesArray(titlesArray: Array<CharSequence>) {
        AppMethodBeat.i(77133);
        this.titlesArray = titlesArray
        AppMethodBeat.o(77133)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        AppMethodBeat.i(77134);
        // The view is added only when it has no parent, so a view still attached from an earlier
        // call is not added again, which would throw.
        if (viewList[position].parent == null) {
            val params = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            )
            container.addView(viewList[position], params)
        }
        return viewList[position].also {
            AppMethodBeat.o(77134)
        }
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        AppMethodBeat.i(77135);
        return (view == obj).also {
            AppMethodBeat.o(77135)
        }
    }

    override fun getCount(): Int {
        return titlesArray.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return titlesArray[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
