/*
 * Registers and unregisters a remote control client with the AudioManager through reflection, so
 * this class still loads when the client class or those AudioManager methods cannot be found. A
 * static initializer looks up both methods once and sets a flag. The two static calls do nothing
 * unless that lookup succeeded. When it did, they pass the platform client held inside the
 * RemoteControlClientCompat wrapper to the matching method.
 */
package com.obsalia.videoplayer.remotecontrol;

import android.media.AudioManager;

import java.lang.reflect.Method;

public class RemoteControlHelper {
    private static Method registerMethod;
    private static Method unregisterMethod;
    private static boolean reflectionAvailable = false;

    static {
        // Both methods are stored and the flag set only after every lookup succeeds. Any caught
        // exception leaves the flag false, which turns both public calls into no-ops.
        try {
            Class clientClass = RemoteControlClientCompat.getRemoteControlClientClass(RemoteControlHelper.class.getClassLoader());
            Method regMethod = AudioManager.class.getMethod("registerRemoteControlClient", clientClass);
            Method unregMethod = AudioManager.class.getMethod("unregisterRemoteControlClient", clientClass);
            registerMethod = regMethod;
            unregisterMethod = unregMethod;
            reflectionAvailable = true;
        } catch (ClassNotFoundException e) {
        } catch (NoSuchMethodException e) {
        } catch (IllegalArgumentException e) {
        } catch (SecurityException e) {
        }
    }

    public static void registerClient(AudioManager am, RemoteControlClientCompat client) {
        if(reflectionAvailable)
            try {
                // Failures from invoke, including an exception thrown inside the platform method
                // itself, are caught and printed instead of reaching the caller. The unregister
                // path below handles them the same way.
                registerMethod.invoke(am, new Object[]{
                    client.remoteControlClient
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    public static void unregisterClient(AudioManager am, RemoteControlClientCompat client) {
        if(reflectionAvailable)
            try {
                unregisterMethod.invoke(am, new Object[]{
                    client.remoteControlClient
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
    }
}
