/*
 * Shows battle history in a tab layout with one page per PkHistoryBean. The beans are built in
 * initData. The pager adapter then makes one FightHistoryFragment per position, passes it the bean
 * under "KEY_PK_HISTORY" and caches it by position. Each fragment reads that bean and requests
 * pages of 20 records for its subjectId through PkGameApiImpl, then hands each result to its
 * refresh controller. Page one loads lazily; later pages load from the controller's page callback.
 */
package com.xh.abrustu.biology.pk

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.xh.abrustu.chinese.pk.adapter.FightHistoryListAdapter
import com.xh.abrustu.chinese.pk.bean.PkHistoryBean
import com.xh.abrustu.biology.pk.router.PkRouter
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
        iv_back.setOnClickListener {
            finish()
        }
        iv_back.setOnTouchListener(OnImageViewTouchListener.getInstance())
    }

    override fun initData() {
        super.initData()
        PaperDBManager.read("SUBJECT_CONFIG")
        // Tab order follows list order: "全部" with subjectId 0, then "英语" with subjectId 3. Each
        // subjectId becomes the subject sent in that tab's history request.
        val list = mutableListOf<PkHistoryBean>()
        val allPkHistory = PkHistoryBean("全部", 0)
        val englishPkHistory = PkHistoryBean("英语", 3)
        list.add(allPkHistory)
        list.add(englishPkHistory)
        val fm = supportFragmentManager
        fight_history_view_pager.adapter = FightHistoryFragmentPagerAdapter(
            fm,
            list
        )
        // With two beans the limit is 2, so the page that is not showing is kept rather than torn
        // down when the user swipes away.
        fight_history_view_pager.offscreenPageLimit = list.size
        fight_history_view_pager.adapter?.notifyDataSetChanged()
        ViewUtils.fixTabLayoutOnChange(fight_history_tab_layout)
        // setupWithViewPager takes tab titles from the adapter's getPageTitle, so the adapter must
        // be assigned before this call.
        fight_history_tab_layout.setupWithViewPager(fight_history_view_pager)
    }

    // Holds one subject's list. Without a "KEY_PK_HISTORY" argument, pkHistoryBean stays null and
    // getRecordList returns without making any request.
    class FightHistoryFragment : BaseRefreshAbsListControllerFragment<FightHistoryBean>() {

        private var fightHistoryListAdapter: FightHistoryListAdapter? = null

        private var pkHistoryBean: PkHistoryBean? = null

        /**
         * Starts at 1 and is overwritten by the page callback. onLazyLoadData checks it to decide
         * whether the first page still needs loading.
         */
        private var currentPage: Int = 1

        override fun createAdapter(): IListAdapter<FightHistoryBean> {
            val fightHistoryListAdapter = FightHistoryListAdapter(context)
            // Keeps a reference so initListener can register the item click handler. If the
            // adapter has not been created by then, the null-safe call in initListener registers
            // nothing.
            this.fightHistoryListAdapter = fightHistoryListAdapter
            return fightHistoryListAdapter
        }

        override fun initView() {
            super.initView()
            pkHistoryBean = arguments?.getParcelable("KEY_PK_HISTORY")
            // Automatic pull-down refresh is off, so this fragment's first request is made from
            // onLazyLoadData.
            refreshController.setAutoPullDownRefresh(false)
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
            // Text the controller shows when there are no more pages to load.
            refreshController.setNoMoreDataTips("只显示近14天的对战记录")
        }

        override fun initListener() {
            super.initListener()
            // Only viewId 1 is handled. It opens the school report for the clicked item's pkId,
            // with an empty third argument. A missing item passes a null pkId.
            fightHistoryListAdapter?.setOnItemChildViewClickListener { view, position, viewId, any ->
                val fightHistoryBean = fightHistoryListAdapter?.getItem(position)
                when (viewId) {
                    1 -> {
                        PkRouter.nextPkSchoolReport(
                            activity,
                            fightHistoryBean?.pkId,
                            ""
                        )
                    }
                }
            }
            // The page number from the controller is stored first, so getRecordList requests that
            // page. For example, startPage 2 fetches records 21 to 40 at 20 per page.
            setOnRefreshPageListener { startPage ->
                //加载更多回调
                currentPage = startPage
                //获取对战记录
                getRecordList()
            }
        }

        override fun onLazyLoadData() {
            super.onLazyLoadData()
            // Fetches only while still on page 1. If the user has paged on to page 3, a later lazy
            // load makes no request.
            if (currentPage == 1) {
                //获取对战记录
                getRecordList()
            }
        }

        /**
         * 获取对战记录
         */
        private fun getRecordList() {
            val pkHistory = pkHistoryBean ?: return
            showLoader()
            // The request passes an empty first argument, the subjectId, currentPage and a page
            // size of 20. Both callbacks close the loader. On success, a possibly null list goes
            // to refreshComplete. On error, the controller gets a generic Exception, and the
            // failure bean goes to Utils.httpFailed.
            PkGameApiImpl.getPkGameApi()
                .getPkGameHistoryData(
                    "",
                    pkHistory.subjectId,
                    currentPage,
                    20,
                    object : AbstractOnApiListener<List<FightHistoryBean?>?>() {
                        override fun onSuccess(data: List<FightHistoryBean?>?) {
                            closeLoader()
                            refreshController.refreshComplete(data)
                        }

                        override fun onError(bean: RequestFailBean?) {
                            closeLoader()
                            refreshController.refreshError(Exception())
                            Utils.httpFailed(activity, bean)
                        }
                    })
        }

        override fun getLayoutId() = R.layout.fragment_fight_history

        override fun onDestroyView() {
            super.onDestroyView()
        }
    }

    override fun getLayoutId() = R.layout.activity_fight_history

    class FightHistoryFragmentPagerAdapter(
        fm: FragmentManager,
        subjectList: List<PkHistoryBean>
    ) : FragmentStatePagerAdapter(fm) {

        /**
         * Keyed by position, so getItem returns the same fragment instance every time it is asked
         * for a given position.
         */
        private var cacheFragmentList = HashMap<Int?, Fragment?>()

        var subjectList: List<PkHistoryBean> = ArrayList()

        /**
         * An empty list leaves the default empty ArrayList in place, so getCount returns 0 either
         * way.
         */
        init {
            if (subjectList.isNotEmpty()) {
                this.subjectList = subjectList
            }
        }

        override fun getCount(): Int {
            return subjectList.size
        }

        override fun getItem(position: Int): Fragment {
            var fragment: Fragment?
            val tempFragment = cacheFragmentList[position]
            if (null != tempFragment) {
                return tempFragment
            }
            fragment = FightHistoryFragment()
            val subjectBean = subjectList[position]
            val bundle = Bundle()
            bundle.putParcelable(
                "KEY_PK_HISTORY",
                subjectBean
            )
            fragment.arguments = bundle
            cacheFragmentList[position] = fragment
            return fragment
        }


        override fun getPageTitle(position: Int): CharSequence? {
            // Returns an empty title when there are no beans; otherwise it returns the bean's
            // title at that position.
            return if (subjectList.isEmpty()) "" else subjectList[position].title
        }
    }

}
