/*
 * Shows the solo home page as one RecyclerView, fed by a HomeViewModel that is shared with the
 * host activity, and sends clicks from its nested adapters to DetailsActivity, FeedActivity or the
 * karaoke screen. initView builds the adapter and observers, and addEvent wires listeners onto
 * that same adapter, so initView must run first or the lateinit access throws. Scrolling to the
 * bottom asks for the next page of latest solo playlists, and swipe-to-refresh reloads the whole
 * home page.
 */
package vn.seldador.vtkara.ui.home

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import proto.mykara.Mykara.PBGenreList
import proto.mykara.Mykara.PBPlayList
import proto.mykara.Mykara.PBSong
import vn.seldador.vtkara.data.network.WsClient
import vn.seldador.vtkara.databinding.FragmentContentContainerBinding
import vn.seldador.vtkara.ui.base.BaseFragment
import vn.seldador.vtkara.ui.details.DetailsActivity
import vn.seldador.vtkara.ui.feed.FeedActivity
import vn.seldador.vtkara.ui.feed.fragment.FeedContainerTabFragment
import vn.seldador.vtkara.ui.home.adapters.SoloFragmentAdapter
import vn.seldador.vtkara.ui.home.adapters.SoloFragmentAdapter.SoloAdapterListener
import vn.seldador.vtkara.ui.home.adapters.SongAdapter.SongAdapterListener
import vn.seldador.vtkara.util.DownloadDialog
import vn.seldador.vtkara.util.extensions.dipToPix

class HomeSoloFragment : BaseFragment<FragmentContentContainerBinding>() {

    /**
     * Scoped to the activity, so fragments of the same activity share its LiveData.
     */
    private lateinit var homeViewModel: HomeViewModel
    private lateinit var mAdapter: SoloFragmentAdapter

    /**
     * Page of latest solo playlists last requested: starts at 1 and rises by one per load-more, so
     * after two bottom hits it is 3.
     */
    private var mPageIndex = 1
    /**
     * Set when a page request goes out and cleared only when a non-empty page arrives, so an empty
     * page leaves it true and stops further load-more requests.
     */
    private var isLoadMore = false
    /**
     * Starts empty and is filled once from the first home page data, then passed to the genre
     * details screen.
     */
    private var pbGenreList = PBGenreList.getDefaultInstance()

    override fun getViewBinding(): FragmentContentContainerBinding {
        return FragmentContentContainerBinding.inflate(layoutInflater)
    }

