/*
 * Shows the list of duet invites. The fragment gets its own NotifyViewModel and sends the
 * invite-list request once in onCreate. In initView it observes pbDuetInviteList and either fills
 * a vertical RecyclerView or shows an empty placeholder. Tapping an invite opens FeedActivity with
 * the tapped feed, and the toolbar back button hands off to the activity's back handling.
 */
package vn.seldador.vtkara.ui.details.notify

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.FragmentInviteDuetBinding
import vn.seldador.vtkara.ui.base.BaseFragment
import vn.seldador.vtkara.ui.details.notify.adapter.InviteDuetAdapter
import vn.seldador.vtkara.ui.feed.FeedActivity
import vn.seldador.vtkara.util.extensions.dipToPix
import vn.seldador.vtkara.util.extensions.hide
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener
import vn.seldador.vtkara.util.extensions.show
import vn.seldador.vtkara.widget.SpaceItemDecoration

class InviteDuetFragment : BaseFragment<FragmentInviteDuetBinding>() {

    /**
     * Created with the fragment rather than the view, so initView attaches this same adapter to
     * each new RecyclerView.
     */
    private var mInviteDuetAdapter: InviteDuetAdapter = InviteDuetAdapter()
    private lateinit var mNotifyViewModel: NotifyViewModel

    override fun getViewBinding(): FragmentInviteDuetBinding {
        return FragmentInviteDuetBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProvider(this) scopes the view model to this fragment, so it is a separate
        // instance from the one NotifyFragment holds.
        mNotifyViewModel = ViewModelProvider(this).get(NotifyViewModel::class.java)
        // The request goes out before the view exists; LiveData keeps the latest posted list and
        // delivers it once initView registers the observer.
        mNotifyViewModel.requestInviteDuet()
    }

    override fun initView() {
        mBinding.toolbar.tvTitle.text = getString(R.string.txt_invite_duet_label)
        mNotifyViewModel.pbDuetInviteList.observe(viewLifecycleOwner, {
            // An empty list leaves the adapter's data untouched and only swaps visibility to the
            // placeholder.
            if (it.invitesList.isNotEmpty()) {
                mInviteDuetAdapter.setData(it.invitesList)
                mBinding.rvContent.show()
                mBinding.clNoneInvite.hide()
            } else {
                mBinding.rvContent.hide()
                mBinding.clNoneInvite.show()
            }
        })

        mBinding.rvContent.layoutManager = LinearLayoutManager(requireContext())
        mBinding.rvContent.adapter = mInviteDuetAdapter
        mBinding.rvContent.addItemDecoration(
            SpaceItemDecoration(
                dipToPix(15f)
            )
        )
    }

    override fun addEvent() {
        mInviteDuetAdapter.itemInviteOnClick = { feed ->
            FeedActivity.newInstance(requireContext(), feed, 0, 1)
        }
        mBinding.toolbar.imgBack.setOnSingleClickListener {
            requireActivity().onBackPressed()
        }
    }

}
