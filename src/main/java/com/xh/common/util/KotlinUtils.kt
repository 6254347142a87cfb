/*
 * Shared helpers for the question screens: they check view visibility, turn objects into JSON, and
 * render rich-text explanations through JsoupBuilderUtils. When a target width is given, inline
 * image sizes are first scaled down to fit it. Other helpers load avatars with Glide after
 * checking that the host activity is still alive, format scores and weekly rank text, write
 * bitmaps to PNG files, and push the candidate-word count into the input-method config. Apart from
 * that config and the rank switch read from ModuleConfigManager, the helpers keep no shared state,
 * and the companion methods can be called in any order.
 */
package com.xh.common.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.ObjectKey
import com.google.gson.Gson
import com.xh.common.R
import com.xh.common.db.questionBean.QuestionBean
import com.xh.common.managers.PaperDBManager
import com.xh.common.module.ModuleConfigManager
import com.xh.questiontype.bean.QTQuestion
import com.xh.questiontype.config.XHInputMethodConfig
import com.xh.questiontype.utils.JsoupBuilderUtils
import com.xh.questiontype.utils.QTRichTextUtils
import com.xh.questiontype.utils.QTStringUtils
import com.xh.view.ToastUtil
import com.xuehai.provider.utils.CPVDAvatar
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

class KotlinUtils {

    /**
     * A null bean does nothing. The stored size is overwritten only when the configured count for
     * this questionUserType is positive and differs from the current one, so a zero or negative
     * config leaves the input method unchanged.
     */
    fun getCandidateWordCount(qtQuestionEntity: QuestionBean?) {
        qtQuestionEntity?.run {
            val candidateWordCount = PaperDBManager.getCandidateWordConfig(questionUserType)
            if (candidateWordCount > 0 && XHInputMethodConfig.getInstance()
                    .candidateWordsSize != candidateWordCount
            ) {
                XHInputMethodConfig.getInstance().candidateWordsSize = candidateWordCount
            }
        }
    }

