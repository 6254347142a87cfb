/*
 * Lets the user pick a subject for a ranked match and then start matchmaking for it. initData
 * fetches the subject list and fills a pager with one fragment per subject, and currentPos tracks
 * the selected page. The start button sends the subject at currentPos to a season-ban check. A
 * response code of 0 saves the subject, opens the match page and closes this screen, while any
 * other code opens a dialog instead. Each page fragment reads its subject from its arguments
 * bundle and fills its stat labels and badges from it.
 */
package com.xh.abrustu.biology.pk

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.biology.R
import com.xh.abrustu.chinese.pk.dialog.PkDialogFractory
import com.xh.abrustu.chinese.pk.helper.DanLevelHelper
import com.xh.abrustu.biology.pk.router.PkRouter
import com.xh.abrustu.chinese.pk.utils.PkUtils
import com.xh.abrustu.chinese.pk.viewpager.CustPagerTransformer
import com.xh.abrustu.networkapi.PkGameApiImpl
import com.xh.abrustu.networkapi.entity.ChooseSubjectBean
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

class ChooseSubjectActivity : BaseBrushActivity() {

    /**
     * Holds the subject list from the last successful fetch and is null until then; startPkMatch
     * does nothing while it is null or empty.
     */
    var listData: List<ChooseSubjectBean>? = null
    // index of the subject page currently shown in the pager
    var currentPos = 0
    /**
     * Sets the gap between pager pages to 24 dp converted to pixels and installs the custom page
     * transformer; the adapter is attached later, in initData, once the data arrives.
     */
    override fun initView() {
        AppMethodBeat.i(2288)
        super.initView()
        findViewById<ViewPager>(R.id.choose_subject_view_pager).pageMargin = DensityUtil.dp2px(24f)
        findViewById<ViewPager>(R.id.choose_subject_view_pager).setPageTransformer(false, CustPagerTransformer(this))
        AppMethodBeat.o(2288)
    }

    /**
     * Wires the back and start buttons; both also get the shared touch listener, and each click is
     * reported through SensorsDataAutoTrackHelper.
     */
    override fun initListener() {
        AppMethodBeat.i(2289)
        super.initListener()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            AppMethodBeat.i(2295)
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            AppMethodBeat.o(2295)
        }
        findViewById<ImageView>(R.id.iv_start_match).setOnClickListener {
            AppMethodBeat.i(2296)
            // Matching starts only when isFastDoubleClickForSecond returns false, but the click is
            // tracked either way.
            if (!Utils.isFastDoubleClickForSecond()) {
                startPkMatch()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            AppMethodBeat.o(2296)
        }
        findViewById<ImageView>(R.id.iv_back).setOnTouchListener(OnImageViewTouchListener.getInstance())
        findViewById<ImageView>(R.id.iv_start_match).setOnTouchListener(OnImageViewTouchListener.getInstance())
        AppMethodBeat.o(2289)
    }

    /**
     * Checks the subject at currentPos for a season ban before matching. It needs a non-empty
     * listData and a non-null subject id; without them no request is made and no feedback is
     * shown. The response code chooses the outcome: 0 goes on to matching, 20001, 20002 and 20003
     * each open their own dialog, and any other code opens a dialog whose title and button text
     * come from the code.
     */
    private fun startPkMatch() {
        AppMethodBeat.i(2290)
        if (!Utils.isListEmpty(listData)) {
            // currentPos is set by onPageSelected, so it indexes the same list the adapter was
            // built from.
            val chooseSubjectBean = listData?.get(currentPos)
            val subjectId = chooseSubjectBean?.getSubjectId()
            if (subjectId != null) {
                PkGameApiImpl.getPkGameApi().checkSeasonBan(subjectId, object : AbstractOnApiListener<BaseResponseBeanHelper.BaseResponseBean<*>>() {
                    override fun onSuccess(data: BaseResponseBeanHelper.BaseResponseBean<*>?) {
                        AppMethodBeat.i(2284)
                        val code = data?.getCode() as Int
                        when (code) {
                            20002 -> {
                                (data.getResponseBody() as? Double)?.let {
                                    PkDialogFractory.getInstance().showBanGameDialog(
                                        this@ChooseSubjectActivity as AppCompatActivity,
                                        PkUtils.getDialogTitle(code), data.getMessage(), it
                                    )
                                }
                            }
                            20001 -> {
                                PkDialogFractory.getInstance().showUndoneHomeworkDialog2(
                                    this@ChooseSubjectActivity as AppCompatActivity, data.getMessage()
                                )
                            }
                            20003 -> {
                                PkDialogFractory.getInstance().showUnTicketsDialog(
                                    this@ChooseSubjectActivity as AppCompatActivity, data.getMessage()
                                )
                            }
                            // This is the only branch that leaves the screen: the chosen subject
                            // is stored through PaperDBManager before routing to the match page,
                            // and then this activity finishes.
                            0 -> {
                                PaperDBManager.updatePkSubjectBean(chooseSubjectBean)
                                PkRouter.nextMatchPage(this@ChooseSubjectActivity, chooseSubjectBean)
                                finish()
                            }
                            else -> {
                                // Handles any code not listed above with a dialog that has no
                                // cancel option and is given null as its last argument.
                                SelectQuestionJudgeDialog.showCustomNoCancelDialog(
                                    this@ChooseSubjectActivity,
                                    PkUtils.getDialogTitle(code),
                                    data.getMessage(),
                                    AppStatusCode.getDialogCancelText(this@ChooseSubjectActivity, code),
                                    null
                                )
                            }
                        }
                        AppMethodBeat.o(2284)
                    }

                    override fun onError(requestFailBean: RequestFailBean?) {
                        AppMethodBeat.i(2285)
                        // Request failures go to Utils.httpFailed; none of this screen's dialogs
                        // are shown.
                        Utils.httpFailed(this@ChooseSubjectActivity, requestFailBean)
                        AppMethodBeat.o(2285)
                    }
                })
            }
        }
        AppMethodBeat.o(2290)
    }

