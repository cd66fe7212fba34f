/*
 * Shows the songs of one genre as a paged vertical list, fetched through GenreViewModel. The
 * arguments bundle carries a serialized PBGenre and a type string, and initView parses them and
 * requests page 1. It then observes the view model's result, which replaces the list for page 1
 * and appends for later pages. A scroll listener asks for the next page at the bottom, and the
 * page counter and mHasReachedBottomOnce flag stop duplicate requests. Tapping sing either
 * downloads a beat and opens the parody screen, or passes the song to the host DetailsActivity.
 */
package vn.seldador.vtkara.ui.fragment.genre

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import proto.mykara.Mykara.PBGenre
import proto.mykara.Mykara.PBGenreList
import proto.mykara.Mykara.PBSong
import vn.seldador.vtkara.data.network.WsClient
import vn.seldador.vtkara.databinding.FragmentGenreDetailParodyBinding
import vn.seldador.vtkara.ui.activity.login.GenreList
import vn.seldador.vtkara.ui.base.BaseFragment
import vn.seldador.vtkara.ui.details.DetailsActivity
import vn.seldador.vtkara.ui.home.adapters.SongAdapter
import vn.seldador.vtkara.ui.home.adapters.SongAdapterType
import vn.seldador.vtkara.util.DownloadDialog
import vn.seldador.vtkara.util.extensions.ImageViewType
import vn.seldador.vtkara.util.extensions.dipToPix
import vn.seldador.vtkara.util.extensions.loadImageUrl
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener
import vn.seldador.vtkara.widget.SpaceItemDecoration

class GenreDetailFragment : BaseFragment<FragmentGenreDetailParodyBinding>() {

    private lateinit var mGenreViewModel: GenreViewModel
    private lateinit var mGenreDetailAdapter: SongAdapter
    private var pbGenre: PBGenre = PBGenre.getDefaultInstance()
    private var page: Int = 1
    private var mGenreType = ""
    private var allGenreParody: PBGenreList? = null
    private var mHasReachedBottomOnce = false

    /**
     * The cast throws ClassCastException if the host activity is not a DetailsActivity, so this
     * fragment must only be shown inside one.
     */
    fun getDetailsActivity(): DetailsActivity {
        return this.activity as DetailsActivity
    }

    override fun getViewBinding() = FragmentGenreDetailParodyBinding.inflate(layoutInflater)

    override fun initView() {
        mGenreViewModel = ViewModelProvider(this)[GenreViewModel::class.java]
        val bundle = arguments
        if (bundle != null) {
            // Reads the bytes written by newInstanceSolo or newInstanceParody under the same key.
            pbGenre = PBGenre.parseFrom(bundle.getByteArray("pbGenre"))
            // Only "PARODY_GENRE" and "SOLO_GENRE" trigger a request; any other value leaves the
            // list empty.
            mGenreType = bundle.getString("type", "")
            requestInitData()
        }
        // Without arguments pbGenre stays the default instance, so the title and cover come from
        // its default fields.
        mBinding.toolbar.tvTitle.text = pbGenre.name
        mGenreDetailAdapter = SongAdapter(SongAdapterType.NORMAL)

        mGenreViewModel.playListGenreDetail.observe(viewLifecycleOwner) { pbListPlaylist ->
            if (pbListPlaylist.songsList.size == 0) {
                return@observe
            }
            // Clearing the flag here, once songs have arrived, lets the next bottom reach fetch
            // another page.
            mHasReachedBottomOnce = false
            // For example, page 1 replaces the adapter's rows, while a page 2 response is appended
            // after them.
            if (page == 1) {
                mGenreDetailAdapter.setData(pbListPlaylist.songsList)
            } else {
                mGenreDetailAdapter.updateMoreData(pbListPlaylist)
            }
        }

        mBinding.ivCover.loadImageUrl(pbGenre.imgCoverUrl, ImageViewType.NONE)
        mBinding.rvContent.layoutManager = LinearLayoutManager(requireContext())
        mBinding.rvContent.addItemDecoration(SpaceItemDecoration(dipToPix(8f)))
        mBinding.rvContent.adapter = mGenreDetailAdapter
    }

