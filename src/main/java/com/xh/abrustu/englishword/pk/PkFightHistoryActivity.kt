/*
 * Shows a two-tab history of PK fights. The activity builds a list of PkHistoryBean entries, one
 * per tab, and hands it to a FightHistoryFragmentPagerAdapter bound to the ViewPager and
 * TabLayout. The adapter creates one FightHistoryFragment per tab, passes its PkHistoryBean in the
 * arguments under "KEY_PK_HISTORY", and caches it by position. Each fragment reads that bean back
 * and pages through fight records for its subjectId from PkGameApi, 20 per page. Every result or
 * failure goes into the base class refreshController.
 */
package com.xh.abrustu.englishword.pk

import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.englishword.R
import com.xh.abrustu.chinese.pk.adapter.FightHistoryListAdapter
import com.xh.abrustu.chinese.pk.bean.PkHistoryBean
import com.xh.abrustu.englishword.pk.router.PkRouter
import com.xh.abrustu.networkapi.PkGameApiImpl
import com.xh.abrustu.networkapi.entity.FightHistoryBean
import com.xh.brush.activity.BaseBrushActivity
import com.xh.brush.adapter.IListAdapter
import com.xh.brush.fragment.refresh.BaseRefreshAbsListControllerFragment
import com.xh.brush.listener.OnImageViewTouchListener
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.Utils
import com.xh.common.util.ViewUtils
import com.xh.common.widget.EmptyView

class PkFightHistoryActivity : BaseBrushActivity() {

    override fun initView() {
        AppMethodBeat.i(2378)
        super.initView()
        AppMethodBeat.o(2378)
    }

