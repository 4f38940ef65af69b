package com.obsalia.videoplayer.remotecontrol;

import android.app.PendingIntent;
import android.graphics.Bitmap;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Wraps android.media.RemoteControlClient through reflection, so the lock-screen controls are set
 * up where the platform has them and every call does nothing where it has not.
 * actualRemoteControlClient and remoteControlClient are the same platform object; it is null when
 * the APIs are missing.
 */
public class RemoteControlClientCompat {

    private static final String CLIENT_CLASS = "android.media.RemoteControlClient";
    /** RemoteControlClient.MetadataEditor.BITMAP_KEY_ARTWORK. */
    private static final int BITMAP_KEY_ARTWORK = 100;

    private static Class<?> remoteControlClientClass;
    private static Constructor<?> constructor;
    private static Method setPlaybackStateMethod;
    private static Method editMetadataMethod;
    public static Method setTransportControlFlagsMethod;
    public static boolean hasRemoteControlApis = false;

    static {
        try {
            ClassLoader classLoader = RemoteControlClientCompat.class.getClassLoader();
            remoteControlClientClass = getRemoteControlClientClass(classLoader);
            constructor = remoteControlClientClass.getConstructor(PendingIntent.class);
            setPlaybackStateMethod = remoteControlClientClass.getMethod("setPlaybackState", int.class);
            editMetadataMethod = remoteControlClientClass.getMethod("editMetadata", boolean.class);
            setTransportControlFlagsMethod = remoteControlClientClass.getMethod("setTransportControlFlags", int.class);
            // Set last, so it is true only when every method was found.
            hasRemoteControlApis = true;
        } catch (ClassNotFoundException e) {
        } catch (NoSuchMethodException e) {
        } catch (SecurityException e) {
        }
    }

    public Object actualRemoteControlClient;
    public Object remoteControlClient;

    public RemoteControlClientCompat(PendingIntent mediaButtonIntent) {
        if (!hasRemoteControlApis) {
            return;
        }
        try {
            actualRemoteControlClient = constructor.newInstance(mediaButtonIntent);
            remoteControlClient = actualRemoteControlClient;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static Class<?> getRemoteControlClientClass(ClassLoader classLoader) throws ClassNotFoundException {
        return classLoader.loadClass(CLIENT_CLASS);
    }

    /** Sets the playback state shown (RemoteControlClient.PLAYSTATE_*, e.g. 2 paused, 3 playing). */
    public void setPlaybackState(int state) {
        if (actualRemoteControlClient == null) {
            return;
        }
        try {
            setPlaybackStateMethod.invoke(actualRemoteControlClient, state);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Starts a metadata edit; the earlier metadata is kept, apply() sends the changes. */
    public MetadataEditorCompat editMetadata() {
        Object editor = null;
        if (actualRemoteControlClient != null) {
            try {
                editor = editMetadataMethod.invoke(actualRemoteControlClient, false);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return new MetadataEditorCompat(editor);
    }

    /**
     * Wraps RemoteControlClient.MetadataEditor; with no platform editor each call does nothing.
     */
    public static class MetadataEditorCompat {
        private final Object actualEditor;

        MetadataEditorCompat(Object actualEditor) {
            this.actualEditor = actualEditor;
        }

        /** Sets a text value (MediaMetadataRetriever.METADATA_KEY_*). */
        public MetadataEditorCompat putString(int key, String value) {
            invoke("putString", new Class<?>[] {int.class, String.class}, key, value);
            return this;
        }

        /** Sets the artwork. */
        public MetadataEditorCompat putBitmap(Bitmap bitmap) {
            invoke("putBitmap", new Class<?>[] {int.class, Bitmap.class}, BITMAP_KEY_ARTWORK, bitmap);
            return this;
        }

        /** Sends the edits to the client. */
        public void apply() {
            invoke("apply", new Class<?>[0]);
        }

        private void invoke(String name, Class<?>[] types, Object... args) {
            if (actualEditor == null) {
                return;
            }
            try {
                Method method = actualEditor.getClass().getMethod(name, types);
                method.invoke(actualEditor, args);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
