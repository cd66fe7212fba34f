/*
 * Shows a profile menu inside DetailsActivity. initView fills the name and avatar from the User
 * object, and addEvent wires each menu row to a destination. Most rows call DetailsActivity's
 * static launchers with a context. The profile-record row goes through the host activity instead,
 * and the contact row opens a dialog.
 */
package vn.seldador.vtkara.ui.profile

import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.FragmentUserLoginBinding
import vn.seldador.vtkara.ui.activity.login.User
import vn.seldador.vtkara.ui.base.BaseFragment
import vn.seldador.vtkara.ui.details.DetailsActivity
import vn.seldador.vtkara.util.extensions.ImageViewType
import vn.seldador.vtkara.util.extensions.loadImageUrl
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener
import vn.seldador.vtkara.widget.NotifyDialog

class UserLoginFragment : BaseFragment<FragmentUserLoginBinding>() {

    /**
     * The cast throws ClassCastException if this fragment is hosted by any other activity. Only
     * the profile-record row reads it.
     */
    private val detailsActivity: DetailsActivity
        get() = activity as DetailsActivity

    override fun getViewBinding(): FragmentUserLoginBinding {
        return FragmentUserLoginBinding.inflate(layoutInflater)
    }

    override fun initView() {
        with(mBinding) {
            // When dbId is 0, the name and avatar views keep whatever the layout defines.
            if (User.dbId != 0) {
                tvUserName.text = User.displayName.trim()
                imgUserAvatar.loadImageUrl(
                    User.avatar,
                    ImageViewType.CIRCLE
                )
            }
        }
    }

    override fun addEvent() {
        mBinding.clProfileRecord.setOnSingleClickListener {
            detailsActivity.startProfileFragment()
        }
        mBinding.toolbar.imgBack.setOnSingleClickListener {
            requireActivity().onBackPressed()
        }
        mBinding.clSavedRecording.setOnSingleClickListener {
            DetailsActivity.newInstanceSaved(requireContext())
        }
        mBinding.clRecentlyViewed.setOnSingleClickListener {
            DetailsActivity.newInstanceRecent(requireContext())
        }
        mBinding.clGuide.setOnSingleClickListener {
            // The string argument selects which web content the launcher shows. The terms row uses
            // the same call with "TYPE_POLICY".
            DetailsActivity.newInstanceWebCenter(requireContext(), "TYPE_GUIDE")
        }
        mBinding.clTermsPolicy.setOnSingleClickListener {
            DetailsActivity.newInstanceWebCenter(requireContext(), "TYPE_POLICY")
        }
        mBinding.clContact.setOnSingleClickListener {
            // With isCancelable false, back presses and outside taps do not dismiss the dialog.
            NotifyDialog.newInstance(getString(R.string.txt_notify_contact_198)).apply {
                isCancelable = false
            }.show(childFragmentManager, "")
        }
    }

    companion object {
        fun newInstance(): UserLoginFragment {
            return UserLoginFragment()
        }
    }
}
