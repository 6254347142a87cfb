/*
 * Shows the player's PK subjects as swipeable pages and starts a ranked match for the page on
 * screen. initData loads the subject list, stores it in listData and builds the pager adapter; the
 * page-change listener keeps currentPos in step with the visible page. Tapping start runs
 * startPkMatch, which asks the server whether that subject may be played and then either shows a
 * dialog for the returned code or saves the subject, opens the match page and closes this screen.
 * Each page is a ChooseSubjectFragment that reads its subject from its arguments and fills in the
 * stats.
 */
package com.xh.abrustu.chinese.pk

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.xh.abrustu.chinese.R
import com.xh.abrustu.chinese.pk.dialog.PkDialogFractory
import com.xh.abrustu.chinese.pk.helper.DanLevelHelper
import com.xh.abrustu.chinese.pk.router.PkRouter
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
     * Index into listData of the page on screen; it stays 0 until onPageSelected fires, so the
     * first subject is used if the user never swipes.
     */
    var currentPos = 0
    /**
     * Stays null until getPkSubjectData succeeds, and startPkMatch does nothing while it is null
     * or empty.
     */
    var listData: List<ChooseSubjectBean>? = null
    override fun initView() {
        super.initView()
        // A 24dp gap between pages, with CustPagerTransformer added as the page transformer.
        findViewById<ViewPager>(R.id.choose_subject_view_pager).pageMargin = DensityUtil.dp2px(24f)
        findViewById<ViewPager>(R.id.choose_subject_view_pager).setPageTransformer(
            false,
            CustPagerTransformer(this)
        )
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.iv_start_match).setOnClickListener {
            // A tap that Utils.isFastDoubleClickForSecond reports as a fast repeat does not send
            // another season check.
            if (!Utils.isFastDoubleClickForSecond()) {
                startPkMatch()
            }
        }
        findViewById<ImageView>(R.id.iv_back).setOnTouchListener(
            OnImageViewTouchListener.getInstance()
        )
        findViewById<ImageView>(R.id.iv_start_match).setOnTouchListener(
            OnImageViewTouchListener.getInstance()
        )
    }

    private fun startPkMatch() {
        // Precondition: the list is non-empty and the subject at currentPos has a subjectId;
        // otherwise the tap is ignored without feedback.
        if(!Utils.isListEmpty(listData) && listData?.get(currentPos)?.subjectId!=null) {
        val bean = listData?.get(currentPos)
        PkGameApiImpl.getPkGameApi().checkSeasonBan(bean?.subjectId, object :
            AbstractOnApiListener<BaseResponseBeanHelper.BaseResponseBean<Any>>() {


            override fun onSuccess(data: BaseResponseBeanHelper.BaseResponseBean<Any>?) {
                // The code picks the branch: 20002 gives the ban dialog, 20001 the homework
                // dialog, 20003 the tickets dialog, 0 starts the match, and any other code gives a
                // generic dialog whose title and button text come from the status. For example,
                // code 20003 shows the tickets dialog and does not navigate.
                val status = data?.code as Int
                if (status == 20002) {//是否符合赛季资格
                    val pkTime: Any? = data.responseBody
                    // The ban dialog needs the response body as a Double; with any other body
                    // type, code 20002 returns without showing anything.
                    if (pkTime is Double) {
                        PkDialogFractory
                            .getInstance()
                            .showBanGameDialog(
                                this@ChooseSubjectActivity as AppCompatActivity,
                                PkUtils.getDialogTitle(status),
                                data.message,
                                pkTime
                            )
                    }
                    return
                } else if (data.code == 20001) {//是否完成必修练习册
                    PkDialogFractory.getInstance().showUndoneHomeworkDialog2(
                        this@ChooseSubjectActivity as AppCompatActivity?, data.message
                    )
                    return
                } else if (data.code == 20003) {//是否有票
                    PkDialogFractory.getInstance().showUnTicketsDialog(
                        this@ChooseSubjectActivity as AppCompatActivity?, data.message
                    )
                    return
                } else if (status == 0) {
                    // The chosen subject is saved before the match page opens, and finish() then
                    // takes this screen off the back stack.
                    PaperDBManager.updatePkSubjectBean(bean)
                    PkRouter.nextMatchPage(this@ChooseSubjectActivity, bean)
                    finish()
                } else {
                    SelectQuestionJudgeDialog.showCustomNoCancelDialog(
                        this@ChooseSubjectActivity,
                        PkUtils.getDialogTitle(status),
                        data.message,
                        AppStatusCode.getDialogCancelText(this@ChooseSubjectActivity, status),
                        null
                    )
                }
            }

            // On a request failure, Utils.httpFailed handles it and no state changes, so the user
            // can tap start again.
            override fun onError(bean: RequestFailBean?) {
                Utils.httpFailed(this@ChooseSubjectActivity,bean)
            }
        })
        }
    }

    override fun initData() {
        super.initData()
        // The loader is closed in both onSuccess and onError.
        showLoader()
        PkGameApiImpl.getPkGameApi().getPkSubjectData(object : AbstractOnApiListener<List<ChooseSubjectBean>>() {
            override fun onSuccess(data: List<ChooseSubjectBean>) {
                closeLoader()
                showHideScore(data)
                // Must be set before startPkMatch can run; currentPos indexes into this list.
                listData = data
                findViewById<ViewPager>(R.id.choose_subject_view_pager).adapter =
                    ChooseSubjectFragmentPagerAdapter(supportFragmentManager, data)
                // currentPos changes only in onPageSelected; the scroll callbacks are left empty.
                findViewById<ViewPager>(R.id.choose_subject_view_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }

                    override fun onPageSelected(position: Int) {
                        currentPos=position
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

    /**
     * Runs only when PkUtils.isShowText() is true and the list is non-empty. It always shows the
     * hidden score of the first subject, not the one on the current page.
     */
    fun showHideScore(data: List<ChooseSubjectBean>) {
        if (PkUtils.isShowText()) {
            if (!Utils.isListEmpty(data)) {
                findViewById<TextView>(R.id.tv_right).text = "隐藏分：${data[0].hideScore}"
            }
        }
    }


    override fun getLayoutId(): Int {
        // The layout resource comes from the math module's R class, not from this package's R.
        return com.xh.abrustu.math.R.layout.activity_choose_subject
    }

    class ChooseSubjectFragmentPagerAdapter(
        fm: FragmentManager,
        subjectList: List<ChooseSubjectBean>
    ) : FragmentPagerAdapter(
        fm
    ) {
        /**
         * Keyed by page position, so getItem returns the same fragment instance each time it is
         * called for that position.
         */
        var cacheFragmentList = HashMap<Int, Fragment>()
        var subjectList: List<ChooseSubjectBean> = ArrayList()

        /**
         * If the list is empty, the default empty ArrayList stays in place and getCount returns 0.
         */
        init {
            if (!subjectList.isEmpty()) {
                this.subjectList = subjectList
            }
        }

        override fun getCount(): Int {
            return subjectList.size
        }

        /**
         * The bean goes into the arguments under "CHOOSE_SUBJECT_BEAN_TYPE"; ChooseSubjectFragment
         * reads it back with the same key, so both strings must match.
         */
        override fun getItem(position: Int): Fragment {
            var fragment: Fragment? = cacheFragmentList[position]
            if (fragment == null) {
                fragment = ChooseSubjectFragment()
                val bean: ChooseSubjectBean = subjectList[position]
                val bundle = Bundle()
                bundle.putParcelable("CHOOSE_SUBJECT_BEAN_TYPE", bean)
                fragment.setArguments(bundle)
                cacheFragmentList[position] = fragment
            }
            return fragment
        }


    }

    class ChooseSubjectFragment : BaseBrushFragment() {
        private var chooseSubjectBean: ChooseSubjectBean? = null
        override fun initView() {
            super.initView()
            // If the arguments or the key are missing, the bean is null and each stat line shows
            // the text "null".
            chooseSubjectBean =
                arguments?.getParcelable("CHOOSE_SUBJECT_BEAN_TYPE")
            rootView.findViewById<TextView>(R.id.tv_had_pos_num).text =
                "已排位场数：${chooseSubjectBean?.totalCount}"
            rootView.findViewById<TextView>(R.id.tv_win_num).text =
                "胜场数：${chooseSubjectBean?.victoryCount}"
            rootView.findViewById<TextView>(R.id.tv_win_accuracy).text =
                "近十场胜率：${chooseSubjectBean?.latelySuccessRate}"
            rootView.findViewById<TextView>(R.id.tv_pos_win_accuracy).text =
                "排位胜率：${chooseSubjectBean?.pkSuccessRate}"
            val winningStreakCount = chooseSubjectBean?.winningStreakCount
            // The elvis operator binds tighter than >=, so a null streak counts as 0. For example,
            // a streak of 3 shows the badge from getWinPic(3), while a streak of 1 hides it.
            if (winningStreakCount ?: 0 >= 2) {//连胜
                rootView.findViewById<ImageView>(R.id.iv_wins).visibility = View.VISIBLE
                rootView.findViewById<ImageView>(R.id.iv_wins).setImageResource(
                    PkUtils.getWinPic(winningStreakCount ?: 2)
                )
            } else {
                rootView.findViewById<ImageView>(R.id.iv_wins).visibility = View.GONE
            }
            //推荐标签
            if(chooseSubjectBean?.recommend!=null){
                // A null recommend flag is treated like false, and the tag is hidden.
                if(chooseSubjectBean?.recommend==true){
                    rootView.findViewById<ImageView>(R.id.ic_pk_tuijian).visibility=View.VISIBLE
                }else{
                    rootView.findViewById<ImageView>(R.id.ic_pk_tuijian).visibility=View.GONE
                }
            }else{
                rootView.findViewById<ImageView>(R.id.ic_pk_tuijian).visibility=View.GONE
            }
            // The star count and the level picture both come from studentDanLevelDto; the level
            // picture is chosen by DanLevelHelper from danLevelName.
            val danLevelDto = chooseSubjectBean?.studentDanLevelDto
            rootView.findViewById<TextView>(R.id.tv_star_num).text =
                "x${danLevelDto?.danCount}"
            rootView.findViewById<TextView>(R.id.tv_rank_pos).text = "本科目段位"
            rootView.findViewById<ImageView>(R.id.tv_dan_name).setImageResource(
                DanLevelHelper.getDanWeiPic(danLevelDto?.danLevelName)
            )
            val img: String? = danLevelDto?.img
            // The level image loads only when a URL is present; otherwise iv_dan keeps its layout
            // default.
            if (img != null) {
                PkUtils.oldLoadImageFitCenter(img, rootView.findViewById<ImageView>(R.id.iv_dan))
            }
        }

        override fun initListener() {
            super.initListener()
        }

        override fun initData() {
            super.initData()
        }

        override fun getLayoutId(): Int {
            // Like the activity, the fragment takes its layout from the math module's R class.
            return com.xh.abrustu.math.R.layout.fragment_choose_subject
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }

    }

}
