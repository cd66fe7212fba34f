/*
 * Builds the solo home screen as one vertical list: seven fixed sections come first, then rows of
 * newest songs, two songs per row. setData gives each section's part of PBHomePageData to the
 * child adapter that shows it, replaces the newest-song list and rebinds everything.
 * updateNewestData later appends more newest songs without a full refresh. getItemViewType returns
 * the position itself for the fixed sections and NEWEST_ITEM_TYPE for every later row, so
 * onCreateViewHolder picks a podium layout for position 3, a two-song layout for the rows and a
 * header-plus-nested-list layout for the rest, which onBindViewHolder then sets up per position.
 * Header taps either go to a SoloAdapterListener or open DetailsActivity directly.
 */
package vn.seldador.vtkara.ui.home.adapters

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import proto.mykara.Mykara

import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.RvItemHomeCategories1Binding
import vn.seldador.vtkara.databinding.RvItemHomeCategories2Binding
import vn.seldador.vtkara.databinding.RvItemHomeCategoriesBinding
import vn.seldador.vtkara.ui.details.DetailsActivity
import vn.seldador.vtkara.util.Utils
import vn.seldador.vtkara.util.extensions.ImageViewType
import vn.seldador.vtkara.util.extensions.clearDecorations
import vn.seldador.vtkara.util.extensions.dipToPix
import vn.seldador.vtkara.util.extensions.hide
import vn.seldador.vtkara.util.extensions.hidden
import vn.seldador.vtkara.util.extensions.loadImageUrl
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener
import vn.seldador.vtkara.util.extensions.show
import vn.seldador.vtkara.widget.SpaceItemDecoration
import vn.seldador.vtkara.widget.SpacingItemDecorator
import vn.seldador.vtkara.widget.StartSnapHelper

/**
 * The Activity is used for strings, colors, screen width and dimension conversion, and it is
 * handed to DetailsActivity.newInstance when a podium slot, the top-20 button or the genre header
 * is tapped.
 */
