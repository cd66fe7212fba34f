/*
 * Shows one user's recordings on a profile tab, either the karaoke list with its waiting-duet
 * section or the parody list, chosen by a boolean fragment argument. The host passes the user id
 * through setUserInfo. The first load happens there if the view model exists, or else in
 * onViewCreated once the id is non-zero. Later pages load when the list is scrolled to the bottom,
 * and ProfileViewModel LiveData observers push each reply into DetailScreenAdapter. Adapter
 * callbacks open the feed, option dialogs, duet invites or the karaoke screen, and opening the
 * feed on one's own profile makes onResume reload from page one.
 */
package vn.seldador.vtkara.ui.profile

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import proto.mykara.Mykara.PBPlayList
import proto.mykara.Mykara.PBSong
import vn.seldador.vtkara.R
import vn.seldador.vtkara.data.network.WsClient
import vn.seldador.vtkara.databinding.FragmentProfileRecordingTabBinding
import vn.seldador.vtkara.ui.activity.login.User
import vn.seldador.vtkara.ui.details.DetailsActivity
import vn.seldador.vtkara.ui.details.DialogOptionFragment
import vn.seldador.vtkara.ui.details.adapter.OptionControlAdapter
import vn.seldador.vtkara.ui.details.adapter.DetailScreenAdapter
import vn.seldador.vtkara.ui.feed.FeedActivity
import vn.seldador.vtkara.ui.fragment.duet.InviteOtherSingDuetDialog
import vn.seldador.vtkara.ui.karaoke.KaraokeActivity
import vn.seldador.vtkara.util.DownloadDialog
import vn.seldador.vtkara.util.extensions.dipToPix
import vn.seldador.vtkara.util.extensions.hide
import vn.seldador.vtkara.util.extensions.show
import vn.seldador.vtkara.util.extensions.showToast

/**
 * The layout is inflated by the Fragment constructor, so onViewCreated only binds it and must not
 * inflate again.
 */
class ProfileRecordingTabFragment : Fragment(R.layout.fragment_profile_recording_tab) {
    private lateinit var mDetailScreenAdapter: DetailScreenAdapter
    private lateinit var mBinding: FragmentProfileRecordingTabBinding
    private lateinit var mProfileViewModel: ProfileViewModel

    /**
     * Read from the "isKaraoke" argument in onViewCreated, before any request. It picks the
     * request code for both song requests and decides which LiveData is observed.
     */
    private var isKaraoke = false

    // Set while a next-page request is pending; cleared when data arrives
    private var canLoadMore = false

    /**
     * Zero means no user has been set yet, and onViewCreated then skips the first load.
     * setUserInfo ignores a repeat of the same id, so the list is not reloaded for it.
     */
    private var userId = 0

    /**
     * The last page requested. requestInitData resets it to 1 and requestMoreData increments it
     * before sending, so the first scroll to the bottom asks for page 2.
     */
    private var pageIndex = 1

    /**
     * Set when the feed is opened from the user's own profile. onResume consumes it to reload the
     * lists, because the user may have changed their recordings in the feed.
     */
    private var needRefreshWaitDuetData = false

