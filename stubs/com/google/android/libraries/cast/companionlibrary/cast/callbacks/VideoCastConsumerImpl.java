/* Stand-in for the Cast Companion Library (not served by any registry): the consumer base class
 * whose callbacks the cast manager calls; every callback does nothing unless overridden. a(boolean),
 * a(), c() and d() keep the short names the app's subclasses override them under. */
package com.google.android.libraries.cast.companionlibrary.cast.callbacks;

import com.google.android.gms.cast.ApplicationMetadata;

public class VideoCastConsumerImpl {

    /** The cast button's visibility changed: a device is (or is no longer) in reach. */
    public void onCastStateChanged(boolean castPresent) {
    }

    /** The receiver application is connected. */
    public void onApplicationConnected(ApplicationMetadata appMetadata, String sessionId, boolean wasLaunched) {
    }

    /** A command to the device failed. */
    public void onFailed(int resourceId, int statusCode) {
    }

    /** Launching the receiver application failed. */
    public void onApplicationConnectionFailed(int errorCode) {
    }

    /** The receiver application disconnected. */
    public void onApplicationDisconnected(int errorCode) {
    }

    /** The connectivity to the device came back, or was lost. */
    public void a(boolean connected) {
    }

    /** The device connected. */
    public void a() {
    }

    /** The device disconnected. */
    public void c() {
    }

    /** The connection was suspended. */
    public void d() {
    }

    /** The remote media metadata changed. */
    public void onRemoteMediaPlayerMetadataUpdated() {
    }

    /** The remote media status changed. */
    public void onRemoteMediaPlayerStatusUpdated() {
    }

    /** Connected to a device and its receiver application. */
    public void onConnected() {
    }

    /** Disconnected from the device. */
    public void onDisconnected() {
    }

    /** An earlier cast session was resumed. */
    public void onSessionResumed() {
    }

    /** Whether any cast device is in reach changed. */
    public void onCastAvailabilityChanged(boolean castPresent) {
    }
}
