/*
 * Supplies the AES key and initial vector that EncryptionHandler uses, caching both in static
 * fields for the life of the process. The key lives in a password-protected key store file under
 * the external files path and is generated and written there on first use. The vector is 16 random
 * bytes, kept Base64-encoded in the security preferences. Both are created lazily, so callers need
 * only a Context.
 */
package com.obsalia.infra.encryption;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.obsalia.App;
import com.obsalia.storage.StorageHelper;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.crypto.KeyGenerator;

public final class KeyHandler {

    private KeyHandler() { }

    /**
     * Returns the cached key, else the stored one, else a newly generated key that is
     * then written to the key store file.
     */
    public static Key getSecretKey(@NonNull Context context) {
        if (secretKey != null) {
            return secretKey;
        }

        // A failed load, such as a missing or unreadable key store file, yields null and falls
        // through to generating a fresh key.
        secretKey = loadSecretKey(context);
        if (secretKey != null) {
            return secretKey;
        }

        try {
            // generate a new key and keep a local reference to store it
            secretKey = KeyGenerator.getInstance("AES").generateKey();
            // generated holds the new key for the store step. secretKey is cleared if storing
            // fails, so a key that never reached the file is not returned.
            final Key generated = secretKey;
            FileOutputStream fis = null;
            // store the keys
            try {
                final KeyStore store =
                        KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with null creates an empty in-memory store, which takes the entry before
                // the store is written out.
                store.load(null, null);
                store.setKeyEntry(KEY_NAME, generated,
                        KEY_PASSWORD.toCharArray(), null);

                // Opening the FileOutputStream truncates any existing key store file at this path.
                fis = new FileOutputStream(getKeyStorePath(context));
                store.store(fis, KEY_PASSWORD.toCharArray());
            } catch (Exception ex) {
                ex.printStackTrace();
                secretKey = null;
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // A null result here means the key could not be persisted; the next call starts over
            // with load and then generate.
            return secretKey;
        } catch (Exception ex) {
            ex.printStackTrace();
            // Reached only when the key generator itself fails, and secretKey is still null from
            // the failed load.
            return secretKey;
        }
    }

    private static Key loadSecretKey(@NonNull Context context) {
        Key key = null;
        try {
            KeyStore store =
                    KeyStore.getInstance(KeyStore.getDefaultType());
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(getKeyStorePath(context));
                // The file is closed in finally even when load throws; the exception then reaches
                // the outer catch and the method returns null.
                store.load(fis, KEY_PASSWORD.toCharArray());
            } finally {
                if (fis != null) {
                    fis.close();
                }
            }

            // getKey returns null when no entry exists under KEY_NAME, and getSecretKey treats
            // that like a missing file.
            key = store.getKey(KEY_NAME, KEY_PASSWORD.toCharArray());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return key;
    }

    private static String getKeyStorePath(@NonNull Context context) {
        return StorageHelper.getExternalFilesPath(App.getApp(context))
                + "lyndakeystore";
    }

    /**
     * Returns the initial vector, reading it from the preferences or generating and saving
     * a new random one.
     */
    public static byte[] getInitialVector(@NonNull Context context) {
        if (initialVector == null) {
            SharedPreferences secureStorage = getPreferences(context);
            String encodedKey = secureStorage.getString(INITIAL_VECTOR, "");
            // An empty string, the default when nothing is stored, counts as no saved vector.
            if (encodedKey.length() == 0) {
                encodedKey = null;
            }

            initialVector = encodedKey != null ? Base64.decode(encodedKey, Base64.DEFAULT) : null;

            if (initialVector == null) {
                if (initialVector == null) {
                    // Sixteen bytes matches the AES block size, which CTR mode requires of its IV.
                    initialVector = new byte[16];
                    SecureRandom random = new SecureRandom();
                    random.nextBytes(initialVector);
                }

                byte[] vector = initialVector;

                SharedPreferences.Editor editor = getPreferences(context).edit();
                // For example, the 16 bytes encode to 24 Base64 characters including padding.
                editor.putString("initial_vector",
                        Base64.encodeToString(vector, Base64.DEFAULT));
                // apply writes asynchronously. The static field already holds the vector, so this
                // process does not wait on the write.
                editor.apply();
            }
        }

        return initialVector;
    }

    private static SharedPreferences getPreferences(@NonNull Context context) {
        return App.getApp(context).appComponent.getSecuritySharedPreferences();
    }

    private static final String KEY_NAME = "obsalia.comSecretKey";
    private static final String KEY_PASSWORD = "KEYSTORE_PASSWORD_PLACEHOLDER";
    private static final String INITIAL_VECTOR = "initial_vector";

    private static Key secretKey;
    private static byte[] initialVector;
}
