/* Stand-in for the LinkedIn data-lite runtime (com.linkedin.data.lite.buffer, not served by any registry):
 * makes the buffers a HomogeneousBufferPool hands out. */
package com.linkedin.data.lite.buffer;

public interface BufferAllocator<T> {
  T allocate(int size);

  /** The size in bytes that {@code buffer} takes. */
  int sizeInBytes(T buffer);
}
