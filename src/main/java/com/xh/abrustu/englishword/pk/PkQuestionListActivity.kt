/*
 * Lists the questions of one PK game, identified by the "KEY_GAME_ID" intent extra, in a
 * RecyclerView driven by the base class refresh controller. Each refresh calls
 * getQuestionListData, which fetches the game's questions and tag definitions from PkGameApi. It
 * attaches to each question the TagBean whose tag code matches its own, then passes the list to
 * refreshController. Tapping child id 1 in a row plays that row's data through SoundManager, and
 * the playback callbacks show and hide the loader.
 */
package com.xh.abrustu.englishword.pk

import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.englishword.R
import com.xh.abrustu.chinese.pk.adapter.PkQuestionListAdapter
import com.xh.abrustu.math.spelling.widget.SoundManager
import com.xh.abrustu.networkapi.PkGameApiImpl
import com.xh.abrustu.networkapi.entity.PkQuestionInfoBean
import com.xh.abrustu.networkapi.entity.PkQuestionListBean
import com.xh.abrustu.networkapi.entity.TagBean
import com.xh.brush.activity.refresh.BaseRefreshRecyclerControllerActivity
import com.xh.brush.adapter.IListAdapter
import com.xh.brush.listener.OnImageViewTouchListener
import com.xh.common.http.RequestFailBean
import com.xh.common.interfaces.OnJump2DoExercisePageListener
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.util.Utils
import com.xh.common.widget.EmptyView
import com.xh.common.widget.RecycleViewLineDecoration

class PkQuestionListActivity : BaseRefreshRecyclerControllerActivity<PkQuestionInfoBean>() {
    private var pkQuestionListAdapter: PkQuestionListAdapter? = null

    /**
     * Sent as the game id in every question list request. It stays "" when the intent carries no
     * "KEY_GAME_ID" extra.
     */
    private var gameId = ""


    override fun initView() {
        AppMethodBeat.i(2391)
        super.initView()
        // The hasExtra check keeps the "" default when the extra is absent.
        if (intent.hasExtra("KEY_GAME_ID")){
            gameId = intent.getStringExtra("KEY_GAME_ID")
        }
        // The refresh controller's content view is cast to RecyclerView, given a vertical linear
        // layout, and separated by divider lines in color_split.
        with(refreshController) {
            (contentView as RecyclerView).layoutManager = LinearLayoutManager(context)
            (contentView as RecyclerView).addItemDecoration(RecycleViewLineDecoration(Utils.getColor(context, com.xh.abrutchrank.R.color.color_split)))
            setEmptyView(EmptyView(this@PkQuestionListActivity))
        }
        AppMethodBeat.o(2391)
    }

    override fun initListener() {
        AppMethodBeat.i(2392)
        super.initListener()
        // Two back buttons, iv_back_game and iv_back, each close the activity and report the click
        // to SensorsDataAutoTrackHelper.
        findViewById<ImageView>(R.id.iv_back_game).setOnClickListener {
            AppMethodBeat.i(2397)
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            AppMethodBeat.o(2397)
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            AppMethodBeat.i(2398)
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            AppMethodBeat.o(2398)
        }
        // Every refresh requests the full question list for gameId again. This activity passes no
        // page number.
        setOnRefreshListener {
            AppMethodBeat.i(2400)
            getQuestionListData()
            AppMethodBeat.o(2400)
        }
        // The safe call attaches no listener if pkQuestionListAdapter is still null at this point,
        // that is, if createAdapter has not yet run.
        pkQuestionListAdapter?.setOnItemChildViewClickListener { view, position, childId, data ->
            AppMethodBeat.i(2401)
            when (childId) {
                1 -> {
                    // For child id 1, the row's data must be a String, because the cast throws
                    // otherwise. It is played as "DEFAULT_SPELL_WORDS" sound, with the loader tied
                    // to the progress callbacks.
                    SoundManager.getInstance().startPlaySound("DEFAULT_SPELL_WORDS", data as String,  object : OnJump2DoExercisePageListener {
                        override fun onShowProgress() {
                            AppMethodBeat.i(2387)
                            showLoader()
                            AppMethodBeat.o(2387)
                        }

                        override fun onHideProgress() {
                            AppMethodBeat.i(2388)
                            closeLoader()
                            AppMethodBeat.o(2388)
                        }
                    })
                }
            }
            AppMethodBeat.o(2401)
        }

        findViewById<ImageView>(R.id.iv_back).setOnTouchListener(
                OnImageViewTouchListener.getInstance()
        )
        findViewById<ImageView>(R.id.iv_back_game).setOnTouchListener(
                OnImageViewTouchListener.getInstance()
        )
        AppMethodBeat.o(2392)
    }

    private fun getQuestionListData() {
        AppMethodBeat.i(2393)
        showLoader()
        PkGameApiImpl.getPkGameApi().getPkQuestionListData(gameId, object : AbstractOnApiListener<PkQuestionListBean>() {
            override fun onSuccess(data: PkQuestionListBean?) {
                AppMethodBeat.i(2382)
                closeLoader()
                // A null body closes the loader and marks the refresh as failed.
                if (data == null) refreshController.refreshError(Exception())
                // Joins tags to questions by tag code. The map is built first so each question
                // needs only one lookup.
                if (data != null) {
                    var tagDtoList = data.tagDtoList
                    val hashMapOf = hashMapOf<String, TagBean>()
                    for (tagBean in tagDtoList) {
                        // If two tags share a code, put keeps the one that comes later in
                        // tagDtoList.
                        hashMapOf.put(tagBean.getTagCode(), tagBean)
                    }


                    var pkQuestionInfoDtoList = data.pkQuestionInfoDtoList
                    for (item in pkQuestionInfoDtoList) {
                        // A question whose tag code has no matching tag receives null, since
                        // HashMap.get returns null for a missing key.
                        item.setTagBean(hashMapOf.get(item.getTagCode()))
                    }
                    refreshController.refreshComplete(pkQuestionInfoDtoList)
                }
                AppMethodBeat.o(2382)
            }

            // A failed request closes the loader, ends the refresh with an error, and hands the
            // RequestFailBean to Utils.httpFailed.
            override fun onError(bean: RequestFailBean?) {
                AppMethodBeat.i(2384)
                closeLoader()
                refreshController.refreshError(Exception())
                Utils.httpFailed(this@PkQuestionListActivity, bean)
                AppMethodBeat.o(2384)
            }
        })
        AppMethodBeat.o(2393)
    }

    override fun initData() {
        AppMethodBeat.i(2394)
        super.initData()
        AppMethodBeat.o(2394)
    }
    
    override fun getLayoutId(): Int {
        return com.xh.abrustu.math.R.layout.activity_pk_history
    }

    /**
     * Keeps a typed reference to the adapter so initListener can attach the row child-click
     * handler to it.
     */
    override fun createAdapter(): IListAdapter<PkQuestionInfoBean> {
        AppMethodBeat.i(2390)
        pkQuestionListAdapter = PkQuestionListAdapter(context)
        AppMethodBeat.o(2390)
        return pkQuestionListAdapter!!
    }
}
