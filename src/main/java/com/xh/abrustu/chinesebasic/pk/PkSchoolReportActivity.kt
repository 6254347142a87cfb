/*
 * Shows the school-level PK battle report for the PK id passed in the intent, with a result badge,
 * the user's own score panel and an opponent panel. initView reads the intent extras, and initData
 * starts loadSchoolReport. A successful load syncs the stored hideScore flag, switches to the
 * content layout through showView, and fills the views from the result. A null result or a request
 * error switches to the empty layout instead. The refresh button re-runs the same load, and the
 * look-question button sends the gameId saved from the last successful load.
 */
package com.xh.abrustu.chinesebasic.pk

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.xh.abrustu.chinesebasic.R.id
import com.xh.abrustu.chinese.pk.helper.PkSelectQuestionHelper
import com.xh.abrustu.chinesebasic.pk.router.PkRouter
import com.xh.abrustu.chinese.pk.view.PkSchoolReportOtherView
import com.xh.abrustu.chinese.pk.view.PkSchoolReportOwnView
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

/**
 * PK赛校内战报
 */
class PkSchoolReportActivity : BaseBrushActivity() {

    /**
     * True only when the entry type extra equals "KEY_DO_EXERCISE"; it decides in showView whether
     * the play-again button is shown.
     */
    private var originDoExercise = false//是否是练习进入

    private var pkType = ""//进入方式

    /**
     * Set only from a successful result, so it stays empty until a report has loaded.
     */
    private var gameId = ""//PK 赛id

    /**
     * Read from the "KEY_PK_ID" extra and sent as the second argument of the result request.
     */
    var pkId = ""//PK赛 id

    override fun initView() {
        super.initView()
        if (intent.hasExtra("KEY_PK_ID")) {
            pkId = intent.getStringExtra("KEY_PK_ID")!!
        }
        // Hidden at start; only showView can make it visible again, after data arrives.
        findViewById<View>(id.tv_game_again).visibility = View.GONE
        if (intent.hasExtra("KEY_PK_TYPE")) {//是否是 练习进入 而不是战场进入
            pkType = intent.getStringExtra("KEY_PK_TYPE")!!
            // TextUtils.equals tolerates null, so a missing or different type leaves this false.
            originDoExercise = TextUtils.equals("KEY_DO_EXERCISE", pkType)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pk_school_report
    }

    override fun initListener() {
        super.initListener()
        findViewById<View>(id.tv_game_again).setOnClickListener(View.OnClickListener {
            if (!Utils.isFastDoubleClickForSecond()) {
                // Starts a new question selection with page origin 2 and asks the helper to close
                // this activity; the fast-double-click check drops repeated taps within the guard
                // window.
                val pkConfig = PkSelectQuestionHelper.PkConfigBuilder()
                    .setActivity(this)
                    .setCloseActivity(true)
                    .setPageOrigin(2)
                    .build()
                pkConfig.selectQuestion()
            }
        })

        findViewById<View>(id.iv_look_question).setOnClickListener(View.OnClickListener {
            if (!Utils.isFastDoubleClickForSecond()) {
                PkRouter.nextPkQuestionList(this, gameId)
            }
        })

        findViewById<View>(id.iv_back).setOnClickListener(View.OnClickListener {
            finish()
        })

        findViewById<View>(id.tv_refresh).setOnClickListener(View.OnClickListener {
            // Re-requests the report; the loader and the content/empty switch run again as on
            // first load.
            loadSchoolReport()
        })

        ViewUtils.bindDelayContinuousClick(this.window.decorView as ViewGroup)

        findViewById<View>(id.iv_back).setOnTouchListener(OnImageViewTouchListener.getInstance())
        findViewById<View>(id.tv_game_again).setOnTouchListener(OnImageViewTouchListener.getInstance())
        findViewById<View>(id.iv_look_question).setOnTouchListener(OnImageViewTouchListener.getInstance())
    }

    override fun initData() {
        super.initData()
        loadSchoolReport()
    }

    private fun loadSchoolReport() {
        showLoader()
        // The loader shown here is closed in both callbacks, so every response path hides it.
        PkGameApiImpl.getPkGameApi().getPkGameResultData(
            "", pkId,
            object : AbstractOnApiListener<PkGameResultBean>() {
                override fun onSuccess(data: PkGameResultBean?) {
                    closeLoader()
                    if (data != null) {
                        val domain = PaperDBManager.getPkSubjectBean()
                        if (domain != null) {
                            //本地与服务端隐藏PK赛分值不一致时才进行更新
                            if (domain.hideScore != data.hideScore){
                                domain.hideScore = data.hideScore
                                PaperDBManager.updatePkSubjectBean(domain)
                            }
                        }
                        showView()
                        gameId = data.gameId
                        // The default also covers result codes outside 0–2; for example, result 3
                        // shows the same image as a loss.
                        var result = R.mipmap.img_pk_shibai_ziji
                        when (data.result) {
                            0 -> {//失败
                                result = R.mipmap.img_pk_shibai_ziji
                            }
                            1 -> {//胜利
                                result = R.mipmap.img_pk_xunzhang_duanwei_small
                            }
                            2 -> {//平局
                                result = R.mipmap.img_pk_small_four_red
                            }
                        }
                        findViewById<ImageView>(id.iv_school_report_result).setImageResource(result)
                        findViewById<PkSchoolReportOwnView>(id.pkSchoolReportOwnView).update(data)
                        findViewById<PkSchoolReportOtherView>(id.pkSchoolReportOtherView).update(data)
                    } else {
                        emptyView()
                    }
                }

                override fun onError(bean: RequestFailBean?) {
                    closeLoader()
                    emptyView()
                    Utils.httpFailed(this@PkSchoolReportActivity, bean)
                }
            })
    }

    /**
     * Used both for a null body and for a request error, so no action button stays tappable
     * without report data.
     */
    fun emptyView() {
        findViewById<View>(id.empty_view).visibility = View.VISIBLE
        findViewById<View>(id.sl_content).visibility = View.GONE
        findViewById<ImageView>(id.iv_school_report_result).visibility = View.GONE
        findViewById<View>(id.tv_game_again).visibility = View.GONE
        findViewById<View>(id.iv_look_question).visibility = View.GONE
    }

    /**
     * Play-again appears only when the screen was entered from exercise and a subject bean is
     * stored; otherwise it stays hidden even with data present.
     */
    fun showView() {
        findViewById<View>(id.empty_view).visibility = View.GONE
        findViewById<View>(id.sl_content).visibility = View.VISIBLE
        findViewById<View>(id.iv_school_report_result).visibility = View.VISIBLE
        val domain = PaperDBManager.getPkSubjectBean()
        if (originDoExercise && domain != null) {
            findViewById<View>(id.tv_game_again).visibility = View.VISIBLE
        } else {
            findViewById<View>(id.tv_game_again).visibility = View.GONE
        }
        findViewById<View>(id.iv_look_question).visibility = View.VISIBLE
    }
}
