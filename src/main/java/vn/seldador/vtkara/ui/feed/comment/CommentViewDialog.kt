/*
 * Shows a song's comments in a bottom sheet and lets the user post, reply to, like and delete
 * comments. It can also post sticker comments from an emoji grid. The dialog sends requests
 * through CommentViewModel and applies each reply from its LiveData to listComment, a list it
 * shares with CommentAdapter. After each change it notifies the adapter and recomputes the total
 * count. A keyboard-height listener and user taps drive a three-state input mode (NORMAL, COMMENT,
 * EMOJI), which updateUIState turns into keyboard, emoji-panel and reply-hint changes. The song
 * reaches the dialog as serialized bytes in the arguments built by newInstance.
 */
package vn.seldador.vtkara.ui.feed.comment

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import proto.mykara.Mykara
import proto.mykara.Mykara.PBSong
import vn.seldador.vtkara.R
import vn.seldador.vtkara.VTKaraDelegate
import vn.seldador.vtkara.databinding.DialogCommentViewBinding
import vn.seldador.vtkara.ui.feed.comment.adapter.CommentAdapter
import vn.seldador.vtkara.ui.feed.comment.adapter.CommentEmojiAdapter
import vn.seldador.vtkara.util.KeyboardHeightProvider
import vn.seldador.vtkara.util.extensions.dipToPix
import vn.seldador.vtkara.util.extensions.focusAndShowKeyboard
import vn.seldador.vtkara.util.extensions.hide
import vn.seldador.vtkara.util.extensions.hideKeyboard
import vn.seldador.vtkara.util.extensions.hidden
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener
import vn.seldador.vtkara.util.extensions.show
import vn.seldador.vtkara.widget.SpaceItemDecoration

