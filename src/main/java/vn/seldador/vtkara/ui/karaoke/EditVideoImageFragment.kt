/*
 * Shows a horizontal list of background images or GIFs for the video editor and passes each choice
 * up to the parent EditVideoFragment. initView reads the arguments set by newInstance or
 * newInstanceGif and uses them to pick the list type and the preselection, and addEvent connects
 * adapter clicks to the parent. The custom-image entry asks for storage and camera permission,
 * then offers the avatar, the camera or the gallery. A camera or gallery pick comes back through
 * onActivityResult and reaches the parent as a file path. If the fragment is not hosted in an
 * EditVideoFragment, no choice has any effect.
 */
package vn.seldador.vtkara.ui.karaoke

import android.Manifest
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.FragmentKaraEditVideoImageBinding
import vn.seldador.vtkara.ui.activity.login.User
import vn.seldador.vtkara.ui.base.BaseFragment
import vn.seldador.vtkara.ui.karaoke.adapter.AdapterType
import vn.seldador.vtkara.ui.karaoke.adapter.KaraVideoImageAdapter
import vn.seldador.vtkara.ui.karaoke.data.RecordParams
import vn.seldador.vtkara.ui.karaoke.dialog.ChooseImageDialog
import vn.seldador.vtkara.util.extensions.dipToPix
import vn.seldador.vtkara.util.permission.PermissionListener
import vn.seldador.vtkara.util.permission.TedPermission
import vn.seldador.vtkara.widget.RvSpaceItemDecoration
import vn.seldador.vtkara.widget.photopicker.ChooserType
import vn.seldador.vtkara.widget.photopicker.DefaultCallback
import vn.seldador.vtkara.widget.photopicker.EasyImage
import vn.seldador.vtkara.widget.photopicker.MediaFile
import vn.seldador.vtkara.widget.photopicker.MediaSource

class EditVideoImageFragment : BaseFragment<FragmentKaraEditVideoImageBinding>() {
    /**
     * Built in initView and used by the dialog callbacks and onActivityResult, so both depend on
     * initView having run first.
     */
    lateinit var easyImage: EasyImage
    private lateinit var mAdapter: KaraVideoImageAdapter

    override fun initView() {
        // Missing arguments fall back to a new RecordParams().
        val parcelable = arguments?.getParcelable<RecordParams>("param") ?: RecordParams()
        // Null when the fragment has no arguments at all, which selects TYPE_GIF below; arguments
        // without the key give 0.
        val int = arguments?.getInt("type")
        easyImage = EasyImage.Builder(requireContext())
            .setChooserTitle(getString(R.string.kara_share_image_picker_title))
            .setChooserType(ChooserType.CAMERA_AND_GALLERY)
            .build()

        // Only an image list for a non-video recording gets 1, for example type 0 with isVideo
        // false; a video recording or a GIF list gets -1.
        val defaultType = if (int == 0 && !parcelable.isVideo) {
            1
        } else {
            -1
        }
        // newInstance stores the enum ordinal, so this compares against ordinal 0 and maps every
        // other value, or null, to TYPE_GIF.
        val type = if (int == 0) {
            AdapterType.TYPE_IMG
        } else {
            AdapterType.TYPE_GIF
        }
        mAdapter = KaraVideoImageAdapter(defaultType, type = type)
        mBinding.rvRoot.apply {
            val mLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            layoutManager = mLayoutManager
            adapter = mAdapter
        }
        // Puts a 20 dp gap between items, converted to pixels, along the horizontal axis.
        val rvSpace = RvSpaceItemDecoration(dipToPix(20f).toInt(), isHorizontal = true)
        mBinding.rvRoot.addItemDecoration(rvSpace)
    }

    override fun getViewBinding(): FragmentKaraEditVideoImageBinding {
        return FragmentKaraEditVideoImageBinding.inflate(layoutInflater)
    }

    override fun addEvent() {
        mAdapter.setItemClickListener(object : KaraVideoImageAdapter.ItemClickListener {
            override fun onItemClick(resId: Int) {
                // Clicks are forwarded only when the parent is an EditVideoFragment; under any
                // other parent they are dropped.
                val parent = parentFragment
                if (parent is EditVideoFragment) {
                    parent.showImageBackground(resId)
                }
            }

            override fun onCustomImageClicked() {
                openImagePicker()
            }

            override fun onGifClick(gif: String) {
                val parent = parentFragment
                if (parent is EditVideoFragment) {
                    parent.showGifBackground(gif)
                }
            }
        })
    }

    private fun openImagePicker() {
        // Both storage read and camera must be granted before the source dialog appears, even if
        // the user then picks the avatar.
        TedPermission.create()
            .setPermissionListener(object : PermissionListener {
                override fun onPermissionGranted() {
                    ChooseImageDialog.newInstance().apply {
                        setListener(object : ChooseImageDialog.ChooseImageListener {
                            override fun onAvatar() {
                                val parent = this@EditVideoImageFragment.parentFragment
                                if (parent is EditVideoFragment) {
                                    // The avatar needs no picker result, so User.avatar goes
                                    // straight to the parent as the background.
                                    parent.showImageBackground(User.avatar)
                                }
                            }

                            override fun onTakePhoto() {
                                // Passing this fragment makes the camera result arrive in this
                                // fragment's onActivityResult.
                                easyImage.openCameraForImage(this@EditVideoImageFragment)
                            }

                            override fun onGallery() {
                                easyImage.openGallery(this@EditVideoImageFragment)
                            }

                        })
                    }.show(childFragmentManager, "")
                }

                override fun onPermissionDenied(deniedPermissions: MutableList<String>?) {
                    // A denial opens no picker; the next tap asks again.
                }
            })
            .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
            .check()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is handed to easyImage, which reports picked files or errors
        // through the callback below.
        easyImage.handleActivityResult(requestCode, resultCode, data, requireActivity(),
            object : DefaultCallback() {
                override fun onMediaFilesPicked(imageFiles: Array<out MediaFile>, source: MediaSource) {
                    // Only the first picked file is used; an empty pick leaves the background
                    // unchanged.
                    if (imageFiles.isNotEmpty()) {
                        val parent = parentFragment
                        if (parent is EditVideoFragment) {
                            parent.showImageBackground(imageFiles[0].file.absolutePath)
                        }
                    }
                }

                override fun onImagePickerError(error: Throwable, source: MediaSource) {
                    super.onImagePickerError(error, source)
                    // Errors are only logged; the current background stays as it was.
                    error.printStackTrace()
                }
            })
    }

    fun unselected() {
        // The parent may call this before initView has created the adapter, in which case there is
        // nothing to clear.
        if (!::mAdapter.isInitialized) return
        mAdapter.unselected()
    }

    companion object {
        /**
         * Stores the enum ordinal, which initView maps back by checking it against 0.
         */
        fun newInstance(
            param: RecordParams,
            type: AdapterType = AdapterType.TYPE_IMG
        ): EditVideoImageFragment {
            val fragment = EditVideoImageFragment()
            val bundle = Bundle()
            bundle.putParcelable("param", param)
            bundle.putInt("type", type.ordinal)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Same as newInstance except that the default type is TYPE_GIF.
         */
        fun newInstanceGif(
            param: RecordParams,
            type: AdapterType = AdapterType.TYPE_GIF
        ): EditVideoImageFragment {
            val fragment = EditVideoImageFragment()
            val bundle = Bundle()
            bundle.putParcelable("param", param)
            bundle.putInt("type", type.ordinal)
            fragment.arguments = bundle
            return fragment
        }
    }
}
