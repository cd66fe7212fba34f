/*
 * Lays out the duet home screen as one vertical list: seven fixed section rows at positions 0–6,
 * followed by rows that each show two songs from plChoSongCaMoi. Positions 0, 1, 3, 4 and 5 host
 * horizontal child lists driven by nested adapters, which setData fills from a PBHomePageData.
 * Position 2 is a podium built from topTaoSongCaList, and position 6 is a header whose own list is
 * hidden, so its songs appear in the paired rows below. setData replaces everything at once, while
 * updateNewestData appends songs and notifies only the changed range. Clicks go either to the
 * registered DuetAdapterListener or straight to DetailsActivity.
 */
package vn.seldador.vtkara.ui.home.adapters

import android.app.Activity
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import proto.mykara.Mykara.PBHomePageData
import proto.mykara.Mykara.PBPlayList
import proto.mykara.Mykara.PBSong
import proto.mykara.Mykara.PBUserList
import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.RvItemHomeCategories1Binding
import vn.seldador.vtkara.databinding.RvItemHomeCategoriesBinding
import vn.seldador.vtkara.databinding.RvWaitDuetNewBinding
import vn.seldador.vtkara.ui.details.DetailsActivity
import vn.seldador.vtkara.util.Utils
import vn.seldador.vtkara.util.extensions.ImageViewType
import vn.seldador.vtkara.util.extensions.clearDecorations
import vn.seldador.vtkara.util.extensions.dipToPix
import vn.seldador.vtkara.util.extensions.hidden
import vn.seldador.vtkara.util.extensions.hide
import vn.seldador.vtkara.util.extensions.loadImageUrl
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener
import vn.seldador.vtkara.util.extensions.show
import vn.seldador.vtkara.widget.SpaceItemDecoration
import vn.seldador.vtkara.widget.StartSnapHelper

class DuetFragmentAdapter(val context: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Each horizontal grid (positions 1 and 5) gets its own snap helper, because attaching a snap
     * helper to a new RecyclerView detaches it from the previous one.
     */
    private val mSnapHelper = StartSnapHelper()
    private val mDuetNewsSnapHelper = StartSnapHelper()
    /**
     * Screen width minus 50dp; for example, if dipToPix(50f) gives 150 px on a 1080 px wide
     * screen, each song item is 930 px wide.
     */
    private val songItemWidth = (Utils.getScreenWidth(context) - dipToPix(50f, context)).toInt()
    var mOutstandingAdapter = SongAdapter(SongAdapterType.HOME, songItemWidth)
    /**
     * 79% of the screen width, truncated; a 1080 px screen gives 853 px.
     */
    private val waitDuetItemWidth = (Utils.getScreenWidth(context) * .79).toInt()
    var mWaitDuetHotAdapter = WaitDuetHotAdapter(waitDuetItemWidth)
    var mDuetNewsAdapter = SongAdapter(SongAdapterType.HOME, songItemWidth)
    /**
     * Starts as the default instance, so before setData the playlist is empty and getItemCount
     * returns just the 7 fixed rows.
     */
    private var mHomePageData = PBHomePageData.getDefaultInstance()
    /**
     * Stays null until setDuetAdapterListener is called; every use goes through ?., so clicks made
     * before then are dropped.
     */
    private var listener: DuetAdapterListener? = null
    /**
     * A 1080 px screen gives 432 px; the idol and best-duet adapters share this width.
     */
    private val karaokeWithIdolItemWidth = (Utils.getScreenWidth(context) / 2.5f).toInt()
    var mKaraokeWithIdolAdapter = KaraokeWithIdolAdapter(karaokeWithIdolItemWidth)
    var mTheBestDuetAdapter = TheBestDuetAdapter(karaokeWithIdolItemWidth)

/**
 * Pushes each section's data into its nested adapter, then re-binds every row so the section
 * headers and the paired rows read the new mHomePageData. plChoSongCaMoi is not handed to any
 * nested adapter; onBindViewHolder and getItemCount read it directly.
 */
fun setData(data: PBHomePageData) {
    mHomePageData = data
    mKaraokeWithIdolAdapter.setData(data.plKaraCungThanTuong)
    mOutstandingAdapter.setData(data.plNhacSongCaNoiBat.songsList)
    mWaitDuetHotAdapter.setData(data.plChoSongCaHot)
    mDuetNewsAdapter.setData(data.plNhacSongCaMoi.songsList)
    mTheBestDuetAdapter.setData(data.plTuyetDinhSongCa)
    notifyDataSetChanged()
}

fun setDuetAdapterListener(listener: DuetAdapterListener) {
  this.listener = listener
}

private fun canShowIvNext(position: Int): Boolean {
    return position != 2 && position != 6
}

/**
 * Protobuf messages are immutable, so the songs are appended by rebuilding both the playlist and
 * the page data. sizeBefore must be captured before the rebuild.
 */
fun updateNewestData(playList: PBPlayList) {
    val sizeBefore = itemCount
    mHomePageData = mHomePageData.toBuilder()
            .setPlChoSongCaMoi(mHomePageData.plChoSongCaMoi.toBuilder()
                    .addAllSongs(playList.songsList).build())
            .build()
    // The last old row is re-bound because, with an odd song count, its second slot was empty and
    // may now be filled. Example: 5 songs give rows 7–9 and itemCount 10; adding 4 songs makes 9
    // songs and itemCount 12, so row 9 (songs 4 and 5) is changed and rows 10–11 are inserted.
    // With no songs before, row 6 (the header) is re-bound.
    notifyItemChanged(sizeBefore - 1)
    notifyItemRangeInserted(sizeBefore, itemCount - sizeBefore)
}

/**
 * Each fixed position is its own view type (0–6), and every paired-song row shares type 100. Only
 * types 2 and 100 get distinct layouts; the other fixed positions share the categories layout.
 */
override fun getItemViewType(position: Int): Int {
    return if (position > FIXED_ITEM_COUNT - 1) {
        NEWEST_WAIT_DUET_ITEM_TYPE
    } else position
}

override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    val viewHolder: RecyclerView.ViewHolder
    if (viewType == NEWEST_WAIT_DUET_ITEM_TYPE) {
        val binding = RvWaitDuetNewBinding.inflate(inflater, parent, false)
        viewHolder = DuetFragmentViewHolder2(binding)
    } else if (viewType == 2) {
        val binding = RvItemHomeCategories1Binding.inflate(inflater, parent, false)
        viewHolder = DuetFragmentViewHolder1(binding)
    } else {
        val binding = RvItemHomeCategoriesBinding.inflate(inflater, parent, false)
        viewHolder = DuetFragmentViewHolder(binding)
    }
    return viewHolder
}

