package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class LineIterator implements Iterator, ReadOnlyMarker {
    public final String text;
    // 0 = not yet computed, 1 = next line ready, 2 = exhausted
    public int state;
    public int position;
    public int lineEnd;
    public int nextStart;

    public LineIterator(String text) {
        this.text = text;
    }

    @Override
    public final boolean hasNext() {
        int i = this.state;
        if (i != 0) {
            return i == 1;
        }
        // A negative nextStart means the last line had no terminator, so the text is finished.
        if (this.nextStart < 0) {
            this.state = 2;
            return false;
        }
        String str = this.text;
        int length = str.length();
        int i2 = this.position;
        // 2 covers "\r\n", 1 covers a lone '\n' or '\r', and -1 means no terminator is left, which
        // marks the final line.
        int delimiterLength = 2;
        while (true) {
            if (i2 >= str.length()) {
                delimiterLength = -1;
                break;
            }
            char ch = str.charAt(i2);
            if (ch != '\n' && ch != '\r') {
                i2++;
                continue;
            }
            int afterCr;
            if (ch != '\r' || (afterCr = i2 + 1) >= str.length() || str.charAt(afterCr) != '\n') {
                delimiterLength = 1;
            }
            // With no terminator, length keeps the text length, so the last line runs to the end.
            length = i2;
            break;
        }
        this.state = 1;
        this.nextStart = delimiterLength;
        this.lineEnd = length;
        return true;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        this.state = 0;
        int end = this.lineEnd;
        int i = this.position;
        // Skip past the delimiter: "ab\r\ncd" gives "ab", then position 4 and "cd". Text "a\n"
        // yields "a" and then "", and empty text yields one "".
        this.position = this.nextStart + end;
        return this.text.subSequence(i, end).toString();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
