/*
 * Stand-in for the SlideView library (ng.max.slideview): a slide-to-confirm bar. The round button
 * at the left is dragged to the right end; letting go there reports the slide as complete, letting
 * go earlier sends the button back.
 */
package ng.max.slideview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SlideView extends View {

    public interface OnSlideCompleteListener {
        void onSlideComplete(SlideView slideView);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint buttonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Path arrow = new Path();

    private OnSlideCompleteListener listener;

    /** How far the button has been dragged from the left end, in px. */
    private float offset;

    private boolean dragging;

    private float downX;

    public SlideView(Context context) {
        this(context, null);
    }

    public SlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(0x33000000);
        buttonPaint.setColor(0xFFFFFFFF);
        arrowPaint.setColor(0xFFFF4D3A);
        arrowPaint.setStyle(Paint.Style.STROKE);
        arrowPaint.setStrokeCap(Paint.Cap.ROUND);
        arrowPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setOnSlideCompleteListener(OnSlideCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    /** The distance the button can travel: the width less one button. */
    private float travel() {
        return Math.max(0, getWidth() - getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float r = h / 2f;
        canvas.drawRoundRect(0, 0, getWidth(), h, r, r, trackPaint);
        float cx = r + offset;
        float inset = h * 0.08f;
        canvas.drawCircle(cx, r, r - inset, buttonPaint);
        float a = h * 0.12f;
        arrow.reset();
        arrow.moveTo(cx - a / 2, r - a);
        arrow.lineTo(cx + a / 2, r);
        arrow.lineTo(cx - a / 2, r + a);
        canvas.drawPath(arrow, arrowPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a touch on the button starts a slide.
                if (!isEnabled() || event.getX() > offset + getHeight()) {
                    return false;
                }
                dragging = true;
                downX = event.getX() - offset;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return false;
                }
                offset = Math.max(0, Math.min(travel(), event.getX() - downX));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                boolean complete = event.getActionMasked() == MotionEvent.ACTION_UP
                        && travel() > 0 && offset >= travel();
                offset = 0;
                invalidate();
                if (complete && listener != null) {
                    listener.onSlideComplete(this);
                }
                return true;
            default:
                return false;
        }
    }
}
