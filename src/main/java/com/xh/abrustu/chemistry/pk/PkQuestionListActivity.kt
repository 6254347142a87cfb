/*
 * Lists the questions of one PK game in a refreshable RecyclerView. The game id comes from the
 * intent extra "KEY_GAME_ID"; each refresh requests that game's question list, attaches to every
 * question the TagBean whose tagCode matches its own, and passes the list to the refresh
 * controller. A child-view click with type 1 plays that item's audio through SoundManager, showing
 * the loader while playback reports progress. Both back images finish the activity.
 */
package com.xh.abrustu.chemistry.pk

import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
import com.xh.common.util.Utils
import com.xh.common.widget.EmptyView
import com.xh.common.widget.RecycleViewLineDecoration

class PkQuestionListActivity : BaseRefreshRecyclerControllerActivity<PkQuestionInfoBean>() {
    /**
     * Stays empty if the intent lacks the extra, and whatever value it holds is what
     * getQuestionListData sends.
     */
    private var gameId = ""
    private var pkQuestionListAdapter: PkQuestionListAdapter? = null
    override fun createAdapter(): IListAdapter<PkQuestionInfoBean> {
        // Stored so initListener can attach the audio click listener to this same adapter.
        pkQuestionListAdapter = PkQuestionListAdapter(context)
        return pkQuestionListAdapter!!
    }

    override fun initView() {
        super.initView()
        if (intent.hasExtra("KEY_GAME_ID"))
            gameId = intent.getStringExtra("KEY_GAME_ID")

        (refreshController.contentView as RecyclerView).layoutManager = LinearLayoutManager(context)
        (refreshController.contentView as RecyclerView).addItemDecoration(
            RecycleViewLineDecoration(
                Utils.getColor(
                    context,
                    R.color.color_split
                )
            )
        )
        // The controller shows this view when a refresh completes with no items.
        refreshController.setEmptyView(EmptyView(this))
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(com.xh.abrustu.chemistry.R.id.iv_back_game).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(com.xh.abrustu.chemistry.R.id.iv_back).setOnClickListener {
            finish()
        }
        // Each refresh reloads the whole list in one request; no page number is passed.
        setOnRefreshListener {
            getQuestionListData()
        }
        // Safe call: if the adapter field is still null here, no click listener is attached.
        pkQuestionListAdapter?.setOnItemChildViewClickListener { view, position, clickType, data ->
            if (clickType == 1) {//播放音频
                // data is cast to String and passed to SoundManager as the sound to play, so a
                // non-String value throws ClassCastException; the callbacks show and hide the
                // loader around playback.
                SoundManager.getInstance().startPlaySound("DEFAULT_SPELL_WORDS",data as String,object : OnJump2DoExercisePageListener{
                    override fun onShowProgress() {
                        showLoader()
                    }

                    override fun onHideProgress() {
                        closeLoader()
                    }

                })
            }
        }
        findViewById<ImageView>(com.xh.abrustu.chemistry.R.id.iv_back).setOnTouchListener(
            OnImageViewTouchListener.getInstance()
        )
        findViewById<ImageView>(com.xh.abrustu.chemistry.R.id.iv_back_game).setOnTouchListener(
            OnImageViewTouchListener.getInstance()
        )
    }

    private fun getQuestionListData() {
        showLoader()
        PkGameApiImpl.getPkGameApi().getPkQuestionListData(
            gameId,
            object : AbstractOnApiListener<PkQuestionListBean?>() {
                override fun onSuccess(data: PkQuestionListBean?) {
                    closeLoader()
                    // A null body closes the loader and marks the refresh as failed.
                    if (data == null) refreshController.refreshError(Exception())
                    data?.let { pkQuestionListBean ->
                        val tagDtoList = pkQuestionListBean.tagDtoList;
                        // Indexes tags by tagCode so each question's tag is found with one map
                        // lookup; when two tags share a tagCode, the later one replaces the
                        // earlier.
                        val map: MutableMap<Any?, TagBean> = HashMap()
                        for (tag in tagDtoList) {
                            map[tag.tagCode] = tag
                        }
                        val list = pkQuestionListBean.pkQuestionInfoDtoList;
                        for (entity in list) {
                            // A question whose tagCode matches no tag gets a null tagBean; for
                            // example, with tags coded A and B, a question coded B receives B's
                            // TagBean.
                            entity.tagBean = map[entity.tagCode]
                        }
                        refreshController.refreshComplete(list)
                    }
                }

                override fun onError(bean: RequestFailBean) {
                    closeLoader()
                    refreshController.refreshError(Exception())
                    // The refresh is marked failed with a generic Exception, and the request's
                    // failure details are handed to Utils.httpFailed.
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
}
