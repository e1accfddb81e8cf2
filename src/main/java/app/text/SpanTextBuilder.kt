package app.text

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView

/**
 * Styled text built piece by piece: each style call applies to the piece appended last. A click
 * span also makes its TextView pass taps to the span. The builder is itself the text.
 */
class SpanTextBuilder private constructor() : SpannableStringBuilder() {

    private var start = 0

    override fun append(part: CharSequence?): SpanTextBuilder {
        start = length
        super.append(part ?: "")
        return this
    }

    fun setBold(): SpanTextBuilder = style(StyleSpan(Typeface.BOLD))

    fun setForegroundColor(color: Int): SpanTextBuilder = style(ForegroundColorSpan(color))

    fun setClickSpan(textView: TextView, span: ClickableSpan): SpanTextBuilder {
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.highlightColor = Color.TRANSPARENT
        return style(span)
    }

    fun setSpan(textView: TextView, span: ClickableSpan): SpanTextBuilder = setClickSpan(textView, span)

    fun into(textView: TextView, span: ClickableSpan): SpanTextBuilder = setClickSpan(textView, span)

    fun build(): SpanTextBuilder = this

    private fun style(span: Any): SpanTextBuilder {
        setSpan(span, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    companion object {
        @JvmStatic
        fun newBuilder() = SpanTextBuilder()

        @JvmStatic
        fun create() = SpanTextBuilder()

        @JvmStatic
        fun builder() = SpanTextBuilder()
    }
}
