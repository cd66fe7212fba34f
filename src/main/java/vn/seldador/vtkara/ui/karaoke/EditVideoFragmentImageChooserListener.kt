/*
 * Handles the three choices of the image chooser dialog on the edit screen: it shows the user's
 * avatar in the first duet avatar view, or starts camera or gallery picking through the fragment's
 * easyImage, passing the fragment itself.
 */
package vn.seldador.vtkara.ui.karaoke

import vn.seldador.vtkara.ui.activity.login.User
import vn.seldador.vtkara.ui.karaoke.dialog.ChooseImageDialog
import vn.seldador.vtkara.util.extensions.ImageViewType
import vn.seldador.vtkara.util.extensions.loadImageUrl

class EditVideoFragmentImageChooserListener(private val fragment: EditVideoFragment) :
    ChooseImageDialog.ChooseImageListener {
    override fun onAvatar() {
        fragment.mBinding.ivDuetAvatar1.loadImageUrl(User.avatar, ImageViewType.HRECT, 0f)
    }

    override fun onTakePhoto() {
        fragment.easyImage.openCameraForImage(fragment)
    }

    override fun onGallery() {
        fragment.easyImage.openGallery(fragment)
    }
}
