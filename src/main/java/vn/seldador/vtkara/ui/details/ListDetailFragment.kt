/*
 * Shows a full-screen list for one home section, chosen by a string key that arrives with a
 * protobuf playlist in the fragment arguments. initView restores both arguments, picks the toolbar
 * title from the key, then binds the playlist to one of five adapters with its own layout manager,
 * padding and spacing. addEvent wires the clicks: recordings open FeedActivity, sing actions go to
 * the host DetailsActivity, and song rows open a song detail screen. addEvent sets a listener on
 * songAdapter, which initView creates, so initView has to run first or the lateinit access throws.
 */
package vn.seldador.vtkara.ui.details

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import proto.mykara.Mykara.PBPlayList
import proto.mykara.Mykara.PBSong
import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.FragmentRecordingHotBinding
import vn.seldador.vtkara.ui.base.BaseFragment
import vn.seldador.vtkara.ui.feed.FeedActivity
import vn.seldador.vtkara.ui.fragment.duet.adapter.WaitDuetNewestAdapter
import vn.seldador.vtkara.ui.home.adapters.KaraokeWithIdolAdapter
import vn.seldador.vtkara.ui.home.adapters.RecordingHotAdapter
import vn.seldador.vtkara.ui.home.adapters.SongAdapter
import vn.seldador.vtkara.ui.home.adapters.SongAdapterType
import vn.seldador.vtkara.ui.home.adapters.TheBestDuetAdapter
import vn.seldador.vtkara.util.extensions.dipToPix
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener
import vn.seldador.vtkara.widget.SpaceItemDecoration

class ListDetailFragment : BaseFragment<FragmentRecordingHotBinding>() {

    /**
     * Assigned only in initView when arguments exist; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var playList: PBPlayList
    private lateinit var songAdapter: SongAdapter
    private val mRecordingHotAdapter = RecordingHotAdapter()
    /**
     * Stays empty if there are no arguments, which gives the top trending title and matches no
     * adapter branch.
     */
    private var type: String = ""
    private val karaokeWithIdolAdapter = KaraokeWithIdolAdapter()
    private val bestDuetAdapter = TheBestDuetAdapter()
    private val mWaitDuetNewestAdapter = WaitDuetNewestAdapter()
    override fun getViewBinding(): FragmentRecordingHotBinding {
        return FragmentRecordingHotBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * Arguments are the only channel for the data, so a fragment built with the plain
         * constructor has no playlist or key.
         */
        fun newInstance(playList: PBPlayList, type : String) =
            ListDetailFragment().apply {
                arguments = Bundle().apply {
                    // The playlist is stored as its serialized bytes and parsed back with
                    // PBPlayList.parseFrom in initView.
                    putByteArray("playList", playList.toByteArray())
                    putString("type", type)
                }
            }
    }

