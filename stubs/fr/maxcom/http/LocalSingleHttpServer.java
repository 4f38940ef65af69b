/* Stand-in for libmedia's local HTTP server (fr.maxcom libmedia, a commercial library no registry
   serves). The library serves a local file over 127.0.0.1, decrypting it with the app's
   CipherFactory, but only once the application's licence is verified (Licensing.a), which the
   licence stand-in always refuses: start() therefore fails, and no stream path is ever given. */
package fr.maxcom.http;

import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

public class LocalSingleHttpServer {

    /** Makes the ciphers that decrypt the served file. */
    public interface CipherFactory {
        /** A decrypting cipher set up with the initial vector of the file's first block. */
        Cipher a() throws GeneralSecurityException;

        /** A decrypting cipher set up with the given initial vector. */
        Cipher a(byte[] initialVector) throws GeneralSecurityException;
    }

    /** Holds the server's settings; {@link #a(CipherFactory)} takes the cipher factory. */
    public static final class Settings {
        /** Nothing uses the factory, since the server never starts. */
        public void a(CipherFactory factory) {
        }
    }

    /** The settings, under the name the app's subclass uses. */
    protected final Settings a_2 = new Settings();

    public LocalSingleHttpServer() {
    }

    /** Starts the server once the application's licence is verified: never, here. */
    public synchronized void start() throws IOException {
        if (!fr.maxcom.libmedia.Licensing.isLicensed()) {
            throw new IOException("libmedia: the application's licence is not verified");
        }
    }

    /** Stops the server; nothing runs here, since it never starts. */
    public synchronized void stop() {
    }

    /** The URL that serves the file at {@code path}; there is none without a started server. */
    public String getStreamPath(String path) {
        throw new IllegalStateException("server not started");
    }

    /** The same as {@link #getStreamPath(String)} (the name another version uses). */
    public String getStreamingPath(String path) {
        return getStreamPath(path);
    }
}
