/*
 * Stand-in for the EasyPhotos photo picker (imported here as picker.*): a pick whose answer comes
 * to a callback. The pick itself is the device's own picker, run by PickerActivity.
 */
package picker;

import android.app.Activity;

import picker.callback.PhotoPickCallback;

public class PhotoPicker {

    private final Activity activity;

    private final boolean showCamera;

    private String authority;

    private PhotoPicker(Activity activity, boolean showCamera) {
        this.activity = activity;
        this.showCamera = showCamera;
    }

    /** The second flag has no effect in the stand-in. */
    public static PhotoPicker with(Activity activity, boolean showCamera, boolean flag, PickerOptions options) {
        return new PhotoPicker(activity, showCamera);
    }

    /** The FileProvider authority the camera writes its photo through. */
    public PhotoPicker setAuthority(String authority) {
        this.authority = authority;
        return this;
    }

    /** Starts the pick; with no activity to start it from, nothing is picked. */
    public void setCallback(PhotoPickCallback callback) {
        if (activity == null) {
            callback.onCancel();
            return;
        }
        PickerActivity.startForCallback(activity, showCamera, authority, callback);
    }
}
