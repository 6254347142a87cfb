/*
 * Lets the user pick a subject for a PK match from a swipeable pager, then starts matching for
 * that subject. initData fetches the subject list, stores it in listData and fills the pager with
 * one page fragment per subject. The page-change listener keeps currentPos in step with the
 * visible page. The start button reads listData at currentPos, asks the server whether the player
 * may start, and then either shows a dialog chosen by the response code or saves the subject and
 * routes to the match page. Each page fragment reads its bean from the arguments bundle under
 * CHOOSE_SUBJECT_BEAN_TYPE and shows that subject's stats.
 */
package com.xh.abrustu.chinesebasic.pk

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.xh.abrustu.chinese.pk.dialog.PkDialogFractory
import com.xh.abrustu.chinese.pk.helper.DanLevelHelper
import com.xh.abrustu.chinesebasic.pk.router.PkRouter
import com.xh.abrustu.chinese.pk.utils.PkUtils
import com.xh.abrustu.chinese.pk.viewpager.CustPagerTransformer
import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.PkGameApiImpl
import com.xh.abrustu.networkapi.entity.ChooseSubjectBean
import com.xh.brush.activity.BaseBrushActivity
import com.xh.brush.fragment.BaseBrushFragment
import com.xh.brush.listener.OnImageViewTouchListener
import com.xh.common.constants.AppStatusCode
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.managers.PaperDBManager
import com.xh.common.spellword.common.http.BaseResponseBeanHelper.BaseResponseBean
import com.xh.common.util.Utils
import com.xh.common.widget.SelectQuestionJudgeDialog
import com.xh.xhcore.common.util.DensityUtil
import kotlinx.android.synthetic.main.activity_choose_subject.*
import kotlinx.android.synthetic.main.fragment_choose_subject.view.*

/**
 * @description: 选择科目
 */
class ChooseSubjectActivity : BaseBrushActivity() {

    companion object{
        /**
         * Bundle key shared by the adapter, which writes each subject bean as a Parcelable, and by
         * the fragment, which reads it back.
         */
        const val CHOOSE_SUBJECT_BEAN_TYPE = "CHOOSE_SUBJECT_BEAN_TYPE"
    }
    // Stays null until getPkSubjectData succeeds, and startPkMatch does nothing while it is null
    // or empty.
    var listData: List<ChooseSubjectBean>? = null
    // Index into listData of the selected page. It starts at 0 to match the first page shown and
    // is changed only by onPageSelected.
    var currentPos = 0

    override fun initView() {
        super.initView()
        choose_subject_view_pager.pageMargin = DensityUtil.dp2px(24f)
        choose_subject_view_pager.setPageTransformer(false, CustPagerTransformer(this))
    }

    override fun initListener() {
        super.initListener()
        iv_back.setOnClickListener {
            finish()
        }

        iv_start_match.setOnClickListener {
            // Taps that Utils.isFastDoubleClickForSecond flags are ignored, so a quick double tap
            // does not send a second ban check.
            if (!Utils.isFastDoubleClickForSecond()) {
                startPkMatch()
            }
        }

        iv_back.setOnTouchListener(OnImageViewTouchListener.getInstance())
        iv_start_match.setOnTouchListener(OnImageViewTouchListener.getInstance())
    }

    // Takes the bean at currentPos, sends its subjectId to checkSeasonBan and branches on the
    // returned code. No request is made when the list is empty or the subjectId is null.
    private fun startPkMatch() {
        if (!Utils.isListEmpty(listData)) {
            val bean = listData?.get(currentPos)
            val subjectId = bean?.subjectId
            subjectId?.let {
                PkGameApiImpl.getPkGameApi().checkSeasonBan(subjectId, object : AbstractOnApiListener<BaseResponseBean<Double>>() {

                    override fun onSuccess(data: BaseResponseBean<Double>?) {
                        // The !! throws if the response or its code is null. After this line, data
                        // is known to be non-null for the later checks.
                        val code: Int = data?.code!!
                        // Codes 20002, 20001 and 20003 each show their own dialog and return. For
                        // 20002 the dialog appears only when responseBody is a Double, but the
                        // method returns either way.
                        if (code == 20002) {
                            val responseBody = data.responseBody
                            if (responseBody is Double) {
                                PkDialogFractory.getInstance().showBanGameDialog(this@ChooseSubjectActivity, PkUtils.getDialogTitle(code), data.message, responseBody)
                            }
                            return
                        }
                        if (data.code == 20001) {
                            PkDialogFractory.getInstance().showUndoneHomeworkDialog2(this@ChooseSubjectActivity, data.message)
                            return
                        }
                        if (data.code == 20003) {
                            PkDialogFractory.getInstance().showUnTicketsDialog(this@ChooseSubjectActivity, data.message)
                            return
                        }

                        // Only code 0 saves the bean, opens the match page and finishes this
                        // screen. Any other code shows a dialog with no cancel option, whose title
                        // and button text come from that code.
                        if (code == 0) {
                            PaperDBManager.updatePkSubjectBean(bean)
                            PkRouter.nextMatchPage(this@ChooseSubjectActivity, bean)
                            finish()
                        }else {
                                SelectQuestionJudgeDialog.showCustomNoCancelDialog(this@ChooseSubjectActivity,
                                        PkUtils.getDialogTitle(code), data.message,
                                        AppStatusCode.getDialogCancelText(this@ChooseSubjectActivity, code), null)
                        }
                    }

                    // On a failed request, no navigation happens and the failure goes to
                    // Utils.httpFailed.
                    override fun onError(bean: RequestFailBean?) {
                        Utils.httpFailed(this@ChooseSubjectActivity, bean)
                    }

                })
            }

        }
    }

