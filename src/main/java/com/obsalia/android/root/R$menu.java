/*
 * Holds the int IDs of menu resources, the values passed to calls like MenuInflater.inflate. Type
 * byte 0x11 keeps them distinct from layout IDs, and the nine entries run from 0x0000 to 0x0008 in
 * name order.
 */
package com.obsalia.android.root;

public final class R$menu {
    public static final int cast_player_menu = 0x7f110000;
    public static final int course_detail_actions = 0x7f110001;
    public static final int downloaded_courses_actionmode = 0x7f110002;
    public static final int main_actions = 0x7f110003;
    public static final int playlist_detail_actionmode = 0x7f110004;
    public static final int playlist_detail_actions = 0x7f110005;
    public static final int playlists_actions = 0x7f110006;
    public static final int recommendations = 0x7f110007;
    public static final int v2b_bookmarks_actionmode = 0x7f110008;
}
