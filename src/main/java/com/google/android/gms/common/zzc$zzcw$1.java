/*
 * Subclass of zzc$zzc that forwards its constructor bytes to super; b() returns zzc$zza.a's
 * result.
 */
package com.google.android.gms.common;

final class zzc$zzcw$1 extends zzc$zzc{

    zzc$zzcw$1(byte[] array) {
        super(array);
    }

    @Override
    protected final byte[] b() {

        return zzc$zza.a("");
    }
}
