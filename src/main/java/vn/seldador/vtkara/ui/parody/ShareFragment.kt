/*
 * Builds the screen for sharing a finished parody video: it shows a cover thumbnail taken from the
 * video, lets the user pick a replacement image, enter a title and description, choose public or
 * private, and opt into a local copy. On share, it reads the video file on an IO coroutine, may
 * save a copy to shared storage, and compresses the cover to JPEG. It then packs everything into a
 * PBFileUpload for mParodyViewModel.uploadFile. The activity closes when uploadFileSuccess emits
 * true. mParams and mBinding are lateinit and set in onViewCreated, so that must run before
 * onShare or the picker result use them.
 */
package vn.seldador.vtkara.ui.parody

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.drawable.BitmapDrawable
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.MotionEvent
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.google.protobuf.ByteString

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import proto.mykara.Mykara

import vn.seldador.vtkara.R
import vn.seldador.vtkara.VTKaraDelegate
import vn.seldador.vtkara.databinding.FragmentParodyShareBinding
import vn.seldador.vtkara.databinding.ItemSoloLatestBinding
import vn.seldador.vtkara.ui.parody.data.ParodyParam
import vn.seldador.vtkara.ui.profile.AccessModifierDialog
import vn.seldador.vtkara.util.ProgressDialog
import vn.seldador.vtkara.util.Utils
import vn.seldador.vtkara.util.extensions.hideKeyboard
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener
import vn.seldador.vtkara.util.extensions.showToast
import vn.seldador.vtkara.util.permission.PermissionListener
import vn.seldador.vtkara.util.permission.TedPermission
import vn.seldador.vtkara.widget.photopicker.ChooserType
import vn.seldador.vtkara.widget.photopicker.EasyImage

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

class ShareFragment : BaseParodyFragment(R.layout.fragment_parody_share) {

    lateinit var item: ItemSoloLatestBinding
    private lateinit var mParams: ParodyParam
    lateinit var mBinding: FragmentParodyShareBinding
    private var mProgressDialog: ProgressDialog? = null
    /**
     * Set from the trimmed title on each share and read by saveToSdCard to build the saved file's
     * name.
     */
    private var videoName = ""
    /**
     * Defaults to false (public) and is changed only by the AccessModifierDialog callback; it is
     * sent as the upload's private flag.
     */
    var isPrivateShare: Boolean = false
    private lateinit var easyImage: EasyImage

    companion object {
        private const val TAG = "ShareFragment"
        /**
         * Stores the param under the key "param", which is the key onViewCreated reads back.
         */
        fun newInstance(param: ParodyParam): ShareFragment {
            val createShareFragment = ShareFragment()
            val args = Bundle()
            args.putParcelable("param", param)
            createShareFragment.arguments = args
            return createShareFragment
        }
    }

    /**
     * All three back-press hooks from BaseParodyFragment are empty, so this screen adds no back
     * handling of its own.
     */
    override fun onBackPressContinue() {

    }

    override fun onBackPressPerform() {

    }

    override fun onBackPressExit() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments, a default ParodyParam is used instead of failing.
        mParams = arguments?.getParcelable("param") ?: ParodyParam()
        mBinding = FragmentParodyShareBinding.bind(view)
        easyImage = EasyImage.Builder(requireContext())
            .setChooserTitle(getString(R.string.kara_share_image_picker_title))
            .setChooserType(ChooserType.CAMERA_AND_GALLERY)
            .build()

        mBinding.btClose.setOnSingleClickListener {
            finishActivity()
        }

        mBinding.ivCover.setOnSingleClickListener {
            openImagePicker()
        }

