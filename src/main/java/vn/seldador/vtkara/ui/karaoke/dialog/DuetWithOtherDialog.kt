/*
 * Lists songs waiting for a duet partner on one song and loads them one page at a time as the user
 * scrolls. The song id and waiting count come in through the arguments bundle and are read in
 * onViewCreated. The first page request goes out at once, and the LiveData observer hands each
 * result to the adapter. A scroll listener asks for the next page when the list reaches its
 * bottom. Choosing an entry reports it through the dismiss listener and closes the dialog.
 */
package vn.seldador.vtkara.ui.karaoke.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import proto.mykara.Mykara
import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.DialogKaraDuetWithOtherBinding
import vn.seldador.vtkara.ui.karaoke.KaraokeViewModel
import vn.seldador.vtkara.ui.karaoke.adapter.WaitDuetWithOtherAdapter
import vn.seldador.vtkara.util.Utils
import vn.seldador.vtkara.util.extensions.dipToPix
import vn.seldador.vtkara.widget.SpaceItemDecoration

class DuetWithOtherDialog : BottomSheetDialogFragment() {
    private var mListener: DisMissListener? = null

    private lateinit var mBinding: DialogKaraDuetWithOtherBinding
    private lateinit var mKaraokeViewModel: KaraokeViewModel

    /**
     * Both values are filled from the arguments in onViewCreated and stay 0 if no bundle was
     * given.
     */
    private var songId: Int = 0
    private var waitingDuetCount: Int = 0
    private var pageIndex: Int = 1
    /**
     * This works as a busy flag: it is true while a page request is pending. It starts true
     * because onViewCreated sends page 1 immediately, the observer clears it when data arrives,
     * and the scroll listener sets it again before asking for the next page.
     */
    private var canLoadMore: Boolean = true
    private var mWaitDuetWithOtherAdapter: WaitDuetWithOtherAdapter = WaitDuetWithOtherAdapter()

    /**
     * Both callbacks have empty default bodies, so a caller overrides only the ones it needs. Only
     * onJoinDuet is called in this class.
     */
    interface DisMissListener {
        fun onInviteDuet(pbSong: Mykara.PBSong) {}
        fun onJoinDuet(pbSong: Mykara.PBSong) {}
    }

    companion object {
        fun newInstance(songId: Int, waitingDuetCount: Int): DuetWithOtherDialog {
            val fragment = DuetWithOtherDialog()
            val bundle = Bundle()
            bundle.putInt("songId", songId)
            bundle.putInt("waitingDuetCount", waitingDuetCount)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getTheme(): Int = R.style.TransparentBottomSheetDialogFragment

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { di: DialogInterface ->
            val bottomSheet = di as BottomSheetDialog
            // The height is applied in the show listener, after the bottom sheet has been laid
            // out, passing 0.6 for this dialog.
            Utils.setHeightBottomSheet(
                bottomSheet,
                requireActivity(),
                0.6
            )
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DialogKaraDuetWithOtherBinding.inflate(inflater, container, false)
        // Passing this fragment as the owner gives the dialog its own KaraokeViewModel instance,
        // separate from the one the host screen uses.
        mKaraokeViewModel = ViewModelProvider(this)[KaraokeViewModel::class.java]

        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window?.navigationBarColor =
            ContextCompat.getColor(requireContext(), R.color.black)

        arguments?.let {
            songId = it.getInt("songId")
            waitingDuetCount = it.getInt("waitingDuetCount")
        }

        mKaraokeViewModel.requestWaitDuetSong(songId, pageIndex)

        // Every emission clears the busy flag and passes that page's songsList to the adapter.
        mKaraokeViewModel.waitDuetList.observe(viewLifecycleOwner, {
            canLoadMore = false
            mWaitDuetWithOtherAdapter.setData(it.songsList)
        })

        mBinding.rvContent.layoutManager =
            LinearLayoutManager(requireContext())
        mBinding.rvContent.adapter = mWaitDuetWithOtherAdapter
        mBinding.rvContent.addItemDecoration(
            SpaceItemDecoration(
                dipToPix(
                    15f
                )
            )
        )

        // The listener is told first. Observers are then removed so that no late page reaches the
        // adapter while the dialog closes.
        mWaitDuetWithOtherAdapter.joinWaitDuet = { pbSong ->
            mListener?.onJoinDuet(pbSong)
            mKaraokeViewModel.waitDuetList.removeObservers(viewLifecycleOwner)
            dismiss()
        }

        mBinding.tvWaitDuetCount.text =
            getString(R.string.txt_wait_duet_count, waitingDuetCount)

        mBinding.rvContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                //Load more
                if (!recyclerView.canScrollVertically(1) && !canLoadMore) {
                    canLoadMore = true
                    pageIndex++
                    mKaraokeViewModel.requestWaitDuetSong(songId, pageIndex)
                }
            }
        })
    }

    fun setDismissListener(listener: DisMissListener) {
        mListener = listener
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
