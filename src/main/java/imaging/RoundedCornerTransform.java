/*
 * Turns each loaded bitmap into a rounded-corner one for Glide. transform crops the image to the
 * target size, draws it through a bitmap shader as a rounded rectangle, and then redraws squares
 * over the corners that stay sharp. The radius and the four corner switches make up the
 * transform's identity: flags packs the switches, and equals, hashCode and updateDiskCacheKey all
 * use radius plus flags. As a result, Glide's memory and disk caches keep different corner
 * settings apart, and changing the switches after handing the transform to Glide changes its key.
 */
package imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide transformation: centre-crops the image, then rounds the corners chosen by setCorners with a radius in px.
 */
public class RoundedCornerTransform extends BitmapTransformation {

    /**
     * The class name, used as the fixed part of the hash and of the disk key.
     */
    private static final String ID = "imaging.RoundedCornerTransform";

    private final float radius;
    private boolean leftTop = true;
    private boolean leftBottom = true;
    private boolean rightTop = true;
    private boolean rightBottom = true;

    public RoundedCornerTransform(Context context, float radius) {
        this.radius = radius;
    }

    /** Which corners are rounded; the others stay square. */
    public void setCorners(boolean leftTop, boolean leftBottom, boolean rightTop, boolean rightBottom) {
        this.leftTop = leftTop;
        this.leftBottom = leftBottom;
        this.rightTop = rightTop;
        this.rightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // The area outside the rounded rectangle must stay transparent, which needs an alpha
        // channel in the bitmap taken from the pool.
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader works in the bitmap's own coordinates, so any shape drawn with this paint
        // shows the image pixels at that spot.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(result);
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // Square off the corners that are not to be rounded.
        if (!leftTop) {
            // With radius 20, the 20 by 20 square at the top left is filled from the image,
            // covering the curve drawn there.
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (!rightTop) {
            canvas.drawRect(width - radius, 0, width, radius, paint);
        }
        if (!leftBottom) {
            canvas.drawRect(0, height - radius, radius, height, paint);
        }
        if (!rightBottom) {
            canvas.drawRect(width - radius, height - radius, width, height, paint);
        }
        return result;
    }

    private int flags() {
        // Packs the four switches into four bits; for example, only leftTop and rightBottom
        // rounded gives 1 | 8 = 9.
        return (leftTop ? 1 : 0) | (leftBottom ? 2 : 0) | (rightTop ? 4 : 0) | (rightBottom ? 8 : 0);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundedCornerTransform)) {
            return false;
        }
        RoundedCornerTransform other = (RoundedCornerTransform) o;
        return radius == other.radius && flags() == other.flags();
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + Float.floatToIntBits(radius) * 16 + flags();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // Eight bytes: four for the float radius and four for the flags int.
        messageDigest.update(ByteBuffer.allocate(8).putFloat(radius).putInt(flags()).array());
    }
}
