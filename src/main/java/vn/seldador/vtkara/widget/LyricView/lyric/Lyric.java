/*
 * Keeps lyric lines as (start time in ms, line) pairs in time order and finds the line for a
 * playback time with a binary search. setInputStream clears the list and hands the text and this
 * object to LrcParser. sorting orders the pairs by time and sets avatar flags, and lookups rely on
 * that order.
 */
package vn.seldador.vtkara.widget.LyricView.lyric;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import vn.seldador.vtkara.widget.LyricView.LrcParser;

public class Lyric {
    protected LrcParser mLrcParser;
    protected ArrayList<AbstractMap.SimpleEntry<Long, LyricString>> mLyric;

    public Lyric(String data) {
        this();
        setInputStream(data);
    }

    public Lyric() {
        mLrcParser = new LrcParser();
        mLyric = new ArrayList<>();
    }

    public void setInputStream(String data) {
        mLyric.clear();
        mLrcParser.parseSource(this, data);
    }

    /**
     * Finds the line active at a time in ms, or null when the search returns -1.
     */
    public LyricString getLine(long pos) {
        int index = searchOneLine(pos);
        return getLine(index);
    }

    public LyricString getLine(int index) {
        if (index >= mLyric.size() || index < 0) {
            return null;
        }

        return mLyric.get(index).getValue();
    }

    public int getLineIndex(long msTime) {
        return searchOneLine(msTime);
    }

    /**
     * Returns -1 for any index at or past the end.
     */
    public long getMilliTime(int index) {
        if (index < mLyric.size()) {
            return mLyric.get(index).getKey();
        }

        return -1;
    }

    public void append(long time, LyricString data) {
        mLyric.add(new AbstractMap.SimpleEntry<>(time, data));
    }

    public void sorting() {
        Collections.sort(mLyric, new LyricsComparator());

        LyricType type = LyricType.NORMAL;
        // Only the first non-empty line of each run of one singer type shows an avatar, and NORMAL
        // runs never do. Types MALE, MALE, FEMALE, NORMAL, MALE give true, false, true, false,
        // true. Empty lines are skipped and do not break a run.
        for (AbstractMap.SimpleEntry<Long, LyricString> entry : mLyric) {
            LyricString lyric = entry.getValue();
            if (lyric.getContent().isEmpty()) {
                continue;
            }
            if (lyric.getType() != type) {
                type = lyric.getType();
                lyric.setShowAvatar(lyric.getType() != LyricType.NORMAL);
            } else {
                lyric.setShowAvatar(false);
            }
        }
    }

    public int size() {
        return mLyric.size();
    }

    public void reset() {
        for (AbstractMap.SimpleEntry<Long, LyricString> entry : mLyric) {
            entry.getValue().setPercent(0.0f);
        }
    }

    /**
     * Finds the last line that starts at or before pos, or 0 if pos comes first. With keys 0,
     * 1000, 2500, 4000 and pos 3000 the range narrows to start 2, end 3, so it returns 2. It
     * returns -1 when there are fewer than two lines, because the loop never sets middle.
     */
    protected int searchOneLine(long pos) {
        int start = 0;
        int end = mLyric.size();
        int middle = -1;

        while (start < end - 1) {
            middle = (start + end) / 2;
            long currTime = mLyric.get(middle).getKey();
            if (currTime > pos)
                end = middle;
            else
                start = middle;
        }

        return middle == -1 ? -1 : start;
    }

    private static class LyricsComparator implements Comparator<AbstractMap.SimpleEntry<Long, LyricString>> {
        @Override
        public int compare(AbstractMap.SimpleEntry<Long, LyricString> o1, AbstractMap.SimpleEntry<Long, LyricString> o2) {
            return (int) (o1.getKey() - o2.getKey());
        }
    }
}
