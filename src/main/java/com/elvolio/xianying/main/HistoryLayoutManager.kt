/*
 * Lays out history items in one horizontal, non-reversed row that cannot be scrolled.
 */
package com.elvolio.xianying.main

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class HistoryLayoutManager(context: Context?) : LinearLayoutManager(context, HORIZONTAL, false) {
    /**
     * Returning false stops horizontal drag scrolling even though items run horizontally.
     */
    override fun canScrollHorizontally(): Boolean {
        return false
    }
}