    override fun addEvent() {
        mBinding.toolbar.imgBack.setOnSingleClickListener {
            requireActivity().onBackPressed()
        }

        mBinding.rvContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // canScrollVertically(1) is false at the bottom, and also when the content is
                // shorter than the screen. Each scroll state change can land here, so
                // requestMoreData guards against repeats.
                if (!recyclerView.canScrollVertically(1)) {
                    requestMoreData()
                }
            }
        })

        mGenreDetailAdapter.setListener(object : SongAdapter.SongAdapterListener {
            override fun onSing(song: PBSong) {
                // Song types 3 and 4 need a downloaded beat first; an empty path from the download
                // ends the flow without opening anything.
                if (song.songType == 3 || song.songType == 4) {
                    val activity = requireActivity()
                    DownloadDialog.downloadBeat(song, activity) { pathBeat, _ ->
                        if (pathBeat.isEmpty()) {
                            return@downloadBeat
                        }
                        // The genre list comes from GenreList.pbGenreListParody, not from this
                        // fragment's arguments.
                        getDetailsActivity().startParodyActivity(pathBeat, song, GenreList.pbGenreListParody)
                    }
                } else
                    getDetailsActivity().onSing(song)
            }

            override fun onItemClick(song: PBSong) {
                DetailsActivity.newInstanceDetailSong(requireContext(), song, "DETAIL_SONG")
            }
        })
    }

    private fun requestInitData() {
        // Resets paging so the observer treats the response as a fresh list.
        page = 1
        if (mGenreType == "PARODY_GENRE") {
            mGenreViewModel.requestPlaylistDetail(
                WsClient.KARA_PARODY_GENRE_ID_REQUEST,
                pbGenre.genreId,
                page,
                "genreId"
            )
        } else if (mGenreType == "SOLO_GENRE") {
            mGenreViewModel.requestPlaylistDetail(
                WsClient.KARA_SOLO_GENRE_ID_REQUEST,
                pbGenre.genreId,
                page,
                "genreId"
            )
        }
    }

    private fun requestMoreData() {
        // Blocks further page requests until the pending page has delivered songs
        if (mHasReachedBottomOnce) {
            return
        }
        // The page is incremented before the request, so the request and the observer's page check
        // both see the new page number.
        page++
        if (mGenreType == "PARODY_GENRE") {
            mGenreViewModel.requestPlaylistDetail(
                WsClient.KARA_PARODY_GENRE_ID_REQUEST,
                pbGenre.genreId,
                page,
                "genreId"
            )
        } else if (mGenreType == "SOLO_GENRE") {
            mGenreViewModel.requestPlaylistDetail(
                WsClient.KARA_SOLO_GENRE_ID_REQUEST,
                pbGenre.genreId,
                page,
                "genreId"
            )
        }
        mHasReachedBottomOnce = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mGenreViewModel.playListGenreDetail.removeObservers(viewLifecycleOwner)
    }

    companion object {
        fun newInstanceSolo(pbGenre: PBGenre, type: String): GenreDetailFragment {
            val fragment = GenreDetailFragment()
            val bundle = Bundle()
            bundle.putByteArray("pbGenre", pbGenre.toByteArray())
            bundle.putString("type", type)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Writes the same "pbGenre" and "type" keys as newInstanceSolo, plus the serialized full
         * list under "allGenre".
         */
        fun newInstanceParody(pbGenre: PBGenre, type: String, allGenre: PBGenreList): GenreDetailFragment {
            val fragment = GenreDetailFragment()
            val bundle = Bundle()
            bundle.putByteArray("pbGenre", pbGenre.toByteArray())
            bundle.putString("type", type)
            bundle.putByteArray("allGenre", allGenre.toByteArray())
            fragment.arguments = bundle
            return fragment
        }
    }

}
