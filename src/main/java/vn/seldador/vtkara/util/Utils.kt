/*
 * Helpers for a karaoke app that build and clean file paths, turn names into file-safe text, copy
 * assets, format song data for display, and measure the screen to size bottom sheets and tabs.
 * Most path builders go through root(), which creates the app folder on each call, and the Temp
 * and Downloaded subfolders are created the same way, so returned paths have an existing parent.
 * Names pass through removeAccent before they are joined into paths. Callers can then create the
 * file itself with makeSureFileExists, or remove whole folders again with removeTempFolder and
 * removeDownloadFolder.
 */
package vn.seldador.vtkara.util

import android.app.Activity
import android.content.Context
import android.content.res.AssetManager
import android.graphics.Insets
import android.graphics.Typeface
import android.os.Build
import android.os.Environment
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowInsets
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.URI
import java.text.Normalizer
import kotlin.math.ln
import kotlin.math.pow
import proto.mykara.Mykara

object Utils {

    const val ROOT_FOLDER = "VTKaraoke"
    const val SHARED_PREFERENCE = "VTKaraoke"
    const val TAG = "Utils"

    /**
     * Uses the app-specific external files directory, or the cache directory when that is null,
     * and creates the VTKaraoke folder under it.
     */
    fun root(context: Context): String {
        val path =
            context.getExternalFilesDir(null)?.absolutePath ?: context.cacheDir.absolutePath
        val rootPath = path + "/" + ROOT_FOLDER
        makeSureFolderExists(rootPath)
        return rootPath
    }

    /**
     * For example, the name "Bài hát" becomes "Bai_hat.mp4" inside the Downloaded folder, so the
     * same name always maps to the same file.
     */
    fun genDownloadedPath(context: Context, name: String): String {
        return "${downloadedFolder(context)}/${removeAccent(name)}.mp4"
    }

    private fun downloadedFolder(context: Context): String {
        val rootPath = root(context) + "/" + "Downloaded"
        makeSureFolderExists(rootPath)
        return rootPath
    }

    fun removeDownloadFolder(context: Context) {
        removeFolder(downloadedFolder(context))
    }

    private fun temp(context: Context): String {
        val rootPath = root(context) + "/" + "Temp"
        makeSureFolderExists(rootPath)
        return rootPath
    }

    /**
     * The extension is appended as given, so it must include its dot: name "Song" with ".mp4"
     * gives Temp/Song_blank_<millis>.mp4. The millisecond stamp keeps names apart unless two calls
     * land in the same millisecond.
     */
    fun genBlankFilePath(
        context: Context,
        name: String,
        extension: String,
        makeExists: Boolean = false
    ): String {
        val fileLocation =
            "${temp(context)}/${Utils.removeAccent(name)}_blank_${System.currentTimeMillis()}$extension"
        if (makeExists) {
            Utils.makeSureFileExists(fileLocation)
        }
        return fileLocation
    }

    fun genTempFilePath(
        context: Context,
        name: String,
        extension: String,
        makeExists: Boolean = false
    ): String {
        val fileLocation =
            "${temp(context)}/${Utils.removeAccent(name)}_${System.currentTimeMillis()}$extension"
        if (makeExists) {
            Utils.makeSureFileExists(fileLocation)
        }
        return fileLocation
    }

    /**
     * Adds neither a timestamp nor an extension, so repeated calls with the same name return the
     * same path.
     */
    fun genTempGifFilePath(context: Context, name: String, makeExists: Boolean = false): String {
        val fileLocation =
            "${temp(context)}/${Utils.removeAccent(name)}"
        if (makeExists) {
            Utils.makeSureFileExists(fileLocation)
        }
        return fileLocation
    }

    fun removeTempFolder(context: Context) {
        removeFolder(temp(context))
    }

    fun makeSureFolderExists(path: String) {
        val file = File(path)
        if (!file.exists()) {
            file.mkdirs()
        }
    }

