/*
 * Creates AES/CTR ciphers from the "BC" provider, keyed by KeyHandler, for writing encrypted files
 * and reading them back. Data written through createEncryptingStream can only be read with a
 * cipher from createDecryptingCipher. That cipher must be given the same key and the
 * initialization vector from KeyHandler.getInitVector.
 */
package com.obsalia.encryption;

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

public class EncryptionHandler
{
	public static OutputStream createEncryptingStream(@NonNull FileOutputStream encryptedStream)
	{
		OutputStream outputStream = encryptedStream;

		// Any failure, such as a null key from KeyHandler, becomes an IllegalStateException.
		// Callers must close the returned stream so the cipher is finished.
		try {
			Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding", "BC");
			cipher.init(Cipher.ENCRYPT_MODE, KeyHandler.getSecretKey(), new IvParameterSpec(KeyHandler.getInitVector()));
			outputStream = new CipherOutputStream(encryptedStream, cipher);
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new IllegalStateException("Unable to create encrypting stream", e);
		}

		return outputStream;
	}

	/**
	 * Declares the checked exceptions instead of wrapping them, so the caller decides how a failed
	 * cipher setup is handled.
	 */
	public static Cipher createDecryptingCipher(byte[] initVector) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException
	{
		Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding", "BC");
		cipher.init(Cipher.DECRYPT_MODE, KeyHandler.getSecretKey(), new IvParameterSpec(initVector));
		return cipher;
	}
}