    override fun initView() {
        homeViewModel = ViewModelProvider(requireActivity())[HomeViewModel::class.java]
        mAdapter = SoloFragmentAdapter(requireActivity())
        mBinding.rvCategories.layoutManager = LinearLayoutManager(requireContext())
        mBinding.rvCategories.adapter = mAdapter
        // canScrollVertically(1) is false only when the list cannot move further down.
        mBinding.rvCategories.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Load the next page once the list can no longer scroll down
                if (!recyclerView.canScrollVertically(1)) {
                    // Scroll state changes repeatedly at the bottom, so this flag stops a second
                    // request while one is pending.
                    if (!isLoadMore) {
                        isLoadMore = true
                        mPageIndex++
                        homeViewModel.requestLatestPlaylist(WsClient.KARA_SOLO_LATEST_ID_REQUEST, mPageIndex)
                    }
                }
            }
        })
        // 8dp bottom padding, converted to pixels.
        mBinding.rvCategories.setPadding(0, 0, 0, dipToPix(8f).toInt())

        // Home Page data
        homeViewModel.homePageData.observe(viewLifecycleOwner, { data ->
            Handler(Looper.getMainLooper()).postDelayed({
                mBinding.srl.isRefreshing = false
            }, 100)
            mAdapter.setData(data)
            // Keep the genre list from the first load only
            val genreListBuilder = PBGenreList.newBuilder()
            // A refresh never replaces the genre list once it holds entries, and the builder then
            // goes unused.
            if (pbGenreList.genresList.isEmpty()) {
                for (genre in data.grTheLoaiList) {
                    genreListBuilder.addGenres(genre)
                }
                pbGenreList = genreListBuilder.build()
            }
        })

        // Pages with no songs are ignored, so isLoadMore is not reset for them.
        homeViewModel.soloPlayListLatest.observe(viewLifecycleOwner, { plData ->
            if (plData.songsList.size > 0) {
                isLoadMore = false
                mAdapter.updateNewestData(plData)
            }
        })
    }

    override fun addEvent() {
        val songAdapterListener = object : SongAdapterListener {
            override fun onSing(song: PBSong) {
                // An empty path means no beat file is available, and the karaoke screen is not
                // opened.
                DownloadDialog.downloadBeat(song, requireActivity()) { path, isOriginal ->
                    if (path.isNotEmpty()) {
                        homeActivity.startKaraokeActivity(path, song)
                    }
                }
            }

            override fun onItemClick(song: PBSong) {
                DetailsActivity.newInstanceDetailSong(requireContext(), song, "DETAIL_SONG")
            }
        }
        // The same listener also serves the beat-latest adapter below.
        mAdapter.mSongAdapter.setListener(songAdapterListener)
        mAdapter.setSoloAdapterListener(object : SoloAdapterListener {
            override fun soloLatestOnClick(playList: PBPlayList, position: Int) {
                // Passes the current page index with the clicked playlist and position.
                FeedActivity.newInstance(requireActivity(), playList, position, mPageIndex, FeedContainerTabFragment.TYPE_PARAM_CUSTOM_SOLO_LATEST)
            }

            override fun detailSuggestToday() {
                // value is null before the first load, and then the click does nothing.
                val pageData = homeViewModel.homePageData.value
                pageData?.let {
                    DetailsActivity.newInstanceListSong(
                        requireContext(),
                        it.plDeXuatHomNay,
                        "SUGGEST_TODAY"
                    )
                }
            }

            override fun detailBeatLatest() {
                val homePageData = homeViewModel.homePageData.value
                homePageData?.let {
                    DetailsActivity.newInstanceListSong(
                        requireContext(),
                        it.plBeatMoiCapNhat,
                        "BEAT_LATEST"
                    )
                }
            }

            override fun detailTopTrending() {
                val pageData = homeViewModel.homePageData.value
                pageData?.let {
                    DetailsActivity.newInstanceListSong(
                        requireContext(),
                        it.plTopThinhHanh,
                        "TOP_TRENDING"
                    )
                }
            }

            override fun detailsRecordingHot() {
                val pageData = homeViewModel.homePageData.value
                pageData?.let {
                    DetailsActivity.newInstanceListSong(
                        requireContext(),
                        it.plBanThuHot,
                        "HOT_RECORDING"
                    )
                }
            }

        })
        // Sends the genre list kept from the first load together with the clicked item.
        mAdapter.mSoloGenreAdapter.onItemClick = {
            DetailsActivity.newInstance(
                requireContext(),
                1,
                "SOLO_GENRE",
                pbGenreList,
                "GENRE",
                it
            )
        }
        // Beat latest
        mAdapter.mBeatLatestAdapter.setListener(songAdapterListener)
        mAdapter.mTopTrendingAdapter.itemClickListener = {
            DetailsActivity.newInstanceDetailSong(requireContext(), it, "DETAIL_SONG")
        }
        // Unlike the solo-latest click, this passes page 0 and no type parameter.
        mAdapter.mRecordingHotAdapter.itemClickListener = { playList, position ->
            FeedActivity.newInstance(requireActivity(), playList, position, 0)
        }

        mBinding.srl.setOnRefreshListener {
            // Reloads the home page only, without resetting mPageIndex or isLoadMore.
            homeViewModel.requestHomePageData()
        }
    }

    fun scrollToTop() {
        mBinding.rvCategories.smoothScrollToPosition(0)
    }

    /**
     * The cast throws if the fragment is detached or hosted by any activity other than
     * HomeActivity.
     */
    val homeActivity: HomeActivity
        get() = activity as HomeActivity
}
