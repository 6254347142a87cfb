/*
 * Shows the user's fight history as tabs, one list page per subject entry. The activity builds a
 * list of PkHistoryBean entries (title plus subject id) and hands it to the pager adapter. The
 * adapter creates one FightHistoryFragment per entry and passes that entry in the fragment's
 * arguments. The TabLayout is then bound to the ViewPager, so tab labels come from the adapter's
 * page titles. Each fragment asks for its subject's history in pages of 20 and feeds the results
 * to its refresh controller, keeping the requested page in currentPage between the refresh
 * listener and the request.
 */
package com.xh.abrustu.english.pk

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.xh.abrustu.english.R
import com.xh.abrustu.chinese.pk.adapter.FightHistoryListAdapter
import com.xh.abrustu.chinese.pk.bean.PkHistoryBean
import com.xh.abrustu.english.pk.router.PkRouter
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
        // 返回
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.iv_back).setOnTouchListener(OnImageViewTouchListener.getInstance())
    }

    override fun initData() {
        super.initData()
        // 获取本地配置
        PaperDBManager.read("SUBJECT_CONFIG")
        val pkHistory = mutableListOf<PkHistoryBean>()
        // The order of adding sets the tab order: index 0 is the "全部" entry and index 1 the "英语"
        // entry. The second constructor argument reaches the history request as subjectId.
        val pkHistoryAll = PkHistoryBean("全部", 0) //全部
        val pkHistoryEnglish = PkHistoryBean("英语", 3)

        pkHistory.add(pkHistoryAll)
        pkHistory.add(pkHistoryEnglish)

        findViewById<ViewPager>(R.id.fight_history_view_pager).adapter =
            FightHistoryFragmentPagerAdapter(supportFragmentManager, pkHistory)
        // Setting the limit to the page count (2 here) keeps every other page alive while the user
        // switches tabs, so a fragment's list is not torn down and loaded again on each swipe.
        findViewById<ViewPager>(R.id.fight_history_view_pager).offscreenPageLimit = pkHistory.size
        findViewById<ViewPager>(R.id.fight_history_view_pager).adapter?.notifyDataSetChanged()
        ViewUtils.fixTabLayoutOnChange(findViewById<TabLayout>(R.id.fight_history_tab_layout))
        // setupWithViewPager builds the tabs from the adapter's getPageTitle values, so it must
        // run after the adapter is assigned.
        findViewById<TabLayout>(R.id.fight_history_tab_layout).setupWithViewPager(
            findViewById(
                R.id.fight_history_view_pager
            )
        )
    }

    override fun getLayoutId(): Int {
        return com.xh.abrustu.math.R.layout.activity_fight_history
    }

    class FightHistoryFragmentPagerAdapter(
        fm: FragmentManager,
        subjectList: List<PkHistoryBean>
    ) :
        FragmentStatePagerAdapter(fm) {

        /**
         * Keyed by page position, so once a fragment exists for a position, getItem returns that
         * same instance on every later call.
         */
        private val cacheFragmentList = HashMap<Int, Fragment>()

        var subjectList = listOf<PkHistoryBean>()
            get() = field
            set(value) {
                field = value
            }

        init {
            // Keeps the given list when it has entries and swaps in a fresh empty list otherwise,
            // so getCount is 0 for empty input.
            this.subjectList = if (subjectList.isNullOrEmpty()) {
                listOf()
            } else {
                subjectList
            }
        }

        override fun getCount(): Int = subjectList.size

        /**
         * For example, the first call with position 1 builds a fragment carrying the ("英语", 3)
         * bean under KEY_PK_HISTORY and caches it, and later calls for position 1 return the
         * cached fragment.
         */
        override fun getItem(position: Int): Fragment {
            var fragment = cacheFragmentList[position]
            if (fragment == null) {
                fragment = FightHistoryFragment()
                val pkHistoryBean = subjectList[position]
                val bundle = Bundle().apply {
                    putParcelable("KEY_PK_HISTORY", pkHistoryBean)
                }
                fragment.arguments = bundle
                cacheFragmentList[position] = fragment
            }
            return fragment
        }

        override fun getPageTitle(position: Int): CharSequence {
            // Returns an empty title when there are no entries instead of indexing into the empty
            // list.
            return if (subjectList.isEmpty()) "" else subjectList[position].title
        }
    }

    class FightHistoryFragment : BaseRefreshAbsListControllerFragment<FightHistoryBean>() {
        /**
         * Read from the arguments in initView. While it is null, getRecordList returns before any
         * request.
         */
        private var pkHistoryBean: PkHistoryBean? = null
        /**
         * Starts at 1 and is overwritten by the page number the refresh listener receives.
         */
        private var currentPage = 1
        private var fightHistoryListAdapter: FightHistoryListAdapter? = null

        override fun createAdapter(): IListAdapter<FightHistoryBean> {
            // The created adapter is stored so initListener can attach the item click handler. If
            // the field is still null at that point, the ?. call skips registration.
            return FightHistoryListAdapter(context).apply {
                fightHistoryListAdapter = this
            }
        }

        override fun initView() {
            super.initView()
            pkHistoryBean = arguments?.getParcelable("KEY_PK_HISTORY")
            refreshController.setAutoPullDownRefresh(false)
            refreshController.setEmptyView(EmptyView(getActivity() as Context?))

            refreshController.setMoreViewBackgroundResource(
                Utils.getColor(
                    getActivity() as Context?,
                    android.R.color.transparent
                )
            )
            refreshController.setMoreTextViewColor(
                Utils.getColor(
                    getActivity() as Context?,
                    com.xh.abrutchrank.R.color.white
                )
            )
            // The tip shown when there is no more data says that only the last 14 days of fights
            // are displayed.
            refreshController.setNoMoreDataTips("只显示近14天的对战记录")
        }

        override fun initListener() {
            super.initListener()
            fightHistoryListAdapter?.setOnItemChildViewClickListener { view, position, viewType, entity ->
                val fightHistoryBean = fightHistoryListAdapter?.getItem(position)
                // Only child views of type 1 open the school report, passing the item's pkId (null
                // if the item is missing) and an empty string. Other types do nothing.
                if(viewType == 1){
                    PkRouter.nextPkSchoolReport(getActivity() as Context?, fightHistoryBean?.pkId,"")
                }
            }
            // The page number is stored before the request because getRecordList reads currentPage
            // instead of taking a parameter.
            setOnRefreshPageListener { page ->
                currentPage = page
                getRecordList()

            }
        }

        override fun onLazyLoadData() {
            super.onLazyLoadData()
            // A lazy load fetches only while currentPage is 1, so it does not reset a list that
            // has already paged further.
            if (currentPage == 1) {
                getRecordList()
            }
        }

        private fun getRecordList() {
            val localPkHistoryBean = pkHistoryBean ?: return
            showLoader()
            // The arguments are an empty first value, the tab's subject id, the current page, a
            // page size of 20, and the result listener.
            PkGameApiImpl.getPkGameApi().getPkGameHistoryData(
                "",
                localPkHistoryBean.subjectId,
                currentPage,
                20, object : AbstractOnApiListener<List<FightHistoryBean>>() {
                    // The data is passed on as received, including null, and the controller
                    // decides how to show it.
                    override fun onSuccess(data: List<FightHistoryBean>?) {
                        closeLoader()
                        //更新列表
                        refreshController.refreshComplete(data)
                    }

                    // A failure closes the loader, marks the refresh as failed with a generic
                    // Exception, and then lets Utils.httpFailed handle the failure bean.
                    override fun onError(bean: RequestFailBean?) {
                        closeLoader()
                        //更新列表
                        refreshController.refreshError(Exception())
                        Utils.httpFailed(getActivity() as Activity?, bean)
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
