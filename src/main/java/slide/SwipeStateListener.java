package slide;

import com.elvolio.mylibrary.views.slide.SlideLayout;

/**
 * Shared by the rows of a list so that only one row is open: a row that starts sliding closes
 * the row left open before it.
 */
public class SwipeStateListener implements SlideLayout.SlideListener {
    private SlideLayout openLayout;

    @Override
    public boolean onStartSlide(SlideLayout layout) {
        if (openLayout != null && openLayout != layout) {
            openLayout.close();
        }
        return false;
    }

    @Override
    public void onStateChanged(SlideLayout layout, boolean isOpen) {
        if (isOpen) {
            openLayout = layout;
        } else if (openLayout == layout) {
            openLayout = null;
        }
    }
}
