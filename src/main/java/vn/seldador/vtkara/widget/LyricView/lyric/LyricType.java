/*
 * Singer part of a lyric line, which drives where avatars are shown.
 */
package vn.seldador.vtkara.widget.LyricView.lyric;

public enum LyricType {
    NORMAL, FEMALE, MALE, DUET
}
