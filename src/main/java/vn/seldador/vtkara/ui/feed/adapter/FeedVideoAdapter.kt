/*
 * Binds a list of songs to full-screen feed items in a RecyclerView and tracks the one selected
 * item whose view hosts video playback. The host moves the selection with onItemChanged, which
 * rebinds the old and new positions. onBindViewHolder then hands the selected item's player view
 * to the listener and asks it to preload both neighbours. After that, the host pushes ready,
 * play-state, progress and lyric timing into that selected holder only. Taps on any item are sent
 * back through the listener with the song at the holder's current adapter position.
 */
package vn.seldador.vtkara.ui.feed.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ui.StyledPlayerView
import proto.mykara.Mykara.PBSong
import proto.mykara.Mykara.PBUser
import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.RvFeedVideoItemBinding
import vn.seldador.vtkara.ui.activity.login.User
import vn.seldador.vtkara.util.Utils
import vn.seldador.vtkara.util.extensions.ImageViewType
import vn.seldador.vtkara.util.extensions.dipToPix
import vn.seldador.vtkara.util.extensions.hide
import vn.seldador.vtkara.util.extensions.hidden
import vn.seldador.vtkara.util.extensions.loadImageUrl
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener
import vn.seldador.vtkara.util.extensions.show

/**
 * mSongs is read by adapter position in binding and click handlers, so any change to the list
 * needs a matching notify call before the next layout.
 */
class FeedVideoAdapter(val context: Context, val mSongs: ArrayList<PBSong>, val showInputComment: Boolean, val isShowLyric: Boolean = true) : RecyclerView.Adapter<FeedVideoAdapter.FeedVideoHolder>() {

    //region variables

    interface FeedVideoAdapterListener {
        fun onProfileClicked(song: PBSong)
        fun onLike(song: PBSong)
        fun onFollow(song: PBSong)
        fun onComment(song: PBSong, forceShowKeyboard: Boolean)
        fun onMore(song: PBSong)
        fun onSing(song: PBSong)
        fun onShare(song: PBSong)
        fun onDuet(song: PBSong)
        fun onDuetWithUser(song: PBSong)
        fun onOwnerDuetProfile(pbUser: PBUser)
        fun sendComment(song: PBSong, cmtContent: String)
        /**
         * Called from onBindViewHolder each time the selected position is bound, so it can fire
         * more than once for the same index.
         */
        fun onCurrentPlayerView(playerView: StyledPlayerView, index: Int)
        /**
         * Called for the songs just before and after the selected position, when they exist.
         */
        fun onPreloadVideo(song: PBSong)
        /**
         * The value is the raw seek bar progress, so it is in the same units the host passed as
         * progress and max to onVideoProgressChanged.
         */
        fun onRequestSeek(position: Long)
        /**
         * Returning true makes the tapped item show its play/pause icon; returning false leaves
         * the icon as it is.
         */
        fun onTogglePlayPauseState(): Boolean
    }

    companion object {
        private const val TAG = "FeedVideoAdapter"
    }

    /**
     * Stays null until setListener is called; every callback uses a safe call, so taps before that
     * do nothing.
     */
    private var mListener: FeedVideoAdapterListener? = null
    /**
     * The holder currently bound at mSelectedIndex; while it is null, progress, ready and
     * play-state updates are dropped.
     */
    private var mSelectViewHolder: FeedVideoHolder? = null
    /**
     * -1 means no item is selected yet.
     */
    var mSelectedIndex = -1
    /**
     * Set to false while the user drags a seek bar and back to true on release; this class only
     * writes it.
     */
    var autoUpdateProgress = true
    //endregion

