/*
 * Subclass of zzc$zzc that hands its constructor bytes to the superclass and whose b() calls
 * zzc$zza.a anew on each call.
 */
package com.google.android.gms.common;

final class zzc$zzcv$2 extends zzc$zzc{
zzc$zzcv$2(byte[] array) {
        super(array);
    }

    @Override
    protected final byte[] b() {
        return zzc$zza.a("");
    }
}
