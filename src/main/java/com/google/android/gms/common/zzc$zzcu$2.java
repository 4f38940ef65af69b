/*
 * Second element of zzc$zzcu.a; forwards its constructor bytes to the superclass and overrides
 * b().
 */
package com.google.android.gms.common;

final class zzc$zzcu$2 extends zzc$zzc
{
  zzc$zzcu$2(byte[] bytes)
  {
    super(bytes);
  }

  @Override
  protected final byte[] b()
  {
    return zzc$zza.a("");
  }
}
