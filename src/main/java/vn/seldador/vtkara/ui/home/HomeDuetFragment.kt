/*
 * Shows the duet section of the home screen as one vertical list driven by DuetFragmentAdapter.
 * Data comes from the activity's HomeViewModel: the homePageData observer fills the adapter and
 * stops the refresh spinner, and the duetPlayListLatest observer adds further pages of latest duet
 * playlists. Scrolling to the bottom asks for the next page, and pull-to-refresh asks for the home
 * page data again. addEvent wires click listeners onto the sub-adapters built in initView, so it
 * depends on initView having run first.
 */
package vn.seldador.vtkara.ui.home

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import proto.mykara.Mykara.PBPlayList
import proto.mykara.Mykara.PBSong
import vn.seldador.vtkara.data.network.WsClient
import vn.seldador.vtkara.databinding.FragmentContentContainerBinding
import vn.seldador.vtkara.ui.base.BaseFragment
import vn.seldador.vtkara.ui.details.DetailsActivity
import vn.seldador.vtkara.ui.feed.FeedActivity
import vn.seldador.vtkara.ui.feed.fragment.FeedContainerTabFragment
import vn.seldador.vtkara.ui.home.adapters.DuetFragmentAdapter
import vn.seldador.vtkara.ui.home.adapters.KaraokeWithIdolAdapter
import vn.seldador.vtkara.ui.home.adapters.SongAdapter
import vn.seldador.vtkara.ui.home.adapters.TheBestDuetAdapter
import vn.seldador.vtkara.util.DownloadDialog
import vn.seldador.vtkara.util.extensions.dipToPix

class HomeDuetFragment : BaseFragment<FragmentContentContainerBinding>() {

    private lateinit var homeViewModel: HomeViewModel

    /**
     * Holds the last page requested. It starts at 1 and is raised before each load-more request,
     * so the first scroll to the bottom asks for page 2.
     */
    private var mPageIndex = 1

    private lateinit var adapter: DuetFragmentAdapter

    private fun getHomeActivity(): HomeActivity {
        // The cast throws ClassCastException if the host activity is not a HomeActivity.
        return (activity as HomeActivity)
    }

    override fun initView() {
        // The ViewModel is obtained from the activity, not the fragment, so its LiveData outlives
        // this view and is shared with anything else that asks the same activity for
        // HomeViewModel.
        homeViewModel = ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)

        adapter = DuetFragmentAdapter(requireActivity())

