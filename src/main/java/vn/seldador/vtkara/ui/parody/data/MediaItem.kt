/*
 * Holds a mutable media file path and duration and round-trips both through a Parcel in a fixed
 * order.
 */
package vn.seldador.vtkara.ui.parody.data

import android.os.Parcel
import android.os.Parcelable

class MediaItem() : Parcelable {
    var path: String = ""
    /**
     * ParodyParam sums these values and divides the total by 1000 to report seconds.
     */
    var duration: Long = 0

    /**
     * Reads path then duration, matching writeToParcel; a null path is stored as "null".
     */
    constructor(parcel: Parcel) : this() {
        path = parcel.readString().toString()
        duration = parcel.readLong()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeLong(duration)
    }

    override fun toString(): String {
        return "MediaItem(path='$path', duration=$duration)"
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MediaItem> {
        override fun createFromParcel(parcel: Parcel): MediaItem {
            return MediaItem(parcel)
        }

        override fun newArray(size: Int): Array<MediaItem?> {
            return arrayOfNulls(size)
        }
    }
}
