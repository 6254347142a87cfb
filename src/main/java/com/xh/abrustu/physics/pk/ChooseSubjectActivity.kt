/*
 * Shows a swipeable pager of PK subjects and, on tap, checks with the server whether the current
 * subject may start a match. initData fetches the subject list, stores it in listData and builds
 * one ChooseSubjectFragment per subject through ChooseSubjectFragmentPagerAdapter; each fragment
 * reads its bean from its arguments. Swiping updates currentPos, which startPkMatch uses to pick
 * the bean passed to checkSeasonBan. A zero result code saves the bean, routes to the match page
 * and closes this screen; any other code only shows a dialog.
 */
package com.xh.abrustu.physics.pk

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.math.R.layout
import com.xh.abrustu.networkapi.PkGameApiImpl
import com.xh.abrustu.networkapi.entity.ChooseSubjectBean
import com.xh.abrustu.chinese.pk.dialog.PkDialogFractory
import com.xh.abrustu.chinese.pk.helper.DanLevelHelper
import com.xh.abrustu.physics.pk.router.PkRouter
import com.xh.abrustu.chinese.pk.utils.PkUtils
import com.xh.abrustu.chinese.pk.viewpager.CustPagerTransformer
import com.xh.brush.activity.BaseBrushActivity
import com.xh.brush.fragment.BaseBrushFragment
import com.xh.brush.listener.OnImageViewTouchListener
import com.xh.common.constants.AppStatusCode
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.managers.PaperDBManager
import com.xh.common.spellword.common.http.BaseResponseBeanHelper
import com.xh.common.util.Utils
import com.xh.common.widget.SelectQuestionJudgeDialog
import com.xh.xhcore.common.util.DensityUtil
import kotlinx.android.synthetic.main.activity_choose_subject.*
import kotlinx.android.synthetic.main.fragment_choose_subject.view.*

/**
 * 匹配科目界面
 */
class ChooseSubjectActivity : BaseBrushActivity() {
    init {
        AppMethodBeat.i(2301)
        AppMethodBeat.o(2301)
    }

    // Index of the visible page; stays 0 until the first onPageSelected, which lines up with the
    // pager opening on its first page.
    var currentPos: Int = 0
    // Null until getPkSubjectData succeeds, so startPkMatch does nothing before the subject list
    // has loaded.
    var listData: List<ChooseSubjectBean>? = null

    override fun initView() {
        AppMethodBeat.i(2304)
        super.initView()
        // The 24 dp margin is converted to pixels because setPageMargin takes pixels;
        // CustPagerTransformer then animates pages across that gap.
        choose_subject_view_pager.setPageMargin(DensityUtil.dp2px(24f))
        choose_subject_view_pager.setPageTransformer(false, CustPagerTransformer(this))
        AppMethodBeat.o(2304)
    }

    override fun initListener() {
        AppMethodBeat.i(2306)
        super.initListener()
        iv_back.setOnClickListener {
            AppMethodBeat.i(2312)
            finish()
            AppMethodBeat.o(2312)
        }
        iv_start_match.setOnClickListener {
            AppMethodBeat.i(2313)
            // A tap that Utils.isFastDoubleClickForSecond flags as a quick repeat is dropped, so a
            // double tap sends one checkSeasonBan request rather than two.
            if (!Utils.isFastDoubleClickForSecond()) {
                startPkMatch()
            }
            AppMethodBeat.o(2313)
        }

        // Both buttons share the single OnImageViewTouchListener instance for touch feedback,
        // while the click handlers above do the actual work.
        iv_back.setOnTouchListener(OnImageViewTouchListener.getInstance())
        iv_start_match.setOnTouchListener(OnImageViewTouchListener.getInstance())
        AppMethodBeat.o(2306)
    }

