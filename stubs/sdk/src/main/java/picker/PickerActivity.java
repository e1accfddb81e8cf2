/*
 * Stand-in for the EasyPhotos photo picker (imported here as picker.*): the screen a pick runs in.
 * It opens the device's own image picker (with the camera offered beside it when asked for and
 * the FileProvider authority serves the cache folder "picker"), copies the chosen image into that
 * folder so it can be read as a file, and answers both ways the app asks: the result extra
 * "keyOfEasyPhotosResult" and the pending PhotoPickCallback. A device with no picker, or a pick
 * left without a choice, answers with nothing picked. The app's manifest declares this activity.
 */
package picker;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import picker.callback.PhotoPickCallback;

public class PickerActivity extends Activity {

    private static final String RESULT_KEY = "keyOfEasyPhotosResult";

    private static final String EXTRA_CAMERA = "picker.camera";

    private static final String EXTRA_AUTHORITY = "picker.authority";

    private static final String STATE_CAMERA_FILE = "picker.cameraFile";

    private static final int REQUEST_PICK = 1;

    /** The callback of the pick in progress, for picks started through PhotoPicker. */
    private static PhotoPickCallback pendingCallback;

    /** Where the camera writes its photo, when the camera is offered. */
    private File cameraFile;

    public static Intent intent(Activity activity, boolean showCamera, String authority) {
        return new Intent(activity, PickerActivity.class)
                .putExtra(EXTRA_CAMERA, showCamera)
                .putExtra(EXTRA_AUTHORITY, authority);
    }

    static void startForCallback(Activity activity, boolean showCamera, String authority,
                                 PhotoPickCallback callback) {
        pendingCallback = callback;
        activity.startActivity(intent(activity, showCamera, authority));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Recreated while the device picker is open: its answer still comes to onActivityResult.
            String cameraPath = savedInstanceState.getString(STATE_CAMERA_FILE);
            cameraFile = cameraPath == null ? null : new File(cameraPath);
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
        Intent chooser = Intent.createChooser(pick, null);
        String authority = getIntent().getStringExtra(EXTRA_AUTHORITY);
        if (getIntent().getBooleanExtra(EXTRA_CAMERA, false) && authority != null) {
            Intent capture = cameraIntent(authority);
            if (capture != null) {
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{capture});
            }
        }
        if (chooser.resolveActivity(getPackageManager()) == null) {
            finishWith(null);
            return;
        }
        startActivityForResult(chooser, REQUEST_PICK);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString(STATE_CAMERA_FILE, cameraFile.getPath());
        }
    }

    /** A camera capture into the cache folder, or null when the camera or the authority can't serve it. */
    private Intent cameraIntent(String authority) {
        File file = new File(pickerDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        Uri output;
        try {
            output = FileProvider.getUriForFile(this, authority, file);
        } catch (IllegalArgumentException e) {
            // The authority's paths do not cover the cache folder "picker".
            return null;
        }
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (capture.resolveActivity(getPackageManager()) == null) {
            return null;
        }
        cameraFile = file;
        return capture;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        Photo photo = null;
        if (resultCode == RESULT_OK) {
            Uri uri = data == null ? null : data.getData();
            if (uri != null) {
                photo = copyToFile(uri);
            } else if (cameraFile != null && cameraFile.length() > 0) {
                photo = new Photo(Uri.fromFile(cameraFile), cameraFile.getPath(), "image/jpeg", 0);
            }
        }
        ArrayList<Photo> photos = null;
        if (photo != null) {
            photos = new ArrayList<>();
            photos.add(photo);
        }
        finishWith(photos);
    }

    /** Copies the picked content into the cache folder; null when it can't be read. */
    private Photo copyToFile(Uri uri) {
        ContentResolver resolver = getContentResolver();
        String type = resolver.getType(uri);
        String extension = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        File file = new File(pickerDir(), "pick_" + System.currentTimeMillis()
                + (extension == null ? "" : "." + extension));
        try (InputStream in = resolver.openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | SecurityException e) {
            file.delete();
            return null;
        }
        return new Photo(uri, file.getPath(), type == null ? "image/*" : type, 0);
    }

    private File pickerDir() {
        File dir = new File(getCacheDir(), "picker");
        dir.mkdirs();
        return dir;
    }

    private void finishWith(ArrayList<Photo> photos) {
        PhotoPickCallback callback = pendingCallback;
        pendingCallback = null;
        if (photos != null) {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(RESULT_KEY, photos));
            if (callback != null) {
                callback.onPhotosPicked(photos, false);
            }
        } else {
            setResult(RESULT_CANCELED);
            if (callback != null) {
                callback.onCancel();
            }
        }
        finish();
    }
}
