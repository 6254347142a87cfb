/*
 * Lets the user pick a subject for a ranked match and then start it. initData fetches the subject
 * list, fills a score line, and sets up a pager whose adapter builds one ChooseSubjectFragment per
 * subject from a Parcelable argument. Selecting a page writes currentPos. Tapping start reads
 * listData at currentPos, sends checkSeasonBan, and by the returned code either shows a dialog or
 * saves the subject, routes to the next match page and closes. listData and currentPos are the
 * only state shared between the loading path and the start path, so start does nothing until the
 * list has arrived.
 */
package com.xh.abrustu.chemistry.pk

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chemistry.R
import com.xh.abrustu.chinese.pk.dialog.PkDialogFractory
import com.xh.abrustu.chinese.pk.helper.DanLevelHelper
import com.xh.abrustu.chemistry.pk.router.PkRouter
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

class ChooseSubjectActivity : BaseBrushActivity() {
    // Stays null until getPkSubjectData succeeds; startPkMatch treats a null or empty list as
    // nothing to start.
    var listData: List<ChooseSubjectBean>? = null
    // Index of the visible pager page. It stays 0 until a page is selected, so without swiping the
    // first subject is used.
    var currentPos = 0

    /**
     * 加载初始化view
     */
    override fun initView() {
        super.initView()
        // The gap between pages is 24 dp, converted to pixels for the current screen density.
        choose_subject_view_pager.pageMargin = DensityUtil.dp2px(24f)
        choose_subject_view_pager.setPageTransformer(false, CustPagerTransformer(this))
    }