    /**
     * 开始匹配
     */
    private fun startPkMatch() {
        AppMethodBeat.i(2307)
        // currentPos indexes listData, so the list must be non-empty here; a missing subjectId
        // below also skips the request.
        if (!Utils.isListEmpty(listData)) {
            val bean = listData?.get(currentPos)
            val subjectId = bean?.subjectId
            if (subjectId != null) {
                // The result code decides the outcome: 20002, 20001 and 20003 each show their own
                // dialog and return early, 0 starts the match, and every other code falls through
                // to a generic dialog.
                PkGameApiImpl.getPkGameApi()
                    .checkSeasonBan(subjectId, object : AbstractOnApiListener<BaseResponseBeanHelper.BaseResponseBean<*>>() {
                        override fun onSuccess(data: BaseResponseBeanHelper.BaseResponseBean<*>?) {
                            AppMethodBeat.i(2300)
                            // code is read once and reused, so the 20002 and final checks test the
                            // same value as the data.code comparisons.
                            val code = data?.code as Int
                            if (code == 20002) {
                                val responseBody = data.responseBody
                                // The ban dialog takes the Double body as its extra argument; if
                                // the body is not a Double, no dialog appears, yet the method
                                // still returns without starting a match.
                                if (responseBody is Double) {
                                    PkDialogFractory.getInstance().showBanGameDialog(
                                        this@ChooseSubjectActivity,
                                        PkUtils.getDialogTitle(code),
                                        data.message,
                                        responseBody
                                    )
                                }
                                // 赛季禁赛
                                AppMethodBeat.o(2300)
                                return
                            } else if (data.code == 20001) {
                                // 有必须提交的作业
                                PkDialogFractory.getInstance().showUndoneHomeworkDialog2(
                                    this@ChooseSubjectActivity,
                                    data.message
                                )
                                AppMethodBeat.o(2300)
                                return
                            } else if (data.code == 20003) {
                                // 校验用户暂无需要使用的PK活动券
                                PkDialogFractory.getInstance()
                                    .showUnTicketsDialog(this@ChooseSubjectActivity, data.message)
                                AppMethodBeat.o(2300)
                                return
                            }
                            // On success the bean is stored through PaperDBManager before routing,
                            // and finish() removes this screen so Back does not return to subject
                            // choice.
                            if (code == 0) {
                                PaperDBManager.updatePkSubjectBean(bean)
                                PkRouter.nextMatchPage(this@ChooseSubjectActivity, bean)
                                finish()
                            } else {
                                // Title and button text both come from the code, so one dialog
                                // call covers every unlisted code, for example a server error code
                                // other than 0 or the three special ones.
                                SelectQuestionJudgeDialog.showCustomNoCancelDialog(
                                    this@ChooseSubjectActivity,
                                    PkUtils.getDialogTitle(code),
                                    data.message,
                                    AppStatusCode.getDialogCancelText(
                                        this@ChooseSubjectActivity,
                                        code
                                    ),
                                    null
                                )
                            }
                            AppMethodBeat.o(2300)
                        }

                        override fun onError(bean: RequestFailBean?) {
                            AppMethodBeat.i(2302)
                            // The listener is tied to this activity instance, which
                            // Utils.httpFailed receives for showing the failure.
                            Utils.httpFailed(this@ChooseSubjectActivity, bean)
                            AppMethodBeat.o(2302)
                        }
                    })
            }
        }
        AppMethodBeat.o(2307)
    }

