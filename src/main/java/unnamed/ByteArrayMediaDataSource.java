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
    public final int readAt(long j, byte[] buffer, int i, int i2) {
        byte[] source = this.data;
        // An offset at or past the end returns -1, which means end of data.
        if (j >= source.length) {
            return -1;
        }
        // Clamp to the remaining bytes. With 10 bytes, offset 8 and size 5, only 2 are copied.
        if (i2 + j > source.length) {
            i2 = (int) (source.length - j);
        }
        System.arraycopy(source, (int) j, buffer, i, i2);
        return i2;
    }
}
