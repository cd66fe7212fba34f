/*
 * Shows a bottom sheet where the user picks one or more reasons to report a song, with optional
 * free text, and sends them as JSON. newInstance puts the song id in the arguments, and
 * onViewCreated reads it back. onViewCreated also fills ReportAdapter with the fixed reason
 * strings and wires the send button. Sending collects the adapter's allSelect into a JSON array
 * and passes it to DetailsViewModel.requestSendReport. The sheet closes when the view model's
 * responseReport emits true.
 */
package vn.seldador.vtkara.ui.details

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.json.JSONArray
import org.json.JSONObject
import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.DialogReportFragmentBinding
import vn.seldador.vtkara.ui.details.search.adapter.ReportAdapter
import vn.seldador.vtkara.util.Utils
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener
import vn.seldador.vtkara.util.extensions.showToast

class DialogReportFragment : BottomSheetDialogFragment() {
    private lateinit var mBinding: DialogReportFragmentBinding
    /**
     * viewModels() scopes this instance to the fragment itself, so it is separate from any view
     * model held by the host screen.
     */
    private val mDetailsViewModel: DetailsViewModel by viewModels()
    /**
     * Holds the display strings of the fixed reasons, filled in onViewCreated and given to the
     * adapter.
     */
    private var listReport: MutableList<String> = mutableListOf()
    /**
     * Stays zero until it is read from the arguments in onViewCreated.
     */
    private var songId = 0
    private lateinit var mAdapter: ReportAdapter


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = DialogReportFragmentBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { dialogInterface ->
            Utils.setHeightBottomSheet(dialogInterface as BottomSheetDialog, requireActivity())
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.navigationBarColor =
            ContextCompat.getColor(requireContext(), R.color.black)
        mBinding = DialogReportFragmentBinding.bind(view)
        // Once laid out, expand the sheet fully and lock it against dragging
        mBinding.root.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself first, so the expand-and-lock runs only on the first
                // layout pass.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val d = dialog as BottomSheetDialog?
                val bottomSheet =
                    d!!.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                bottomSheet?.let {
                    val behavior: BottomSheetBehavior<android.view.View> =
                        BottomSheetBehavior.from(it)
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                    behavior.setDraggable(false)
                }
            }
        })
        // Bundle.getInt returns 0 if the key is missing, while the !! throws if there are no
        // arguments at all, so create the fragment through newInstance.
        songId = arguments?.getInt("songId")!!
        // Only a true emission closes the sheet, and false leaves it open so the user can send
        // again.
        mDetailsViewModel.responseReport.observe(viewLifecycleOwner) {
            if (it) {
                dismiss()
            }
        }
        mBinding.toolbar.tvTitle.text = getString(R.string.txt_report_song)
        mBinding.toolbar.imgBack.setOnSingleClickListener {
            dismiss()
        }
        listReport.add(getString(R.string.report_offensive_images))
        listReport.add(getString(R.string.report_bad_word))
        listReport.add(getString(R.string.report_music_coppyright))
        listReport.add(getString(R.string.report_image_copyright))
        listReport.add(getString(R.string.report_video_erro))
        mAdapter = ReportAdapter(listReport)
        mBinding.rvReportSing.layoutManager = LinearLayoutManager(requireContext())
        mBinding.rvReportSing.adapter = mAdapter
        mBinding.btSendReport.setOnSingleClickListener {
            // At least one listed reason must be selected, even when other text has been typed.
            if (mAdapter.allSelect.isEmpty()) {
                showToast(R.string.report_required_reason)
            } else {
                val jsonObject = JSONObject()
                val jsonArray = JSONArray()
                for (item in mAdapter.allSelect) {
                    jsonArray.put(item)
                }
                // For example, two selected reasons plus typed " loud " give [reason1, reason2,
                // "<other label>:loud"]. The emptiness check runs before trimming, so text of only
                // spaces still adds an entry.
                val textOther = mBinding.edtAnotherReaon.text
                if (textOther != null) {
                    if (textOther.isNotEmpty()) {
                        jsonArray.put("${getString(R.string.txt_report_other)}:${textOther.toString().trim()}")
                    }
                }
                // The request body has the form {"report":[...]} and is sent as a string together
                // with songId.
                jsonObject.put("report", jsonArray)
                mDetailsViewModel.requestSendReport(songId, jsonObject.toString())
            }

        }

    }


    companion object {
        const val TAG: String = "Report"
        /**
         * The id is stored under the same "songId" key that onViewCreated reads, and arguments are
         * kept when the fragment is recreated.
         */
        fun newInstance(songId: Int): DialogReportFragment {
            val bundle = Bundle()
            val fragment = DialogReportFragment()
            bundle.putInt("songId", songId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