    override fun initData() {
        AppMethodBeat.i(2308)
        super.initData()
        // The loader is closed on both the success and the error path, so it never stays on screen
        // after the request ends.
        showLoader()
        PkGameApiImpl.getPkGameApi().getPkSubjectData(object : AbstractOnApiListener<List<ChooseSubjectBean>>() {
            override fun onSuccess(data: List<ChooseSubjectBean>) {
                AppMethodBeat.i(2297)
                closeLoader()
                // Reads only data[0], so the score shown belongs to the first subject and does not
                // change as the user swipes.
                showHideScore(data)
                listData = data
                choose_subject_view_pager.adapter = ChooseSubjectFragmentPagerAdapter(
                    supportFragmentManager,
                    data
                )
                // Only onPageSelected is used; the other two callbacks are required by the
                // interface and left empty.
                choose_subject_view_pager.addOnPageChangeListener(object :
                    ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {

                    }

                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {

                    }

                    override fun onPageSelected(position: Int) {
                        AppMethodBeat.i(2288)
                        currentPos = position
                        AppMethodBeat.o(2288)
                    }
                })

                AppMethodBeat.o(2297)
            }

            override fun onError(bean: RequestFailBean) {
                AppMethodBeat.i(2298)
                closeLoader()
                Utils.httpFailed(this@ChooseSubjectActivity, bean)
                AppMethodBeat.o(2298)
            }
        })
        AppMethodBeat.o(2308)
    }

    /**
     * 允许显示时，显示第一个科目的隐藏分
     */
    fun showHideScore(data: List<ChooseSubjectBean>) {
        AppMethodBeat.i(2309)
        // Needs both the PkUtils.isShowText() switch and a non-empty list; otherwise tv_right
        // keeps whatever text the layout gives it.
        if (PkUtils.isShowText() && !Utils.isListEmpty(data)) {
            tv_right.text = "隐藏分：${data[0].hideScore}"
        }
        AppMethodBeat.o(2309)
    }


    override fun getLayoutId(): Int {
        return layout.activity_choose_subject
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Reports window focus changes to the Matrix tracer, alongside the AppMethodBeat.i/o pairs
        // that bracket the other methods.
        com.tencent.matrix.trace.core.AppMethodBeat.at(this, hasFocus);
    }

    /**
     * PK科目pager适配器
     */
    class ChooseSubjectFragmentPagerAdapter(fm: FragmentManager, subjectList: List<ChooseSubjectBean>) : FragmentPagerAdapter(fm) {
        /**
         * Starts as an empty list so getCount returns 0 when the constructor receives an empty
         * list.
         */
        var subjectList: List<ChooseSubjectBean> = mutableListOf()
        /**
         * Keyed by page position, so repeated getItem calls for the same position hand back the
         * same fragment instance.
         */
        var cacheFragmentList = HashMap<Int, Fragment?>()
        override fun getCount(): Int {
            AppMethodBeat.i(2291)
            val size = subjectList.size
            AppMethodBeat.o(2291)
            return size
        }

        override fun getItem(position: Int): Fragment {
            AppMethodBeat.i(2294)
            // A new fragment gets its bean as a Parcelable under the key that
            // ChooseSubjectFragment reads back in initView.
            var fragment = cacheFragmentList[position]
            if (fragment == null) {
                fragment = ChooseSubjectFragment()
                val bean = subjectList[position]
                val argument = Bundle()
                argument.putParcelable("CHOOSE_SUBJECT_BEAN_TYPE", bean);
                fragment.arguments = argument
                cacheFragmentList[position] = fragment
            }
            AppMethodBeat.o(2294)
            return fragment
        }

        init {
            AppMethodBeat.i(2285)
            // Kotlin runs property initializers and init blocks in declaration order; this block
            // follows the property declarations, so its assignment replaces the empty default and
            // is not overwritten by it.
            if (!subjectList.isEmpty()) {
                this.subjectList = subjectList
            }
            AppMethodBeat.o(2285)
        }
    }

    /**
     * PK科目信息Fragment
     */
    class ChooseSubjectFragment : BaseBrushFragment() {
        init {
            AppMethodBeat.i(2284)
            AppMethodBeat.o(2284)
        }

        private var chooseSubjectBean: ChooseSubjectBean? = null
        override fun initView() {
            AppMethodBeat.i(2287)
            super.initView()
            val arguments = arguments
            // The key must match the one the adapter uses; without arguments the bean stays null
            // and every label falls back to its null branch.
            chooseSubjectBean =
                arguments?.getParcelable("CHOOSE_SUBJECT_BEAN_TYPE")
            rootView.apply {
                tv_had_pos_num.text = "已排位场数：${chooseSubjectBean?.totalCount}"
                tv_win_num.text = "胜场数：${chooseSubjectBean?.victoryCount}"
                tv_win_accuracy.text = "近十场胜率：${chooseSubjectBean?.latelySuccessRate}"
                tv_pos_win_accuracy.text = "排位胜率：${chooseSubjectBean?.pkSuccessRate}"
                val winNum = chooseSubjectBean?.winningStreakCount
                // The streak image appears only from two straight wins up, for example 3 shows
                // PkUtils.getWinPic(3), while 1 or a missing value hides it.
                if (winNum != null && winNum >= 2) {
                    iv_wins.visibility = View.VISIBLE
                    iv_wins.setImageResource(PkUtils.getWinPic(winNum))
                } else {
                    iv_wins.visibility = View.GONE
                }

                // Only an explicit true shows the recommend badge; both false and null hide it.
                if (chooseSubjectBean?.recommend != null) {
                    if (chooseSubjectBean?.recommend == true) {
                        ic_pk_tuijian.visibility = View.VISIBLE
                    } else {
                        ic_pk_tuijian.visibility = View.GONE
                    }
                } else {
                    ic_pk_tuijian.visibility = View.GONE
                }

                val danLevelDto = chooseSubjectBean?.studentDanLevelDto
                tv_star_num.text = "x${danLevelDto?.danCount}"
                tv_rank_pos.text = "本科目段位"
                // DanLevelHelper picks a local image from the level name, whereas the remote img,
                // when present, is loaded into iv_dan separately.
                tv_dan_name.setImageResource(DanLevelHelper.getDanWeiPic(danLevelDto?.danLevelName))
                danLevelDto?.img?.let { PkUtils.oldLoadImageFitCenter(it, iv_dan) }
            }
            AppMethodBeat.o(2287)
        }

        override fun initListener() {
            AppMethodBeat.i(2289)
            super.initListener()
            AppMethodBeat.o(2289)
        }


        override fun initData() {
            AppMethodBeat.i(2292)
            super.initData()
            AppMethodBeat.o(2292)
        }

        override fun getLayoutId(): Int {
            return layout.fragment_choose_subject
        }

        override fun onDestroyView() {
            AppMethodBeat.i(2296)
            super.onDestroyView()
            AppMethodBeat.o(2296)
        }
    }
}
