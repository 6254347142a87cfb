/*
 * Shows one pager page per subject fetched from the PK game API, and starts a match for the
 * subject on the selected page. initData loads the subject list, stores it in listData, builds the
 * pager adapter and keeps currentPos in step with the selected page. The start button then reads
 * listData at currentPos and asks checkSeasonBan whether matching may go on. Only a response code
 * of 0 saves the subject, routes to the match page and closes this screen; other codes can open a
 * dialog instead. Each page is a ChooseSubjectFragment that gets its subject as a Parcelable
 * argument and fills its stats from it.
 */
package com.xh.abrustu.englishword.pk

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.englishword.R
import com.xh.abrustu.chinese.pk.dialog.PkDialogFractory
import com.xh.abrustu.chinese.pk.helper.DanLevelHelper
import com.xh.abrustu.englishword.pk.router.PkRouter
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
import com.xh.common.spellword.common.http.BaseResponseBeanHelper.BaseResponseBean
import com.xh.common.util.Utils
import com.xh.common.widget.SelectQuestionJudgeDialog
import com.xh.xhcore.common.util.DensityUtil

/**
 * @description 选择科目页
 */
class ChooseSubjectActivity : BaseBrushActivity() {

  /**
   * Null until getPkSubjectData succeeds; startPkMatch returns early while it is null or empty.
   */
  var listData: List<ChooseSubjectBean>? = null
  /**
   * Index into listData of the selected pager page; it starts at 0, so the first subject is used
   * if the user never swipes, and only onPageSelected changes it.
   */
  var currentPos = 0

  override fun initView() {
    super.initView()
    // Gap between pages in pixels, converted from 24dp so it scales with screen density.
    findViewById<ViewPager>(R.id.choose_subject_view_pager).pageMargin =
      DensityUtil.dp2px(24f).toInt()
    // The transformer is set before any adapter exists, so it applies to every page created later.
    findViewById<ViewPager>(R.id.choose_subject_view_pager).setPageTransformer(
      false,
      CustPagerTransformer(this)
    )
  }

