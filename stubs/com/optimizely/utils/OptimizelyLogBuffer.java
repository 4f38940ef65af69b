/* Stand-in for the missing core of the Optimizely Android SDK (com.optimizely, not served by any
 * registry; plain: the editor, preview, socket and plugin parts never start in the app): the last 100 messages and errors, kept for preview mode. */
package com.optimizely.utils;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public class OptimizelyLogBuffer {
    public final String[] messages = new String[100];
    public final String[] errorMessages = new String[100];
    public int messageIndex;
    public int errorIndex;
    public final ReentrantReadWriteLock messageLock = new ReentrantReadWriteLock();
    public final ReentrantReadWriteLock errorLock = new ReentrantReadWriteLock();
}
