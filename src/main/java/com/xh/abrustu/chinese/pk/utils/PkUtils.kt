package com.xh.abrustu.chinese.pk.utils

import android.text.TextUtils
import android.widget.ImageView
import com.google.gson.JsonParser
import com.xh.abrustu.chinese.pk.view.PkRankHeaderView
import com.xh.abrustu.networkapi.entity.PkRankBean
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.BrushUtil
import com.xh.common.util.GlideUtils
import com.xh.abrustu.math.R
import java.util.Random

/**
 * Helpers of the PK screens: the student's chosen head and badge, the picture table of the PK
 * configuration, the star count within a dan level, pictures for streaks and dialogs.
 */
object PkUtils {
    /** PaperDB key of the picture table ({imgId: url} or a list of {imgId, url}). */
    private const val KEY_PICTURE_CONFIG = "PICTURE_CONFIG"
    private const val KEY_PK_HEAD_PORTRAIT = "KEY_PK_HEAD_PORTRAIT"
    private const val KEY_PK_HEAD_BADGE = "KEY_PK_HEAD_BADGE"

    /** Type of [getPkHeadOrBadgeUrl]: the head portrait. */
    const val TYPE_HEAD = 0

    /** Type of [getPkHeadOrBadgeUrl]: the badge. */
    const val TYPE_BADGE = 1

    /**
     * Whether the test figures (hidden score, answers) may be shown: only for the test users of the
     * configuration.
     */
    @JvmStatic
    fun isShowText(): Boolean = BrushUtil.isDebugUser()

    /** The url of the student's chosen PK head portrait ([TYPE_HEAD]) or badge ([TYPE_BADGE]), or null. */
    @JvmStatic
    fun getPkHeadOrBadgeUrl(type: Int): String? {
        val url = PaperDBManager.read(if (type == TYPE_BADGE) KEY_PK_HEAD_BADGE else KEY_PK_HEAD_PORTRAIT)
        return if (TextUtils.isEmpty(url)) null else url
    }

    /** Keeps the student's chosen head portrait ([TYPE_HEAD]) or badge ([TYPE_BADGE]). */
    @JvmStatic
    fun savePkHeadOrBadgeUrl(type: Int, url: String?) {
        PaperDBManager.writeString(if (type == TYPE_BADGE) KEY_PK_HEAD_BADGE else KEY_PK_HEAD_PORTRAIT, url ?: "")
    }

    /** The picture table of the PK configuration: image id to url (empty when none is kept). */
    @JvmStatic
    fun getPkPictureMap(): HashMap<String, String> {
        val map = HashMap<String, String>()
        val json = PaperDBManager.read(KEY_PICTURE_CONFIG)
        if (TextUtils.isEmpty(json)) {
            return map
        }
        try {
            val element = JsonParser.parseString(json)
            if (element.isJsonObject) {
                for ((key, value) in element.asJsonObject.entrySet()) {
                    if (value.isJsonPrimitive) {
                        map[key] = value.asString
                    }
                }
            } else if (element.isJsonArray) {
                for (item in element.asJsonArray) {
                    if (item.isJsonObject) {
                        val o = item.asJsonObject
                        val id = o.get("imgId")
                        val url = o.get("url")
                        if (id != null && !id.isJsonNull && url != null && !url.isJsonNull) {
                            map[id.asString] = url.asString
                        }
                    }
                }
            }
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
        return map
    }

    /** The same table as [getPkPictureMap]. */
    val pkPictureMap: HashMap<String, String>
        @JvmName("pictureMap") get() = getPkPictureMap()

    /**
     * The stars shown within a dan level: the stars above the level's minimum, plus one (a student
     * who just reached the level shows 1). A level without a rise limit (danLevel <= 0) shows
     * the stars above the minimum as they are.
     */
    @JvmStatic
    fun getLevel(star: Int, minLevel: Int, danLevel: Int): Int {
        val inLevel = star - minLevel
        if (inLevel < 0) {
            return 0
        }
        return if (danLevel <= 0) inLevel else inLevel + 1
    }

    /** Loads the picture of a dan level, whole and centred. */
    @JvmStatic
    fun oldLoadImageFitCenter(url: String?, imageView: ImageView?) {
        GlideUtils.loadImageFitCenter(url, imageView)
    }

    /**
     * Shows a student's head and badge: the first entry of the list is the head portrait, the
     * second (when there is one) the badge; without pictures the default head.
     */
    @JvmStatic
    fun loadDefaultPic(view: PkRankHeaderView?, headImgList: List<PkRankBean.StudentHeaderInfo>?) {
        if (view == null) {
            return
        }
        val head = headImgList?.getOrNull(0)
        val badge = headImgList?.getOrNull(1)
        view.setHeadAndBadge(head?.headImg, badge?.headImg)
    }

    /** The picture of a winning streak (2 to 10 games; a longer streak shows the 10 picture). */
    @JvmStatic
    fun getWinPic(winCount: Int): Int {
        return when {
            winCount <= 2 -> R.mipmap.ic_pk_win_two
            winCount == 3 -> R.mipmap.ic_pk_win_three
            winCount == 4 -> R.mipmap.ic_pk_win_four
            winCount == 5 -> R.mipmap.ic_pk_win_five
            winCount in 6..9 -> R.mipmap.ic_pk_win_more
            else -> R.mipmap.ic_pk_win_ten
        }
    }

    /** Background of the referee recruiting tag by its level (1 to 3, others the plain one). */
    @JvmStatic
    fun getJudgePic(value: Int): Int {
        return when (value) {
            1 -> R.mipmap.bg_judge_recruit_one
            2 -> R.mipmap.bg_judge_recruit_two
            3 -> R.mipmap.bg_judge_recruit_three
            else -> R.mipmap.bg_judge_recruit
        }
    }

    /** Title of the PK dialogs by their code (the server's status codes, and 5: the game is over). */
    @JvmStatic
    fun getDialogTitle(code: Int): String {
        return when (code) {
            20001 -> "作业未完成"
            20002 -> "禁赛提醒"
            20003 -> "门票不足"
            5 -> "对战已结束"
            else -> "温馨提示"
        }
    }

    /**
     * [count] different random numbers from [min] to [max] (both included), or null when the range
     * holds fewer numbers than asked for.
     */
    @JvmStatic
    fun randomArray(min: Int, max: Int, count: Int): IntArray? {
        val len = max - min + 1
        if (max < min || count > len || count < 0) {
            return null
        }
        val source = IntArray(len) { min + it }
        val result = IntArray(count)
        val random = Random()
        var size = len
        for (i in 0 until count) {
            val index = random.nextInt(size)
            result[i] = source[index]
            source[index] = source[size - 1]
            size--
        }
        return result
    }
}