    companion object {
        private const val TAG = "ProfileRecordingTab"
        fun newInstance(isKaraoke: Boolean): ProfileRecordingTabFragment {
            val fragment = ProfileRecordingTabFragment()
            val bundle = Bundle()
            // The key must match the one read in onViewCreated, otherwise the tab falls back to
            // parody mode.
            bundle.putBoolean("isKaraoke", isKaraoke)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mProfileViewModel = ViewModelProvider(this).get(ProfileViewModel::class.java)
        mDetailScreenAdapter = DetailScreenAdapter(requireActivity())
        arguments?.let {
            isKaraoke = it.getBoolean("isKaraoke", false)
        }
        mBinding = FragmentProfileRecordingTabBinding.bind(view)

        with(mBinding.rvContent) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mDetailScreenAdapter
            setPadding(
                0,
                dipToPix(16f).toInt(),
                0,
                dipToPix(16f).toInt()
            )
        }
        mBinding.rvContent.itemAnimator = null
        mBinding.rvContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // canScrollVertically(1) is false only when the list cannot move further down. The
                // flag check means a second bottom event sends nothing while a page is still
                // pending.
                if (!recyclerView.canScrollVertically(1)) {
                    if (!canLoadMore) {
                        canLoadMore = true
                        requestMoreData()
                    }
                }
            }
        })
        mDetailScreenAdapter.setListener(object : DetailScreenAdapter.Listener {
            override fun onJoinDuet(pbSong: PBSong) {
                onSing(pbSong)
            }

            override fun onInviteDuet(pbSong: PBSong) {
                // Private songs cannot be offered for a duet invite, so the user gets a toast and
                // no dialog opens.
                if (pbSong.isPrivate) {
                    showToast(R.string.txt_require_public)
                    return
                }
                InviteOtherSingDuetDialog.newInstance(pbSong)
                    .show(childFragmentManager, "")
            }

            override fun onViewAllWaitDuet() {
                DetailsActivity.newInstanceWaitDuet(requireContext(), userId)
            }

            override fun onOptionWaitDuet(pbSong: PBSong) {
                // Other users' songs get the plain record menu, while the owner's own songs get
                // the profile menu. The callbacks then edit the waiting-duet list in place instead
                // of reloading it.
                val dialog = DialogOptionFragment.newInstance(
                    pbSong,
                    if (userId != User.dbId) {
                        OptionControlAdapter.TYPE_MORE_RECORD
                    } else {
                        OptionControlAdapter.TYPE_MORE_SONG_IN_PROFILE
                    }
                )
                dialog.setDialogOptionListener(object : DialogOptionFragment.DialogOptionListener {
                    override fun onDeleteCallback(pbSong: PBSong) {
                        mDetailScreenAdapter.mWaitDuetAdapter.removeItem(pbSong)
                    }

                    override fun onShareModeCallback(pbSong: PBSong) {
                        mDetailScreenAdapter.replaceWaitDuetSong(pbSong)
                    }
                })
                dialog.show(childFragmentManager, "")
            }

            // The feed receives the playlist, the tapped position and the page index, so it can
            // continue paging from where the profile list stopped.
            override fun onRecordingOnClick(playList: PBPlayList, position: Int, pageIndex: Int) {
                FeedActivity.newInstance(
                    requireActivity(),
                    playList,
                    position, pageIndex
                )
                if (userId == User.dbId) {
                    needRefreshWaitDuetData = true
                }
            }

            override fun onWaitDuetOnClick(pbPlayList: PBPlayList, position: Int) {
                FeedActivity.newInstance(requireActivity(), pbPlayList, position, 1)
                if (userId == User.dbId) {
                    needRefreshWaitDuetData = true
                }
            }

            // Storing the adapter's page keeps requestMoreData in step with it, so the next bottom
            // scroll asks for page+1 rather than repeating a page.
            override fun onLoadMoreRecord(page: Int) {
                pageIndex = page
                mProfileViewModel.requestSongByUser(if (isKaraoke) WsClient.KARA_KARAOKE_BY_USER_ID_REQUEST else WsClient.KARA_PARODY_BY_USER_ID_REQUEST, userId, page)
            }

            override fun onRecordingOption(pbSong: PBSong) {
                val dialog = DialogOptionFragment.newInstance(
                    pbSong,
                    if (userId != User.dbId) OptionControlAdapter.TYPE_MORE_RECORD else OptionControlAdapter.TYPE_MORE_RECORD_IN_PROFILE
                )
                dialog.setDialogOptionListener(object : DialogOptionFragment.DialogOptionListener {
                    override fun onDeleteCallback(pbSong: PBSong) {
                        mDetailScreenAdapter.mRecordingAdapter.removeItem(pbSong)
                    }
                })
                dialog.show(childFragmentManager, "")
            }

        })
        // Covers the case where setUserInfo ran before the view existed. In that case it only
        // stored the id, because the view model was not initialized yet.
        if (userId != 0) {
            requestInitData()
        }
        if (isKaraoke) {
            mProfileViewModel.playListByUserKaraoke.observe(viewLifecycleOwner) { playList ->
                if (playList.songsList.isNotEmpty()) {
                    canLoadMore = false
                    updateData(playList)
                }
            }
            mProfileViewModel.waitDuetOfUser.observe(viewLifecycleOwner) { playList ->
                if (playList.songsList.isNotEmpty()) {
                    mBinding.clEmptyRecord.hide()
                    mBinding.rvContent.show()
                    canLoadMore = false
                    mDetailScreenAdapter.setDataWaitDuet(playList.songsList)
                }
            }
        } else {
            // The parody observer clears the flag even for an empty page, and it passes empty
            // lists through to updateData.
            mProfileViewModel.playListByUserParody.observe(viewLifecycleOwner) { playList ->
                updateData(playList)
                canLoadMore = false;
            }
        }
    }

    /**
     * Requests are sent right away only once onViewCreated has initialized the view model. Before
     * that, the id is only stored and onViewCreated loads it.
     */
    fun setUserInfo(userId: Int) {
        if (this.userId == userId) {
            return
        }
        this.userId = userId
        if (::mProfileViewModel.isInitialized)
            requestInitData()
    }

    private fun updateData(playList: PBPlayList) {
        mBinding.clEmptyRecord.hide()
        mBinding.rvContent.show()
        mDetailScreenAdapter.setDataRecording(playList.songsList)
    }

    /**
     * Clears the adapter and starts again at page 1. The empty-state text is set before the
     * replies arrive, so the right message shows if the list stays empty.
     */
    fun requestInitData() {
        pageIndex = 1
        mDetailScreenAdapter.clearData()
        // Chosen for the user being loaded: the own-profile id arrives only after the view exists.
        mBinding.tvEmptyRecord.text =
            getString(if (userId == User.dbId) R.string.txt_empty_record else R.string.txt_record_public_empty)
        mBinding.tvEmptyRecordDescription.isVisible = userId == User.dbId
        Log.d(TAG, "requestInitData: isKaraoke=$isKaraoke, userId=$userId, pageIndex=$pageIndex")
        if (isKaraoke) {
            mProfileViewModel.requestSongByUser(WsClient.KARA_KARAOKE_BY_USER_ID_REQUEST, userId, pageIndex)
            // The waiting-duet list is only fetched here with page 1. Scroll paging in
            // requestMoreData fetches recordings only.
            mProfileViewModel.requestWaitDuetOfUser(userId, pageIndex)
        } else {
            mProfileViewModel.requestSongByUser(WsClient.KARA_PARODY_BY_USER_ID_REQUEST, userId, pageIndex)
        }
    }

    /**
     * Only the scroll listener sets canLoadMore before calling this, so the guard stops calls that
     * happen while the flag is clear. The observers clear it again when a page arrives.
     */
    private fun requestMoreData() {
        if (!canLoadMore)
            return
        pageIndex++
        Log.d(
            TAG,
            "requestMoreData: isKaraoke=$isKaraoke, userId=$userId, pageIndex=$pageIndex"
        )
        if (isKaraoke) {
            mProfileViewModel.requestSongByUser(WsClient.KARA_KARAOKE_BY_USER_ID_REQUEST, userId, pageIndex)
        } else {
            mProfileViewModel.requestSongByUser(WsClient.KARA_PARODY_BY_USER_ID_REQUEST, userId, pageIndex)
        }
    }

    fun onSing(song: PBSong) {
        // The beat is downloaded first, and the karaoke screen opens only when a non-empty local
        // path comes back. The success flag is not checked.
        DownloadDialog.downloadBeat(song, requireActivity()) { beatPath: String, isSuccess: Boolean ->
            if (beatPath.isNotEmpty()) {
                KaraokeActivity.start(requireContext(), song, beatPath)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared after the reload is requested, so one visit to the feed causes
        // exactly one reload.
        if (needRefreshWaitDuetData) {
            requestInitData()
            needRefreshWaitDuetData = false
        }
    }
}