/**
 * Dispatches on the holder class rather than on the position, because each holder class maps to
 * exactly one layout.
 */
override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
   if(holder is DuetFragmentViewHolder2) {
       // each row after the fixed sections shows two songs
       val index = (position - FIXED_ITEM_COUNT) * 2
       // Example: position 8 gives index 2 and indexNext 3, so the third and fourth songs.
       val indexNext = index + 1
       Log.d(TAG, "duet index newest: $index")
       // With an odd song count, the last row's second slot fails this check and is hidden.
       if (index >= 0 && index < mHomePageData.plChoSongCaMoi.songsCount) {
           holder.mBinding.item1.root.show()
           val song = mHomePageData.plChoSongCaMoi.songsList[index]
           holder.mBinding.item1.imgAvatar.loadImageUrl(song.imgUrl, ImageViewType.HRECT, 8f)
           holder.mBinding.item1.tvSongName.text = song.name.trim()
           holder.mBinding.item1.tvSingerName.text = song.uploader.displayName.trim()
           holder.mBinding.item1.imgCameraIcon.setImageResource(
                   if (song.hasKaraokeStaticImg())
                       if (song.karaokeStaticImg.isEmpty()) R.drawable.ic_camera_view_white else R.drawable.ic_headphone_view_white
                   else
                       R.drawable.ic_headphone_view_white)
           holder.mBinding.item1.tvViewCount.text = Utils.formatViewCount(song.viewersCount.toLong())
           // The sing button shows only when songType is 2 and karaokeType is 3. Every branch sets
           // its visibility, because recycled rows keep their previous state.
           if (song.songType == 2) {
               if (song.karaokeType == 3) {
                   holder.mBinding.item1.imgSing.show()
               } else {
                   holder.mBinding.item1.imgSing.hidden()
               }
           } else {
               holder.mBinding.item1.imgSing.hidden()
           }
           // Each bind replaces the listeners, so a recycled row always reports its current index.
           holder.mBinding.item1.root.setOnSingleClickListener {
               if (index != -1) {
                   // The whole playlist is passed with the tapped index, not just the song.
                   listener?.WaitDuetNewstItemClick(mHomePageData.plChoSongCaMoi, index)
               }
           }
           holder.mBinding.item1.imgSing.setOnSingleClickListener {
               if (index != -1) {
                   listener?.WaitDuetNewstOnSing(mHomePageData.plChoSongCaMoi.songsList[index])
               }
           }
       } else {
           holder.mBinding.item1.root.hidden()
       }
       // Same rules as the first slot, applied to the odd-numbered song.
       if (indexNext >= 0 && indexNext < mHomePageData.plChoSongCaMoi.songsCount) {
           holder.mBinding.item2.root.show()
           val song = mHomePageData.plChoSongCaMoi.songsList[indexNext]
           holder.mBinding.item2.imgAvatar.loadImageUrl(song.imgUrl, ImageViewType.HRECT, 8f)
           holder.mBinding.item2.tvSongName.text = song.name.trim()
           holder.mBinding.item2.tvSingerName.text = song.uploader.displayName.trim()
           holder.mBinding.item2.imgCameraIcon.setImageResource(
                   if (song.hasKaraokeStaticImg())
                       if (song.karaokeStaticImg.isEmpty()) R.drawable.ic_camera_view_white else R.drawable.ic_headphone_view_white
                   else
                       R.drawable.ic_headphone_view_white)
           holder.mBinding.item2.tvViewCount.text = Utils.formatViewCount(song.viewersCount.toLong())
           if (song.songType == 2) {
               if (song.karaokeType == 3) {
                   holder.mBinding.item2.imgSing.show()
               } else {
                   holder.mBinding.item2.imgSing.hidden()
               }
           } else {
               holder.mBinding.item2.imgSing.hidden()
           }
           holder.mBinding.item2.root.setOnSingleClickListener {
               if (indexNext != -1) {
                   listener?.WaitDuetNewstItemClick(mHomePageData.plChoSongCaMoi, indexNext)
               }
           }
           holder.mBinding.item2.imgSing.setOnSingleClickListener {
               if (indexNext != -1) {
                   listener?.WaitDuetNewstOnSing(mHomePageData.plChoSongCaMoi.songsList[indexNext])
               }
           }
       } else {
           holder.mBinding.item2.root.hidden()
       }

    }else if (holder is DuetFragmentViewHolder1) {
       // Only position 2 uses this holder, so the title and icon are always those of position 2.
       holder.mBinding.itemTopStar.tvTitle.text = getCategoryTitle(position)
       holder.mBinding.itemTopStar.imgTitle.setImageResource(getCategoryIcon(position))
       //top duet creators
       val listTopStar = mHomePageData.topTaoSongCaList
       // Each podium slot is filled only when the list reaches that rank. Gold, silver and bronze
       // are entries 0, 1 and 2; a slot that the list no longer reaches is cleared.
       if (listTopStar.isNotEmpty()) {
           holder.mBinding.itemTopStar.imgGoldAvatar.loadImageUrl(listTopStar[0].avatar, ImageViewType.CIRCLE)
           holder.mBinding.itemTopStar.tvSingerGoldName.text = listTopStar[0].displayName.trim()
           // The lambda captures the list read at bind time, so a tap opens the profile from that
           // bind.
           holder.mBinding.itemTopStar.clGoldStar.setOnSingleClickListener { DetailsActivity.newInstance(context, listTopStar[0], "USER_PROFILE") }
       } else {
           holder.mBinding.itemTopStar.imgGoldAvatar.setImageDrawable(null)
           holder.mBinding.itemTopStar.tvSingerGoldName.text = ""
           // Clears the click listener so an empty slot no longer opens a profile set by an
           // earlier bind.
           holder.mBinding.itemTopStar.clGoldStar.setOnClickListener(null)
       }
       if (listTopStar.size > 1) {
           holder.mBinding.itemTopStar.imgSilverAvatar.loadImageUrl(listTopStar[1].avatar, ImageViewType.CIRCLE)
           holder.mBinding.itemTopStar.tvSingerSilverName.text = listTopStar[1].displayName.trim()
           holder.mBinding.itemTopStar.clSilverStar.setOnSingleClickListener { DetailsActivity.newInstance(context, listTopStar[1], "USER_PROFILE") }
       } else {
           holder.mBinding.itemTopStar.imgSilverAvatar.setImageDrawable(null)
           holder.mBinding.itemTopStar.tvSingerSilverName.text = ""
           holder.mBinding.itemTopStar.clSilverStar.setOnClickListener(null)
       }
       if (listTopStar.size > 2) {
           holder.mBinding.itemTopStar.imgBronzeAvatar.loadImageUrl(listTopStar[2].avatar, ImageViewType.CIRCLE)
           holder.mBinding.itemTopStar.tvSingerBronzeName.text = listTopStar[2].displayName.trim()
           holder.mBinding.itemTopStar.clBronzeStar.setOnSingleClickListener { DetailsActivity.newInstance(context, listTopStar[2], "USER_PROFILE") }
       } else {
           holder.mBinding.itemTopStar.imgBronzeAvatar.setImageDrawable(null)
           holder.mBinding.itemTopStar.tvSingerBronzeName.text = ""
           holder.mBinding.itemTopStar.clBronzeStar.setOnClickListener(null)
       }

       // The user list is built at click time from the current mHomePageData, so it reflects the
       // latest setData even if the row has not been re-bound.
       holder.mBinding.itemTopStar.btnTop20.setOnSingleClickListener {
           val userList = PBUserList.newBuilder()
           for (us in mHomePageData.topTaoSongCaList) {
               userList.addUsers(us)
           }
           DetailsActivity.newInstance(context, userList.build(), "TYPE_DUET", "TOP_STAR")
       }
   }else if (holder is DuetFragmentViewHolder){
        // This holder type serves positions 0, 1, 3, 4, 5 and 6, so padding, background and
        // decorations are reset before each position's setup. Without clearDecorations, every
        // rebind would stack another SpaceItemDecoration.
        holder.mBinding.categories.tvTitle.text = getCategoryTitle(position)
        holder.mBinding.categories.imgTitle.setImageResource(getCategoryIcon(position))
        holder.mBinding.root.setPadding(0, 0, 0, 0)
        holder.mBinding.categories.clHeaderItem.setPadding(0, 0, 0, 0)
        holder.mBinding.categories.rvContent.setBackgroundColor(0)
        holder.mBinding.categories.rvContent.setPadding(0, 0, 0, 0)
        holder.mBinding.categories.rvContent.clearDecorations()

        val padding = dipToPix(15f, context).toInt()

        // There is no branch for 2, because position 2 uses the podium holder and never reaches
        // here.
        when (position) {
            0 -> {
                holder.mBinding.categories.tvViewall.show()
                holder.mBinding.categories.root.setPadding(padding, 0, padding, 0)
                holder.mBinding.categories.rvContent.adapter = mKaraokeWithIdolAdapter
                // A fresh layout manager is created on each bind, since a layout manager cannot be
                // shared between RecyclerViews.
                holder.mBinding.categories.rvContent.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                holder.mBinding.categories.rvContent.addItemDecoration(SpaceItemDecoration(dipToPix(15f, context)))
                holder.mBinding.categories.clHeaderItem.setOnSingleClickListener { listener?.detailKaraokeWithIdol() }
            }
            1 -> {
                holder.mBinding.categories.tvViewall.show()
                holder.mBinding.categories.clHeaderItem.setPadding(padding, 0, 0, 0)
                holder.mBinding.categories.rvContent.setPadding(0, 0, 0, 0)
                holder.mBinding.categories.rvContent.adapter = mOutstandingAdapter
                // In a horizontal GridLayoutManager, the span count is the number of rows, so
                // songs fill three rows before scrolling sideways.
                holder.mBinding.categories.rvContent.layoutManager = GridLayoutManager(context, 3, RecyclerView.HORIZONTAL, false)
                holder.mBinding.categories.rvContent.addItemDecoration(SpaceItemDecoration(dipToPix(8f, context)))
                mSnapHelper.attachToRecyclerView(holder.mBinding.categories.rvContent)
                holder.mBinding.categories.clHeaderItem.setOnSingleClickListener { listener?.detailOutstandingDuet() }
            }
            3 -> {
                holder.mBinding.categories.tvViewall.show()
                holder.mBinding.categories.root.setPadding(padding, 0, padding, 0)
                holder.mBinding.categories.rvContent.adapter = mWaitDuetHotAdapter
                // Two rows of hot wait-duet items that scroll sideways.
                holder.mBinding.categories.rvContent.layoutManager = GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false)
                holder.mBinding.categories.rvContent.addItemDecoration(SpaceItemDecoration(dipToPix(15f, context)))
                // Opens the full list with plChoSongCaHot taken from the current data at click
                // time, not through the listener.
                holder.mBinding.categories.clHeaderItem.setOnSingleClickListener { DetailsActivity.newInstanceListSong(context, mHomePageData.plChoSongCaHot, "WAIT_DUET_HOT") }
            }
            4 -> {
                holder.mBinding.categories.tvViewall.show()
                holder.mBinding.categories.rvContent.adapter = mTheBestDuetAdapter
                holder.mBinding.categories.rvContent.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                holder.mBinding.categories.rvContent.addItemDecoration(SpaceItemDecoration(dipToPix(15f, context)))
                holder.mBinding.categories.root.setPadding(padding, 0, padding, 0)
                holder.mBinding.categories.clHeaderItem.setOnSingleClickListener { listener?.detailBestDuet() }
            }
            5 -> {
                holder.mBinding.categories.tvViewall.show()
                holder.mBinding.categories.clHeaderItem.setPadding(padding, 0, 0, 0)
                holder.mBinding.categories.rvContent.setPadding(0, 0, 0, 0)
                holder.mBinding.categories.rvContent.adapter = mDuetNewsAdapter
                holder.mBinding.categories.rvContent.layoutManager = GridLayoutManager(context, 3, RecyclerView.HORIZONTAL, false)
                holder.mBinding.categories.rvContent.addItemDecoration(SpaceItemDecoration(dipToPix(8f, context)))
                mDuetNewsSnapHelper.attachToRecyclerView(holder.mBinding.categories.rvContent)
                holder.mBinding.categories.clHeaderItem.setOnSingleClickListener { listener?.detailDuetNews() }
            }
            // This is a header only: its list is hidden because its songs are drawn by the
            // type-100 rows below it.
            6 ->{

                holder.mBinding.categories.clHeaderItem.setPadding(padding, 0, 0, 0)
                holder.mBinding.categories.rvContent.hide()
            }

        }
    }
    }
    /**
     * Returns "" for any position beyond 6; it is only called with fixed positions.
     */
    private fun getCategoryTitle(position: Int): String {
        return when (position) {
            0 -> context.getString(R.string.txt_karaoke_with_idol)
            1 -> context.getString(R.string.txt_duet_outstanding)
            2 -> context.getString(R.string.txt_top_create_duet)
            3 -> context.getString(R.string.wait_duet_hot)
            4 -> context.getString(R.string.txt_the_best_duet)
            5 -> context.getString(R.string.txt_duet_newest)
            6 -> context.getString(R.string.txt_wait_duet_newest)
            else -> ""
        }
    }

    /**
     * Returns 0 for any position beyond 6, matching getCategoryTitle's range.
     */
    private fun getCategoryIcon(position: Int): Int {
        return when (position) {
            0 -> R.drawable.ic_karaoke_with_idol
            1 -> R.drawable.ic_music_suggestions
            2 -> R.drawable.ic_karaoke_with_idol
            3 -> R.drawable.ic_recording_hot
            4 -> R.drawable.ic_karaoke_with_idol
            5 -> R.drawable.ic_music_suggestions
            6 -> R.drawable.ic_newest
            else -> 0
        }
    }

    /**
     * Adds one row per pair of songs, rounding up. For example, 5 songs give 2 + 1 = 3 rows, so
     * itemCount is 10.
     */
    override fun getItemCount(): Int {
        var itemCount = mHomePageData.plChoSongCaMoi.songsCount / 2
        if (mHomePageData.plChoSongCaMoi.songsCount % 2 != 0) {
            itemCount += 1
        }
        return FIXED_ITEM_COUNT + itemCount
    }

    /**
     * The holders only expose their binding; all binding logic lives in onBindViewHolder.
     */
    class DuetFragmentViewHolder(val mBinding: RvItemHomeCategoriesBinding) : RecyclerView.ViewHolder(mBinding.root) {

    }
    class DuetFragmentViewHolder1(val mBinding: RvItemHomeCategories1Binding) : RecyclerView.ViewHolder(mBinding.root) {

    }
    class DuetFragmentViewHolder2(val mBinding: RvWaitDuetNewBinding) : RecyclerView.ViewHolder(mBinding.root) {

    }

    /**
     * Implemented by the host screen. The first two methods serve the paired-song rows, and the
     * rest open the full list for a section header.
     */
    interface DuetAdapterListener {
        fun WaitDuetNewstItemClick(playlist: PBPlayList, position: Int)

        fun WaitDuetNewstOnSing(song: PBSong)

        fun detailKaraokeWithIdol()

        fun detailOutstandingDuet()

        fun detailBestDuet()

        fun detailDuetNews()

    }

    companion object {
        /**
         * This must equal the number of fixed positions (0–6) handled by getCategoryTitle,
         * getCategoryIcon and onBindViewHolder. Changing it shifts where the paired-song rows
         * begin and how their indices are computed.
         */
        private const val FIXED_ITEM_COUNT = 7
        private const val TAG = "DuetFragmentAdapter"
        /**
         * Kept outside 0–6 so it never collides with the position-based view types of the fixed
         * rows.
         */
        private const val NEWEST_WAIT_DUET_ITEM_TYPE = 100
    }
}
