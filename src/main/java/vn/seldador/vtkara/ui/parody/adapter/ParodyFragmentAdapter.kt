/*
 * Shows the parody screen as one RecyclerView with four fixed section rows (top users, trending,
 * genres, newest header), followed by rows that each show two songs from the newest list. setData
 * replaces all content from one home-page message and redraws everything. updateNewestData appends
 * a page of songs and notifies only the affected rows. Each row's position picks its view type and
 * holder, and taps either open DetailsActivity or pass the full newest list and the tapped index
 * to mParodyNewestUpdateAdapter.
 */
package vn.seldador.vtkara.ui.parody.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import proto.mykara.Mykara.PBGenreList
import proto.mykara.Mykara.PBHomePageData
import proto.mykara.Mykara.PBPlayList
import proto.mykara.Mykara.PBSong
import proto.mykara.Mykara.PBUser
import proto.mykara.Mykara.PBUserList
import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.RvItemHomeCategories1Binding
import vn.seldador.vtkara.databinding.RvItemHomeCategories2Binding
import vn.seldador.vtkara.databinding.RvItemHomeCategoriesBinding
import vn.seldador.vtkara.ui.details.DetailsActivity
import vn.seldador.vtkara.ui.home.adapters.SoloGenreAdapter
import vn.seldador.vtkara.util.Utils
import vn.seldador.vtkara.util.extensions.ImageViewType
import vn.seldador.vtkara.util.extensions.dipToPix
import vn.seldador.vtkara.util.extensions.hide
import vn.seldador.vtkara.util.extensions.hidden
import vn.seldador.vtkara.util.extensions.loadImageUrl
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener
import vn.seldador.vtkara.util.extensions.show
import vn.seldador.vtkara.widget.SpacingItemDecorator

