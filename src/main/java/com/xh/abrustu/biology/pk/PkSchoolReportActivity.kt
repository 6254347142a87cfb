/*
 * Shows the result of one school PK match, loaded by the id passed in the intent. initView reads
 * the id and type extras, and loadSchoolReport sends that id, so the id must be set before the
 * request runs. A successful reply syncs the stored subject bean's hideScore flag, shows the
 * content, keeps the returned gameId for the question list and hands the result to both report
 * views. A null reply or an error switches to the empty layout, and the refresh button runs the
 * same request again.
 */
package com.xh.abrustu.biology.pk

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import com.xh.abrustu.chinese.pk.helper.PkSelectQuestionHelper
import com.xh.abrustu.biology.pk.router.PkRouter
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
 * 校内pk 结果页
 */
class PkSchoolReportActivity : BaseBrushActivity() {
    /***
     * 源头做单题练习
     */
    private var originDoExercise:Boolean=false
    // Holds the raw KEY_PK_TYPE extra; it is only used to work out originDoExercise.
    private var pkType:String=""

    // Empty until a successful load sets it from the reply, and it is replaced on every later
    // success.
    private var gameId:String=""

    // Stays empty when the intent has no KEY_PK_ID, and the request is then sent with the empty
    // id.
    var pkId:String=""
    override fun initView() {
        super.initView()
        if (intent.hasExtra("KEY_PK_ID")) {
            // hasExtra only checks that the key exists; getStringExtra returns null for a
            // non-String value, and !! would then throw.
            this.pkId = intent.getStringExtra("KEY_PK_ID")!!;
        }
        // Hidden until showView decides from the loaded state, so it cannot be tapped before data
        // arrives.
        tv_game_again.visibility=View.GONE
        if(intent.hasExtra("KEY_PK_TYPE")){
            pkType=intent.getStringExtra("KEY_PK_TYPE")!!
            // True only for the exact type string "KEY_DO_EXERCISE"; every other type leaves "game
            // again" hidden.
            originDoExercise= TextUtils.equals("KEY_DO_EXERCISE",pkType);
        }
    }

    override fun initListener() {
        super.initListener()
        tv_game_again.setOnClickListener {
            if(!Utils.isFastDoubleClickForSecond()) {
                // Starts a new question selection from this page and asks the helper to close this
                // activity.
                PkSelectQuestionHelper.PkConfigBuilder()
                    .setActivity(this)
                    .setCloseActivity(true)
                    .setPageOrigin(2)
                    .build().selectQuestion()
            }
        }
        iv_look_question.setOnClickListener {
            if(!Utils.isFastDoubleClickForSecond()) {
                // Uses the gameId stored by the last successful load.
                PkRouter.nextPkQuestionList(this, gameId)
            }
        }
        iv_back.setOnClickListener { finish() }
        // Lets the user retry after emptyView, because this runs the same request with the same
        // pkId.
        tv_refresh.setOnClickListener { loadSchoolReport() }
        ViewUtils.bindDelayContinuousClick(this.window.decorView as ViewGroup)
        iv_back.setOnTouchListener(OnImageViewTouchListener.getInstance())
        tv_game_again.setOnTouchListener(OnImageViewTouchListener.getInstance())
        iv_look_question.setOnTouchListener(OnImageViewTouchListener.getInstance())
    }

    override fun initData() {
        super.initData()
        loadSchoolReport()
    }

    private fun loadSchoolReport() {
        showLoader()
        PkGameApiImpl.getPkGameApi().getPkGameResultData("",pkId,object:AbstractOnApiListener<PkGameResultBean>(){
            override fun onSuccess(data: PkGameResultBean?) {
                closeLoader()
                // A null body skips this block and falls through to emptyView.
                data?.let {
                    val bean = PaperDBManager.getPkSubjectBean()
                    bean?.run {
                        // Writes to the store only when the flag differs, so unchanged loads cause
                        // no store update.
                        if(hideScore!=it.hideScore){
                            hideScore=it.hideScore
                            PaperDBManager.updatePkSubjectBean(this)
                        }
                    }
                    showView()
                    gameId=it.gameId
                    // Maps 1 to the win image and 2 to the draw image; any other code, such as 0
                    // or 3, shows the loss image.
                    when(it.result){
                        1->iv_school_report_result.setImageResource(R.mipmap.img_pk_xuanze)//胜利
                        2->iv_school_report_result.setImageResource(R.mipmap.img_pk_shijianlan)//平
                        else->iv_school_report_result.setImageResource(R.mipmap.img_pk_shibai)//失败
                    }
                    pkSchoolReportOwnView.update(it)
                    pkSchoolReportOtherView.update(it)

                }?: emptyView()
            }

            // Closes the loader and shows the empty layout before reporting the failure, so no
            // stale content stays visible.
            override fun onError(bean: RequestFailBean?) {
                closeLoader()
                emptyView()
                Utils.httpFailed(this@PkSchoolReportActivity,bean)
            }

        })
    }
    // Also hides both action buttons, so they cannot act on a missing gameId.
    fun emptyView(){
        empty_view.visibility=View.VISIBLE
        sl_content.visibility=View.GONE
        iv_school_report_result.visibility=View.GONE
        tv_game_again.visibility=View.GONE
        iv_look_question.visibility=View.GONE

    }
    fun showView(){
        empty_view.visibility=View.GONE
        sl_content.visibility=View.VISIBLE
        iv_school_report_result.visibility=View.VISIBLE
        // Reads the store on every call, so the button depends on the stored bean at the time of
        // the latest load.
        if(originDoExercise&&null!=PaperDBManager.getPkSubjectBean()){
            tv_game_again.visibility=View.VISIBLE
        }else{
            tv_game_again.visibility=View.GONE
        }
        iv_look_question.visibility=View.VISIBLE
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pk_school_report
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }
}
