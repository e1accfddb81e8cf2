package helper

import android.widget.FrameLayout
import androidx.core.view.children
import androidx.fragment.app.Fragment
import app.startup.FloatAdLoader
import com.elvolio.xianying.view.HomeFloatView

/**
 * The float (HomeFloatView) that a tab places in its frame: loaded through FloatAdLoader once each
 * time the tab comes to show, as the other tabs load theirs on resume.
 */
class FloatAdController(private val fragment: Fragment, private val container: FrameLayout) {
    private var active = false

    fun resume() {
        if (active || fragment.isHidden) return
        active = true
        FloatAdLoader.load(container.children.filterIsInstance<HomeFloatView>().firstOrNull(), null, null)
    }

    fun pause() {
        active = false
    }
}
