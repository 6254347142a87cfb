/*
 * Builds the PK home screen. initView shows the user's name and the head and badge URLs that an
 * earlier load saved, so the header fills before the network answers. initData then fetches the
 * home JSON, stores its config arrays in PaperDB, parses it into PkHomeEntity, and saves and shows
 * the first head and badge and the current season name. Clicks route through PkAppRouter; the
 * rank, honour and milestone buttons pass the loaded entity, so they depend on loadHome having
 * succeeded.
 */
package com.xh.abrustu.chinese.pk

import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.xh.abrustu.chinese.pk.helper.DanLevelHelper
import com.xh.abrustu.chinese.pk.helper.PkAppRouter
import com.xh.abrustu.chinese.pk.helper.PkDatabaseHelper
import com.xh.abrustu.chinese.pk.utils.PkUtils
import com.xh.abrustu.chinese.pk.view.PkHeaderView
import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.PkGameApiImpl
import com.xh.abrustu.networkapi.entity.PkHomeEntity
import com.xh.brush.activity.BaseBrushActivity
import com.xh.brush.listener.OnImageViewTouchListener
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.managers.PaperDBManager
import com.xh.common.user.UserManager
import com.xh.common.util.Utils

/**
 * The PK home: the student's head and badge and the season, and the ways on: a battle (a game
 * left unfinished is taken up again first), the ranks, the fight history, the honour room and the
 * milestones. It keeps the PK configuration the server sends with it (head pictures, titles, dan
 * levels) for the other PK screens.
 */
class PkHomeActivity : BaseBrushActivity() {
    /**
     * The entity stays null until the home answer is parsed; before that the rank button does
     * nothing and the honour and milestone routes get null.
     */
    private var entity: PkHomeEntity? = null

    override fun getLayoutId(): Int = R.layout.activity_pk_home

    override fun initView() {
        super.initView()
        if (UserManager.getInstance().isNotEmpty) {
            findViewById<TextView>(R.id.tv_pk_home_name).text = UserManager.getInstance().userName
        }
        // These URLs are the ones saved by the last successful loadHome.
        showHead(PkUtils.getPkHeadOrBadgeUrl(PkUtils.TYPE_HEAD), PkUtils.getPkHeadOrBadgeUrl(PkUtils.TYPE_BADGE))
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.iv_back).setOnTouchListener(OnImageViewTouchListener.getInstance())
        findViewById<ImageView>(R.id.iv_pk_home_start).setOnClickListener {
            // A click that Utils.isFastDoubleClickForSecond flags is ignored, so a double tap does
            // not route twice.
            if (Utils.isFastDoubleClickForSecond()) {
                return@setOnClickListener
            }
            // a game not finished (or not uploaded) is taken up before a new one
            val db = PkDatabaseHelper.getInstance()
            if (db.queryUnFinishGame() != null || db.queryUnUploadGame() != null) {
                PkAppRouter.call(this, "nextPkExercise", false)
            } else {
                PkAppRouter.call(this, "nextChooseSubject")
            }
        }
        findViewById<TextView>(R.id.tv_pk_home_rank).setOnClickListener {
            entity?.let { PkAppRouter.call(this, "nextPkRank", it) }
        }
        findViewById<TextView>(R.id.tv_pk_home_history).setOnClickListener { PkAppRouter.call(this, "nextPkHistory") }
        findViewById<TextView>(R.id.tv_pk_home_honor).setOnClickListener { PkAppRouter.call(this, "nextPkHonorRoom", entity) }
        findViewById<TextView>(R.id.tv_pk_home_milestone).setOnClickListener {
            PkAppRouter.call(this, "nextMilestone", entity?.seasonDtoList)
        }
    }

    override fun initData() {
        super.initData()
        loadHome()
    }

    private fun loadHome() {
        showLoader()
        val api = PkGameApiImpl.getPkGameApi()
        api.getRequest(PkGameApiImpl.SERVICE_PLATFORM, "/api/v1/pk/user/${api.userId}/home", null,
            object : AbstractOnApiListener<JsonObject>() {
                override fun onSuccess(data: JsonObject?) {
                    closeLoader()
                    // The loader is closed first in every case; a null answer or a destroyed
                    // screen leaves everything as it was.
                    if (data == null || Utils.isActivityDestroyed(this@PkHomeActivity)) {
                        return
                    }
                    // The config arrays are stored from the raw JSON before it is parsed into
                    // PkHomeEntity.
                    keepConfig(data)
                    val home = Gson().fromJson(data, PkHomeEntity::class.java)
                    entity = home
                    // The first entry of each list is saved and shown, or null when the list is
                    // missing or empty.
                    val head = home.headImg?.firstOrNull()
                    val badge = home.honorImg?.firstOrNull()
                    PkUtils.savePkHeadOrBadgeUrl(PkUtils.TYPE_HEAD, head)
                    PkUtils.savePkHeadOrBadgeUrl(PkUtils.TYPE_BADGE, badge)
                    showHead(head, badge)
                    // The season name comes from the list entry whose season equals the current
                    // season, and it is blank when none matches.
                    val season = home.seasonDtoList?.firstOrNull { it.season == home.season }
                    findViewById<TextView>(R.id.tv_pk_home_season).text = season?.seasonName ?: ""
                }

                override fun onError(bean: RequestFailBean?) {
                    closeLoader()
                    Utils.httpFailed(this@PkHomeActivity, bean)
                }
            })
    }

    /** Keeps the titles, the picture table and the dan levels for the match and rank screens. */
    private fun keepConfig(data: JsonObject) {
        // Only array values are stored, each as its JSON text; a missing or non-array key leaves
        // the earlier stored value in place.
        data.get("titleList")?.takeIf { it.isJsonArray }?.let { PaperDBManager.writeString("TITLE_CONFIG", it.toString()) }
        data.get("pictureList")?.takeIf { it.isJsonArray }?.let { PaperDBManager.writeString("PICTURE_CONFIG", it.toString()) }
        // PKRankFragment writes the same key, so whichever answer comes last decides the stored
        // dan levels.
        data.get("danLevels")?.takeIf { it.isJsonArray }?.let {
            PaperDBManager.writeString(DanLevelHelper.KEY_DAN_LEVEL_CONFIG, it.toString())
        }
    }

    /**
     * It is called twice: with the saved URLs in initView and with the fresh ones after loadHome.
     */
    private fun showHead(head: String?, badge: String?) {
        val view = findViewById<PkHeaderView>(R.id.pk_home_head)
        view.updateHead(head)
        view.updateBadge(badge)
    }
}
