/*
 * Shows one tab of a vertical, page-at-a-time feed of song videos, driving a single ExoPlayer
 * whose media items mirror mSongs index for index, so adapter position, player window index and
 * list index all name the same song. Feed tabs load pages through the activity's requestFeedData
 * and receive them in updateData; the custom tab instead gets a serialized playlist in its
 * arguments. A main-thread Handler ticks every 50 ms while playing to push progress to the adapter
 * and count watch time, and it shows or hides a loading dialog around buffering. Adapter callbacks
 * attach the shared player to the visible view and pass social actions to the activity or view
 * model. Videos stream as HLS through one disk cache shared by the process, which also pre-caches
 * the start of upcoming videos.
 */
package vn.seldador.vtkara.ui.feed.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import androidx.lifecycle.ViewModelProvider
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.hls.offline.HlsDownloader
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File
import java.util.Collections
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import proto.mykara.Mykara
import vn.seldador.vtkara.data.network.WsClient
import vn.seldador.vtkara.databinding.FragmentFeedContainerTabBinding
import vn.seldador.vtkara.ui.base.BaseFragment
import vn.seldador.vtkara.ui.details.DetailsActivity
import vn.seldador.vtkara.ui.details.DialogOptionFragment
import vn.seldador.vtkara.ui.details.adapter.OptionControlAdapter
import vn.seldador.vtkara.ui.feed.FeedActivity
import vn.seldador.vtkara.ui.feed.FeedViewModel
import vn.seldador.vtkara.ui.feed.OnViewPagerListener
import vn.seldador.vtkara.ui.feed.adapter.FeedVideoAdapter
import vn.seldador.vtkara.ui.feed.adapter.ViewPagerLayoutManager
import vn.seldador.vtkara.ui.feed.comment.CommentViewDialog
import vn.seldador.vtkara.widget.LoadingDialog

