/*
 * Subclass of zzc$zzc that forwards its constructor bytes to the superclass and overrides b().
 */
package com.google.android.gms.common;

final class zzc$zzcv$1 extends zzc$zzc
{
  zzc$zzcv$1(byte[] bytes)
  {
    super(bytes);
  }

  @Override
  protected final byte[] b()
  {
    return zzc$zza.a("");
  }
}
