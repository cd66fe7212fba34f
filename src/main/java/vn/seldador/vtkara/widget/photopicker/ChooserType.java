package vn.seldador.vtkara.widget.photopicker;

/**
 * The sources that EasyImage's chooser offers.
 */
public enum ChooserType {
    CAMERA_AND_GALLERY
}
