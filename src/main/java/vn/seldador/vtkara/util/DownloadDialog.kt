/*
 * Shows a progress dialog while a remote file downloads to a local path, then reports the result
 * through a caller-supplied callback. The companion functions work out the target path and pack
 * "url", "filePath" and, for beats, "isWaitDuet" into the fragment arguments. They then attach a
 * DownloadListener and show the dialog. The fragment reads those arguments in onViewCreated,
 * starts the download, updates a percentage message, and on the result calls the listener before
 * it dismisses itself. The listener lives only in a field, so setDownloadListener has to be called
 * before the dialog is shown.
 */
package vn.seldador.vtkara.util

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import java.io.File
import java.util.Locale
import proto.mykara.Mykara.PBSong
import vn.seldador.vtkara.R
import vn.seldador.vtkara.VTKaraDelegate
import vn.seldador.vtkara.databinding.DialogFileDownloadBinding
import vn.seldador.vtkara.ui.karaoke.KaraPaths
import vn.seldador.vtkara.ui.parody.ParodyPaths
import vn.seldador.vtkara.util.download.DownloadImpl
import vn.seldador.vtkara.util.download.DownloadListenerAdapter
import vn.seldador.vtkara.util.download.DownloadingListener
import vn.seldador.vtkara.util.download.Extra
import vn.seldador.vtkara.util.download.Runtime
import vn.seldador.vtkara.util.extensions.showToast

class DownloadDialog : DialogFragment() {
    companion object {
        const val TAG = "DownloadDialog"

        /**
         * Returns without calling the callback when checkLogin fails. On success the callback gets
         * the saved path and a prefix such as "Hello_42" (name "Hello", songId 42); on failure it
         * gets two empty strings.
         */
        fun downloadSong(
            song: PBSong,
            activity: FragmentActivity,
            callback: (String, String) -> Unit,
        ) {
            if (!VTKaraDelegate.checkLogin(activity)) {
                return
            }

            val prefix = song.name + "_" + song.songId
            val filePath = Utils.genDownloadedPath(activity, prefix)

            val dialog = DownloadDialog()

            val arguments = Bundle()
            arguments.putString("filePath", filePath)
            arguments.putString("url", song.fileUrl)
            dialog.arguments = arguments
            dialog.setDownloadListener(object : DownloadListener {
                override fun onDownloadComplete(isSuccess: Boolean, path: String) {
                    super.onDownloadComplete(isSuccess, path)
                    if(isSuccess){
                        callback.invoke(path, prefix)
                    }else{
                        callback.invoke("", "")
                    }
                }
            })
            dialog.show(activity.supportFragmentManager, "")
        }

        fun downloadGifFile(
            url: String,
            activity: FragmentActivity,
            callback: (String, String) -> Unit,
        ) {
            // Keeps the text after the last slash, so "a/b/c.gif" gives "c.gif" and tempFileName
            // "temp_file_c.gif". With no slash, lastIndexOf returns -1 and the whole url is kept.
            val fileName = url.substring(url.lastIndexOf("/") + 1)
            val tempFileName = "temp_file_$fileName"
            val filePath = Utils.genTempGifFilePath(activity, tempFileName)

            val dialog = DownloadDialog()

            val arguments = Bundle()
            arguments.putString("filePath", filePath)
            arguments.putString("url", url)
            dialog.arguments = arguments
            dialog.setDownloadListener(object : DownloadListener {
                override fun onDownloadComplete(isSuccess: Boolean, path: String) {
                    super.onDownloadComplete(isSuccess, path)
                    if (isSuccess) {
                        callback.invoke(path, tempFileName)
                    } else {
                        callback.invoke("", "")
                    }
                }
            })
            dialog.show(activity.supportFragmentManager, "")
        }

        /**
         * Chooses the beat folder from songType and reuses an existing file instead of downloading
         * again. The callback's Boolean says whether the karaoke folder was used.
         */
        fun downloadBeat(
            song: PBSong,
            activity: FragmentActivity,
            callback: (String, Boolean) -> Unit,
        ) {
            if (!VTKaraDelegate.checkLogin(activity)) {
                return
            }

            // Takes everything from the last dot onward. Only an exact ".mp4" keeps the mp4
            // extension; any other extension makes the saved name end in ".mp3".
            val fileExtension = song.fileUrl.substring(song.fileUrl.lastIndexOf("."))

            val fileName = if (fileExtension == ".mp4") {
                song.name + "_" + song.songId + ".mp4"
            } else {
                song.name + "_" + song.songId + ".mp3"
            }


            var isKaraoke = false
            // karaokeType 3 only changes the dialog's width and message text in onViewCreated.
            val isWaitDuet = song.karaokeType == 3
            // songType 1 or 2 goes to the karaoke beat folder and sets isKaraoke; every other type
            // goes to the parody folder.
            val filePath = if (song.songType == 1
                || song.songType == 2
            ) {
                isKaraoke = true
                KaraPaths.genBeatFilePath(activity, fileName)
            } else {
                ParodyPaths.genBeatFilePath(activity, fileName)
            }

            // A cached file triggers the callback at once, with no dialog and no network check.
            if (Utils.isFileExists(filePath)) {
                callback.invoke(filePath, isKaraoke)
                return
            }

            val dialog = DownloadDialog()

            val arguments = Bundle()
            arguments.putString("filePath", filePath)
            arguments.putString("url", song.fileUrl)
            arguments.putBoolean("isWaitDuet", isWaitDuet)
            dialog.arguments = arguments
            dialog.setDownloadListener(object : DownloadListener {
                override fun onDownloadComplete(isSuccess: Boolean, path: String) {
                    super.onDownloadComplete(isSuccess, path)
                    if(isSuccess){
                        callback.invoke(path, isKaraoke)
                    }else{
                        // A failed download still passes the folder flag, with an empty path.
                        callback.invoke("", isKaraoke)
                    }
                }
            })
            dialog.show(activity.supportFragmentManager, "")
        }

        /**
         * Runs the checkLogin variant that takes errorCallback, then delegates to the
         * three-argument overload, which checks login a second time.
         */
        fun downloadBeat(
            song: PBSong,
            activity: FragmentActivity,
            callback: (String, Boolean) -> Unit,
            errorCallback: () -> Unit
        ) {
            if (!VTKaraDelegate.checkLogin(activity, errorCallback)) {
                return
            }
            downloadBeat(song, activity, callback)
        }
    }