    //region override fun

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedVideoHolder {
        return FeedVideoHolder(RvFeedVideoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: FeedVideoHolder, position: Int) {
        mSongs[position].let {
            holder.bind(it)
        }
        holder.mBinding.lyric.isEnabled = false
        // Only the selected position gets the player view, so the host can move playback just by
        // changing the selection.
        if (mSelectedIndex == position) {
            mSelectViewHolder = holder
            mListener?.onCurrentPlayerView(holder.mBinding.playerView, position)

            // Bounds checks keep preloading inside the list: at position 0 only song 1 is
            // preloaded, and at the last position only the one before it.
            if (position - 1 >= 0) {
                mListener?.onPreloadVideo(mSongs[position - 1])
            }
            if (position + 1 < mSongs.size) {
                mListener?.onPreloadVideo(mSongs[position + 1])
            }

        } else {
            // A non-selected bind stops the lyric and detaches any player, so a recycled view does
            // not keep playing or render for another item.
            holder.mBinding.lyric.stop()
            // Identity check: if the recycled holder was the selected one, it stops receiving
            // progress updates once it shows a different position.
            if (mSelectViewHolder === holder) mSelectViewHolder = null
            holder.mBinding.playerView.player = null
            holder.mBinding.progress.progress = 0
        }
    }

    override fun getItemCount(): Int {
        return mSongs.size
    }
    //endregion

    //region public function

    fun setListener(listener: FeedVideoAdapterListener) {
        mListener = listener
    }

    /**
     * Example: with item 3 selected, calling this with 4 rebinds 3 as unselected, then rebinds 4
     * as selected, which hands over its player view. If nothing was selected (-1), only the new
     * position is notified.
     */
    fun onItemChanged(position: Int) {
        val changeIndex = mSelectedIndex
        mSelectedIndex = position
        if (changeIndex != -1) {
            notifyItemChanged(changeIndex)
        }
        notifyItemChanged(mSelectedIndex)
    }

    /**
     * Hides the play/pause icon once the selected video is ready.
     */
    fun onVideoReady() {
        if (mSelectViewHolder != null) {
            mSelectViewHolder!!.mBinding.imgPlayPause.hide()
        }
    }

    /**
     * max is only reassigned when it differs, so each tick just moves progress. The seek bar
     * receives both values through toInt, while the lyric gets the Long progress.
     */
    fun onVideoProgressChanged(progress: Long, max: Long) {
        if (mSelectViewHolder != null) {
            if (mSelectViewHolder!!.mBinding.progress.max != max.toInt()) {
                mSelectViewHolder!!.mBinding.progress.max = max.toInt()
            }
            mSelectViewHolder!!.mBinding.progress.progress = progress.toInt()
            mSelectViewHolder?.mBinding?.lyric?.updateTime(progress)
        }
    }

    /**
     * Rewinds only the selected item's lyric display.
     */
    fun onVideoProgressReset(){
        if (mSelectViewHolder != null) {
            mSelectViewHolder?.mBinding?.lyric?.reset()
        }
    }

    /**
     * Only hides the icon when playback starts; it is shown again by the root click handler in the
     * holder.
     */
    fun onVideoPlayStateChanged(isPlaying: Boolean) {
        if (mSelectViewHolder != null && isPlaying) {
            mSelectViewHolder!!.mBinding.imgPlayPause.hide()
        }
    }

    /**
     * If the selected holder shows the same song, it is updated in place, which avoids a rebind
     * that would call onCurrentPlayerView and the preloads again. Otherwise index is rebound. When
     * no holder is selected, nothing happens.
     */
    fun updateSongLike(song: PBSong, index: Int) {
        mSelectViewHolder?.let {
            if (it.adapterPosition != RecyclerView.NO_POSITION && mSongs[it.adapterPosition].songId == song.songId) {
                it.updateLike(song)
            } else {
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Same in-place-or-rebind rule as updateSongLike, applied to the follow button.
     */
    fun updateFollow(song: PBSong, index: Int) {
        mSelectViewHolder?.let {
            if (it.adapterPosition != RecyclerView.NO_POSITION && mSongs[it.adapterPosition].songId == song.songId) {
                it.updateFollow(song)
            } else {
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Reloads the current user's avatar on the selected holder only; other holders load it once,
     * in their init block.
     */
    fun updateLogin() {
        mSelectViewHolder?.let {
            it.mBinding.imgMyselfAvatar.loadImageUrl(User.avatar, ImageViewType.CIRCLE)
        }
    }
    //endregion

    //region view holder

    inner class FeedVideoHolder(val mBinding: RvFeedVideoItemBinding) : RecyclerView.ViewHolder(mBinding.root) {
        /**
         * Listeners are attached once per holder and look up the song at click time, because a
         * holder is reused for many positions. The NO_POSITION check skips clicks while the holder
         * is being removed or laid out.
         */
        init {
            // Keeps the last frame visible when the player is reset, which helps because
            // non-selected binds set the player to null.
            mBinding.playerView.setKeepContentOnPlayerReset(true)

            mBinding.tvUser.setOnSingleClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    mListener?.onProfileClicked(mSongs[adapterPosition])
                }
            }

            mBinding.imgAvatar.setOnSingleClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    mListener?.onProfileClicked(mSongs[adapterPosition])
                }
            }


            mBinding.imgFollow.setOnSingleClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    mListener?.onFollow(mSongs[adapterPosition])
                }
            }

            mBinding.imgLike.setOnSingleClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    mListener?.onLike(mSongs[adapterPosition])
                }
            }

            mBinding.clChat.setOnSingleClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    mListener?.onComment(mSongs[adapterPosition], false)
                }
            }

            mBinding.btnSing.setOnSingleClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    mListener?.onSing(mSongs[adapterPosition])
                }
            }

            mBinding.btnSingDuet.setOnSingleClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    mListener?.onDuet(mSongs[adapterPosition])
                }
            }

            mBinding.imgMore.setOnSingleClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    mListener?.onMore(mSongs[adapterPosition])
                }
            }

            mBinding.clDuetUser.setOnSingleClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    mListener?.onDuetWithUser(mSongs[adapterPosition])
                }
            }

            mBinding.imgMyselfAvatar.loadImageUrl(User.avatar, ImageViewType.CIRCLE)

            mBinding.progress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    if (fromUser) {
                        mBinding.progress.progress = progress
                    }
                }

                // Disables automatic progress updates while the thumb is dragged.
                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    autoUpdateProgress = false
                }

                // On release, asks the host to seek to the dropped position and only then turns
                // automatic updates back on.
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    mListener?.onRequestSeek(mBinding.progress.progress.toLong())
                    autoUpdateProgress = true
                }
            })

            mBinding.clFgEt.setOnSingleClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    mListener?.onComment(mSongs[adapterPosition], true)
                }
            }

            // A tap anywhere on the item toggles playback through the host; the icon appears when
            // the host reports true.
            mBinding.root.setOnSingleClickListener {
                if (mListener?.onTogglePlayPauseState() == true) {
                    mBinding.imgPlayPause.show()
                }
            }
        }

        fun bind(song: PBSong) {
            mBinding.tvSongName.text = song.name.trim()
            mBinding.tvUser.text = "@" + song.uploader.displayName.trim()
            mBinding.tvCalendar.text = song.uploadDate
            // For duet recordings (songType 1 or 2 with karaokeType 4), the description becomes
            // the duet tag, then the partner's name, then the description.
            mBinding.tvDescription.text = when {
                (song.songType == 1 || song.songType == 2) && song.karaokeType == 4 -> {
                    // The partner is whichever of karaokeMale and karaokeFemale is not the
                    // uploader, matched by trimmed display name: if the uploader matches
                    // karaokeMale, karaokeFemale is used.
                    val owner = if (song.uploader.displayName.trim() == song.karaokeMale.displayName.trim()) song.karaokeFemale else song.karaokeMale
                    val strOwner = if (song.uploader.displayName.trim() == song.karaokeMale.displayName.trim()) song.karaokeFemale.displayName.trim() else song.karaokeMale.displayName.trim()
                    val spannableString = SpannableStringBuilder(context.getString(R.string.txt_tag_duet_with_owner) + " @" + strOwner + " " + song.description)
                    // The offsets are fixed: characters 0 to 8 are bold, and the name span starts
                    // at 12 and runs for strOwner.length characters, e.g. a 5-letter name covers
                    // 12 to 17.
                    spannableString.setSpan(StyleSpan(Typeface.BOLD), 0, 8, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    spannableString.setSpan(StyleSpan(Typeface.BOLD), 12, 12 + strOwner.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    val clickableSpan = object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            mListener?.onOwnerDuetProfile(owner)
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.isUnderlineText = false
                            ds.color = Color.WHITE
                        }
                    }
                    spannableString.setSpan(clickableSpan, 12, 12 + strOwner.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
                    // The other branch leaves it unchanged, so a recycled view keeps it.
                    mBinding.tvDescription.movementMethod = LinkMovementMethod.getInstance()
                    mBinding.tvDescription.show()
                    spannableString
                }

                else -> {
                    // A blank description hides the text view, but the untrimmed text is still
                    // assigned.
                    if (song.description.trim().isEmpty()) {
                        mBinding.tvDescription.hide()
                    } else {
                        mBinding.tvDescription.show()
                    }
                    song.description
                }
            }
            mBinding.tvCommentCount.text = song.commentCount.toString()
            mBinding.tvViewCount.text = Utils.formatViewCount(song.viewersCount)
            mBinding.imgAvatar.loadImageUrl(song.uploader.avatar, ImageViewType.CIRCLE)

            // The camera icon is used only when karaokeStaticImg is set but empty; every other
            // case gets the headphone icon.
            mBinding.imgHeadphoneIcon.setImageResource(
                    if (song.hasKaraokeStaticImg()) {
                        (if (song.karaokeStaticImg.isEmpty()) R.drawable.ic_camera_view_white else R.drawable.ic_headphone_white)
                    } else {
                        R.drawable.ic_headphone_white
                    }
            )

            if (showInputComment) {
                mBinding.clInputComment.show()
            } else {
                mBinding.clInputComment.hidden()
            }

            // For songType 1 or 2, karaokeType 1 or 2 shows Sing, 3 shows Duet, 4 shows the
            // duet-partner row, and other values show none of them. Any other songType also shows
            // none of them.
            if (song.songType == 1 || song.songType == 2) {
                when {
                    (song.karaokeType == 1 || song.karaokeType == 2) -> {
                        mBinding.btnSing.show()
                        mBinding.btnSingDuet.hidden()
                        mBinding.clDuetUserRoot.hide()
                    }

                    (song.karaokeType == 3) -> {
                        mBinding.btnSing.hidden()
                        mBinding.btnSingDuet.show()
                        mBinding.clDuetUserRoot.hide()
                    }

                    (song.karaokeType == 4) -> {
                        mBinding.btnSing.hide()
                        mBinding.btnSingDuet.hidden()
                        mBinding.clDuetUserRoot.show()
                        mBinding.tvOwnerDuet.text = if (song.uploader.displayName.trim() == song.karaokeMale.displayName.trim()) {
                            song.karaokeFemale.displayName.trim()
                        } else {
                            song.karaokeMale.displayName.trim()
                        }
                    }

                    else -> {
                        mBinding.btnSing.hidden()
                        mBinding.btnSingDuet.hidden()
                        mBinding.clDuetUserRoot.hide()
                    }
                }
            } else {
                mBinding.btnSing.hidden()
                mBinding.btnSingDuet.hidden()
                mBinding.clDuetUserRoot.hide()
            }

            Log.d(TAG, "bind: ${song.songType} | ${song.name} | ${song.songId}")

            // The lyric view is sized to three rows plus 5dp. For example, a 40px row height gives
            // 120px plus the pixel value of 5dp.
            if (isShowLyric) {
                if (song.lyric.length > 0) {
                    mBinding.lyric.show()
                    mBinding.lyric.setGravity(Gravity.START)
                    mBinding.lyric.setKaraoke(false)
                    mBinding.lyric.setLyric(song.lyric)
                    mBinding.lyric.layoutParams = (mBinding.lyric.layoutParams as ConstraintLayout.LayoutParams).also {
                        it.height = mBinding.lyric.getRowHeight() * 3 + 5f.dipToPix(context).toInt()
                    }
                } else {
                    mBinding.lyric.hide()
                }
            } else {
                mBinding.lyric.hide()
            }

            // The cover image is hidden on every bind.
            mBinding.ivCover.hide()

            // The same two methods are used for in-place like and follow updates on the selected
            // holder.
            updateLike(song)
            updateFollow(song)
        }

        fun updateLike(song: PBSong) {
            mBinding.imgLike.setImageResource(
                    if (song.isLiked) {
                        R.drawable.ic_heart_red
                    } else {
                        R.drawable.ic_heart_white
                    }
            )

            mBinding.tvLikeCount.text = song.likeCount.toString()
        }

        fun updateFollow(song: PBSong) {
            // The follow button appears only for uploads by someone other than the logged-in user
            // who is not yet followed; otherwise it is hidden.
            if (song.uploader.dbId != User.dbId && !song.uploader.followed) {
                mBinding.imgFollow.show()
                if (!song.uploader.followed) {
                    mBinding.imgFollow.setImageResource(R.drawable.ic_follow)
                }
            } else {
                mBinding.imgFollow.hide()
            }
        }
    }
    //endregion
}