class ParodyFragmentAdapter(val context: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Called when a newest song is tapped, with a playlist built from all of mNewestParody and the
     * song's index in that list. If it is null, taps do nothing.
     */
    var mParodyNewestUpdateAdapter: ((playList: PBPlayList, clickedPosition: Int) -> Unit)? = null
    /**
     * Spacing in dp between genre items, converted to pixels each time row 2 is bound.
     */
    private var mHorizontalItemSpace = 16f
    /**
     * Created once in init and attached to row 1's inner list on every bind. setData refreshes its
     * content.
     */
    lateinit var mParodyTrendingAdapter: ParodyTrendingAdapter
    lateinit var mSoloGenreAdapter: SoloGenreAdapter
    private var mTopUsers = listOf<PBUser>()
    /**
     * Flat list of newest songs. Rows pair them up, so song n appears in row FIXED_ITEM_COUNT + n
     * / 2.
     */
    val mNewestParody = mutableListOf<PBSong>()
    /**
     * Passed to the details screen when the genre header is tapped. It is filled only once, from
     * the first non-empty genre list setData receives.
     */
    private var pbGenreList: PBGenreList = PBGenreList.getDefaultInstance()
    /**
     * Kept across calls but only appended to while pbGenreList is still empty, so genres are never
     * added twice.
     */
    private var pbGenreBuilder = PBGenreList.newBuilder()

    init {
        // Gives about two and a half items per screen width in the horizontal lists; for example,
        // a width of 1080 gives 432.
        val itemWidth = (Utils.getScreenWidth(context) / 2.5f).toInt()
        mParodyTrendingAdapter = ParodyTrendingAdapter(itemWidth)
        mSoloGenreAdapter = SoloGenreAdapter(itemWidth)
    }

    fun setData(data: PBHomePageData) {
        mParodyTrendingAdapter.setData(data.plParodyThinhHanh)
        mSoloGenreAdapter.setData(data.grParodyChudeList)
        if (data.grParodyChudeList.isNotEmpty()) {
            // Later calls with different genres leave pbGenreList unchanged, although
            // mSoloGenreAdapter above still receives each new list.
            if (pbGenreList.genresList.isEmpty()) {
                data.grParodyChudeList.forEach {
                    pbGenreBuilder.addGenres(it)
                }
                pbGenreList = pbGenreBuilder.build()
            }
        }
        mTopUsers = data.topParodyHotList
        // Clearing first stops a reload from duplicating songs. It also drops any pages appended
        // by updateNewestData.
        mNewestParody.clear()
        mNewestParody.addAll(data.plParodyMoiCapNhat.songsList)
        notifyDataSetChanged()
    }

    fun updateNewestData(playList: PBPlayList) {
        // itemCount is read before the append, so this is the row count of the old list. Its last
        // row may have been half full, and the new rows follow it.
        val positionStart = itemCount
        mNewestParody.addAll(playList.songsList)
        // Example: with 5 songs, itemCount is 4 + 3 = 7. After adding 4 songs there are 9, so
        // itemCount is 9. Row 6 (songs 4 and 5) is rebound to fill its empty second slot, and rows
        // 7 and 8 are inserted. With no earlier songs, row 3 (the newest header) is the one
        // rebound.
        notifyItemChanged(positionStart - 1)
        notifyItemRangeInserted(positionStart, itemCount - positionStart)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // View type 0 is the top-users layout, 100 is the two-song row, and types 1 to 3 share the
        // generic category layout.
        when (viewType) {
            0 -> {
                return ParodyFragmentViewHolder1(RvItemHomeCategories1Binding.inflate(inflater, parent, false))
            }
            NEWEST_PARODY_ITEM_TYPE -> {
                return ParodyFragmentViewHolder2(RvItemHomeCategories2Binding.inflate(inflater, parent, false))
            }
            else -> {
                return ParodyFragmentViewHolder(RvItemHomeCategoriesBinding.inflate(inflater, parent, false))
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Positions 0 to 3 use their own position as the view type, so a holder of a fixed type is
        // only ever bound at that same position. Every later row uses type 100.
        return if (position > FIXED_ITEM_COUNT - 1) NEWEST_PARODY_ITEM_TYPE else position
    }

    override fun getItemCount(): Int {
        var currentSize = 0
        // Two songs per row, rounded up: 5 songs give 2 + 1 = 3 rows, 7 in total. An empty list
        // leaves only the four fixed rows.
        currentSize += mNewestParody.size / 2
        if (mNewestParody.size % 2 != 0) {
            currentSize += 1
        }
        currentSize += FIXED_ITEM_COUNT
        return currentSize
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Index among the song rows. It is negative for fixed rows, but only the two-song holder,
        // bound at positions 4 and up, uses it.
        val pos = position - FIXED_ITEM_COUNT
        if (holder is ParodyFragmentViewHolder2) {
            // Each row after the fixed sections shows two songs side by side
            pos.let { clickPosition ->
                clickPosition.times(2).let { index1 ->
                    if (index1 in 0 until mNewestParody.size) {
                        holder.mBinding.item1.root.show()
                        val song = mNewestParody[index1]
                        holder.mBinding.item1.imgAvatar.loadImageUrl(song.imgUrl, ImageViewType.HRECT, radius = 5f)
                        holder.mBinding.item1.tvViewCount.text = song.viewersCount.toString()
                        holder.mBinding.item1.imgSinger.loadImageUrl(song.uploader.avatar, ImageViewType.CIRCLE)
                        holder.mBinding.item1.tvSongName.text = song.name.trim()
                        holder.mBinding.item1.tvSingerName.text = song.uploader.displayName.trim()
                        // The listener is set again on every bind and captures this index. The
                        // playlist is built when the song is tapped, so it includes pages appended
                        // after the bind.
                        holder.mBinding.item1.root.setOnSingleClickListener {
                            if (index1 != -1) {
                                val list = PBPlayList.newBuilder().addAllSongs(mNewestParody).build()
                                mParodyNewestUpdateAdapter?.invoke(list, index1)
                            }
                        }
                    } else {
                        // A recycled holder would otherwise keep showing an earlier song in this
                        // slot.
                        holder.mBinding.item1.root.hidden()
                    }
                    val index2 = index1 + 1
                    if (index2 in 0 until mNewestParody.size) {
                        holder.mBinding.item2.root.show()
                        val song = mNewestParody[index2]
                        holder.mBinding.item2.imgAvatar.loadImageUrl(song.imgUrl, ImageViewType.HRECT, radius = 5f)
                        holder.mBinding.item2.tvViewCount.text = song.viewersCount.toString()
                        holder.mBinding.item2.imgSinger.loadImageUrl(song.uploader.avatar, ImageViewType.CIRCLE)
                        holder.mBinding.item2.tvSongName.text = song.name.trim()
                        holder.mBinding.item2.tvSingerName.text = song.uploader.displayName.trim()
                        holder.mBinding.item2.root.setOnSingleClickListener {
                            if (index2 != -1) {
                                val list = PBPlayList.newBuilder().addAllSongs(mNewestParody).build()
                                mParodyNewestUpdateAdapter?.invoke(list, index2)
                            }
                        }
                    } else {
                        // On the last row of an odd-length list, index2 is past the end, so the
                        // second slot is hidden.
                        holder.mBinding.item2.root.hidden()
                    }
                }
            }
        } else if (holder is ParodyFragmentViewHolder1) {
            // Row 0: the title and icon come from the shared helpers, then the gold, silver and
            // bronze slots are filled from the first three users.
            holder.mBinding.itemTopStar.apply {
                tvTitle.text = getCategoryTitle(position)
                imgTitle.setImageResource(getCategoryIcon(position))
                ivRightRow.visibility = if (canShowIvNext(position)) View.VISIBLE else View.INVISIBLE
                // Each podium slot is filled only when mTopUsers has enough entries for it.
                if (mTopUsers.isNotEmpty()) {
                    imgGoldAvatar.loadImageUrl(mTopUsers[0].avatar, ImageViewType.CIRCLE)
                    tvSingerGoldName.text = mTopUsers[0].displayName.trim()
                    val goldUser = mTopUsers[0]
                    clGoldStar.setOnSingleClickListener { DetailsActivity.newInstance(context, goldUser, "USER_PROFILE") }
                }
                if (mTopUsers.size > 1) {
                    imgSilverAvatar.loadImageUrl(mTopUsers[1].avatar, ImageViewType.CIRCLE)
                    tvSingerSilverName.text = mTopUsers[1].displayName.trim()
                    val silverUser = mTopUsers[1]
                    clSilverStar.setOnSingleClickListener { DetailsActivity.newInstance(context, silverUser, "USER_PROFILE") }
                }
                if (mTopUsers.size > 2) {
                    imgBronzeAvatar.loadImageUrl(mTopUsers[2].avatar, ImageViewType.CIRCLE)
                    tvSingerBronzeName.text = mTopUsers[2].displayName.trim()
                    val bronzeUser = mTopUsers[2]
                    clBronzeStar.setOnSingleClickListener { DetailsActivity.newInstance(context, bronzeUser, "USER_PROFILE") }
                }
                // Built when the row is bound, so the top-20 button opens the users as of the last
                // bind, not the last setData.
                val list = PBUserList.newBuilder().apply {
                    mTopUsers.forEach { addUsers(it) }
                }.build()
                btnTop20.setOnSingleClickListener { DetailsActivity.newInstance(context, list, "TYPE_PARODY", "TOP_STAR") }
            }
        } else if (holder is ParodyFragmentViewHolder) {
            val mBinding = holder.mBinding
            mBinding.categories.apply {
                tvTitle.text = getCategoryTitle(position)
                imgTitle.setImageResource(getCategoryIcon(position))
                ivRightRow.visibility = if (canShowIvNext(position)) View.VISIBLE else View.INVISIBLE

                // Without removing old decorations, each rebind of the genre row would add another
                // spacing decorator and widen the gaps.
                while (rvContent.itemDecorationCount > 0) {
                    rvContent.removeItemDecorationAt(0)
                }

                // Reset to zero first, so each case below sets only the padding that row needs.
                holder.mBinding.root.setPadding(0, 0, 0, 0)
                clHeaderItem.setPadding(0, 0, 0, 0)
                rvContent.setBackgroundColor(android.graphics.Color.TRANSPARENT)
                rvContent.setPadding(0, 0, 0, 0)

                // 8 dp start inset in pixels, used by the trending header and the genre row.
                val padStartPx = dipToPix(8F, context).toInt()

                // Row 3 is only the header for the song rows below it, so its inner list is
                // hidden.
                when (position) {
                    1 -> {
                        rvContent.adapter = mParodyTrendingAdapter
                        rvContent.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                        clHeaderItem.setPadding(padStartPx, 0, 0, 0)
                    }
                    2 -> {
                        holder.mBinding.root.setPadding(padStartPx, 0, 0, 0)
                        rvContent.adapter = mSoloGenreAdapter
                        rvContent.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                        rvContent.addItemDecoration(SpacingItemDecorator(horizontalSpace = dipToPix(mHorizontalItemSpace, context).toInt()))
                        clHeaderItem.setOnSingleClickListener {
                            // Reads pbGenreList when tapped, so it gets the genres stored by the
                            // first non-empty setData.
                            DetailsActivity.newInstance(context, 0, "PARODY_GENRE", pbGenreList, "GENRE")
                        }
                    }
                    3 -> {
                        rvContent.hide()
                    }
                }
            }
        }
    }

    /**
     * Only called with positions 0 to 3; any other position would give an empty title.
     */
    private fun getCategoryTitle(pos: Int): String {
        var title = ""
        when (pos) {
            0 -> title = context.getString(R.string.txt_top_hot_parody)
            1 -> title = context.getString(R.string.txt_trending_parody)
            2 -> title = context.getString(R.string.txt_genre_parody)
            3 -> title = context.getString(R.string.txt_newest_update_parody)
        }
        return title
    }

    /**
     * Returns 0 for positions outside 0 to 3. Callers only pass fixed-row positions.
     */
    private fun getCategoryIcon(pos: Int): Int {
        var icon = 0
        when (pos) {
            1 -> icon = R.drawable.ic_top_trending
            2 -> icon = R.drawable.ic_music_suggestions
            3 -> icon = R.drawable.ic_newest
            0 -> icon = R.drawable.ic_startop
        }
        return icon
    }

    /**
     * Only the genre row shows the arrow, and its header is the only one given a click listener.
     */
    private fun canShowIvNext(pos: Int): Boolean = (pos == 2)

    /**
     * Holder for the generic category rows, positions 1 to 3.
     */
    class ParodyFragmentViewHolder(val mBinding: RvItemHomeCategoriesBinding) : RecyclerView.ViewHolder(mBinding.root)

    /**
     * Holder for the top-users row at position 0.
     */
    class ParodyFragmentViewHolder1(val mBinding: RvItemHomeCategories1Binding) : RecyclerView.ViewHolder(mBinding.root)

    /**
     * Holder for each two-song row after the fixed sections.
     */
    class ParodyFragmentViewHolder2(val mBinding: RvItemHomeCategories2Binding) : RecyclerView.ViewHolder(mBinding.root)

    companion object {
        private const val TAG = "ParodyFragmentAdapter"
        // Number of section rows before the song rows. getItemCount, getItemViewType and
        // onBindViewHolder all offset by it.
        private const val FIXED_ITEM_COUNT = 4
        // Kept outside 0 to 3 because those view types are the fixed row positions themselves.
        private const val NEWEST_PARODY_ITEM_TYPE = 100
    }
}