  override fun initListener() {
    super.initListener()
    findViewById<ImageView>(R.id.iv_back).setOnClickListener {
      finish()
    }
    findViewById<ImageView>(R.id.iv_start_match).setOnClickListener {
      // A tap that Utils reports as a fast repeat is ignored, so one press sends one
      // checkSeasonBan request.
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

  /**
   * 开始匹配
   */
  private fun startPkMatch() {
    // There is nothing to match before the subject list arrives, or when the server returned none.
    if (Utils.isListEmpty(listData)) {
      return
    }
    val bean = listData?.get(currentPos)
    // The bean read here is also the one saved and routed in the code 0 branch; without a
    // subjectId the tap does nothing.
    val subjectId = bean?.subjectId ?: return
    PkGameApiImpl.getPkGameApi().checkSeasonBan(
      subjectId,
      object : AbstractOnApiListener<BaseResponseBean<*>>() {
        override fun onSuccess(data: BaseResponseBean<*>?) {
          val code = data?.code as Int
          // Each non-zero code keeps the user on this screen; only 0 moves on.
          when (code) {
            20002 -> {
              val responseBody = data.responseBody

              // The dialog is shown only when responseBody arrives as a Double, which is passed as
              // its last argument; any other body type shows nothing for this code.
              if (responseBody is Double) {
                PkDialogFractory.getInstance()
                  .showBanGameDialog(
                    this@ChooseSubjectActivity,
                    PkUtils.getDialogTitle(code),
                    data.message, responseBody
                  )
              }
            }
            20001 -> {
              // 有未完成作业
              PkDialogFractory.getInstance()
                .showUndoneHomeworkDialog2(this@ChooseSubjectActivity, data.message)
            }
            20003 -> {
              // 没有门票
              PkDialogFractory.getInstance()
                .showUnTicketsDialog(this@ChooseSubjectActivity, data.message)
            }
            0 -> {
              // The subject is saved before routing, then finish removes this screen from the back
              // stack.
              PaperDBManager.updatePkSubjectBean(bean)
              PkRouter.nextMatchPage(this@ChooseSubjectActivity, bean)
              finish()
            }
            else -> {
              // Any other code gets a generic dialog whose title and button text are both derived
              // from the code, with no callback passed.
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
          }
        }

        override fun onError(bean: RequestFailBean?) {
          // Failure is handed to Utils.httpFailed; listData and currentPos are left as they were.
          Utils.httpFailed(this@ChooseSubjectActivity, bean)
        }
      }
    )
  }

  override fun initData() {
    super.initData()
    // The loader is closed in both callbacks, so it does not stay up after the request ends.
    showLoader()
    PkGameApiImpl.getPkGameApi().getPkSubjectData(object : AbstractOnApiListener<List<ChooseSubjectBean>>() {
      override fun onSuccess(data: List<ChooseSubjectBean>) {
        closeLoader()
        // showHideScore reads data directly, so it does not depend on listData being set first.
        showHideScore(data)
        listData = data
        // The adapter gets the same list that is stored in listData, so pager positions and
        // currentPos index the same subjects.
        findViewById<ViewPager>(R.id.choose_subject_view_pager).adapter =
          ChooseSubjectFragmentPagerAdapter(supportFragmentManager, data)
        findViewById<ViewPager>(R.id.choose_subject_view_pager).addOnPageChangeListener(object :
          ViewPager.OnPageChangeListener {

          override fun onPageScrollStateChanged(state: Int) {
          }

          override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
          ) {
          }

          // Kept in sync so startPkMatch matches the subject the user is looking at.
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
    // Only the first subject's hideScore is shown, and only when PkUtils.isShowText allows it; an
    // empty list leaves tv_right unchanged.
    if (PkUtils.isShowText() && !Utils.isListEmpty(data)) {
      findViewById<TextView>(R.id.tv_right).text = "隐藏分：${data[0].hideScore}"
    }
  }

  /**
   * 科目选择adapter
   */
  class ChooseSubjectFragmentPagerAdapter(
    fm: FragmentManager,
    subjectList: List<ChooseSubjectBean>
  )
    : FragmentPagerAdapter(fm) {

    /**
     * Fragments already built, keyed by page position, so getItem returns the same instance for a
     * position instead of building a new one.
     */
    var cacheFragmentList: HashMap<Int, Fragment> = HashMap()

    /**
     * Starts as an empty list; getCount reads it, so an empty constructor argument gives a pager
     * with no pages.
     */
    var subjectList: List<ChooseSubjectBean> = ArrayList()

    override fun getCount(): Int {
      return subjectList.size
    }

    init {
      // An empty list is not stored, leaving the default empty ArrayList; getCount is 0 either
      // way.
      if (!subjectList.isEmpty()) {
        this.subjectList = subjectList
      }
    }

    /**
     * Builds the fragment for a position once and passes its bean under CHOOSE_SUBJECT_BEAN_TYPE,
     * the key the fragment reads in initView. Example: the first call for position 2 creates a
     * fragment for subjectList[2] and caches it; later calls for 2 return that same fragment.
     */
    override fun getItem(position: Int): Fragment {
      var fragment = cacheFragmentList[position]
      if (fragment == null) {
        fragment = ChooseSubjectFragment()
        val chooseSubjectBean = subjectList[position]
        val bundle = Bundle()
        bundle.putParcelable("CHOOSE_SUBJECT_BEAN_TYPE", chooseSubjectBean)
        fragment.arguments = bundle
        cacheFragmentList[position] = fragment
      }
      return fragment
    }
  }

  override fun getLayoutId(): Int {
    return R.layout.activity_choose_subject
  }

  override fun onWindowFocusChanged(hasFocus: Boolean) {
    super.onWindowFocusChanged(hasFocus)
    // Forwards each window focus change to AppMethodBeat after the default handling.
    AppMethodBeat.at(this, hasFocus)
  }

  /**
   * 选择科目页单独的fragment
   */
  class ChooseSubjectFragment : BaseBrushFragment() {

    /**
     * Filled from arguments in initView; the texts below use safe calls, so a missing bean or
     * field shows as the text null.
     */
    private var chooseSubjectBean: ChooseSubjectBean? = null

    override fun getLayoutId(): Int {
      return R.layout.fragment_choose_subject
    }

    override fun initView() {
      super.initView()

      // Reads the bean the pager adapter stored under this key.
      chooseSubjectBean = arguments?.getParcelable("CHOOSE_SUBJECT_BEAN_TYPE")
      rootView.findViewById<TextView>(R.id.tv_had_pos_num).text =
        "已排位场数：${chooseSubjectBean?.totalCount}"
      rootView.findViewById<TextView>(R.id.tv_win_num).text =
        "胜场数：${chooseSubjectBean?.victoryCount}"
      rootView.findViewById<TextView>(R.id.tv_win_accuracy).text =
        "近十场胜率：${chooseSubjectBean?.latelySuccessRate}"
      rootView.findViewById<TextView>(R.id.tv_pos_win_accuracy).text =
        "排位胜率：${chooseSubjectBean?.pkSuccessRate}"

      val winningStreakCount = chooseSubjectBean?.winningStreakCount
      // The streak badge appears only for two or more wins in a row; for example, 3 shows the
      // drawable PkUtils.getWinPic(3) returns, while 1 or null hides it.
      if (winningStreakCount != null && winningStreakCount >= 2) {
        rootView.findViewById<ImageView>(R.id.iv_wins).visibility = View.VISIBLE
        rootView.findViewById<ImageView>(R.id.iv_wins)
          .setImageResource(PkUtils.getWinPic(winningStreakCount))
      } else {
        rootView.findViewById<ImageView>(R.id.iv_wins).visibility = View.GONE
      }
      // The recommended mark is visible only when recommend is true; null and false both hide it.
      if (chooseSubjectBean?.recommend != null && chooseSubjectBean?.recommend == true) {
        rootView.findViewById<ImageView>(R.id.ic_pk_tuijian).visibility = View.VISIBLE
      } else {
        rootView.findViewById<ImageView>(R.id.ic_pk_tuijian).visibility = View.GONE
      }

      val studentDanLevelDto = chooseSubjectBean?.studentDanLevelDto
      // With a null dto or danCount the text becomes x followed by null.
      rootView.findViewById<TextView>(R.id.tv_star_num).text = "x" + studentDanLevelDto?.danCount
      rootView.findViewById<TextView>(R.id.tv_rank_pos).text = "本科目段位"
      // The dan level name, possibly null, is passed to DanLevelHelper, which picks the drawable.
      rootView.findViewById<ImageView>(R.id.tv_dan_name).setImageResource(
        DanLevelHelper.getDanWeiPic(studentDanLevelDto?.danLevelName)
      )

      val img = studentDanLevelDto?.img
      // The dan image is loaded only when img is present; otherwise iv_dan keeps what the layout
      // gives it.
      if (img != null) {
        PkUtils.oldLoadImageFitCenter(
          img,
          rootView.findViewById(R.id.iv_dan)
        )
      }
    }

    override fun initListener() {
      super.initListener()
    }

    override fun initData() {
      super.initData()
    }

    override fun onDestroyView() {
      super.onDestroyView()
    }
  }

}
