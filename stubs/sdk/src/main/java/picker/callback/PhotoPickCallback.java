/*
 * Stand-in for the EasyPhotos photo picker (imported here as picker.*): the answer of a pick.
 */
package picker.callback;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public interface PhotoPickCallback {

    void onPhotosPicked(ArrayList<Photo> photos, boolean isOriginal);

    void onCancel();
}
