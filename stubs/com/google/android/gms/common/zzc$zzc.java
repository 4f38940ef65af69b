/* Stand-in for the certificate holder of Google Play services (com.google.android.gms.common,
 * the obfuscated zzc$zzc; play-services-basement 8.4.0 has other zz* classes): a certificate whose
 * bytes its subclass gives. */
package com.google.android.gms.common;

abstract class zzc$zzc extends zzc$zza {
    zzc$zzc(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected abstract byte[] b();
}
