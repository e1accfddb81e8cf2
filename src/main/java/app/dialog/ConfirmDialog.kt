/*
 * Builds a rounded white confirmation panel entirely in code. It stacks a bold title, a grey
 * message, an optional secondary button and a primary button vertically. Each button first
 * dismisses the dialog and then runs its handler. The window is transparent, so only the rounded
 * panel shows, centred at four fifths of the screen width.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.elvolio.mylibrary.utils.DensityUtils

/**
 * When secondaryText is null, no secondary button is added and onSecondaryClick is never called.
 */
class ConfirmDialog(
    context: Context,
    title: String,
    message: String,
    primaryText: String,
    secondaryText: String? = null,
    onPrimary: () -> Unit,
    onSecondaryClick: (() -> Unit)? = null,
) : Dialog(context) {

    init {
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            // Padding goes through dpToPx so spacing scales with screen density.
            setPadding(dpToPx(24), dpToPx(26), dpToPx(24), dpToPx(22))
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = dpToPx(22).toFloat()
            }
        }

        root.addView(TextView(context).apply {
            text = title
            gravity = Gravity.CENTER
            setTextColor(Color.rgb(35, 37, 42))
            textSize = 21f
            setTypeface(typeface, Typeface.BOLD)
        }, fullWidthParams())

        root.addView(TextView(context).apply {
            text = message
            gravity = Gravity.CENTER
            setTextColor(Color.rgb(105, 108, 115))
            textSize = 15f
            setLineSpacing(dpToPx(4).toFloat(), 1f)
        }, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
        ).apply {
            topMargin = dpToPx(14)
            bottomMargin = dpToPx(20)
        })

        // The secondary button is added before the primary one, so it sits above it.
        if (secondaryText != null) {
            root.addView(createButton(secondaryText, primary = false) {
                // The dialog is closed before the handler runs.
                dismiss()
                onSecondaryClick?.invoke()
            }, buttonParams())
        }

        root.addView(createButton(primaryText, primary = true) {
            dismiss()
            onPrimary()
        }, buttonParams().apply {
            // The gap is added only when a secondary button sits above the primary one.
            if (secondaryText != null) {
                topMargin = dpToPx(10)
            }
        })

        setContentView(root)
        setCanceledOnTouchOutside(false)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setGravity(Gravity.CENTER)
        // The modified attributes are assigned back so the window applies the width; a 1080 px
        // screen gives 864 px.
        window?.attributes = window?.attributes?.apply {
            width = DensityUtils.getScreenWidth(context) * 4 / 5
        }
    }

    fun createButton(
        text: String,
        primary: Boolean,
        onClick: () -> Unit,
    ): TextView = TextView(context).apply {
        this.text = text
        gravity = Gravity.CENTER
        textSize = 16f
        setTypeface(typeface, Typeface.BOLD)
        // The primary button has white text on a solid orange fill; the secondary button has
        // orange text on a pale fill.
        setTextColor(if (primary) Color.WHITE else Color.rgb(240, 112, 30))
        background = GradientDrawable().apply {
            setColor(if (primary) Color.rgb(246, 126, 25) else Color.rgb(255, 244, 232))
            cornerRadius = dpToPx(24).toFloat()
        }
        setOnClickListener {
            onClick()
        }
    }

    fun fullWidthParams(): LinearLayout.LayoutParams = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT,
    )

    fun buttonParams(): LinearLayout.LayoutParams = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        dpToPx(48),
    )

    /**
     * Truncates toward zero, so 22 at density 2.625 gives 57.75 and becomes 57.
     */
    fun dpToPx(value: Int): Int = (value * context.resources.displayMetrics.density).toInt()
}
