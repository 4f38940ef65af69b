/* Stand-in for the LinkedIn data-lite runtime (com.linkedin.data.lite.buffer, not served by any registry):
 * allocates byte[] buffers. */
package com.linkedin.data.lite.buffer;

public final class ByteArrayAllocator implements BufferAllocator<byte[]> {
  public static final ByteArrayAllocator INSTANCE = new ByteArrayAllocator();

  private ByteArrayAllocator() {
  }

  @Override
  public byte[] allocate(int size) {
    return new byte[size];
  }

  @Override
  public int sizeInBytes(byte[] buffer) {
    return buffer.length;
  }
}
