/*
 * Shows PK battle records as swipeable tabs backed by a ViewPager. initData builds a two-entry
 * list of PkHistoryBean: a subject-0 tab, plus the last chosen PK subject or subject 3 as a
 * fallback. The nested pager adapter turns each entry into a FightHistoryFragment that carries its
 * bean under KEY_PK_HISTORY, and the tab layout takes its titles from that adapter. Each fragment
 * reads the bean back in initView and fetches pages of 20 records for the bean's subjectId through
 * PkGameApiImpl, feeding them to its refresh controller. Most methods are bracketed by
 * AppMethodBeat i/o calls for Matrix tracing.
 */
package com.xh.abrustu.chinese.pk

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chinese.pk.adapter.FightHistoryListAdapter
import com.xh.abrustu.chinese.pk.bean.PkHistoryBean
import com.xh.abrustu.chinese.pk.router.PkRouter
import com.xh.abrustu.math.R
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
import kotlinx.android.synthetic.main.activity_fight_history.*

class PkFightHistoryActivity : BaseBrushActivity() {

    init {
        AppMethodBeat.i(2363)
        AppMethodBeat.o(2363)
    }

    override fun initView() {
        AppMethodBeat.i(2367)
        super.initView()
        AppMethodBeat.o(2367)
    }

    override fun initListener() {
        AppMethodBeat.i(2370)
        super.initListener()
        // The back button closes the screen and then reports the click to Sensors analytics.
        this.iv_back.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                AppMethodBeat.i(2376)
                this@PkFightHistoryActivity.finish()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                AppMethodBeat.o(2376)
            }
        })
        // The touch feedback listener comes from getInstance, so one instance is shared by every
        // view that registers it.
        this.iv_back .setOnTouchListener(OnImageViewTouchListener.getInstance())
        AppMethodBeat.o(2370)
    }

    override fun initData() {
        AppMethodBeat.i(2373)
        super.initData()
        PaperDBManager.read("SUBJECT_CONFIG")
        val data = ArrayList<PkHistoryBean>();
        // Subject id 0 is sent unchanged as the subjectId of this tab's history request.
        data.add(PkHistoryBean("全部", 0))
        // The second tab is the subject of the last battle chosen (英语 before any).
        data.add(PaperDBManager.getPkSubjectBean()?.let { PkHistoryBean(it.titleName, it.subjectId) } ?: PkHistoryBean("英语", 3))
        this.fight_history_view_pager.adapter =
            FightHistoryFragmentPagerAdapter(
                this.supportFragmentManager,
                data
            )
        // The limit equals the tab count, which is 2 here, so the ViewPager keeps both pages alive
        // and a tab's loaded list is not rebuilt when the user switches away and back.
        this.fight_history_view_pager.offscreenPageLimit = data.size
        this.fight_history_view_pager.adapter?.notifyDataSetChanged()
        ViewUtils.fixTabLayoutOnChange(this.fight_history_tab_layout)
        // Once bound, the tabs take their labels from the adapter's getPageTitle.
        this.fight_history_tab_layout.setupWithViewPager(this.fight_history_view_pager)
        AppMethodBeat.o(2373)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_fight_history
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    class FightHistoryFragmentPagerAdapter(fm: FragmentManager, subjectList: List<PkHistoryBean>) :
        FragmentStatePagerAdapter(fm) {
        /**
         * Fragments are cached by position, so repeated getItem calls for a position return the
         * same instance; the cache is only correct while subjectList keeps its order.
         */
        private var cacheFragmentList = HashMap<Int, Fragment>()
        /**
         * The setter only stores the list and does not notify the pager, so a caller that replaces
         * the list must call notifyDataSetChanged itself.
         */
        var subjectList: List<PkHistoryBean> = ArrayList()
            set(value) {
                AppMethodBeat.i(2365)
                field = value
                AppMethodBeat.o(2365)
            }

        init {
            AppMethodBeat.i(2361)
            // An empty list is ignored, which keeps the default empty list and gives a page count
            // of 0.
            if (subjectList.isNotEmpty()) {
                this.subjectList = subjectList
            }
            AppMethodBeat.o(2361)
        }

        override fun getCount(): Int {
            AppMethodBeat.i(2366)
            var size = subjectList.size
            AppMethodBeat.o(2366)
            return size
        }

        /**
         * The first call for position 1 builds a fragment whose arguments hold subjectList[1] and
         * caches it, and later calls for 1 return that same fragment; a position past the list's
         * end throws.
         */
        override fun getItem(position: Int): Fragment {
            AppMethodBeat.i(2371)
            var result = cacheFragmentList[position]
            if (result == null) {
                result = FightHistoryFragment()
                val bean = subjectList[position]
                val bundle = Bundle()
                bundle.putParcelable("KEY_PK_HISTORY", bean)
                result.arguments = bundle
                cacheFragmentList[position] = result
            }
            AppMethodBeat.o(2371)
            return result
        }

        override fun getPageTitle(position: Int): CharSequence? {
            AppMethodBeat.i(2372)
            // With no subjects the title is an empty string, and o is called before returning so
            // the trace pair stays balanced.
            if (subjectList.isEmpty()) {
                AppMethodBeat.o(2372)
                return ""
            }
            AppMethodBeat.o(2372)
            return subjectList[position].title
        }
    }


    // Each page is a refreshable list of one subject's battles, filled page by page through the
    // refresh controller.
    class FightHistoryFragment : BaseRefreshAbsListControllerFragment<FightHistoryBean>() {
        private var fightHistoryListAdapter: FightHistoryListAdapter? = null

        private var pkHistoryBean: PkHistoryBean? = null

        /**
         * This is the 1-based page of the most recent request, updated by the refresh-page
         * listener.
         */
        private var currentPage = 1

        override fun createAdapter(): IListAdapter<FightHistoryBean> {
            AppMethodBeat.i(2355)
            fightHistoryListAdapter = FightHistoryListAdapter(context)
            AppMethodBeat.o(2355)
            return fightHistoryListAdapter!!
        }

        override fun initView() {
            AppMethodBeat.i(2356)
            super.initView()
            // Without arguments the bean stays null, and getRecordList then returns without
            // loading anything.
            pkHistoryBean = arguments?.getParcelable<PkHistoryBean>("KEY_PK_HISTORY")
            // Automatic pull-down is off, so the first fetch comes from onLazyLoadData.
            refreshController.setAutoPullDownRefresh(false)
            refreshController.setEmptyView(EmptyView(activity))
            refreshController.setMoreViewBackgroundResource(
                com.xh.common.util.Utils.getColor(
                    activity,
                    android.R.color.transparent
                )
            )
            refreshController.setMoreTextViewColor(
                Utils.getColor(
                    activity,
                    com.xh.abrutchrank.R.color.white
                )
            )
            // This tip is shown once the controller finds no further pages.
            refreshController.setNoMoreDataTips("只显示近14天的对战记录")
            AppMethodBeat.o(2356)
        }

        override fun initListener() {
            AppMethodBeat.i(2357)
            super.initListener()
            fightHistoryListAdapter?.setOnItemChildViewClickListener { view, position, viewIndex, data ->
                AppMethodBeat.i(2364)
                val bean = fightHistoryListAdapter?.getItem(position)
                // Only child view 1 opens the battle report; if the row's item is null, a null
                // pkId is passed on.
                if (viewIndex == 1) {
                    //跳转报告页
                    PkRouter.nextPkSchoolReport(activity, bean?.pkId, "")
                }
                AppMethodBeat.o(2364)
            }
            // The controller supplies the page to load, which is stored before fetching so the
            // request uses it.
            setOnRefreshPageListener {
                AppMethodBeat.i(2368)
                currentPage = it
                getRecordList()
                AppMethodBeat.o(2368)
            }
            AppMethodBeat.o(2357)
        }

        override fun onLazyLoadData() {
            AppMethodBeat.i(2358)
            super.onLazyLoadData()
            // The fetch runs only while on page 1, so a repeated lazy load after paging further
            // does not reload the list.
            if (currentPage == 1) {
                getRecordList()
            }
            AppMethodBeat.o(2358)
        }

        private fun getRecordList() {
            AppMethodBeat.i(2359)
            // If the bean is null the method returns before showLoader, so no loader is left open.
            if (pkHistoryBean == null) {
                AppMethodBeat.o(2359)
                return
            }
            showLoader()
            // The arguments are an empty first value, the tab's subjectId, currentPage and a page
            // size of 20.
            PkGameApiImpl.getPkGameApi()
                .getPkGameHistoryData(
                    "",
                    pkHistoryBean!!.subjectId,
                    currentPage,
                    20,
                    object : AbstractOnApiListener<List<FightHistoryBean>?>() {
                        override fun onSuccess(data: List<FightHistoryBean>?) {
                            AppMethodBeat.i(2350)
                            closeLoader()
                            // The data is passed on even when null, leaving the controller to
                            // handle an empty page.
                            refreshController.refreshComplete(data)
                            AppMethodBeat.o(2350)
                        }

                        override fun onError(bean: RequestFailBean?) {
                            AppMethodBeat.i(2352);
                            closeLoader()
                            // The controller only receives a bare Exception; the request's failure
                            // details go solely to Utils.httpFailed.
                            refreshController.refreshError(Exception())
                            Utils.httpFailed(activity, bean)
                            AppMethodBeat.o(2352);
                        }
                    }
                )
            AppMethodBeat.o(2359)
        }

        override fun getLayoutId(): Int {
            return R.layout.fragment_fight_history;
        }

        override fun onDestroyView() {
            AppMethodBeat.i(2369)
            super.onDestroyView()
            AppMethodBeat.o(2369)
        }
    }
}
