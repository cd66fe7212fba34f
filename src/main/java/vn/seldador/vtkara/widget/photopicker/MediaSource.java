package vn.seldador.vtkara.widget.photopicker;

/**
 * Where a picked file came from.
 */
public enum MediaSource {
    GALLERY, CAMERA_IMAGE
}