class SoloFragmentAdapter(val context: Activity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private const val TAG = "SoloFragmentAdapter"
        /**
         * Positions 0 to 6 are the fixed sections, and position 6 is only the header of the newest
         * list. The first two-song row therefore sits at position 7.
         */
        private const val FIXED_ITEM_COUNT = 7
        /**
         * View type shared by every song row. It is kept above 6 so it can never equal a
         * fixed-section view type, since those are the positions themselves.
         */
        private const val NEWEST_ITEM_TYPE = 100
    }

    /**
     * Stays null until setSoloAdapterListener is called. Until then, taps routed through it do
     * nothing.
     */
    private var listener: SoloAdapterListener? = null
    /**
     * The section at position 0 and the section at position 5 each get their own snap helper
     * instance rather than sharing one.
     */
    private val mSnapHelper = StartSnapHelper()
    private val mBeatLatestSnapHelper = StartSnapHelper()
    /**
     * Width given to each song item in the two song grids. For example, a 1080-pixel-wide screen
     * gives 1080 minus the pixel value of 40f.dipToPix.
     */
    private val songItemWidth = (Utils.getScreenWidth(context) - 40f.dipToPix(context)).toInt()

    var mSongAdapter = SongAdapter(SongAdapterType.HOME, songItemWidth)
    var mTopTrendingAdapter: SoloTrendingAdapter
    var mRecordingHotAdapter = RecordingHotAdapter()
    var mSoloGenreAdapter: SoloGenreAdapter
    var mBeatLatestAdapter = SongAdapter(SongAdapterType.HOME, songItemWidth)

    /**
     * setData replaces this list wholesale. The podium click listeners read it when tapped, not
     * when bound, so a tap uses whatever list is current at that moment.
     */
    private var mTopUsers = mutableListOf<Mykara.PBUser>()
    /**
     * Backs every row after the fixed sections, and its size alone sets the row count. Any change
     * to it must therefore be followed by a notify call, as setData and updateNewestData do.
     */
    private val mNewestSong = mutableListOf<Mykara.PBSong>()

    /**
     * Filled at most once from the first non-empty genre list, then passed to DetailsActivity when
     * the genre header is tapped. Until that happens it stays the empty default instance.
     */
    private var pbGenreList = Mykara.PBGenreList.getDefaultInstance()
    private val pbGenreBuilder = Mykara.PBGenreList.newBuilder()

    /**
     * Trending and genre items are sized at screen width divided by 2.7. A 1080-pixel screen gives
     * 400.
     */
    init {
        val screenWidt = Utils.getScreenWidth(context)
        val itemWidth = (screenWidt / 2.7f).toInt()

        mTopTrendingAdapter = SoloTrendingAdapter(itemWidth)
        mSoloGenreAdapter = SoloGenreAdapter(itemWidth)
    }

    /**
     * Pushes each section's data to its child adapter first, then rebinds all rows with
     * notifyDataSetChanged. Every fixed section and the whole newest list are redrawn from the new
     * data.
     */
    fun setData(homePageData: Mykara.PBHomePageData) {
        mSongAdapter.setData(homePageData.plDeXuatHomNay.songsList)
        mTopTrendingAdapter.setData(homePageData.plTopThinhHanh)
        mRecordingHotAdapter.setData(homePageData.plBanThuHot)
        mSoloGenreAdapter.setData(homePageData.grTheLoaiList)

        mBeatLatestAdapter.setData(homePageData.plBeatMoiCapNhat.songsList)

        // The genre list is copied only while pbGenreList is still empty. A later setData with
        // different genres leaves the first copy in place, and an empty first list just defers the
        // copy to a later call.
        if (homePageData.grTheLoaiList.isNotEmpty() && pbGenreList.genresList.isEmpty()) {
            for (genre in homePageData.grTheLoaiList) {
                pbGenreBuilder.addGenres(genre)
            }
            pbGenreList = pbGenreBuilder.build()
        }

        mTopUsers = homePageData.topNgoiSaoDonCaList
        // Newest songs are replaced here, not appended. Only updateNewestData adds to them.
        mNewestSong.clear()
        mNewestSong.addAll(homePageData.plMoiNhat.songsList)
        notifyDataSetChanged()
    }

    /**
     * Appends a further page of newest songs. offsetStart is the row count before the append, so
     * the new rows start there. For example, 5 songs give 10 rows; adding 3 makes 8 songs and 11
     * rows, so row 10 is inserted.
     */
    fun updateNewestData(playList: Mykara.PBPlayList) {
        val offsetStart = itemCount
        mNewestSong.addAll(playList.songsList)
        // The last existing row is rebound because an odd count left its second slot empty, and
        // the new songs may fill it. In the example, row 9 showed only song 4 and now also shows
        // song 5. With no earlier songs this rebinds header row 6 instead.
        notifyItemChanged(offsetStart - 1)
        notifyItemRangeInserted(offsetStart, itemCount - offsetStart)
    }

    /**
     * Chooses the layout from the view type: song rows get the two-slot layout, position 3 gets
     * the podium layout, and every other fixed position gets the header with a nested list.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when {
            viewType == NEWEST_ITEM_TYPE -> {
                val binding = RvItemHomeCategories2Binding.inflate(inflater, parent, false)
                SoloFragmentViewHolder2(binding)
            }

            viewType == 3 -> {
                val binding = RvItemHomeCategories1Binding.inflate(inflater, parent, false)
                SoloFragmentViewHolder1(binding)
            }

            else -> {
                val binding = RvItemHomeCategoriesBinding.inflate(inflater, parent, false)
                SoloFragmentViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SoloFragmentViewHolder2) {
            // Each newest-recording row shows two songs side by side
            val index = ((position - FIXED_ITEM_COUNT) * 2)
            Log.d(TAG, "solo index newest: $index")
            // For example, position 9 gives index 4 for the first slot and 5 for the second. A
            // slot whose index falls past the end of mNewestSong is hidden rather than bound.
            if (index in mNewestSong.indices) {
                holder.mBinding.item1.root.show()
                val song = mNewestSong[index]

                holder.mBinding.item1.imgAvatar.loadImageUrl(
                    song.imgUrl,
                    ImageViewType.SQUARE,
                    8f
                )
                holder.mBinding.item1.tvViewCount.text = Utils.formatViewCount(song.viewersCount)
                holder.mBinding.item1.imgSinger.loadImageUrl(
                    song.uploader.avatar,
                    ImageViewType.CIRCLE
                )
                holder.mBinding.item1.imgSinger.setBackgroundResource(R.drawable.bg_avatar)
                holder.mBinding.item1.tvSongName.text = song.name.trim()
                holder.mBinding.item1.tvSingerName.text = song.uploader.displayName.trim()

                // The playlist is built from the whole newest list at tap time. The listener
                // receives every loaded song plus the index of the tapped one.
                holder.mBinding.item1.root.setOnSingleClickListener {
                    if (index != RecyclerView.NO_POSITION) {
                        val list = Mykara.PBPlayList.newBuilder().addAllSongs(mNewestSong).build()
                        listener?.soloLatestOnClick(list, index)
                    }
                }

                // The camera icon appears only when the karaoke image field is present but empty.
                // A non-empty value or a missing field shows the headphone icon.
                holder.mBinding.item1.imgCameraIcon.setImageResource(
                    if (song.hasKaraokeStaticImg()) {
                        if (song.karaokeStaticImg.isEmpty()) {
                            R.drawable.ic_camera_view_white
                        } else {
                            R.drawable.ic_headphone_view_white
                        }
                    } else {
                        R.drawable.ic_headphone_view_white
                    }
                )

                // The ranking badge belongs to the shared item layout and is never shown in this
                // list.
                holder.mBinding.item1.imgBgRecordRanking.hide()
                holder.mBinding.item1.tvRecordRanking.hide()
            } else {
                holder.mBinding.item1.root.hidden()
            }

            val index2 = index + 1
            // With 5 songs, row 9 has index2 = 5, which is outside 0..4. Its second slot is
            // hidden, which is the case updateNewestData rebinds later.
            if (index2 in mNewestSong.indices) {
                holder.mBinding.item2.root.show()
                val video2 = mNewestSong[index2]

                holder.mBinding.item2.imgAvatar.loadImageUrl(
                    video2.imgUrl,
                    ImageViewType.SQUARE,
                    8f
                )
                holder.mBinding.item2.tvViewCount.text = Utils.formatViewCount(video2.viewersCount)
                holder.mBinding.item2.imgSinger.loadImageUrl(
                    video2.uploader.avatar,
                    ImageViewType.CIRCLE
                )
                holder.mBinding.item2.imgSinger.setBackgroundResource(R.drawable.bg_avatar)
                holder.mBinding.item2.tvSongName.text = video2.name.trim()
                holder.mBinding.item2.tvSingerName.text = video2.uploader.displayName.trim()

                holder.mBinding.item2.root.setOnSingleClickListener {
                    if (index2 != RecyclerView.NO_POSITION) {
                        val list = Mykara.PBPlayList.newBuilder().addAllSongs(mNewestSong).build()
                        listener?.soloLatestOnClick(list, index2)
                    }
                }

                holder.mBinding.item2.imgCameraIcon.setImageResource(
                    if (video2.hasKaraokeStaticImg()) {
                        if (video2.karaokeStaticImg.isEmpty()) {
                            R.drawable.ic_camera_view_white
                        } else {
                            R.drawable.ic_headphone_view_white
                        }
                    } else {
                        R.drawable.ic_headphone_view_white
                    }
                )

                holder.mBinding.item2.imgBgRecordRanking.hide()
                holder.mBinding.item2.tvRecordRanking.hide()
            } else {
                holder.mBinding.item2.root.hidden()
            }

        } else if (holder is SoloFragmentViewHolder1) {
            // Podium section at position 3, using the same title and icon tables as the other
            // sections.
            holder.mBinding.itemTopStar.imgTitle.setImageResource(getCategoryIcon(position))
            holder.mBinding.itemTopStar.tvTitle.text = getCategoryTitle(position)

            // The gold, silver and bronze slots take the first three users in list order. A slot
            // that the list does not reach is cleared, so a shorter refresh neither shows nor opens
            // an earlier user.
            if (mTopUsers.isNotEmpty()) {
                holder.mBinding.itemTopStar.imgGoldAvatar.loadImageUrl(
                    mTopUsers[0].avatar,
                    ImageViewType.CIRCLE
                )
                holder.mBinding.itemTopStar.tvSingerGoldName.text = mTopUsers[0].displayName.trim()
                holder.mBinding.itemTopStar.clGoldStar.setOnSingleClickListener {
                    DetailsActivity.newInstance(context, mTopUsers[0], "USER_PROFILE")
                }
            } else {
                holder.mBinding.itemTopStar.imgGoldAvatar.setImageDrawable(null)
                holder.mBinding.itemTopStar.tvSingerGoldName.text = ""
                holder.mBinding.itemTopStar.clGoldStar.setOnClickListener(null)
            }
            if (mTopUsers.size > 1) {
                holder.mBinding.itemTopStar.imgSilverAvatar.loadImageUrl(
                    mTopUsers[1].avatar,
                    ImageViewType.CIRCLE
                )
                holder.mBinding.itemTopStar.tvSingerSilverName.text =
                    mTopUsers[1].displayName.trim()
                holder.mBinding.itemTopStar.clSilverStar.setOnSingleClickListener {
                    DetailsActivity.newInstance(context, mTopUsers[1], "USER_PROFILE")
                }
            } else {
                holder.mBinding.itemTopStar.imgSilverAvatar.setImageDrawable(null)
                holder.mBinding.itemTopStar.tvSingerSilverName.text = ""
                holder.mBinding.itemTopStar.clSilverStar.setOnClickListener(null)
            }
            if (mTopUsers.size > 2) {
                holder.mBinding.itemTopStar.imgBronzeAvatar.loadImageUrl(
                    mTopUsers[2].avatar,
                    ImageViewType.CIRCLE
                )
                holder.mBinding.itemTopStar.tvSingerBronzeName.text =
                    mTopUsers[2].displayName.trim()
                holder.mBinding.itemTopStar.clBronzeStar.setOnSingleClickListener {
                    DetailsActivity.newInstance(context, mTopUsers[2], "USER_PROFILE")
                }
            } else {
                holder.mBinding.itemTopStar.imgBronzeAvatar.setImageDrawable(null)
                holder.mBinding.itemTopStar.tvSingerBronzeName.text = ""
                holder.mBinding.itemTopStar.clBronzeStar.setOnClickListener(null)
            }

            // Passes every current top user, not only the three on the podium, to the top-star
            // details screen.
            holder.mBinding.itemTopStar.btnTop20.setOnSingleClickListener {
                val builder = Mykara.PBUserList.newBuilder()
                for (user in mTopUsers) {
                    builder.addUsers(user)
                }
                val list = builder.build()
                DetailsActivity.newInstance(context, list, "TYPE_SOLO", "TOP_STAR")
            }

        } else if (holder is SoloFragmentViewHolder) {
            // Handles the fixed positions 0, 1, 2, 4, 5 and 6. Each has its own view type, so a
            // holder is only ever rebound at the same position.
            holder.mBinding.categories.tvTitle.text = getCategoryTitle(position)
            holder.mBinding.categories.imgTitle.setImageResource(getCategoryIcon(position))

            // Padding, background and decorations are reset before each bind. The branch below
            // then adds one decoration, so rebinding after notifyDataSetChanged does not stack a
            // new decoration on top of the old one.
            holder.mBinding.root.setPadding(0, 0, 0, 0)
            holder.mBinding.categories.clHeaderItem.setPadding(0, 0, 0, 0)
            holder.mBinding.categories.rvContent.setBackgroundColor(Color.TRANSPARENT)
            holder.mBinding.categories.rvContent.setPadding(0, 0, 0, 0)
            holder.mBinding.categories.rvContent.clearDecorations()

            val itemPadding = 15f.dipToPix(context).toInt()
            when (position) {
                // Today's suggestions: a horizontal grid with three rows, snapped to the start,
                // with 8f.dipToPix spacing in both directions. The header tap is routed to the
                // listener.
                0 -> {
                    holder.mBinding.categories.clHeaderItem.setPadding(itemPadding, 0, 0, 0)
                    holder.mBinding.categories.tvViewall.show()
                    holder.mBinding.categories.rvContent.setPadding(0, 0, 0, 0)
                    mSnapHelper.attachToRecyclerView(holder.mBinding.categories.rvContent)

                    holder.mBinding.categories.rvContent.adapter = mSongAdapter
                    holder.mBinding.categories.rvContent.layoutManager = GridLayoutManager(
                        context,
                        3,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                    holder.mBinding.categories.rvContent.addItemDecoration(
                        SpacingItemDecorator(
                            8f.dipToPix(context).toInt(),
                            8f.dipToPix(context).toInt()
                        )
                    )
                    holder.mBinding.categories.rvContent.minimumHeight =
                        166f.dipToPix(context).toInt()

                    holder.mBinding.categories.clHeaderItem.setOnSingleClickListener {
                        listener?.detailSuggestToday()
                    }

                }

                // Top trending: a single horizontal row. The minimum height equals the item width,
                // so the row keeps its height even before items arrive.
                1 -> {
                    holder.mBinding.categories.clHeaderItem.setPadding(itemPadding, 0, 0, 0)
                    holder.mBinding.categories.tvViewall.show()
                    holder.mBinding.categories.rvContent.adapter = mTopTrendingAdapter
                    holder.mBinding.categories.rvContent.layoutManager = LinearLayoutManager(
                        context, LinearLayoutManager.HORIZONTAL, false
                    )
                    holder.mBinding.categories.rvContent.addItemDecoration(SpaceItemDecoration(10f))
                    holder.mBinding.categories.rvContent.minimumHeight = mTopTrendingAdapter.itemWidth
                    holder.mBinding.categories.clHeaderItem.setOnSingleClickListener {
                        listener?.detailTopTrending()
                    }
                }

                2 -> {
                    holder.mBinding.root.setPadding(itemPadding, 0, 0, 0)
                    val layoutParams =
                        holder.mBinding.categories.rvContent.layoutParams as FrameLayout.LayoutParams
                    layoutParams.setMargins(0, 0, itemPadding, 0)
                    holder.mBinding.categories.rvContent.layoutParams = layoutParams

                    holder.mBinding.categories.tvViewall.show()
                    holder.mBinding.categories.rvContent.adapter = mRecordingHotAdapter
                    holder.mBinding.categories.rvContent.layoutManager = LinearLayoutManager(
                        context, LinearLayoutManager.VERTICAL, false
                    )

                    // Vertical list of hot recordings, separated by dividers in the
                    // bg_docor_recoding_hot color. The dividers are inset by 15f.dipToPix on both
                    // ends, so they stop short of the card edges.
                    val dividerItemDecoration =
                        DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                            setDrawable(
                                InsetDrawable(
                                    ColorDrawable(
                                        ContextCompat.getColor(
                                            context,
                                            R.color.bg_docor_recoding_hot
                                        )
                                    ),
                                    15f.dipToPix(context).toInt(), 0, 15f.dipToPix(context).toInt(), 0
                                )
                            )
                        }
                    holder.mBinding.categories.rvContent.addItemDecoration(dividerItemDecoration)
                    holder.mBinding.categories.rvContent.setBackgroundResource(R.drawable.bg_duet_hot_item)

                    holder.mBinding.categories.clHeaderItem.setOnSingleClickListener {
                        listener?.detailsRecordingHot()
                    }
                }

                // Genre row, padded on both sides and scrolled horizontally.
                4 -> {
                    holder.mBinding.root.setPadding(itemPadding, 0, itemPadding, 0)
                    holder.mBinding.categories.tvViewall.show()
                    holder.mBinding.categories.rvContent.adapter = mSoloGenreAdapter
                    holder.mBinding.categories.rvContent.layoutManager = LinearLayoutManager(
                        context, LinearLayoutManager.HORIZONTAL, false
                    )
                    holder.mBinding.categories.rvContent.addItemDecoration(
                        SpaceItemDecoration(15f.dipToPix(context))
                    )
                    // Height is set from the genre item width. With a 400-pixel item width this
                    // gives 400 / 1.7, which is 235 after truncation.
                    holder.mBinding.categories.rvContent.minimumHeight =
                        (mSoloGenreAdapter.itemWidth / 1.7f).toInt()

                    // Opens the genre list with pbGenreList, which is still the empty default if
                    // no non-empty genres have arrived yet.
                    holder.mBinding.categories.clHeaderItem.setOnSingleClickListener {
                        DetailsActivity.newInstance(
                            context, 0, "SOLO_GENRE", pbGenreList, "GENRE"
                        )
                    }
                }

                // Latest beats use the same three-row horizontal grid as position 0, with a
                // separate snap helper and a different spacing decoration.
                5 -> {
                    holder.mBinding.categories.clHeaderItem.setPadding(itemPadding, 0, 0, 0)
                    holder.mBinding.categories.tvViewall.show()
                    holder.mBinding.categories.rvContent.setPadding(0, 0, 0, 0)
                    mBeatLatestSnapHelper.attachToRecyclerView(holder.mBinding.categories.rvContent)

                    holder.mBinding.categories.rvContent.adapter = mBeatLatestAdapter
                    holder.mBinding.categories.rvContent.layoutManager = GridLayoutManager(
                        context,
                        3,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                    holder.mBinding.categories.rvContent.addItemDecoration(
                        SpaceItemDecoration(8f.dipToPix(context))
                    )
                    holder.mBinding.categories.rvContent.minimumHeight =
                        166f.dipToPix(context).toInt()

                    holder.mBinding.categories.clHeaderItem.setOnSingleClickListener {
                        listener?.detailBeatLatest()
                    }
                }

                // Header only: the nested list is hidden, and the newest songs follow as their own
                // rows from position 7.
                6 -> {
                    holder.mBinding.categories.clHeaderItem.setPadding(itemPadding, 0, 0, 0)
                    holder.mBinding.categories.rvContent.hide()
                }
            }
        }
    }

    /**
     * Seven fixed rows plus half the newest songs, rounded up. For example, 5 songs give 2 + 1 = 3
     * rows and 10 in total; with no songs the count is 7.
     */
    override fun getItemCount(): Int {
        var length = mNewestSong.size / 2
        if (mNewestSong.size % 2 != 0) length += 1

        return FIXED_ITEM_COUNT + length
    }

    /**
     * Holder for the header-plus-nested-list layout, used by every fixed position except 3.
     */
    class SoloFragmentViewHolder(val mBinding: RvItemHomeCategoriesBinding) :
        RecyclerView.ViewHolder(mBinding.root)

    /**
     * Holder for the podium layout at position 3.
     */
    class SoloFragmentViewHolder1(val mBinding: RvItemHomeCategories1Binding) :
        RecyclerView.ViewHolder(mBinding.root)

    /**
     * Holder for a row of two newest songs.
     */
    class SoloFragmentViewHolder2(val mBinding: RvItemHomeCategories2Binding) :
        RecyclerView.ViewHolder(mBinding.root)

    /**
     * Callbacks for taps this adapter does not handle itself. soloLatestOnClick receives the full
     * newest list and the tapped song's index within it.
     */
    interface SoloAdapterListener {
        fun soloLatestOnClick(playlist: Mykara.PBPlayList, position: Int)
        fun detailSuggestToday()
        fun detailTopTrending()
        fun detailsRecordingHot()
        fun detailBeatLatest()
    }

    /**
     * Titles for the seven fixed positions. Any other position gets an empty string.
     */
    private fun getCategoryTitle(position: Int): String {
        return when (position) {
            0 -> context.getString(R.string.txt_suggestion_title)
            1 -> context.getString(R.string.txt_top_trending)
            2 -> context.getString(R.string.recording_hot)
            3 -> context.getString(R.string.txt_topstar_title)
            4 -> context.getString(R.string.categories)
            5 -> context.getString(R.string.beat_update_latest)
            6 -> context.getString(R.string.newest_recording)
            else -> ""
        }
    }

    /**
     * Icons for the seven fixed positions, with positions 0 and 4 sharing one icon. Any other
     * position gets 0.
     */
    private fun getCategoryIcon(position: Int): Int {
        return when (position) {
            0 -> R.drawable.ic_genre
            1 -> R.drawable.ic_top_trending
            2 -> R.drawable.ic_recording_hot
            3 -> R.drawable.ic_startop
            4 -> R.drawable.ic_genre
            5 -> R.drawable.ic_beat_latest
            6 -> R.drawable.ic_newest
            else -> 0
        }
    }

    /**
     * Stores one listener at a time; a later call replaces the earlier one.
     */
    fun setSoloAdapterListener(listener: SoloAdapterListener) {
        this.listener = listener
    }

    private fun canShowIvNext(position: Int): Boolean {
        return position != 3 && position != 6
    }

    /**
     * Position 7 and beyond map to NEWEST_ITEM_TYPE. Position 3 maps to 3, which
     * onCreateViewHolder turns into the podium layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position > FIXED_ITEM_COUNT - 1) NEWEST_ITEM_TYPE else position
    }
}
