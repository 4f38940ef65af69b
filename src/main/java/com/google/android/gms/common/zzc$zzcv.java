/*
 * Builds a static two-element zzc$zza array once, when the class initializes.
 */
package com.google.android.gms.common;

final class zzc$zzcv {
    static final zzc$zza[] a = new zzc$zza[]{
            new zzc$zzcv$1(zzc$zza.a("")),
            new zzc$zzcv$2(zzc$zza.a(""))
    };
}
