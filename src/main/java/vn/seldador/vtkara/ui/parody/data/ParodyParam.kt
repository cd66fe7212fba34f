/*
 * Bundles a song, its beat path and the recorded clips of one parody session so the whole set can
 * pass through a Parcel. The protobuf song is written first as a length-prefixed byte array, and
 * the reading constructor takes every field back in exactly that order. recordsList works like a
 * stack: deleteLastRecordVideo drops the newest clip, and the duration getters total whatever
 * remains.
 */
package vn.seldador.vtkara.ui.parody.data

import android.os.Parcel
import android.os.Parcelable

import org.json.JSONArray
import org.json.JSONObject

import proto.mykara.Mykara

class ParodyParam() : Parcelable {

    val TAG = "ParodyParam"

    var songId: Int = 0
    var songName: String = ""
    var imgUrl: String = ""
    var beatPath: String = ""
    /**
     * Starts as the protobuf default instance, so writeToParcel can serialize it before any song
     * is assigned.
     */
    var song: Mykara.PBSong = Mykara.PBSong.getDefaultInstance()
    var recordsList: MutableList<MediaItem> = mutableListOf()
    var recordFile: MediaItem = MediaItem()
    var finalFile: MediaItem = MediaItem()

    constructor(parcel: Parcel) : this() {
        // The length written first sizes this buffer to match the bytes writeByteArray stored.
        val byteArray = ByteArray(parcel.readInt())
        parcel.readByteArray(byteArray)

        song = Mykara.PBSong.parseFrom(byteArray)
        songId = parcel.readInt()
        songName = parcel.readString().toString()
        imgUrl = parcel.readString().toString()
        beatPath = parcel.readString().toString()
        // Each !! throws if the parcel held null for the list or for either MediaItem.
        recordsList = parcel.createTypedArrayList(MediaItem.CREATOR)!!
        recordFile = parcel.readParcelable(MediaItem::class.java.classLoader)!!
        finalFile = parcel.readParcelable(MediaItem::class.java.classLoader)!!
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(song.toByteArray().size)
        parcel.writeByteArray(song.toByteArray())

        parcel.writeInt(songId)
        parcel.writeString(songName)
        parcel.writeString(imgUrl)
        parcel.writeString(beatPath)
        parcel.writeTypedList(recordsList)
        parcel.writeParcelable(recordFile, flags)
        parcel.writeParcelable(finalFile, flags)
    }

    fun deleteLastRecordVideo() {
        // removeLast throws NoSuchElementException when the list is empty.
        recordsList.removeLast()
    }

    /**
     * Clips of 1500 and 2500 give 4000; an empty list gives 0.
     */
    fun getTotalRecordDuration(): Long {
        return recordsList.map {
            it.duration
        }.sum()
    }

    fun getTotalRecordDurationSec(): Float {
        // Float division, so 4000 becomes 4.0 and 1500 becomes 1.5.
        return getTotalRecordDuration().toFloat() / 1000
    }

    fun getAudioEffect(volume: Float = 1f, pitch: Int = 0): String {
        val jObj = JSONObject()
        jObj.put("volume", volume)
        jObj.put("pitch", pitch)
        // This entry stays fixed at volume=1.0 whatever volume is passed in.
        jObj.put("ffmpeg", "volume=1.0")
        jObj.put("sox", JSONArray())
        return jObj.toString()
    }


    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ParodyParam> {
        override fun createFromParcel(parcel: Parcel): ParodyParam {
            return ParodyParam(parcel)
        }

        override fun newArray(size: Int): Array<ParodyParam?> {
            return arrayOfNulls(size)
        }
    }

}