        // Posting waits until ivCover is laid out, so its width and height are real sizes for
        // Glide to decode the frame at.
        mBinding.ivCover.post {
            // Glide's get() waits for the frame, which it allows only off the main thread.
            CoroutineScope(Dispatchers.IO).launch {
                // From Q on, Glide decodes a frame sized to the view. Below Q, ThumbnailUtils
                // makes a MINI_KIND thumbnail, which may be null.
                val bitmap: Bitmap? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Glide.with(requireActivity()).asBitmap().load(mParams.finalFile.path)
                        .into(mBinding.ivCover.width, mBinding.ivCover.height)
                        .get()
                } else {
                    ThumbnailUtils.createVideoThumbnail(mParams.finalFile.path, MediaStore.Images.Thumbnails.MINI_KIND)
                }

                launch(Dispatchers.Main) { mBinding.ivCover.setImageBitmap(bitmap) }
            }
        }
        // From Q on, the MediaStore insert needs no write permission, so saving starts enabled.
        // Below Q, the switch mirrors whether WRITE_EXTERNAL_STORAGE is already granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mBinding.switchLocalShare.isChecked = true
        } else {
            mBinding.switchLocalShare.isChecked =
                ActivityCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
        }
        mBinding.switchLocalShare.setOnCheckedChangeListener { _, checked ->
            Log.d(TAG, "on checked change: $checked")
            // The permission is requested only when the switch is turned on below Q. A denial
            // unchecks the switch, so saveToSdCard then skips the local write.
            if (checked && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                val permissionList = mutableListOf<String>()
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)

                val permissionlistener: PermissionListener = object : PermissionListener {
                    override fun onPermissionGranted() {
                        mBinding.switchLocalShare.isChecked = true
                    }

                    override fun onPermissionDenied(deniedPermissions: List<String>) {
                        mBinding.switchLocalShare.isChecked = false
                    }
                }
                TedPermission.create().setPermissionListener(permissionlistener)
                    .setPermissions(*permissionList.map { it }.toTypedArray())
                    .check()
            }
        }

        mBinding.btCancel.setOnSingleClickListener {
            finishActivity()
        }

        mBinding.btShare.setOnSingleClickListener {
            onShare()
        }

        // The dialog opens with the current choice; its callback stores the new value and updates
        // the label to match.
        mBinding.clPublicShare.setOnSingleClickListener {
            val isPrivate = isPrivateShare
            val dialog = AccessModifierDialog.newInstance(isPrivate)

            dialog.shareModeListener(object : AccessModifierDialog.AccessDialogCallback {
                override fun shareMode(`is`: Boolean) {
                    super.shareMode(`is`)
                    isPrivateShare = `is`
                    if (isPrivateShare) {
                        mBinding.tvOptionAccess.setText(getString(R.string.txt_option_private))
                    } else {
                        mBinding.tvOptionAccess.setText(getString(R.string.txt_option_public))
                    }
                }
            })
            dialog.show(childFragmentManager, "")

        }

        // Only a true value closes the screen; false leaves it open with the progress dialog still
        // shown.
        mParodyViewModel.uploadFileSuccess.observe(viewLifecycleOwner, Observer {
            if (it) {
                finishActivity()
            }
        })
        // Consuming ACTION_DOWN on the root lets a tap outside the fields hide the keyboard and
        // drop focus from both text fields.
        mBinding.root.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (event?.action == MotionEvent.ACTION_DOWN) {
                    v?.hideKeyboard()
                    mBinding.etName.clearFocus()
                    mBinding.etDescription.clearFocus()
                    return true
                }
                return false
            }

        })
    }

    /**
     * Sends a GET_CONTENT request for any image type through resultLauncher, which restores the
     * flag when the picker returns.
     */
    private fun openImagePicker(){
        // Turned back on when the picker returns, whatever its result.
        VTKaraDelegate.wsCanDisconnect = false
        val photoPickerIntent = Intent()
        photoPickerIntent.type = "image/*"
        photoPickerIntent.action = Intent.ACTION_GET_CONTENT
        resultLauncher.launch(photoPickerIntent)
    }

   /**
    * Scales to fit inside maxWidth by maxHeight while keeping the aspect ratio. For example, a
    * 1280x720 image with (640, 360) has a ratio of 1.78; 360/640 = 0.56 is not larger, so it
    * becomes 360 wide by 202 tall. A 1000x2000 image has a ratio of 0.5; 0.56 is larger, so it
    * becomes 320 by 640.
    */
   fun resizeBitmap(image:Bitmap, maxHeight:Int, maxWidth:Int):Bitmap {
        val ratio = image.width.toFloat() / image.height;
        if (maxWidth.toFloat() / maxHeight > ratio) {
            return Bitmap.createScaledBitmap(image,
                (maxHeight * ratio).toInt(), maxHeight, false);
        } else {
            return Bitmap.createScaledBitmap(image,
                maxWidth, (maxWidth / ratio).toInt(), false);
        }
    }

    /**
     * Registered as a property initializer, so registration happens when the fragment is
     * constructed, before it reaches STARTED, as the Activity Result API requires.
     */
    val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        VTKaraDelegate.wsCanDisconnect = true
        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent? = result.data
            val imageUri: Uri? = data?.data

            // API 28 and below use MediaStore.getBitmap; newer versions decode through
            // ImageDecoder.
            val bitmapReq =  if (Build.VERSION.SDK_INT <= 28) {
                MediaStore.Images.Media.getBitmap(this.requireContext().contentResolver, imageUri)
            } else {
                val source = ImageDecoder.createSource(this.requireContext().contentResolver, imageUri!!)
                ImageDecoder.decodeBitmap(source)
            }
            // The resized bitmap becomes ivCover's drawable, and that is the image onShare later
            // compresses and uploads.
            mBinding.ivCover.setImageBitmap(resizeBitmap(bitmapReq,640,360))
            // The log resizes again to get a byte count, so a second bitmap is made just for the
            // log line.
            Log.d(TAG,"bitmap size: ${resizeBitmap(bitmapReq,640,360).byteCount}")
        }
    }

    /**
     * Shows the progress dialog first; from then on, the dialog is closed by an empty title, by a
     * failure, or by finishActivity after upload success.
     */
    private fun onShare() {
        mProgressDialog = ProgressDialog.newInstance()
        mProgressDialog?.updateMessage(getString(R.string.txt_exporting_progress))
        mProgressDialog?.show(childFragmentManager, "")
        videoName = ""
        if (mBinding.etName.text != null) {
            videoName = mBinding.etName.text!!.trim().toString()
        }

        // An empty title stops the share here with a toast, and nothing is read or uploaded.
        if (videoName.isEmpty()) {
            showToast(R.string.parody_empty_title)
            mProgressDialog?.dismiss()
        } else {
            // Reading, saving and upload run off the main thread. An exception is caught by
            // runCatching and reported as a failed upload.
            CoroutineScope(Dispatchers.IO).launch {
                runCatching {
                    // The whole video is read into memory once and the same bytes serve both the
                    // local copy and the upload.
                    val videoMp4 = FileInputStream(File(mParams.finalFile.path)).use { it.readBytes() }
                    // Save to sdcard
                    saveToSdCard(videoMp4)
                    // ivCover's drawable is read from the IO thread and cast to BitmapDrawable. A
                    // failed cast throws inside runCatching and ends as the upload-failed toast.
                    // JPEG quality 100 keeps the cover at full quality.
                    val imageBytes: ByteArray? = if(mBinding.ivCover.drawable!=null){
                        val bitmap = (mBinding.ivCover.drawable as BitmapDrawable).bitmap
                        val stream = ByteArrayOutputStream()
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                        stream.toByteArray()
                    } else{
                        null
                    }

                    // The image is set only when a cover exists; title, privacy, description and
                    // video data are always set.
                    val fileUpload = Mykara.PBFileUpload.newBuilder().apply {
                        if (imageBytes != null) setImage(ByteString.copyFrom(imageBytes))
                        setTitle(videoName)
                        setIsPrivate(isPrivateShare)
                        setDescription(mBinding.etDescription.text.toString())
                        setFileData(ByteString.copyFrom(videoMp4))
                    }.build()


                    // Success is not handled here; it arrives through the uploadFileSuccess
                    // observer, which finishes the activity.
                    mParodyViewModel.uploadFile(fileUpload)
                }.onFailure {
                    // The failure path moves to the main thread before touching the dialog and
                    // showing the toast.
                    launch(Dispatchers.Main) {
                        mProgressDialog?.dismiss()
                        showToast(R.string.kara_upload_failed)
                    }
                }
            }
        }
    }

    /**
     * Runs on the IO coroutine. Its exceptions are caught and printed, so a failed local save
     * never blocks the upload that follows.
     */
    private fun saveToSdCard(data: ByteArray) {
        if (!mBinding.switchLocalShare.isChecked) {
            return
        }
        // From Q on, the file is added through MediaStore under Movies/VTKaraoke/. Below Q it
        // is written straight to a path from Utils.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                val contentResolver = requireContext().contentResolver
                val contentValues = ContentValues().apply {
                    put(
                        MediaStore.MediaColumns.DISPLAY_NAME,
                        Utils.genShareSdCardPath(videoName)
                    )
                    put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
                    put(
                        MediaStore.MediaColumns.RELATIVE_PATH,
                        Environment.DIRECTORY_MOVIES + "/VTKaraoke/"
                    )
                }
                // The entry is added to the external Files collection. If insert returns null, no
                // bytes are written.
                val videoUri: Uri? =
                    contentResolver.insert(MediaStore.Files.getContentUri("external"), contentValues)
                videoUri?.let {
                    val outputStream = requireContext().contentResolver.openOutputStream(videoUri)
                    outputStream?.use { s -> s.write(data) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                // Below Q, the bytes go directly to the file path that Utils builds from the
                // title.
                val videoPath = Utils.genShareSdCardFilePath(videoName)
                val fos = FileOutputStream(videoPath)
                fos.use { it.write(data) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Dismisses any open progress dialog, then finishes the host only when it is a ParodyActivity;
     * any other host is left open.
     */
    private fun finishActivity() {
        mProgressDialog?.dismiss()
        if (activity is ParodyActivity) {
            (activity as ParodyActivity).finish()
        }
    }
}