class FeedContainerTabFragment : BaseFragment<FragmentFeedContainerTabBinding>(),
    FeedVideoAdapter.FeedVideoAdapterListener {
    private val TAG = "FeedContainerTab"

    /**
     * The cast throws if the fragment is detached or hosted by another activity, so callers
     * reached after detach must check activity first, as onPageSelected does.
     */
    fun getFeedActivity(): FeedActivity {
        return activity as FeedActivity
    }

    /**
     * Index of the song shown first; only the custom tab sets it from arguments, so feed tabs
     * always start at 0.
     */
    private var mStartPosition = 0
    /**
     * Watch time for the current item is counted in 50 ms ticks, not read from the player
     * position, so seeking neither adds nor removes time; sentView limits reporting to one view
     * until the next reset.
     */
    private var sentView = false
    private var timeCountView: Long = 0

    /**
     * Passed to the adapter at construction; its order must match the player's media items,
     * because indexes from either are used on the other.
     */
    private var mSongs = ArrayList<Mykara.PBSong>()
    private var mLoadingDialog: LoadingDialog? = null

    /**
     * Gates autoplay and the loading dialog; set by onSelected/onUnSelected and cleared when
     * leaving to sing or duet.
     */
    private var isSelectedTab = false

    /**
     * The last page requested; updateData accepts only a playlist carrying this same page number.
     */
    private var page: Int = 1
    private lateinit var videoAdapter: FeedVideoAdapter
    private lateinit var mPlayer: ExoPlayer
    private lateinit var mFeedViewModel: FeedViewModel
    private var type: Int = TYPE_FOLLOWING
    private var typeParamCustom = TYPE_PARAM_CUSTOM_SOLO_LATEST
    /**
     * Cleared when a next page is requested and set again only when that page arrives, so at most
     * one load-more request is pending.
     */
    private var canLoadMoreData = true
    private lateinit var mHandler: Handler

    private val viewPagerLayoutManager: ViewPagerLayoutManager by lazy {
        ViewPagerLayoutManager(requireContext())
    }

    override fun initView() {
        arguments?.run {
            // getInt returns 0 for a missing key, so a tab built with newInstance(type) ends with
            // TYPE_PARAM_CUSTOM_NULL rather than the field's initial value.
            type = getInt("type")
            typeParamCustom = getInt("typeParamCustom")
        }

        // Scoped to the activity, so the view model is shared with the activity and other tabs.
        mFeedViewModel = ViewModelProvider(requireActivity())[FeedViewModel::class.java]
        mHandler = @SuppressLint("HandlerLeak")
        // Bound to the main looper, so every message runs on the UI thread that built the player
        // and owns the views.
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when (msg.what) {
                    MSG_UPDATE_PROGRESS -> {
                        val currentPosition = mPlayer.currentPosition
                        videoAdapter.onVideoProgressChanged(
                            currentPosition,
                            mPlayer.duration
                        )
                        // Reschedules itself, forming a 50 ms chain that runs until
                        // onIsPlayingChanged(false) removes the pending message.
                        sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 50)

                        timeCountView += 50
                        // Once the summed ticks reach WsClient.KARA_TIME_COUNT_VIEW, one view is
                        // sent for the song at the player's current window index; sentView blocks
                        // repeats until MSG_RESET_TIME_VIEW.
                        if (timeCountView >= WsClient.KARA_TIME_COUNT_VIEW && !sentView) {
                            mFeedViewModel.sendView(mSongs[mPlayer.currentWindowIndex].songId)
                            sentView = true
                        }
                    }
                    // Sent when the item loops or another item is seeked to, so every fresh
                    // play-through can report a view again.
                    MSG_RESET_TIME_VIEW -> {
                        timeCountView = 0
                        sentView = false
                        videoAdapter.onVideoProgressReset()
                    }
                    MSG_SHOW_WAITING_DIALOG -> {
                        // The null check keeps a second dialog from stacking when several show
                        // messages arrive.
                        if (mLoadingDialog == null) {
                            mLoadingDialog = LoadingDialog()
                            mLoadingDialog?.show(childFragmentManager, "")
                        }
                    }
                    MSG_HIDE_WAITING_DIALOG -> {
                        if (mLoadingDialog != null) {
                            mLoadingDialog?.dismiss()
                            mLoadingDialog = null
                        }
                    }
                }
            }
        }
        mPlayer = SimpleExoPlayer.Builder(requireContext()).build().apply {
            addListener(object : Player.EventListener {
                override fun onPlaybackStateChanged(state: Int) {
                    when (state) {
                        Player.STATE_BUFFERING -> {
                            // Delayed by 1000 ms so brief buffering never flashes the dialog;
                            // reaching READY or playing cancels the pending message.
                            if (isSelectedTab) mHandler.sendEmptyMessageDelayed(
                                MSG_SHOW_WAITING_DIALOG,
                                1000
                            )
                        }
                        Player.STATE_READY -> {
                            if (isSelectedTab) {
                                mHandler.removeMessages(MSG_SHOW_WAITING_DIALOG)
                                mHandler.sendEmptyMessage(MSG_HIDE_WAITING_DIALOG)
                            }
                            // Runs whether or not the tab is selected.
                            videoAdapter.onVideoReady()
                        }
                    }
                }

                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    if (isPlaying) {
                        mHandler.removeMessages(MSG_SHOW_WAITING_DIALOG)
                        mHandler.sendEmptyMessage(MSG_HIDE_WAITING_DIALOG)
                        mHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 50)
                    } else {
                        mHandler.removeMessages(MSG_UPDATE_PROGRESS)
                    }

                    videoAdapter.onVideoPlayStateChanged(isPlaying)
                }

                override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                    super.onMediaItemTransition(mediaItem, reason)
                    // With REPEAT_MODE_ONE the current item loops, and each loop reports a
                    // transition with REASON_REPEAT, which restarts the watch-time count.
                    if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_REPEAT) {
                        mHandler.sendEmptyMessage(MSG_RESET_TIME_VIEW)
                    }
                }
            })
            // The player never advances to the next item itself; moving between songs happens only
            // through the seekTo in onCurrentPlayerView.
            repeatMode = Player.REPEAT_MODE_ONE
        }


        videoAdapter =
            FeedVideoAdapter(requireContext(), mSongs, type == TYPE_CUSTOM, type == TYPE_CUSTOM)
        videoAdapter.setListener(this)
        mBinding.rvContent.adapter = videoAdapter


        viewPagerLayoutManager.setOnViewPagerListener(object : OnViewPagerListener {
            override fun onInitComplete() {
            }

            override fun onPageRelease(isNext: Boolean, position: Int) {
            }

            override fun onPageSelected(position: Int, isBottom: Boolean) {
                // Calls the fragment's own onPageSelected; reaching the bottom item also asks for
                // the next page.
                this@FeedContainerTabFragment.onPageSelected(position)
                if (isBottom) {
                    requestMoreData()
                }
            }
        })
        mBinding.rvContent.layoutManager = viewPagerLayoutManager
        mBinding.rvContent.itemAnimator = null

        if (type == TYPE_CUSTOM) {
            arguments?.run {
                val pbPlayList = Mykara.PBPlayList.parseFrom(getByteArray("playList"))
                mSongs.clear()
                mSongs.addAll(pbPlayList.songsList)

                mStartPosition = getInt("viewIndex")
                page = getInt("pageIndex")
            }

            // One HLS source per song, added in list order, so window i plays mSongs[i].
            mPlayer.clearMediaItems()
            mSongs.forEach {
                mPlayer.addMediaSource(mediaSource(it.streamUrl))
            }

            mPlayer.prepare()
            mPlayer.playWhenReady = true
            videoAdapter.notifyDataSetChanged()
            if (mStartPosition != 0) {
                mBinding.rvContent.scrollToPosition(mStartPosition)
            }
            onPageSelected(mStartPosition)
            // The custom tab starts playing at once and is marked selected; feed tabs wait for
            // onSelected and load page 1 instead.
            isSelectedTab = true
        } else {
            requestInitData()
        }
    }

    fun updateLogin() {
        videoAdapter.updateLogin()
    }

    companion object {
        const val TYPE_FOLLOWING = 1
        const val TYPE_FOR_YOU = 2
        const val TYPE_TOP_HOT = 3
        const val TYPE_CUSTOM = 4

        const val TYPE_PARAM_CUSTOM_NULL = 0
        const val TYPE_PARAM_CUSTOM_SOLO_LATEST = 1
        const val TYPE_PARAM_CUSTOM_DUET_LATEST = 2

        private const val MSG_UPDATE_PROGRESS = 1
        private const val MSG_RESET_TIME_VIEW = 2
        private const val MSG_SHOW_WAITING_DIALOG = 3
        private const val MSG_HIDE_WAITING_DIALOG = 4

        /**
         * Held in the companion, so every instance in the process shares it; SimpleCache allows
         * only one instance per directory, so it is created once in cache() and never released
         * here.
         */
        private var cacheInstance: Cache? = null
        /**
         * 50 * 1024 * 1024 = 52,428,800 bytes, the LRU evictor's limit; PRE_CACHE_SIZE is 2 * 1024
         * * 1024 = 2,097,152 bytes.
         */
        private const val CACHE_SIZE: Long = 50 * 1024 * 1024
        private const val PRE_CACHE_SIZE = 2 * 1024 * 1024L


        /**
         * Stores only the type; typeParamCustom is left unset and reads as 0.
         */
        fun newInstance(type: Int): FeedContainerTabFragment {
            val args = Bundle()
            val f = FeedContainerTabFragment()
            args.putInt("type", type)
            f.arguments = args
            return f
        }

        /**
         * The playlist travels as protobuf bytes; viewIndex becomes the start position and
         * pageIndex the current page, so load-more continues from that page.
         */
        fun newInstance(
            playList: Mykara.PBPlayList,
            viewIndex: Int,
            pageIndex: Int,
            typeParamCustom: Int
        ): FeedContainerTabFragment {
            val args = Bundle()
            val f = FeedContainerTabFragment()
            args.putInt("type", TYPE_CUSTOM)
            args.putByteArray("playList", playList.toByteArray())
            args.putInt("typeParamCustom", typeParamCustom)
            args.putInt("viewIndex", viewIndex)
            args.putInt("pageIndex", pageIndex)
            f.arguments = args
            return f
        }
    }

    /**
     * Ignores empty lists and pages that do not match the one requested; for example, with page at
     * 3 a late page 2 reply is dropped. An empty list returns before canLoadMoreData is restored,
     * so no further pages are requested.
     */
    fun updateData(playlist: Mykara.PBPlayList) {
        if (playlist.songsList.isEmpty()) {
            return
        }
        if (playlist.page == page) {
            Log.d(TAG, "updateData: type=$type, page=$page")
            // Page 1 replaces both the player's items and the list; playback starts only if the
            // tab is visible.
            if (page == 1) {
                mPlayer.clearMediaItems()
                playlist.songsList.forEach {
                    mPlayer.addMediaSource(mediaSource(it.streamUrl))
                }
                mPlayer.prepare()
                mPlayer.playWhenReady =
                    isSelectedTab
                mSongs.clear()
                mSongs.addAll(playlist.songsList)
                videoAdapter.notifyDataSetChanged()
                if (mStartPosition != 0) {
                    mBinding.rvContent.scrollToPosition(mStartPosition)
                }

                videoAdapter.onItemChanged(mStartPosition)
                if (isSelectedTab)
                    getFeedActivity().updateProfileInfo(mSongs[mStartPosition])
            } else {
                // Appends to the player and the list in the same order to keep indexes aligned;
                // with 10 songs and a page of 10, items 10 to 19 are inserted.
                playlist.songsList.forEach {
                    mPlayer.addMediaSource(mediaSource(it.streamUrl))
                }

                val oldSize = mSongs.size
                mSongs.addAll(playlist.songsList)
                videoAdapter.notifyItemRangeInserted(oldSize, playlist.songsList.size)
            }
            canLoadMoreData = true
        }
    }

    fun updateSongLike(song: Mykara.PBSong) {
        // Every entry with the same songId is replaced, so duplicates are all updated.
        mSongs.forEachIndexed { index, pbSong ->
            if (pbSong.songId == song.songId) {
                mSongs[index] = song
                videoAdapter.updateSongLike(song, index)
            }
        }
    }

    fun updateFollow(user: Mykara.PBUser) {
        mSongs.forEachIndexed { index, pbSong ->
            if (pbSong.uploader.dbId == user.dbId) {
                // Protobuf messages are immutable, so each song by that uploader is rebuilt with
                // the new user.
                mSongs[index] = mSongs[index].toBuilder().apply {
                    uploader = user
                }.build()
                videoAdapter.updateFollow(mSongs[index], index)
            }
        }
    }

    fun updatePbSongFullData(song: Mykara.PBSong) {
        mSongs.forEachIndexed { index, pbSong ->
            if (pbSong.songId == song.songId) {
                mSongs[index] = song
                videoAdapter.notifyItemChanged(index)
            }
        }
    }

    fun onSelected() {
        // Recorded even before the player exists, so a later updateData or onCurrentPlayerView
        // will autoplay.
        isSelectedTab = true
        if (!this::mPlayer.isInitialized) {
            return
        }
        if (!mPlayer.isPlaying) {
            mPlayer.playWhenReady = true
            mPlayer.play()
        }
    }

    fun onUnSelected() {
        isSelectedTab = false
        if (!this::mPlayer.isInitialized) {
            return
        }
        if (mPlayer.isPlaying || mPlayer.playWhenReady) {
            mPlayer.playWhenReady = false
            mPlayer.pause()
        }
    }

    private fun requestInitData() {
        Log.d(TAG, "requestInitData : type=$type")
        page = 1
        // Restarts paging at page 1; the reply arrives through updateData.
        getFeedActivity().requestFeedData(type, page, typeParamCustom)
    }

    private fun requestMoreData() {
        if (canLoadMoreData) {
            canLoadMoreData = false
            // For example, from page 1 this requests page 2, and further bottoms are ignored until
            // updateData receives page 2.
            page++
            Log.d(TAG, "requestMoreData : type=$type, page=$page")
            getFeedActivity().requestFeedData(type, page, typeParamCustom)
        }
    }


    private fun onPageSelected(position: Int) {
        // Guards against selection events for positions not yet in mSongs, such as before data
        // arrives, and against the one that the list reports when it stops on leaving the window
        // after the fragment has left its activity.
        if (position < 0 || position >= mSongs.size || activity == null) {
            return
        }
        videoAdapter.onItemChanged(position)
        getFeedActivity().updateProfileInfo(mSongs[position])
        // An empty lyric is treated as a sign that the song lacks full data; only the custom tab
        // requests it.
        if (mSongs[position].lyric.isEmpty()) {
            Log.d(TAG, "request full song data : ${mSongs[position].songId}")
            if (type == TYPE_CUSTOM)
                mFeedViewModel.requestFullDataSong(mSongs[position].songId)
        }
    }

    override fun getViewBinding(): FragmentFeedContainerTabBinding {
        return FragmentFeedContainerTabBinding.inflate(layoutInflater)
    }

    override fun addEvent() {

    }

    override fun onDestroy() {
        // Pending handler messages are dropped after release; both run on the main thread, so no
        // tick can run in between.
        if (this::mPlayer.isInitialized) {
            mPlayer.stop()
            mPlayer.release()
            mHandler.removeCallbacksAndMessages(null)
        }
        super.onDestroy()
    }

    override fun onPreloadVideo(song: Mykara.PBSong) {
        // Runs in a new IO scope that is not tied to the fragment's lifecycle; segments are
        // written into the same cache that playback reads.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val mediaItem = mediaItem(song.streamUrl)
                val cacheDataSourceFactory = cacheDataSourceFactory()
                HlsDownloader(mediaItem, cacheDataSourceFactory).run {
                    // Only the beginning of the stream is pre-cached
                    download { _, bytesDownloaded, _ ->
                        if (bytesDownloaded >= PRE_CACHE_SIZE) {
                            // Stops once about 2,097,152 bytes have arrived; progress is reported
                            // in steps, so slightly more may be cached.
                            cancel()
                        }
                    }
                }
            } catch (e: Throwable) {
                // Cancelling surfaces as an interruption or cancellation, which is swallowed;
                // other errors are only printed.
                if (e !is InterruptedException && e !is CancellationException) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onCurrentPlayerView(playerView: StyledPlayerView, index: Int) {
        Log.d(TAG, "onCurrentPlayerView: type=$type, $index, player item count={${mPlayer.mediaItemCount}}")
        // Moves the single shared player onto the newly visible view; switching to another item
        // seeks to its start and restarts the watch-time count.
        playerView.player = mPlayer
        if (mPlayer.currentWindowIndex != index) {
            mPlayer.seekTo(index, 0)
            mHandler.sendEmptyMessage(MSG_RESET_TIME_VIEW)
        }
        // Plays only when this tab is the selected one.
        if (!mPlayer.isPlaying && isSelectedTab) {
            mPlayer.play()
        }
    }

    override fun onRequestSeek(position: Long) {
        Log.d(TAG, "onRequestSeek: $position")
        // Seeks within the current item, in milliseconds.
        mPlayer.seekTo(position)
    }

    override fun onTogglePlayPauseState(): Boolean {
        // Returns true when it paused and false when it resumed, so the caller can show the
        // matching state.
        return if (mPlayer.isPlaying) {
            mPlayer.pause()
            true
        } else {
            mPlayer.play()
            false
        }
    }

    override fun onShare(song: Mykara.PBSong) {

    }

    override fun onProfileClicked(song: Mykara.PBSong) {
        getFeedActivity().goToProfileInfo()
    }

    override fun onFollow(song: Mykara.PBSong) {
        getFeedActivity().requestFollow(song)
    }

    override fun onLike(song: Mykara.PBSong) {
        getFeedActivity().requestLike(song)
    }

    override fun onComment(song: Mykara.PBSong, forceShowKeyboard: Boolean) {
        val dialog = CommentViewDialog.newInstance(song, forceShowKeyboard)
        dialog.setListener(object : CommentViewDialog.CommentViewDialogListener {
            override fun onCommentCountChanged(song: Mykara.PBSong, count: Int) {
                // The dialog can outlive list changes, so the selected index is bounds-checked and
                // the song id compared before the comment count is written back.
                if (videoAdapter.mSelectedIndex < 0 || videoAdapter.mSelectedIndex >= mSongs.size) return
                val selectItem = mSongs[videoAdapter.mSelectedIndex]
                if (selectItem.songId == song.songId) {
                    mSongs[videoAdapter.mSelectedIndex] =
                        selectItem.toBuilder().setCommentCount(count).build()
                    videoAdapter.notifyItemChanged(videoAdapter.mSelectedIndex)
                }
            }
        })
        dialog.show(childFragmentManager, "")
    }

    override fun onSing(song: Mykara.PBSong) {
        // Pausing and clearing isSelectedTab keep this tab from resuming playback or showing the
        // loading dialog while singing.
        if (mPlayer.isPlaying) mPlayer.pause()

        when (song.songType) {
            1 -> {
                // Requests full data by karaokeId and waits for a pbSong value with that id, then
                // removes the observer so it fires only once.
                mFeedViewModel.requestFullDataSong(song.karaokeId)
                mFeedViewModel.pbSong.observe(viewLifecycleOwner) {
                    if (song.karaokeId == it.songId) {
                        mFeedViewModel.pbSong.removeObservers(viewLifecycleOwner)
                        getFeedActivity().onSing(it)
                    }
                }
            }
            3 -> {
                getFeedActivity().requestSing(song)
            }
            4 -> {
                getFeedActivity().requestSing(song)
            }
        }

        isSelectedTab = false

    }

    override fun onDuet(song: Mykara.PBSong) {
        if (mPlayer.isPlaying) mPlayer.pause()

        getFeedActivity().onSing(song)

        isSelectedTab = false

    }

    override fun onMore(song: Mykara.PBSong) {
        DialogOptionFragment.newInstance(
            song,
            OptionControlAdapter.TYPE_MORE_RECORD
        ).show(childFragmentManager, "")
    }

    override fun sendComment(song: Mykara.PBSong, cmtContent: String) {
        mFeedViewModel.sendComment(song.songId, cmtContent)
    }

    override fun onDuetWithUser(song: Mykara.PBSong) {


        // Earlier observers, such as one left by onSing, are removed first so only this request
        // opens the singing screen.
        mFeedViewModel.pbSong.removeObservers(viewLifecycleOwner)
        mFeedViewModel.requestFullDataSong(song.karaokeId)
        mFeedViewModel.pbSong.observe(viewLifecycleOwner) {
            if (it.songId == song.karaokeId) {
                mFeedViewModel.pbSong.removeObservers(viewLifecycleOwner)
                getFeedActivity().onSing(it)
            }

        }
    }

    override fun onOwnerDuetProfile(pbUser: Mykara.PBUser) {
        DetailsActivity.newInstance(requireContext(), pbUser, "USER_PROFILE")
    }

    override fun onResume() {
        // Resumes playback and asks the activity to reload its data on every resume.
        if (!mPlayer.isPlaying) {
            mPlayer.play()
        }
        getFeedActivity().reInitData()
        super.onResume()
    }

    override fun onPause() {
        mPlayer.pause()
        super.onPause()
    }

    private fun cache(): Cache {
        // Created on first use under the app cache directory in "exo", with its index kept in an
        // ExoDatabaseProvider database.
        if (cacheInstance == null) {
            val cacheEvictor = LeastRecentlyUsedCacheEvictor(CACHE_SIZE)
            cacheInstance = SimpleCache(
                File(requireContext().cacheDir.absolutePath + "/exo"),
                cacheEvictor,
                ExoDatabaseProvider(requireContext())
            )
        }
        return cacheInstance!!
    }

    private fun cacheDataSourceFactory(): CacheDataSource.Factory {
        // Every call builds a new factory, but all share the single cache;
        // FLAG_IGNORE_CACHE_ON_ERROR falls back to the upstream source when the cache fails, and
        // writes are buffered in 20,480-byte chunks.
        return CacheDataSource.Factory()
            .setCache(cache())
            .setCacheKeyFactory(CacheKeyFactory.DEFAULT)
            .setUpstreamDataSourceFactory(DefaultDataSourceFactory(requireContext()))
            .setCacheReadDataSourceFactory(FileDataSource.Factory())
            .setCacheWriteDataSinkFactory(
                CacheDataSink.Factory()
                    .setCache(cache())
                    .setBufferSize(20480)
            )
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
            .setEventListener(object : CacheDataSource.EventListener {
                override fun onCachedBytesRead(cacheSizeBytes: Long, cachedBytesRead: Long) {
                }

                override fun onCacheIgnored(reason: Int) {
                }
            })
    }

    private fun mediaItem(url: String): MediaItem {
        val builder = MediaItem.Builder()
        builder.setUri(url)
        // StreamKey(0, 0) limits playback and pre-caching to a single rendition of the HLS
        // playlist rather than every variant.
        builder.setStreamKeys(Collections.singletonList(StreamKey(0, 0)))
        return builder.build()
    }

    private fun mediaSource(url: String): MediaSource {
        // Chunkless preparation lets the source prepare from playlist data without first loading
        // media segments when the playlist gives enough format information.
        return HlsMediaSource.Factory(cacheDataSourceFactory())
            .setAllowChunklessPreparation(true)
            .createMediaSource(mediaItem(url))
    }

}
