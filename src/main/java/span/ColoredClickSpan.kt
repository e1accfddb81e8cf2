/*
 * Clickable text span that passes clicks to a callback and draws its text in a set color without
 * underline.
 */
package span

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ColoredClickSpan constructor(var color: Int, var clickCallback: (View) -> Unit) :
  ClickableSpan() {
  override fun onClick(widget: View) {
    clickCallback.invoke(widget)
  }


  override fun updateDrawState(ds: TextPaint) {
    super.updateDrawState(ds)
    ds.isUnderlineText = false
    ds.color = color
  }
}
