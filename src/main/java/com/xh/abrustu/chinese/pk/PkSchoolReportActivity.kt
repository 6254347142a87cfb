/*
 * Loads the result of one PK game, identified by the KEY_PK_ID extra, and shows it as a report, or
 * an empty state when the load fails or returns nothing. initView reads the extras, initListener
 * wires the buttons, and initData starts the first load. A successful load stores gameId for the
 * question-list button, syncs the cached subject's hideScore, reveals the content through showView
 * and fills the result icon and both report views. pkId, gameId and originDoExercise are shared
 * between these steps, and the refresh button repeats the same load.
 */
package com.xh.abrustu.chinese.pk

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.xh.abrustu.chinese.R
import com.xh.abrustu.chinese.pk.helper.PkSelectQuestionHelper
import com.xh.abrustu.chinese.pk.router.PkRouter
import com.xh.abrustu.chinese.pk.view.PkSchoolReportOtherView
import com.xh.abrustu.chinese.pk.view.PkSchoolReportOwnView
import com.xh.abrustu.networkapi.PkGameApiImpl
import com.xh.abrustu.networkapi.entity.PkGameResultBean
import com.xh.brush.activity.BaseBrushActivity
import com.xh.brush.listener.OnImageViewTouchListener
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.Utils
import com.xh.common.util.ViewUtils

/**
 * @des：竞赛报告页面
 */
class PkSchoolReportActivity : BaseBrushActivity() {


    /**
     * The layout comes from the math module's R class, while the view ids used below come from
     * this package's R.
     */
    override fun getLayoutId(): Int {
        return com.xh.abrustu.math.R.layout.activity_pk_school_report
    }

    private var pkType = ""
    /**
     * Filled from each successful result and handed to the question list; it stays empty until a
     * load succeeds.
     */
    private var gameId = ""
    /**
     * Sent as the second argument of the result request; it stays empty when the starter passes no
     * KEY_PK_ID extra.
     */
    var pkId = ""
    /**是否从练习入口进入*/
    private var originDoExercise = false

    override fun initView() {
        super.initView()
        if (intent.hasExtra("KEY_PK_ID")) {
            pkId = intent.getStringExtra("KEY_PK_ID")
        }
        // The replay button starts hidden, and only showView can reveal it once a result arrives.
        findViewById<ImageView>(R.id.tv_game_again).visibility =
                View.GONE
        if (intent.hasExtra("KEY_PK_TYPE")) {
            pkType = intent.getStringExtra("KEY_PK_TYPE")
            // Replay is offered only when the type extra equals KEY_DO_EXERCISE; showView checks
            // this flag again.
            originDoExercise = TextUtils.equals("KEY_DO_EXERCISE", pkType)
        }
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.tv_game_again).setOnClickListener {
            // Taps that come too close together are ignored, so one press opens one replay flow.
            if (!Utils.isFastDoubleClickForSecond()) {
                //再来一局:再次选择题目
                PkSelectQuestionHelper.PkConfigBuilder()
                        .setActivity(this)
                        .setCloseActivity(true)
                        .setPageOrigin(2)
                        .build().selectQuestion()
            }
        }
        findViewById<ImageView>(R.id.iv_look_question).setOnClickListener {
            if (!Utils.isFastDoubleClickForSecond()) {
                //查看题目列表
                PkRouter.nextPkQuestionList(this, gameId)
            }
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        // Retry after an empty or failed load goes through the same request as the first load.
        findViewById<TextView>(R.id.tv_refresh).setOnClickListener {
            loadSchoolReport()
        }
        ViewUtils.bindDelayContinuousClick(window.decorView as ViewGroup)
        findViewById<ImageView>(R.id.iv_back).setOnTouchListener(OnImageViewTouchListener.getInstance())
        findViewById<ImageView>(R.id.tv_game_again).setOnTouchListener(OnImageViewTouchListener.getInstance())
        findViewById<ImageView>(R.id.iv_look_question).setOnTouchListener(OnImageViewTouchListener.getInstance())
    }

    override fun initData() {
        super.initData()
        loadSchoolReport()
    }

    /**
     * Shows the loader and requests the result with an empty first argument and the current pkId;
     * both callbacks close the loader before touching any views.
     */
    private fun loadSchoolReport() {
        showLoader()
        PkGameApiImpl.getPkGameApi().getPkGameResultData("", pkId, object : AbstractOnApiListener<PkGameResultBean?>() {
            override fun onSuccess(data: PkGameResultBean?) {
                closeLoader()
                data?.let {
                    // The local copy of hideScore is brought in line with the server's value, and
                    // it is written back only when it differs; this is skipped when nothing is
                    // cached.
                    val pkSubjectBean = PaperDBManager.getPkSubjectBean()
                    if (pkSubjectBean != null && pkSubjectBean.hideScore != it.hideScore) {
                        pkSubjectBean.hideScore = it.hideScore
                        PaperDBManager.updatePkSubjectBean(pkSubjectBean)//更新pk信息 --->隐藏分数
                    }
                    // showView runs after the cache update, so its replay check sees the current
                    // cached bean; the icon and the child views are filled after the content is
                    // already visible.
                    showView()
                    gameId = it.gameId
                    // The result code picks the icon: 1 gives the medal, 2 gives the draw image,
                    // and any other value, such as 0 or 3, gives the failure image.
                    val icIconId = when (it.result) {
                        1 -> {
                            //1：成功（获得战阵勋章）,
                            com.xh.abrustu.math.R.mipmap.img_pk_xunzhang_duanwei
                        }
                        2 -> {
                            //2：平(获得五红将)
                            com.xh.abrustu.math.R.mipmap.img_pk_small_five_red
                        }
                        else -> {
                            //其他：失败
                            com.xh.abrustu.math.R.mipmap.img_pk_shibai_duifang
                        }
                    }
                    findViewById<ImageView>(R.id.iv_school_report_result).setImageResource(icIconId)
                    // Both report views receive the same whole result bean and pick their own
                    // fields from it.
                    findViewById<PkSchoolReportOwnView>(R.id.pkSchoolReportOwnView).update(it)
                    findViewById<PkSchoolReportOtherView>(R.id.pkSchoolReportOtherView).update(it)
                } ?: run {
                    emptyView()
                }
            }

            // On an error the empty state is shown and the failure bean is passed to the shared
            // HTTP failure handler.
            override fun onError(bean: RequestFailBean?) {
                closeLoader()
                emptyView()
                Utils.httpFailed(this@PkSchoolReportActivity, bean)
            }
        })
    }

    /**
     * Hides the content, the result icon and both action buttons, which leaves only the empty view
     * and the refresh path.
     */
    fun emptyView() {
        findViewById<LinearLayout>(R.id.empty_view).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.sl_content).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_school_report_result).visibility = View.GONE
        findViewById<ImageView>(R.id.tv_game_again).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_look_question).visibility = View.GONE
    }

    fun showView() {
        findViewById<LinearLayout>(R.id.empty_view).visibility = View.GONE
        findViewById<LinearLayout>(R.id.sl_content).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_school_report_result).visibility = View.VISIBLE
        // Replay shows only when both conditions hold; for example, entering from exercise with no
        // cached subject keeps it hidden.
        if (originDoExercise && PaperDBManager.getPkSubjectBean() != null) {
            findViewById<ImageView>(R.id.tv_game_again).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.tv_game_again).visibility = View.GONE
        }
        findViewById<ImageView>(R.id.iv_look_question).visibility = View.VISIBLE
    }
}