    companion object {
        @JvmStatic
        fun judgeViewListStatus(vararg args: View): Boolean {
            //根据传入 一个或多个view状态 判断 只要有一个可见 立刻返回true
            var isShowing = false
            // With no views passed, the loop never runs and the result is false.
            for (v in args) {
                if (v.visibility == View.VISIBLE) {
                    isShowing = true
                    break
                }
            }
            return isShowing
        }
        //全部可见，才算真
        @JvmStatic
        fun judgeAllViewListStatus(vararg args: View): Boolean {
            // all() returns true for an empty argument list, so calling this with no views counts
            // as all visible.
            return args.all { it.visibility == View.VISIBLE }
        }

        fun toJsonString(obj: Any?): String? {
            // A null input skips the block and returns null.
            obj?.run {
                try {
                    // org.json objects already print themselves as JSON, so only other types go
                    // through Gson. Any failure is printed, and the method falls through to return
                    // null.
                    return if (this is JSONObject || this is JSONArray) {
                        this.toString()
                    } else {
                        return Gson().toJson(this)
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            return null
        }


        fun setRichText(explainContent: String, richText: TextView) {
            try {

                // The size is set before building, and the same 18 is passed to the builder. Any
                // exception from parsing is shown to the user as a toast with its message instead
                // of crashing.
                richText.textSize = 18f
                JsoupBuilderUtils.fromBuilder(
                    richText,
                    explainContent,
                    Color.parseColor("#2a2a2a"),
                    18
                )
            } catch (e: Exception) {
                ToastUtil.showShort(richText.context, e.message)
            }
        }


        fun setRichText(explainContent: String, richText: TextView, width: Float) {
            try {
                richText.textSize = 18f
                // Same as the overload above, except that image dimensions are first rewritten to
                // fit within the given width.
                JsoupBuilderUtils.fromBuilder(
                    richText,
                    modifyImag(explainContent, width),
                    Color.parseColor("#2a2a2a"),
                    18
                )
            } catch (e: Exception) {
                ToastUtil.showShort(richText.context, e.message)
            }
        }

        /**
         * Image sizes shrink only when the image is wider than width and never grow. For example,
         * with width 300 and a width attribute of 600, the ratio is 0.5, so width becomes 300 and
         * a height attribute of 400 becomes 200. Only the first match of each pattern is read, but
         * replace rewrites every identical occurrence in the content.
         */
        private fun modifyImag(explainContent: String, width: Float): String {
            // all patterns are matched against the unmodified content
            val originalContent = explainContent
            var explainContent = explainContent
            var imgRatio = 1f
            var matcher = QTRichTextUtils.PATTERN_IMG_WIDTH.matcher(originalContent)
            if (matcher.find()) {
                var attribute = matcher.group()
                // Drops the first six characters of the trimmed match, then takes the quoted value
                // from the rest.
                attribute = attribute.trim { it <= ' ' }.substring(6)
                val pxStr = getTextBetweenQuotation(attribute)
                val imgWidth = QTStringUtils.getPxDimens(pxStr)
                imgRatio = width / imgWidth
                if (imgRatio < 1) {
                    explainContent =
                        explainContent.replace("width=\"" + imgWidth + "\"", "width=\"" + width.toInt() + "\"", false)
                }
            }

            //高度
            matcher = QTRichTextUtils.PATTERN_IMG_HEIGHT.matcher(originalContent)
            if (matcher.find()) {
                var attribute = matcher.group()
                attribute = attribute.trim { it <= ' ' }.substring(6)
                val pxStr = getTextBetweenQuotation(attribute)
                val imgHeight = QTStringUtils.getPxDimens(pxStr)
                // imgRatio comes only from the width attribute. When there is no width, or the
                // image already fits, it stays at 1 or more and the height is left alone.
                if (imgRatio < 1) {
                    explainContent =
                        explainContent.replace("height=\"" + imgHeight + "\"", "height=\"" + (imgHeight * imgRatio).toInt() + "\"", false)
                }
            }

            //样式
            matcher = QTRichTextUtils.PATTERN_IMG_STYLE.matcher(originalContent)
            if (matcher.find()) {
                var attribute = matcher.group()
                attribute = attribute.trim { it <= ' ' }.substring(6)
                val style = getTextBetweenQuotation(attribute)
                if (!TextUtils.isEmpty(style)) {
                    // Declarations are split on semicolons and then on colons. Entries that do not
                    // give exactly one key and one value are skipped.
                    val declarations = style!!.split(";".toRegex()).toTypedArray()
                    var styleRatio = 1f
                    for (s in declarations) {
                        val keyValue = s.split(":".toRegex()).toTypedArray()
                        if (2 == keyValue.size) {
                            val key = keyValue[0].trim { it <= ' ' }
                            when (key) {
                                "width" -> {
                                    val imgWidth = QTStringUtils.getPxDimens(keyValue[1])
                                    // styleRatio is set only by a width declaration. A height
                                    // declaration that comes before width in the style still sees
                                    // 1 and is not scaled.
                                    styleRatio = width / imgWidth
                                    if (styleRatio < 1) {
                                        // Style values are matched with a px suffix, so a width of
                                        // 600 becomes 300px when the target width is 300.
                                        explainContent = explainContent.replace(
                                            "width=\"" + imgWidth + "px\"",
                                            "width=\"" + width.toInt() + "px\"",
                                            false
                                        )
                                    }
                                }
                                "height" -> {
                                    val imgHeight = QTStringUtils.getPxDimens(keyValue[1])
                                    if (styleRatio < 1) {
                                        explainContent = explainContent.replace(
                                            "height=\"" + imgHeight + "px\"",
                                            "height=\"" + (imgHeight * styleRatio).toInt() + "px\"",
                                            false
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return explainContent
        }

        /**
         * Returns capture group 1 of the first PATTERN_TEXT match, or null when nothing matches.
         * This is why the style branch checks for emptiness before splitting.
         */
        private fun getTextBetweenQuotation(text: String): String? {
            val matcher = QTRichTextUtils.PATTERN_TEXT.matcher(text)
            var contentStr: String? = null
            if (matcher.find()) {
                contentStr = matcher.group(1)
            }
            return contentStr
        }

        /**
         * Returns an empty string when either the entity or its content is null, so callers never
         * get null.
         */
        fun getQuestionIdByQtQuestion(question: QTQuestion): String {
            return if (null != question.qtQuestionEntity
                && null != question.qtQuestionEntity.questionContent
            ) question.qtQuestionEntity.questionContent.questionId
            else ""
        }

        @JvmStatic
        fun setImageAvatar(avatarView: ImageView, path: String?, md5: String? = "", isStudent: Boolean) {
            // Nothing is loaded when the context belongs to a finishing or destroyed activity,
            // since Glide.with would fail there.
            try {
                val context = avatarView.context
                if (!checkContextStatus(context)) {
                    return
                }
                // The md5 is used as the cache signature, so a new md5 reloads the image even when
                // the path stays the same. A null path is passed as an empty string, and a null
                // md5 as an empty key.
                Glide.with(context)
                    .load(path ?: "")
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .signature(ObjectKey(md5 ?: ""))
                    .placeholder(CPVDAvatar.getPlaceholderAvatar())
                    .error(if (isStudent) CPVDAvatar.getTextAvatarDrawable(context) else Utils.getDrawable(context, CPVDAvatar.getErrorAvatar()))
                    .into(avatarView)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun getScore(score: Double): String? {
            // Zero and negative scores print as "0分". Others keep one decimal in the default
            // locale, so 92.0 gives "92.0分".
            return if (score <= 0) {
                "0分"
            } else String.format(
                Locale.getDefault(),
                "%.1f分",
                score
            )
        }

        @JvmStatic
        fun checkContextStatus(context: Context): Boolean {
            if (context is FragmentActivity) {
                if (context.isFinishing) {
                    return false
                }
                if (assertNotDestroyed(context)) {
                    return false
                }
            } else if (context is Fragment) {
                val activity = context.activity ?: return false
                if (activity.isFinishing) {
                    return false
                }
                if (assertNotDestroyed(activity)) {
                    return false
                }
            }
            return true
        }


        private fun assertNotDestroyed(activity: Activity): Boolean {
            // A true result means the activity is destroyed, so callers treat true as unusable.
            // Below API 17 it is always false.
            return Build.VERSION.SDK_INT >= 17 && activity.isDestroyed
        }

        @JvmStatic
        @Throws(IOException::class)
        fun saveBitmap(path: String, bitmap: Bitmap) {
            val file = File(path)
            // An existing file is deleted and a missing one is created first. Either way,
            // FileOutputStream then writes the PNG to the path from the start.
            if (file.exists()) {
                file.delete()
            } else {
                file.createNewFile()
            }
            val fos = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.flush()
            fos.close()
        }

        @JvmStatic
        fun getBookRankDesc(questionCount: Int, rank: Int): String {
            var desc = ""
            if (rank == 0) {
                if (ModuleConfigManager.getInstance().isRankOpen) {
                    desc = "上周没有做题，暂无排名"
                }
            } else if (rank < 0) {
                if (ModuleConfigManager.getInstance().isRankOpen) {
                    desc = "排行榜异常，请稍后刷新"
                }
            } else {
                if (ModuleConfigManager.getInstance().isRankOpen) {
                    desc = String.format(
                        Locale.getDefault(),
                        "上周做题量：%d，班级积分排名：第%d名",
                        questionCount,
                        rank
                    )
                }
            }
            return desc
        }

        @JvmStatic
        fun showTipText() {
            // Shows the no-permission hint from string resources as a custom toast.
            CustomToastUtil.showToast(StringUtils.loadStringRes(R.string.no_permission_hint))
        }
    }
}
