/*
 * Builds AES ciphers in CTR mode from the provider named "BC", keyed by KeyHandler. encryptStream
 * wraps a file stream so that bytes written to it are encrypted with the stored key and initial
 * vector. createDecryptCipher builds the matching decrypting cipher for a vector the caller
 * supplies. Decryption only restores the plaintext when it uses the same key and vector that
 * encryption used.
 */
package com.obsalia.infra.encryption;

import android.content.Context;
import android.support.annotation.NonNull;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;

public final class EncryptionHandler {

    private EncryptionHandler() { }

    /**
     * Wraps the stream in an encrypting stream; throws an IllegalStateException if the cipher
     * cannot be set up.
     */
    public static OutputStream encryptStream(@NonNull Context context, @NonNull FileOutputStream outputStream) {
        OutputStream cipherStream = outputStream;
        try {
            // CTR turns AES into a stream cipher, so no padding is needed and the encrypted output
            // is exactly as long as the input.
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding", "BC");

            // Initialize the cipher object
            cipher.init(Cipher.ENCRYPT_MODE,
                    KeyHandler.getSecretKey(context),
                    new IvParameterSpec(KeyHandler.getInitialVector(context)));
            cipherStream = new CipherOutputStream(outputStream, cipher);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any setup failure surfaces as this unchecked exception, including init throwing when
            // KeyHandler returns a null key.
            throw new IllegalStateException("Cipher setup failed", ex);
        }
        return cipherStream;
    }

    public static Cipher createDecryptCipher(@NonNull Context context,
                                             byte[] initialVector) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException {
        // Unlike encryptStream, this method passes setup errors to the caller as checked
        // exceptions.
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding", "BC");

        cipher.init(Cipher.DECRYPT_MODE,
                KeyHandler.getSecretKey(context),
                new IvParameterSpec(initialVector));
        return cipher;
    }
}
