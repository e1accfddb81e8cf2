package app.text

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView

/**
 * Styled text built piece by piece: each style call applies to the piece appended last. The builder is the text
 * itself, so build() hands it back and it can be set on a TextView as it is.
 */
class SpanTextBuilder : SpannableStringBuilder() {

    private var start = 0

    override fun append(text: CharSequence?): SpanTextBuilder {
        start = length
        super.append(text)
        return this
    }

    fun appendText(text: CharSequence?): SpanTextBuilder = append(text)

    fun setForegroundColor(color: Int): SpanTextBuilder = style(ForegroundColorSpan(color))

    fun color(color: Int): SpanTextBuilder = setForegroundColor(color)

    fun setBold(): SpanTextBuilder = style(StyleSpan(Typeface.BOLD))

    /** Makes the last piece clickable; the view gets no tap highlight. Its movement method is the caller's. */
    fun setClickSpan(view: TextView?, span: ClickableSpan): SpanTextBuilder {
        view?.highlightColor = Color.TRANSPARENT
        return style(span)
    }

    fun setSpan(view: TextView?, span: ClickableSpan): SpanTextBuilder = setClickSpan(view, span)

    fun into(view: TextView?, span: ClickableSpan): SpanTextBuilder = setClickSpan(view, span)

    fun bindTo(view: TextView?, span: ClickableSpan): SpanTextBuilder = setClickSpan(view, span)

    fun build(): SpanTextBuilder = this

    private fun style(span: Any): SpanTextBuilder {
        // An empty last piece takes no style.
        if (start < length) {
            setSpan(span, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return this
    }

    companion object {
        @JvmStatic
        fun create(): SpanTextBuilder = SpanTextBuilder()

        @JvmStatic
        fun builder(): SpanTextBuilder = SpanTextBuilder()

        @JvmStatic
        fun newBuilder(): SpanTextBuilder = SpanTextBuilder()
    }
}
