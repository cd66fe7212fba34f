/*
 * Holds the settings and file paths for one karaoke recording session and carries them between
 * Android components as a Parcelable. The parcel constructor must read fields in exactly the order
 * writeToParcel writes them, which is not the declaration order, so a new field needs its read and
 * write at the same position in both. The three get...AudioEffect methods turn the volumes, pitch
 * and chosen effect into JSON strings holding volume, pitch, a fixed ffmpeg filter and a list of
 * sox effects built by createSoxEffect. The CREATOR companion rebuilds instances and also holds
 * the record and vocal type constants.
 */
package vn.seldador.vtkara.ui.karaoke.data

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONArray
import org.json.JSONObject
import vn.seldador.vtkara.widget.LyricView.LyricAdapterOption

/**
 * A new instance describes a solo recording with voice volume 1.0, beat volume 0.4 and empty
 * paths; callers fill in the rest before parceling it.
 */
class RecordParams() : Parcelable {

    var imgCover: String = ""
        var songName: String = ""
        var songId: Int = 0
        var songLyric: String = ""
        /**
         * Parceled inline through its own CREATOR and writeToParcel rather than writeParcelable,
         * so no class name or null marker is stored and it must never be null.
         */
        var lyricOption: LyricAdapterOption = LyricAdapterOption()
        var singerName: String = ""
        var tone: String = ""

        /**
         * Takes one of the RECORD_TYPE_* constants, while vocalType takes one of the VOCAL_TYPE_*
         * constants; both are stored as plain ints.
         */
        var recordType: Int = RECORD_TYPE_SOLO
        var vocalType = VOCAL_TYPE_SOLO

        var isMediaTypeSelected: Boolean = false
        var isVideo: Boolean = false
        var mCameraFacing = 1

        var beatPath: String = ""
        var recordVocalPath: String = ""
        var recordBeatPath: String = ""
        var recordMixAudioPath: String = ""
        var recordMixVideoPath: String = ""
        var staticImageFilePath: String = ""
        var finalFilePath: String = ""
        var recordNewVideoPath: String = ""

        /**
         * Voice volume, written into the JSON by getDefaultAudioEffect and getVoiceAudioEffect;
         * beatVolume is used only by getBeatAudioEffect.
         */
        var volume: Float = 1.0f
        var beatVolume: Float = 0.4f

        var waitingDuetUserName: String = ""
        var waitingDuetAvatar: String = ""
        var waitingDuetKaraokeStaticImg: String = ""

        var isHeadphoneRecord = true
        /**
         * Goes into the beat JSON only when getBeatAudioEffect is called with isEditing false;
         * otherwise the pitch there is forced to 0.
         */
        var beatPitch = 0

        /**
         * Chooses the sox preset in getVoiceAudioEffect: 1 to 4 have presets, and any other value
         * gives an empty sox list.
         */
        var audioEffectType = 0
        var startPosition = 0f

        var beatStartPosition = 0f

        var karaokeId: Int = 0
        var waitingDuetCount = 0
        var waitingDuetIsMale: Boolean = false
        var waitingDuetUserId = 0

