/* Stand-in for the LinkedIn data-lite runtime (com.linkedin.data.lite.buffer, not served by any registry):
 * a pool of same-sized buffers shared by the readers: getBuf() takes a pooled buffer or allocates
 * one, recycle() gives it back while the pool holds less than its byte limit. */
package com.linkedin.data.lite.buffer;

import java.util.ArrayDeque;

public final class HomogeneousBufferPool<T> {
  private final int maxPoolBytes;
  private final BufferAllocator<T> allocator;
  private final int bufferSize;
  private final ArrayDeque<T> pool = new ArrayDeque<>();
  private int pooledBytes;

  public HomogeneousBufferPool(int maxPoolBytes, BufferAllocator<T> allocator, int bufferSize) {
    this.maxPoolBytes = maxPoolBytes;
    this.allocator = allocator;
    this.bufferSize = bufferSize;
  }

  public synchronized T getBuf() {
    T buffer = pool.poll();
    if (buffer == null) {
      return allocator.allocate(bufferSize);
    }
    pooledBytes -= allocator.sizeInBytes(buffer);
    return buffer;
  }

  public synchronized void recycle(T buffer) {
    int size = allocator.sizeInBytes(buffer);
    if (pooledBytes + size <= maxPoolBytes) {
      pool.push(buffer);
      pooledBytes += size;
    }
  }
}