        mBinding.rvCategories.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        mBinding.rvCategories.adapter = adapter
        mBinding.rvCategories.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Reached the bottom: request the next page of latest duet playlists
                if (!recyclerView.canScrollVertically(1) && !isLoadMore) {
                    // The flag stops repeated bottom-of-list events from requesting more pages.
                    // Only a non-empty response clears it, so an empty page leaves it true and
                    // paging stops.
                    isLoadMore = true
                    mPageIndex += 1
                    homeViewModel.requestLatestPlaylist(WsClient.KARA_DUET_LASTED_ID_REQUEST, mPageIndex)
                }
            }
        })
        // Adds 8dp of bottom padding to the list, converted to pixels.
        mBinding.rvCategories.setPadding(0, 0, 0, dipToPix(8f).toInt())

        homeViewModel.homePageData.observe(viewLifecycleOwner) { data ->
            val handler = Handler(Looper.getMainLooper())
            // Every time home page data arrives, the refresh indicator is hidden 100 ms later on
            // the main looper.
            handler.postDelayed({
                mBinding.srl.isRefreshing = false
            }, 100)

            adapter.setData(data)
        }
        homeViewModel.duetPlayListLatest.observe(viewLifecycleOwner) { playlistListResponse ->
            if (playlistListResponse.songsList.size > 0) {
                // An empty page is ignored here, and isLoadMore stays set.
                isLoadMore = false

                adapter.updateNewestData(playlistListResponse)
            }
        }
    }

    /**
     * This is a constructor-time property, so it already exists when the scroll listener in
     * initView reads it, even though it is declared later.
     */
    private var isLoadMore = false

    override fun addEvent() {
        adapter.mKaraokeWithIdolAdapter.setListener(object : KaraokeWithIdolAdapter.ItemOnClickListener {
            override fun onSing(pbSong: PBSong) {
                this@HomeDuetFragment.onSing(pbSong)
            }

            override fun onViewRecord(playlist: PBPlayList, position: Int) {
                FeedActivity.newInstance(requireActivity(), playlist, position, 1)
            }

        })


        // This one listener object is shared by the outstanding adapter and the duet-news adapter.
        val listener = object : SongAdapter.SongAdapterListener {
            override fun onSing(song: PBSong) {
                this@HomeDuetFragment.onSing(song)
            }

            override fun onItemClick(song: PBSong) {
                DetailsActivity.newInstanceDetailSong(requireContext(), song, "DETAIL_SONG")
            }
        }

        adapter.mOutstandingAdapter.setListener(listener)

        adapter.mWaitDuetHotAdapter.apply {
            itemClick = { pbPlayList, i ->
                FeedActivity.newInstance(requireActivity(), pbPlayList, i, 1)
            }
            onSing = {
                this@HomeDuetFragment.onSing(it)
            }
        }

        adapter.mTheBestDuetAdapter.setListener(object : TheBestDuetAdapter.ItemOnClickListener {

            override fun onViewRecord(playlist: PBPlayList, position: Int) {
                FeedActivity.newInstance(requireActivity(), playlist, position, 1)
            }
        })

        adapter.mDuetNewsAdapter.setListener(listener)

        adapter.setDuetAdapterListener(object : DuetFragmentAdapter.DuetAdapterListener {
            override fun WaitDuetNewstOnSing(song: PBSong) {
                this@HomeDuetFragment.onSing(song)
            }

            override fun WaitDuetNewstItemClick(playlist: PBPlayList, position: Int) {
                // Unlike the other feed launches, this one passes the current mPageIndex instead
                // of 1, plus the latest-duet type constant.
                FeedActivity.newInstance(requireActivity(), playlist, position, mPageIndex, FeedContainerTabFragment.TYPE_PARAM_CUSTOM_DUET_LATEST)
            }

            override fun detailOutstandingDuet() {
                // Each detail action reads the most recent cached home page value. If none has
                // arrived yet, value is null and nothing opens.
                homeViewModel.homePageData.value?.apply {
                    DetailsActivity.newInstanceListSong(
                        requireContext(),
                        plNhacSongCaNoiBat,
                        "DUET_OUTSTANDING"
                    )
                }
            }

            override fun detailDuetNews() {
                homeViewModel.homePageData.value?.apply {
                    DetailsActivity.newInstanceListSong(
                        requireContext(),
                        plNhacSongCaMoi,
                        "DUET_NEWS"
                    )
                }
            }

            override fun detailKaraokeWithIdol() {
                homeViewModel.homePageData.value?.apply {
                    DetailsActivity.newInstanceListSong(
                        requireContext(),
                        plKaraCungThanTuong,
                        "KARAOKE_WITH_IDOL"
                    )
                }
            }

            override fun detailBestDuet() {
                homeViewModel.homePageData.value?.apply {
                    DetailsActivity.newInstanceListSong(
                        requireContext(),
                        plTuyetDinhSongCa,
                        "BEST_DUET"
                    )
                }
            }

        })

        mBinding.srl.setOnRefreshListener {
            // The spinner started by this gesture is stopped by the homePageData observer once the
            // data comes back.
            homeViewModel.requestHomePageData()
        }
    }

    fun onSing(pbSong: PBSong) {
        // Downloads the song's beat first. The karaoke screen is started only when the returned
        // path is non-empty, and the callback's second value is ignored.
        DownloadDialog.downloadBeat(pbSong, requireActivity()) { beatPath, _ ->
            if (beatPath.isNotEmpty()) {
                getHomeActivity().startKaraokeActivity(beatPath, pbSong)
            }
        }
    }

    fun scrollToTop() {
        // Jumps straight to the first row without animating.
        mBinding.rvCategories.scrollToPosition(0)
    }

    override fun getViewBinding(): FragmentContentContainerBinding =
        FragmentContentContainerBinding.inflate(layoutInflater)

}
