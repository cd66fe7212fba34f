/*
 * Shows a two-row vertical list: row 0 holds a horizontal list of songs waiting for a duet, and
 * row 1 holds a two-column grid of recordings. Each row embeds a child adapter that is created
 * once in init. Callers push data through setDataWaitDuet and setDataRecording, which copy it into
 * local lists and rebind only their own row. onBindViewHolder then hands those lists to the child
 * adapters and routes their clicks to the Listener set by setListener. mPageIndex and
 * isCanLoadMore gate paging, so one load-more request goes out per page until the next non-empty
 * setDataRecording call reopens it.
 */
package vn.seldador.vtkara.ui.details.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import proto.mykara.Mykara.PBPlayList
import proto.mykara.Mykara.PBSong
import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.HomeCategoriesItemBinding
import vn.seldador.vtkara.ui.profile.adapter.SongByUserAdapter
import vn.seldador.vtkara.util.Utils
import vn.seldador.vtkara.util.extensions.dipToPix
import vn.seldador.vtkara.util.extensions.hide
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener
import vn.seldador.vtkara.util.extensions.show
import vn.seldador.vtkara.widget.SpaceItemDecoration

class DetailScreenAdapter(val context: Activity, showAvatarUploader: Boolean = false) :
    RecyclerView.Adapter<DetailScreenAdapter.ViewHolder>() {

    val mWaitDuetAdapter: WaitDuetAdapter

    val mRecordingAdapter: SongByUserAdapter

    private var mListener: Listener? = null
    /**
     * Starts at page 1, goes up by one before each load-more request, returns to 1 in clearData,
     * and is passed along with recording clicks.
     */
    private var mPageIndex = 1
    /**
     * Set true by any non-empty page and false by an empty page or right after a load-more request
     * is sent.
     */
    private var isCanLoadMore: Boolean = true


    private val songWaitDuets = arrayListOf<PBSong>()
    private val songRecordings = arrayListOf<PBSong>()

    init {
        // Wait-duet items are sized to 0.3888 of the screen width, truncated by toInt; a 1080 px
        // screen gives 1080 × 0.3888 = 419.9, so 419 px.
        mWaitDuetAdapter = WaitDuetAdapter((Utils.getScreenWidth(context) * 0.3888).toInt(), showAvatarUploader)
        mRecordingAdapter = SongByUserAdapter(showAvatarUploader)
    }

    fun setDataWaitDuet(mSongs: List<PBSong>) {
        songWaitDuets.clear()
        songWaitDuets.addAll(mSongs)
        // Only row 0 is rebound, and that bind passes songWaitDuets to mWaitDuetAdapter.
        notifyItemChanged(0)

    }

    /**
     * The song is replaced in the child adapter directly; songWaitDuets is not touched.
     */
    fun replaceWaitDuetSong(pbSong: PBSong) {
        mWaitDuetAdapter.replaceItem(pbSong)
    }


    /**
     * Both branches append mSongs, so the first page fills an empty list and later pages extend
     * it; only clearData starts the list over.
     */
    fun setDataRecording(mSongs: List<PBSong>) {
        if (songRecordings.isEmpty()) {
            songRecordings.clear()
            songRecordings.addAll(mSongs)
        } else {
            songRecordings.addAll(mSongs)
        }
        // An empty page stops further load-more requests, and a non-empty page allows the next
        // one.
        isCanLoadMore = mSongs.isNotEmpty()

        notifyItemChanged(1)

    }

    /**
     * Paging goes back to page 1, but isCanLoadMore keeps its current value.
     */
    fun clearData() {
        songWaitDuets.clear()
        songRecordings.clear()
        mPageIndex = 1
        mRecordingAdapter.clearData()
        notifyDataSetChanged()

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val mBinding = HomeCategoriesItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(mBinding)

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // 16 dp is converted to pixels and used as the left inset for the title and the inner
        // list.
        val padding = 16F.dipToPix(context).toInt()

        holder.mBinding.imgTitle.hide()
        holder.mBinding.tvTitle.setPadding(padding,0,0,0)

        if (position == 0) {

            // An empty section collapses its row to height 0 instead of being removed, because
            // getItemCount is fixed at 2 and positions 0 and 1 must stay tied to their sections.
            if (songWaitDuets.isEmpty()) {
                holder.mBinding.clHeaderItem.hide()
                holder.mBinding.rvContent.hide()
                val lp = holder.mBinding.root.layoutParams
                lp.height = 0
                holder.mBinding.root.layoutParams = lp
            } else {
                holder.mBinding.clHeaderItem.show()
                holder.mBinding.rvContent.show()
                val lp = holder.mBinding.root.layoutParams
                lp.height = RecyclerView.LayoutParams.WRAP_CONTENT
                holder.mBinding.root.layoutParams = lp
            }

            holder.mBinding.tvViewall.show()
            holder.mBinding.tvTitle.text = context.getString(R.string.txt_duet_wait)
            holder.mBinding.rvContent.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            holder.mBinding.rvContent.adapter = mWaitDuetAdapter
            // Only the first bind adds 15 dp spacing; when a decoration already exists, the one
            // added has zero space.
            holder.mBinding.rvContent.addItemDecoration(
                if (holder.mBinding.rvContent.itemDecorationCount < 1)
                    SpaceItemDecoration(15f.dipToPix(context))
                else SpaceItemDecoration(
                    0f
                )
            )
            holder.mBinding.rvContent.setPadding(padding,0,0,0)
            mWaitDuetAdapter.setData(songWaitDuets)
            holder.mBinding.clHeaderItem.setOnSingleClickListener {
                // Clicks are ignored once the holder no longer has an adapter position, for
                // example during removal.
                if (holder.adapterPosition == RecyclerView.NO_POSITION) return@setOnSingleClickListener
                mListener?.onViewAllWaitDuet()

            }
            mWaitDuetAdapter.setJoinDuet { pbSong -> mListener?.onJoinDuet(pbSong) }
            mWaitDuetAdapter.setInviteDuet { pbSong -> mListener?.onInviteDuet(pbSong) }
            mWaitDuetAdapter.setOptionClickListener { pbSong ->
                mListener?.onOptionWaitDuet(
                    pbSong
                )
            }
            mWaitDuetAdapter.setItemOnClickListener { playList, position ->
                mListener?.onWaitDuetOnClick(
                    playList,
                    position
                )
            }
        } else {
            // Same collapse rule as row 0, but this row also gets top padding when it has content.
            if (songRecordings.isEmpty()) {
                holder.mBinding.clHeaderItem.hide()
                holder.mBinding.rvContent.hide()
                val lp = holder.mBinding.root.layoutParams
                lp.height = 0
                holder.mBinding.root.layoutParams = lp
            } else {
                holder.mBinding.clHeaderItem.show()
                holder.mBinding.rvContent.show()
                val lp = holder.mBinding.root.layoutParams
                lp.height = RecyclerView.LayoutParams.WRAP_CONTENT
                holder.mBinding.root.layoutParams = lp
                holder.mBinding.root.setPadding(0,padding,0,0)
            }
            holder.mBinding.tvTitle.text = context.getString(R.string.txt_profile_save_record)
            holder.mBinding.tvViewall.hide()
            holder.mBinding.ivRightRow.hide()
            holder.mBinding.rvContent.layoutManager =
                GridLayoutManager(context, 2)
            holder.mBinding.rvContent.adapter = mRecordingAdapter
            holder.mBinding.rvContent.addItemDecoration(
                if (holder.mBinding.rvContent.itemDecorationCount < 1)
                    SpaceItemDecoration(16f.dipToPix(context))
                else SpaceItemDecoration(
                    0f
                )
            )
            holder.mBinding.rvContent.setPadding(padding,0,padding,0)
            // Clearing before setData makes the grid show exactly songRecordings and not an
            // accumulation from earlier binds.
            mRecordingAdapter.clearData()
            mRecordingAdapter.setData(songRecordings)
            // The page index sent is the one current at click time, e.g. 3 after two load-more
            // requests.
            mRecordingAdapter.setItemClickListener { playlist, position -> mListener?.onRecordingOnClick(playlist, position, mPageIndex) }
            mRecordingAdapter.setOptionClickListener { pbSong -> mListener?.onRecordingOption(pbSong) }
            holder.mBinding.rvContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (!recyclerView.canScrollVertically(1)) { // Không thể cuộn xuống nữa.
                        // The flag is cleared right after the request so repeated scroll-state
                        // changes at the bottom do not ask again. For example, page 1 is shown,
                        // reaching the bottom sends onLoadMoreRecord(2), and nothing more is sent
                        // until setDataRecording delivers a non-empty page.
                        if (isCanLoadMore) {
                            mPageIndex++
                            mListener?.onLoadMoreRecord(mPageIndex)
                            isCanLoadMore = false
                        }

                    }
                }
            })
        }
    }

    fun setListener(listener: Listener) {
        mListener = listener
    }

    /**
     * Always two rows: position 0 is the wait-duet section and position 1 is the recordings
     * section.
     */
    override fun getItemCount() = 2

    class ViewHolder(val mBinding: HomeCategoriesItemBinding) :
        RecyclerView.ViewHolder(mBinding.root)

    /**
     * Every method has an empty default body, so an implementer overrides only the events it
     * handles.
     */
    interface Listener {

        fun onJoinDuet(pbSong: PBSong){}
        fun onInviteDuet(pbSong: PBSong) {}
        fun onViewAllWaitDuet() {}
        fun onWaitDuetOnClick(pbPlayList: PBPlayList, position: Int) {}
        fun onOptionWaitDuet(pbSong: PBSong) {}

        fun onRecordingOnClick(playList: PBPlayList, position: Int, pageIndex: Int) {}
        fun onRecordingOption(pbSong: PBSong) {}
        fun onLoadMoreRecord(page: Int) {}
    }
}
