package vn.seldador.vtkara.util.extensions

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import java.io.File
import java.security.MessageDigest

/**
 * @param radius corner radius in dp, for the rectangle types; 0 gives square corners.
 * @param blur blur radius in px of the image; 0 gives no blur.
 * @param placeholder drawable shown until the image arrives; 0 gives none.
 */
fun ImageView.loadImageUrl(
    url: String,
    type: ImageViewType,
    radius: Float = 0f,
    blur: Int = 0,
    @DrawableRes placeholder: Int = 0
) = loadImage(url, type, radius, blur, placeholder)

/**
 * @param path a path inside the app's assets, for example "emoji/ic_emoji_1.png".
 */
fun ImageView.loadImageAsset(path: String, type: ImageViewType) =
    loadImage("file:///android_asset/$path", type)

fun ImageView.loadImageRes(@DrawableRes id: Int, type: ImageViewType, corner: Float = 0f) =
    loadImage(id, type, corner)

fun ImageView.loadImageFile(file: File, type: ImageViewType, radius: Float = 0f) =
    loadImage(file, type, radius)

fun ImageView.loadImageFilePath(path: String, type: ImageViewType, radius: Float = 0f) =
    loadImage(File(path), type, radius)

private fun ImageView.loadImage(
    model: Any,
    type: ImageViewType,
    radius: Float = 0f,
    blur: Int = 0,
    @DrawableRes placeholder: Int = 0
) {
    val transformations = ArrayList<Transformation<Bitmap>>()
    if (type != ImageViewType.NONE) transformations.add(CenterCrop())
    if (blur > 0) transformations.add(BlurTransformation(blur))
    if (type == ImageViewType.CIRCLE) {
        transformations.add(CircleCrop())
    } else if (type != ImageViewType.NONE && radius > 0f) {
        transformations.add(RoundedCorners(dipToPix(radius, context).toInt().coerceAtLeast(1)))
    }
    var request = Glide.with(this).load(model)
    if (placeholder != 0) request = request.placeholder(placeholder)
    if (transformations.isNotEmpty()) request = request.transform(*transformations.toTypedArray())
    request.into(this)
}

/**
 * Box blur, run twice over rows and columns, which comes close to a gaussian blur of the radius.
 */
private data class BlurTransformation(val radius: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        val pixels = IntArray(width * height)
        toTransform.getPixels(pixels, 0, width, 0, 0, width, height)
        val r = radius.coerceAtMost(maxOf(width, height))
        repeat(2) {
            boxBlur(pixels, width, height, 1, width, r)
            boxBlur(pixels, height, width, width, 1, r)
        }
        val result = pool.get(width, height, Bitmap.Config.ARGB_8888)
        result.setPixels(pixels, 0, width, 0, 0, width, height)
        return result
    }

    /**
     * Blurs each of the `lines` lines of `length` pixels, where a line's pixels lie `step` apart
     * and lines start `lineStep` apart. The window is clamped at the edges.
     */
    private fun boxBlur(pixels: IntArray, length: Int, lines: Int, step: Int, lineStep: Int, r: Int) {
        val line = IntArray(length)
        val window = 2 * r + 1
        for (l in 0 until lines) {
            val start = l * lineStep
            for (i in 0 until length) line[i] = pixels[start + i * step]
            val sum = IntArray(4)
            for (i in -r..r) add(sum, line[i.coerceIn(0, length - 1)], 1)
            for (i in 0 until length) {
                pixels[start + i * step] = (sum[0] / window shl 24) or (sum[1] / window shl 16) or
                    (sum[2] / window shl 8) or (sum[3] / window)
                add(sum, line[(i - r).coerceIn(0, length - 1)], -1)
                add(sum, line[(i + r + 1).coerceIn(0, length - 1)], 1)
            }
        }
    }

    private fun add(sum: IntArray, color: Int, sign: Int) {
        sum[0] += sign * (color ushr 24)
        sum[1] += sign * (color shr 16 and 0xff)
        sum[2] += sign * (color shr 8 and 0xff)
        sum[3] += sign * (color and 0xff)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("BlurTransformation$radius".toByteArray())
    }
}
