/*
 * Subclass of zzc$zzc that passes its bytes to super and returns converted bytes from b().
 */
package com.google.android.gms.common;

final class zzc$zzcw$2 extends zzc$zzc{
    zzc$zzcw$2(byte[] array) {
    super(array);
}

    @Override
    protected final byte[] b() {
        return zzc$zza.a("");
    }
}
