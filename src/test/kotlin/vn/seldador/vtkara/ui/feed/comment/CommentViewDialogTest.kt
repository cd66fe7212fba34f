/*
 * Drives the comment sheet of one feed video through posting, liking, replying and deleting, and
 * checks both the sheet's list and the comment count on the feed row behind it. The song starts
 * with a commentCount of 3, shown as two top-level comments, one of which holds a reply. Each
 * later count follows from the earlier steps, so their order matters. Lookups are lambdas so that
 * every call re-reads the current view holders and, once `dialog` is reassigned, the newly opened
 * sheet.
 */
package vn.seldador.vtkara.ui.feed.comment

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import java.util.concurrent.TimeUnit
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import proto.mykara.Mykara.PBPlayList
import proto.mykara.Mykara.PBSong
import vn.seldador.vtkara.R
import vn.seldador.vtkara.StandInSession
import vn.seldador.vtkara.tap
import vn.seldador.vtkara.ui.feed.FeedActivity
import vn.seldador.vtkara.ui.feed.adapter.FeedVideoAdapter.FeedVideoHolder
import vn.seldador.vtkara.ui.feed.comment.adapter.CommentAdapter.CommentViewHolder
import vn.seldador.vtkara.ui.feed.comment.adapter.CommentReplyAdapter.CommentReplyViewHolder
import vn.seldador.vtkara.ui.feed.fragment.FeedContainerFragment
import vn.seldador.vtkara.ui.feed.fragment.FeedContainerTabFragment

@RunWith(RobolectricTestRunner::class)
class CommentViewDialogTest {

    @Test
    fun aPostedCommentStaysIsRepliedToAndDeleted() = StandInSession().use { s ->
        FeedActivity.newInstance(s.home, PBPlayList.newBuilder().addSongs(PBSong.newBuilder().setSongId(103).setCommentCount(3)).build(), 0, 1)
        val feed = s.next<FeedActivity>()
        val container = feed.supportFragmentManager.fragments.filterIsInstance<FeedContainerFragment>().first()
        val tab = container.childFragmentManager.findFragmentById(R.id.fl_custom) as FeedContainerTabFragment
        // The feed's RecyclerView binds its rows on a later pass, so the first holder is waited
        // for before it is read.
        s.idleUntil { tab.mBinding.rvContent.findViewHolderForAdapterPosition(0) != null }
        // A lambda rather than a value, so each call fetches whatever holder is bound at position
        // 0 when the count is checked.
        val row = { tab.mBinding.rvContent.findViewHolderForAdapterPosition(0) as FeedVideoHolder }
        // Taps the row's chat area, lets the sheet attach, and returns the newest
        // CommentViewDialog, since a dismissed sheet may still be listed.
        val open = {
            row().mBinding.clChat.tap()
            s.idle()
            tab.childFragmentManager.fragments.filterIsInstance<CommentViewDialog>().last()
        }
        var dialog = open()
        // Reads `dialog` at call time, so after `dialog = open()` it points at the new sheet's
        // list, not the dismissed one.
        val list = { dialog.mBinding.rvComment }
        val comment = { i: Int -> list().findViewHolderForAdapterPosition(i) as CommentViewHolder }
        // two comments, one of them with a reply
        s.idleUntil { list().adapter!!.itemCount == 2 && list().findViewHolderForAdapterPosition(1) != null }
        // The header shows the song's total of 3, which includes the reply, not the 2 rows in the
        // list.
        assertEquals(dialog.getString(R.string.txt_commentCout, 3), dialog.mBinding.tvCommentCount.text.toString())

        dialog.mBinding.etComment.setText("Lovely")
        dialog.mBinding.btSendComment.tap()
        s.idleUntil { list().adapter!!.itemCount == 3 }
        // The feed row shows 4: the starting 3 plus the comment just posted.
        s.idleUntil { row().mBinding.tvCommentCount.text.toString() == "4" }

        // the server keeps it: a fresh sheet loads it first (opened half a second later: a quicker second tap is ignored)
        dialog.dismiss()
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        dialog = open()
        // Both conditions are needed: the adapter can report 3 items before position 0 has a
        // holder to read.
        s.idleUntil { list().adapter!!.itemCount == 3 && list().findViewHolderForAdapterPosition(0) != null }
        assertEquals("Lovely", comment(0).mBinding.tvContent.text.toString())
        comment(0).mBinding.clLikeComment.tap()
        // The like count starts from nothing on a new comment, so one tap gives "1".
        s.idleUntil { comment(0).mBinding.tvLikeCount.text.toString() == "1" }

        comment(0).mBinding.tvReplyComment.tap()
        dialog.mBinding.etComment.setText("Thanks")
        dialog.mBinding.btSendComment.tap()
        // Replying to "Lovely" raises the row's count from 4 to 5.
        s.idleUntil { row().mBinding.tvCommentCount.text.toString() == "5" }
        // An extra idle after the count changes so the nested reply list can bind before its size
        // is read.
        s.idle()
        val replies = comment(0).mBinding.rvCommentReply
        assertEquals(1, replies.adapter!!.itemCount)

        comment(0).mBinding.tvDeleteComment.tap()
        s.idleUntil { list().adapter!!.itemCount == 2 }
        // With "Lovely" gone, the older comment moves up to position 0.
        assertEquals("Sing Two Hearts with me next time", comment(0).mBinding.tvContent.text.toString())
        // Deleting "Lovely" also takes its reply "Thanks", so the count falls from 5 to 3.
        s.idleUntil { row().mBinding.tvCommentCount.text.toString() == "3" }

        // a reply to the comment whose one reply was never opened counts on top of it, and deleting it takes one off
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        comment(1).mBinding.tvReplyComment.tap()
        dialog.mBinding.etComment.setText("Me too")
        dialog.mBinding.btSendComment.tap()
        // The new reply is the first row of that comment's reply list; its holder must exist
        // before its delete button is tapped.
        s.idleUntil { row().mBinding.tvCommentCount.text.toString() == "4" && comment(1).mBinding.rvCommentReply.findViewHolderForAdapterPosition(0) != null }
        (comment(1).mBinding.rvCommentReply.findViewHolderForAdapterPosition(0) as CommentReplyViewHolder).mBinding.tvDeleteComment.tap()
        // Deleting only the reply brings the count from 4 back to 3.
        s.idleUntil { row().mBinding.tvCommentCount.text.toString() == "3" }

        // a comment that is a JSON object with no emoji index shows as its text
        dialog.dismiss()
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        dialog = open()
        s.idleUntil { list().adapter!!.itemCount == 2 }
        dialog.mBinding.etComment.setText("""{"note":"hi"}""")
        dialog.mBinding.btSendComment.tap()
        s.idleUntil { list().adapter!!.itemCount == 3 && list().findViewHolderForAdapterPosition(0) != null }
        // The text comes back exactly as typed, braces and quotes included.
        assertEquals("""{"note":"hi"}""", comment(0).mBinding.tvContent.text.toString())
    }
}
