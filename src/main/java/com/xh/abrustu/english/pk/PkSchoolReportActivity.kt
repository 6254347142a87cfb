/*
 * Shows the outcome of one PK game. initView reads the PK id and type from the intent, and
 * initData then runs loadSchoolReport. On success, loadSchoolReport syncs the cached subject
 * bean's hideScore, switches to the content state and picks a result image. It also hands the
 * result to both report views and stores gameId for the question-list button. On a null result or
 * an error it switches to the empty state instead. The refresh button reruns the same load at any
 * time.
 */
package com.xh.abrustu.english.pk

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.xh.abrustu.chinese.pk.helper.PkSelectQuestionHelper
import com.xh.abrustu.english.pk.router.PkRouter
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

    // Raw type from the intent; it is used only to derive originDoExercise.
    private var pkType: String = ""
    var pkId: String = ""
    private var gameId: String = ""
    // True only when the KEY_PK_TYPE extra equals "KEY_DO_EXERCISE". Together with a cached
    // subject bean, it decides whether showView offers the play-again button.
    private var originDoExercise: Boolean = false

    override fun initView() {
        super.initView()
        if (intent.hasExtra("KEY_PK_ID")) {
            pkId = intent.getStringExtra("KEY_PK_ID")
        }
        // Starts hidden; only showView can make it visible after a successful load.
        tv_game_again.visibility = View.GONE
        if (intent.hasExtra("KEY_PK_TYPE")) {
            pkType = intent.getStringExtra("KEY_PK_TYPE")
            originDoExercise = TextUtils.equals("KEY_DO_EXERCISE", pkType)
        }
    }

    override fun initListener() {
        super.initListener()
        tv_game_again.setOnClickListener {
            if (!Utils.isFastDoubleClickForSecond()) {
                // Builds a selection config bound to this activity and starts question selection.
                // The fast-double-click guard drops repeated taps.
                PkSelectQuestionHelper.PkConfigBuilder().setActivity(this).setCloseActivity(true).setPageOrigin(2).build().selectQuestion()
            }
        }
        iv_look_question.setOnClickListener {
            if (!Utils.isFastDoubleClickForSecond()) {
                // gameId holds the value stored by the most recent successful load.
                PkRouter.nextPkQuestionList(this, gameId)
            }
        }
        iv_back.setOnClickListener { finish() }
        tv_refresh.setOnClickListener { loadSchoolReport() }

        ViewUtils.bindDelayContinuousClick(window.decorView as ViewGroup)
        iv_back.setOnTouchListener(OnImageViewTouchListener.getInstance())
        tv_game_again.setOnTouchListener(OnImageViewTouchListener.getInstance())
        iv_look_question.setOnTouchListener(OnImageViewTouchListener.getInstance())
    }

    override fun initData() {
        super.initData()
        loadSchoolReport()
    }


    // Both callbacks call closeLoader first, so the loader shown here is closed on success, on
    // null data and on error.
    private fun loadSchoolReport() {
        showLoader()
        PkGameApiImpl.getPkGameApi().getPkGameResultData("", pkId, object : AbstractOnApiListener<PkGameResultBean>() {

            override fun onSuccess(data: PkGameResultBean?) {
                closeLoader()
                if (null != data) {
                    val bean = PaperDBManager.getPkSubjectBean()
                    // Writes hideScore back only when a cached bean exists and its value differs,
                    // which avoids a needless store. With a null bean nothing is written.
                    if (null != bean && bean.hideScore != data.hideScore) {
                        bean.hideScore = data.hideScore
                        PaperDBManager.updatePkSubjectBean(bean)
                    }
                    showView()
                    gameId = data.gameId
                    // Default image for any result other than 1 or 2. For example, result 1
                    // selects img_pk_yingyu, 2 selects img_pk_small_three_red, and 0 keeps
                    // img_pk_small_five_red.
                    var resultImg = R.mipmap.img_pk_small_five_red
                    when (data.result) {
                        1 -> resultImg = com.xh.abrustu.math.R.mipmap.img_pk_yingyu
                        2 -> resultImg = R.mipmap.img_pk_small_three_red
                    }
                    iv_school_report_result.setImageResource(resultImg)
                    // The own and other views each receive the whole bean.
                    pkSchoolReportOwnView.update(data)
                    pkSchoolReportOtherView.update(data)
                } else {
                    // A null result leads to the same empty state as an error, but no failure
                    // message is shown.
                    emptyView()
                }
            }

            override fun onError(bean: RequestFailBean?) {
                closeLoader()
                emptyView()
                // Only the error path reports the failure through Utils.httpFailed.
                Utils.httpFailed(this@PkSchoolReportActivity, bean)
            }
        })
    }

    // Hides every action button as well as the content, so nothing can be pressed while there is
    // no result data.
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
        // Reads the cached bean after onSuccess may have just updated it. Play-again appears only
        // when both conditions hold.
        if (originDoExercise && null != PaperDBManager.getPkSubjectBean()) {
            tv_game_again.visibility = View.VISIBLE
        } else {
            tv_game_again.visibility = View.GONE
        }
        iv_look_question.visibility = View.VISIBLE
    }

    override fun getLayoutId(): Int = com.xh.abrustu.math.R.layout.activity_pk_school_report

}
