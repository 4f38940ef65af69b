/*
 * Supplies the AES key and initialization vector used by EncryptionHandler, keeping each in a
 * static field for the rest of the process. The key lives in a password-protected key store file
 * in external storage. The vector is kept as a Base64 string in the security shared preferences.
 * Both getters load the stored value first and create and save a new one only when none is found.
 */
package com.obsalia.encryption;

import android.content.SharedPreferences;
import android.util.Base64;

import com.obsalia.App;
import com.obsalia.storage.StorageHelper;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class KeyHandler
{
	private static final String PASSWORD_STRING = "<keystore-password>";
	private static final String LOCAL_CACHE_ENCRYPTION_ALIAS = "obsalia.comSecretKey";
	private static final String SECURITY_PREFERENCES = "security";
	/**
	 * 16 bytes, the AES block size, which CTR mode needs for its IV.
	 */
	private static final int AES_INIT_VECTOR_LENGTH = 16;
	private static final String INITIAL_VECTOR      = "initial_vector";
	private static Key  secretKey;
	private static byte[] initVector;

	public static Key getSecretKey()
	{
		if (secretKey != null)
			return secretKey;

		// A missing or unreadable key store file makes this return null, which leads to a new key
		// being generated.
		secretKey = loadSecretKeyFromStore();
		if (secretKey != null)
			return secretKey;

		// Not yet create the secret key
		try {
			secretKey = KeyGenerator.getInstance("AES").generateKey();
			KeyStore keyStore = null;

			try {
				keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
				keyStore.load(null, null);
				keyStore.setKeyEntry(LOCAL_CACHE_ENCRYPTION_ALIAS, (SecretKey) secretKey, PASSWORD_STRING.toCharArray(), null);
				FileOutputStream fos = null;

				try {
					fos = new FileOutputStream(getKeyStorePath());
					keyStore.store(fos, PASSWORD_STRING.toCharArray());
				}
				finally {
					if (fos != null)
						fos.close();
				}
			}
			catch (Exception e) {
				e.printStackTrace();
				secretKey = null;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		if (secretKey != null)
			return secretKey;
		return null;
	}

	private static Key loadSecretKeyFromStore()
	{
		Key key = null;
		try {
			KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			FileInputStream fos = null;

			try {
				fos = new FileInputStream(getKeyStorePath());
				keyStore.load(fos, PASSWORD_STRING.toCharArray());
			}
			finally {
				if (fos != null)
					fos.close();
			}

			key = keyStore.getKey(LOCAL_CACHE_ENCRYPTION_ALIAS, PASSWORD_STRING.toCharArray());

		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return key;
	}
	private static String getKeyStorePath()
	{
		return StorageHelper.getExternalDirPath(App.getInstance()) + "lyndakeystore";
	}

	public static byte[] getInitVector()
	{
		if (initVector != null)
			return initVector;

		String s = getPreferences().getString(INITIAL_VECTOR, "");

		// An empty preference means no vector has been saved yet.
		initVector = s.length() == 0 ? null : Base64.decode(s, 0);

		if (initVector != null)
			return initVector;

		if (initVector == null) {
			initVector = new byte[AES_INIT_VECTOR_LENGTH];
			SecureRandom secureRandom = new SecureRandom();
			secureRandom.nextBytes(initVector);
		}

		byte[] bytes = initVector;
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putString(INITIAL_VECTOR, Base64.encodeToString(bytes, 0));
		// commit writes synchronously, so the vector is saved before anything is encrypted with
		// it.
		editor.commit();

		return initVector;
	}

	private static SharedPreferences getPreferences()
	{
		return App.getInstance().getSharedPreferences(SECURITY_PREFERENCES, 0);
	}
}
