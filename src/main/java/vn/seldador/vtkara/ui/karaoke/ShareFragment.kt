/*
 * Runs the share screen shown after a karaoke recording: it shows the song, singer, a type tag and
 * a cover image, and lets the user replace the cover, choose public or private, and optionally
 * keep a local copy of the video. The share runs as three network steps. The first is a GET that
 * returns an upload key. The second is a multipart POST of the video file that reports progress.
 * The third is a finalize POST carrying a protobuf with the cover, static image, metadata and
 * singer ids, after which the activity finishes. OkHttp callbacks run off the main thread, so
 * every UI step is posted through mHandler. mProgressDialog is created in onShare and dismissed by
 * the network failure branches and by the last step.
 */
package vn.seldador.vtkara.ui.karaoke

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.protobuf.ByteString
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import proto.mykara.Mykara
import vn.seldador.vtkara.R
import vn.seldador.vtkara.VTKaraDelegate
import vn.seldador.vtkara.data.network.WsClient
import vn.seldador.vtkara.databinding.FragmentKaraShareBinding
import vn.seldador.vtkara.ui.activity.login.User
import vn.seldador.vtkara.ui.karaoke.data.RecordParams
import vn.seldador.vtkara.ui.karaoke.dialog.ChooseImageDialog
import vn.seldador.vtkara.ui.profile.AccessModifierDialog
import vn.seldador.vtkara.util.ProgressDialog
import vn.seldador.vtkara.util.Utils
import vn.seldador.vtkara.util.extensions.ImageViewType
import vn.seldador.vtkara.util.extensions.dipToPix
import vn.seldador.vtkara.util.extensions.loadImageFile
import vn.seldador.vtkara.util.extensions.loadImageUrl
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener
import vn.seldador.vtkara.util.extensions.showToast
import vn.seldador.vtkara.util.permission.PermissionListener
import vn.seldador.vtkara.util.permission.TedPermission
import vn.seldador.vtkara.widget.photopicker.ChooserType
import vn.seldador.vtkara.widget.photopicker.DefaultCallback
import vn.seldador.vtkara.widget.photopicker.EasyImage
import vn.seldador.vtkara.widget.photopicker.MediaFile
import vn.seldador.vtkara.widget.photopicker.MediaSource

/**
 * Back handling is split across two overrides: handlerBackPress returns
 * BACK_PRESS_SHOW_EXIT_DIALOG, and onBackPressExit finishes the hosting activity.
 */
class ShareFragment : BaseKaraFragment(R.layout.fragment_kara_share) {

    /**
     * One client per fragment, shared by the upload-key GET in onShare and by every POST made
     * through postRequest.
     */
    private val okhttp = OkHttpClient()
    /**
     * Null until the first share. Each onShare call replaces it with a new dialog, and the upload
     * chain dismisses whichever one is current.
     */
    var mProgressDialog: ProgressDialog? = null
    /**
     * Built in initView. onActivityResult calls it, so it must exist before any picker result is
     * handled.
     */
    lateinit var easyImage: EasyImage

    /**
     * Bound to the main looper so that OkHttp callbacks, which arrive on a background thread, can
     * touch views, dialogs and toasts.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * False means public. The AccessModifierDialog callback changes it, and the finalize step
     * copies it into pbFileUpload.isPrivate.
     */
    var isPrivateShare = false

    /**
     * Filled in initView from the "param" argument. Every later step (file paths, song id, record
     * and vocal types) reads from it.
     */
    private lateinit var mParams: RecordParams

    companion object {

        private const val TAG = "ShareFragment"

        /**
         * The params travel as a Parcelable under the key "param", which initView reads back.
         */
        fun newInstance(param: RecordParams): ShareFragment {
            val fragment = ShareFragment()
            val bundle = Bundle()
            bundle.putParcelable("param", param)
            fragment.arguments = bundle
            return fragment
        }
    }

