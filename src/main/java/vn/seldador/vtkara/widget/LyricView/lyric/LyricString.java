/*
 * Holds one lyric line: its singer type and text, how much of it has been sung (0 to 1, written by
 * LyricView), and whether an avatar is shown, which Lyric.sorting decides.
 */
package vn.seldador.vtkara.widget.LyricView.lyric;

public class LyricString {
    private LyricType mType;
    private String mContent;
    private float percent;
    private boolean showAvatar = false;

    public LyricString(LyricType type, String content) {
        this.mType = type;
        this.mContent = content;
    }

    public LyricType getType() {
        return mType;
    }

    public void setType(LyricType mType) {
        this.mType = mType;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String mContent) {
        this.mContent = mContent;
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public boolean isShowAvatar() {
        return showAvatar;
    }

    public void setShowAvatar(boolean showAvatar) {
        this.showAvatar = showAvatar;
    }

    @Override
    public String toString() {
        return "LyricString{" +
                "mType=" + mType +
                ", mContent='" + mContent + '\'' +
                ", percent=" + percent +
                '}';
    }
}
