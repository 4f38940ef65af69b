/* Stand-in for the Cast Companion Library (not served by any registry): the CastException a cast
 * call throws when it cannot reach a cast device. */
package com.google.android.libraries.cast.companionlibrary.cast.exceptions;

public class CastException extends Exception {
    public CastException() {
        super();
    }

    public CastException(String message) {
        super(message);
    }
}
