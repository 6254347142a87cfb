/*
 * Shows the result report of a finished PK match. initView reads the PK id and type from the
 * launching intent. initData then calls loadSchoolReport, which fetches the result by pkId and
 * switches the screen between the content layout (showView) and the empty layout (emptyView). A
 * successful response also syncs the cached subject's hideScore, stores gameId for the
 * question-list button and hands the result bean to both player views. pkId and originDoExercise
 * must be set before loadSchoolReport runs, because the request and the play-again visibility both
 * read them.
 */
package com.xh.abrustu.physics.pk

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.PkGameApiImpl
import com.xh.abrustu.networkapi.entity.ChooseSubjectBean
import com.xh.abrustu.networkapi.entity.PkGameResultBean
import com.xh.abrustu.chinese.pk.helper.PkSelectQuestionHelper
import com.xh.abrustu.physics.pk.router.PkRouter
import com.xh.brush.activity.BaseBrushActivity
import com.xh.brush.listener.OnImageViewTouchListener
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.Utils
import com.xh.common.util.ViewUtils
import kotlinx.android.synthetic.main.activity_pk_school_report.*

class PkSchoolReportActivity : BaseBrushActivity() {

    // Stays an empty string unless the intent carries KEY_PK_ID; it is sent as the PK id argument
    // of getPkGameResultData.
    var pkId = ""

    // Stays empty until a successful load fills it from the response; the look-question button
    // passes it to PkRouter.
    private var gameId = ""

    private var pkType = ""

    // True only when the intent's KEY_PK_TYPE equals "KEY_DO_EXERCISE"; showView reads it to
    // decide whether the play-again button appears.
    private var originDoExercise = false

    override fun initView() {
        super.initView()
        if (intent.hasExtra("KEY_PK_ID")) {
            pkId = intent.getStringExtra("KEY_PK_ID")
        }
        // Hidden before any data arrives; only showView can make it visible again.
        tv_game_again.visibility = View.GONE
        if (intent.hasExtra("KEY_PK_TYPE")){
            pkType = intent.getStringExtra("KEY_PK_TYPE")
            originDoExercise = TextUtils.equals("KEY_DO_EXERCISE", pkType)
        }
    }

    override fun initListener() {
        super.initListener()
        tv_game_again.setOnClickListener {
            // Taps arriving within the fast-double-click window are dropped, so the question
            // selection or the question list cannot be opened twice.
            if (Utils.isFastDoubleClickForSecond()) return@setOnClickListener
            PkSelectQuestionHelper.PkConfigBuilder()
                    .setActivity(this)
                    .setCloseActivity(true)
                    .setPageOrigin(2)
                    .build()
                    .selectQuestion()
        }
        iv_look_question.setOnClickListener {
            if (Utils.isFastDoubleClickForSecond()) return@setOnClickListener
            PkRouter.nextPkQuestionList(this, gameId)
        }
        iv_back.setOnClickListener {
            finish()
        }
        tv_refresh.setOnClickListener {
            loadSchoolReport()
        }
        ViewUtils.bindDelayContinuousClick(window.decorView as ViewGroup)
        iv_back.setOnTouchListener(OnImageViewTouchListener.getInstance())
        tv_game_again.setOnTouchListener(OnImageViewTouchListener.getInstance())
        iv_look_question.setOnTouchListener(OnImageViewTouchListener.getInstance())
    }

    override fun initData() {
        super.initData()
        loadSchoolReport()
    }

    private fun loadSchoolReport(){
        showLoader()
        // The first argument is always an empty string and the id is pkId; the result arrives
        // through onSuccess or onError.
        PkGameApiImpl.getPkGameApi().getPkGameResultData("", pkId, object : AbstractOnApiListener<PkGameResultBean>() {
            override fun onSuccess(pkGameResultBean: PkGameResultBean?) {
                closeLoader()
                if (pkGameResultBean != null) {
                    val pkSubjectBean: ChooseSubjectBean? = PaperDBManager.getPkSubjectBean()
                    // Writes back only when a cached subject exists and its hideScore differs from
                    // the server's, so an unchanged value causes no store write.
                    if (pkSubjectBean != null && pkSubjectBean.hideScore != pkGameResultBean.hideScore) {
                        pkSubjectBean.hideScore = pkGameResultBean.hideScore
                        PaperDBManager.updatePkSubjectBean(pkSubjectBean)
                    }
                    // Runs after the cache update, so the getPkSubjectBean check inside showView
                    // sees the synced bean.
                    showView()
                    gameId = pkGameResultBean.gameId
                    // 根据对战结果选择结果图，结果 1、2 之外显示默认图
                    val won = pkGameResultBean.result
                    val img: Int = when (won) {
                        1 -> R.mipmap.img_pk_wenzi_yingyu
                        2 -> R.mipmap.img_pk_shibai_duifang
                        else -> R.mipmap.img_pk_school_report_duanwei
                    }
                    iv_school_report_result.setImageResource(img)
                    pkSchoolReportOwnView.update(pkGameResultBean)
                    pkSchoolReportOtherView.update(pkGameResultBean)
                } else {
                    // A null body is handled like a failed request: the empty layout is shown with
                    // no error message.
                    emptyView()
                }
            }

            // Failure closes the loader, shows the empty layout and passes the possibly null fail
            // bean to Utils.httpFailed; tv_refresh re-runs the same request.
            override fun onError(bean: RequestFailBean?) {
                closeLoader()
                emptyView()
                Utils.httpFailed(this@PkSchoolReportActivity, bean)
            }
        })
    }

    // Hides the content, the result image and both action buttons, so none of the content-layout
    // actions can be tapped without data.
    fun emptyView(){
        empty_view.visibility = View.VISIBLE
        sl_content.visibility = View.GONE
        iv_school_report_result.visibility = View.GONE
        tv_game_again.visibility = View.GONE
        iv_look_question.visibility = View.GONE
    }

    fun showView(){
        empty_view.visibility = View.GONE
        sl_content.visibility = View.VISIBLE
        iv_school_report_result.visibility = View.VISIBLE
        // Play-again shows only when the screen was opened in exercise mode and a cached PK
        // subject exists; otherwise it stays gone.
        if (originDoExercise && PaperDBManager.getPkSubjectBean() != null) {
            tv_game_again.visibility = View.VISIBLE
        } else {
            tv_game_again.visibility = View.GONE
        }
        iv_look_question.visibility = View.VISIBLE
    }

    override fun getLayoutId() = R.layout.activity_pk_school_report

}
