package com.obsalia.infra.storage;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

import timber.log.Timber;

/**
 * Helper class for checking on application storage
 */
public final class StorageHelper {

    private StorageHelper() {}

    /**
     * Maps the external storage state to two flags. Mounted gives read and write, mounted
     * read-only gives read only, and any other state leaves both false.
     */
    public static StorageStatus getStorageStatus() {
        StorageStatus status = new StorageStatus();

        String storageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(storageState)) {
            status.readable = true;
            status.writable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(storageState)) {
            status.readable = true;
            status.writable = false;
        } else {
            status.readable = false;
            status.writable = false;
        }
        return status;
    }

    public static File getExternalFile(@NonNull Context context, @NonNull String relativePath, @NonNull String filename) {
        return getOrCreateFile(getExternalFilesPath(context), relativePath, filename);
    }

    /**
     * Only the directory chain is created here. The returned File is not created on disk, so the
     * caller must create or write it.
     */
    public static File getOrCreateFile(@NonNull String directory, @NonNull String relativePath, @NonNull String filename) {
        File dir = new File(directory + "/" + relativePath);
        dir.mkdirs();

        return new File(directory + "/" + relativePath, filename);
    }

    public static String getExternalFilesPath(@NonNull Context context) {
        File file = context.getExternalFilesDir(null);
        // When the app-specific external directory is unavailable, this builds a path under the
        // public external storage root instead.
        return file != null ? file.toString() : Environment.getExternalStorageDirectory() + "/Android/data/com.obsalia";
    }

    /**
     * Gets the list of primary and secondary storage paths for the application.
     * @param context   The application context.
     * @return          The primary (first index) and secondary storage (the rest of the indexes)
     * paths, or 0.length array if the application has no storage paths.
     */
    public static File[] getExternalFilesDirs(@NonNull Context context) {
        File[] rawFiles = ContextCompat.getExternalFilesDirs(context, null);
        ArrayList<File> filesList = new ArrayList<>();

        //Remove possible nulls in paths array
        for (File file : rawFiles) {
            if (file != null) { filesList.add(file); }
        }

        // The result may be empty if every entry was null.
        return filesList.toArray(new File[filesList.size()]);
    }

    /**
     * True only when at least two non-null storage directories remain after filtering.
     */
    public static boolean hasSecondaryStorage(@NonNull Context context) {
        return getExternalFilesDirs(context).length > 1;
    }

    public static boolean isNotPrimaryStorage(@NonNull Context context, @NonNull String path) {
        // An empty path always gives false. Any other path counts as non-primary unless it equals
        // the first directory's absolute path exactly.
        File[] dirs = StorageHelper.getExternalFilesDirs(context);
        return path.length() != 0 && (dirs.length == 0 || !path.equals(dirs[0].getAbsolutePath()));
    }

    /**
     * Returns the available space of a path (whether its primary or secondary storage).
     * @param path      The path to get the available space of.
     * @return          Available space for the given path as a formatted size (e.g., 50 MB),
     *                  or an empty string if it could not be read.
     */
    public static String getAvailableSpace(@NonNull File path) {
        String availableSpace = "";

        try {
            StatFs stat = new StatFs(path.getPath());
            long bytesPerSector = stat.getBlockSize();
            // bytesPerSector is a long, so the product is computed in long, not int. For example,
            // 4096 × 250,000 = 1,024,000,000 bytes, which formats as "976.6 MB".
            long bytesAvailable = stat.getAvailableBlocks() * bytesPerSector;

            availableSpace = formatByteSize(bytesAvailable);

        } catch (Exception exception) {
            Timber.c(exception,"Error while trying to get paths filesystem info");
        }

        return availableSpace;
    }

    public static String formatByteSize(long sizeInBytes) {
        String byteSize = "";

        if (sizeInBytes > 0) {
            final String[] UNITS = new String[]{"B", "kB", "MB", "GB", "TB"};
            // digitGroups is floor(log base 1024 of size), so 1,536 bytes gives 1 and formats as
            // "1.5 kB". Zero or negative sizes skip this branch and give "0 B".
            int digitGroups = (int) (Math.log10(sizeInBytes) / Math.log10(1024));
            DecimalFormat format = new DecimalFormat("#,##0.#");
            byteSize = format.format(sizeInBytes / Math.pow(1024, digitGroups)) + " " + UNITS[digitGroups];
        } else { byteSize = "0 B"; }

        return byteSize;
    }

    public static class StorageStatus {
        public boolean readable;
        public boolean writable;
    }
}
