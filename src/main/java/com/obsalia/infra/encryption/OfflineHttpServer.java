/*
 * Extends LocalSingleHttpServer, and on construction passes a_2.a a cipher factory. The factory
 * answers each request for a cipher with EncryptionHandler.createDecryptCipher. When no vector is
 * given, it uses KeyHandler's stored initial vector, so the ciphers match what encryptStream
 * produced.
 */
package com.obsalia.infra.encryption;

import android.content.Context;
import android.support.annotation.NonNull;

import fr.maxcom.http.LocalSingleHttpServer;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

/**
 * A {@link fr.maxcom.http.LocalSingleHttpServer} that decrypts the content it serves.
 *
 * @see fr.maxcom.http.LocalSingleHttpServer
 */
public class OfflineHttpServer extends LocalSingleHttpServer {

    public OfflineHttpServer(@NonNull Context context) {
        super();
        a_2.a(new CustomCipherFactory(context));
    }

    // -- Interface --

    private static final class CustomCipherFactory implements CipherFactory {

        /** {@inheritDoc} */
        @Override public final Cipher a() throws
                InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
                NoSuchProviderException, NoSuchPaddingException {
            // The no-argument form falls back to the vector saved by KeyHandler, the same one
            // encryptStream used.
            return a(KeyHandler.getInitialVector(context));
        }

        /** {@inheritDoc} */
        @Override public final Cipher a(byte[] initialVector) throws
                InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
                NoSuchProviderException, NoSuchPaddingException {
            return EncryptionHandler.createDecryptCipher(context, initialVector);
        }

        // -- Internal --

        private final Context context;

        private CustomCipherFactory(@NonNull Context context) {
            // Only the application context is kept, so the factory does not hold on to an Activity
            // that was passed in.
            this.context = context.getApplicationContext();
        }
    }
}
