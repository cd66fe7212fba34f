/*
 * Shows one paged list of the user's saved items, chosen by the "type" argument among songs,
 * wait-duet songs, records and parodies. initView reads that argument, asks the ProfileViewModel
 * for page 1, and sets the matching adapter and layout on the shared RecyclerView. It also
 * observes the LiveData that delivers that category's pages. addEvent then wires that adapter's
 * click, unsave and option callbacks, plus a scroll listener that fetches further pages. pageIndex
 * and canLoadMore are shared by all branches: a response reopens paging and requestMoreData closes
 * it until the next response.
 */
package vn.seldador.vtkara.ui.profile

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import proto.mykara.Mykara
import vn.seldador.vtkara.databinding.FragmentProfileSavedBinding
import vn.seldador.vtkara.ui.base.BaseFragment
import vn.seldador.vtkara.ui.details.DetailsActivity
import vn.seldador.vtkara.ui.details.DialogOptionFragment
import vn.seldador.vtkara.ui.details.adapter.OptionControlAdapter
import vn.seldador.vtkara.ui.details.adapter.WaitDuetAdapter
import vn.seldador.vtkara.ui.feed.FeedActivity
import vn.seldador.vtkara.ui.home.adapters.SongAdapter
import vn.seldador.vtkara.ui.home.adapters.SongAdapterType
import vn.seldador.vtkara.ui.profile.adapter.SongByUserAdapter
import vn.seldador.vtkara.util.extensions.dipToPix
import vn.seldador.vtkara.widget.SpaceItemDecoration
import vn.seldador.vtkara.widget.SpacingItemDecorator

class ProfileSavedFragment : BaseFragment<FragmentProfileSavedBinding>() {


