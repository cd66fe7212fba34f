/*
 * Shows a bottom sheet of actions for either a song or a user profile, chosen by the type argument
 * that the two factory functions put in the arguments bundle with the serialized protobuf.
 * onCreate restores those arguments and gets the view model, and onViewCreated fills the header
 * and an OptionControlAdapter list. In song mode the header and list are built only when the view
 * model publishes full song data, after requestFullDataSong has been called. Adapter callbacks
 * either act directly (share intents, clipboard, child dialogs, file export) or call the view
 * model, whose LiveData results close the sheet and pass results to the caller through mListener.
 */
package vn.seldador.vtkara.ui.details

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.OutputStream
import proto.mykara.Mykara.PBSong
import proto.mykara.Mykara.PBUser
import vn.seldador.vtkara.R
import vn.seldador.vtkara.VTKaraDelegate
import vn.seldador.vtkara.databinding.DialogOptionControlBinding
import vn.seldador.vtkara.ui.activity.login.User
import vn.seldador.vtkara.ui.details.adapter.OptionControlAdapter
import vn.seldador.vtkara.ui.fragment.duet.InviteOtherSingDuetDialog
import vn.seldador.vtkara.ui.profile.AccessModifierDialog
import vn.seldador.vtkara.util.DownloadDialog
import vn.seldador.vtkara.util.Utils
import vn.seldador.vtkara.util.extensions.ImageViewType
import vn.seldador.vtkara.util.extensions.hide
import vn.seldador.vtkara.util.extensions.loadImageUrl
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener
import vn.seldador.vtkara.util.extensions.show
import vn.seldador.vtkara.util.extensions.showToast

/**
 * Both pbSong and pbUser start as default protobuf instances, so whichever one the chosen factory
 * did not fill stays an empty message rather than null.
 */
class DialogOptionFragment : BottomSheetDialogFragment() {

