/*
 * A bottom sheet for inviting another user to sing a duet of one song. newInstance stores the song
 * as protobuf bytes in the fragment arguments, and onViewCreated parses them to fill the song and
 * uploader labels. The ProfileViewModel first loads pbUserFollowedList and later search results,
 * and both feed one shared adapter. Tapping invite in a row calls the adapter's inviteDuet
 * callback, which sends that user's dbId and the song's songId back to the view model. After the
 * first layout pass, the sheet is fully expanded and dragging is locked.
 */
package vn.seldador.vtkara.ui.fragment.duet

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import proto.mykara.Mykara
import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.DialogInviteOtherSingDuetBinding
import vn.seldador.vtkara.ui.activity.login.User
import vn.seldador.vtkara.ui.karaoke.adapter.WaitDuetWithOtherAdapter
import vn.seldador.vtkara.ui.profile.ProfileViewModel
import vn.seldador.vtkara.util.Utils
import vn.seldador.vtkara.util.extensions.dipToPix
import vn.seldador.vtkara.util.extensions.hideKeyboard
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener
import vn.seldador.vtkara.widget.SpaceItemDecoration

class InviteOtherSingDuetDialog : BottomSheetDialogFragment() {

    private lateinit var mBinding: DialogInviteOtherSingDuetBinding
    private val mProfileViewModel: ProfileViewModel by viewModels()
    /**
     * Created with the fragment instance rather than per view, so the same adapter is reattached
     * if the view is recreated.
     */
    private val mWaitDuetWithOtherAdapter = WaitDuetWithOtherAdapter(false)
    /**
     * Holds the default instance until onViewCreated parses the argument, so reads of pbSong never
     * see null.
     */
    private var pbSong = Mykara.PBSong.getDefaultInstance()
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also { dialog ->
            dialog.setOnShowListener {
                // Runs on show, once the sheet's views exist, so the height helper can reach them.
                Utils.setHeightBottomSheet(it as BottomSheetDialog, requireActivity())
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DialogInviteOtherSingDuetBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setNavigationBarColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.black
            )
        )
        // Rebinds to the inflated root, replacing the binding created in onCreateView with one on
        // the same view.
        mBinding = DialogInviteOtherSingDuetBinding.bind(view)
        // Once laid out, fully expand the sheet and lock dragging
        mBinding.root.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed on the first callback so the expand-and-lock runs once instead of on
                // every later layout pass.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // The double-bang throws if the fragment has no dialog at this point.
                val d = dialog as BottomSheetDialog?
                val bottomSheet =
                    d!!.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout?
                if (bottomSheet != null) {
                    val behavior = BottomSheetBehavior.from(bottomSheet)
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    behavior.isDraggable = false
                }
            }
        })
        // Reads the "pbSong" bytes written by newInstance, so the dialog must be created through
        // that factory.
        pbSong =
            Mykara.PBSong.parseFrom(
                arguments?.getByteArray(
                    "pbSong"
                )
            )
        mProfileViewModel.requestFollow(true, User.dbId, 1)
        // An empty list is ignored, so an empty follow response never clears rows already shown.
        mProfileViewModel.pbUserFollowedList.observe(viewLifecycleOwner) { userFollowedList ->
            if (userFollowedList.usersList.isNotEmpty()) {
                mWaitDuetWithOtherAdapter.setDataUser(userFollowedList.usersList)
            }
        }
        // Unlike the follow list, search results are applied even when empty, so a search with no
        // matches clears the list.
        mProfileViewModel.pbSearchResult.observe(viewLifecycleOwner) { result ->
            mWaitDuetWithOtherAdapter.setDataUser(result.usersList)
        }
        mProfileViewModel.responseState.observe(viewLifecycleOwner) {
        }
        mBinding.tvSongName.text = pbSong.name.trim()
        mBinding.tvSingerName.text = pbSong.uploader.displayName.trim()
        mBinding.rvContent.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mWaitDuetWithOtherAdapter
        }
        mBinding.rvContent.addItemDecoration(
            SpaceItemDecoration(dipToPix(15f))
        )
        // Each row's invite action sends that row user's dbId with the current song's songId.
        mWaitDuetWithOtherAdapter.inviteDuet = {
            mProfileViewModel.inviteDuetOther(it.dbId, pbSong.songId)
        }
        // Only the IME search action runs a search and consumes the event. Any other action
        // returns false and gets default handling.
        mBinding.edtSearchUser.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mProfileViewModel.requestSearch(mBinding.edtSearchUser.text.toString().trim())
                mBinding.edtSearchUser.hideKeyboard()
                return@setOnEditorActionListener true
            }
            false
        }
        mBinding.edtSearchUser.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A null text counts as non-empty here and hides the icon. Arguments are start,
                // top, end, bottom resource ids, where 0 means none. Typing "a" clears the end
                // icon, and deleting back to "" restores ic_search.
                val checkTextEmpty = s?.isEmpty() == true
                if (!checkTextEmpty) {
                    mBinding.edtSearchUser.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        0,
                        0
                    )
                } else {
                    mBinding.edtSearchUser.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_search,
                        0
                    )
                }
            }

            override fun afterTextChanged(s: Editable?) {}

        })
        mBinding.imgClose.setOnSingleClickListener {
            dismiss()
        }
    }

    companion object {
        /**
         * Serializes the song with toByteArray under the same "pbSong" key that onViewCreated
         * parses.
         */
        fun newInstance(pbSong: Mykara.PBSong): InviteOtherSingDuetDialog {
            return InviteOtherSingDuetDialog().apply {
                arguments = Bundle().apply {
                    putByteArray("pbSong", pbSong.toByteArray())
                }
            }
        }
    }
}
