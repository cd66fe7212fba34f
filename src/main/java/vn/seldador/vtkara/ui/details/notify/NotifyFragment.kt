/*
 * Shows the notification screen. initView sends the notify request and observes two results from
 * this fragment's own NotifyViewModel: pbNotify drives the duet-invite banner and the notification
 * list, and pbUserFollow carries follow changes. Follow taps in the adapter become requests on the
 * view model, and their results come back to the adapter through pbUserFollow. Tapping the invite
 * banner replaces the fl_container content with InviteDuetFragment and adds it to the back stack.
 */
package vn.seldador.vtkara.ui.details.notify

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.FragmentNotifyBinding
import vn.seldador.vtkara.ui.base.BaseFragment
import vn.seldador.vtkara.ui.details.notify.adapter.NotifyAdapter
import vn.seldador.vtkara.util.extensions.ImageViewType
import vn.seldador.vtkara.util.extensions.hidden
import vn.seldador.vtkara.util.extensions.loadImageUrl
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener
import vn.seldador.vtkara.util.extensions.show

class NotifyFragment : BaseFragment<FragmentNotifyBinding>() {
    private lateinit var mNotifyViewModel: NotifyViewModel
    private var mNotifyAdapter: NotifyAdapter = NotifyAdapter()
    val TAG = "NotifyFragment"
    override fun getViewBinding(): FragmentNotifyBinding {
        return FragmentNotifyBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mNotifyViewModel = ViewModelProvider(this).get(NotifyViewModel::class.java)
    }


    override fun initView() {
        mBinding.toolbar.tvTitle.text = getString(R.string.txt_notify)
        // Sent from initView rather than onCreate, so the request is repeated every time initView
        // runs.
        mNotifyViewModel.requestNotify()

        mNotifyViewModel.pbNotify.observe(viewLifecycleOwner, { notify ->
            if (notify.hasNewDuetInvite) {
                mBinding.imgLettersIcon.setImageResource(R.drawable.ic_has_invite_duet)
                mBinding.imgAvatar.loadImageUrl(
                    notify.lastestUserDuetInvite.avatar,
                    ImageViewType.CIRCLE
                )
                mBinding.tvHasInviteDuet.text = getString(R.string.txt_invite_duet_exsist)
                mBinding.imgAvatar.show()
            } else {
                mBinding.imgLettersIcon.setImageResource(R.drawable.ic_no_have_invite_duet)
                mBinding.tvHasInviteDuet.text = getString(R.string.txt_invite_duet_not_exsist)
                mBinding.imgAvatar.hidden()
            }

            Log.d(TAG, "initView: $notify")
            // The full notifies list goes to the adapter on every pbNotify update, whatever the
            // invite state.
            mNotifyAdapter.setData(notify.notifiesList)
        })

        mNotifyViewModel.pbUserFollow.observe(viewLifecycleOwner, { pbUser ->
            Log.d(TAG, "requestFollowUser: $pbUser")
            // Null values are skipped. Once a change is applied, the value is cleared so it is not
            // applied to the adapter again.
            pbUser?.let {
                mNotifyAdapter.updateFollow(it)
                mNotifyViewModel.clearPBUserFollowValue()
            }

        })

        mBinding.rvContent.layoutManager = LinearLayoutManager(requireContext())
        mBinding.rvContent.adapter = mNotifyAdapter


    }

    override fun addEvent() {
        mBinding.toolbar.imgBack.setOnSingleClickListener {
            requireActivity().onBackPressed()
        }
        mBinding.clInviteDuet.setOnSingleClickListener {
            // The four animations are enter, exit, pop-enter and pop-exit, so going back slides
            // the screens the opposite way. addToBackStack lets the back button return to this
            // screen.
            requireActivity().supportFragmentManager
                .beginTransaction()
                .setCustomAnimations(
                    R.anim.enter_from_right,
                    R.anim.exit_to_left,
                    R.anim.enter_from_left,
                    R.anim.exit_to_right
                )
                .replace(R.id.fl_container, InviteDuetFragment())
                .addToBackStack(InviteDuetFragment::class.simpleName)
                .commit()
        }

        // Sends the user's dbId together with its current followed flag; the outcome arrives later
        // through pbUserFollow.
        mNotifyAdapter.followClick = { pbUser ->
            mNotifyViewModel.requestFollowUser(pbUser.dbId, pbUser.followed)
        }
    }

}