    override fun initData() {
        super.initData()
        // The loader is closed in both onSuccess and onError, so it never stays up after the
        // request ends.
        showLoader()
        PkGameApiImpl.getPkGameApi().getPkSubjectData(object : AbstractOnApiListener<List<ChooseSubjectBean>>() {
            override fun onSuccess(data: List<ChooseSubjectBean>) {
                closeLoader()
                showHideScore(data)
                // Set before the adapter is built so startPkMatch indexes the same list the pager
                // shows.
                listData = data;
                choose_subject_view_pager.adapter = ChooseSubjectFragmentPagerAdapter(supportFragmentManager, data)
                // A new listener is added each time this success callback runs.
                choose_subject_view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    }

                    override fun onPageSelected(position: Int) {
                        currentPos = position
                    }

                    override fun onPageScrollStateChanged(state: Int) {

                    }

                })
            }

            override fun onError(bean: RequestFailBean) {
                closeLoader()
                Utils.httpFailed(this@ChooseSubjectActivity, bean)
            }

        })

    }

    // Shows the hidden score of the first subject only, and only when PkUtils.isShowText() is true
    // and the list has items. For example, a hideScore of 1200 shows as "隐藏分：1200".
    fun showHideScore(data: List<ChooseSubjectBean>) {
        if (PkUtils.isShowText()) {
            if (!Utils.isListEmpty(data)) {
                tv_right.text = "隐藏分：" + data.get(0).hideScore
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_choose_subject
    }

    // Builds page fragments only when requested and keeps them in cacheFragmentList keyed by
    // position.
    class ChooseSubjectFragmentPagerAdapter : FragmentPagerAdapter {


        var cacheFragmentList: HashMap<Int, Fragment> = HashMap()
        var subjectList: List<ChooseSubjectBean> = ArrayList()

        constructor(fm: FragmentManager, subjectList: List<ChooseSubjectBean>) : super(fm) {
            // With an empty list the default empty ArrayList is kept, so getCount returns 0.
            if (!subjectList.isEmpty()) {
                this.subjectList = subjectList

            }
        }

        override fun getCount(): Int {
            return subjectList.size
        }

        override fun getItem(position: Int): Fragment {
            // If a fragment is already cached for this position, that same instance is returned
            // instead of building a new one.
            var fragment = cacheFragmentList[position]
            if (fragment == null) {
                fragment = ChooseSubjectFragment()
                val bean: ChooseSubjectBean = subjectList[position]
                val bundle = Bundle()
                bundle.putParcelable(CHOOSE_SUBJECT_BEAN_TYPE, bean)
                fragment?.arguments = bundle
                cacheFragmentList[position] = fragment
            }
            return fragment!!
        }
    }

    // One pager page that shows the ranking stats for a single subject.
    class ChooseSubjectFragment : BaseBrushFragment() {


        private var chooseSubjectBean: ChooseSubjectBean? = null


        override fun initView() {
            super.initView()
            // The bean comes from the arguments set in getItem. If it is missing, the Kotlin
            // templates below render the text "null".
            chooseSubjectBean = arguments?.getParcelable(CHOOSE_SUBJECT_BEAN_TYPE)
            rootView.tv_had_pos_num.text = "已排位场数：${chooseSubjectBean?.totalCount}"
            rootView.tv_win_num.text = "胜场数：${chooseSubjectBean?.victoryCount}"
            rootView.tv_win_accuracy.text = "近十场胜率：${chooseSubjectBean?.latelySuccessRate}"
            rootView.tv_pos_win_accuracy.text = "排位胜率：${chooseSubjectBean?.pkSuccessRate}"

            val winningStreakCount = chooseSubjectBean?.winningStreakCount
            // The streak badge appears only for streaks of 2 or more. A streak of 3 shows
            // PkUtils.getWinPic(3), while 1 or null hides the badge.
            if (winningStreakCount != null && winningStreakCount >= 2) {
                rootView.iv_wins.visibility = View.VISIBLE
                rootView.iv_wins.setImageResource(PkUtils.getWinPic(winningStreakCount))
            } else {
                rootView.iv_wins.visibility = View.GONE
            }


            // The recommend badge is shown only when recommend is true. Both null and false hide
            // it.
            if (chooseSubjectBean?.recommend != null) {
                if (chooseSubjectBean?.recommend == true) {
                    rootView.ic_pk_tuijian.visibility = View.VISIBLE
                } else {
                    rootView.ic_pk_tuijian.visibility = View.GONE
                }
            } else {
                rootView.ic_pk_tuijian.visibility = View.GONE

            }

            val studentDanLevelDto = chooseSubjectBean?.studentDanLevelDto
            // A danCount of 5 shows as "x5". A null dan DTO or count shows as "xnull".
            rootView.tv_star_num.text = "x${studentDanLevelDto?.danCount}"
            rootView.tv_rank_pos.text = "本科目段位"

            rootView.tv_dan_name.setImageResource(DanLevelHelper.getDanWeiPic(studentDanLevelDto?.danLevelName))
            // The dan image is loaded only when img is non-null. Otherwise iv_dan keeps whatever
            // the layout gives it.
            studentDanLevelDto?.img?.let {
                PkUtils.oldLoadImageFitCenter(it, rootView.iv_dan)
            }
        }


        override fun initListener() {
            super.initListener()
        }

        override fun initData() {
            super.initData()
        }

        override fun getLayoutId(): Int {
            return R.layout.fragment_choose_subject
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }
    }

}
