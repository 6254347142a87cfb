/*
 * Shows fight history as a tabbed pager: the activity builds a fixed list of PkHistoryBean
 * entries, gives it to a FragmentStatePagerAdapter and binds a TabLayout to the ViewPager, so each
 * entry becomes one tab. Each page is a FightHistoryFragment that reads its PkHistoryBean from its
 * arguments under "KEY_PK_HISTORY" and requests records for that bean's subjectId, 20 per page,
 * through the PK game API. The refresh controller drives paging: it reports a page number, the
 * fragment stores it in currentPage and requests that page, and the response or error goes back to
 * the controller.
 */
package com.xh.abrustu.chemistry.pk

import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.xh.abrustu.chemistry.R
import com.xh.abrustu.chinese.pk.adapter.FightHistoryListAdapter
import com.xh.abrustu.chinese.pk.bean.PkHistoryBean
import com.xh.abrustu.chemistry.pk.router.PkRouter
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
        super.initView()
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.iv_back).setOnTouchListener(OnImageViewTouchListener.getInstance())
    }

    override fun initData() {
        super.initData()
        PaperDBManager.read("SUBJECT_CONFIG")
        // Page order follows this list, so tab 0 gets the first bean and tab 1 the second; the Int
        // is the subjectId each page later sends with its history request.
        var newList = arrayListOf(
            PkHistoryBean("全部", 0),
            PkHistoryBean("英语", 3)
        )
        val pkContestFragmentPagerAdapter =
            FightHistoryFragmentPagerAdapter(supportFragmentManager, newList)
        findViewById<ViewPager>(R.id.fight_history_view_pager).adapter = pkContestFragmentPagerAdapter
        // A limit equal to the page count, 2 here, keeps both pages' fragments attached once
        // created, so switching tabs does not destroy the other page.
        findViewById<ViewPager>(R.id.fight_history_view_pager).offscreenPageLimit = newList.size
        findViewById<ViewPager>(R.id.fight_history_view_pager).adapter?.notifyDataSetChanged()
        ViewUtils.fixTabLayoutOnChange(findViewById(R.id.fight_history_tab_layout))
        // setupWithViewPager takes each tab's text from the adapter's getPageTitle, so tab count
        // and labels follow subjectList.
        findViewById<TabLayout>(R.id.fight_history_tab_layout).setupWithViewPager(
            findViewById(R.id.fight_history_view_pager)
        )

    }

    class FightHistoryFragmentPagerAdapter(fm: FragmentManager, subjectList: List<PkHistoryBean>) :
        FragmentStatePagerAdapter(fm) {
        /**
         * Starts empty, so getCount returns 0 when the constructor receives an empty list.
         */
        var subjectList: List<PkHistoryBean> = ArrayList()
        /**
         * Maps page position to the fragment built for it, so repeated getItem calls for one
         * position return the same instance.
         */
        private var cacheFragmentList: HashMap<Int, Fragment> = HashMap()

        init {
            // An empty argument keeps the default empty list; a non-empty one is stored as the
            // same list object.
            if (!subjectList.isNullOrEmpty())
                this.subjectList = subjectList
        }

        override fun getCount(): Int {
            return subjectList.size
        }

        /**
         * On the first request for a position, builds a FightHistoryFragment whose arguments carry
         * the bean at that position; for example, position 1 gets the bean with subjectId 3.
         */
        override fun getItem(position: Int): Fragment {
            var fragment = cacheFragmentList[position]
            if (fragment == null) {
                fragment = FightHistoryFragment()
                var pkHistoryBean = subjectList[position]
                var bundle = Bundle()
                bundle.putParcelable("KEY_PK_HISTORY", pkHistoryBean)

                fragment.arguments = bundle
                cacheFragmentList[position] = fragment
            }
            return fragment
        }

        override fun getPageTitle(position: Int): CharSequence {
            // An empty list yields an empty title.
            if (subjectList.isNullOrEmpty()) return ""
            return subjectList[position].title
        }
    }

    override fun getLayoutId() = com.xh.abrustu.math.R.layout.activity_fight_history

    class FightHistoryFragment : BaseRefreshAbsListControllerFragment<FightHistoryBean>() {
        /**
         * Null until initView reads it from the arguments; while it stays null, getRecordList
         * returns without sending a request.
         */
        private var pkHistoryBean: PkHistoryBean? = null
        /**
         * One-based page number, written by the page listener and read by getRecordList as the
         * page to request.
         */
        private var currentPage: Int = 1
        private var fightHistoryListAdapter: FightHistoryListAdapter? = null

        override fun createAdapter(): IListAdapter<FightHistoryBean> {
            // Kept in a field so initListener can attach the item click listener to this adapter.
            fightHistoryListAdapter = FightHistoryListAdapter(context)
            return fightHistoryListAdapter!!
        }

        override fun initView() {
            super.initView()
            var arguments = arguments
            pkHistoryBean = arguments?.getParcelable("KEY_PK_HISTORY")
            // With automatic pull-down refresh off, the first page is loaded from onLazyLoadData
            // instead.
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
            // Text the controller shows once no further data is available.
            refreshController.noMoreDataTips = "只显示近14天的对战记录"
        }

        override fun initListener() {
            super.initListener()
            // Local copy so the null check lets the field be used as non-null inside the if.
            val fightHistoryListAdapter = fightHistoryListAdapter
            if (fightHistoryListAdapter != null)
                fightHistoryListAdapter.setOnItemChildViewClickListener { view, position, clickType, data ->
                    var item = this.fightHistoryListAdapter?.getItem(position)
                    // Only click type 1 does anything: it opens the report for the record at that
                    // position, looked up again through the adapter, using its pkId.
                    if (clickType == 1) {
                        PkRouter.nextPkSchoolReport(activity, item?.pkId, "")
                    }
                }
            // Each page request from the controller first records the page and then loads it, so
            // getRecordList always sends the latest page number.
            setOnRefreshPageListener { page ->
                currentPage = page
                getRecordList()
            }
        }

        override fun onLazyLoadData() {
            super.onLazyLoadData()
            // Loads only while currentPage is still 1; once the page listener has moved it on, a
            // later lazy-load call sends no request.
            if (currentPage == 1) {
                getRecordList()
            }
        }

        private fun getRecordList() {

            val pkHistoryBean = this.pkHistoryBean ?: return
            showLoader()
            // Arguments in order: an empty string, the subjectId, the page number, and a page size
            // of 20.
            PkGameApiImpl.getPkGameApi().getPkGameHistoryData(
                "",
                pkHistoryBean.subjectId,
                currentPage,
                20,
                object : AbstractOnApiListener<List<FightHistoryBean>>() {
                    override fun onSuccess(data: List<FightHistoryBean>) {
                        // The loader is closed on both the success and error paths before the
                        // controller is updated.
                        closeLoader()
                        refreshController.refreshComplete(data)
                    }

                    override fun onError(bean: RequestFailBean) {
                        closeLoader()
                        // The controller only receives a generic Exception; the request's failure
                        // details go to Utils.httpFailed.
                        refreshController.refreshError(Exception())
                        Utils.httpFailed(activity, bean)
                    }
                })
        }

        override fun getLayoutId(): Int {
            return com.xh.abrustu.math.R.layout.fragment_fight_history
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }
    }
}
