/*
 * Finds where the app keeps files on external storage and reports on that storage. It reads the
 * mount state and builds paths under the app's external files directory, creating folders on the
 * way. It also lists the app's available volumes, tells the first one from the others, and formats
 * free space as readable text.
 */
package com.obsalia.storage;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.obsalia.App;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class StorageHelper {

    /**
     * Maps the external storage state to read and write flags; any state other than mounted or
     * mounted read-only gives both as false.
     */
    public static StorageStatus getStorageStatus() {
        StorageStatus status = new StorageStatus();
        String externalStorageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(externalStorageState)) {
            // we can read and write the media
            status.writable = true;
            status.readable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(externalStorageState)) {
            // we can only read the media
            status.readable = true;
            status.writable = false;
        } else {
            // something else is wrong. it may be one of many other states, but all we need to know is we can neither read nor write
            status.writable = false;
            status.readable = false;
        }

        return status;
    }

    public static File getFile(@NonNull Context context, @NonNull String filename, @NonNull String directory) {
        return getFileInDirectory(getExternalDirPath(context), filename, directory);
    }

    public static File getFileInDirectory(@NonNull String dirPath, @NonNull String filename, @NonNull String directory) {
        File parent = new File(dirPath + "/" + directory);
        // Creates the directory chain so the returned file can be written; the result is not
        // checked, and an existing folder is left as it is.
        parent.mkdirs();
        return new File(dirPath + "/" + directory, filename);
    }

    public static String getExternalDirPath(@NonNull Context context) {
        String path;
        File dir = context.getExternalFilesDir(null);
        if(dir != null) {
            path = dir.toString();
        } else {
            // getExternalFilesDir returns null when shared storage is not available, so the path
            // is built by hand under the external storage root.
            path = Environment.getExternalStorageDirectory() + "/Android/data/" + "com.obsalia";
        }
        return path;
    }

    public static String getExternalFilesPath(@NonNull Context context) {
        return getExternalDirPath(context);
    }

    public static File[] getExternalFiles() {
        File[] files = ContextCompat.getExternalFilesDirs(App.getInstance().getApplicationContext(), null);
        ArrayList<File> list = new ArrayList<>();
        for(File f : files) {
            // getExternalFilesDirs holds null for volumes that are not available; these are
            // dropped and the remaining order is kept.
            if(f != null)
                list.add(f);
        }
        return list.toArray(new File[list.size()]);
    }

    public static boolean hasMultipleExternalStorage() {
        return getExternalFiles().length > 1;
    }

    /**
     * Only the first listed directory is compared. A path equal to that directory's absolute path
     * gives false, and so does an empty string. Any other path gives true, as does any path when
     * no volumes are listed.
     */
    public static boolean isSecondaryStorage(@NonNull String file) {
        if(file.length() == 0)
            return false;

        boolean retVal = true;
        File[] files = getExternalFiles();
        for(int i = 0; i < files.length; i++) {
            if (i == 0) {
                if (file.equals(files[i].getAbsolutePath())) {
                    retVal = false;
                }
                break;
            }
        }
        return retVal;
    }

    public static String getAvailableSpace(@NonNull File f) {
        StatFs stat = new StatFs(f.getPath());
        // Both factors are cast to long before multiplying, so large volumes don't overflow int.
        long bytesAvailable = (long) stat.getBlockSize() * (long)stat.getAvailableBlocks();

        return formatSize(bytesAvailable);
    }

    public static String formatSize(long size) {
        if(size <= 0) return "0 B";
        final String[] units = new String[] { "B", "kB", "MB", "GB", "TB" };
        // digitGroups picks the unit by base-1024 magnitude. For 5000000 the log ratio is about
        // 2.22, so digitGroups is 2; 5000000 / 1048576 is about 4.77, which prints as 4.8 MB.
        int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    public static String formatByteSize(long size) {
        return formatSize(size);
    }

    public static class StorageStatus {
        public boolean writable=false;
        public boolean readable=false;
    }
}
