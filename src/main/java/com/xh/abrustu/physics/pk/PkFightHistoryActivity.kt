/*
 * Shows a player's PK match history as tabs, one tab per subject. The activity builds a fixed list
 * of two PkHistoryBean entries and hands it to FightHistoryFragmentPagerAdapter. The adapter
 * creates one FightHistoryFragment per entry and passes the bean in its arguments under
 * "KEY_PK_HISTORY". Each fragment reads that bean in initView, loads page 1 on its first lazy
 * load, and then fetches further pages of 20 through the refresh controller's page listener.
 * Results and errors go back into the controller, and tapping an item child with code 1 opens that
 * match's report.
 */
package com.xh.abrustu.physics.pk

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.PkGameApiImpl
import com.xh.abrustu.networkapi.entity.FightHistoryBean
import com.xh.abrustu.chinese.pk.adapter.FightHistoryListAdapter
import com.xh.abrustu.chinese.pk.bean.PkHistoryBean
import com.xh.abrustu.physics.pk.router.PkRouter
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
        // Setting the touch listener after the click listener only adds press feedback; the click
        // still finishes the activity.
        iv_back.setOnClickListener { finish() }
        iv_back.setOnTouchListener(OnImageViewTouchListener.getInstance())
    }

    override fun initData() {
        super.initData()

        PaperDBManager.read("SUBJECT_CONFIG")

        val list = mutableListOf<PkHistoryBean>()
        val bean1 = PkHistoryBean("全部", 0)
        val bean2 = PkHistoryBean("英语", 3)
        list.add(bean1)
        list.add(bean2)
        fight_history_view_pager.adapter =
            FightHistoryFragmentPagerAdapter(supportFragmentManager, list)
        // The limit equals the page count, here 2, so the ViewPager keeps every tab's fragment
        // alive and switching tabs does not rebuild a page.
        fight_history_view_pager.offscreenPageLimit = list.size
        fight_history_view_pager.adapter?.notifyDataSetChanged()
        ViewUtils.fixTabLayoutOnChange(fight_history_tab_layout)
        // setupWithViewPager builds one tab per adapter page and takes each label from
        // getPageTitle.
        fight_history_tab_layout.setupWithViewPager(fight_history_view_pager)
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_fight_history
    }

    class FightHistoryFragmentPagerAdapter(
        fm: FragmentManager, subjectList: List<PkHistoryBean>
    ) : FragmentStatePagerAdapter(fm) {
        /**
         * Fragments are cached by position, so repeated getItem calls for the same position return
         * the same instance.
         */
        private var cacheFragmentList: HashMap<Int, Fragment> = HashMap()
        var subjectList: List<PkHistoryBean> = mutableListOf()

        /**
         * An empty input list leaves the default empty list in place, so getCount returns 0 and
         * the pager shows no pages.
         */
        init {
            if (subjectList.isNotEmpty()) {
                this.subjectList = subjectList
            }
        }

        override fun getCount() = subjectList.size

        /**
         * For example, position 1 on first call builds a fragment with bean2 ("英语", 3) in its
         * arguments, caches it and returns it; later calls return the cached one.
         */
        override fun getItem(position: Int): Fragment {
            var fragment = cacheFragmentList[position]
            if (fragment == null) {
                fragment = FightHistoryFragment()
                val subjectBean: PkHistoryBean = subjectList[position]
                val b = Bundle()
                b.putParcelable("KEY_PK_HISTORY", subjectBean)
                fragment.arguments = b
                cacheFragmentList[position] = fragment
            }
            return fragment
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // An empty list yields an empty title; otherwise position 0 gives "全部".
            return if (subjectList.isEmpty()) {
                ""
            } else {
                subjectList[position].title
            }
        }
    }


    class FightHistoryFragment : BaseRefreshAbsListControllerFragment<FightHistoryBean>() {

        private var fightHistoryListAdapter: FightHistoryListAdapter? = null
        private var pkHistoryBean: PkHistoryBean? = null
        /**
         * Starts at 1 and is overwritten by the page listener before each paged load;
         * getRecordList sends it as the page number.
         */
        private var currentPage = 1

        override fun createAdapter(): IListAdapter<FightHistoryBean> {
            val adapter = FightHistoryListAdapter(context)
            fightHistoryListAdapter = adapter
            return adapter
        }

        override fun getLayoutId(): Int {
            return R.layout.fragment_fight_history
        }

        override fun initView() {
            super.initView()
            // This must be read before any load, because getRecordList returns early without a
            // request while the bean is null.
            pkHistoryBean = arguments?.getParcelable("KEY_PK_HISTORY")
            // With automatic pull-down disabled, the first request comes from onLazyLoadData
            // instead.
            refreshController.setAutoPullDownRefresh(false)
            refreshController.setEmptyView(EmptyView(activity as Context))
            refreshController.setMoreViewBackgroundResource(Utils.getColor(activity as Context,android.R.color.transparent))
            refreshController.setMoreTextViewColor(Utils.getColor(activity as Context,com.xh.abrutchrank.R.color.white))

            refreshController.setNoMoreDataTips("只显示近14天的对战记录")
        }

        override fun initListener() {
            super.initListener()
            // Only child-click code 1 is handled. If getItem returns null, the report is opened
            // with a null pkId.
            fightHistoryListAdapter?.setOnItemChildViewClickListener { _, position, what, _ ->
                val item: FightHistoryBean? = fightHistoryListAdapter?.getItem(position)
                if (what == 1) {
                    // 跳转查看详情
                    PkRouter.nextPkSchoolReport(activity, item?.pkId, "")
                }
            }
            // The controller supplies the page to load; storing it first makes getRecordList
            // request that page.
            setOnRefreshPageListener { page ->
                currentPage = page
                getRecordList()
            }
        }

        override fun onLazyLoadData() {
            super.onLazyLoadData()
            // The load happens only while still on page 1, so a repeated lazy-load call after
            // paging further does not fire another request.
            if (currentPage == 1) {
                getRecordList()
            }
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }

        private fun getRecordList() {
            // The local shadows the nullable field, so the rest of the method works with a
            // non-null bean.
            val pkHistoryBean: PkHistoryBean = pkHistoryBean ?: return
            showLoader()
            // Sends an empty first argument, the tab's subjectId, the current page and a page size
            // of 20. The loader is closed in both callbacks.
            PkGameApiImpl.getPkGameApi().getPkGameHistoryData(
                "",
                pkHistoryBean.subjectId,
                currentPage,
                20,
                object : AbstractOnApiListener<List<FightHistoryBean>>() {
                    override fun onSuccess(data: List<FightHistoryBean>?) {
                        closeLoader()
                        // Possibly null data is passed straight to the controller, which appends
                        // or finishes the page.
                        refreshController.refreshComplete(data)
                    }

                    override fun onError(bean: RequestFailBean?) {
                        closeLoader()
                        // The controller is marked failed before the HTTP failure is reported to
                        // the user.
                        refreshController.refreshError(Exception())
                        Utils.httpFailed(activity, bean)
                    }
                })
        }

    }

}
