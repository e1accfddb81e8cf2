// Stand-in for the ad SDK: the plain view every ad shows (the text "Ad" on a solid background).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

final class AdView extends TextView {

    private final Runnable onShown;
    private boolean shown;

    /** onShown runs once, the first time the view is attached and visible. */
    AdView(Context context, AdSlot slot, Runnable onShown, Runnable onClick) {
        super(context);
        this.onShown = onShown;
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF455A64);
        float density = context.getResources().getDisplayMetrics().density;
        int height = slot.getExpressHeight() > 0 ? Math.round(slot.getExpressHeight() * density) : slot.getImageHeight();
        setMinimumHeight(Math.max(height, 0));
        if (onClick != null) {
            setOnClickListener(v -> onClick.run());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        checkShown();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        checkShown();
    }

    /** Shown = attached, and this view and all its parents are visible; reported on the next main-loop pass. */
    private void checkShown() {
        if (!shown && onShown != null && isAttachedToWindow() && isShown()) {
            shown = true;
            MainThread.post(onShown);
        }
    }
}