    companion object {
        private const val TAG = "ProfileSavedFragment"
        /**
         * The "type" key stored here is the same key initView reads back, so the two must stay in
         * step.
         */
        fun newInstance(type: Int): ProfileSavedFragment {
            val args = Bundle()
            args.putInt("type", type)
            val fragment = ProfileSavedFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Stays 0 when no arguments were set; a value that matches none of the four SavedType checks
     * sends no request and leaves the list with no adapter.
     */
    private var type: Int = 0

    /**
     * The ViewModel is scoped to this fragment, so each instance gets its own copy. Each observer
     * still checks savedType before using a response.
     */
    private val mProfileViewModel: ProfileViewModel by viewModels()

    override fun getViewBinding(): FragmentProfileSavedBinding {
        return FragmentProfileSavedBinding.inflate(layoutInflater)
    }

    /**
     * The request is sent before the observer is attached. This works because LiveData hands the
     * latest value to an observer that registers later.
     */
    override fun initView() {
        arguments?.run {
            type = getInt("type")
        }
        if (type == SavedType.TYPE_SAVED_SONG.value) {
            mProfileViewModel.requestSaved(SavedType.TYPE_SAVED_SONG.value, pageIndex)
            mSongAdapter = SongAdapter(SongAdapterType.PROFILE_SAVED_SONG)

            mProfileViewModel.playListSongSave.observe(viewLifecycleOwner) { playList ->
                if (playList.savedType == SavedType.TYPE_SAVED_SONG.value) {
                    Log.d(TAG, "initView: saved song response")
                    // Page 1 replaces the adapter's list and later pages are appended. For
                    // example, a first response fills the list, and after requestMoreData raises
                    // pageIndex to 2 the next response goes through updateMoreData.
                    if (pageIndex == 1) {
                        mSongAdapter.setData(playList.songsList)
                    } else {
                        mSongAdapter.updateMoreData(playList)
                    }
                    // Reopens paging even when the page is empty, so scrolling to the bottom again
                    // asks for yet another page.
                    canLoadMore = true
                }
            }
            val mLayoutManager = LinearLayoutManager(requireContext())
            mBinding.content.rvContent.run {
                layoutManager = mLayoutManager
                adapter = mSongAdapter
                addItemDecoration(SpacingItemDecorator(dipToPix(8f).toInt()))
            }
        } else if (type == SavedType.TYPE_SAVED_WAIT_DUET.value) {
            mProfileViewModel.requestSaved(SavedType.TYPE_SAVED_WAIT_DUET.value, pageIndex)

            mProfileViewModel.playListWaitDuetSave.observe(viewLifecycleOwner) { playList ->

                if (playList.savedType == SavedType.TYPE_SAVED_WAIT_DUET.value) {
                    Log.d(TAG, "initView: saved wait duet response")
                    // An empty page returns before canLoadMore is reset. Since requestMoreData had
                    // set it to false, no further pages are requested for this fragment.
                    if (playList.songsList.size == 0) {
                        return@observe
                    }
                    if (pageIndex == 1) {
                        mWaitDuetAdapter.setData(playList.songsList)
                    } else {
                        mWaitDuetAdapter.updateMoreData(playList)
                    }
                    canLoadMore = true
                }

            }
            mBinding.content.rvContent.run {
                // Wait-duet, record and parody lists all use a two-column grid with 16dp item
                // spacing and 16dp padding on left, right and bottom. The song list instead uses a
                // linear list with 8dp spacing.
                layoutManager = GridLayoutManager(requireContext(), 2)
                adapter = mWaitDuetAdapter
                addItemDecoration(SpaceItemDecoration(dipToPix(16f)))
            }
            mBinding.content.root.setPadding(
                dipToPix(16f).toInt(),
                0,
                dipToPix(16f).toInt(),
                dipToPix(16f).toInt()
            )
        } else if (type == SavedType.TYPE_SAVED_RECORD.value) {
            mProfileViewModel.requestSaved(SavedType.TYPE_SAVED_RECORD.value, pageIndex)
            // Unlike the song and wait-duet branches, every non-empty response here goes through
            // setData whatever the pageIndex. An empty response leaves canLoadMore false.
            mProfileViewModel.playListRecordSave.observe(viewLifecycleOwner) {
                if (it.savedType == SavedType.TYPE_SAVED_RECORD.value) {
                    if (it.songsList.isEmpty()) return@observe
                    mRecordSavedAdapter.setData(it.songsList)
                    canLoadMore = true
                }
            }
            mBinding.content.rvContent.run {
                layoutManager = GridLayoutManager(requireContext(), 2)
                adapter = mRecordSavedAdapter
                addItemDecoration(SpaceItemDecoration(dipToPix(16f)))
            }
            mBinding.content.root.setPadding(
                dipToPix(16f).toInt(),
                0,
                dipToPix(16f).toInt(),
                dipToPix(16f).toInt()
            )
        } else if (type == SavedType.TYPE_SAVED_PARODY.value) {
            mProfileViewModel.requestSaved(SavedType.TYPE_SAVED_PARODY.value, pageIndex)
            mProfileViewModel.playListParodySave.observe(viewLifecycleOwner) {
                if (it.savedType == SavedType.TYPE_SAVED_PARODY.value) {
                    if (it.songsList.isEmpty()) return@observe
                    mParodySavedAdapter.setData(it.songsList)
                    canLoadMore = true
                }
            }
            mBinding.content.rvContent.run {
                layoutManager = GridLayoutManager(requireContext(), 2)
                adapter = mParodySavedAdapter
                addItemDecoration(SpaceItemDecoration(dipToPix(16f)))
            }
            mBinding.content.root.setPadding(
                dipToPix(16f).toInt(),
                0,
                dipToPix(16f).toInt(),
                dipToPix(16f).toInt()
            )
        }

    }

    /**
     * Expects initView to have run first. In song mode it uses mSongAdapter, which initView
     * assigns only in that branch.
     */
    override fun addEvent() {
        if (type == SavedType.TYPE_SAVED_SONG.value) {
            mSongAdapter.setListener(object : SongAdapter.SongAdapterListener {
                override fun onUnsave(pbSong: Mykara.PBSong) {
                    super.onUnsave(pbSong)
                    // The unsave request goes through the ViewModel. The row is removed only when
                    // responseState emits false.
                    mProfileViewModel.unSaveRecording(pbSong.songId)
                    mProfileViewModel.responseState.observe(viewLifecycleOwner) {
                        if (!it) {
                            mSongAdapter.removeItem(pbSong)
                        }
                    }
                }

                override fun onItemClick(song: Mykara.PBSong) {
                    super.onItemClick(song)
                    DetailsActivity.Companion.newInstanceDetailSong(
                        requireContext(),
                        song,
                        "DETAIL_SONG"
                    )
                }

                override fun onSing(song: Mykara.PBSong) {
                    super.onSing(song)
                }
            })
            // canScrollVertically(1) is false once the list can't scroll further down. Each
            // scroll-state change at the bottom calls requestMoreData, and canLoadMore filters out
            // the repeats.
            mBinding.content.rvContent.addOnScrollListener(object :
                RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (!recyclerView.canScrollVertically(1)) {
                        requestMoreData(SavedType.TYPE_SAVED_SONG.value)
                    }
                }
            })
        } else if (type == SavedType.TYPE_SAVED_RECORD.value) {
            // The tapped list and index are passed on together with the current pageIndex.
            mRecordSavedAdapter.setItemClickListener { playList, i ->
                FeedActivity.newInstance(requireActivity(), playList, i, pageIndex)
            }
            // The option dialog removes the row locally only when it calls back onUnSaveCallback.
            mRecordSavedAdapter.setOptionClickListener {
                val dialog =
                    DialogOptionFragment.newInstance(it, OptionControlAdapter.TYPE_MORE_RECORD)
                dialog.setDialogOptionListener(object : DialogOptionFragment.DialogOptionListener {
                    override fun onUnSaveCallback() {
                        super.onUnSaveCallback()
                        mRecordSavedAdapter.removeItem(it)
                    }
                })
                dialog.show(childFragmentManager, "")
            }
            mBinding.content.rvContent.addOnScrollListener(object :
                RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (!recyclerView.canScrollVertically(1)) {
                        requestMoreData(SavedType.TYPE_SAVED_RECORD.value)
                    }
                }
            })
        } else if (type == SavedType.TYPE_SAVED_WAIT_DUET.value) {

            mWaitDuetAdapter.setItemOnClickListener { playList, i ->
                FeedActivity.newInstance(requireActivity(), playList, i, pageIndex)
            }
            mWaitDuetAdapter.setOptionClickListener { song: Mykara.PBSong ->
                val dialog =
                    DialogOptionFragment.newInstance(song, OptionControlAdapter.TYPE_MORE_DETAIL_SONG)
                dialog.setDialogOptionListener(object : DialogOptionFragment.DialogOptionListener {
                    override fun onUnSaveCallback() {
                        super.onUnSaveCallback()
                        mWaitDuetAdapter.removeItem(song)
                    }
                })
                dialog.show(childFragmentManager, "")
            }
            // Joining a duet is passed to the host activity's onSing, cast to DetailsActivity.
            mWaitDuetAdapter.setJoinDuet { pbSong: Mykara.PBSong ->
                (activity as DetailsActivity).onSing(pbSong)
            }
            mBinding.content.rvContent.addOnScrollListener(object :
                RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (!recyclerView.canScrollVertically(1)) {
                        requestMoreData(SavedType.TYPE_SAVED_WAIT_DUET.value)
                    }
                }
            })
        } else if (type == SavedType.TYPE_SAVED_PARODY.value) {
            mParodySavedAdapter.setItemClickListener { playList, i ->
                FeedActivity.newInstance(requireActivity(), playList, i, pageIndex)
            }
            mParodySavedAdapter.setOptionClickListener {
                val dialog =
                    DialogOptionFragment.newInstance(it, OptionControlAdapter.TYPE_MORE_RECORD)
                dialog.setDialogOptionListener(object : DialogOptionFragment.DialogOptionListener {
                    override fun onUnSaveCallback() {
                        super.onUnSaveCallback()
                        mParodySavedAdapter.removeItem(it)
                    }
                })
                dialog.show(childFragmentManager, "")
            }
            mBinding.content.rvContent.addOnScrollListener(object :
                RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (!recyclerView.canScrollVertically(1)) {
                        requestMoreData(SavedType.TYPE_SAVED_PARODY.value)
                    }
                }
            })
        }

    }

    /**
     * Page numbers start at 1, which is also how initView tells a first load from an appended
     * page.
     */
    private var pageIndex = 1
    /**
     * Acts as a gate so that only one page request is outstanding at a time. Each observer sets it
     * back to true when a non-empty response arrives; the song observer does so for any response.
     */
    private var canLoadMore: Boolean = true

    /**
     * Example: with pageIndex 1 and canLoadMore true, reaching the bottom raises pageIndex to 2,
     * requests page 2 and closes the gate. Further bottom events do nothing until the observer
     * reopens it.
     */
    private fun requestMoreData(type: Int) {
        if (canLoadMore) {
            pageIndex++
            mProfileViewModel.requestSaved(type, pageIndex)
            canLoadMore = false
        }
    }

    /**
     * Created only in initView's song branch. The other adapters are built eagerly whatever the
     * type is.
     */
    lateinit var mSongAdapter: SongAdapter
    var mWaitDuetAdapter = WaitDuetAdapter()
    /**
     * The record list uses SongByUserAdapter with both constructor flags false, while the parody
     * list uses its default arguments.
     */
    var mRecordSavedAdapter = SongByUserAdapter(false, false)
    var mParodySavedAdapter = SongByUserAdapter()
}
