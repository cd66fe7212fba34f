/*
 * Builds file paths under a "Parody" folder in the app root, with "Beat" and "Record" subfolders.
 * Each folder getter creates its directory before returning it, so the returned paths point into
 * existing folders.
 */
package vn.seldador.vtkara.ui.parody

import android.content.Context
import vn.seldador.vtkara.util.Utils

object ParodyPaths {

    private fun rootFolder(context: Context): String {
        val root = Utils.root(context) + "/" + "Parody"
        Utils.makeSureFolderExists(root)
        return root
    }

    private fun beat(context: Context): String {
        val beatFolder = rootFolder(context) + "/" + "Beat"
        Utils.makeSureFolderExists(beatFolder)
        return beatFolder
    }

    fun record(context: Context): String {
        val recordFolder = rootFolder(context) + "/" + "Record"
        Utils.makeSureFolderExists(recordFolder)
        return recordFolder
    }

    fun removeAll(context: Context) {

        // rootFolder creates the folder first, so this works even if it never existed.
        Utils.removeFolder(rootFolder(context))
    }

    fun removeRecord(context: Context) {
        Utils.removeFolder(record(context))
    }

    /**
     * Only the path is built; no file is created here.
     */
    fun genBeatFilePath(context: Context, name: String): String {
        return beat(context) + "/" + Utils.removeAccent(name)
    }

    fun genVideoPath(context: Context): String {
        // The millisecond timestamp makes each name distinct, e.g. "video_1700000000000.mp4".
        return record(context) + "/" + "video_" + System.currentTimeMillis() + ".mp4"
    }

    fun genConcatPath(context: Context): String {
        // Deleted then recreated, so every call returns an empty file.
        val path = rootFolder(context) + "/" + "ff_concat.txt"
        Utils.removeFile(path)
        Utils.makeSureFileExists(path)
        return path
    }

}
