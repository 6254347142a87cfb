/*
 * Shows a tabbed history of PK fights with one page per subject entry, each page a paged list
 * fetched from the PK game API. initData builds the subject list and gives it to the pager
 * adapter. The adapter creates one FightHistoryFragment per position and passes that subject bean
 * in its arguments under "KEY_PK_HISTORY". The tab layout is then bound to the pager, so tab
 * titles come from getPageTitle. Each fragment reads its bean in initView, requests page 1 on its
 * first lazy load, requests later pages from the refresh controller's page callback, and feeds
 * each result back into that controller.
 */
package com.xh.abrustu.chinesebasic.pk

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.xh.abrustu.chinese.pk.adapter.FightHistoryListAdapter
import com.xh.abrustu.chinese.pk.bean.PkHistoryBean
import com.xh.abrustu.chinesebasic.pk.router.PkRouter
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
    override fun initView() {
        super.initView()

    }

    override fun initListener() {
        super.initListener()
        iv_back.setOnClickListener { finish() }
        iv_back.setOnTouchListener(OnImageViewTouchListener.getInstance())
    }

    override fun initData() {
        super.initData()
        PaperDBManager.read("SUBJECT_CONFIG")
        val pkHistoryList = ArrayList<PkHistoryBean>()
        // Each entry becomes one tab and one fragment, in this order; the fragment later sends the
        // bean's subjectId to the history request.
        pkHistoryList.add(PkHistoryBean("全部", 0))
        pkHistoryList.add(PkHistoryBean("英语", 3))

        fight_history_view_pager.adapter =
            FightHistoryFragmentPagerAdapter(supportFragmentManager, pkHistoryList)

        // The limit equals the tab count, so once created every page's fragment stays alive and
        // keeps its loaded list while the user switches tabs; with these 2 entries the limit is 2.
        fight_history_view_pager.offscreenPageLimit = pkHistoryList.size
        fight_history_view_pager.adapter?.notifyDataSetChanged()

        ViewUtils.fixTabLayoutOnChange(fight_history_tab_layout)
        // The adapter must already be set, because setupWithViewPager builds the tabs from its
        // getCount and getPageTitle.
        fight_history_tab_layout.setupWithViewPager(fight_history_view_pager)
    }

    class FightHistoryFragment : BaseRefreshAbsListControllerFragment<FightHistoryBean>() {
        private var fightHistoryListAdapter: FightHistoryListAdapter? = null
        private var pkHistoryBean : PkHistoryBean ?= null
        /**
         * The 1-based page last requested, set by the controller's page callback and read by
         * onLazyLoadData and getRecordList.
         */
        private var currentPage = 1
        override fun createAdapter(): IListAdapter<FightHistoryBean> {
            fightHistoryListAdapter = FightHistoryListAdapter(context)
            // The adapter is kept in a field so initListener can attach the click handler; if
            // createAdapter has not run by then, the ?. call attaches nothing.
            return fightHistoryListAdapter as FightHistoryListAdapter
        }

        override fun initView() {
            super.initView()
            // The pager adapter puts this bean in the arguments; if it is missing the field stays
            // null and getRecordList returns without a request.
            pkHistoryBean = arguments?.getParcelable("KEY_PK_HISTORY")
            // With automatic pull-down off, the first request comes from onLazyLoadData.
            refreshController.isAutoPullDownRefresh = false
            refreshController.setEmptyView(EmptyView(activity))
            refreshController.setMoreViewBackgroundResource(
                Utils.getColor(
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
            refreshController.noMoreDataTips = "只显示近14天的对战记录"
        }
        override fun initListener() {
            super.initListener()
            fightHistoryListAdapter?.setOnItemChildViewClickListener { _, position, viewType, _ ->
                val fightHistoryBean = fightHistoryListAdapter?.getItem(position)
                // Only child view type 1 acts, opening the report for that row's pkId; if getItem
                // returns null, a null pkId is passed.
                when (viewType) {
                    //查看结果
                    1 -> {
                        PkRouter.nextPkSchoolReport(activity, fightHistoryBean?.pkId, "")
                    }
                }
            }
            // The page number from the controller is stored before the request so that
            // getRecordList sends it.
            setOnRefreshPageListener { page ->
                currentPage = page
                getRecordList()
            }
        }

        override fun onLazyLoadData() {
            super.onLazyLoadData()
            // This loads only while on the first page; once the controller has asked for page 2 or
            // later, a repeated lazy load does not fetch again.
            if (currentPage == 1) {
                getRecordList()
            }
        }

        private fun getRecordList() {
            if (pkHistoryBean == null) {
                return
            }
            showLoader()
            // The arguments are an empty string, the subject id, the current page and a page size
            // of 20.
            PkGameApiImpl.getPkGameApi().getPkGameHistoryData(
                "",
                pkHistoryBean!!.subjectId,
                currentPage,
                20,
                object : AbstractOnApiListener<List<FightHistoryBean>>() {
                    override fun onSuccess(data: List<FightHistoryBean>) {
                        closeLoader()
                        refreshController.refreshComplete(data)
                    }

                    override fun onError(bean: RequestFailBean) {
                        closeLoader()
                        // The controller only gets a generic exception, and the failure details in
                        // bean go to Utils.httpFailed.
                        refreshController.refreshError(Exception())
                        Utils.httpFailed(activity, bean)
                    }
                })
        }

        override fun getLayoutId(): Int {
            return R.layout.fragment_fight_history
        }

        override fun onDestroyView() {
            super.onDestroyView()

        }
    }

    // Builds one fragment per subject entry and takes tab titles from each entry's title.
    class FightHistoryFragmentPagerAdapter : FragmentStatePagerAdapter {
        /**
         * Fragments are cached by position, so getItem returns the same instance for a position on
         * later calls.
         */
        private val cacheFragmentList = HashMap<Int, Fragment>()
        var subjectList: List<PkHistoryBean> = ArrayList()

        constructor(fm: FragmentManager, subjectList: List<PkHistoryBean>) : super(fm) {
            // An empty list keeps the default empty ArrayList, so getCount is 0 and no pages are
            // shown.
            if (subjectList.isNotEmpty()) {
                this.subjectList = subjectList
            }
        }


        override fun getCount(): Int {
            return subjectList.size
        }

        override fun getItem(position: Int): Fragment {
            var fragment = cacheFragmentList[position]
            if (fragment == null) {
                fragment = FightHistoryFragment()
                val bean = subjectList[position]
                val bundle = Bundle()
                bundle.putParcelable("KEY_PK_HISTORY", bean)

                fragment.arguments = bundle
                cacheFragmentList[position] = fragment
            }

            return fragment
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // This guard returns an empty title when there are no subjects; otherwise the position
            // indexes the list directly.
            return if (subjectList.isEmpty()) {
                ""
            } else {
                subjectList[position].title
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_fight_history
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

}
