/*
 * A bottom sheet that searches songs and lets the user pick one, sharing ParodyViewModel with the
 * host activity. Typed or submitted queries go to requestSearchParody, results come back through
 * searchParodyData into ChooseMusicAdapter, and a chosen song is posted to
 * parodyChooseReplaceMusic before the dismiss listener runs. The sheet height comes from the
 * "height" argument and is applied when the dialog shows. setDissmisListener must be called before
 * a song can be chosen, because the listener is a lateinit field.
 */
package vn.seldador.vtkara.ui.parody

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.R
import proto.mykara.Mykara
import vn.seldador.vtkara.databinding.DialogSearchMusicParodyBinding
import vn.seldador.vtkara.ui.parody.adapter.ChooseMusicAdapter
import vn.seldador.vtkara.util.extensions.dipToPix
import vn.seldador.vtkara.util.extensions.hideKeyboard
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener
import vn.seldador.vtkara.widget.SpacingItemDecorator

class SearchMusicParodyDialog : BottomSheetDialogFragment() {

    private lateinit var mViewModel: ParodyViewModel
    private lateinit var mDissmisListener: DismissListener
    private lateinit var mBinding: DialogSearchMusicParodyBinding
    private lateinit var mSearchRunnable: Runnable

    /**
     * Read from the "height" argument in onCreate, then written to the sheet's layout params in
     * setupHeight.
     */
    private var ROOT_HEIGHT = 0
    /**
     * Gap between list items in dp, converted to pixels when the decoration is added.
     */
    private var VERTICAL_ITEM_SPACE = 16f

    private val mAdapter = ChooseMusicAdapter()

    companion object {

        // Debounce window in milliseconds: the pending search is cancelled on every edit, so a
        // search runs only after 200 ms without typing.
        private const val mSearchDelay = 200L

        // Build the dialog through this factory so onCreate finds its arguments; with no arguments
        // bundle, the !! in onCreate throws.
        fun newInstance(songName: String, height: Int): SearchMusicParodyDialog {
            val dialog = SearchMusicParodyDialog()
            val args = Bundle()
            args.putString("song", songName)
            args.putInt("height", height)
            dialog.arguments = args
            return dialog
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext())
        // The bottom sheet container view can only be looked up once the dialog is shown, so
        // height and state are set here.
        dialog.setOnShowListener {
            val bottomSheetDialog = it as BottomSheetDialog
            val view = bottomSheetDialog.findViewById<View>(
                R.id.design_bottom_sheet
            )

            if (view != null) {
                val behaviour = BottomSheetBehavior.from(view)
                setupHeight(view)
                // Forces the sheet fully open at the given height instead of stopping at its peek
                // height.
                behaviour.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A bundle without the "height" key yields 0 here, which would collapse the sheet to zero
        // height.
        ROOT_HEIGHT = arguments?.getInt("height")!!
        // Activity scope makes this the same ViewModel instance the opening screen uses, so the
        // chosen song and the search results reach it.
        mViewModel = ViewModelProvider(requireActivity()).get(ParodyViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DialogSearchMusicParodyBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    private fun setupHeight(bottomSheet: View) {
        val layoutParams: ViewGroup.LayoutParams = bottomSheet.layoutParams
        layoutParams.height = ROOT_HEIGHT
        bottomSheet.layoutParams = layoutParams
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        mViewModel.searchParodyData.observe(viewLifecycleOwner) {
            mAdapter.setData(it.songsList)
        }

        mBinding.rvMusics.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        // Scrolling snaps so that one item settles into place at a time.
        val pagerSnapHelper = PagerSnapHelper()
        pagerSnapHelper.attachToRecyclerView(mBinding.rvMusics)
        mBinding.rvMusics.addItemDecoration(
            SpacingItemDecorator(
                VERTICAL_ITEM_SPACE.dipToPix(requireContext()).toInt()
            )
        )
        mBinding.rvMusics.adapter = mAdapter

        mAdapter.setChooseMusicListener(object : ChooseMusicAdapter.ChooseMusicListener {
            override fun onChoose(song: Mykara.PBSong) {
                // postValue delivers the song later on the main thread, while the dismiss callback
                // below runs right away.
                mViewModel.parodyChooseReplaceMusic.postValue(song)
                mDissmisListener.onDissmis()
            }
        })

        mBinding.searchView.etSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search action is consumed; any other IME action returns false and keeps
                // its default handling.
                return if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mViewModel.requestSearchParody(mBinding.searchView.etSearch.text.toString())
                    mBinding.searchView.etSearch.hideKeyboard()
                    true
                } else {
                    false
                }
            }
        })

        mBinding.searchView.btSearch.setOnSingleClickListener {
            mViewModel.requestSearchParody(mBinding.searchView.etSearch.text.toString())
            mBinding.searchView.etSearch.hideKeyboard()
        }

        // Debounce searching while the user types
        mBinding.searchView.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Typing "abc" quickly posts three delayed runs, but each edit removes the
                // previous one first, so only the run posted after "c" fires, 200 ms later.
                mBinding.searchView.etSearch.removeCallbacks(mSearchRunnable)
            }

            override fun afterTextChanged(s: Editable?) {
                mBinding.searchView.etSearch.postDelayed(mSearchRunnable, mSearchDelay)

                // An emptied field clears the results at once instead of waiting for the debounce.
                if (s?.length == 0) {
                    mViewModel.searchParodyData.postValue(Mykara.PBPlayList.getDefaultInstance())
                }
            }

        })

        // The watcher reads this lateinit field, so it is assigned within onViewCreated, before
        // user typing can reach the watcher.
        mSearchRunnable = Runnable {
            if (mSearchRunnable == null) return@Runnable
            // Trimming makes whitespace-only input count as empty, so it clears the results
            // instead of sending a query.
            val text: String = mBinding.searchView.etSearch.text?.trim()?.toString() ?: return@Runnable
            if (text.isEmpty()) {
                mViewModel.searchParodyData.postValue(Mykara.PBPlayList.getDefaultInstance())
            } else {
                mViewModel.requestSearchParody(text)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // The activity-scoped ViewModel outlives this dialog, so the results are reset and the
        // next opening starts with an empty list.
        mViewModel.searchParodyData.postValue(Mykara.PBPlayList.getDefaultInstance())
    }

    fun setDissmisListener(listener: DismissListener) {
        mDissmisListener = listener
    }

    interface DismissListener {
        fun onDissmis()
    }
}
