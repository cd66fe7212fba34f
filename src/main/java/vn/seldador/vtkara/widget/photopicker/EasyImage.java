package vn.seldador.vtkara.widget.photopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks an image from the gallery or takes one with the camera, through the system's own apps.
 * The fragment that opened the picker gets the answer in onActivityResult and hands it to
 * handleActivityResult, which calls back with the image as a file in the app's cache.
 */
public class EasyImage {

    private static final int REQUEST_GALLERY = 0x3481;
    private static final int REQUEST_CAMERA = 0x3482;
    /** The authority of the FileProvider in the manifest, whose paths include the cache. */
    private static final String AUTHORITY = "vn.seldador.vtkara.fileprovider";
    private static final String FOLDER = "EasyImage";

    /** The file the camera app writes to. Static, so it outlives the fragment while the camera runs. */
    private static File sCameraFile;

    private final String mChooserTitle;

    private EasyImage(String chooserTitle) {
        mChooserTitle = chooserTitle;
    }

    public void openGallery(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
        fragment.startActivityForResult(Intent.createChooser(intent, mChooserTitle), REQUEST_GALLERY);
    }

    public void openCameraForImage(Fragment fragment) {
        Context context = fragment.requireContext();
        sCameraFile = newFile(context, ".jpg");
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, sCameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        fragment.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Does nothing for a request that is not the picker's, or one that the user cancelled.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, DefaultCallback callback) {
        if (requestCode == REQUEST_CAMERA) {
            File file = sCameraFile;
            sCameraFile = null;
            if (resultCode != Activity.RESULT_OK) return;
            if (file != null && file.length() > 0) {
                callback.onMediaFilesPicked(new MediaFile[]{new MediaFile(file)}, MediaSource.CAMERA_IMAGE);
            } else {
                callback.onImagePickerError(new IOException("The camera wrote no image"), MediaSource.CAMERA_IMAGE);
            }
        } else if (requestCode == REQUEST_GALLERY) {
            if (resultCode != Activity.RESULT_OK) return;
            try {
                Uri uri = data == null ? null : data.getData();
                if (uri == null) throw new IOException("The gallery returned no image");
                File file = newFile(activity, ".jpg");
                try (InputStream in = activity.getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(file)) {
                    if (in == null) throw new IOException("Cannot read " + uri);
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                }
                callback.onMediaFilesPicked(new MediaFile[]{new MediaFile(file)}, MediaSource.GALLERY);
            } catch (IOException | SecurityException e) {
                callback.onImagePickerError(e, MediaSource.GALLERY);
            }
        }
    }

    private static File newFile(Context context, String extension) {
        File folder = new File(context.getCacheDir(), FOLDER);
        folder.mkdirs();
        return new File(folder, "ei_" + System.currentTimeMillis() + extension);
    }

    public static class Builder {
        private String mChooserTitle = "";
        /** Both sources are always offered, each through its own open method. */
        private ChooserType mChooserType = ChooserType.CAMERA_AND_GALLERY;

        public Builder(Context context) {
        }

        public Builder setChooserTitle(String chooserTitle) {
            mChooserTitle = chooserTitle;
            return this;
        }

        public Builder setChooserType(ChooserType chooserType) {
            mChooserType = chooserType;
            return this;
        }

        public EasyImage build() {
            return new EasyImage(mChooserTitle);
        }
    }
}
