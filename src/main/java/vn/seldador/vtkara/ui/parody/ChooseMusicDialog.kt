/*
 * Shows a bottom sheet for choosing a parody's background song. It reads the current song name,
 * cover URL, encoded genre list and edit flag from its arguments. It then shows the selected song,
 * a sideways grid of suggested songs fed by the shared ParodyViewModel, and a two-column genre
 * grid. Choosing a song posts it to the view model, and removing the music calls removeBgMusic;
 * both close the sheet. Tapping a genre or the search field opens a child dialog sized from
 * ROOT_HEIGHT, and when that child reports dismissal this sheet dismisses too.
 */
package vn.seldador.vtkara.ui.parody

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import proto.mykara.Mykara.PBGenre
import proto.mykara.Mykara.PBGenreList
import proto.mykara.Mykara.PBSong
import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.DialogParodyChooseMusicBinding
import vn.seldador.vtkara.ui.fragment.genre.adpter.GenreAdapter
import vn.seldador.vtkara.ui.parody.adapter.ChooseMusicAdapter
import vn.seldador.vtkara.util.extensions.ImageViewType
import vn.seldador.vtkara.util.extensions.dipToPix
import vn.seldador.vtkara.util.extensions.hide
import vn.seldador.vtkara.util.extensions.hidden
import vn.seldador.vtkara.util.extensions.loadImageUrl
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener
import vn.seldador.vtkara.util.extensions.show
import vn.seldador.vtkara.widget.SpaceItemDecoration
import vn.seldador.vtkara.widget.SpacingItemDecorator

