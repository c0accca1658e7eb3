package unnamed;

import android.media.MediaDataSource;

public final class ByteArrayMediaDataSource extends MediaDataSource {
    public final byte[] data;

    public ByteArrayMediaDataSource(byte[] bytes) {
        this.data = bytes;
    }

    /**
     * Nothing to release: the data is only an in-memory array.
     */
    @Override
    public final void close() {
    }

    @Override
    public final long getSize() {
        return this.data.length;
    }

    @Override
    public final int readAt(long position, byte[] buffer, int offset, int size) {
        // A position at or past the end returns -1, which means end of data.
        if (position >= this.data.length) {
            return -1;
        }
        // Clamp to the remaining bytes. With 10 bytes, position 8 and size 5, only 2 are copied.
        if (size + position > this.data.length) {
            size = (int) (this.data.length - position);
        }
        System.arraycopy(this.data, (int) position, buffer, offset, size);
        return size;
    }
}
