/*
 * Holds one shared static list of picked photos and videos and applies the PickerSetting selection
 * rules to it. select returns 0 after adding, or a negative code when a rule rejects the item. The
 * deselect methods clear an item's selected flag and remove it. An item counts as a video when its
 * type string contains "video".
 */
package photo.selection;

import android.net.Uri;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

import setting.PickerSetting;

public class PhotoSelection {

    public static ArrayList<Photo> selectedPhotos = new ArrayList<>();

    /**
     * Returns -3 for mixing types while noMixedTypes is on (judged against the first selected
     * item), -2 at maxVideoCount and -1 at maxPhotoCount; duplicates are not checked.
     */
    public static int select(Photo photo) {

        int videoCount, photoCount;

        // The first pick is always accepted, with no type or count check.
        if (selectedPhotos.isEmpty()) {
            photo.selected = true;
            selectedPhotos.add(photo);
            return 0;
        } else if (PickerSetting.separateCountLimits) {
            // 照片与视频不得一起选择时
            if (PickerSetting.noMixedTypes) {
                // 类型不同时
                if (selectedPhotos.get(0).type.contains("video") && !photo.type.contains("video")) {
                    return -3;
                } else if (!selectedPhotos.get(0).type.contains("video") && photo.type.contains("video")) {
                    return -3;
                }
            }

            // 照片与视频数量检测
            videoCount = countVideos();
            // With maxVideoCount 2 and two videos already picked, a third video returns -2, while
            // a photo can still pass.
            if (photo.type.contains("video") && videoCount >= PickerSetting.maxVideoCount) {
                return -2;
            }
            //判断photo的最大数量
            photoCount = selectedPhotos.size() - videoCount;
            if (!photo.type.contains("video") && photoCount >= PickerSetting.maxPhotoCount) {
                return -1;
            }
        }
        // With separateCountLimits off, every item is added with no limit.
        photo.selected = true;
        selectedPhotos.add(photo);
        return 0;
    }

    public static void clearSelectedPhotos() {
        selectedPhotos.clear();
    }

    public static int getSelectedCount() {
        return selectedPhotos.size();
    }

    public static long getDuration(int pos) {
        return selectedPhotos.get(pos).duration;
    }

    public static String getPath(int pos) {
        return selectedPhotos.get(pos).path;
    }

    public static String getType(int pos) {
        return selectedPhotos.get(pos).type;
    }

    public static Uri getUri(int pos) {
        return selectedPhotos.get(pos).uri;
    }

    public static String getSelectedNumber(Photo photo) {
        // Gives a 1-based position, "1" for the first item, and "0" when the photo is not
        // selected.
        return String.valueOf(selectedPhotos.indexOf(photo) + 1);
    }

    //所选视频数量
    public static int countVideos() {
        int num = 0;
        for (Photo photo : selectedPhotos)
            if (photo.type.contains("video"))
                num++;
        return num;
    }

    public static boolean isNoneSelected() {
        return selectedPhotos.isEmpty();
    }

    public static void updateOriginalFlags() {
        // Copies originalSelected onto each selected item only while the original option is both
        // shown and usable.
        if (PickerSetting.originalMenuShown && PickerSetting.originalMenuUsable) {
            for (Photo photo : selectedPhotos) {
                photo.selectedOriginal = PickerSetting.originalSelected;
            }
        }
    }

    public static void deselectAll() {
        // The size is read once because each deselectAt(0) shrinks the list; removing index 0 that
        // many times empties it.
        int size = selectedPhotos.size();
        for (int i = 0; i < size; i++) {
            deselectAt(0);
        }
    }

    public static void deselectAt(int index) {
        Photo p = selectedPhotos.get(index);
        deselect(p);
    }

    public static void deselect(Photo photo) {
        photo.selected = false;
        // Removes the first element equal to the photo; the flag is cleared even if the photo was
        // not in the list.
        selectedPhotos.remove(photo);
    }

}
