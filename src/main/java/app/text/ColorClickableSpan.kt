/*
 * A ClickableSpan that passes each tap on its text to clickCallback and draws that text in color
 * with no underline.
 */
package app.text

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ColorClickableSpan(
    var color: Int,
    var clickCallback: ((view: View) -> Unit)
) : ClickableSpan() {
    override fun onClick(widget: View) {
        clickCallback.invoke(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        // super applies the default link color and underline, and the two lines after it override
        // both.
        super.updateDrawState(ds)
        ds.isUnderlineText = false
        ds.color = color
    }
}
