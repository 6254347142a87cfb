/*
 * Shows the questions of one PK game, identified by the "KEY_GAME_ID" extra, fetched in a single
 * request through the refresh controller. initView reads the id and sets up the RecyclerView.
 * initListener ties refresh to getQuestionListData and a child click to sound playback. The
 * response's tags are joined onto each question by tagCode before the whole list goes to the
 * controller.
 */
package com.xh.abrustu.chinesebasic.pk

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.abrutchrank.R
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
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.util.Utils
import com.xh.common.widget.EmptyView
import com.xh.common.widget.RecycleViewLineDecoration
import kotlinx.android.synthetic.main.activity_pk_history.*

class PkQuestionListActivity : BaseRefreshRecyclerControllerActivity<PkQuestionInfoBean>() {
    private var pkQuestionListAdapter: PkQuestionListAdapter? = null
    // Stays empty when the extra is absent, and it is still sent to the API in that case.
    private var gameId = ""
    override fun createAdapter(): IListAdapter<PkQuestionInfoBean> {
        pkQuestionListAdapter = PkQuestionListAdapter(context)
        return pkQuestionListAdapter as PkQuestionListAdapter
    }

    override fun initView() {
        super.initView()
        if (intent.hasExtra("KEY_GAME_ID")) {
            gameId = intent.getStringExtra("KEY_GAME_ID")
        }
        (refreshController.contentView as RecyclerView).layoutManager = LinearLayoutManager(context)
        (refreshController.contentView as RecyclerView).addItemDecoration(
            RecycleViewLineDecoration(
                Utils.getColor(
                    context,
                    R.color.color_split
                )
            )
        )
        refreshController.setEmptyView(EmptyView(this))
    }

    override fun initListener() {
        super.initListener()
        iv_back_game.setOnClickListener { finish() }
        iv_back.setOnClickListener { finish()  }
        // Every refresh reloads the whole list, because the request takes no page number.
        setOnRefreshListener { getQuestionListData() }
        // For view type 1 the click data is cast to String and played under "DEFAULT_SPELL_WORDS",
        // and this activity's loader shows and hides with the playback progress; other types are
        // ignored.
        pkQuestionListAdapter?.setOnItemChildViewClickListener { v, _, viewType, data ->
            when (viewType) {
                1 -> SoundManager.getInstance().startPlaySound(
                    "DEFAULT_SPELL_WORDS",
                    data as String,
                    SpellSoundProgressListener(this)
                )
            }
        }
        iv_back.setOnTouchListener(OnImageViewTouchListener.getInstance())
        iv_back_game.setOnTouchListener(OnImageViewTouchListener.getInstance())
    }

    private fun getQuestionListData() {
        showLoader()
        PkGameApiImpl.getPkGameApi().getPkQuestionListData(
            gameId,
            object : AbstractOnApiListener<PkQuestionListBean>() {
                override fun onSuccess(data: PkQuestionListBean?) {
                    closeLoader()
                    // A null body closes the loader and marks the refresh as failed.
                    if (data == null) refreshController.refreshError(Exception())
                    if (data != null) {
                        // This builds a lookup from tagCode to tag; if two tags share a code the
                        // later one wins, so for two tags with code "a" the second is kept.
                        val tagDtoList = data.tagDtoList
                        val tagMap = HashMap<String, TagBean>()
                        for (tagBean in tagDtoList) {
                            tagMap[tagBean.tagCode] = tagBean
                        }
                        val pkQuestionInfoDtoList = data.pkQuestionInfoDtoList
                        for (pkQuestionInfoBean in pkQuestionInfoDtoList) {
                            // A question whose tagCode has no matching tag gets a null tagBean.
                            pkQuestionInfoBean.tagBean = tagMap[pkQuestionInfoBean.tagCode]
                        }
                        // The list is handed over with tags attached, so the adapter can read each
                        // question's tagBean.
                        refreshController.refreshComplete(pkQuestionInfoDtoList)
                    }
                }

                override fun onError(bean: RequestFailBean) {
                    closeLoader()
                    // The controller only gets a generic exception, and the failure details in
                    // bean go to Utils.httpFailed.
                    refreshController.refreshError(Exception())
                    Utils.httpFailed(this@PkQuestionListActivity, bean)
                }
            })
    }

    override fun initData() {
        super.initData()
    }

    override fun getLayoutId(): Int {
        return com.xh.abrustu.math.R.layout.activity_pk_history
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }
}
