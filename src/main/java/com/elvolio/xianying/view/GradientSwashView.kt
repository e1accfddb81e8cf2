/*
 * Draws one wavy stroke across the view, coloured by a left-to-right gradient. Both the gradient
 * and the path are defined in a fixed 112 x 16 space that onDraw stretches to the current width
 * and height. The canvas is saved before scaling and restored afterwards, so the scale does not
 * carry into later drawing.
 */
package com.elvolio.xianying.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

class GradientSwashView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        // In the 112 x 16 units that onDraw scales to the view, as the path is.
        strokeWidth = 1.5f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Skips drawing until layout has given the view a size; a zero side would also collapse
        // the scale to nothing.
        if (width == 0 || height == 0) return

        // The x and y scales are separate, so the shape stretches unevenly; a 224 x 64 view gives
        // sx = 2 and sy = 4, and the stroke width stretches the same way.
        val sx = width / 112f
        val sy = height / 16f
        val saveCount = canvas.save()
        canvas.scale(sx, sy)

        // 渐变色
        paint.shader = LinearGradient(
            0f, 0f, 112f, 0f,
            intArrayOf(
                0xFFD7F04A.toInt(), // #D7F04A
                0xFF72D65A.toInt(), // #72D65A
                0xFF37C9C7.toInt(), // #37C9C7
                0xFF4E9CEB.toInt(), // #4E9CEB
                0xFF876FE8.toInt(), // #876FE8
                0xFFEF657D.toInt()  // #EF657D
            ),
            null,
            Shader.TileMode.CLAMP
        )

        val path = Path().apply {
            moveTo(2f, 10f)
            cubicTo(16f, 5.5f, 27f, 5f, 39f, 8f)
            cubicTo(50f, 10.5f, 58f, 11f, 68f, 8.5f)
            // The three cubic segments share end points, at (39, 8) and (68, 8.5), so the stroke
            // is one continuous curve from x = 2 to x = 110.
            cubicTo(82f, 5f, 96f, 4.5f, 110f, 7f)
        }

        canvas.drawPath(path, paint)
        // Clears the shader so the paint holds no gradient between draws; a new one is built on
        // each call.
        paint.shader = null
        canvas.restoreToCount(saveCount)
    }
}