    /**
     * 加载listener
     */
    override fun initListener() {
        super.initListener()
        iv_back.setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        iv_start_match.setOnClickListener {
            // Only a tap outside the helper's fast double click window starts the check, so quick
            // repeated taps send one request; tracking still runs for every tap.
            if (!Utils.isFastDoubleClickForSecond()) {
                startPkMatch()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Both buttons share the one instance returned by getInstance for touch feedback.
        iv_back.setOnTouchListener(OnImageViewTouchListener.getInstance())
        iv_start_match.setOnTouchListener(OnImageViewTouchListener.getInstance())
    }

    private fun startPkMatch() {
        // Example: with three subjects and currentPos 2, the third subject is picked. A null or
        // empty list gives null, and the method returns without sending a request.
        val bean: ChooseSubjectBean? =
            if(!Utils.isListEmpty(listData))  listData?.get(currentPos) else null
        val subject_id = bean?.subjectId

        if (subject_id != null) {
            PkGameApiImpl.getPkGameApi()!!.checkSeasonBan(subject_id, object :
                AbstractOnApiListener<BaseResponseBeanHelper.BaseResponseBean<*>>() {
                override fun onSuccess(data: BaseResponseBeanHelper.BaseResponseBean<*>?) {
                    // The server's result code picks the branch. 0 means go ahead, 20001, 20002
                    // and 20003 get dedicated dialogs, and any other code gets the generic dialog
                    // below.
                    val code = data?.code as Int
                    if (code == 20002) {
                        val responseBody = data.responseBody
                        // For 20002 the ban dialog appears only when the body is a Double, which
                        // is passed on; a body of any other type shows nothing.
                        if (responseBody is Double) {
                            PkDialogFractory.getInstance().showBanGameDialog(
                                this@ChooseSubjectActivity,
                                PkUtils.getDialogTitle(code),
                                data.message,
                                responseBody
                            )
                        }
                    } else if (data.code == 20001) {
                        PkDialogFractory.getInstance()
                            .showUndoneHomeworkDialog2(this@ChooseSubjectActivity, data.message)
                    } else if (data.code == 20003) {
                        PkDialogFractory.getInstance()
                            .showUnTicketsDialog(this@ChooseSubjectActivity, data.message)
                    } else {
                        if (code == 0) {
                            // bean is the subject checked when start was tapped, so the saved bean
                            // and the routed bean are the same subject.
                            PaperDBManager.updatePkSubjectBean(bean)
                            // The subject is stored before routing, and finish() afterwards
                            // removes this screen, so going back from the match page does not
                            // return here.
                            PkRouter.nextMatchPage(this@ChooseSubjectActivity, bean)
                            finish()
                        } else {
                            //弹窗
                            SelectQuestionJudgeDialog.showCustomNoCancelDialog(
                                this@ChooseSubjectActivity, PkUtils.getDialogTitle(code),
                                data.message, AppStatusCode.getDialogCancelText(
                                    this@ChooseSubjectActivity,
                                    code
                                ), null
                            )
                        }
                    }
                }

                override fun onError(bean: RequestFailBean?) {
                    // A failed request only goes to the shared HTTP failure handler; no state
                    // changes, so the user can tap start again.
                    Utils.httpFailed(this@ChooseSubjectActivity, bean)
                }
            })
        }
    }

    /**
     * 加载数据
     */
    override fun initData() {
        super.initData()
        // The loader opened here is closed on both the success path and the error path.
        showLoader()
        PkGameApiImpl.getPkGameApi()!!.getPkSubjectData(object : AbstractOnApiListener<List<ChooseSubjectBean>>() {
            override fun onSuccess(data: List<ChooseSubjectBean>) {
                closeLoader()
                // The score line is filled from the full list before listData is assigned; the
                // adapter is given the same list.
                showHideScore(data)
                listData = data
                choose_subject_view_pager.adapter = ChooseSubjectFragmentPagerAdapter(
                    supportFragmentManager,
                    data
                )
                // Only onPageSelected does any work, keeping currentPos in step with the page the
                // user is looking at.
                choose_subject_view_pager.addOnPageChangeListener(object :
                    ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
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

    // Shows the first subject's hideScore only when PkUtils.isShowText() is true and the list is
    // non-empty. For example, hideScore 1350 gives "隐藏分：1350". Otherwise tv_right keeps the text
    // set by the layout.
    fun showHideScore(data: List<ChooseSubjectBean>) {
        //隐藏分数
        if (PkUtils.isShowText()) {
            if (!Utils.isListEmpty(data)) {
                tv_right.text = "隐藏分：" + data[0].hideScore
            }
        }
    }

    override fun getLayoutId(): Int {
        return com.xh.abrustu.math.R.layout.activity_choose_subject
    }

    // Passes each window focus change, together with this activity, to the trace helper after the
    // base handling.
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }


    // One pager page. It reads its subject from the argument set by the adapter and fills the
    // count and rate labels, the badges and the rank images.
    class ChooseSubjectFragment : BaseBrushFragment() {
        private var chooseSubjectBean: ChooseSubjectBean? = null
        override fun initView() {
            super.initView()
            // The key must match the one used in getItem. If the argument is missing, the bean is
            // null and every label shows "null" after its prefix, because Kotlin string
            // concatenation turns null into that text.
            chooseSubjectBean = arguments?.getParcelable("CHOOSE_SUBJECT_BEAN_TYPE")
            val rootView = rootView
            rootView.findViewById<TextView>(R.id.tv_had_pos_num).text =
                "已排位场数：" + chooseSubjectBean?.totalCount
            rootView.findViewById<TextView>(R.id.tv_win_num).text =
                "胜场数：" + chooseSubjectBean?.victoryCount
            rootView.findViewById<TextView>(R.id.tv_win_accuracy).text =
                "近十场胜率：" + chooseSubjectBean?.latelySuccessRate
            rootView.findViewById<TextView>(R.id.tv_pos_win_accuracy).text =
                "排位胜率：" + chooseSubjectBean?.pkSuccessRate
            val winningStreak = chooseSubjectBean?.winningStreakCount
            // The streak badge appears from two wins up. A streak of 1 or null hides it, and a
            // streak of 3 shows the picture that PkUtils.getWinPic(3) returns.
            if (winningStreak != null && winningStreak >= 2) {
                rootView.findViewById<ImageView>(R.id.iv_wins).visibility = View.VISIBLE
                rootView.findViewById<ImageView>(R.id.iv_wins)
                    .setImageResource(PkUtils.getWinPic(winningStreak))
            } else {
                rootView.findViewById<ImageView>(R.id.iv_wins).visibility = View.GONE
            }

            // The recommendation badge shows only when recommend is exactly true; null and false
            // both hide it.
            if (chooseSubjectBean?.recommend != null && chooseSubjectBean?.recommend!!) {
                rootView.findViewById<ImageView>(R.id.ic_pk_tuijian).visibility = View.VISIBLE
            } else {
                rootView.findViewById<ImageView>(R.id.ic_pk_tuijian).visibility = View.GONE
            }

            val studentDanLevelDto = chooseSubjectBean?.studentDanLevelDto
            rootView.findViewById<TextView>(R.id.tv_star_num).text =
                "x" + studentDanLevelDto?.danCount
            rootView.findViewById<TextView>(R.id.tv_rank_pos).text = "本科目段位"
            rootView.findViewById<ImageView>(R.id.tv_dan_name).setImageResource(
                DanLevelHelper.getDanWeiPic(studentDanLevelDto?.danLevelName)
            )
            val danW = studentDanLevelDto?.img
            // The remote dan image is loaded only when img is present; otherwise iv_dan keeps
            // whatever the layout gave it.
            if (danW != null) {
                PkUtils.oldLoadImageFitCenter(
                    danW,
                    rootView.findViewById(R.id.iv_dan)
                )
            }
        }

        override fun initListener() {
            super.initListener()
        }

        /**
         * 加载数据
         */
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

    // Builds pages on demand and keeps each created fragment by position in cacheFragmentList, so
    // asking for a position again returns the same instance with the same arguments.
    class ChooseSubjectFragmentPagerAdapter(
        fm: FragmentManager,
        subjectList: List<ChooseSubjectBean>
    ) : FragmentPagerAdapter(fm) {
        var cacheFragmentList = HashMap<Int, Fragment>()
        var subjectList: List<ChooseSubjectBean> = ArrayList()

        /**
         * An empty list keeps the default empty ArrayList, so getCount returns 0 and no page is
         * built.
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
            var fragment = cacheFragmentList[position]
            if (fragment == null) {
                fragment = ChooseSubjectFragment()
                val subjectBean = subjectList[position]
                val args = Bundle()
                // Each fragment carries only its own subject, stored as a Parcelable under the key
                // that ChooseSubjectFragment reads in initView.
                args.putParcelable("CHOOSE_SUBJECT_BEAN_TYPE", subjectBean)
                fragment.setArguments(args)
                cacheFragmentList[position] = fragment
            }
            return fragment
        }
    }
}
