package titlebar;

import com.elvolio.mylibrary.views.titltbar.TitleBar;

/**
 * Clicks on a TitleBar. By default a left click is a back click (see TitleBarHelper) and the
 * other clicks do nothing.
 */
public interface TitleBarListener {

    default void onLeftClick(TitleBar titleBar) {
        TitleBarHelper.onLeftClick(this, titleBar);
    }

    default void onTitleClick(TitleBar titleBar) {
        TitleBarHelper.onTitleClick(this, titleBar);
    }

    default void onRightClick(TitleBar titleBar) {
        TitleBarHelper.onRightClick(this, titleBar);
    }

    default void onBackClick(TitleBar titleBar) {
    }
}
