/*
 * Shows one PK rank list page by page. initView reads the rank kind, the scope, the class id and
 * the season from the arguments and hands the kind and the scope to the adapter and both bottom
 * views. It also adds a scroll listener that loads the next page near the end of the list, and
 * initData loads page 1. loadPage asks the platform's rank endpoint for one page: page 1 replaces
 * the list and fills the student's own bottom row, and later pages are appended. The loading and
 * hasMore flags keep a single request in flight and stop paging after a short page.
 */
package com.xh.abrustu.chinese.pk

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.xh.abrustu.chinese.pk.adapter.PkRankListAdapter
import com.xh.abrustu.chinese.pk.bean.PkRankPageBean
import com.xh.abrustu.chinese.pk.bean.RankHeadBean
import com.xh.abrustu.chinese.pk.helper.DanLevelHelper
import com.xh.abrustu.chinese.pk.view.PkGradeBottomView
import com.xh.abrustu.chinese.pk.view.PkWinBottomView
import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.PkGameApiImpl
import com.xh.brush.fragment.BaseBrushFragment
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.Utils

/**
 * One list of the PK ranks: the students of a scope (RANK_FILTER_TYPE: class, grade, platform,
 * top 100), ordered by dan stars (RANK_TYPE 1) or by net wins (RANK_TYPE 2), page by page, with
 * the student's own row kept at the bottom.
 */
class PKRankFragment : BaseBrushFragment() {
    /**
     * These are the defaults used when the arguments lack a key: kind 1, scope type 1, no class
     * and season 0.
     */
    private var rankType = 1
    private var filterType = 1
    private var classId: String? = null
    private var season = 0
    /**
     * This is the last page that loaded. It changes only on success, so a failed page is asked for
     * again on the next scroll.
     */
    private var pageIndex = 1
    private var loading = false
    /**
     * It turns false once a page brings fewer than PAGE_SIZE rows.
     */
    private var hasMore = true
    private var adapter: PkRankListAdapter? = null

    override fun getLayoutId(): Int = R.layout.fragment_pk_rank

    override fun initView() {
        super.initView()
        val args = arguments
        rankType = args?.getInt("RANK_TYPE", 1) ?: 1
        filterType = args?.getParcelable<RankHeadBean>("RANK_FILTER_TYPE")?.type ?: 1
        classId = args?.getString("CLASS_ID_TYPE")
        season = args?.getInt("SEASON_TYPE", 0) ?: 0
        val list = rootView.findViewById<RecyclerView>(R.id.rv_pk_rank)
        list.layoutManager = LinearLayoutManager(context)
        adapter = PkRankListAdapter(context).also {
            it.rankType = rankType
            it.filterType = filterType
        }
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val manager = recyclerView.layoutManager as LinearLayoutManager
                // This runs only while scrolling down, when the last visible row is within two of
                // the end. With 20 rows the next page is asked for once row 18 shows, and repeated
                // scroll events while that request is open are dropped by the loading flag.
                if (dy > 0 && manager.findLastVisibleItemPosition() >= (adapter?.itemCount ?: 0) - 2) {
                    loadPage(pageIndex + 1)
                }
            }
        })
        rootView.findViewById<PkGradeBottomView>(R.id.pk_grade_bottom_view).filterType = filterType
        rootView.findViewById<PkWinBottomView>(R.id.pk_win_bottom_view).filterType = filterType
    }

    override fun initData() {
        super.initData()
        loadPage(1)
    }

    /** Back to the top of the list. */
    fun updatePos() {
        view?.findViewById<RecyclerView>(R.id.rv_pk_rank)?.scrollToPosition(0)
    }

    private fun loadPage(page: Int) {
        // Page 1 ignores hasMore, so a reload always goes out unless a request is already open.
        if (loading || (page > 1 && !hasMore)) {
            return
        }
        loading = true
        val api = PkGameApiImpl.getPkGameApi()
        val params = HashMap<String, Any?>()
        params["rankType"] = rankType
        params["filterType"] = filterType
        params["season"] = season
        params["pageIndex"] = page
        params["pageSize"] = PAGE_SIZE
        // The class id is sent only when the arguments gave a non-empty one.
        if (!classId.isNullOrEmpty()) {
            params["classId"] = classId
        }
        api.getRequest(PkGameApiImpl.SERVICE_PLATFORM, "/api/v1/pk/user/${api.userId}/rank", params,
            object : AbstractOnApiListener<PkRankPageBean>() {
                override fun onSuccess(data: PkRankPageBean?) {
                    loading = false
                    // loading is cleared before this check, so an answer that comes after the view
                    // is gone does not block later loads.
                    if (view == null) {
                        return
                    }
                    // the student's own row finds its dan in the kept configuration
                    data?.danLevels?.let {
                        PaperDBManager.writeString(DanLevelHelper.KEY_DAN_LEVEL_CONFIG, Gson().toJson(it))
                    }
                    val rows = data?.list ?: emptyList()
                    pageIndex = page
                    // A full page of 20 rows keeps paging on, while 7 rows end it. A last page of
                    // exactly 20 costs one more request, which comes back empty and adds nothing.
                    hasMore = rows.size >= PAGE_SIZE
                    if (page == 1) {
                        // Page 1 replaces the list with a copy of the rows, and only page 1
                        // refreshes the student's own row.
                        adapter?.setList(ArrayList(rows))
                        showSelf(data)
                    } else if (rows.isNotEmpty()) {
                        adapter?.addList(rows)
                    }
                    // The empty text shows whenever the adapter holds no rows after this page.
                    rootView.findViewById<TextView>(R.id.tv_pk_rank_empty).visibility =
                        if (Utils.isListEmpty(adapter?.list)) View.VISIBLE else View.GONE
                }

                override fun onError(bean: RequestFailBean?) {
                    loading = false
                    // A toast shows only while the view exists and a failure bean came with the
                    // error.
                    if (view != null && bean != null) {
                        showToast(Utils.getHttpFailedMsg(bean))
                    }
                }
            })
    }

    /** The student's own row: the dan row for the star ranks, the wins row otherwise. */
    private fun showSelf(data: PkRankPageBean?) {
        val grade = rootView.findViewById<PkGradeBottomView>(R.id.pk_grade_bottom_view)
        val win = rootView.findViewById<PkWinBottomView>(R.id.pk_win_bottom_view)
        // Kind 1, the star ranks, shows the dan row; any other kind shows the wins row.
        if (rankType == 1) {
            win.visibility = View.GONE
            grade.visibility = View.VISIBLE
            grade.update(data?.self)
        } else {
            grade.visibility = View.GONE
            win.visibility = View.VISIBLE
            win.update(data?.self)
        }
    }

    companion object {
        /**
         * This is both the page size sent to the server and the row count below which paging
         * stops.
         */
        private const val PAGE_SIZE = 20
    }
}