    override fun initView() {
        arguments?.let {
            playList = PBPlayList.parseFrom(it.getByteArray("playList"))
            // The double-bang makes a missing "type" argument throw at once instead of showing an
            // empty screen.
            type = it.getString("type")!!
        }
        // Any key not listed, including "TOP_TRENDING" itself, falls through to the top trending
        // title.
        mBinding.toolbar.tvTitle.text = when(type){
            "SUGGEST_TODAY"->getString(R.string.txt_suggestion_title)
            "HOT_RECORDING"->getString(R.string.recording_hot)
            "KARAOKE_WITH_IDOL" ->getString(R.string.txt_karaoke_with_idol)
            "DUET_NEWS"->getString(R.string.txt_duet_newest)
            "DUET_OUTSTANDING"->getString(R.string.txt_duet_outstanding)
            "BEAT_LATEST"->getString(R.string.beat_update_latest)
            "BEST_DUET"->getString(R.string.txt_the_best_duet)
            "WAIT_DUET_HOT"->getString(R.string.wait_duet_hot)
            else -> getString(R.string.txt_top_trending)
        }
        songAdapter = SongAdapter(SongAdapterType.NORMAL)
        // Every branch configures the same RecyclerView; a key with no branch leaves it without a
        // layout manager or adapter.
        when(type){
            "HOT_RECORDING"->{
                mRecordingHotAdapter.setData(playList, 0, true)
                val divider = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
                val drawable = ColorDrawable(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.bg_docor_recoding_hot
                    )
                )
                // The 15dp inset goes on the left and right of the divider drawable, so each line
                // stops 15dp short of both edges.
                val inset = dipToPix(15f).toInt()
                val insetDrawable = InsetDrawable(drawable, inset, 0, inset, 0)
                divider.setDrawable(insetDrawable)
                with(mBinding.itemContent.rvContent) {
                    layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                    adapter = mRecordingHotAdapter
                    addItemDecoration(divider)
                    // Padding is cleared here, so the rows and dividers run edge to edge apart
                    // from that inset.
                    setPadding(0, 0, 0, 0)
                }
            }
            "SUGGEST_TODAY", "DUET_NEWS", "DUET_OUTSTANDING", "BEAT_LATEST"-> {
                // For these four keys the second argument is false; only the TOP_TRENDING branch
                // below passes true.
                songAdapter.setData(playList.songsList,type == "TOP_TRENDING")
                with(mBinding.itemContent.rvContent) {
                    layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                    adapter = songAdapter
                    addItemDecoration(SpaceItemDecoration(this@ListDetailFragment.dipToPix(8f)))
                    // This adds 15dp right and 8dp bottom padding with no left padding, and 8dp
                    // spacing between items.
                    setPadding(0, 0, this@ListDetailFragment.dipToPix(15f).toInt(), this@ListDetailFragment.dipToPix(8f).toInt())
                }
            }
            "TOP_TRENDING"->{
                songAdapter.setData(playList.songsList,type == "TOP_TRENDING")
                with(mBinding.itemContent.rvContent) {
                    layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                    adapter = songAdapter
                    addItemDecoration(SpaceItemDecoration(this@ListDetailFragment.dipToPix(8f)))
                    // The only layout difference from the branch above is the extra 5dp left
                    // padding.
                    setPadding(this@ListDetailFragment.dipToPix(5f).toInt(), 0, this@ListDetailFragment.dipToPix(15f).toInt(), this@ListDetailFragment.dipToPix(8f).toInt())
                }
            }
            "WAIT_DUET_HOT"->{
                mWaitDuetNewestAdapter.setData(playList)
                with(mBinding.itemContent.rvContent) {
                    // A two-column grid, with 15dp spacing and 15dp padding on every side except
                    // the top.
                    layoutManager = GridLayoutManager(requireContext(), 2)
                    adapter = mWaitDuetNewestAdapter
                    addItemDecoration(SpaceItemDecoration(this@ListDetailFragment.dipToPix(15f)))
                    setPadding(this@ListDetailFragment.dipToPix(15f).toInt(),0,this@ListDetailFragment.dipToPix(15f).toInt(),this@ListDetailFragment.dipToPix(15f).toInt())
                }
            }
            "KARAOKE_WITH_IDOL", "BEST_DUET"->{
                // Both grid adapters receive the playlist, but only the one chosen by the key on
                // the next lines is shown.
                karaokeWithIdolAdapter.setData(playList)
                bestDuetAdapter.setData(playList)
                with(mBinding.itemContent.rvContent) {
                    layoutManager = GridLayoutManager(requireContext(), 2)
                    adapter = if (type == "KARAOKE_WITH_IDOL") karaokeWithIdolAdapter else bestDuetAdapter
                    // For example, 16dp horizontal padding plus 16dp item spacing keeps the two
                    // columns evenly inset.
                    val hPadding = this@ListDetailFragment.dipToPix(16f).toInt()
                    val bPadding = this@ListDetailFragment.dipToPix(8f).toInt()
                    setPadding(hPadding, 0, hPadding, bPadding)
                    addItemDecoration(SpaceItemDecoration(this@ListDetailFragment.dipToPix(16f)))
                }
            }
        }
    }

    override fun addEvent() {
        mBinding.toolbar.imgBack.setOnSingleClickListener {
            requireActivity().onBackPressed()
        }
        // This opens the feed with 0 as its last argument, while the grid adapters below pass 1.
        mRecordingHotAdapter.itemClickListener = { play, position->
            FeedActivity.newInstance(requireActivity(), play, position, 0)
        }
        karaokeWithIdolAdapter.setListener(object : KaraokeWithIdolAdapter.ItemOnClickListener{
            // The cast requires the host to be DetailsActivity; any other host, or a detached
            // fragment, makes it throw.
            override fun onSing(pbSong: PBSong) = (activity as DetailsActivity).onSing(pbSong)
            override fun onViewRecord(playlist: PBPlayList, position: Int) {
                FeedActivity.newInstance(requireActivity(), playlist, position, 1)
            }
        })
        bestDuetAdapter.setListener(object : TheBestDuetAdapter.ItemOnClickListener{
            override fun onViewRecord(playlist: PBPlayList, position: Int) {
                FeedActivity.newInstance(requireActivity(), playlist, position, 1)
            }
        })

        // Built here but attached to songAdapter only at the end of addEvent.
        val songListener = object : SongAdapter.SongAdapterListener {
            override fun onSing(song: PBSong) {
                (activity as DetailsActivity).onSing(song)
            }

            override fun onItemClick(song: PBSong) {
                // The "DETAIL_SONG" key opens the same details activity in its single-song mode.
                DetailsActivity.newInstanceDetailSong(requireContext(), song, "DETAIL_SONG")
            }
        }

        mWaitDuetNewestAdapter.setItemOnClickListener(object : WaitDuetNewestAdapter.ItemOnClickListener{
            // Opens the feed with the fragment's whole playlist rather than the clicked one
            override fun onViewRecord(playlist: PBPlayList, position: Int) {
                FeedActivity.newInstance(requireActivity(), playList, position, 1)
            }

            override fun onSing(pbSong: PBSong) {
                (activity as DetailsActivity).onSing(pbSong)
            }

        })

        // songAdapter is the instance created in initView, so this listener serves all five keys
        // that use it.
        songAdapter.setListener(songListener)
    }
}