        /**
         * Reads the fields in the same order as writeToParcel; reading one out of place shifts
         * every later value into the wrong field without any error.
         */
        constructor(parcel: Parcel) : this() {
            imgCover = parcel.readString().toString()
            songName = parcel.readString().toString()
            songId = parcel.readInt()
            songLyric = parcel.readString().toString()
            // Consumes exactly the bytes that lyricOption.writeToParcel produced, matching the
            // inline write in writeToParcel.
            lyricOption = LyricAdapterOption.CREATOR.createFromParcel(parcel)
            singerName = parcel.readString().toString()
            tone = parcel.readString().toString()
            recordType = parcel.readInt()
            vocalType = parcel.readInt()
            // Booleans travel as ints, so any nonzero value reads back as true.
            isMediaTypeSelected = parcel.readInt() != 0
            isVideo = parcel.readInt() != 0
            mCameraFacing = parcel.readInt()
            beatPath = parcel.readString().toString()
            recordVocalPath = parcel.readString().toString()
            recordBeatPath = parcel.readString().toString()
            recordMixAudioPath = parcel.readString().toString()
            recordMixVideoPath = parcel.readString().toString()
            staticImageFilePath = parcel.readString().toString()
            finalFilePath = parcel.readString().toString()
            recordNewVideoPath = parcel.readString().toString()
            volume = parcel.readFloat()
            beatVolume = parcel.readFloat()
            beatPitch = parcel.readInt()
            audioEffectType = parcel.readInt()
            startPosition = parcel.readFloat()
            beatStartPosition = parcel.readFloat()
            karaokeId = parcel.readInt()
            waitingDuetCount = parcel.readInt()
            waitingDuetIsMale = parcel.readInt()!=0
            waitingDuetUserId= parcel.readInt()
            // The three waiting duet strings come after the duet ints here, although they are
            // declared earlier in the class.
            waitingDuetUserName = parcel.readString().toString()
            waitingDuetAvatar = parcel.readString().toString()
            waitingDuetKaraokeStaticImg = parcel.readString().toString()
            // Read last because writeToParcel writes it last.
            isHeadphoneRecord = parcel.readInt() != 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(imgCover)
            parcel.writeString(songName)
            parcel.writeInt(songId)
            parcel.writeString(songLyric)
            // The flags are passed through unchanged so the nested option is written under the
            // same rules as this object.
            lyricOption.writeToParcel(parcel, flags)
            parcel.writeString(singerName)
            parcel.writeString(tone)
            parcel.writeInt(recordType)
            parcel.writeInt(vocalType)
            parcel.writeInt(if (isMediaTypeSelected) 1 else 0)
            parcel.writeInt(if (isVideo) 1 else 0)
            parcel.writeInt(mCameraFacing)
            parcel.writeString(beatPath)
            parcel.writeString(recordVocalPath)
            parcel.writeString(recordBeatPath)
            parcel.writeString(recordMixAudioPath)
            parcel.writeString(recordMixVideoPath)
            parcel.writeString(staticImageFilePath)
            parcel.writeString(finalFilePath)
            parcel.writeString(recordNewVideoPath)
            parcel.writeFloat(volume)
            parcel.writeFloat(beatVolume)
            parcel.writeInt(beatPitch)
            parcel.writeInt(audioEffectType)
            parcel.writeFloat(startPosition)
            parcel.writeFloat(beatStartPosition)
            parcel.writeInt(karaokeId)
            parcel.writeInt(waitingDuetCount)
            parcel.writeInt(if (waitingDuetIsMale) 1 else 0)
            parcel.writeInt(waitingDuetUserId)
            parcel.writeString(waitingDuetUserName)
            parcel.writeString(waitingDuetAvatar)
            parcel.writeString(waitingDuetKaraokeStaticImg)
            parcel.writeInt(if (isHeadphoneRecord) 1 else 0)
        }

        /**
         * Returns 0 because the parceled contents hold only strings and numbers, with no file
         * descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Builds a plain effect with the current voice volume, pitch 0 and no sox effects. The
         * ffmpeg filter stays "volume=1.0" whatever volume holds, so a volume of 0.5 is carried
         * only in the "volume" key.
         */
        fun getDefaultAudioEffect():String{
            val jObj = JSONObject()
            jObj.put("volume",volume)
            jObj.put("pitch",0)
            jObj.put("ffmpeg","volume=1.0")
            jObj.put("sox",JSONArray())
            return jObj.toString()
        }

