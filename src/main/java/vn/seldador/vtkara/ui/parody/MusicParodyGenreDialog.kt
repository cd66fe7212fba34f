/*
 * Shows a bottom sheet that lists one genre's songs, loads them page by page through the
 * activity-scoped ParodyViewModel, and hands the chosen song back through that same view model.
 * newInstance packs the genre, song name and sheet height into arguments, which onCreate reads
 * back. onCreateView inflates the binding that onViewCreated then wires up, and onCreateDialog
 * sizes and expands the sheet when it is shown. The owner must call setDissmisListener before a
 * song can be picked.
 */
package vn.seldador.vtkara.ui.parody

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import proto.mykara.Mykara
import vn.seldador.vtkara.databinding.DialogMusicParodyGenreBinding
import vn.seldador.vtkara.ui.parody.adapter.ChooseMusicAdapter
import vn.seldador.vtkara.util.extensions.dipToPix
import vn.seldador.vtkara.widget.SpacingItemDecorator

class MusicParodyGenreDialog : BottomSheetDialogFragment() {

    /**
     * Sheet height in pixels as passed to newInstance; it is applied to the sheet view each time
     * the dialog is shown.
     */
    private var ROOT_HEIGHT = 0
    /**
     * Guards paging: it is set when the end of the list triggers a request and cleared when
     * results arrive, so repeated idle states at the bottom send one request per page.
     */
    private var mHasReachedBottomOnce = false
    private var page = 1
    private var songName = ""
    private var mAdapter: ChooseMusicAdapter = ChooseMusicAdapter()
    private lateinit var mBinding: DialogMusicParodyGenreBinding
    private lateinit var mViewModel: ParodyViewModel
    private lateinit var genre : Mykara.PBGenre
    private lateinit var mDissmisListener : DismissListener

    companion object {
        /**
         * The genre travels as protobuf bytes because a Bundle cannot hold the message itself;
         * onCreate turns them back into a message with parseFrom.
         */
        fun newInstance(genre : Mykara.PBGenre, songName : String, height : Int) : MusicParodyGenreDialog {
            val musicParodyGenreDialog = MusicParodyGenreDialog()
            val bundle = Bundle()
            bundle.putByteArray("genre",genre.toByteArray())
            bundle.putString("songName", songName)
            bundle.putInt("height", height)
            musicParodyGenreDialog.arguments = bundle
            return musicParodyGenreDialog
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ROOT_HEIGHT = arguments?.getInt("height")!!
        songName = arguments?.getString("songName").toString()
        genre = Mykara.PBGenre.parseFrom(arguments?.getByteArray("genre"))
        // Scoped to the activity, not the fragment, so the song posted on selection reaches other
        // screens of the same activity.
        mViewModel = ViewModelProvider(requireActivity())[ParodyViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel.requestPlaylistDetail(genre.genreId,page)
        mViewModel.playListGenreDetail.observe(viewLifecycleOwner){
            // Example: page 1 arrives, the user reaches the end, page becomes 2 and the flag is
            // true; until page 2 arrives, further stops at the bottom request nothing.
            mHasReachedBottomOnce = false
            mAdapter.setDataSongs(it.songsList)
        }
        mBinding.rvMusics.layoutManager = LinearLayoutManager(requireContext(),RecyclerView.VERTICAL,false)
        mBinding.rvMusics.adapter = mAdapter
        // Converts 8 dp to pixels for the current screen density.
        mBinding.rvMusics.addItemDecoration(SpacingItemDecorator(VERTICAL_ITEM_SPACE.dipToPix(requireContext()).toInt()))
        mBinding.rvMusics.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Direction 1 is downward, so false means the list is already at its end.
                val canScrollVertically = recyclerView.canScrollVertically(1)
                // Load the next page once the list has been scrolled to its end
                if(!canScrollVertically && !mHasReachedBottomOnce){
                    mHasReachedBottomOnce = true
                    page++
                    mViewModel.requestPlaylistDetail(genre.genreId,page)
                }
            }
        })
        mAdapter.setChooseMusicListener(object : ChooseMusicAdapter.ChooseMusicListener{
            override fun onChoose(song: Mykara.PBSong) {
                mViewModel.parodyChooseReplaceMusic.postValue(song)
                // The listener is lateinit, so picking a song before setDissmisListener has been
                // called throws.
                mDissmisListener.onDissmis()
                dismiss()
            }

        })
        mBinding.tvTitle.text = genre.name
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext())
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            if(bottomSheet != null){
                val behavior = BottomSheetBehavior.from(bottomSheet)
                setupHeight(bottomSheet)
                // Expands at once; otherwise the sheet would first open at its collapsed peek
                // height.
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Runs before onViewCreated, which relies on mBinding being set here.
        mBinding = DialogMusicParodyGenreBinding.inflate(inflater,container,false)
        return mBinding.root
    }

    private fun setupHeight(bottomSheet: View){
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = (ROOT_HEIGHT)
        bottomSheet.layoutParams = layoutParams
    }

    private var VERTICAL_ITEM_SPACE = 8f
    fun setDissmisListener(dissmisListener : DismissListener){
        mDissmisListener = dissmisListener
    }
    interface DismissListener{
        fun onDissmis()
    }
}
