/*
 * Click handler that opens the drama gallery on the activity's widget and does nothing while the
 * widget is null.
 */
package com.elvolio.xianying.csj.drama

import android.view.View

internal class GalleryClickListener(private val activity: DramaDetailActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.djxWidget?.openDramaGallery()
    }
}
