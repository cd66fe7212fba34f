package vn.seldador.vtkaralib.record.preview

/**
 * Class chứa thông tin về camera để JNI có thể tạo ra filter thích hợp cho video
 */
data class CameraConfigInfo(
    val cameraFacingId: Int,
    val degrees: Int,
    val previewWidth: Int,
    var previewHeight: Int
)
