package vn.seldador.vtkara.util.extensions

/**
 * How a loaded image is shaped: NONE leaves it to the view's scale type, CIRCLE crops it round, and
 * the rectangles (horizontal, vertical, square) crop it to the view with rounded corners.
 */
enum class ImageViewType {
    NONE, CIRCLE, HRECT, VRECT, SQUARE
}
