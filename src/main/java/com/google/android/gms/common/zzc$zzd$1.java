/*
 * Subclass of zzc$zzc that passes its bytes upward and overrides b() with zzc$zza.a of a literal.
 */
package com.google.android.gms.common;

final class zzc$zzd$1 extends zzc$zzc {
    zzc$zzd$1(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return zzc$zza.a("");
    }
}
