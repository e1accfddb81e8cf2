/*
 * Click handler that opens the activity widget's drama gallery; it does nothing while djxWidget is
 * null.
 */
package com.elvolio.xianying.csj.drama

import android.view.View

class OpenGalleryLambda(
    private val activity: DramaDetailActivity
) : (View) -> Unit {
    override fun invoke(v: View) {
        activity.djxWidget?.openDramaGallery()
    }
}
