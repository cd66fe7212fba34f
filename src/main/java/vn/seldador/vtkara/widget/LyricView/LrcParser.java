/*
 * Turns LRC-style lyric text into timed entries on a Lyric. The source is split into lines, the
 * leading timestamps of each line are matched, and an optional speaker prefix sets the voice type.
 * One entry is appended per timestamp before the lyric is sorted. The voice type is parser state
 * that carries over from line to line until another prefix changes it.
 */
package vn.seldador.vtkara.widget.LyricView;

import androidx.annotation.NonNull;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vn.seldador.vtkara.widget.LyricView.lyric.Lyric;
import vn.seldador.vtkara.widget.LyricView.lyric.LyricString;
import vn.seldador.vtkara.widget.LyricView.lyric.LyricType;

public class LrcParser {

    private static final String TIME_REGEX = "\\[(\\d{2}):(\\d{2})\\.(\\d{2})]";
    private static final String LINE_REGEX = "((\\[\\d{2}:\\d{2}\\.\\d{2}])+)(.*)";
    private static final long MILLIS_IN_A_MINUTE = 60000L;
    private static final long MILLIS_IN_A_SECOND = 1000L;

    /**
     * Holds the voice type for the current and following lines; it is reset to NORMAL at the start
     * of each parse.
     */
    private LyricType mCurrentType;

    public void parseSource(@NonNull Lyric lyric, @NonNull String source) {
        mCurrentType = LyricType.NORMAL;

        // Windows line endings are tried first; if that gives a single piece, the text is split on
        // plain newlines instead.
        String[] lines = source.split("\r\n");
        if (lines.length == 1) {
            lines = source.split("\n");
        }

        for (String line : lines) {
            constructOneLine(lyric, line);
        }

        // Runs once, after every line has been appended.
        lyric.sorting();
    }

    private void constructOneLine(Lyric lyric, String line) {
        if (line.trim().isEmpty()) {
            return;
        }

        Pattern pattern = Pattern.compile(LINE_REGEX);
        Matcher matcher = pattern.matcher(line);
        // A line without at least one leading [mm:ss.xx] stamp is skipped whole. A line with
        // stamps but no text still matches and gives an entry with empty content.
        if (!matcher.matches()) {
            return;
        }

        String time = matcher.group(1);
        String text = matcher.group(3);
        if (text == null || time == null) {
            return;
        }

        text = text.trim();
        // The prefixes are checked in turn, not as alternatives, so each one that matches sets the
        // type and is stripped. substring(2) removes the letter and the colon, and trim drops the
        // space.
        if (text.startsWith("M: ") || text.startsWith("M:")) {
            mCurrentType = LyricType.MALE;
            text = text.substring(2).trim();
        }
        if (text.startsWith("F: ") || text.startsWith("F:")) {
            mCurrentType = LyricType.FEMALE;
            text = text.substring(2).trim();
        }
        if (text.startsWith("D: ") || text.startsWith("D:")) {
            mCurrentType = LyricType.DUET;
            text = text.substring(2).trim();
        }
        text = text.trim();

        pattern = Pattern.compile(TIME_REGEX);
        matcher = pattern.matcher(time);
        // Each stamp in the leading group gives its own entry with the same text, so
        // "[00:10.00][01:20.00]" gives two.
        while (matcher.find()) {
            String minute = matcher.group(1);
            String second = matcher.group(2);
            String millis = matcher.group(3);

            if (minute != null && second != null && millis != null) {
                // Hundredths are scaled by 10: "[01:02.50]" gives 1*60000 + 2*1000 + 50*10 = 62500
                // ms.
                lyric.append(
                        Long.parseLong(minute) * MILLIS_IN_A_MINUTE
                                + Long.parseLong(second) * MILLIS_IN_A_SECOND
                                + Long.parseLong(millis) * 10,
                        new LyricString(mCurrentType, text)
                );
            }
        }
    }

}
