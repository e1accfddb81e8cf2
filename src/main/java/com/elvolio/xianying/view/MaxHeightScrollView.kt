/*
 * Caps the measured height of a ScrollView at maxContentHeight unless the parent demands an exact
 * height, so content scrolls once it passes the cap. Changing the cap requests a new layout.
 */
package com.elvolio.xianying.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

class MaxHeightScrollView(context: Context, attrs: AttributeSet?)
    : ScrollView(context, attrs) {

    var maxContentHeight: Int = Int.MAX_VALUE
        set(value) {
            field = value
            requestLayout()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val modeSpec = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val newSpec = when (modeSpec) {
            MeasureSpec.EXACTLY -> heightMeasureSpec
            MeasureSpec.AT_MOST -> {
                // If the parent allows up to 800 and the cap is 500, the view measures at most
                // 500.
                val target = heightSize.coerceAtMost(maxContentHeight)
                MeasureSpec.makeMeasureSpec(target, MeasureSpec.AT_MOST)
            }
            // With no limit from the parent, the cap becomes the only upper bound.
            MeasureSpec.UNSPECIFIED -> MeasureSpec.makeMeasureSpec(maxContentHeight, MeasureSpec.AT_MOST)
            else -> heightMeasureSpec
        }
        super.onMeasure(widthMeasureSpec, newSpec)
    }
}