class ChooseMusicDialog : BottomSheetDialogFragment() {
    private lateinit var mBinding: DialogParodyChooseMusicBinding
    private lateinit var mViewModel: ParodyViewModel
    private lateinit var allGenreParody: PBGenreList
    private lateinit var mAdapter: ChooseMusicAdapter
    private lateinit var mGenreAdapter: GenreAdapter
    private var imgUrl: String = ""
    private var songName: String = ""
    /**
     * Stays 0 until the first global layout pass runs, so a child dialog opened before then
     * receives 0.
     */
    internal var ROOT_HEIGHT = 0
    private var isEdit: Boolean = false
    val HORIZONTAL_ITEM_SPACE = 16f
    private var VERTICAL_ITEM_SPACE = 16f


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so the host screen and this sheet get the same ParodyViewModel
        // instance; the chosen song and the suggestions travel through it.
        mViewModel = ViewModelProvider(requireActivity()).get(ParodyViewModel::class.java)
        // These keys must match the ones written in newInstance.
        songName = arguments?.getString("song").toString()
        imgUrl = arguments?.getString("imgUrl").toString()
        // Decodes the bytes written by newInstance; the positions reported by the genre grid index
        // into this list.
        allGenreParody = PBGenreList.parseFrom(arguments?.getByteArray("allGenre"))
        isEdit = arguments?.getBoolean("isEdit") ?: false
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DialogParodyChooseMusicBinding.inflate(inflater, container, false)
        return mBinding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Expand the sheet once laid out and remember its height for the child dialogs
        mBinding.root.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener first makes the body run once; otherwise every later
                // layout pass would force the sheet back to expanded and overwrite ROOT_HEIGHT.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val dialog = dialog as BottomSheetDialog
                val bottomSheetView: FrameLayout? =
                    dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet)
                if (bottomSheetView != null) {
                    val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView)
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    bottomSheetBehavior.isDraggable = true
                    // The expanded sheet's height in pixels, later passed to the genre and search
                    // dialogs so they can match it.
                    ROOT_HEIGHT = bottomSheetView.height
                }
            }
        })
        if (songName != null) {
            mBinding.clMusicSelected.show()
            mBinding.tvMusicSelected.text =
                getString(R.string.parody_music_selected, songName)
        } else {
            mBinding.clMusicSelected.hide()
        }
        if (isEdit) mBinding.btRemoveMusic.show() else mBinding.btRemoveMusic.hidden()
        // This empty check runs last, so it decides the final visibility of the selected-song row.
        if (songName.isEmpty()) mBinding.clMusicSelected.hidden()
        else mBinding.clMusicSelected.show()
        mBinding.btRemoveMusic.setOnSingleClickListener {
            mViewModel.removeBgMusic()
            dismiss()
        }
        mBinding.ivMusicSelected.loadImageUrl(
            imgUrl,
            ImageViewType.HRECT,
            10f
        )
        mAdapter = ChooseMusicAdapter()
        mBinding.layoutMusics.rvContent.apply {
            // Three rows laid out horizontally, so items fill columns of three and scroll
            // sideways; with the PagerSnapHelper attached below, scrolling settles on one item.
            layoutManager = GridLayoutManager(requireContext(), 3, RecyclerView.HORIZONTAL, false)
            adapter = mAdapter
            addItemDecoration(
                SpacingItemDecorator(
                    HORIZONTAL_ITEM_SPACE.dipToPix(requireContext()).toInt(),
                    HORIZONTAL_ITEM_SPACE.dipToPix(requireContext()).toInt()
                )
            )
            setPadding(8f.dipToPix(this@ChooseMusicDialog).toInt(), 0, 0, 0)
        }
        PagerSnapHelper().attachToRecyclerView(mBinding.layoutMusics.rvContent)
        // Suggestions can arrive after the view is built; each new value replaces the adapter's
        // data, and the observer is tied to the view's lifecycle.
        mViewModel.suggestReplaceSong.observe(viewLifecycleOwner) {
            mAdapter.setData(it.songsList)
        }

        mGenreAdapter = GenreAdapter()
        mGenreAdapter.setData(allGenreParody.genresList)
        mBinding.layoutGenres.rvContent.apply {
            layoutManager = GridLayoutManager(requireContext(), 2)
            adapter = mGenreAdapter
            val spaceHorizontalDp = 16f.dipToPix(this@ChooseMusicDialog)
            addItemDecoration(SpaceItemDecoration(spaceHorizontalDp))
            setPadding(
                16f.dipToPix(this@ChooseMusicDialog).toInt(),
                0,
                16f.dipToPix(this@ChooseMusicDialog).toInt(),
                16f.dipToPix(this@ChooseMusicDialog).toInt()
            )
        }
        mGenreAdapter.setItemClickListener(object : GenreAdapter.ItemClickListener {
            override fun onItemClick(genrePosition: Int) {
                // The position maps straight into allGenreParody because the adapter was filled
                // from this same genresList.
                val genre: PBGenre = allGenreParody.getGenres(genrePosition)
                val dialog = MusicParodyGenreDialog.newInstance(genre, songName, ROOT_HEIGHT)
                // When the genre dialog reports it was dismissed, this sheet closes as well, so
                // the user returns straight to the host screen.
                dialog.setDissmisListener(object : MusicParodyGenreDialog.DismissListener {
                    override fun onDissmis() {
                        dismiss()
                    }

                })
                // Shown through childFragmentManager, so the genre dialog is owned by this
                // fragment.
                dialog.show(childFragmentManager, "")
            }
        })

        mBinding.btClose.setOnSingleClickListener {
            dismiss()
        }
        searchLayout()
        mAdapter.setChooseMusicListener(object :ChooseMusicAdapter.ChooseMusicListener{
            override fun onChoose(song: PBSong) {
                // postValue hands the song to the view model's observers on the main thread; the
                // sheet is dismissed at once without waiting for them.
                mViewModel.parodyChooseReplaceMusic.postValue(song)
                dismiss()
            }

        })

        mBinding.searchView.root.setPadding(8f.dipToPix(this).toInt(),0,0,0)
    }

    /**
     * Makes the search field act as a button that opens SearchMusicParodyDialog. Making it
     * non-focusable on O and later, or disabled below that, keeps it from taking typed text.
     */
    private fun searchLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBinding.searchView.etSearch.isFocusable = false
        } else {
            mBinding.searchView.etSearch.isEnabled = false
        }
        mBinding.searchView.etSearch.setOnSingleClickListener {
            val dialog = SearchMusicParodyDialog.newInstance(songName, ROOT_HEIGHT)
            // As with genres, dismissal of the search dialog also closes this sheet.
            dialog.setDissmisListener(object : SearchMusicParodyDialog.DismissListener {
                override fun onDissmis() {
                    dismiss()
                }

            })
            dialog.show(childFragmentManager, "")
        }
    }

    companion object {
        /**
         * Packs the inputs into the arguments Bundle, so they are restored if the fragment is
         * recreated. The genre list is stored as protobuf bytes and parsed back in onCreate. The
         * style is set here, before the dialog is ever shown.
         */
        fun newInstance(
            songName: String,
            imgUrl: String,
            allGenreParody: PBGenreList,
            isEdit: Boolean = false
        ): ChooseMusicDialog {
            val fragment = ChooseMusicDialog()
            val bundle = Bundle()
            bundle.putString("song", songName)
            bundle.putString("imgUrl", imgUrl)
            bundle.putByteArray("allGenre", allGenreParody.toByteArray())
            bundle.putBoolean("isEdit", isEdit)
            fragment.arguments = bundle
            fragment.setStyle(
                DialogFragment.STYLE_NO_TITLE,
                R.style.NoDimTransparentBottomSheetDialogFragment
            )
            return fragment
        }
    }
}
