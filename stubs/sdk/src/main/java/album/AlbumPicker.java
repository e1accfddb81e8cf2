/*
 * Stand-in for the EasyPhotos photo picker (imported here as album.AlbumPicker): a pick whose answer
 * comes to the calling activity's onActivityResult, the photos in the extra
 * "keyOfEasyPhotosResult". The pick itself is the device's own picker, run by PickerActivity.
 */
package album;

import android.app.Activity;

import picker.PickerActivity;
import picker.PickerOptions;

public class AlbumPicker {

    private final Activity activity;

    private final boolean showCamera;

    private String authority;

    private AlbumPicker(Activity activity, boolean showCamera) {
        this.activity = activity;
        this.showCamera = showCamera;
    }

    /** The second flag has no effect in the stand-in. */
    public static AlbumPicker open(Activity activity, boolean showCamera, boolean flag, PickerOptions options) {
        return new AlbumPicker(activity, showCamera);
    }

    /** The FileProvider authority the camera writes its photo through. */
    public AlbumPicker authority(String authority) {
        this.authority = authority;
        return this;
    }

    public void start(int requestCode) {
        activity.startActivityForResult(PickerActivity.intent(activity, showCamera, authority), requestCode);
    }
}
