package com.elvolio.mylibrary.views.wheelsruflibrary.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import wheel.RotateListener;

/**
 * Lottery wheel: typeNum coloured sectors, sector 0 centred at the top under the pointer and the
 * others clockwise, each with its title near the rim and its icon below it. Tapping the round go
 * button in the middle (its word 抽奖 drawn on it) calls rotateBefore; setRotateNum then spins the
 * wheel and rotateEnd reports the sector it stops on.
 */
public class WheelSurfView extends FrameLayout {
    private static final int TURNS = 4;
    private static final long DURATION = 4000;
    private static final String GO_WORD = "抽奖";

    private final Panel panel;
    private final ImageView goImg;
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path pointer = new Path();
    private Builder config = new Builder();
    private RotateListener rotateListener;
    private ValueAnimator animator;

    /** Settings of the wheel; setType only records the style number, one style is drawn. */
    public static class Builder {
        private Integer[] colors = new Integer[0];
        private String[] titles = new String[0];
        private List<Bitmap> icons = new ArrayList<>();
        private int type;
        private int textColor = Color.BLACK;
        private int typeNum;

        public Builder setColors(Integer[] colors) {
            this.colors = colors;
            return this;
        }

        public Builder setTitles(String[] titles) {
            this.titles = titles;
            return this;
        }

        public Builder setIcons(List<Bitmap> icons) {
            this.icons = icons;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setTypeNum(int typeNum) {
            this.typeNum = typeNum;
            return this;
        }

        public Builder build() {
            return this;
        }
    }

    public WheelSurfView(Context context) {
        this(context, null);
    }

    public WheelSurfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        panel = new Panel(context);
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        goImg = new ImageView(context);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.parseColor("#FF6F00"));
        goImg.setBackground(circle);
        goImg.setOnClickListener(v -> {
            if (rotateListener != null && (animator == null || !animator.isRunning())) {
                rotateListener.rotateBefore(goImg);
            }
        });
        addView(goImg, new LayoutParams(0, 0, Gravity.CENTER));
        pointerPaint.setColor(Color.parseColor("#FF6F00"));
        goImg.setContentDescription(GO_WORD);
        wordPaint.setColor(Color.WHITE);
        wordPaint.setFakeBoldText(true);
        wordPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Turns each icon by the angle of its sector (icon i by i sectors clockwise) so that it
     * stands along its sector when drawn. Null entries stay null.
     */
    public static List<Bitmap> rotateBitmaps(List<Bitmap> bitmaps) {
        List<Bitmap> rotated = new ArrayList<>();
        int count = bitmaps.size();
        for (int i = 0; i < count; i++) {
            Bitmap bitmap = bitmaps.get(i);
            if (bitmap == null) {
                rotated.add(null);
                continue;
            }
            Matrix matrix = new Matrix();
            matrix.setRotate(360f * i / count);
            rotated.add(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
        }
        return rotated;
    }

    public void setConfig(Builder builder) {
        config = builder;
        panel.invalidate();
    }

    public void setRotateListener(RotateListener listener) {
        this.rotateListener = listener;
    }

    /**
     * Spins a few full turns plus rotateNum - 1 sectors clockwise from sector 0 at the top, so
     * the wheel stops on sector (typeNum - rotateNum + 1) % typeNum: 1 stops on sector 0 and
     * typeNum + 1 - p stops on sector p.
     */
    public void setRotateNum(int rotateNum) {
        int count = sectorCount();
        if (count == 0 || (animator != null && animator.isRunning())) {
            return;
        }
        float sweep = 360f / count;
        int steps = ((rotateNum - 1) % count + count) % count;
        int position = (count - steps) % count;
        float start = panel.getRotation() % 360;
        float end = TURNS * 360 + steps * sweep;
        animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            panel.setRotation((float) animation.getAnimatedValue());
            if (rotateListener != null) {
                rotateListener.rotating(animation);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (rotateListener != null) {
                    String[] titles = config.titles;
                    rotateListener.rotateEnd(position, position < titles.length ? titles[position] : "");
                }
            }
        });
        animator.start();
    }

    // The go button takes a quarter of the wheel's side, set while measuring so that the same
    // layout pass lays it out.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight()) / 4;
        LayoutParams params = (LayoutParams) goImg.getLayoutParams();
        if (params.width != size || params.height != size) {
            params.width = size;
            params.height = size;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The pointer: a triangle on top of the go button, pointing up.
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float half = Math.min(getWidth(), getHeight()) / 8f;
        pointer.reset();
        pointer.moveTo(cx, cy - half * 1.6f);
        pointer.lineTo(cx - half * 0.4f, cy - half * 0.8f);
        pointer.lineTo(cx + half * 0.4f, cy - half * 0.8f);
        pointer.close();
        canvas.drawPath(pointer, pointerPaint);
        // The go button's word, on its middle.
        wordPaint.setTextSize(goImg.getHeight() / 4f);
        canvas.drawText(GO_WORD, cx, cy - (wordPaint.ascent() + wordPaint.descent()) / 2, wordPaint);
    }

    private int sectorCount() {
        return config.typeNum > 0 ? config.typeNum : config.titles.length;
    }

    /** The wheel face; WheelSurfView spins it with setRotation. */
    private final class Panel extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF oval = new RectF();
        private final RectF iconRect = new RectF();

        Panel(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int count = sectorCount();
            if (count == 0) {
                return;
            }
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            float radius = Math.min(getWidth(), getHeight()) / 2f;
            float sweep = 360f / count;
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < count; i++) {
                Integer[] colors = config.colors;
                paint.setColor(colors.length > 0 ? colors[i % colors.length] : Color.WHITE);
                canvas.drawArc(oval, -90 + i * sweep - sweep / 2, sweep, true, paint);
            }

            paint.setColor(config.textColor);
            paint.setTextSize(radius / 10);
            paint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < count && i < config.titles.length; i++) {
                canvas.save();
                canvas.rotate(i * sweep, cx, cy);
                canvas.drawText(config.titles[i], cx, cy - radius * 0.72f, paint);
                canvas.restore();
            }

            float iconSize = radius / 4;
            List<Bitmap> icons = config.icons;
            for (int i = 0; i < count && icons != null && i < icons.size(); i++) {
                Bitmap icon = icons.get(i);
                if (icon == null) {
                    continue;
                }
                double angle = Math.toRadians(-90 + i * sweep);
                float x = cx + (float) (Math.cos(angle) * radius * 0.45f);
                float y = cy + (float) (Math.sin(angle) * radius * 0.45f);
                // A turned icon is no longer square: fit its longer side to iconSize.
                float scale = iconSize / Math.max(icon.getWidth(), icon.getHeight());
                float halfWidth = icon.getWidth() * scale / 2;
                float halfHeight = icon.getHeight() * scale / 2;
                iconRect.set(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight);
                canvas.drawBitmap(icon, null, iconRect, null);
            }
        }
    }
}
