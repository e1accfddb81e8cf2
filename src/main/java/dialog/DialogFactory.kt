/*
 * Builds an AlertDialog around the caller's view. The cancelable flag covers both the back key and
 * taps outside, the transparent window background lets the view's own background show, and gravity
 * places the window on screen.
 */
package dialog

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog

/** Dialogs that hold a given view, full width at the given gravity, in the given style. */
object DialogFactory {

    @JvmStatic
    fun create(activity: Activity, view: View, gravity: Int, styleRes: Int, cancelable: Boolean): AlertDialog {
        val dialog = AlertDialog.Builder(activity, styleRes)
            .setView(view)
            .setCancelable(cancelable)
            .create()
        dialog.setCanceledOnTouchOutside(cancelable)
        dialog.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setGravity(gravity)
            // The full-width, wrap-height layout is applied in the show listener, that is, each
            // time the dialog is shown.
            dialog.setOnShowListener {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
        return dialog
    }
}
