package titlebar;

import com.elvolio.mylibrary.views.titltbar.TitleBar;

/**
 * The default actions of TitleBarListener, callable from an override.
 */
public final class TitleBarHelper {

    private TitleBarHelper() {
    }

    /** The left button is the back button: it calls listener.onBackClick. */
    public static void onLeftClick(TitleBarListener listener, TitleBar titleBar) {
        listener.onBackClick(titleBar);
    }

    public static void onTitleClick(TitleBarListener listener, TitleBar titleBar) {
    }

    public static void onRightClick(TitleBarListener listener, TitleBar titleBar) {
    }

    public static void defaultLeftClick(TitleBarListener listener, TitleBar titleBar) {
        onLeftClick(listener, titleBar);
    }

    public static void defaultRightClick(TitleBarListener listener, TitleBar titleBar) {
        onRightClick(listener, titleBar);
    }
}
