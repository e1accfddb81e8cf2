/*
 * The initial and fill colour are fixed in the constructor. Draw scales the circle and the letter
 * to the current bounds, and alpha and colour filter go to both paints.
 */
package sb;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** The round avatar drawn until an image loads: the name's first character on a colour taken from the name. */
public final class AvatarPlaceholder extends Drawable {
    private static final int[] COLORS = {
            Color.rgb(242, 91, 70), Color.rgb(255, 153, 51), Color.rgb(76, 175, 80),
            Color.rgb(33, 150, 243), Color.rgb(156, 39, 176), Color.rgb(0, 150, 136)};

    private final String initial;
    private final Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AvatarPlaceholder(String name) {
        String value = name == null ? "" : name.trim();
        // offsetByCodePoints keeps a surrogate pair whole, so an emoji isn't cut in half. A blank
        // or null name gives no initial and a plain circle.
        initial = value.isEmpty() ? "" : value.substring(0, value.offsetByCodePoints(0, 1));
        // floorMod keeps the index within 0..5 even for a negative hashCode, and equal names get
        // equal colours.
        circle.setColor(COLORS[Math.floorMod(value.hashCode(), COLORS.length)]);
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setFakeBoldText(true);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, circle);
        if (initial.isEmpty()) return;
        text.setTextSize(radius);
        // Subtracting half of descent plus ascent centres the glyph vertically. The text size
        // equals the radius, so 96px bounds draw 48px text.
        canvas.drawText(initial, bounds.exactCenterX(), bounds.exactCenterY() - (text.descent() + text.ascent()) / 2f, text);
    }

    @Override
    public void setAlpha(int alpha) {
        circle.setAlpha(alpha);
        text.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        circle.setColorFilter(colorFilter);
        text.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
