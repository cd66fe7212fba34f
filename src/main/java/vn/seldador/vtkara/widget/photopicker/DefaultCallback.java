package vn.seldador.vtkara.widget.photopicker;

/**
 * What EasyImage.handleActivityResult reports. A Java class, so that overrides may take the files
 * as Array&lt;MediaFile&gt;, Array&lt;out MediaFile&gt; or Array&lt;out MediaFile?&gt;.
 */
public abstract class DefaultCallback {

    public abstract void onMediaFilesPicked(MediaFile[] imageFiles, MediaSource source);

    public void onImagePickerError(Throwable error, MediaSource source) {
    }
}
