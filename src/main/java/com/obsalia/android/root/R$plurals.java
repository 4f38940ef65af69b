/*
 * Holds IDs of quantity-string resources, which Resources.getQuantityString resolves to the
 * grammatical form that matches a given count.
 */
package com.obsalia.android.root;

public final class R$plurals {
    /**
     * These use type byte 0x08 and entry indices 0 through 12 in name order; course_count, for
     * instance, is 0x7f080001, entry 1.
     */
    public static final int author = 0x7f080000;
    public static final int course_count = 0x7f080001;
    public static final int course_history_days_ago = 0x7f080002;
    public static final int course_history_hours_ago = 0x7f080003;
    public static final int download_completed_format = 0x7f080004;
    public static final int playlist_item_delete_title = 0x7f080005;
    public static final int playlist_item_move_failed_api_msg = 0x7f080006;
    public static final int playlist_item_move_failed_contains_all_msg = 0x7f080007;
    public static final int playlist_item_move_failed_contains_all_title = 0x7f080008;
    public static final int playlist_item_move_failed_full_title = 0x7f080009;
    public static final int playlist_item_move_positive = 0x7f08000a;
    public static final int playlist_num_courses = 0x7f08000b;
    public static final int support_send_offline_logged_emails = 0x7f08000c;
}
