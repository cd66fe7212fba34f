/*
 * Builds file paths for karaoke audio and video under a Karaoke folder inside Utils.root, with
 * Kara and Beat subfolders, and deletes those folders. Each folder getter creates its folder
 * before returning it, so callers can write straight to the returned path.
 */
package vn.seldador.vtkara.ui.karaoke

import android.content.Context
import vn.seldador.vtkara.util.Utils

object KaraPaths {
    private fun rootFolder(context: Context): String {
        // apply returns the string itself, so the folder check runs as a side effect and the path
        // is still returned.
        return "${Utils.root(context)}/Karaoke".apply {
            Utils.makeSureFolderExists(this)
        }
    }

    private fun kara(context: Context): String {
        return "${rootFolder(context)}/Kara".apply {
            Utils.makeSureFolderExists(this)
        }
    }

    private fun beat(context: Context): String {
        return "${rootFolder(context)}/Beat".apply {
            Utils.makeSureFolderExists(this)
        }
    }

    fun removeAll(context: Context) {
        // rootFolder makes sure the folder exists before it is handed to removeFolder.
        Utils.removeFolder(KaraPaths.rootFolder(context))
    }

    fun removeBeat(context: Context) {
        Utils.removeFolder(KaraPaths.beat(context))
    }

    fun removeKara(context: Context) {
        Utils.removeFolder(KaraPaths.kara(context))
    }

    /**
     * Unlike the other path builders, this one adds no suffix or extension to the name.
     */
    fun genBeatFilePath(context: Context, name: String): String {
        return "${beat(context)}/${Utils.removeAccent(name)}"
    }

    fun genRecordBeatPath(context: Context, name: String): String {
        return "${kara(context)}/${Utils.removeAccent(name)}_beat.aac"
    }

    /**
     * For example, name "Song", index 2 and isVideo false give ".../Kara/Song_vocal2.aac", if
     * removeAccent leaves "Song" unchanged.
     */
    fun genRecordVocalPath(context: Context, name: String, index: Int, isVideo: Boolean): String {
        return "${kara(context)}/${Utils.removeAccent(name)}_vocal${index}${if (isVideo) ".mp4" else ".aac"}"
    }

    /**
     * The final file goes in the Karaoke folder itself, not in Kara or Beat.
     */
    fun genFinalPath(context: Context, name: String): String {
        return "${rootFolder(context)}/${Utils.removeAccent(name)}_final.mp4"

    }
}
