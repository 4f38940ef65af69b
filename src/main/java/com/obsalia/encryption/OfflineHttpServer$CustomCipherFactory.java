/*
 * Gives the local HTTP server decrypting ciphers built by EncryptionHandler, so files encrypted
 * with the same key can be served decrypted. The no-argument method uses the stored vector from
 * KeyHandler, while the other takes a vector from the caller.
 */
package com.obsalia.encryption;

import fr.maxcom.http.LocalSingleHttpServer;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

class OfflineHttpServer$CustomCipherFactory
    implements LocalSingleHttpServer.CipherFactory
{

    @Override
    public final Cipher a()
        throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException
    {
        return EncryptionHandler.createDecryptingCipher(KeyHandler.getInitVector());
    }

    @Override
    public final Cipher a(byte[] initVector)
        throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException
    {
        return EncryptionHandler.createDecryptingCipher(initVector);
    }

    private OfflineHttpServer$CustomCipherFactory(OfflineHttpServer offlinehttpserver)
    {
        super();
        server = offlinehttpserver;
    }

    /**
     * The byte argument only selects this constructor, which forwards to the private one that
     * keeps the server reference.
     */
    OfflineHttpServer$CustomCipherFactory(OfflineHttpServer offlinehttpserver, byte marker)
    {
        this(offlinehttpserver);
    }

    final OfflineHttpServer server;
}