        /**
         * When isEditing is false (the default), pitch takes beatPitch and isBeatRecord is true.
         * For example beatPitch 2 gives pitch 2 and isBeatRecord true, while the same object with
         * isEditing true gives pitch 0 and isBeatRecord false.
         */
        fun getBeatAudioEffect(isEditing:Boolean = false):String{
            val jObj = JSONObject()
            jObj.put("volume",beatVolume)
            jObj.put("pitch",if (isEditing)0 else beatPitch)
            jObj.put("ffmpeg","volume=1.0")
            jObj.put("isBeatRecord",!isEditing)
            jObj.put("sox",JSONArray())
            return jObj.toString()
        }
        /**
         * Its isEditing default is true, the opposite of getBeatAudioEffect. When it is false the
         * sox list is always empty and audioEffectType is ignored, so only the volume comes
         * through.
         */
        fun getVoiceAudioEffect(isEditing:Boolean = true):String{
            val jObj = JSONObject()
            jObj.put("volume",volume)
            jObj.put("pitch",0)
            jObj.put("ffmpeg","volume=1.0")
            if (isEditing){
                val arr = JSONArray()
                 // Each branch fills the same array and puts it under "sox", so the key is present
                 // for every audioEffectType, including unknown ones.
                 when(audioEffectType){
                    1->{
                        // A ten-band sox equalizer at octave steps from 32 Hz to 16 kHz. Each
                        // entry is frequency, width 1.41q and gain in dB, so here the low bands
                        // are cut and the high bands boosted.
                        arr.put(createSoxEffect("equalizer",mutableListOf("32","1.41q","-1.9")))
                        arr.put(createSoxEffect("equalizer",mutableListOf("64","1.41q","-1.4")))
                        arr.put(createSoxEffect("equalizer",mutableListOf("125","1.41q","-3.9")))
                        arr.put(createSoxEffect("equalizer",mutableListOf("250","1.41q","-3.5")))
                        arr.put(createSoxEffect("equalizer",mutableListOf("500","1.41q","-1.4")))
                        arr.put(createSoxEffect("equalizer",mutableListOf("1000","1.41q","-1.0")))
                        arr.put(createSoxEffect("equalizer",mutableListOf("2000","1.41q","0.2")))
                        arr.put(createSoxEffect("equalizer",mutableListOf("4000","1.41q","6.6")))
                        arr.put(createSoxEffect("equalizer",mutableListOf("8000","1.41q","4.6")))
                        arr.put(createSoxEffect("equalizer",mutableListOf("16000","1.41q","11.9")))
                        // Sox echo options are gain-in, gain-out, then delay in ms and decay,
                        // giving one 40 ms tap at decay 0.2.
                        arr.put(createSoxEffect("echo",mutableListOf("0.8","0.88","40","0.2")))
                        // Sox reverb options in order are reverberance, HF damping, room scale,
                        // stereo depth, pre-delay and wet gain.
                        arr.put(createSoxEffect("reverb",mutableListOf("50","50","25","50","100","-10")))
                        arr.put(createSoxEffect("bass", mutableListOf("25")))
                        arr.put(createSoxEffect("contrast", mutableListOf("10")))
                        jObj.put("sox",arr)
                    }
                    2-> { //Thu sinh
                        // A multi-tap echo: after gain-in 0.8 and gain-out 0.9 come four delay and
                        // decay pairs at 100, 180, 360 and 720 ms, with the decay falling from 0.3
                        // to 0.05.
                        arr.put(createSoxEffect("echo",mutableListOf("0.8","0.9","100","0.3","180","0.25","360","0.1","720","0.05")))
                        arr.put(createSoxEffect("bass", mutableListOf("5")))
                        arr.put(createSoxEffect("contrast", mutableListOf("20")))
                        jObj.put("sox",arr)
                    }
                    3-> {
                        // The equalizer curve, echo and reverb here are the same ones that case 4
                        // uses.
                        arr.put(createSoxEffect("equalizer",mutableListOf("32","1.41q","3.7")))
                        arr.put(createSoxEffect("equalizer",mutableListOf("64","1.41q","-2.1")))
                        arr.put(createSoxEffect("equalizer",mutableListOf("125","1.41q","-3.9")))
                        arr.put(createSoxEffect("equalizer",mutableListOf("250","1.41q","-4.2")))
                        arr.put(createSoxEffect("equalizer",mutableListOf("500","1.41q","-0.2")))
                        arr.put(createSoxEffect("equalizer",mutableListOf("1000","1.41q","2.6")))
                        arr.put(createSoxEffect("equalizer",mutableListOf("2000","1.41q","3.4")))
                        arr.put(createSoxEffect("equalizer",mutableListOf("4000","1.41q","-2.7")))
                        arr.put(createSoxEffect("equalizer",mutableListOf("8000","1.41q","4.8")))
                        arr.put(createSoxEffect("equalizer",mutableListOf("16000","1.41q","10.8")))
                        arr.put(createSoxEffect("echo",mutableListOf("0.8","0.88","6","0.2")))
                        arr.put(createSoxEffect("reverb",mutableListOf("70","30","80","50","50","0")))
                        jObj.put("sox",arr)
                    }
                    4-> {
                        arr.put(createSoxEffect("equalizer",mutableListOf("32","1.41q","3.7")))
                        arr.put(createSoxEffect("equalizer",mutableListOf("64","1.41q","-2.1")))
                        arr.put(createSoxEffect("equalizer",mutableListOf("125","1.41q","-3.9")))
                        arr.put(createSoxEffect("equalizer",mutableListOf("250","1.41q","-4.2")))
                        arr.put(createSoxEffect("equalizer",mutableListOf("500","1.41q","-0.2")))
                        arr.put(createSoxEffect("equalizer",mutableListOf("1000","1.41q","2.6")))
                        arr.put(createSoxEffect("equalizer",mutableListOf("2000","1.41q","3.4")))
                        arr.put(createSoxEffect("equalizer",mutableListOf("4000","1.41q","-2.7")))
                        arr.put(createSoxEffect("equalizer",mutableListOf("8000","1.41q","4.8")))
                        arr.put(createSoxEffect("equalizer",mutableListOf("16000","1.41q","10.8")))
                        arr.put(createSoxEffect("echo",mutableListOf("0.8","0.88","6","0.2")))
                        arr.put(createSoxEffect("reverb",mutableListOf("70","30","80","50","50","0")))
                        // Case 4 differs from case 3 only by this added contrast step.
                        arr.put(createSoxEffect("contrast", mutableListOf("30")))
                        jObj.put("sox",arr)
                    }
                     else->{
                        // An unknown effect type still gets an empty "sox" array, so readers of
                        // the JSON always find the key.
                        jObj.put("sox",arr)
                    }
                }
            }else{
                jObj.put("sox",JSONArray())
            }
            return jObj.toString()
        }

