/*
 * Mutable holder pairing a file path with a flag marking it as an image.
 */
package vn.seldador.vtkaralib.utils.ffmpeg.videotool

class Paths {
    var filePath = ""
    /**
     * Defaults to false until a caller sets it.
     */
    var isImageFile = false
}