    /**
     * Assigned in onCreateView; onViewCreated and the download callbacks read it after that.
     */
    private lateinit var mBinding: DialogFileDownloadBinding
    private var mListener: DownloadListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Gives the window a transparent background and removes the dim behind it, so only the
        // inflated layout is visible.
        dialog?.apply {
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        mBinding = DialogFileDownloadBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val url = arguments?.getString("url", "") ?: ""
        val filePath = arguments?.getString("filePath", "") ?: ""
        val isWaitDuet = arguments?.getBoolean("isWaitDuet", false) ?: false
        // Without a network the dialog closes without calling mListener, so the caller's callback
        // never runs.
        if (!Runtime.getInstance().checkNetwork(requireContext())) {
            dismiss()
            return
        }

        // A download starts only when both values are non-empty.
        if (url.isNotEmpty() && filePath.isNotEmpty()) {
            if (isWaitDuet) {
                val layoutParams = mBinding.clRoot.layoutParams as ConstraintLayout.LayoutParams
                // Sets the width to 70% of the screen, e.g. 1080 px becomes 756 px, and lets the
                // height wrap its content.
                layoutParams.width = (Utils.getScreenWidth(requireActivity()) * 0.7).toInt()
                layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                mBinding.clRoot.layoutParams = layoutParams
            }
            // Blocks back-press and outside-touch dismissal until onResult dismisses the dialog.
            this.isCancelable = false
            context?.let {
                // Shows 0% before the first progress event arrives; the wait-duet string takes the
                // number as a format argument.
                mBinding.tvMessage.text = if (!isWaitDuet) String.format(
                    Locale.getDefault(),
                    "%s %s%%",
                    it.getString(R.string.downloading),
                    0
                ) else it.getString(R.string.downloading_waitduet, 0)
            }
            // Downloads into filePath; the adapter below receives progress on the main thread and
            // one final result.
            DownloadImpl.with(requireContext())
                .url(url)
                .setQuickProgress(true)
                .target(File(filePath))
                .setUniquePath(true)
                .enqueue(object : DownloadListenerAdapter() {
                    @DownloadingListener.MainThread
                    override fun onProgress(
                        url: String,
                        downloaded: Long,
                        length: Long,
                        usedTime: Long
                    ) {
                        super.onProgress(url, downloaded, length, usedTime)
                        // Computes the percentage in float, so 512 of 2048 bytes gives 25. A
                        // length of 0 produces Infinity or NaN, which toInt turns into
                        // Int.MAX_VALUE or 0.
                        val currentProgress: Int = (downloaded * 100f / length).toInt()
                        // Skips the text update once the fragment has no context, for example
                        // after it is detached.
                        context?.let {
                            mBinding.tvMessage.text = if (!isWaitDuet) String.format(
                                Locale.getDefault(),
                                "%s %s%%",
                                it.getString(R.string.downloading),
                                currentProgress
                            ) else it.getString(R.string.downloading_waitduet, currentProgress)
                        }
                    }

                    override fun onResult(
                        throwable: Throwable?,
                        path: Uri?,
                        url: String?,
                        extra: Extra?
                    ): Boolean {
                        // Logs the failure only; the outcome still reaches the listener below.
                        throwable?.let {
                            val text: String? = throwable.message
                            it.printStackTrace()
                            Log.d(TAG, "onResult: $text | $Unit")
                        }
                        // Success means no throwable. The path comes from the Uri's path
                        // component, or is empty when the Uri is null. The listener runs before
                        // the dialog is dismissed.
                        mListener?.onDownloadComplete(throwable == null, path?.path ?: "")
                        // Uses the state-loss variant because the result can arrive after the host
                        // has saved its state; any exception from dismissing is swallowed.
                        try {
                            dismissAllowingStateLoss()
                        } catch (e: Exception) {

                        }

                        // The success toast appears only when there was no error, after the
                        // listener has already run.
                        if (throwable == null) showToast(R.string.dialog_download_music_success)
                        return super.onResult(throwable, path, url, extra)
                    }
                })
        }
    }

    /**
     * Replaces any earlier listener; only one receives onDownloadComplete.
     */
    fun setDownloadListener(listener: DownloadListener) {
        mListener = listener
    }

    /**
     * The default empty body lets an implementer override only what it needs; callers here
     * override it and still call super.
     */
    interface DownloadListener {
        fun onDownloadComplete(isSuccess: Boolean, path: String) {}
    }
}
