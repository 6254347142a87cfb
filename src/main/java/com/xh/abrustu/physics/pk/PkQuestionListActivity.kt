/*
 * Shows the question list of one PK game, chosen by the "KEY_GAME_ID" intent extra. Every refresh
 * calls getPkQuestionListData with that id. The response's tags are indexed by tagCode, and each
 * question is linked to its tag. The joined list then goes to the refresh controller. Clicking an
 * item child with code 1 plays the given sound string through SoundManager, and the loader shows
 * while it loads.
 */
package com.xh.abrustu.physics.pk

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.abrustu.networkapi.PkGameApiImpl
import com.xh.abrustu.networkapi.entity.PkQuestionInfoBean
import com.xh.abrustu.networkapi.entity.PkQuestionListBean
import com.xh.abrustu.networkapi.entity.TagBean
import com.xh.abrustu.chinese.pk.adapter.PkQuestionListAdapter
import com.xh.abrustu.math.spelling.widget.SoundManager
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
import kotlinx.android.synthetic.main.activity_pk_history.*

class PkQuestionListActivity : BaseRefreshRecyclerControllerActivity<PkQuestionInfoBean>() {

    private var pkQuestionListAdapter: PkQuestionListAdapter? = null
    // Stays empty when the extra is absent, and the empty id is still sent on refresh.
    private var gameId : String =""

    override fun createAdapter(): IListAdapter<PkQuestionInfoBean> {
        // The adapter is kept so that initListener can attach the child-click listener to it.
        val adapter =
            PkQuestionListAdapter(context)
        pkQuestionListAdapter = adapter
        return adapter
    }

    override fun initView() {
        super.initView()
        if (intent.hasExtra("KEY_GAME_ID")) {
            gameId = intent.getStringExtra("KEY_GAME_ID")
        }
        (refreshController.contentView as RecyclerView).layoutManager = LinearLayoutManager(context)
        (refreshController.contentView as RecyclerView).addItemDecoration(RecycleViewLineDecoration( Utils.getColor(context, R.color.color_split)))
        refreshController.setEmptyView(EmptyView(this))
    }

    override fun initListener() {
        super.initListener()
        iv_back_game.setOnClickListener { finish() }
        iv_back.setOnClickListener { finish() }
        // Each refresh reloads the whole list, since the request carries no page number.
        setOnRefreshListener {
            getQuestionListData()
        }
        // Only code 1 is handled. data must be a String here, otherwise the cast throws.
        pkQuestionListAdapter?.setOnItemChildViewClickListener { _, _, what, data ->
            if (what == 1) {
                //播放语音
                data as String
                // The listener callbacks tie the activity's loader to the sound's loading
                // progress.
                SoundManager.getInstance()
                    .startPlaySound(
                        "DEFAULT_SPELL_WORDS",
                        data,
                        object :
                            OnJump2DoExercisePageListener {
                            override fun onShowProgress() {
                                showLoader()
                            }

                            override fun onHideProgress() {
                                closeLoader()
                            }
                        }
                    )
            }
        }

        iv_back.setOnTouchListener(OnImageViewTouchListener.getInstance())
        iv_back_game.setOnTouchListener(OnImageViewTouchListener.getInstance())
    }

    private fun getQuestionListData() {
        showLoader()
        PkGameApiImpl.getPkGameApi().getPkQuestionListData(gameId,
            object : AbstractOnApiListener<PkQuestionListBean>() {
                override fun onSuccess(data: PkQuestionListBean?) {
                    closeLoader()
                    // When data is null, the loader is closed and the refresh is marked as failed.
                    if (data == null) refreshController.refreshError(Exception())
                    data?.let {
                        val tagDtoList = it.tagDtoList
                        // If two tags share a tagCode, the later one overwrites the earlier one in
                        // the map.
                        val map = hashMapOf<String,TagBean>()
                        tagDtoList.forEach { bean ->
                            map[bean.tagCode] = bean
                        }
                        val pkQuestionInfoDtoList = it.pkQuestionInfoDtoList
                        // For example, a question with tagCode "a" gets the TagBean whose tagCode
                        // is "a". A question with no matching tag gets null.
                        pkQuestionInfoDtoList.forEach{
                            info->
                            info.tagBean = map[info.tagCode]
                        }
                        // The questions are passed on in server order, now carrying their tags.
                        refreshController.refreshComplete(pkQuestionInfoDtoList)
                    }
                }

                override fun onError(bean: RequestFailBean?) {
                    closeLoader()
                    // The refresh is marked failed before Utils.httpFailed reports the error
                    // against this activity.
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
}
