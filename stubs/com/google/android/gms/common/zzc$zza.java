/* Stand-in for the certificate holder of Google Play services (com.google.android.gms.common,
 * the obfuscated zzc$zza; play-services-basement 8.4.0 has other zz* classes): one signing
 * certificate, compared by its bytes. a(String) turns the certificate text of the holders in the
 * tree (one char per byte) into its bytes. */
package com.google.android.gms.common;

import java.nio.charset.Charset;
import java.util.Arrays;

abstract class zzc$zza {
    private static final Charset ISO_8859_1 = Charset.forName("ISO-8859-1");

    private final int hashCode;

    zzc$zza(byte[] bytes) {
        this.hashCode = Arrays.hashCode(bytes);
    }

    /** @return the bytes of the certificate */
    protected abstract byte[] b();

    static byte[] a(String certificate) {
        return certificate.getBytes(ISO_8859_1);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof zzc$zza && Arrays.equals(b(), ((zzc$zza) other).b());
    }

    @Override
    public int hashCode() {
        return hashCode;
    }
}
