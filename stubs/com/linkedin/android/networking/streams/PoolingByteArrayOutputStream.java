/* Stand-in for the missing part of the LinkedIn networking library (com.linkedin.android.networking,
 * not served by any registry): a byte output stream that takes its buffers from a pool. */
package com.linkedin.android.networking.streams;

import com.linkedin.android.networking.util.ByteArrayPool;

import java.io.ByteArrayOutputStream;

public class PoolingByteArrayOutputStream extends ByteArrayOutputStream {
    private static final int DEFAULT_SIZE = 256;
    private final ByteArrayPool pool;

    public PoolingByteArrayOutputStream(ByteArrayPool pool) {
        this.pool = pool;
        this.buf = pool.getBuf(DEFAULT_SIZE);
    }

    @Override
    public synchronized void write(byte[] buffer, int offset, int len) {
        ensureCapacity(count + len);
        super.write(buffer, offset, len);
    }

    @Override
    public synchronized void write(int oneByte) {
        ensureCapacity(count + 1);
        super.write(oneByte);
    }

    private void ensureCapacity(int needed) {
        if (needed <= buf.length) {
            return;
        }
        byte[] newBuf = pool.getBuf(Math.max(needed, buf.length * 2));
        System.arraycopy(buf, 0, newBuf, 0, count);
        pool.recycle(buf);
        buf = newBuf;
    }

    @Override
    public void close() {
        pool.recycle(buf);
        buf = new byte[0];
        count = 0;
    }
}
