/*
 * Declares three callbacks that an implementer receives: a ready ImageView, an int with a title
 * string, and each ValueAnimator frame.
 */
package animation.callback;

import android.animation.ValueAnimator;
import android.widget.ImageView;

public interface ResourceCallback {
    /**
     * 成功获得图片
     */
    void onImageReady(ImageView drawableImg);

    /**
     * 成功获得文本
     */
    void onTextReady(int adPlaceholder, String title);

    /**
     * 文案 View 动画 AnimationUpdate
     */
    void onAnimationUpdate(ValueAnimator animation);
}
