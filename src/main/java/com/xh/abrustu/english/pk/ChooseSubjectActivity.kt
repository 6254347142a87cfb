/*
 * A subject picker for PK matches. It fetches the subject list from the PK game API and shows one
 * pager page of the student's stats per subject. It records which page is selected, and when start
 * is tapped it asks the server whether that subject can be played before it opens the match page.
 * The fetch in initData fills listData, builds the adapter and hooks the page listener that sets
 * currentPos, and startPkMatch then reads listData[currentPos]. The start button does nothing
 * until that fetch has succeeded, because listData is still null.
 */
package com.xh.abrustu.english.pk

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.xh.abrustu.english.R
import com.xh.abrustu.chinese.pk.dialog.PkDialogFractory
import com.xh.abrustu.chinese.pk.helper.DanLevelHelper
import com.xh.abrustu.english.pk.router.PkRouter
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
import kotlinx.android.synthetic.main.activity_choose_subject.*

/**
 * PK选择科目页面
 */
class ChooseSubjectActivity: BaseBrushActivity() {

    // Null until getPkSubjectData succeeds; startPkMatch returns without doing anything while it
    // is null or empty.
    var listData: List<ChooseSubjectBean>? = null
    // Index into listData of the visible page. It starts at 0 because ViewPager does not call
    // onPageSelected for the first page, so an unswiped pager still means subject 0.
    var currentPos = 0

    override fun initView() {
        super.initView()
        // The 24dp gap is converted to pixels, since pageMargin takes a pixel value.
        choose_subject_view_pager.pageMargin = DensityUtil.dp2px(24f)
        choose_subject_view_pager.setPageTransformer(false, CustPagerTransformer(this))
    }

    override fun initListener() {
        super.initListener()
        iv_back.setOnClickListener {
            finish()
        }
        iv_start_match.setOnClickListener {
            // The ban check starts only when Utils.isFastDoubleClickForSecond returns false, so
            // taps it flags send no extra request.
            if (!Utils.isFastDoubleClickForSecond()) {

                startPkMatch()
            }
        }
        // Both buttons share the single instance returned by
        // OnImageViewTouchListener.getInstance().
        iv_back.setOnTouchListener(OnImageViewTouchListener.getInstance())
        iv_start_match.setOnTouchListener(OnImageViewTouchListener.getInstance())

    }

    /**
     * 检查是否被封禁，然后进入匹配页面
     */
    private fun startPkMatch () {
        if (!Utils.isListEmpty(listData)) {
            listData?.get(currentPos)?.let {
                val subjectId = it.subjectId
                if (null != subjectId) {
                    // A subject with a null subjectId makes the tap do nothing; otherwise the
                    // server's status code decides below between a blocking dialog and routing.
                    PkGameApiImpl.getPkGameApi().checkSeasonBan(subjectId, object : AbstractOnApiListener<BaseResponseBeanHelper.BaseResponseBean<*>>() {
                        override fun onSuccess(beanHelper: BaseResponseBeanHelper.BaseResponseBean<*>?) {
                            val code = beanHelper?.code as Int
                            // Code 20002 shows the ban dialog only when responseBody is a Double,
                            // for example 3.0 passed on as the dialog's value. Any other body
                            // returns with no dialog.
                            if (code == 20002) {
                                val bean = beanHelper.responseBody
                                if (bean is Double)
                                    PkDialogFractory.getInstance().showBanGameDialog(this@ChooseSubjectActivity, PkUtils.getDialogTitle(code), beanHelper.message, bean)
                                return
                            }
                            // Codes 20001 and 20003 each show their own dialog with the server
                            // message and stop there.
                            if (beanHelper.code == 20001) {
                                PkDialogFractory.getInstance().showUndoneHomeworkDialog2(this@ChooseSubjectActivity, beanHelper.message)
                                return
                            }
                            if (beanHelper.code == 20003) {
                                PkDialogFractory.getInstance().showUnTicketsDialog(this@ChooseSubjectActivity, beanHelper.message)
                                return
                            }
                            // Only code 0 moves on to matching; every other code, such as 500,
                            // gets a generic dialog whose title and cancel text come from that
                            // code.
                            when (code) {
                                0 -> {
                                    // This uses the subject that was checked when the button was
                                    // tapped.
                                    val pkSubjectBean = it
                                    //更新本地保存的科目信息
                                    PaperDBManager.updatePkSubjectBean(pkSubjectBean)
                                    // The picker finishes after routing, so going back from the
                                    // match page does not return here.
                                    PkRouter.nextMatchPage(this@ChooseSubjectActivity, pkSubjectBean)
                                    finish()
                                }
                                else -> {
                                    SelectQuestionJudgeDialog.showCustomNoCancelDialog(this@ChooseSubjectActivity, PkUtils.getDialogTitle(code), beanHelper.message, AppStatusCode.getDialogCancelText(this@ChooseSubjectActivity, code), null)
                                }
                            }
                        }

                        // A transport failure shows no dialog of its own and is handed to
                        // Utils.httpFailed.
                        override fun onError(bean: RequestFailBean?) {
                            Utils.httpFailed(this@ChooseSubjectActivity, bean)
                        }
                    })
                }
            }
        }
    }

    override fun initData() {
        super.initData()
        // The loader is closed in both callbacks, so it stays up until the request ends either
        // way.
        showLoader()
        PkGameApiImpl.getPkGameApi().getPkSubjectData(object : AbstractOnApiListener<List<ChooseSubjectBean>>() {

            override fun onSuccess(data: List<ChooseSubjectBean>) {
                closeLoader()
                //显示隐藏分
                showHideScore(data)
                // listData is stored before the adapter is set, so the page indices the listener
                // writes to currentPos always refer to a filled list.
                listData = data
                choose_subject_view_pager.adapter = ChooseSubjectFragmentPagerAdapter(supportFragmentManager, data)
                choose_subject_view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {
                    }

                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    }

                    override fun onPageSelected(position: Int) {
                        currentPos = position
                    }
                })
            }

