/*
 * Lists the questions of one PK game in a refreshable RecyclerView. initView reads the game id
 * from the KEY_GAME_ID intent extra, and every refresh calls getQuestionListData. That method
 * requests the list for the id, links each question to its TagBean by tagCode and hands the result
 * to the refresh controller. Tapping child view 1 of a row plays that row's data through
 * SoundManager, with the activity's loader driven by the sound callbacks.
 */
package com.xh.abrustu.chinese.pk

import androidx.recyclerview.widget.LinearLayoutManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chinese.pk.adapter.PkQuestionListAdapter
import com.xh.abrustu.math.spelling.widget.SoundManager
import com.xh.abrustu.networkapi.PkGameApiImpl
import com.xh.abrustu.networkapi.entity.PkQuestionInfoBean
import com.xh.abrustu.networkapi.entity.PkQuestionListBean
import com.xh.abrustu.networkapi.entity.TagBean
import com.xh.abrutchrank.R
import com.xh.brush.activity.refresh.BaseRefreshRecyclerControllerActivity
import com.xh.brush.adapter.IListAdapter
import com.xh.brush.listener.OnImageViewTouchListener
import com.xh.common.http.RequestFailBean
import com.xh.common.interfaces.OnJump2DoExercisePageListener
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.widget.EmptyView
import com.xh.common.widget.RecycleViewLineDecoration
import kotlinx.android.synthetic.main.activity_pk_history.*

class PkQuestionListActivity : BaseRefreshRecyclerControllerActivity<PkQuestionInfoBean>() {
    // The adapter is set in createAdapter; later uses go through safe calls, so they do nothing
    // while it is null.
    private var pkQuestionListAdapter: PkQuestionListAdapter? = null

    // Without the extra, the empty string is sent as the game id.
    private var gameId: String = ""

    override fun createAdapter(): IListAdapter<PkQuestionInfoBean> {
        AppMethodBeat.i(2383)
        pkQuestionListAdapter = PkQuestionListAdapter(context)
        AppMethodBeat.o(2383)
        return pkQuestionListAdapter!!
    }

    override fun initView() {
        AppMethodBeat.i(2384)
        super.initView()
        if (intent.hasExtra("KEY_GAME_ID")) {
            gameId = intent.getStringExtra("KEY_GAME_ID")
        }
        // The list is laid out vertically with divider lines in color_split.
        refreshController.contentView.layoutManager = LinearLayoutManager(context)
        refreshController.contentView.addItemDecoration(
            RecycleViewLineDecoration(
                com.xh.common.util.Utils.getColor(
                    context,
                    R.color.color_split
                )
            )
        )
        refreshController.setEmptyView(EmptyView(this))
        AppMethodBeat.o(2384)
    }

    override fun initListener() {
        AppMethodBeat.i(2385)
        super.initListener()
        // Both back views close the activity and report the click to Sensors analytics.
        this.iv_back_game.setOnClickListener {
            AppMethodBeat.i(2391)
            this.finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            AppMethodBeat.o(2391)
        }
        this.iv_back.setOnClickListener {
            AppMethodBeat.i(2393)
            this.finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            AppMethodBeat.o(2393)
        }
        // Each refresh reloads the whole list; there is no paging here.
        setOnRefreshListener {
            AppMethodBeat.i(2394)
            getQuestionListData()
            AppMethodBeat.o(2394)
        }
        pkQuestionListAdapter?.setOnItemChildViewClickListener { view, position, viewIndex, data ->
            AppMethodBeat.i(2396)
            // Only child view 1 plays a sound: data is cast to String, played under
            // DEFAULT_SPELL_WORDS, and the loader follows onShowProgress and onHideProgress.
            if (viewIndex == 1) {
                SoundManager.getInstance()
                    .startPlaySound("DEFAULT_SPELL_WORDS", data as String,
                        object : OnJump2DoExercisePageListener {
                            override fun onShowProgress() {
                                AppMethodBeat.i(2378)
                                this@PkQuestionListActivity.showLoader()
                                AppMethodBeat.o(2378)
                            }

                            override fun onHideProgress() {
                                AppMethodBeat.i(2379)
                                this@PkQuestionListActivity.closeLoader()
                                AppMethodBeat.o(2379)
                            }
                        })
            }
            AppMethodBeat.o(2396)
        }
        // Both back views share the one touch-feedback listener instance.
        this.iv_back.setOnTouchListener(OnImageViewTouchListener.getInstance())
        this.iv_back_game.setOnTouchListener(OnImageViewTouchListener.getInstance())
        AppMethodBeat.o(2385)
    }

    private fun getQuestionListData() {
        AppMethodBeat.i(2386)
        showLoader()
        PkGameApiImpl.getPkGameApi()
            .getPkQuestionListData(gameId, object : AbstractOnApiListener<PkQuestionListBean?>() {
                override fun onSuccess(data: PkQuestionListBean?) {
                    AppMethodBeat.i(2377)
                    closeLoader()
                    // A null body closes the loader and marks the refresh as failed.
                    if (data == null) refreshController.refreshError(Exception())
                    data?.let {
                        val tagDtoList = data.tagDtoList
                        // For duplicate tagCodes the later TagBean wins. With tags A and B, a
                        // question tagged B gets B's bean, while one tagged C gets null.
                        val tableMap = HashMap<String, TagBean>()
                        tagDtoList.forEach {
                            tableMap[it.tagCode] = it
                        }
                        val questionList = data.pkQuestionInfoDtoList
                        questionList.forEach {
                            it.tagBean = tableMap[it.tagCode]
                        }

                        // The controller receives the full list with tags attached.
                        refreshController.refreshComplete(questionList)
                    }
                    AppMethodBeat.o(2377)
                }

                override fun onError(bean: RequestFailBean?) {
                    AppMethodBeat.i(2380)
                    closeLoader()
                    // On failure the loader closes, the refresh is marked failed with a bare
                    // Exception, and httpFailed gets the request details.
                    refreshController.refreshError(Exception())
                    com.xh.common.util.Utils.httpFailed(this@PkQuestionListActivity, bean)
                    AppMethodBeat.o(2380)
                }
            })
        AppMethodBeat.o(2386)
    }

    override fun initData() {
        AppMethodBeat.i(2387)
        super.initData()
        AppMethodBeat.o(2387)
    }

    override fun getLayoutId(): Int {
        return com.xh.abrustu.math.R.layout.activity_pk_history
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

}
