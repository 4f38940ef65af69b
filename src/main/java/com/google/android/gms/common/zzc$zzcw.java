/*
 * Holds a fixed two-element zzc$zza array, built at class initialization from zzc$zza.a results.
 */
package com.google.android.gms.common;

final class zzc$zzcw {
    static final zzc$zza[] a = new zzc$zza[]{
            new zzc$zzcw$1(zzc$zza.a("")),
            new zzc$zzcw$2(zzc$zza.a(""))
    };
}
