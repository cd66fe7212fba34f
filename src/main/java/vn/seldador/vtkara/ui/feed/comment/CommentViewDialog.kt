package vn.seldador.vtkara.ui.feed.comment

import proto.mykara.Mykara

/**
 * If author is unset, the protobuf getter returns a default instance, not null. The result starts
 * with replies hidden and an empty reply list.
 */
fun Mykara.PBComment.convertToCommentParent(): CommentParent {
    return CommentParent(
        commentId = commentId,
        authorId = author.dbId,
        commentTime = commentTime,
        avatar = author.avatar,
        displayName = author.displayName,
        commentContent = content,
        replyCount = replyCount,
        likeCount = likeCount,
        isLike = isLiked
    )
}

/**
 * Unlike the parent form, this keeps parentId and drops replyCount.
 */
fun Mykara.PBComment.convertToCommentReply(): CommentReply {
    return CommentReply(
        commentId = commentId,
        authorId = author.dbId,
        parentId = parentId,
        commentTime = commentTime,
        avatar = author.avatar,
        displayName = author.displayName,
        commentContent = content,
        likeCount = likeCount,
        isLike = isLiked
    )
}
