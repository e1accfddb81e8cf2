package danmaku;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * One danmaku for DanMuView: text on a background, an optional icon before it. Sizes and
 * paddings are in px: the background holds startPadding, the icon, iconPadding, the text and
 * endPadding in a row; without an icon the text starts contentPadding in.
 */
public class DanmakuItem {
    public float textSize;
    public int textColor;
    public CharSequence text;
    public Drawable textBackground;
    public Bitmap icon;
    public float iconWidth;
    public float iconHeight;
    public float iconPadding;
    public float startPadding;
    public float contentPadding;
    public float topPadding;
    public float bottomPadding;
    public float endPadding;

    private int type;
    private int speed;
    private boolean clickEnabled;

    /** 1 is a danmaku scrolling right to left, the only kind DanMuView shows. */
    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** Scrolling speed in dp per second. */
    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getSpeed() {
        return speed;
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    public boolean isClickEnabled() {
        return clickEnabled;
    }
}
