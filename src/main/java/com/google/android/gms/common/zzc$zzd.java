/*
 * Holds one static array of two zzc$zza elements, the zzc$zzd$1 and zzc$zzd$2 instances.
 */
package com.google.android.gms.common;

final class zzc$zzd {
    /**
     * The array type requires zzc$zzc to be assignable to zzc$zza.
     */
    static final zzc$zza[] a = new zzc$zza[]{new zzc$zzd$1(zzc$zza.a("")), new zzc$zzd$2(zzc$zza.a(""))};
}
