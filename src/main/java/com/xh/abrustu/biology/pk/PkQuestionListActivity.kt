/*
 * Shows the question list for one game. The game id comes from the "KEY_GAME_ID" intent extra.
 * Each refresh calls getQuestionListData, which fetches the questions and tags for that id. It
 * then attaches to each question the tag with the same tagCode and passes the list to the refresh
 * controller. Tapping an item child with viewId 1 plays the item's sound, with the loader shown
 * while the sound is being prepared.
 */
package com.xh.abrustu.biology.pk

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
import com.xh.common.interfaces.OnJump2DoExercisePageListener
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.util.Utils
import com.xh.common.widget.EmptyView
import com.xh.common.widget.RecycleViewLineDecoration
import kotlinx.android.synthetic.main.activity_pk_history.*

class PkQuestionListActivity : BaseRefreshRecyclerControllerActivity<PkQuestionInfoBean>() {

    private var pkQuestionListAdapter: PkQuestionListAdapter? = null

    // Stays empty when the intent has no "KEY_GAME_ID" extra; the request is then sent with an
    // empty id.
    private var gameId = ""

    override fun createAdapter(): IListAdapter<PkQuestionInfoBean> {
        val pkQuestionListAdapter = PkQuestionListAdapter(context)
        this.pkQuestionListAdapter = pkQuestionListAdapter
        return pkQuestionListAdapter
    }

    override fun initView() {
        super.initView()
        if (intent.hasExtra("KEY_GAME_ID")) {
            gameId = intent.getStringExtra("KEY_GAME_ID")
        }
        // Lays the list out in a single linear column, with divider lines drawn in the split color
        // between rows.
        refreshController.contentView.layoutManager = LinearLayoutManager(context)
        refreshController.contentView.addItemDecoration(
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
        iv_back_game.setOnClickListener {
            finish()
        }
        iv_back.setOnClickListener {
            finish()
        }
        // Every refresh requests the whole list for gameId. No page number is sent, so the list
        // always comes back in one piece.
        setOnRefreshListener {
            getQuestionListData()
        }
        pkQuestionListAdapter?.setOnItemChildViewClickListener { view, position, viewId, any ->
            when (viewId) {
                // 播放
                1 -> {
                    // The click payload is passed as the sound to play under
                    // "DEFAULT_SPELL_WORDS". The progress callbacks show the activity's loader and
                    // then close it again.
                    SoundManager.getInstance().startPlaySound("DEFAULT_SPELL_WORDS", any as String?,
                        object : OnJump2DoExercisePageListener {
                            override fun onShowProgress() {
                                showLoader()
                            }

                            override fun onHideProgress() {
                                closeLoader()
                            }
                        })
                }
            }
        }
        iv_back.setOnTouchListener(OnImageViewTouchListener.getInstance())
        iv_back_game.setOnTouchListener(OnImageViewTouchListener.getInstance())
    }

    private fun getQuestionListData() {
        showLoader()
        PkGameApiImpl.getPkGameApi().getPkQuestionListData(gameId, object : AbstractOnApiListener<PkQuestionListBean?>() {

            override fun onSuccess(data: PkQuestionListBean?) {
                closeLoader()
                // A null body closes the loader and marks the refresh as failed.
                if (data == null) refreshController.refreshError(Exception())
                data?.let {
                    // 标签数据
                    val tagDtoList = it.tagDtoList
                    // Maps tagCode to TagBean. If two tags share a code, the later one in
                    // tagDtoList replaces the earlier one.
                    val map = HashMap<Any?, TagBean>()
                    for (tag in tagDtoList) {
                        map[tag.tagCode] = tag
                    }
                    // 问题列表数据
                    val pkQuestionInfoDtoList = it.pkQuestionInfoDtoList
                    // A question whose tagCode matches no tag gets a null tagBean.
                    pkQuestionInfoDtoList.forEach { pkQuestionDto ->
                        pkQuestionDto.tagBean = map[pkQuestionDto.tagCode]
                    }

                    // The list reaches the controller only after every question has had its tag
                    // attached.
                    refreshController.refreshComplete(pkQuestionInfoDtoList)

                }
            }

            // Closes the loader, marks the refresh as failed and passes the failure bean to
            // Utils.httpFailed with this activity as context.
            override fun onError(bean: RequestFailBean?) {
                closeLoader()
                refreshController.refreshError(Exception())
                Utils.httpFailed(this@PkQuestionListActivity, bean)
            }
        })
    }

    override fun initData() {
        super.initData()
    }

    override fun getLayoutId() = com.xh.abrustu.math.R.layout.activity_pk_history
}
