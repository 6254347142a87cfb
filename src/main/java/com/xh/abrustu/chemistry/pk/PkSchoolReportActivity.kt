/*
 * Shows the result of one PK match: initView reads the PK id and type from the launching intent,
 * and initData then requests that match's result. A successful reply with data fills the content
 * views. A null reply or an error switches to the empty layout instead. The reply's gameId is kept
 * so the look-question button can open that game's question list. The play-again button is shown
 * only for the "KEY_DO_EXERCISE" type when a cached subject exists, and the refresh button simply
 * repeats the same request.
 */
package com.xh.abrustu.chemistry.pk

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chinese.pk.helper.PkSelectQuestionHelper
import com.xh.abrustu.chemistry.pk.router.PkRouter
import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.PkGameApiImpl
import com.xh.abrustu.networkapi.entity.PkGameResultBean
import com.xh.brush.activity.BaseBrushActivity
import com.xh.brush.listener.OnImageViewTouchListener
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.Utils
import com.xh.common.util.ViewUtils
import kotlinx.android.synthetic.main.activity_pk_school_report.*

class PkSchoolReportActivity : BaseBrushActivity() {

    private var pkType = ""
    private var gameId = ""
    // Stays empty when the intent has no "KEY_PK_ID", and the request is then sent with that empty
    // id.
    var pkId = ""

    override fun initView() {
        super.initView()
        if (intent.hasExtra("KEY_PK_ID")) {
            pkId = intent.getStringExtra("KEY_PK_ID")
        }
        // Hidden from the start so it can't flash before showView decides whether it may appear.
        tv_game_again.visibility = View.GONE
        if (intent.hasExtra("KEY_PK_TYPE")) {
            pkType = intent.getStringExtra("KEY_PK_TYPE")
            // An exact match is required, so any other type value such as "KEY_X" leaves
            // originDoExercise false.
            originDoExercise = TextUtils.equals("KEY_DO_EXERCISE", pkType)
        }


    }


    override fun initListener() {
        super.initListener()

        tv_game_again.setOnClickListener {
            if (!Utils.isFastDoubleClickForSecond()) {
                // Starts a new question selection with the close-activity flag set; the
                // fast-double-click check drops a second tap that follows too quickly.
                PkSelectQuestionHelper.PkConfigBuilder()
                    .setActivity(this@PkSchoolReportActivity)
                    .setCloseActivity(true)
                    .setPageOrigin(2)
                    .build()
                    .selectQuestion()
            }
        }

        iv_look_question.setOnClickListener {
            if (!Utils.isFastDoubleClickForSecond()) {
                // gameId is only set by a successful load, so a tap made before that passes an
                // empty id.
                PkRouter.nextPkQuestionList(this@PkSchoolReportActivity, gameId)
            }
        }

        iv_back.setOnClickListener {
            finish()
        }

        tv_refresh.setOnClickListener {
            loadSchoolReport()
        }
        ViewUtils.bindDelayContinuousClick(window.decorView as ViewGroup)
        // The same listener instance is attached to all three image buttons.
        iv_back.setOnTouchListener(OnImageViewTouchListener.getInstance())
        tv_game_again.setOnTouchListener(OnImageViewTouchListener.getInstance())
        iv_look_question.setOnTouchListener(OnImageViewTouchListener.getInstance())


    }

    // This is a property initializer, so it is already false before initView runs, even though it
    // is declared further down.
    private var originDoExercise = false

    override fun initData() {
        super.initData()
        loadSchoolReport()
    }

    // Every call shows the loader, and both callbacks close it, so a refresh tap during a request
    // shows it again.
    private fun loadSchoolReport() {
        showLoader()
        PkGameApiImpl.getPkGameApi().getPkGameResultData(
            "",
            pkId,
            object : AbstractOnApiListener<PkGameResultBean?>() {
                override fun onSuccess(data: PkGameResultBean?) {
                    closeLoader()
                    data?.let {


                        // keep the cached subject's hide-score flag in sync with the server
                        PaperDBManager.getPkSubjectBean()?.let { cacheSubject ->
                            if (cacheSubject.hideScore != it.hideScore) {
                                cacheSubject.hideScore = it.hideScore
                                PaperDBManager.updatePkSubjectBean(cacheSubject)
                            }
                        }


                        // showView does not read gameId, so calling it before gameId is assigned
                        // is harmless.
                        showView()
                        gameId = it.gameId
                        // A result of 1 picks img_pk_win and 2 picks img_pk_shibai_ziji; any other
                        // value, for example 0 or 3, falls back to the vs image.
                        val resultId = when (it.result) {
                            1 -> {
                                R.mipmap.img_pk_win
                            }
                            2 -> {
                                R.mipmap.img_pk_shibai_ziji
                            }
                            else -> {
                                R.mipmap.img_pk_school_report_vs
                            }
                        }

                        iv_school_report_result.setImageResource(resultId)

                        // Each side view gets the whole result bean.
                        pkSchoolReportOwnView.update(it)
                        pkSchoolReportOtherView.update(it)

                    } ?: emptyView()
                }

                // The bean may be null; it goes on unchanged to Utils.httpFailed after the empty
                // layout is shown.
                override fun onError(bean: RequestFailBean?) {
                    closeLoader()
                    emptyView()
                    Utils.httpFailed(this@PkSchoolReportActivity, bean)
                }
            })
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_pk_school_report
    }


    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    // Hides both action buttons along with the content, so nothing can act on a gameId or result
    // that was never loaded.
    fun emptyView() {
        empty_view.visibility = View.VISIBLE
        sl_content.visibility = View.GONE
        iv_school_report_result.visibility = View.GONE
        tv_game_again.visibility = View.GONE
        iv_look_question.visibility = View.GONE
    }

    fun showView() {
        empty_view.visibility = View.GONE
        sl_content.visibility = View.VISIBLE
        iv_school_report_result.visibility = View.VISIBLE

        // Both conditions must hold: an exercise-type launch and a cached subject that is not null
        // at the time of the call.
        if (originDoExercise && PaperDBManager.getPkSubjectBean() != null) {
            tv_game_again.visibility = View.VISIBLE
        } else {
            tv_game_again.visibility = View.GONE

        }
        iv_look_question.visibility = View.VISIBLE

    }


}
