/*
 * Shows the result report of a school PK game and lets the user refresh it, open the question list
 * or start another game. initView reads the PK id and type from the intent, and initData then
 * calls loadSchoolReport. On success that call syncs the cached hideScore, stores gameId for the
 * question-list button, picks the result image and passes the same result bean to both report
 * views. A null result or a failed request switches to the empty state instead. The "play again"
 * button appears only when the type extra was "KEY_DO_EXERCISE" and a cached subject bean exists.
 */
package com.xh.abrustu.englishword.pk

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import com.xh.abrustu.chinese.pk.helper.PkSelectQuestionHelper
import com.xh.abrustu.englishword.pk.router.PkRouter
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

/**
 * 学校pk战报
 */
class PkSchoolReportActivity : BaseBrushActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_pk_school_report
    }

    // Stays empty when the intent has no KEY_PK_TYPE extra, so originDoExercise stays false.
    private var pkType = ""

    // Sent as the PK id of the result request; if the extra is missing the request still runs with
    // an empty id.
    var pkId = ""
    // Empty until a successful load, so the question-list button passes an empty id before that.
    private var gameId = ""
    private var originDoExercise = false // 为true时才可显示“再来一场”按钮

    override fun initView() {
        super.initView()
        if (intent.hasExtra("KEY_PK_ID")) {
            pkId = intent.getStringExtra("KEY_PK_ID")
        }
        // Hidden from the start; only showView can make it visible again.
        tv_game_again.visibility = View.GONE

        if (intent.hasExtra("KEY_PK_TYPE")) {
            pkType = intent.getStringExtra("KEY_PK_TYPE")
            // Needs an exact string match, so any other type, or none at all, keeps the button
            // hidden.
            originDoExercise = TextUtils.equals("KEY_DO_EXERCISE", pkType)
        }
    }

    override fun initListener() {
        super.initListener()
        tv_game_again.setOnClickListener {
            if (!Utils.isFastDoubleClickForSecond()) {
                // The fast double click check drops repeated taps; the helper opens question
                // selection with page origin 2 and may close this screen.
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
        iv_back.setOnTouchListener(OnImageViewTouchListener.getInstance())
        tv_game_again.setOnTouchListener(OnImageViewTouchListener.getInstance())
        iv_look_question.setOnTouchListener(OnImageViewTouchListener.getInstance())
    }

    override fun initData() {
        super.initData()
        loadSchoolReport()
    }

    private fun loadSchoolReport() {
        // Every call, including a refresh, shows the loader, and both callbacks close it.
        showLoader()
        PkGameApiImpl.getPkGameApi().getPkGameResultData("", pkId, object : AbstractOnApiListener<PkGameResultBean?>() {
            override fun onSuccess(pkResultBean: PkGameResultBean?) {
                closeLoader()
                if (pkResultBean != null) {
                    val pkSubjectBean = PaperDBManager.getPkSubjectBean()
                    // Writes to the store only when the value differs, and does nothing when no
                    // subject bean is cached.
                    if (pkSubjectBean != null && pkSubjectBean.hideScore != pkResultBean.hideScore) {
                        pkSubjectBean.hideScore = pkResultBean.hideScore
                        PaperDBManager.updatePkSubjectBean(pkSubjectBean)
                    }
                    showView()
                    gameId = pkResultBean.getGameId()
                    // Default image for any result other than 1 or 2, for example 0 or 3.
                    var imgResultRes = R.mipmap.img_pk_shijianlan
                    when (pkResultBean.getResult()) {
                        1 -> imgResultRes = R.mipmap.img_pk_xunzhang_rongyu
                        2 -> imgResultRes = R.mipmap.img_pk_small_one_red
                    }
                    iv_school_report_result!!.setImageResource(imgResultRes)

                    pkSchoolReportOwnView.update(pkResultBean)
                    pkSchoolReportOtherView.update(pkResultBean)
                } else {
                    // A null body is treated like a failure and shows the empty state.
                    emptyView()
                }
            }

            override fun onError(requestFailBean: RequestFailBean) {
                closeLoader()
                emptyView()
                Utils.httpFailed(this@PkSchoolReportActivity, requestFailBean)
            }
        })
    }

    fun emptyView() {
        empty_view.visibility = View.VISIBLE
        sl_content.visibility = View.GONE
        iv_school_report_result!!.visibility = View.GONE
        tv_game_again.visibility = View.GONE
        iv_look_question.visibility = View.GONE
    }

    fun showView() {
        empty_view.visibility = View.GONE
        sl_content.visibility = View.VISIBLE
        iv_school_report_result!!.visibility = View.VISIBLE
        val pkSubjectBean = PaperDBManager.getPkSubjectBean()
        // Reads the cached bean after onSuccess may have updated it, so a missing bean keeps the
        // button hidden.
        if (originDoExercise && pkSubjectBean != null) {
            tv_game_again.visibility = View.VISIBLE
        } else {
            tv_game_again.visibility = View.GONE
        }
        iv_look_question.visibility = View.VISIBLE
    }

}
