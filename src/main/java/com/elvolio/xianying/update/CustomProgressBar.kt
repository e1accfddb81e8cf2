/*
 * Draws a horizontal progress bar as two rounded rectangles: a full-size track in one color, and
 * over it a filled part whose width is the progress percentage of the view width, shaded with a
 * left-to-right gradient. Colors, corner radius and starting progress come from styled attributes
 * at construction. Each setter stores its value and calls invalidate so the next onDraw repaints.
 */
package com.elvolio.xianying.update

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.geduo.lingying.R

class CustomProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    private var startColor = Color.BLUE
    private var endColor = Color.CYAN
    private var trackColor = Color.LTGRAY
    private var cornerRadius = 20f // 默认圆角值

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var progress = 0f // 当前进度值（0~100）

    init {
        // 读取自定义属性
        val attributes = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CustomProgressBar, // 引用主项目资源文件定义的属性
            0,
            0
        )

        // recycle sits in finally, so the TypedArray is returned even if reading an attribute
        // throws.
        try {
            // 解析自定义属性：4 进度，3 起始色，2 结束色，0 轨道色，1 圆角
            progress = attributes.getFloat(4, 0f)
            startColor = attributes.getColor(3, Color.BLUE)
            endColor = attributes.getColor(2, Color.CYAN)
            trackColor = attributes.getColor(0, Color.LTGRAY)
            cornerRadius = attributes.getDimension(1, 20f)
        } finally {
            attributes.recycle()
        }
    }

    // 提供动态设置渐变色的方法
    fun setColors(start: Int, end: Int) {
        startColor = start
        endColor = end
        invalidate()
    }

    @SuppressLint("DrawAllocation") // 忽略lint对onDraw中创建对象的警告
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val width = width.toFloat()
        val height = height.toFloat()

        // 绘制背景轨道（未完成部分）
        trackPaint.color = trackColor
        canvas.drawRoundRect(0f, 0f, width, height, cornerRadius, cornerRadius, trackPaint)

        // 计算进度条结束位置
        val progressWidth = (progress / 100) * width

        // 设置渐变着色器
        val gradient = LinearGradient(
            0f,
            0f,
            progressWidth,
            0f,
            startColor,
            endColor,
            Shader.TileMode.CLAMP
        )
        // The gradient runs only from 0 to progressWidth, so the whole start-to-end color range
        // fits inside the filled part. For example, at progress 50 on a 200px view it spans x=0 to
        // x=100.
        progressPaint.setShader(gradient)

        // 绘制进度条（已完成部分）
        canvas.drawRoundRect(0f, 0f, progressWidth, height, cornerRadius, cornerRadius, progressPaint)
    }

    // 重写背景颜色设置 - 将其转换为轨道颜色
    override fun setBackgroundColor(color: Int) {
        // This override does not call super, so the View background itself is left unchanged; the
        // color only recolors the track drawn in onDraw.
        trackColor = color
        invalidate() // 重绘视图以应用新颜色
    }

    // 提供动态设置圆角的方法
    fun setCornerRadius(radius: Float) {
        cornerRadius = radius
        invalidate() // 重绘视图以应用新圆角
    }

    // 提供设置进度的方法
    fun setProgress(value: Float) {
        // Values outside 0 to 100 are clamped, so 150 draws a full bar and -5 draws none.
        progress = value.coerceIn(0f, 100f)
        invalidate()
    }
}
