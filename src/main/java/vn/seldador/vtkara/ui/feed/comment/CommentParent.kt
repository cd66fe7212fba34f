/*
 * Holds a top-level comment for display, together with its replies and whether they are expanded.
 */
package vn.seldador.vtkara.ui.feed.comment

data class CommentParent(
    var commentId: Int,
    var authorId: Int,
    var avatar: String,
    var commentTime: String,
    var displayName: String,
    var commentContent: String,
    var replyCount: Int,
    var likeCount: Int,
    var isLike: Boolean
) {
    var isShowReply = false
    var replyArr = arrayListOf<CommentReply>()
}
