/*
 * Builds the rows of an option menu (share, copy link, report, save or unsave, invite duet,
 * delete, download) for either a song record or a user profile. The constructor's type decides
 * which option codes initOptions puts in listOptions. initOptions runs at construction and again
 * each time setData or setDataUser swaps the bound item, and a song whose uploader dbId equals
 * User.dbId overrides type. onBindViewHolder turns each code into an icon, a label and a click
 * action that calls OptionClickListener with the current pbSong or pbUser.
 */
package vn.seldador.vtkara.ui.details.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import proto.mykara.Mykara
import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.ItemOptionControlBinding
import vn.seldador.vtkara.ui.activity.login.User
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener

/**
 * type is matched against the TYPE_ constants in initOptions, and a value with no branch there
 * gives an empty list unless the owner branch applies. isSong changes only the save and unsave
 * labels.
 */
class OptionControlAdapter(val context: Context, val type: Int, val isSong: Boolean = false) :
    RecyclerView.Adapter<OptionControlAdapter.ViewHolder>() {
    /**
     * Default instances let initOptions, run from init, read uploader and isPrivate before any
     * setData call, without null checks.
     */
    private var pbSong = Mykara.PBSong.getDefaultInstance()
    private var pbUser = Mykara.PBUser.getDefaultInstance()
    /**
     * Option codes in display order, so adapter position N shows listOptions[N].
     */
    private val listOptions = mutableListOf<Int>()
    /**
     * When true, share and copy link act on pbUser, and initOptions skips the uploader check.
     */
    private var isUser = false
    /**
     * Until setListener is called, every click hits a null-safe call and does nothing.
     */
    private var listener: OptionClickListener? = null
    fun setListener(listener: OptionClickListener) { this.listener = listener }

    companion object {
        const val TYPE_MORE_DETAIL_SONG = 0
        const val TYPE_SHARE_SONG = 1
        const val TYPE_MORE_SONG_IN_PROFILE = 2
        const val TYPE_SHARE_PROFILE = 7
        const val TYPE_MORE_RECORD = 6
        const val TYPE_MORE_RECORD_IN_PROFILE = 8

        /**
         * Option codes only need to differ from each other. Equal numbers among the TYPE_
         * constants do not clash, because those are compared only with type.
         */
        private const val SHARE_LINK_INDEX = 1
        private const val COPY_LINK = 2
        private const val REPORT_RECORD = 3
        private const val SAVE_RECORD = 4
        private const val INVITE_DUET = 5
        private const val DELETE_RECORD = 6
        private const val DOWNLOAD_RECORD = 7
    }

    /**
     * Property initializers run first, so listOptions exists here. pbSong is still the default
     * instance and isUser is false.
     */
    init {
        initOptions()
    }

    /**
     * Every method has an empty body, so an implementer overrides only the actions its screen
     * offers.
     */
    interface OptionClickListener {
        fun share(pbSong: Mykara.PBSong) {}
        fun shareProfile(pbUser: Mykara.PBUser) {}
        fun copyLink(link : String) {}
        fun reportSong(pbSong: Mykara.PBSong) {}
        fun saveRecord(pbSong: Mykara.PBSong) {}
        fun unSaveRecord(pbSong: Mykara.PBSong) {}
        fun inviteDuet(pbSong: Mykara.PBSong) {}
        fun deleteRecord(pbSong: Mykara.PBSong) {}
        fun downloadRecord(pbSong: Mykara.PBSong) {}
    }

    /**
     * isUser is reset before initOptions so the owner check and the share target use this song.
     * notifyDataSetChanged is needed because the option list may change length and content
     * completely.
     */
    fun setData(pbSong: Mykara.PBSong) {
        isUser = false
        this.pbSong = pbSong
        initOptions()
        notifyDataSetChanged()
    }

    /**
     * In user mode the options come from type alone. With TYPE_SHARE_PROFILE this gives share and
     * copy link, both acting on pbUser. pbSong keeps whatever was set before.
     */
    fun setDataUser(pbUser: Mykara.PBUser) {
        isUser = true
        this.pbUser = pbUser
        initOptions()
        notifyDataSetChanged()
    }

    private fun initOptions() {
        // Clearing first stops repeated setData calls from appending duplicate rows.
        listOptions.clear()
        // The uploader of the song gets the owner options regardless of type
        if (!isUser && pbSong.uploader.dbId == User.dbId) {
            if (pbSong.isPrivate) {
                listOptions.apply {
                    add(DELETE_RECORD)
                    add(DOWNLOAD_RECORD)
                }
            } else {
                listOptions.apply {
                    add(SHARE_LINK_INDEX)
                    add(COPY_LINK)
                    add(DELETE_RECORD)
                    add(DOWNLOAD_RECORD)
                }
            }
            // Returning skips the type switch. For example, a public record by the current user
            // opened with TYPE_MORE_DETAIL_SONG shows share, copy, delete and download instead of
            // report and save.
            return
        }
        when (type) {
            TYPE_MORE_DETAIL_SONG -> {
                listOptions.apply {
                    add(SHARE_LINK_INDEX)
                    add(COPY_LINK)
                    add(REPORT_RECORD)
                    add(SAVE_RECORD)
                }
            }
            TYPE_SHARE_PROFILE -> {
                listOptions.apply {
                    add(SHARE_LINK_INDEX)
                    add(COPY_LINK)
                }
            }
            // A public record here offers invite duet rather than copy link. A private one drops
            // every sharing option.
            TYPE_MORE_SONG_IN_PROFILE -> {
                if (pbSong.isPrivate) {
                    listOptions.apply {
                        add(DELETE_RECORD)
                        add(DOWNLOAD_RECORD)
                    }
                } else {
                    listOptions.apply {
                        add(SHARE_LINK_INDEX)
                        add(INVITE_DUET)
                        add(DELETE_RECORD)
                        add(DOWNLOAD_RECORD)
                    }
                }
            }
            TYPE_MORE_RECORD -> {
                listOptions.apply {
                    add(SHARE_LINK_INDEX)
                    add(REPORT_RECORD)
                    add(SAVE_RECORD)
                    add(DOWNLOAD_RECORD)
                }
            }
            TYPE_MORE_RECORD_IN_PROFILE -> {
                if (pbSong.isPrivate) {
                    listOptions.apply {
                        add(DELETE_RECORD)
                        add(DOWNLOAD_RECORD)
                    }
                } else {
                    listOptions.apply {
                        add(SHARE_LINK_INDEX)
                        add(COPY_LINK)
                        add(DELETE_RECORD)
                        add(DOWNLOAD_RECORD)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemOptionControlBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Each branch sets the icon, the text and the click listener, so a recycled holder never
        // keeps the previous option's content or action.
        when (listOptions[position]) {
            DOWNLOAD_RECORD -> {
                holder.mBinding.imgOption.setImageResource(R.drawable.ic_option_download_record)
                holder.mBinding.tvTitleOption.text =
                    context.getString(R.string.txt_download_record_option)
                holder.mBinding.root.setOnSingleClickListener {
                    listener?.downloadRecord(pbSong)
                }
            }
            DELETE_RECORD -> {
                holder.mBinding.imgOption.setImageResource(R.drawable.ic_option_delete_record)
                holder.mBinding.tvTitleOption.text =
                    context.getString(R.string.txt_delete_record_option)
                holder.mBinding.root.setOnSingleClickListener {
                    listener?.deleteRecord(pbSong)
                }
            }
            SHARE_LINK_INDEX -> {
                holder.mBinding.imgOption.setImageResource(R.drawable.ic_option_share)
                holder.mBinding.tvTitleOption.text =
                    context.getString(R.string.txt_share_link_option)
                holder.mBinding.root.setOnSingleClickListener {
                    if (isUser) {
                        listener?.shareProfile(pbUser)
                    } else {
                        listener?.share(pbSong)
                    }
                }
            }
            COPY_LINK -> {
                holder.mBinding.imgOption.setImageResource(R.drawable.ic_option_copy_link)
                holder.mBinding.tvTitleOption.text =
                    context.getString(R.string.txt_copy_link_option)
                // The link is chosen when the row is clicked, so it follows whichever item was set
                // last.
                holder.mBinding.root.setOnSingleClickListener { listener?.copyLink(if (isUser) pbUser.shareUrl else pbSong.shareUrl) }
            }
            REPORT_RECORD -> {
                holder.mBinding.imgOption.setImageResource(R.drawable.ic_option_report)
                holder.mBinding.tvTitleOption.text = context.getString(R.string.txt_report_option)
                holder.mBinding.root.setOnSingleClickListener { listener?.reportSong(pbSong) }
            }
            SAVE_RECORD -> {
                // The label reflects isSaved at bind time, and the click checks it again when
                // tapped. The adapter never flips isSaved itself, so the label changes only after
                // setData receives an updated pbSong.
                if (!pbSong.isSaved) {
                    holder.mBinding.imgOption.setImageResource(R.drawable.ic_option_save_record)
                    if (isSong) {
                        holder.mBinding.tvTitleOption.text =
                            context.getString(R.string.txt_save_song_option)
                    } else {
                        holder.mBinding.tvTitleOption.text =
                            context.getString(R.string.txt_save_record_option)
                    }

                } else {
                    holder.mBinding.imgOption.setImageResource(R.drawable.ic_option_un_save_record)
                    if (isSong) {
                        holder.mBinding.tvTitleOption.text =
                            context.getString(R.string.txt_unsave_song_option)
                    } else {
                        holder.mBinding.tvTitleOption.text =
                            context.getString(R.string.txt_unsave_record_option)
                    }
                }
                holder.mBinding.root.setOnSingleClickListener {
                    if (!pbSong.isSaved) {
                        listener?.saveRecord(pbSong)
                    } else {
                        listener?.unSaveRecord(pbSong)
                    }
                }
            }
            INVITE_DUET -> {
                holder.mBinding.imgOption.setImageResource(R.drawable.ic_option_invite_duet)
                holder.mBinding.tvTitleOption.text =
                    context.getString(R.string.txt_invite_duet_option)
                holder.mBinding.root.setOnSingleClickListener { listener?.inviteDuet(pbSong) }
            }

        }
    }

    /**
     * Row count equals the number of codes from the last initOptions call.
     */
    override fun getItemCount() = listOptions.size

    /**
     * Being an inner class, each holder keeps a reference to the adapter. The binding supplies
     * imgOption and tvTitleOption for onBindViewHolder.
     */
    inner class ViewHolder(val mBinding: ItemOptionControlBinding) :
        RecyclerView.ViewHolder(mBinding.root)
}
