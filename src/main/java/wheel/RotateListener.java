package wheel;

import android.animation.ValueAnimator;
import android.widget.ImageView;

/**
 * Events of a WheelSurfView spin.
 */
public interface RotateListener {

    /** The wheel stopped with the sector at position under the pointer; des is its title. */
    void rotateEnd(int position, String des);

    /** The go button was tapped; call setRotateNum to spin. */
    void rotateBefore(ImageView goImg);

    /** Each frame of the spin. */
    void rotating(ValueAnimator valueAnimator);
}
