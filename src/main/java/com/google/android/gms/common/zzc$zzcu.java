/*
 * Static array of two zzc$zza objects, built once when the class is initialized.
 */
package com.google.android.gms.common;

final class zzc$zzcu
{
  static final zzc$zza[] a = { new zzc$zzcu$1(zzc$zza.a("")), new zzc$zzcu$2(zzc$zza.a("")) };
}