    /**
     * createNewFile needs the parent folder to exist. The path builders here create that folder
     * before calling this.
     */
    fun makeSureFileExists(path: String, makeExists: Boolean = true) {
        val file = File(path)
        if (!file.exists() && makeExists) {
            file.createNewFile()
        }
    }

    fun removeFolder(path: String) {
        val folder = File(path)
        if (folder.exists() && folder.isDirectory) {
            folder.deleteRecursively()
        }
    }

    fun removeFile(path: String) {
        val file = File(path)
        if (file.exists() && file.isFile) {
            file.delete()
        }
    }

    /**
     * Takes a URI string such as a file: URI and deletes the file at its path part. URI.create
     * throws IllegalArgumentException on malformed input.
     */
    fun removeFileURI(path: String) {
        val uriPath = URI.create(path).path
        removeFile(uriPath)
    }

    fun isFileExists(path: String): Boolean {
        val file = File(path)
        return file.isFile && file.exists()
    }

    fun genShareSdCardFilePath(name: String): String {
        // Writes to the shared external storage root instead of the app folder. The trailing slash
        // lets the file name be appended directly, and the empty .mp4 file is created before the
        // path is returned.
        val path = Environment.getExternalStorageDirectory().absolutePath + "/$ROOT_FOLDER/"
        makeSureFolderExists(path)
        val fileLocation = path + genShareSdCardPath(name) + ".mp4"
        makeSureFileExists(fileLocation)
        return fileLocation
    }

    fun genShareSdCardPath(name: String): String {
        return "${removeAccent(name)}_${System.currentTimeMillis()}"
    }

    // Strips diacritics and path separators so the text can be used as a file name
    fun removeAccent(text: String, keepSpace: Boolean = false): String {
        // NFD splits each accented letter into its base letter followed by combining marks, which
        // the next line deletes.
        var temp = Normalizer.normalize(text, Normalizer.Form.NFD)
        temp = temp.replace("[\\p{InCombiningDiacriticalMarks}]".toRegex(), "")

        // Đ and đ have no decomposition, so they are mapped by hand.
        temp = temp.replace("Đ".toRegex(), "D")
        temp = temp.replace("đ".toRegex(), "d")

        if (!keepSpace) {
            // Each run of whitespace becomes a single underscore, so "a  b" gives "a_b".
            temp = temp.replace("\\s+".toRegex(), "_")
        }

        // Removing the separators stops a name from adding subfolders to a path. Other characters,
        // such as ':', are kept.
        temp = temp.replace("\\", "")
        temp = temp.replace("//", "")
        temp = temp.replace("/", "")
        return temp
    }

    fun genMusicFilePath(context: Context, fileName: String): String {
        return root(context) + "/" + Utils.removeAccent(fileName)
    }

