/* Stand-in for the LinkedIn data-lite runtime (com.linkedin.data.lite.buffer, not served by any registry):
 * allocates char[] buffers. */
package com.linkedin.data.lite.buffer;

public final class CharArrayAllocator implements BufferAllocator<char[]> {
  public static final CharArrayAllocator a = new CharArrayAllocator();

  private CharArrayAllocator() {
  }

  @Override
  public char[] allocate(int size) {
    return new char[size];
  }

  @Override
  public int sizeInBytes(char[] buffer) {
    return buffer.length * 2;
  }
}