            override fun onError(bean: RequestFailBean) {
                closeLoader()
                Utils.httpFailed(this@ChooseSubjectActivity, bean)
            }
        })
    }

    /**
     * 显示隐藏分
     */
    fun showHideScore(data: List<ChooseSubjectBean>) {
        // Only the first subject's hideScore is shown, and only when PkUtils.isShowText() is true
        // and the list has at least one entry.
        if (PkUtils.isShowText() && !Utils.isListEmpty(data)) {
            tv_right.text = "隐藏分：${data[0].hideScore}"
        }
    }

    override fun getLayoutId(): Int {
        return com.xh.abrustu.math.R.layout.activity_choose_subject
    }

    // One pager page. It takes its ChooseSubjectBean from the arguments that the adapter put under
    // "CHOOSE_SUBJECT_BEAN_TYPE" and writes the counts, rates, streak, recommend flag and dan
    // level into the fragment's views.
    class ChooseSubjectFragment : BaseBrushFragment() {
        private var chooseSubjectBean: ChooseSubjectBean? = null
        override fun initView() {
            super.initView()
            chooseSubjectBean = arguments?.getParcelable("CHOOSE_SUBJECT_BEAN_TYPE")
            rootView.apply {
                findViewById<android.widget.TextView>(R.id.tv_had_pos_num).setText("已排位场数：" + chooseSubjectBean?.totalCount)
                findViewById<android.widget.TextView>(R.id.tv_win_num).setText("胜场数：" + chooseSubjectBean?.victoryCount)
                findViewById<android.widget.TextView>(R.id.tv_win_accuracy).setText("近十场胜率：" + chooseSubjectBean?.latelySuccessRate)
                findViewById<android.widget.TextView>(R.id.tv_pos_win_accuracy).setText("排位胜率：" + chooseSubjectBean?.pkSuccessRate)
                // The streak icon shows only for two or more wins in a row. A count of 3 makes
                // iv_wins visible with PkUtils.getWinPic(3), while null or 1 hides it.
                chooseSubjectBean?.winningStreakCount.let {
                    if (it != null && it >= 2) {
                        findViewById<android.widget.ImageView>(R.id.iv_wins).apply {
                            visibility = View.VISIBLE
                            setImageResource(PkUtils.getWinPic(it))
                        }
                    } else
                        findViewById<android.widget.ImageView>(R.id.iv_wins).visibility = View.GONE
                }
                // The recommend badge shows only when recommend is non-null and true; null counts
                // as false.
                if (chooseSubjectBean?.recommend != null && chooseSubjectBean?.recommend!!) {
                    findViewById<android.widget.ImageView>(R.id.ic_pk_tuijian).visibility = View.VISIBLE
                } else
                    findViewById<android.widget.ImageView>(R.id.ic_pk_tuijian).visibility = View.GONE
                var danLevelDto = chooseSubjectBean?.studentDanLevelDto
                findViewById<android.widget.TextView>(R.id.tv_star_num).setText("x" + danLevelDto?.danCount)
                findViewById<android.widget.TextView>(R.id.tv_rank_pos).setText("本科目段位")
                // DanLevelHelper turns the dan level name into a drawable id for tv_dan_name.
                var danName = DanLevelHelper.getDanWeiPic(danLevelDto?.danLevelName)
                var danWeiPic = danName
                findViewById<android.widget.ImageView>(R.id.tv_dan_name).setImageResource(danWeiPic)
                var icon = danLevelDto?.img
                // The remote dan icon loads only when img is present; otherwise iv_dan keeps
                // whatever the layout gives it.
                if (null != icon) {
                    PkUtils.oldLoadImageFitCenter(icon, findViewById(R.id.iv_dan))
                }
            }
        }

        override fun initListener() {
            super.initListener()
        }

        override fun initData() {
            super.initData()
        }

        override fun getLayoutId(): Int {
            return com.xh.abrustu.math.R.layout.fragment_choose_subject
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }
    }

    // Builds one ChooseSubjectFragment per subject, in the order the server returned them.
    class ChooseSubjectFragmentPagerAdapter(fm: androidx.fragment.app.FragmentManager, subjectList: List<ChooseSubjectBean>) : androidx.fragment.app.FragmentPagerAdapter(fm) {

        var subjectList: List<ChooseSubjectBean> = ArrayList()
        /**
         * Keyed by page position, so a later getItem call for the same position returns the
         * fragment already built.
         */
        var cacheFragmentList: HashMap<Int, Fragment> = HashMap()

        init {
            // An empty list leaves the default empty ArrayList in place, so getCount is 0 and no
            // pages are built.
            if (!subjectList.isEmpty())
                this.subjectList = subjectList
        }

        override fun getCount(): Int {
            return subjectList.size
        }

        override fun getItem(position: Int): Fragment {
            var item = cacheFragmentList[position]
            if (item != null) {
                return item
            } else {
                val fragment = ChooseSubjectFragment()
                // The position is below getCount, so it always indexes into subjectList.
                val bean = subjectList[position]
                val bundle = Bundle()
                // This key has to match the one ChooseSubjectFragment.initView reads, or the page
                // binds a null bean.
                bundle.putParcelable("CHOOSE_SUBJECT_BEAN_TYPE", bean)
                fragment.arguments = bundle
                cacheFragmentList.put(position, fragment)
                return fragment
            }
        }
    }
}
