/*
 * Tracks the comment input mode: idle, keyboard open, or emoji panel open.
 */
package vn.seldador.vtkara.ui.feed.comment

enum class CommentState {
    NORMAL,
    COMMENT,
    EMOJI
}
