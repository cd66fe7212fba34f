/*
 * Carries a filter's name, drawable thumbnail id and config string, and can be written to and
 * rebuilt from a Parcel.
 */
package vn.seldador.vtkara.ui.parody.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes

class Filter(
    val name: String,
    @DrawableRes val thumbnail: Int,
    val config: String
) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them; a null string comes back as the
     * text "null" through toString.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().toString(),
        parcel.readInt(),
        parcel.readString().toString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(thumbnail)
        parcel.writeString(config)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The platform looks up this CREATOR to rebuild Filter objects and arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Filter> {
        override fun createFromParcel(parcel: Parcel): Filter {
            return Filter(parcel)
        }

        override fun newArray(size: Int): Array<Filter?> {
            return arrayOfNulls(size)
        }
    }
}
