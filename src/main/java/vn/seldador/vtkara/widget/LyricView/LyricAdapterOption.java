/*
 * Holds the display settings that LyricAdapter reads on each bind: whether avatars are shown, the
 * highlight mode, and the male and female avatar URLs. It implements Parcelable so the settings
 * can travel in a Bundle or Intent. writeToParcel and the Parcel constructor must keep the same
 * field order.
 */
package vn.seldador.vtkara.widget.LyricView;

import android.os.Parcel;
import android.os.Parcelable;

public class LyricAdapterOption implements Parcelable {

    private boolean mShowAvatar;
    private LyricAdapter.HighLightType mHighLightType;
    private String mMaleAvatar;
    private String mFemaleAvatar;

    /**
     * An empty avatar string means no custom image: the adapter checks isEmpty and then uses the
     * default frame and the placeholder.
     */
    public LyricAdapterOption() {
        mShowAvatar = false;
        mHighLightType = LyricAdapter.HighLightType.SOLO;
        mMaleAvatar = "";
        mFemaleAvatar = "";
    }

    protected LyricAdapterOption(Parcel in) {
        // Reads must follow the order of writeToParcel exactly: the byte flag, the male URL, the
        // female URL, then the highlight ordinal.
        mShowAvatar = in.readByte() != 0;
        mMaleAvatar = in.readString();
        mFemaleAvatar = in.readString();
        // -1 marks a missing highlight type
        int highLightOrdinal = in.readInt();
        // The ordinal indexes values(), so reordering HighLightType changes what a stored value
        // means; for example, ONLY_FEMALE is written as 2 with the current order.
        mHighLightType = highLightOrdinal >= 0 ? LyricAdapter.HighLightType.values()[highLightOrdinal] : null;
    }

    /**
     * Parcelable needs this static CREATOR so the framework can rebuild instances from a Parcel.
     */
    public static final Creator<LyricAdapterOption> CREATOR = new Creator<LyricAdapterOption>() {
        @Override
        public LyricAdapterOption createFromParcel(Parcel in) {
            return new LyricAdapterOption(in);
        }

        @Override
        public LyricAdapterOption[] newArray(int size) {
            return new LyricAdapterOption[size];
        }
    };

    public boolean isShowAvatar() {
        return mShowAvatar;
    }

    public void setShowAvatar(boolean showAvatar) {
        mShowAvatar = showAvatar;
    }

    public LyricAdapter.HighLightType getHighLightType() {
        return mHighLightType;
    }

    public void setHighLightType(LyricAdapter.HighLightType highLightType) {
        mHighLightType = highLightType;
    }

    public String getMaleAvatar() {
        return mMaleAvatar;
    }

    public void setMaleAvatar(String maleAvatar) {
        mMaleAvatar = maleAvatar;
    }

    public String getFemaleAvatar() {
        return mFemaleAvatar;
    }

    public void setFemaleAvatar(String femaleAvatar) {
        mFemaleAvatar = femaleAvatar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flag is stored as a byte, 1 or 0, and is read back as true when it is non-zero.
        parcel.writeByte((byte) (mShowAvatar ? 1 : 0));
        parcel.writeString(mMaleAvatar);
        parcel.writeString(mFemaleAvatar);
        parcel.writeInt(mHighLightType == null ? -1 : mHighLightType.ordinal());
    }
}
