/*
 * Turns DanmakuEntity text into scrolling danmaku items and hands each item to one live registered
 * controller. register clears a controller and keeps it only through a weak reference, so dispatch
 * skips controllers that have since been collected. buildItem sets a fixed speed, size, colour,
 * background and padding. It adds a logo when the text starts with one of two bracketed tags, and
 * toBitmap turns that logo drawable into the bitmap the item carries.
 */
package barrage.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.Html;

import androidx.core.content.ContextCompat;

import com.elvolio.xianying.view.barrage.model.DanmakuEntity;
import com.kwad.sdk.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import danmaku.DanmakuItem;
import com.elvolio.mylibrary.utils.DensityUtils;
import display.DanmakuController;

public final class BarrageDrawer {
    /** DanmakuEntity.type of the user's own line. */
    public static final int SELF_TYPE = 1;
    public static int sequence = 1;
    public Context appContext;
    public ArrayList<WeakReference<DanmakuController>> listeners;
    /**
     * 实例化
     */
    public BarrageDrawer(Context context){
        // Keeps the application context rather than the given one, so this drawer never holds an
        // Activity alive.
        this.appContext = context.getApplicationContext();
        this.listeners = new ArrayList<>();
    }
    /**
     * 注册弹幕控制器（注册前先清空）
     */
    public void register(DanmakuController listener) {
        // A null controller is not cleared but is still wrapped and added; its reference then
        // yields null and dispatch skips it.
        if (listener != null) {
            listener.clear();
        }
        if (this.listeners != null) {
            this.listeners.add(new WeakReference<>(listener));
        }
    }
    /**
     * 发起弹幕动画
     */
    public void dispatch(DanmakuEntity item) {
        if (this.listeners != null) {
            // The first registered controller that is still alive gets items.
            DanmakuItem danmuItem = buildItem(item);
            // The item is built once before the loop; if no controller is still alive, it is
            // dropped.
            for (WeakReference<DanmakuController> reference : this.listeners) {
                    // A reference is cleared once its controller is collected, and is then skipped.
                    DanmakuController controller = reference != null ? reference.get() : null;
                    if (danmuItem != null && controller != null) {
                        controller.add(danmuItem);
                        // Stops after the first delivery, so a later controller gets nothing while
                        // an earlier one is alive.
                        break;
                    }
            }
        }
    }
    /**
     *  组装弹幕动画
     */
    public final DanmakuItem buildItem(DanmakuEntity item) {
        DanmakuItem danmuItem = new DanmakuItem();
        //滚动弹幕
        danmuItem.setType(1);
        //滚动弹幕的位移速度
        danmuItem.setSpeed(50);
        //弹幕的文本尺寸（单位 sp）
        danmuItem.textSize = DensityUtils.spToPx(appContext, 14);
        //弹幕的文本颜色
        danmuItem.textColor = ContextCompat.getColor(appContext, R.color.white);

        // -1 means no icon; resource ids are positive, so the drawableId > 0 test below skips the
        // icon block.
        int drawableId = -1;
        String text = item.getText();
        // Only a tag at index 0 picks a logo, and a tag found later in the text stays in place.
        // substring(4) drops the tag's four characters, so "[红包]hi" becomes "hi".
        int s1 = text.indexOf("[红包]");
        int s2 = text.indexOf("[财神]");
        if (s1 == 0){
            drawableId = com.geduo.lingying.R.mipmap.icon_page_withdraw_logo;
            text = text.substring(4);
        }else if (s2 == 0){
            drawableId = com.geduo.lingying.R.mipmap.icon_page_task_logo;
            text = text.substring(4);
        }
        // The remaining text is parsed as HTML, so any markup in it styles the item.
        danmuItem.text = Html.fromHtml(text);
        danmuItem.textBackground = ContextCompat.getDrawable(appContext,com.geduo.lingying.R.drawable.corners_danmu);
        // Icon size and start padding are set only when a logo was chosen.
        if (drawableId > 0){
            danmuItem.icon = toBitmap(ContextCompat.getDrawable(appContext,drawableId));
            //图标的宽度（单位 dp）
            danmuItem.iconWidth = DensityUtils.dpToPx(appContext,13);
            //图标的高度（单位 dp）
            danmuItem.iconHeight = DensityUtils.dpToPx(appContext, 16);
            //图标与文字的间距（单位 dp）
            danmuItem.iconPadding = DensityUtils.dpToPx(appContext, 5);
            //文本背景的 Start Padding（单位 dp）
            danmuItem.startPadding = DensityUtils.dpToPx(appContext, 5);
        }
        //文本背景的 content Padding（单位 dp）
        danmuItem.contentPadding = DensityUtils.dpToPx(appContext, 15);
        //文本背景的 top Padding（单位 dp）
        danmuItem.topPadding = DensityUtils.dpToPx(appContext, 3);
        //文本背景的 bottom Padding（单位 dp）
        danmuItem.bottomPadding = DensityUtils.dpToPx(appContext, 3);
        //文本背景的 end Padding（单位 dp）
        danmuItem.endPadding = DensityUtils.dpToPx(appContext, 15);
        //是否开启弹幕点击回调
        danmuItem.setClickEnabled(false);
        return danmuItem;
    }

    /**
     * Returns the drawable's own bitmap for a BitmapDrawable, renders a NinePatchDrawable at its
     * intrinsic size, and returns null for any other type or for null.
     */
    public Bitmap toBitmap(Drawable drawableImg) {
        Bitmap bitmap = null;
        if (drawableImg instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawableImg).getBitmap();
        } else if (drawableImg instanceof NinePatchDrawable) {
            // An opaque drawable gets RGB_565 with no alpha; otherwise ARGB_8888 keeps
            // transparency.
            bitmap = Bitmap.createBitmap(drawableImg.getIntrinsicWidth(), drawableImg.getIntrinsicHeight(),
                    drawableImg.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawableImg.setBounds(0, 0, drawableImg.getIntrinsicWidth(),drawableImg.getIntrinsicHeight());
            drawableImg.draw(canvas);
        }
        return bitmap;
    }

}
