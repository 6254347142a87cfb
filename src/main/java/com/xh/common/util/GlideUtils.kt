package com.xh.common.util

import android.app.Activity
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Image loading through Glide; loads for a finishing or destroyed activity are skipped.
 */
object GlideUtils {

    /** corner radius, in dp, of images cut with rounded corners */
    private const val CORNER_RADIUS_DP = 8

    /**
     * Told when an image has been put into its view, or failed to load.
     */
    fun interface OnLoadCompleteListener {
        fun onComplete()
    }

    private fun request(url: String?, imageView: ImageView?): RequestBuilder<Drawable>? {
        val context = imageView?.context ?: return null
        if (context is Activity && Utils.isActivityDestroyed(context)) {
            return null
        }
        return Glide.with(context).load(url ?: "")
    }

    /**
     * Loads the image centre-cropped into the view.
     */
    @JvmStatic
    fun loadImage(url: String?, imageView: ImageView?) {
        request(url, imageView)?.diskCacheStrategy(DiskCacheStrategy.ALL)?.centerCrop()?.into(imageView!!)
    }

    /**
     * Loads the image without cropping (as the view's scale type says).
     */
    @JvmStatic
    fun loadImageNoCrop(url: String?, imageView: ImageView?) {
        request(url, imageView)?.diskCacheStrategy(DiskCacheStrategy.ALL)?.dontTransform()?.into(imageView!!)
    }

    @JvmStatic
    fun loadImageFitCenter(url: String?, imageView: ImageView?) {
        request(url, imageView)?.diskCacheStrategy(DiskCacheStrategy.ALL)?.fitCenter()?.into(imageView!!)
    }

    /**
     * Loads the image into the view's box: whole (fit centre), or centre-cropped with rounded
     * corners when isUseCornerCenterCrop; fetched again instead of from the caches when
     * skipCache; with a placeholder resource when not 0. The listener is told when loading ends,
     * either way.
     */
    @JvmStatic
    @JvmOverloads
    fun loadImageWithBox(
        url: String?,
        imageView: ImageView?,
        listener: OnLoadCompleteListener? = null,
        isUseCornerCenterCrop: Boolean = false,
        skipCache: Boolean = false,
        placeholderRes: Int = 0
    ) {
        var builder = request(url, imageView) ?: return
        if (placeholderRes != 0) {
            builder = builder.placeholder(placeholderRes).error(placeholderRes)
        }
        if (listener != null) {
            builder = builder.listener(completeListener(listener))
        }
        builder = builder.diskCacheStrategy(if (skipCache) DiskCacheStrategy.NONE else DiskCacheStrategy.ALL)
            .skipMemoryCache(skipCache)
        builder = if (isUseCornerCenterCrop) {
            val radius = (CORNER_RADIUS_DP * imageView!!.resources.displayMetrics.density).toInt()
            builder.transform(CenterCrop(), RoundedCorners(radius.coerceAtLeast(1)))
        } else {
            builder.fitCenter()
        }
        builder.into(imageView!!)
    }

    /**
     * Loads the image as it is, with an optional placeholder and listener; with cache false it
     * is fetched again instead of taken from the caches.
     */
    @JvmStatic
    fun loadImageWithGlide2(
        url: String?,
        imageView: ImageView?,
        placeholder: Drawable?,
        cache: Boolean,
        listener: RequestListener<Drawable>?
    ) {
        var builder = request(url, imageView) ?: return
        if (placeholder != null) {
            builder = builder.placeholder(placeholder).error(placeholder)
        }
        if (listener != null) {
            builder = builder.listener(listener)
        }
        builder.diskCacheStrategy(if (cache) DiskCacheStrategy.ALL else DiskCacheStrategy.NONE)
            .skipMemoryCache(!cache)
            .into(imageView!!)
    }

    private fun completeListener(listener: OnLoadCompleteListener) = object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean
        ): Boolean {
            listener.onComplete()
            return false
        }

        override fun onResourceReady(
            resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean
        ): Boolean {
            listener.onComplete()
            return false
        }
    }
}