    /**
     * Shows the loader and then fetches the subject list; both callbacks close the loader before
     * doing anything else.
     */
    override fun initData() {
        AppMethodBeat.i(2291)
        super.initData()
        showLoader()
        PkGameApiImpl.getPkGameApi().getPkSubjectData(object : AbstractOnApiListener<List<ChooseSubjectBean>>() {
            override fun onSuccess(data: List<ChooseSubjectBean>) {
                AppMethodBeat.i(2281)
                closeLoader()
                // The hidden-score label is set before listData is assigned, and it reads only
                // data[0], the first subject's value.
                showHideScore(data)
                listData = data
                // A new adapter is built from data. The pager starts on page 0, which matches the
                // initial currentPos of 0, because onPageSelected is not called for the first
                // page.
                findViewById<ViewPager>(R.id.choose_subject_view_pager)
                    .adapter = ChooseSubjectFragmentPagerAdapter(supportFragmentManager, data)
                findViewById<ViewPager>(R.id.choose_subject_view_pager)
                    .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                        override fun onPageScrollStateChanged(state: Int) {
                        }

                        override fun onPageScrolled(
                            position: Int,
                            positionOffset: Float,
                            positionOffsetPixels: Int
                        ) {
                        }

                        // Keeps currentPos in step with the visible page, which is the value
                        // startPkMatch reads.
                        override fun onPageSelected(position: Int) {
                            AppMethodBeat.i(2277)
                            currentPos = position
                            AppMethodBeat.o(2277)
                        }
                    })
                AppMethodBeat.o(2281)
            }

            override fun onError(requestFailBean: RequestFailBean) {
                AppMethodBeat.i(2282)
                closeLoader()
                Utils.httpFailed(this@ChooseSubjectActivity, requestFailBean)
                AppMethodBeat.o(2282)
            }
        })
        AppMethodBeat.o(2291)
    }

    /**
     * Writes the hidden-score label only when PkUtils.isShowText() is true and the list has items;
     * otherwise tv_right is left unchanged.
     */
    fun showHideScore(data: List<ChooseSubjectBean>) {
        AppMethodBeat.i(2292)
        if (PkUtils.isShowText() && !Utils.isListEmpty(data)) {
            findViewById<TextView>(R.id.tv_right).text = "隐藏分：${data[0].getHideScore()}"
        }
        AppMethodBeat.o(2292)
    }

    /**
     * The layout comes from the math module's R class, not from the imported biology R.
     */
    override fun getLayoutId(): Int {
        return com.xh.abrustu.math.R.layout.activity_choose_subject
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    /**
     * Builds one ChooseSubjectFragment per subject and caches each one by position in
     * cacheFragmentList, so a repeated getItem for the same position returns the same instance
     * with its original arguments.
     */
    class ChooseSubjectFragmentPagerAdapter(fm: FragmentManager, subjectList: List<ChooseSubjectBean>) : FragmentPagerAdapter(fm) {

        var cacheFragmentList = HashMap<Int, Fragment>()
        var subjectList: List<ChooseSubjectBean> = ArrayList()

        /**
         * An empty incoming list is not stored and the default empty ArrayList stays; in both
         * cases getCount returns 0 and the pager shows no pages.
         */
        init {
            AppMethodBeat.i(2275)
            if (subjectList.isNotEmpty()) {
                this.subjectList = subjectList
            }
            AppMethodBeat.o(2275)
        }

        override fun getCount(): Int {
            AppMethodBeat.i(2279)
            val size = subjectList.size
            AppMethodBeat.o(2279)
            return size
        }

        /**
         * position must lie in 0 until subjectList.size, because subjectList[position] throws
         * otherwise. The bean is placed in the bundle under CHOOSE_SUBJECT_BEAN_TYPE, the key that
         * ChooseSubjectFragment reads back in initView.
         */
        override fun getItem(position: Int): Fragment {
            AppMethodBeat.i(2280)
            var fragment = cacheFragmentList[position]
            if (null == fragment) {
                fragment = ChooseSubjectFragment()
                val chooseSubjectBean = subjectList[position]
                val arguments = Bundle()
                arguments.putParcelable("CHOOSE_SUBJECT_BEAN_TYPE", chooseSubjectBean)
                fragment.arguments = arguments
                cacheFragmentList[position] = fragment
            }
            AppMethodBeat.o(2280)
            return fragment
        }
    }

    /**
     * Shows one subject's record: counts, win rates, a streak badge, a recommendation badge and
     * rank level images, all read from the bean in its arguments.
     */
    class ChooseSubjectFragment : BaseBrushFragment() {

        private var chooseSubjectBean: ChooseSubjectBean? = null

        override fun initView() {
            AppMethodBeat.i(2269)
            super.initView()
            chooseSubjectBean = arguments?.getParcelable("CHOOSE_SUBJECT_BEAN_TYPE")
            val rootView = this.rootView
            rootView.findViewById<TextView>(R.id.tv_had_pos_num).text =
                "已排位场数：${chooseSubjectBean?.getTotalCount()}"
            rootView.findViewById<TextView>(R.id.tv_win_num).text = "胜场数：${chooseSubjectBean?.getVictoryCount()}"
            rootView.findViewById<TextView>(R.id.tv_win_accuracy).text =
                "近十场胜率：${chooseSubjectBean?.getLatelySuccessRate()}"
            rootView.findViewById<TextView>(R.id.tv_pos_win_accuracy).text =
                "排位胜率：${chooseSubjectBean?.getPkSuccessRate()}"
            val winningStreakCount = chooseSubjectBean?.getWinningStreakCount()
            // The streak badge appears only for two or more straight wins. For example, a streak
            // of 3 shows the image from PkUtils.getWinPic(3), while 1, 0 or null hides the badge
            // with GONE.
            if (winningStreakCount != null && winningStreakCount >= 2) {
                rootView.findViewById<ImageView>(R.id.iv_wins).visibility = View.VISIBLE
                rootView.findViewById<ImageView>(R.id.iv_wins).setImageResource(PkUtils.getWinPic(winningStreakCount))
            } else {
                rootView.findViewById<ImageView>(R.id.iv_wins).visibility = View.GONE
            }
            // Only an explicit true shows the recommendation badge; false or null hides it.
            if (chooseSubjectBean?.getRecommend() != null && chooseSubjectBean?.getRecommend() == true) {
                rootView.findViewById<ImageView>(R.id.ic_pk_tuijian).visibility = View.VISIBLE
            } else {
                rootView.findViewById<ImageView>(R.id.ic_pk_tuijian).visibility = View.GONE
            }
            val studentDanLevelDto = chooseSubjectBean?.getStudentDanLevelDto()
            rootView.findViewById<TextView>(R.id.tv_star_num).text = "x${studentDanLevelDto?.getDanCount()}"
            rootView.findViewById<TextView>(R.id.tv_rank_pos).text = "本科目段位"
            // getDanWeiPic receives the level name, which is null when the bean or its level
            // object is null.
            rootView.findViewById<ImageView>(R.id.tv_dan_name)
                .setImageResource(DanLevelHelper.getDanWeiPic(studentDanLevelDto?.getDanLevelName()))
            // The level image is loaded only when both the level object and its image value are
            // non-null; otherwise iv_dan is left untouched.
            studentDanLevelDto?.getImg()?.let {
                rootView.findViewById<ImageView>(R.id.iv_dan).let { imageView ->
                    PkUtils.oldLoadImageFitCenter(it, imageView)
                }
            }
            AppMethodBeat.o(2269)
        }

        override fun initListener() {
            AppMethodBeat.i(2270)
            super.initListener()
            AppMethodBeat.o(2270)
        }

        override fun initData() {
            AppMethodBeat.i(2271)
            super.initData()
            AppMethodBeat.o(2271)
        }

        override fun getLayoutId(): Int {
            return com.xh.abrustu.math.R.layout.fragment_choose_subject
        }

        override fun onDestroyView() {
            AppMethodBeat.i(2274)
            super.onDestroyView()
            AppMethodBeat.o(2274)
        }
    }
}
