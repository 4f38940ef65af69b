/* Stand-in for the Cast Companion Library (not served by any registry): the NoConnectionException a cast
 * call throws when it cannot reach a cast device. */
package com.google.android.libraries.cast.companionlibrary.cast.exceptions;

public class NoConnectionException extends Exception {
    public NoConnectionException() {
        super();
    }

    public NoConnectionException(String message) {
        super(message);
    }
}
