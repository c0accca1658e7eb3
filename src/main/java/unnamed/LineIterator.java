/*
 * Splits a string into lines lazily, breaking on \r\n, a lone \r or a lone \n. hasNext scans ahead
 * once and caches the result in state. next consumes that result and moves past the delimiter.
 */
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
        if (this.state != 0) {
            return this.state == 1;
        }
        // A negative nextStart means the last line ran to the end of the text with no delimiter,
        // so no lines remain.
        if (this.nextStart < 0) {
            this.state = 2;
            return false;
        }
        String text = this.text;
        // length doubles as the line end and stays at the text length when no delimiter is found.
        int length = text.length();
        int index = this.position;
        // The delimiter length starts as 2 for \r\n and becomes 1 for a lone \r or \n, or -1 when
        // the text ends first. Text ending in a delimiter therefore yields a final empty line:
        // "a\n" gives "a" and then "".
        int delimiterLength = 2;
        while (true) {
            if (index >= text.length()) {
                delimiterLength = -1;
                break;
            }
            char ch = text.charAt(index);
            if (ch != '\n' && ch != '\r') {
                index++;
                continue;
            }
            int afterCr;
            if (ch != '\r' || (afterCr = index + 1) >= text.length() || text.charAt(afterCr) != '\n') {
                delimiterLength = 1;
            }
            length = index;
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
        int start = this.position;
        // With "a\r\nb", the first line ends at 1 and the delimiter is 2 long, so position moves
        // to 3, where "b" starts.
        this.position = this.nextStart + end;
        return this.text.subSequence(start, end).toString();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
