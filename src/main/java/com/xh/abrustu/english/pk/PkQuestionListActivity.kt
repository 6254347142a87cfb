/*
 * Lists the questions of one PK game, each joined with its tag. The game id comes from the
 * launching intent in initView. Each refresh calls getQuestionListData, which fetches the whole
 * list for that id, attaches tags by tag code, and passes the questions to the refresh controller.
 * Tapping a child view of type 1 plays the row's sound through SoundManager, with the loader shown
 * while the sound is being prepared.
 */
package com.xh.abrustu.english.pk

import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.abrustu.english.R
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
     * Stays empty when the intent has no KEY_GAME_ID extra, and the request is then sent with this
     * empty id.
     */
    private var gameId: String = ""

    override fun createAdapter(): IListAdapter<PkQuestionInfoBean> {
        return PkQuestionListAdapter(context).apply {
            pkQuestionListAdapter = this
        }
    }

    override fun initView() {
        super.initView()
        // 获取传递过来的的gameId
        if (intent.hasExtra("KEY_GAME_ID")) {
            gameId = intent.getStringExtra("KEY_GAME_ID")
        }

        (refreshController.contentView as RecyclerView).layoutManager = LinearLayoutManager(context)
        (refreshController.contentView as RecyclerView).addItemDecoration(
            RecycleViewLineDecoration(Utils.getColor(context, com.xh.abrutchrank.R.color.color_split))
        )
        refreshController.setEmptyView(EmptyView(this))
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.iv_back_game).setOnClickListener { finish() }
        // Both back icons close the screen the same way.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

        // Every refresh fetches the full list again, because the request takes no page number.
        setOnRefreshListener {
            getQuestionListData()
        }
        // Only view type 1 is handled. The entity is read as the sound source string, and null
        // passes through the cast.
        pkQuestionListAdapter?.setOnItemChildViewClickListener { view, position, viewType, entity ->
            if (viewType == 1) {
                // 播放预览音频
                val questionExampleSound = entity as String?
                SoundManager.getInstance().startPlaySound(
                    "DEFAULT_SPELL_WORDS",
                    questionExampleSound,
                    object : OnJump2DoExercisePageListener {
                        // The loader follows the sound's loading progress, not the list request.
                        override fun onShowProgress() {
                            showLoader()
                        }

                        override fun onHideProgress() {
                            closeLoader()
                        }
                    })


            }
        }
        findViewById<ImageView>(R.id.iv_back).setOnTouchListener(OnImageViewTouchListener.getInstance())
        findViewById<ImageView>(R.id.iv_back_game).setOnTouchListener(OnImageViewTouchListener.getInstance())
    }

    private fun getQuestionListData() {
        showLoader()
        PkGameApiImpl.getPkGameApi().getPkQuestionListData(
            gameId,
            object : AbstractOnApiListener<PkQuestionListBean>() {
                override fun onSuccess(data: PkQuestionListBean?) {
                    // The loader is closed before the null check, so it hides in both the failure
                    // and success paths.
                    closeLoader()
                    // When data is null, the loader is closed and the refresh is marked as failed.
                    if (data == null) refreshController.refreshError(Exception())
                    data?.let { localPkQuestionListBean ->

                        val tagDtoList = localPkQuestionListBean.tagDtoList
                        // Keyed by tag code, which may be null. When two tags share a code, the
                        // later one replaces the earlier one.
                        val tagMap = mutableMapOf<String?, TagBean>()

                        // 添加考点
                        for (tagBean in tagDtoList) {
                            tagMap[tagBean.tagCode] = tagBean
                        }
                        // 添加题目
                        val pkQuestionInfoDtoList = localPkQuestionListBean.pkQuestionInfoDtoList
                        for (pkQuestionInfoBean in pkQuestionInfoDtoList) {
                            // Questions whose code has no matching tag get a null tagBean. For
                            // example, with tags A and B, a question with code C ends up with
                            // null.
                            pkQuestionInfoBean.tagBean = tagMap[pkQuestionInfoBean.tagCode]
                        }

                        //更新列表
                        refreshController.refreshComplete(pkQuestionInfoDtoList)
                    }

                }

                // Mirrors the null-data path: the loader is closed and the refresh is marked
                // failed, then Utils.httpFailed handles the failure bean.
                override fun onError(bean: RequestFailBean?) {
                    closeLoader()
                    //更新列表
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
