/*
 * Result holder passed from HasDownloadedCourses to refreshOfflineInfo; its fields stay false and
 * 0 until collectInfo fills them.
 */
package com.obsalia.settings;

class SettingsFragment$OfflineInfo {
    boolean hasDownloads;
    long sizeBytes;
    final SettingsFragment fragment;

    SettingsFragment$OfflineInfo(SettingsFragment fragment) {
        this.fragment = fragment;
    }
}