        /**
         * Puts the given options in order under "options" and leaves the key out when the list is
         * empty. For example ("bass", ["25"]) gives name "bass" with options ["25"], while
         * ("bass") gives only the name.
         */
        private fun createSoxEffect(name:String, arr: List<String> = arrayListOf()): JSONObject {
            val jObj = JSONObject()
            jObj.put("name",name)
            if (arr.isNotEmpty()) {
                val jArr = JSONArray()
                for (i in arr) {
                    jArr.put(i)
                }
                jObj.put("options", jArr)
            }
            return jObj
        }
    /**
     * The companion is named CREATOR, which gives the class the static CREATOR field that Android
     * looks up when it unparcels the object.
     */
    companion object CREATOR : Parcelable.Creator<RecordParams> {
        private const val TAG = "RecordParams"
        override fun createFromParcel(parcel: Parcel): RecordParams {
            return RecordParams(parcel)
        }

        /**
         * Returns an array of nulls; the framework fills in the slots.
         */
        override fun newArray(size: Int): Array<RecordParams?> {
            return arrayOfNulls(size)
        }

        const val MIN_RECORD_TIME = 30

        /**
         * Record types are 0, 1, 2 and 4, and recordType defaults to RECORD_TYPE_SOLO.
         */
        const val RECORD_TYPE_SOLO = 0

        const val RECORD_TYPE_CREATE_DUET = 1

        const val RECORD_TYPE_DUET = 2
        const val RECORD_TYPE_CHOOSE_VOICE = 4

        /**
         * Vocal types are 0 to 2, and vocalType defaults to VOCAL_TYPE_SOLO.
         */
        const val VOCAL_TYPE_SOLO = 0

        const val VOCAL_TYPE_MALE = 1

        const val VOCAL_TYPE_FEMALE = 2
    }
}