    lateinit var mBinding: FragmentKaraShareBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding must be assigned before initView and addEvent, because both use it straight
        // away.
        mBinding = FragmentKaraShareBinding.bind(view)
        initView()
        addEvent()
    }

    override fun onBackPressExit() {
        requireActivity().finish()
    }

    private fun initView() {
        // If the argument is missing, a default RecordParams is used, so later paths and ids come
        // from its defaults.
        mParams = arguments?.getParcelable("param") ?: RecordParams()

        easyImage = EasyImage.Builder(requireContext())
            .setChooserTitle(getString(R.string.kara_share_image_picker_title))
            .setChooserType(ChooserType.CAMERA_AND_GALLERY)
            .build()

        mBinding.tvSongName.text = mParams.songName
        mBinding.tvSinger.text = mParams.singerName

        // Exactly one tag is added: RECORD_TYPE_SOLO and RECORD_TYPE_CREATE_DUET get their own
        // tags, and every other type, DUET included, gets the last one.
        mBinding.tclShare.addTag(
            when (mParams.recordType) {
                RecordParams.RECORD_TYPE_SOLO -> "#Đơnca"
                RecordParams.RECORD_TYPE_CREATE_DUET -> "#Chờsongca"
                else -> "#Songca"
            }
        )

        // Posting defers the load until layout, so width and height are non-zero when passed to
        // override.
        mBinding.ivCover.post {
            Glide.with(requireContext()).asBitmap()
                .load(File(mParams.finalFilePath))
                .apply(RequestOptions()
                    .override(mBinding.ivCover.width, mBinding.ivCover.height)
                    .transform(RoundedCorners(dipToPix(8f).toInt())))
                .into(mBinding.ivCover)
        }

        // On API 29 and up the local-save switch starts off. Below that it starts on only if
        // WRITE_EXTERNAL_STORAGE is already granted.
        if (Build.VERSION.SDK_INT >= 29) {
            mBinding.switchLocalShare.isChecked = false
        } else {
            mBinding.switchLocalShare.isChecked =
                ActivityCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
        }
    }

    private fun addEvent() {
        mBinding.btClose.setOnSingleClickListener {
            requireActivity().onBackPressed()
        }

        // When joining a duet the cover cannot be changed. Every other record type opens the
        // picker.
        mBinding.ivCover.setOnSingleClickListener {
            if (mParams.recordType == RecordParams.RECORD_TYPE_DUET) {
                return@setOnSingleClickListener
            }
            openImagePicker()
        }

        // The permission request only happens when the switch is turned on below API 29. A denial
        // turns the switch back off. On API 29 and up no request is made, because saveToSdCard
        // goes through MediaStore there.
        mBinding.switchLocalShare.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked && Build.VERSION.SDK_INT < 29) {
                TedPermission.create()
                    .setPermissionListener(object : PermissionListener {
                        override fun onPermissionGranted() {
                            mBinding.switchLocalShare.isChecked = true
                        }

                        override fun onPermissionDenied(deniedPermissions: MutableList<String>?) {
                            mBinding.switchLocalShare.isChecked = false
                        }
                    })
                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .check()
            }
        }

        mBinding.btShare.setOnSingleClickListener {
            onShare()
        }

        mBinding.clPublicShare.setOnSingleClickListener {
            // The dialog opens with the current choice. Its callback updates both the field and
            // the access label.
            val dialog: AccessModifierDialog = AccessModifierDialog.newInstance(isPrivateShare)
            dialog.shareModeListener(object : AccessModifierDialog.AccessDialogCallback {
                override fun shareMode(isPrivate: Boolean) {
                    super.shareMode(isPrivate)
                    isPrivateShare = isPrivate
                    if (isPrivateShare) {
                        mBinding.tvOptionAccess.text = getString(R.string.txt_option_private)
                    } else {
                        mBinding.tvOptionAccess.text = getString(R.string.txt_option_public)
                    }
                }
            })
            dialog.show(childFragmentManager, "")
        }
    }

    /**
     * The local copy and the upload run independently: the save starts on an IO coroutine, and the
     * progress dialog and upload-key GET start right away without waiting for it.
     */
    private fun onShare() {

        if (mBinding.switchLocalShare.isChecked) {
            CoroutineScope(Dispatchers.IO).launch {
                // runCatching discards any read or write error, so a failed local save never
                // affects the upload.
                runCatching {
                    val buffer: ByteArray =
                        FileInputStream(File(mParams.finalFilePath)).use { file ->
                            file.readBytes()
                        }
                    saveToSdCard(buffer)
                }
            }
        }

        mProgressDialog = ProgressDialog.newInstance()
        mProgressDialog?.show(childFragmentManager, "")

        // The token goes in the query string of the key request. The upload and finalize POSTs
        // carry the key instead.
        val url = "${WsClient.URL_REQUEST_UPLOAD}?token=${VTKaraDelegate.token}"
        Log.d(TAG, "onShare: ${WsClient.URL_REQUEST_UPLOAD}")
        okhttp.newCall(
            Request.Builder()
                .url(url)
                .build()
        ).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mHandler.post {
                    showToast(R.string.kara_upload_failed)
                    mProgressDialog?.dismiss()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // A missing body is handled the same way as an empty one, as a failed upload.
                val strResp = response.body?.string() ?: ""
                if (strResp.isEmpty()) {
                    mHandler.post {
                        showToast(R.string.kara_upload_failed)
                        mProgressDialog?.dismiss()
                    }
                    return
                }
                // JSON parsing runs on the main thread. A "status" of 0 is the only success. Any
                // other value fails, and a missing field throws into the catch, which also
                // dismisses and shows a toast.
                mHandler.post {
                    try {
                        val jsonResp = JSONObject(strResp)
                        if (jsonResp.getInt("status") != 0) {
                            mProgressDialog?.dismiss()
                            showToast(R.string.kara_upload_failed)
                            return@post
                        }
                        // The same uploadKey goes into the multipart "key" field and into the
                        // protobuf sent at finalize.
                        processUploadFileInfo(jsonResp.getString("uploadKey"))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        mProgressDialog?.dismiss()
                        showToast(R.string.kara_upload_failed)
                    }
                }
            }
        })
    }

    /**
     * On API 29 and up the recording is inserted through MediaStore under Movies/VTKaraoke/ as
     * video/mp4. Below that it is written straight to a file path. If insert returns null, nothing
     * is written, and every error is only printed.
     */
    private fun saveToSdCard(data: ByteArray) {
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                val contentValues = ContentValues()
                contentValues.put(
                    MediaStore.MediaColumns.DISPLAY_NAME,
                    Utils.genShareSdCardPath(mParams.songName)
                )
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
                contentValues.put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    "${Environment.DIRECTORY_MOVIES}/VTKaraoke/"
                )
                val uri = requireContext().contentResolver.insert(
                    MediaStore.Files.getContentUri("external"),
                    contentValues
                )
                uri?.let {
                    val output = requireContext().contentResolver.openOutputStream(it)
                    // If openOutputStream returns null nothing is written. use closes the stream
                    // after writing.
                    output?.use { it.write(data) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                // This branch writes to a plain file path below API 29. The switch only stays
                // checked there once WRITE_EXTERNAL_STORAGE is granted.
                val path = Utils.genShareSdCardFilePath(mParams.songName)
                val output = FileOutputStream(path)
                output.use { it.write(data) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * READ_EXTERNAL_STORAGE and CAMERA are requested together. The choose-image dialog appears
     * only after both are granted.
     */
    private fun openImagePicker() {
        TedPermission.create()
            .setPermissionListener(object : PermissionListener {
                override fun onPermissionGranted() {
                    val dialog = ChooseImageDialog.newInstance()
                    dialog.setListener(object : ChooseImageDialog.ChooseImageListener {
                        // The avatar option loads the user's avatar URL straight into the cover
                        // with an 8f corner radius. The finalize step later reads it back from the
                        // ImageView.
                        override fun onAvatar() {
                            mBinding.ivCover.loadImageUrl(
                                User.avatar,
                                ImageViewType.HRECT,
                                8f
                            )
                        }

                        override fun onTakePhoto() {
                            // The camera and gallery options return through onActivityResult,
                            // where easyImage hands back the picked file.
                            easyImage.openCameraForImage(this@ShareFragment)
                        }

                        override fun onGallery() {
                            easyImage.openGallery(this@ShareFragment)
                        }

                    })
                    dialog.show(childFragmentManager, "")
                }

                override fun onPermissionDenied(deniedPermissions: MutableList<String>?) {
                    // A denial keeps the cover as it is; the next tap on it asks again.
                }

            })
            .setPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA
            ).check()
    }

    /**
     * The result is passed to easyImage, which calls back with the picked files or an error.
     * Picker errors are only printed, and the cover stays as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        easyImage.handleActivityResult(
            requestCode,
            resultCode,
            data,
            requireActivity(),
            object : DefaultCallback() {
                override fun onMediaFilesPicked(
                    imageFiles: Array<out MediaFile?>,
                    source: MediaSource
                ) {
                    // Only the first picked file is used, with a 10f corner radius. That element
                    // is force-unwrapped.
                    if (imageFiles.isNotEmpty()) {
                        mBinding.ivCover.loadImageFile(
                            imageFiles[0]!!.file,
                            ImageViewType.HRECT,
                            10f
                        )
                    }
                }

                override fun onImagePickerError(error: Throwable, source: MediaSource) {
                    super.onImagePickerError(error, source)
                    error.printStackTrace()
                }
            }
        )
    }

    /**
     * Fits the bitmap inside a 360×640 frame filled with color_141414 and centres it. For example,
     * 1000×1000 scales by 0.36 to 360×360 and is drawn at y = (640 − 360) / 2 = 140. A 500×2000
     * image at the width scale would be 360×1440, so it falls back to the height scale 0.32,
     * becomes 160×640, and is drawn at x = 100.
     */
    private fun scalePreserveRatio(imageToScale: Bitmap): Bitmap {
        val heightBitmap = imageToScale.height
        val widthBitmap = imageToScale.width
        val widthScale = 360f / widthBitmap.toFloat()
        val heightScale = 640f / heightBitmap.toFloat()
        var width = Math.floor((widthBitmap.toFloat() * widthScale).toDouble()).toInt()
        var height = Math.floor((heightBitmap.toFloat() * widthScale).toDouble()).toInt()
        // Fitting to the width first keeps the width at 360. If that makes the height exceed 640,
        // the image is scaled by height instead.
        if (width > 360 || height > 640) {
            width = Math.floor((widthBitmap.toFloat() * heightScale).toDouble()).toInt()
            height = Math.floor((heightBitmap.toFloat() * heightScale).toDouble()).toInt()
        }
        val scaleVideo =
            Bitmap.createScaledBitmap(imageToScale, width, height, true)

        val frameImage = Bitmap.createBitmap(
            360,
            640,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(frameImage)
        val background = Paint()
        // The same Paint fills the background and is passed to drawBitmap, so the bitmap is drawn
        // with this paint's settings.
        background.color = ContextCompat.getColor(requireContext(), R.color.color_141414)
        background.style = Paint.Style.FILL
        canvas.drawRect(
            0f,
            0f,
            canvas.width.toFloat(),
            canvas.height.toFloat(),
            background
        )

        // A ratio at or above 360/640 means the scaled image fills the width and leaves spare
        // height, so it is centred vertically. Otherwise it fills the height and is centred
        // horizontally.
        val scRatio = width.toFloat() / height
        val kRatio = 360f / 640f
        //check aspect ratio
        if (scRatio >= kRatio) {
            //centering vertically
            canvas.drawBitmap(
                scaleVideo,
                0F,
                ((640 - height) / 2).toFloat(),
                background
            )
        } else {
            //centering horizontally
            canvas.drawBitmap(
                scaleVideo,
                ((360 - width) / 2).toFloat(),
                0F,
                background
            )
        }
        return frameImage
    }

    /**
     * Sends a POST and runs callback on the main thread for any HTTP response, including non-2xx,
     * so callers must check isSuccessful. Only transport failures are handled here, by dismissing
     * the dialog and showing a failure toast.
     */
    private fun postRequest(url: String, body: RequestBody, callback: (Response) -> Unit) {
        val request = Request.Builder().url(url).post(body).build()
        okhttp.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
                mHandler.post {
                    mProgressDialog?.dismiss()
                    showToast(R.string.kara_upload_failed)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                mHandler.post { callback(response) }
            }
        })
    }

    /**
     * Second and third upload steps: it posts the video with the key, and only if that succeeds
     * builds and posts the finalize protobuf.
     */
    private fun processUploadFileInfo(uploadKey: String) {
        val file = File(mParams.finalFilePath)
        val formBuilder = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("key", uploadKey)
            .addFormDataPart(
                "fileData",
                file.name,
                ProgressRequestBody(file.asRequestBody("video/mp4".toMediaType()),
                    object : ProgressRequestBody.Listener {
                        override fun onProgressUpdate(percent: Int) {
                            mHandler.post {
                                mProgressDialog?.updateMessage(
                                    getString(
                                        R.string.txt_exporting_progress,
                                        percent
                                    )
                                )
                            }
                        }
                    }
                )
            )
        postRequest(WsClient.URL_UPLOAD, formBuilder.build()) {
            // A non-2xx upload stops here as a failure, so the finalize request is not sent.
            if (!it.isSuccessful) {
                mProgressDialog?.dismiss()
                showToast(R.string.kara_upload_failed)
                return@postRequest
            }

            val pbFileUpload = Mykara.PBFileUpload.newBuilder()

            // The current cover drawable is assumed to be a BitmapDrawable. It is framed to
            // 360×640 by scalePreserveRatio and PNG-encoded. With no drawable, no image field is
            // set.
            val imageDrawable: ByteArray? = if (mBinding.ivCover.drawable != null) {
                val bitmap: Bitmap = (mBinding.ivCover.drawable as BitmapDrawable).bitmap
                val scaleVideo = scalePreserveRatio(bitmap)
                val baos = ByteArrayOutputStream()
                scaleVideo.compress(Bitmap.CompressFormat.PNG, 100, baos)
                val b: ByteArray = baos.toByteArray()
                b
            } else null

            // An empty staticImageFilePath means no static image is sent. Otherwise the file is
            // decoded and re-encoded as PNG.
            val staticImage: ByteArray? = if (mParams.staticImageFilePath.isNotEmpty()) {
                val bitmap = BitmapFactory.decodeFile(mParams.staticImageFilePath)
                val imageBaos = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, imageBaos)
                imageBaos.toByteArray()
            } else null

            // The image fields are set only when present. The title, privacy, description, song
            // id, key and headphone flag are always set.
            imageDrawable?.let { image ->
                pbFileUpload.image = ByteString.copyFrom(image)
            }
            staticImage?.let { image ->
                pbFileUpload.karaokeStaticImg = ByteString.copyFrom(image)
            }
            pbFileUpload.title = mParams.songName
            pbFileUpload.isPrivate = isPrivateShare
            pbFileUpload.description = mBinding.etDescription.text.toString()
            pbFileUpload.karaokeParentSongId = mParams.songId
            pbFileUpload.uploadKey = uploadKey
            pbFileUpload.isHeadphoneRecord = mParams.isHeadphoneRecord
            // A value of -1 marks an empty singer slot. The current user fills the slot matching
            // the vocal type, and a joined duet puts waitingDuetUserId in the other slot. For
            // example, a female vocal joining a duet with waitingDuetUserId 42 gives maleDbId 42
            // and femaleDbId User.dbId. Vocal types not listed here leave both ids unset.
            when (mParams.vocalType) {
                RecordParams.VOCAL_TYPE_SOLO -> {
                    pbFileUpload.femaleDbId = -1
                    pbFileUpload.maleDbId = -1
                }
                RecordParams.VOCAL_TYPE_MALE -> { // Male
                    pbFileUpload.femaleDbId = -1
                    if (mParams.recordType == RecordParams.RECORD_TYPE_DUET) {
                        pbFileUpload.femaleDbId = mParams.waitingDuetUserId
                    }
                    pbFileUpload.maleDbId = User.dbId
                }
                RecordParams.VOCAL_TYPE_FEMALE -> { // Female
                    pbFileUpload.maleDbId = -1
                    if (mParams.recordType == RecordParams.RECORD_TYPE_DUET) {
                        pbFileUpload.maleDbId = mParams.waitingDuetUserId
                    }
                    pbFileUpload.femaleDbId = User.dbId
                }
            }
            val commonMessage = Mykara.PBCommonMessage.newBuilder()
            // Solo uses the upload request id. Creating or joining a duet uses the duet request
            // id. Any other record type leaves the id unset.
            when (mParams.recordType) {
                RecordParams.RECORD_TYPE_SOLO -> {
                    commonMessage.id = WsClient.KARA_UPLOAD_ID_REQUEST
                }
                RecordParams.RECORD_TYPE_CREATE_DUET, RecordParams.RECORD_TYPE_DUET -> {
                    commonMessage.id = WsClient.KARA_UPLOAD_DUET_REQUEST
                }
            }
            // The file-upload message is serialised and nested as bytes inside the common message,
            // so the server reads it by the id set above.
            commonMessage.dataBytes = pbFileUpload.build().toByteString()
            val finalizeUpload = MultipartBody.Builder()
            finalizeUpload.setType(MultipartBody.FORM)
            // The whole protobuf is sent as a single form part named "protobuf", with the song
            // name as its filename.
            finalizeUpload.addFormDataPart(
                "protobuf", mParams.songName,
                commonMessage.build().toByteArray()
                    .toRequestBody()
            )
            // The success toast appears only on a 2xx response, but the dialog is dismissed and
            // the activity finished either way.
            postRequest(WsClient.URL_FINALIZE_UPLOAD, finalizeUpload.build()) { res ->
                if (res.isSuccessful) {
                    showToast(R.string.kara_upload_success)
                }
                mProgressDialog?.dismiss()
                requireActivity().finish()
            }
        }
    }

    override fun handlerBackPress(): Int = BACK_PRESS_SHOW_EXIT_DIALOG
}
