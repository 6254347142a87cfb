/*
 * Builds a SpannableStringBuilder from appended pieces, with lastStart marking where the newest
 * piece begins so that colouring applies to that piece only. appendSpace inserts one character
 * covered by a span that reserves a fixed width and draws nothing, then moves lastStart past it.
 * create returns the builder itself, not a copy.
 */
package com.xh.voicengine.utils

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ReplacementSpan
import android.graphics.Canvas
import android.graphics.Paint

/**
 * Builds styled text piece by piece: append a piece, then style the last piece.
 */
class SpanUtils {
    private val builder = SpannableStringBuilder()
    private var lastStart = 0

    fun append(text: CharSequence): SpanUtils {
        lastStart = builder.length
        builder.append(text)
        return this
    }

    /**
     * Colours the piece appended last.
     */
    fun setForegroundColor(color: Int): SpanUtils {
        // An empty last piece, as right after appendSpace, gets no span.
        if (builder.length > lastStart) {
            builder.setSpan(ForegroundColorSpan(color), lastStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return this
    }

    /**
     * Appends a blank of the given width in pixels.
     */
    fun appendSpace(size: Int): SpanUtils {
        val start = builder.length
        // A placeholder character; the span replaces it, so it is never drawn.
        builder.append("<")
        builder.setSpan(SpaceSpan(size), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        lastStart = builder.length
        return this
    }

    fun create(): SpannableStringBuilder = builder

    private class SpaceSpan(private val width: Int) : ReplacementSpan() {
        /**
         * The layout reserves exactly this many pixels, whatever the paint.
         */
        override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int = width

        override fun draw(
            canvas: Canvas, text: CharSequence?, start: Int, end: Int,
            x: Float, top: Int, y: Int, bottom: Int, paint: Paint
        ) {
        }
    }
}
