/*
 * Shows a list of duet invitations, each row with the inviter's round avatar, the song cover and
 * one styled line of text. setData replaces the whole backing list and redraws every row, and
 * onBindViewHolder builds each row's text from the invite at that position and wires the row
 * click. A click wraps the invite's song in a one-song PBPlayList and hands it to
 * itemInviteOnClick, which must be set for clicks to do anything.
 */
package vn.seldador.vtkara.ui.details.notify.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import proto.mykara.Mykara
import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.ItemInviteDuetBinding
import vn.seldador.vtkara.util.extensions.ImageViewType
import vn.seldador.vtkara.util.extensions.loadImageUrl
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener

class InviteDuetAdapter : RecyclerView.Adapter<InviteDuetAdapter.ViewHolder>() {
    /**
     * Backing list read by onBindViewHolder, getItemCount and the click handler; setData keeps it
     * in step with the view.
     */
    val mInvites = mutableListOf<Mykara.PBDuetInvite>()

    /**
     * Receives a playlist holding only the clicked invite's song; while null, clicks are ignored.
     */
    var itemInviteOnClick: ((Mykara.PBPlayList) -> Unit)? = null

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * are not seen until setData runs again; an empty list clears the view.
     */
    fun setData(mInvites: List<Mykara.PBDuetInvite>) {
        this.mInvites.clear()
        this.mInvites.addAll(mInvites)
        notifyDataSetChanged()
    }

    class ViewHolder(val mbinding: ItemInviteDuetBinding) : RecyclerView.ViewHolder(mbinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemInviteDuetBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val invite = mInvites[position]
        holder.mbinding.imgAvatar.loadImageUrl(invite.inviter.avatar, ImageViewType.CIRCLE)
        holder.mbinding.imgSongAvatar.loadImageUrl(
            invite.song.imgUrl,
            ImageViewType.HRECT,
            8f
        )
        // The same trimmed values feed both fullText and the span offsets below, so each offset
        // lands on the part it styles.
        val name = invite.inviter.displayName.trim()
        val songName = invite.song.name.trim()
        val inviteDate = invite.inviteDate.trim()

        val invite_duet =
            holder.mbinding.root.context.getString(R.string.txt_invite_join_duet)

        // Parts are joined by exactly one space, which is why each offset below adds 1 per earlier
        // part. Example: name "An" (2), a 10-char invite text, songName "Mua" (3) and inviteDate
        // "2h" (2) give spans 0–2, 3–13, 14–17 and 18–20 in a 20-char string.
        val fullText = "$name $invite_duet $songName $inviteDate"

        val spannableStringBuilder = SpannableStringBuilder(fullText)

        val nameColor = ForegroundColorSpan(Color.WHITE) // Màu cho {name}
        val boldStyle = StyleSpan(Typeface.BOLD) // Bold cho {name}
        val remainingTextColor = ForegroundColorSpan(Color.WHITE) // Màu cho phần còn lại
        val normalStyle = StyleSpan(Typeface.NORMAL) // Normal cho phần còn lại

        val songNameColor = ForegroundColorSpan(Color.WHITE) // Màu cho {songName}
        val songNameBold = StyleSpan(Typeface.BOLD) // Bold cho {songName}

        val inviteDateColor =
            ForegroundColorSpan(
                ContextCompat.getColor(
                    holder.mbinding.root.context,
                    R.color.color_8a8b93
                )
            ) // Màu cho {inviteDate}
        val inviteDateNormal =
            StyleSpan(Typeface.NORMAL) // Normal cho {inviteDate}

        // Span ends are exclusive, so the name span stops before the separating space.
        spannableStringBuilder.setSpan(
            nameColor,
            0,
            name.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        spannableStringBuilder.setSpan(
            boldStyle,
            0,
            name.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        // Starts one past the name to skip the space; the spaces themselves get no span.
        spannableStringBuilder.setSpan(
            remainingTextColor,
            name.length + 1,
            name.length + 1 + invite_duet.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        spannableStringBuilder.setSpan(
            normalStyle,
            name.length + 1,
            name.length + 1 + invite_duet.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        spannableStringBuilder.setSpan(
            songNameColor,
            name.length + 1 + invite_duet.length + 1,
            name.length + 1 + invite_duet.length + 1 + songName.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        spannableStringBuilder.setSpan(
            songNameBold,
            name.length + 1 + invite_duet.length + 1,
            name.length + 1 + invite_duet.length + 1 + songName.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        // This last span ends exactly at fullText's length, since nothing follows the date.
        spannableStringBuilder.setSpan(
            inviteDateColor,
            name.length + 1 + invite_duet.length + 1 + songName.length + 1,
            name.length + 1 + invite_duet.length + 1 + songName.length + 1 + inviteDate.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        spannableStringBuilder.setSpan(
            inviteDateNormal,
            name.length + 1 + invite_duet.length + 1 + songName.length + 1,
            name.length + 1 + invite_duet.length + 1 + songName.length + 1 + inviteDate.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        holder.mbinding.tvContent.text = spannableStringBuilder

        // The listener is reattached on every bind and reads holder.adapterPosition at click time,
        // so it acts on the row's current item rather than the position captured here; NO_POSITION
        // is skipped, so a row being removed sends nothing.
        holder.mbinding.root.setOnSingleClickListener {
            if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                val pBPlayList = Mykara.PBPlayList.newBuilder()
                    .addSongs(mInvites[holder.adapterPosition].song)
                    .build()
                itemInviteOnClick?.invoke(pBPlayList)
            }
        }
    }

    override fun getItemCount(): Int {
        return this.mInvites.size
    }
}