/**
 * Flattens the author fields into the UI model; parentId is dropped, and the new parent starts
 * with replies collapsed and an empty replyArr.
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
 * Same mapping as for a parent, but it keeps parentId and drops replyCount, which replies do not
 * carry.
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

class CommentViewDialog : BottomSheetDialogFragment() {

    private lateinit var pbSong: PBSong
    private var forceShowKeyboard = false
    private lateinit var mCommentViewModel: CommentViewModel
    lateinit var mBinding: DialogCommentViewBinding

    private var mKeyboardProvider: KeyboardHeightProvider? = null
    private lateinit var mKeyboardProviderListener: KeyboardHeightProvider.KeyboardListener
    /**
     * This list is the adapter's data source, so every change to it must be followed by a matching
     * notify call.
     */
    private val listComment = arrayListOf<CommentParent>()
    private lateinit var commentAdapter: CommentAdapter
    /**
     * -1 means the next comment is top-level; any other value is the commentId of the parent being
     * replied to.
     */
    private var idCommentReply = -1
    private var mListener: CommentViewDialogListener? = null
    private var mCurrentCommentState = CommentState.NORMAL

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads back the bytes that newInstance stored under "song".
        pbSong = PBSong.parseFrom(arguments?.getByteArray("song"))
        forceShowKeyboard = arguments?.getBoolean("showKeyboard") ?: false
        mCommentViewModel = ViewModelProvider(this)[CommentViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DialogCommentViewBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.navigationBarColor =
            ContextCompat.getColor(requireContext(), R.color.black)
        // The bottom sheet frame can only be found and resized after the first layout pass.
        mBinding.root.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed at once so the expand and resize run a single time and not on every
                // later layout.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val d = dialog as BottomSheetDialog
                val bottomSheetInternal =
                    d.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                if (bottomSheetInternal != null) {
                    val behavior = BottomSheetBehavior.from(bottomSheetInternal)
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    // Dragging is disabled, so the sheet stays expanded at the fixed height and
                    // closes through imgClose or dismissal.
                    behavior.isDraggable = false
                    setupHeight(bottomSheetInternal)
                }
            }
        })
        mKeyboardProvider = KeyboardHeightProvider(requireActivity())
        // Keeps the emoji panel as tall as the soft keyboard
        mKeyboardProviderListener = object : KeyboardHeightProvider.KeyboardListener {
            override fun onHeightChanged(height: Int) {
                Log.d(TAG, "onHeightChanged: ${height}")
                // A positive height means the keyboard is open, so the mode becomes COMMENT; the
                // emoji panel waits until the 500 ms animator ends, then is shown and focus goes
                // to etComment.
                if (height > 0) {
                    val params =
                        mBinding.rvEmoji.layoutParams as ConstraintLayout.LayoutParams
                    params.height = height
                    val va = ValueAnimator.ofInt(params.height, height).setDuration(500)
                    va.addUpdateListener { animator ->
                        params.height = animator.animatedValue as Int
                        mBinding.rvEmoji.layoutParams = params
                    }
                    mBinding.rvEmoji.hidden()
                    va.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            mBinding.rvEmoji.show()
                            mBinding.etComment.focusAndShowKeyboard()
                        }

                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                    })
                    va.start()
                    mCurrentCommentState = CommentState.COMMENT
                } else {
                    // Opening the emoji panel hides the keyboard, which reports height 0; EMOJI is
                    // kept so that this report does not close the panel it caused.
                    if (mCurrentCommentState != CommentState.EMOJI)
                        mCurrentCommentState = CommentState.NORMAL
                }
                updateUIState()
            }
        }
        mKeyboardProvider?.addKeyboardListener(mKeyboardProviderListener)

        mCommentViewModel.getComment(pbSong.songId)
        // The observers use commentAdapter, which is assigned further down; this works only
        // because LiveData delivers values after onViewCreated returns, so the adapter setup must
        // stay in this method.
        mCommentViewModel.commentListOfSong.observe(viewLifecycleOwner) {
            listComment.clear()
            it.commentsList.forEach {
                listComment.add(it.convertToCommentParent())
            }
            commentAdapter.notifyDataSetChanged()
            mBinding.rvComment.scrollToPosition(0)
            reportCommentCount()
        }

        mCommentViewModel.commentReplyList.observe(viewLifecycleOwner) {
            Log.d(TAG, "commentReplyList : ${it.commentsList}")
            val list = arrayListOf<CommentReply>()
            it.commentsList.forEach {
                list.add(it.convertToCommentReply())
            }
            // Replaces, not appends, the replies of the parent whose commentId equals the reply
            // list's parentId, and expands it; any other parent is untouched.
            listComment.forEachIndexed { index, commentParent ->
                if (commentParent.commentId == it.parentId) {
                    commentParent.isShowReply = true
                    commentParent.replyArr.clear()
                    commentParent.replyArr.addAll(list)
                    commentAdapter.notifyItemChanged(index)
                }
            }
            reportCommentCount()
        }
        mCommentViewModel.likeCmtResponse.observe(viewLifecycleOwner) {
            Log.d(TAG, "likeCmtResponse : $it")
            // A liked reply is swapped inside its parent's replyArr, and the whole parent row is
            // refreshed because replies are drawn inside it.
            if (it.hasParentId()) {
                listComment.forEachIndexed { index, parent ->
                    if (parent.commentId == it.parentId) {
                        parent.replyArr.forEachIndexed { replyIndex, reply ->
                            if (reply.commentId == it.commentId) {
                                parent.replyArr[replyIndex] = it.convertToCommentReply()
                            }
                        }
                        commentAdapter.notifyItemChanged(index)
                    }
                }
            } else {
                // The converted parent has an empty replyArr and collapsed replies, so the old
                // replies and expanded state are copied over before it replaces the entry.
                listComment.forEachIndexed { index, commentParent ->
                    if (commentParent.commentId == it.commentId) {
                        val parent = it.convertToCommentParent()
                        parent.replyArr.clear()
                        parent.replyArr.addAll(listComment[index].replyArr)
                        parent.isShowReply = listComment[index].isShowReply
                        listComment[index] = parent
                        commentAdapter.notifyItemChanged(index)
                    }
                }
            }
        }
        mCommentViewModel.commentResponse.observe(viewLifecycleOwner) {
            Log.d(TAG, "commentResponse : $it")
            // A new reply is appended to its parent, which is expanded and scrolled to; a new
            // top-level comment goes first in the list.
            if (it.hasParentId()) {
                listComment.forEachIndexed { index, parent ->
                    if (parent.commentId == it.parentId) {
                        parent.replyArr.add(it.convertToCommentReply())
                        // replyArr may hold only some of the replies: the new one adds one
                        parent.replyCount++
                        parent.isShowReply = true
                        commentAdapter.notifyItemChanged(index)
                        mBinding.rvComment.smoothScrollToPosition(index)
                    }
                }
            } else {
                listComment.add(0, it.convertToCommentParent())
                commentAdapter.notifyItemInserted(0)
                mBinding.rvComment.smoothScrollToPosition(0)
            }
            reportCommentCount()
        }
        // Removal of the matching item is left to the adapter, which holds the same list.
        mCommentViewModel.deleteCommentResponse.observe(viewLifecycleOwner) {
            if (it.hasParentId()) {
                commentAdapter.removeReplyComment(it.convertToCommentReply())
            } else {
                commentAdapter.removeComment(it.convertToCommentParent())
            }
            reportCommentCount()
        }
        // Releases the keyboard listener before dismiss so no height callback reaches this
        // dialog's views after it closes.
        mBinding.imgClose.setOnSingleClickListener {
            releaseKeyboardProvider()
            dismiss()
        }
        mBinding.rvComment.layoutManager = LinearLayoutManager(requireContext())
        commentAdapter = CommentAdapter(requireContext(), listComment)
        mBinding.rvComment.adapter = commentAdapter
        mBinding.rvComment.addItemDecoration(
            SpaceItemDecoration(dipToPix(16f))
        )
        // Tapping show-replies fetches them; the result arrives in the commentReplyList observer.
        commentAdapter.eventShowReply = { commentParent, _ ->
            mCommentViewModel.getCommentReply(commentParent.commentId)
        }
        // Like actions are sent only when checkLogin returns true; the updated comment comes back
        // through likeCmtResponse.
        commentAdapter.eventLikeComment = { commentParent, isLike, _ ->
            if (VTKaraDelegate.checkLogin(requireActivity())) {
                mCommentViewModel.likeStateComment(commentParent.commentId, isLike)
            }
        }
        commentAdapter.eventLikeCommentChild = { commentReply, isLike, _, _ ->
            if (VTKaraDelegate.checkLogin(requireActivity())) {
                mCommentViewModel.likeStateComment(commentReply.commentId, isLike)
            }
        }
        commentAdapter.eventReply = { comment ->
            updateReplyUI(comment)
        }
        commentAdapter.eventDeleteComment = { commentParent ->
            mCommentViewModel.deleteComment(commentParent.commentId)
        }
        commentAdapter.eventDeleteCommentReply = { commentReply ->
            mCommentViewModel.deleteComment(commentReply.commentId)
        }
        // Any drag over the comment list returns to NORMAL, which hides the keyboard and emoji
        // panel and cancels a pending reply target.
        mBinding.rvComment.setOnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_MOVE) {
                mCurrentCommentState = CommentState.NORMAL
                updateUIState()
            }
            // Returning false leaves the event to RecyclerView, so scrolling still works.
            return@setOnTouchListener false
        }
        val emojiAdapter = CommentEmojiAdapter()
        mBinding.rvEmoji.adapter = emojiAdapter
        mBinding.rvEmoji.layoutManager = GridLayoutManager(requireContext(), 3)
        emojiAdapter.setListener(object : CommentEmojiAdapter.CommentEmojiListener {
            override fun onEmojiClickListener(index: Int) {
                if (VTKaraDelegate.checkLogin(requireActivity())) {
                    // A sticker is sent as a JSON string with a 1-based index: tapping grid
                    // position 0 sends index 1.
                    val jObj = JSONObject()
                    jObj.put("commentType", "Sticker")
                    jObj.put("index", index + 1)

                    // The sticker goes to the reply target when one is set, otherwise it becomes a
                    // top-level comment.
                    if (idCommentReply != -1) {
                        val content = jObj.toString()
                        mCommentViewModel.sendComment(pbSong.songId, content, idCommentReply)
                    } else {
                        val content = jObj.toString()
                        mCommentViewModel.sendComment(pbSong.songId, content)
                    }
                }
            }
        })
        // Toggles between EMOJI and NORMAL; from COMMENT the first tap opens the panel.
        mBinding.btEmoji.setOnSingleClickListener {
            mCurrentCommentState =
                if (mCurrentCommentState != CommentState.EMOJI) CommentState.EMOJI else CommentState.NORMAL
            updateUIState()
        }
        mBinding.clEtFg.setOnSingleClickListener {
            Log.d(TAG, "onViewCreated: focus and show keyboard")
            mBinding.etFake.focusAndShowKeyboard()
        }
        mBinding.btSendComment.setOnSingleClickListener { v ->
            if (VTKaraDelegate.checkLogin(requireActivity())) {
                val content =
                    mBinding.etComment.text.toString().trim()
                // Whitespace-only input is trimmed to empty and sends nothing, leaving the field
                // as it was.
                if (content.isNotEmpty()) {
                    if (idCommentReply != -1) {
                        mCommentViewModel.sendComment(
                            pbSong.songId,
                            content,
                            idCommentReply
                        )
                    } else {
                        mCommentViewModel.sendComment(pbSong.songId, content)
                    }
                    mBinding.etComment.text = null
                    mBinding.etComment.hideKeyboard()
                }
            }
        }
        // When requested by the caller, focuses etFake after a 300 ms delay on the main thread.
        if (forceShowKeyboard) {
            CoroutineScope(Dispatchers.Main).launch {
                delay(300)
                mBinding.etFake.focusAndShowKeyboard()
            }
        }
    }

    /**
     * Applies the current mode: EMOJI tints the button red, shows the panel and hides the
     * keyboard; COMMENT only resets the tint; NORMAL hides both and clears the reply target.
     */
    private fun updateUIState() {
        when (mCurrentCommentState) {
            CommentState.EMOJI -> {
                mBinding.btEmoji.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.color_d21f3c
                    )
                )
                mBinding.rvEmoji.show()
                mBinding.etComment.clearFocus()
                mBinding.etComment.hideKeyboard()
            }
            CommentState.COMMENT -> {
                mBinding.btEmoji.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.color_8a8b93
                    )
                )
            }
            else -> {
                mBinding.clRoot.hideKeyboard()
                mBinding.etComment.clearFocus()
                mBinding.etComment.hideKeyboard()
                mBinding.btEmoji.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.color_8a8b93
                    )
                )
                mBinding.rvEmoji.hide()

                updateReplyUI(null)
            }
        }
    }

    /**
     * A non-null comment makes it the reply target, puts the name in the hint and opens the
     * keyboard; null returns to top-level commenting.
     */
    private fun updateReplyUI(comment: CommentParent?) {
        if (comment != null) {
            idCommentReply = comment.commentId
            val txtReply = getString(R.string.txt_reply_comment)
            val span =
                SpannableString("$txtReply ${comment.displayName}")
            // The colored range starts at the space before the name: with a 5-character prefix and
            // the name "An", the hint has 8 characters and indices 5 to 8 are colored.
            val startSpan = txtReply.length
            val endSpan = span.length
            span.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.lyric_highlight
                    )
                ),
                startSpan,
                endSpan,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            mBinding.etComment.hint = span
            mBinding.etComment.focusAndShowKeyboard()
        } else {
            idCommentReply = -1
            mBinding.etComment.clearFocus()
            mBinding.etComment.hint = getString(R.string.txt_input_comment)
        }
    }

    override fun onResume() {
        super.onResume()
        mKeyboardProvider?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mKeyboardProvider?.onPause()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        releaseKeyboardProvider()
    }

    /**
     * Safe to call twice, from imgClose and from onDismiss; after the first call the provider is
     * null and later calls do nothing.
     */
    private fun releaseKeyboardProvider() {
        mKeyboardProvider?.removeKeyboardListener(mKeyboardProviderListener)
        mKeyboardProvider = null
    }

    /**
     * Fixes the sheet at 75% of the display height, for example 1500 px on a 2000 px screen.
     */
    fun setupHeight(bottomSheet: View) {
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        val height = displayMetrics.heightPixels
        val maxHeight = height.times(0.75).toInt()
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = maxHeight
        bottomSheet.layoutParams = layoutParams
    }

    fun setListener(listener: CommentViewDialogListener) {
        this.mListener = listener
    }

    /**
     * Counts each top-level comment plus its replyCount, not the loaded replies: three parents
     * with replyCount 2, 0 and 1 give 6.
     */
    private fun reportCommentCount() {
        var size = 0
        size += listComment.size
        listComment.forEach { parent ->
            size += parent.replyCount
        }
        mBinding.tvCommentCount.text = getString(R.string.txt_commentCout, size)
        // The listener gets the new total after every list change that triggers a recount.
        mListener?.onCommentCountChanged(pbSong, size)
    }

    companion object {
        const val TAG = "CommentViewDialog"

        /**
         * The song is stored as serialized protobuf bytes, and the style uses a transparent,
         * non-dimming bottom sheet theme.
         */
        fun newInstance(song: PBSong, forceShowKeyBoard: Boolean): CommentViewDialog {
            val bundle = Bundle()
            bundle.putByteArray("song", song.toByteArray())
            bundle.putBoolean("showKeyboard", forceShowKeyBoard)
            val commentViewDialog = CommentViewDialog()
            commentViewDialog.arguments = bundle
            commentViewDialog.setStyle(
                STYLE_NO_TITLE,
                R.style.NoDimTransparentBottomSheetDialogFragment
            )
            return commentViewDialog
        }
    }

    /**
     * Lets the host keep its own comment total for the song in step with this dialog.
     */
    interface CommentViewDialogListener {
        fun onCommentCountChanged(song: PBSong, count: Int)
    }
}
