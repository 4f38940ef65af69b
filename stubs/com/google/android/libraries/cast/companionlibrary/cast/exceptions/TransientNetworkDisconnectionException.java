/* Stand-in for the Cast Companion Library (not served by any registry): the TransientNetworkDisconnectionException a cast
 * call throws when it cannot reach a cast device. */
package com.google.android.libraries.cast.companionlibrary.cast.exceptions;

public class TransientNetworkDisconnectionException extends Exception {
    public TransientNetworkDisconnectionException() {
        super();
    }

    public TransientNetworkDisconnectionException(String message) {
        super(message);
    }
}
