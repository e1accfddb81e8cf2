/*
 * Draws a circular progress ring with the percentage written in its middle. `setProgress` clamps
 * the value and asks for a redraw only when it changes. `onDraw` then paints a full grey track, an
 * orange arc for the progress over it, and the centered label. The ring fits in a square with a
 * side equal to the smaller of the view's width and height, placed at the top-left corner.
 */
package com.elvolio.xianying.main

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.kwad.sdk.R

import kotlin.math.min

class MoreAppsProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private var progress: Int = 0

    private val density = resources.displayMetrics.density
    private val strokeWidth = 3f * density
    private val trackColor = 0xFF4A505B.toInt()
    private val progressColor = 0xFFFF7800.toInt()

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        this.strokeWidth = this@MoreAppsProgressView.strokeWidth
        strokeCap = Paint.Cap.ROUND
    }

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.white)
        textAlign = Paint.Align.CENTER
        textSize = 11f * density
        typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
    }

    private val arcBounds = RectF()

    fun setProgress(value: Int) {
        // Values outside 0..100 are clamped, so 150 gives 100 and -5 gives 0.
        val clamped = value.coerceIn(0, 100)
        if (progress == clamped) return
        progress = clamped
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = min(width, height).toFloat()
        // The inset is half the stroke plus 1dp, so the round-capped stroke stays inside the
        // square and is not clipped at its edges.
        val inset = strokeWidth / 2f + 1f * density
        arcBounds.set(inset, inset, size - inset, size - inset)

        strokePaint.color = trackColor
        canvas.drawArc(arcBounds, 0f, 360f, false, strokePaint)

        if (progress > 0) {
            strokePaint.color = progressColor
            // The arc starts at -90° (twelve o'clock) and runs clockwise; for example, progress 25
            // sweeps 360 * 25 / 100 = 90°.
            canvas.drawArc(arcBounds, -90f, 360f * progress / 100f, false, strokePaint)
        }

        val label = "$progress%"
        // `ascent` is negative, so subtracting the average of `ascent` and `descent` moves the
        // baseline down until the glyphs are centered vertically.
        val textY = size / 2f - (textPaint.ascent() + textPaint.descent()) / 2f
        canvas.drawText(label, size / 2f, textY, textPaint)
    }
}