    /**
     * Two entries count as the same item when their songId matches, so a reordered list shows up
     * as moves rather than removals and inserts.
     */
    class SongDiffUtil(
        private val oldList: List<Mykara.PBSong>,
        private val newList: List<Mykara.PBSong>
    ) : DiffUtil.Callback() {
        override fun getOldListSize() = oldList.size
        override fun getNewListSize() = newList.size
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].songId == newList[newItemPosition].songId
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Compares the whole song, so a song that keeps its id but has changed data is rebound.
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        /**
         * Defers to the base callback, which gives no payload, so changed items are rebound in
         * full.
         */
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            return super.getChangePayload(oldItemPosition, newItemPosition)
        }
    }

    /**
     * Joins the singer names with ", " and puts no separator after the last one. A song with no
     * singers gives "".
     */
    fun getSingersName(song: Mykara.PBSong): String {
        val singerNames = StringBuilder()
        song.singersList.forEachIndexed { index, singer ->
            singerNames.append(singer.singerName)
            if (index < song.singersCount - 1) {
                singerNames.append(", ")
            }
        }

        return singerNames.toString()
    }

    fun formatViewCount(viewCount: Long): String {
        if (viewCount < 1000L) return "$viewCount"
        // Power of 1000 selects the unit suffix (k, M, G, ...)
        val exp = (ln(viewCount.toDouble()) / ln(1000.0)).toInt()
        return String.format("%.1f%c", viewCount / 1000.0.pow(exp.toDouble()), "kMGTPE"[exp - 1])
            .replace(",", ".")
    }

    /**
     * Both streams are closed by use. Any failure is logged and rethrown, and the destination
     * folder must already exist.
     */
    fun copyFileFromAsset(
        asset: AssetManager,
        assetFilePath: String,
        destinationPath: String
    ) {
        try {
            asset.open(assetFilePath).use { `is` ->
                FileOutputStream(File(destinationPath)).use { os ->
                    copyFile(`is`, os)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            throw ex
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. Flushing and closing are left to the
     * caller's use blocks.
     */
    private fun copyFile(`in`: InputStream, out: OutputStream) {
        try {
            val buffer = ByteArray(1024)
            var read = `in`.read(buffer)
            while (read != -1) {
                out.write(buffer, 0, read)
                read = `in`.read(buffer)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            throw ex
        }
    }

    /**
     * On API 30 and later the width is the window bounds minus the left and right system bar
     * insets. Older versions read the default display metrics instead.
     */
    fun getScreenWidth(context: Activity): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = context.windowManager.currentWindowMetrics
            val insets: Insets = windowMetrics.windowInsets
                .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
            windowMetrics.bounds.width() - insets.left - insets.right
        } else {
            val displayMetrics = DisplayMetrics()
            val display = context.windowManager.defaultDisplay
            display.getMetrics(displayMetrics)
            displayMetrics.widthPixels
        }
    }

    /**
     * Works like getScreenWidth, subtracting the top and bottom system bar insets on API 30 and
     * later.
     */
    fun getScreenHeight(context: Activity): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = context.windowManager.currentWindowMetrics
            val insets: Insets = windowMetrics.windowInsets
                .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
            windowMetrics.bounds.height() - insets.bottom - insets.top
        } else {
            val displayMetrics = DisplayMetrics()
            val display = context.windowManager.defaultDisplay
            display.getMetrics(displayMetrics)
            displayMetrics.heightPixels
        }
    }

    /**
     * heightPercent is a fraction of the screen height, so 0.8 on a 2000 px screen gives a 1600 px
     * sheet. The !! throws if the dialog has no design_bottom_sheet view yet, so the dialog's
     * content must be set before this call.
     */
    fun setHeightBottomSheet(
        bottomSheetDialog: BottomSheetDialog,
        context: Activity,
        heightPercent: Double = 1.0
    ) {
        val layout: FrameLayout =
            bottomSheetDialog.findViewById(R.id.design_bottom_sheet)!!
        val sheetBehavior: BottomSheetBehavior<FrameLayout> =
            BottomSheetBehavior.from(layout)
        val params = layout.layoutParams
        params.height = (Utils.getScreenHeight(context) * heightPercent).toInt()
        layout.layoutParams = params
        // Expanding the sheet makes it open at the new height rather than at its collapsed peek
        // height.
        sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun setTabTypeFace(tab: TabLayout.Tab, typeFace: Typeface) {
        // Only direct children of the tab view that are AppCompatTextView get the typeface. Other
        // views and nested text are left as they are.
        for (i in 0 until tab.view.childCount) {
            val tabViewChild: View = tab.view.getChildAt(i)
            if (tabViewChild is AppCompatTextView) {
                tabViewChild.typeface = typeFace
            }
        }
    }

    /**
     * Maps tone codes 0, 1 and 2 to display labels, and any other value gives an empty string.
     */
    fun getToneOfSong(tone: Int): String {
        return when (tone) {
            0 -> {
                "Tone Chuẩn"
            }
            1 -> {
                "Tone Nam"
            }
            2 -> {
                "Tone Nữ"
            }
            else -> ""
        }
    }
}