    override fun initListener() {
        AppMethodBeat.i(2379)
        super.initListener()
        // The back arrow closes the screen, and the click is also reported through
        // SensorsDataAutoTrackHelper.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            AppMethodBeat.i(2385)
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            AppMethodBeat.o(2385)
        }
        findViewById<ImageView>(R.id.iv_back).setOnTouchListener(
            OnImageViewTouchListener.getInstance()
        )
        AppMethodBeat.o(2379)
    }

    override fun initData() {
        AppMethodBeat.i(2380)
        super.initData()
        PaperDBManager.read("SUBJECT_CONFIG")
        // Each entry becomes one tab, in list order: the title shown on the tab and the subjectId
        // sent with the history request (0 for the first tab, 3 for the second).
        val pkHistoryList = ArrayList<PkHistoryBean>()
        pkHistoryList.add(PkHistoryBean("全部", 0))
        pkHistoryList.add(PkHistoryBean("英语", 3))

        findViewById<ViewPager>(R.id.fight_history_view_pager).adapter = FightHistoryFragmentPagerAdapter(supportFragmentManager, pkHistoryList)
        // The limit equals the tab count (2), so both tab fragments stay alive while the user
        // switches tabs, and neither one has to reload its list.
        findViewById<ViewPager>(R.id.fight_history_view_pager).offscreenPageLimit = pkHistoryList.size
        findViewById<ViewPager>(R.id.fight_history_view_pager).adapter?.notifyDataSetChanged()
        ViewUtils.fixTabLayoutOnChange(findViewById(R.id.fight_history_tab_layout))
        // setupWithViewPager creates one tab per adapter page and takes its label from
        // getPageTitle. The adapter must therefore be set first.
        findViewById<TabLayout>(R.id.fight_history_tab_layout).setupWithViewPager(findViewById(R.id.fight_history_view_pager))
        AppMethodBeat.o(2380)
    }

    /**
     * Supplies one FightHistoryFragment per subject entry. It falls back to an empty list when
     * given none, so getCount returns 0 and no page is built.
     */
    class FightHistoryFragmentPagerAdapter(fm: FragmentManager, subjectList: List<PkHistoryBean>) : FragmentStatePagerAdapter(fm) {

        /**
         * Maps a page position to the fragment first built for it, so getItem returns that same
         * instance whenever it is called again for that position.
         */
        private val cacheFragmentList = HashMap<Int, Fragment>()
        var subjectList: List<PkHistoryBean> = ArrayList()
            set(value) {
                AppMethodBeat.i(2372)
                field = value
                AppMethodBeat.o(2372)
            }

        /**
         * A non-empty list replaces the empty default. An empty one leaves the default in place.
         */
        init {
            AppMethodBeat.i(2369)
            if (subjectList.isNotEmpty()) {
                this.subjectList = subjectList
            }
            AppMethodBeat.o(2369)
        }

        override fun getCount(): Int {
            AppMethodBeat.i(2374)
            var size = subjectList.size
            AppMethodBeat.o(2374)
            return size
        }

        /**
         * On a cache miss, it builds a fragment whose arguments carry subjectList[position] and
         * stores it under that position. For example, position 1 gets the entry with subjectId 3.
         */
        override fun getItem(position: Int): Fragment {
            AppMethodBeat.i(2375)
            var fragment = cacheFragmentList[position]
            if (fragment == null) {
                fragment = FightHistoryFragment()
                val subjectBean = subjectList[position]
                val arguments = Bundle()
                arguments.putParcelable("KEY_PK_HISTORY", subjectBean)
                fragment.arguments = arguments
                cacheFragmentList[position] = fragment

            }
            AppMethodBeat.o(2375)
            return fragment
        }

        /**
         * Returns an empty title instead of indexing into an empty subjectList.
         */
        override fun getPageTitle(position: Int): CharSequence {
            AppMethodBeat.i(2376)
            if (subjectList.isEmpty()) {
                AppMethodBeat.o(2376)
                return ""
            }
            AppMethodBeat.o(2376)
            return subjectList[position].title
        }
    }

    /**
     * One page of fight history for a single subject. The subject comes from the "KEY_PK_HISTORY"
     * argument set by the pager adapter.
     */
    class FightHistoryFragment : BaseRefreshAbsListControllerFragment<FightHistoryBean>() {
        override fun getLayoutId(): Int {
            return com.xh.abrustu.math.R.layout.fragment_fight_history
        }

        private var pkHistoryBean: PkHistoryBean? = null
        private var fightHistoryListAdapter: FightHistoryListAdapter? = null

        override fun createAdapter(): IListAdapter<FightHistoryBean> {
            AppMethodBeat.i(2362)
            fightHistoryListAdapter = FightHistoryListAdapter(context)
            AppMethodBeat.o(2362)
            return fightHistoryListAdapter!!


        }
        override fun initView() {
            AppMethodBeat.i(2363)
            super.initView()
            // Reads the subject bean here because getRecordList needs it. Without the argument,
            // pkHistoryBean stays null and no request is made.
            pkHistoryBean = arguments?.getParcelable("KEY_PK_HISTORY")
            // Automatic pull-down refresh is off, so the first page is loaded from onLazyLoadData
            // instead.
            refreshController.setAutoPullDownRefresh(false)
            refreshController.setEmptyView(EmptyView(activity))
            refreshController.setMoreViewBackgroundResource(Utils.getColor(activity, android.R.color.transparent))
            refreshController.setMoreTextViewColor(Utils.getColor(activity, com.xh.abrutchrank.R.color.white))
            // The message shown once no more pages are available says that only the last 14 days
            // of fights are listed.
            refreshController.setNoMoreDataTips("只显示近14天的对战记录")
            AppMethodBeat.o(2363)
        }

        override fun initListener() {
            AppMethodBeat.i(2364)
            super.initListener()
            // Child id 1 opens the school report for the tapped fight's pkId. The pkId passed on
            // is null if the adapter has no item at that position.
            fightHistoryListAdapter?.setOnItemChildViewClickListener { view, position, childId, data ->
                AppMethodBeat.i(2370)
                val fightHistoryBean = fightHistoryListAdapter?.getItem(position)

                when (childId) {
                    1 -> {
                        PkRouter.nextPkSchoolReport(activity, fightHistoryBean?.pkId, "")
                    }
                }
                AppMethodBeat.o(2370)
            }

            // The refresh controller reports the page it wants. Storing it in currentPage before
            // calling getRecordList makes the request fetch that page.
            setOnRefreshPageListener {
                AppMethodBeat.i(2371)
                currentPage = it
                getRecordList()
                AppMethodBeat.o(2371)
            }
            AppMethodBeat.o(2364)
        }

        /**
         * Loads data only while currentPage is still 1, so a lazy-load call after later pages were
         * fetched does not request page 1 again.
         */
        override fun onLazyLoadData() {
            AppMethodBeat.i(2365)
            super.onLazyLoadData()
            if (currentPage == 1) {
                getRecordList()
            }
            AppMethodBeat.o(2365)
        }

        /**
         * Holds the page requested by getRecordList. It starts at 1 and is changed only by the
         * refresh-page listener.
         */
        private var currentPage = 1

        private fun getRecordList() {
            AppMethodBeat.i(2366)
            // Both branches call AppMethodBeat.o, so every AppMethodBeat.i here is matched on each
            // exit path.
            if (pkHistoryBean == null) {
                AppMethodBeat.o(2366)
                return
            }
            showLoader()
            // Requests page currentPage, with 20 records per page, for the subjectId of this tab.
            PkGameApiImpl.getPkGameApi().getPkGameHistoryData("", pkHistoryBean!!.subjectId, currentPage, 20, object : AbstractOnApiListener<List<FightHistoryBean>>() {
                override fun onSuccess(data: List<FightHistoryBean>?) {
                    AppMethodBeat.i(2358)
                    closeLoader()
                    // The received list, possibly null, goes to refreshController.refreshComplete.
                    refreshController.refreshComplete(data)
                    AppMethodBeat.o(2358)
                }

                override fun onError(bean: RequestFailBean?) {
                    AppMethodBeat.i(2359)
                    closeLoader()
                    // A plain Exception marks the refresh as failed. The RequestFailBean is then
                    // passed to Utils.httpFailed.
                    refreshController.refreshError(Exception())
                    Utils.httpFailed(activity, bean)
                    AppMethodBeat.o(2359)
                }
            })
            AppMethodBeat.o(2366)
        }

        override fun onDestroyView() {
            AppMethodBeat.i(2373)
            super.onDestroyView()
            AppMethodBeat.o(2373)
        }
    }

    override fun getLayoutId(): Int {
        return com.xh.abrustu.math.R.layout.activity_fight_history
    }
}
