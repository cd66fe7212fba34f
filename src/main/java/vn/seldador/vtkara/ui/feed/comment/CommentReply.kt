/*
 * Holds one reply, linked to its top-level comment by parentId.
 */
package vn.seldador.vtkara.ui.feed.comment

data class CommentReply(
    var commentId: Int,
    var authorId: Int,
    var parentId: Int,
    var avatar: String,
    var commentTime: String,
    var displayName: String,
    var commentContent: String,
    var likeCount: Int,
    var isLike: Boolean
)
