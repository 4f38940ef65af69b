/* Stand-in for the LinkedIn data-lite runtime (com.linkedin.data.lite, not served by any registry):
 * an immutable run of bytes, the value of a "bytes" field. */
package com.linkedin.data.lite;

import java.util.Arrays;

public final class Bytes {
  public final byte[] byteArray;

  public Bytes(byte[] byteArray) {
    this.byteArray = byteArray;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof Bytes && Arrays.equals(byteArray, ((Bytes) other).byteArray);
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(byteArray);
  }

  @Override
  public String toString() {
    return BytesUtil.bytesToString(byteArray);
  }
}