    private lateinit var mBinding: DialogOptionControlBinding
    private lateinit var mOptionControlAdapter: OptionControlAdapter
    private var pbSong: PBSong = PBSong.getDefaultInstance()
    private var pbUser: PBUser = PBUser.getDefaultInstance()
    private var type: Int = 0
    lateinit var mDetailsViewModel: DetailsViewModel
    var mListener: DialogOptionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An absent or zero-length byte array leaves the default instance in place, so parseFrom
        // only ever sees non-empty bytes.
        arguments?.run {
            getByteArray("pbSong")?.let {
                if (it.isNotEmpty()) {
                    pbSong = PBSong.parseFrom(getByteArray("pbSong"))
                }
            }
            getByteArray("pbUser")?.let {
                if (it.isNotEmpty()) {
                    pbUser = PBUser.parseFrom(getByteArray("pbUser"))
                }
            }
            // getInt returns 0 when no type was stored, so a fragment created without a factory
            // behaves as a song sheet of type 0.
            type = getInt("type")
        }
        // Scoping the view model to this fragment gives each sheet its own request state, which
        // ends when the sheet is destroyed.
        mDetailsViewModel = ViewModelProvider(this)[DetailsViewModel::class.java]

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DialogOptionControlBinding.inflate(layoutInflater)
        // Transparent window background
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Paints the navigation bar black while the sheet is up; together with the transparent
        // background and the theme from getTheme, only the bound layout itself is drawn.
        dialog?.window?.navigationBarColor =
            ContextCompat.getColor(requireContext(), R.color.black)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The internal bottom sheet container only exists once the dialog has been laid out, so
        // its behavior is configured on the first global layout pass.
        mBinding.root.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener first makes the setup run once; otherwise later layout
                // passes would force the sheet back to expanded after the user drags it.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val d: BottomSheetDialog = dialog as BottomSheetDialog
                val bottomSheetInternal =
                    d.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout?
                bottomSheetInternal?.let {
                    val behavior: BottomSheetBehavior<*> =
                        BottomSheetBehavior.from<View?>(bottomSheetInternal)
                    // Opening expanded skips the collapsed peek state, so the whole option list
                    // shows at once.
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    behavior.isDraggable = true
                }
            }
        })

        // Type 7 shows options for a user profile instead of a song
        if (type == OptionControlAdapter.TYPE_SHARE_PROFILE) {
            mBinding.imgSongAvatar.loadImageUrl(
                pbUser.avatar,
                ImageViewType.CIRCLE
            )
            mBinding.tvSongName.setText(pbUser.displayName.trim())
            mBinding.tvSingerName.hide()
            // In profile mode the adapter gets the user and a listener that overrides only
            // shareProfile and copyLink.
            mOptionControlAdapter = OptionControlAdapter(requireContext(), type)
            mOptionControlAdapter.setDataUser(pbUser)
            mBinding.rvOption.layoutManager = LinearLayoutManager(requireContext())
            mBinding.rvOption.adapter = mOptionControlAdapter
            mOptionControlAdapter.setListener(object : OptionControlAdapter.OptionClickListener {
                override fun shareProfile(pbUser: PBUser) {
                    dismiss()
                    val sendIntent: Intent = Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(Intent.EXTRA_TEXT, pbUser.shareUrl)
                        type = "text/plain"
                    }
                    val shareIntent = Intent.createChooser(sendIntent, null)
                    startActivity(shareIntent)
                }

                override fun copyLink(link: String) {
                    dismiss()
                    val clipboard: ClipboardManager =
                        requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

                    val clip = ClipData.newPlainText("link", link.trim())
                    clipboard.setPrimaryClip(clip)
                    showToast(getString(R.string.txt_copy_link_done))
                }

            })
        } else {
            // Song mode asks for full song data by id; the header and list stay empty until the
            // pbSong LiveData below emits.
            mDetailsViewModel.requestFullDataSong(pbSong.songId)
        }
        // Each emission builds a fresh adapter and re-registers the click handlers, so the list
        // always reflects the latest song data.
        mDetailsViewModel.pbSong.observe(viewLifecycleOwner) {
            mBinding.imgSongAvatar.loadImageUrl(it.imgUrl, ImageViewType.HRECT, 10f)
            mBinding.tvSongName.setText(it.name.trim())
            mBinding.tvSingerName.setText(it.uploader.displayName.trim())
            if (it.uploader.displayName.isEmpty()) {
                mBinding.tvSingerName.hide()
            }

            mOptionControlAdapter =
                OptionControlAdapter(
                    requireContext(),
                    type,
                    isSong = arguments?.getBoolean("isSong") ?: false
                )
            mOptionControlAdapter.setData(it)
            mBinding.rvOption.layoutManager = LinearLayoutManager(requireContext())
            mBinding.rvOption.adapter = mOptionControlAdapter
            // The access-level row shows only when the song's uploader has the same dbId as the
            // logged-in User.
            if (it.uploader.dbId == User.dbId) {
                mBinding.clAccessModifier.show()
            } else {
                mBinding.clAccessModifier.hide()
            }
            if (!it.isPrivate) {
                mBinding.tvOptionAccess.text = getText(R.string.txt_option_public)
            } else {
                mBinding.tvOptionAccess.text = getText(R.string.txt_option_private)
            }
            mBinding.clAccessModifier.setOnSingleClickListener { _ ->
                val accessDialog = AccessModifierDialog.newInstance(it.isPrivate)
                accessDialog.shareModeListener(object : AccessModifierDialog.AccessDialogCallback {
                    override fun shareMode(isPrivate: Boolean) {
                        // The share mode is sent as an int: private becomes 1 and public becomes
                        // 0.
                        val mode = if (isPrivate) {
                            1
                        } else {
                            0
                        }
                        // The result comes back through pbSongShareMode, which is observed further
                        // down.
                        mDetailsViewModel.requestSetShareMode(mode, it.songId)
                        accessDialog.dismiss()
                    }
                })
                accessDialog.show(childFragmentManager, "")
            }
            mOptionControlAdapter.setListener(object : OptionControlAdapter.OptionClickListener {
                override fun share(pbSong: PBSong) {

                    // Closing the sheet before starting the chooser keeps it from staying on
                    // screen behind the share activity.
                    dismiss()
                    val sendIntent: Intent = Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(Intent.EXTRA_TEXT, pbSong.shareUrl)
                        type = "text/plain"
                    }
                    val shareIntent = Intent.createChooser(sendIntent, null)
                    startActivity(shareIntent)
                }

                override fun shareProfile(pbUser: PBUser) {
                    dismiss()
                    val sendIntent: Intent = Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(Intent.EXTRA_TEXT, pbUser.shareUrl)
                        type = "text/plain"
                    }
                    val shareIntent = Intent.createChooser(sendIntent, null)
                    startActivity(shareIntent)
                }

                override fun copyLink(link: String) {
                    dismiss()
                    val clipboard: ClipboardManager =
                        requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

                    val clip = ClipData.newPlainText("link", link.trim())
                    clipboard.setPrimaryClip(clip)
                    showToast(getString(R.string.txt_copy_link_done))
                }

                override fun saveRecord(pbSong: PBSong) {
                    // Saving needs a logged-in user; checkLogin is given the activity, and the
                    // request is sent only when it returns true.
                    if (VTKaraDelegate.checkLogin(requireActivity())) {
                        mDetailsViewModel.saveRecording(pbSong.songId)
                    }
                }

                override fun deleteRecord(pbSong: PBSong) {
                    mDetailsViewModel.deleteRecording(pbSong.songId)
                }

                override fun unSaveRecord(pbSong: PBSong) {
                    mDetailsViewModel.unSaveRecording(pbSong.songId)
                    // The listener hears about the unsave right after the request is sent, without
                    // waiting for a result from the view model.
                    mListener?.onUnSaveCallback()
                }

                override fun inviteDuet(pbSong: PBSong) {
                    val invite = InviteOtherSingDuetDialog.newInstance(pbSong)
                    invite.show(childFragmentManager, "")
                }

                override fun reportSong(pbSong: PBSong) {
                    if (VTKaraDelegate.checkLogin(requireActivity())) {
                        val dlg = DialogReportFragment.newInstance(pbSong.songId)
                        dlg.show(childFragmentManager, "")
                    }
                }

                // DownloadDialog reports the downloaded file's path and a name; the file is then
                // copied into shared storage on the IO dispatcher.
                override fun downloadRecord(pbSong: PBSong) {
                    DownloadDialog.downloadSong(pbSong, requireActivity()) { path, name ->
                        CoroutineScope(Dispatchers.IO).launch {
                            // runCatching catches any read or copy failure, and in that case the
                            // dismiss below is skipped, so the sheet stays open.
                            runCatching {
                                // The whole file is read into memory in one call before being
                                // written out.
                                val bytes = FileInputStream(File(path)).use {
                                    it.readBytes()
                                }
                                saveToSdcard(bytes, name)
                                // Dismissing switches back to Main because dismiss
                                // touches the fragment.
                                withContext(Dispatchers.Main) {
                                    dismiss()
                                }
                            }
                        }
                    }
                }
            })


        }

        // A share-mode result counts only when its songId matches the song from the arguments, not
        // the fetched copy; the caller gets the updated song and the sheet closes.
        mDetailsViewModel.pbSongShareMode.observe(viewLifecycleOwner) {
            if (pbSong.songId == it.songId) {
                mListener?.onShareModeCallback(it)
                dismiss()

            }

        }

        // Any emission of responseState closes the sheet, whatever its value.
        mDetailsViewModel.responseState.observe(viewLifecycleOwner) {
            dismiss()
        }
        // The listener is told about a delete only when it succeeded and gets the song from the
        // arguments; the sheet closes either way.
        mDetailsViewModel.responseDeleteState.observe(viewLifecycleOwner) {
            if (it) {
                mListener?.onDeleteCallback(pbSong)
            }
            dismiss()
        }


    }

    override fun getTheme(): Int {
        return R.style.TransparentBottomSheetDialogFragment
    }

    /**
     * mListener is also public, so this setter and direct assignment do the same thing; the
     * listener is kept only as a field and is lost if the fragment is recreated.
     */
    fun setDialogOptionListener(listener: DialogOptionListener) {
        mListener = listener
    }

    /**
     * Every method has an empty default body, so a caller overrides only the callbacks it cares
     * about.
     */
    interface DialogOptionListener {
        fun onSaveCallBack(pbSong: PBSong) {

        }

        fun onUnSaveCallback() {

        }

        fun onDeleteCallback(pbSong: PBSong) {

        }

        fun onShareModeCallback(pbSong: PBSong) {

        }
    }

    companion object {
        /**
         * Tag for callers to use when showing the sheet with a fragment manager.
         */
        const val TAG = "DialogOption"

        /**
         * Stores the song as protobuf bytes with the type and isSong flags; onCreate parses the
         * bytes back into pbSong.
         */
        fun newInstance(pbSong: PBSong, type: Int, isSong: Boolean = false): DialogOptionFragment {
            val args = Bundle()
            val fragment = DialogOptionFragment()
            args.apply {
                putByteArray("pbSong", pbSong.toByteArray())
                putBoolean("isSong", isSong)
                putInt("type", type)
            }
            fragment.arguments = args
            return fragment
        }

        /**
         * No song bytes are stored here, so pbSong keeps its default instance in the new fragment.
         */
        fun newInstanceUser(pbUser: PBUser, type: Int): DialogOptionFragment {
            val args = Bundle()
            val fragment = DialogOptionFragment()
            args.apply {
                putByteArray("pbUser", pbUser.toByteArray())
                putInt("type", type)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Write failures are caught and only printed, so the caller cannot tell whether the copy
     * succeeded.
     */
    private fun saveToSdcard(data: ByteArray, fileName: String) {
        // From Android Q on, the file goes through MediaStore into Movies/VTKaraoke/ instead of
        // a raw path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                val values = ContentValues()
                // The display name comes from Utils.genShareSdCardPath applied to the download's
                // name, and MIME_TYPE marks the entry as an MP4 video.
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, Utils.genShareSdCardPath(fileName))
                values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
                values.put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_MOVIES + "/VTKaraoke/"
                )
                // Inserting into the external Files collection creates the entry; a null Uri means
                // nothing was created, and no bytes are written.
                val uri: Uri? = requireContext().contentResolver.insert(
                    MediaStore.Files.getContentUri("external"),
                    values
                )
                uri?.let {
                    val stream: OutputStream? =
                        requireContext().contentResolver.openOutputStream(uri)

                    // use closes the stream after writing; if openOutputStream returns null the
                    // write is skipped.
                    stream?.use { it.write(data) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                // Before Android Q the bytes go straight to a filesystem path built by
                // Utils.genShareSdCardFilePath.
                val filePath = Utils.genShareSdCardFilePath(fileName)
                val fos = FileOutputStream(filePath)
                fos.use { it.write(data) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
