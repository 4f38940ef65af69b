/*
 * Maps each layout resource name to the int ID that Android APIs taking a layout, such as
 * LayoutInflater.inflate or Activity.setContentView, use to find it at run time. Each ID follows
 * the standard 0xPPTTEEEE resource form: 0x7f is the app's own package, 0x03 marks the layout
 * type, and the low 16 bits are an entry index. Entries are numbered from zero with no gaps, in
 * the sort order of their names. An ID therefore only means something against the resource table
 * built alongside this class. Nothing here holds state or runs code; callers only read the
 * constants.
 */
package com.obsalia.android.root;

/**
 * Every field is a static final int with a constant initializer, so Java copies the value into
 * each class that reads it. If a layout is added or removed and the numbers shift, those classes
 * must be recompiled too, or they will keep the old numbers.
 */
public final class R$layout {
    /**
     * Entry 0x0000 is the first name in the sort order; 0x7f030000 splits into package 0x7f, type
     * 0x03 and entry 0.
     */
    public static final int __leak_canary_display_leak = 0x7f030000;
    public static final int __leak_canary_heap_dump_toast = 0x7f030001;
    public static final int __leak_canary_leak_row = 0x7f030002;
    public static final int __leak_canary_ref_row = 0x7f030003;
    public static final int __leak_canary_ref_top_row = 0x7f030004;
    /**
     * The abc_ entries start at index 5 because the five __leak_canary names before them begin
     * with '_' (0x5F), which sorts ahead of 'a' (0x61).
     */
    public static final int abc_action_bar_title_item = 0x7f030005;
    public static final int abc_action_bar_up_container = 0x7f030006;
    public static final int abc_action_bar_view_list_nav_layout = 0x7f030007;
    public static final int abc_action_menu_item_layout = 0x7f030008;
    public static final int abc_action_menu_layout = 0x7f030009;
    public static final int abc_action_mode_bar = 0x7f03000a;
    public static final int abc_action_mode_close_item_material = 0x7f03000b;
    public static final int abc_activity_chooser_view = 0x7f03000c;
    public static final int abc_activity_chooser_view_list_item = 0x7f03000d;
    public static final int abc_alert_dialog_button_bar_material = 0x7f03000e;
    public static final int abc_alert_dialog_material = 0x7f03000f;
    public static final int abc_dialog_title_material = 0x7f030010;
    public static final int abc_expanded_menu_layout = 0x7f030011;
    public static final int abc_list_menu_item_checkbox = 0x7f030012;
    public static final int abc_list_menu_item_icon = 0x7f030013;
    public static final int abc_list_menu_item_layout = 0x7f030014;
    public static final int abc_list_menu_item_radio = 0x7f030015;
    public static final int abc_popup_menu_item_layout = 0x7f030016;
    public static final int abc_screen_content_include = 0x7f030017;
    public static final int abc_screen_simple = 0x7f030018;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f030019;
    /**
     * Indices are hexadecimal: the entry after 0x19 (25) is 0x1a (26), not 0x20, so any counting
     * of entries must be done in base 16.
     */
    public static final int abc_screen_toolbar = 0x7f03001a;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f03001b;
    public static final int abc_search_view = 0x7f03001c;
    public static final int abc_select_dialog_material = 0x7f03001d;
    /**
     * actionmode_ sorts after every abc_ name because its second letter 'c' follows 'b', so it
     * takes 0x1e, right after the last abc_ entry at 0x1d.
     */
    public static final int actionmode_close_item_layout = 0x7f03001e;
    /**
     * A name that is a prefix of another sorts first, so activity_course (0x1f) comes directly
     * before activity_course_download (0x20).
     */
    public static final int activity_course = 0x7f03001f;
    public static final int activity_course_download = 0x7f030020;
    public static final int activity_debug = 0x7f030021;
    public static final int activity_detail = 0x7f030022;
    public static final int activity_login = 0x7f030023;
    public static final int activity_main = 0x7f030024;
    public static final int activity_onboarding = 0x7f030025;
    public static final int activity_portal_login = 0x7f030026;
    public static final int activity_search = 0x7f030027;
    public static final int activity_settings = 0x7f030028;
    public static final int activity_startscreen = 0x7f030029;
    public static final int activity_terms_of_service = 0x7f03002a;
    public static final int activity_view_more = 0x7f03002b;
    /**
     * 0x2c is entry 44; a new layout whose name sorts before this one would push this ID and every
     * later one up by one.
     */
    public static final int cast_activity = 0x7f03002c;
    public static final int com_facebook_activity_layout = 0x7f03002d;
    public static final int com_facebook_login_fragment = 0x7f03002e;
    public static final int com_facebook_tooltip_bubble = 0x7f03002f;
    public static final int custom_media_route_controller_controls_dialog = 0x7f030030;
    public static final int custom_notification = 0x7f030031;
    public static final int custom_tracks_dialog_layout = 0x7f030032;
    /**
     * The design_ group spans 0x33 to 0x3b, which is 0x3b - 0x33 + 1 = 9 entries.
     */
    public static final int design_layout_snackbar = 0x7f030033;
    public static final int design_layout_snackbar_include = 0x7f030034;
    public static final int design_layout_tab_icon = 0x7f030035;
    public static final int design_layout_tab_text = 0x7f030036;
    public static final int design_navigation_item = 0x7f030037;
    public static final int design_navigation_item_header = 0x7f030038;
    public static final int design_navigation_item_separator = 0x7f030039;
    public static final int design_navigation_item_subheader = 0x7f03003a;
    public static final int design_navigation_menu = 0x7f03003b;
    /**
     * The dialog_ entries run from 0x3c to 0x47, twelve consecutive indices.
     */
    public static final int dialog_callout = 0x7f03003c;
    public static final int dialog_courses = 0x7f03003d;
    public static final int dialog_custom_debug = 0x7f03003e;
    public static final int dialog_http_auth_signin = 0x7f03003f;
    public static final int dialog_password_reset_email = 0x7f030040;
    public static final int dialog_playlist_choose = 0x7f030041;
    public static final int dialog_playlist_item_move = 0x7f030042;
    public static final int dialog_playlist_rename = 0x7f030043;
    public static final int dialog_social_connect = 0x7f030044;
    public static final int dialog_support = 0x7f030045;
    public static final int dialog_support_email = 0x7f030046;
    public static final int dialog_yes_no = 0x7f030047;
    /**
     * By the same prefix rule, empty (0x48) precedes empty_filter (0x49).
     */
    public static final int empty = 0x7f030048;
    public static final int empty_filter = 0x7f030049;
    /**
     * The fragment_ group spans 0x4a to 0x5e, which is 0x5e - 0x4a + 1 = 21 entries.
     */
    public static final int fragment_base_list = 0x7f03004a;
    public static final int fragment_browse_list = 0x7f03004b;
    public static final int fragment_browse_subjects = 0x7f03004c;
    public static final int fragment_category_phone = 0x7f03004d;
    public static final int fragment_course = 0x7f03004e;
    public static final int fragment_course_entries = 0x7f03004f;
    public static final int fragment_discover = 0x7f030050;
    public static final int fragment_downloaded_courses = 0x7f030051;
    public static final int fragment_list_detail = 0x7f030052;
    public static final int fragment_login = 0x7f030053;
    public static final int fragment_login_individual = 0x7f030054;
    public static final int fragment_login_ip = 0x7f030055;
    public static final int fragment_login_organization = 0x7f030056;
    public static final int fragment_login_portal = 0x7f030057;
    public static final int fragment_login_username = 0x7f030058;
    public static final int fragment_offline = 0x7f030059;
    public static final int fragment_onboarding = 0x7f03005a;
    public static final int fragment_onboarding_item = 0x7f03005b;
    public static final int fragment_playlist_detail = 0x7f03005c;
    public static final int fragment_recyclerview = 0x7f03005d;
    public static final int fragment_section = 0x7f03005e;
    /**
     * list_header_ names sort before list_item_ names because 'h' comes before 'i'. The headers
     * therefore take 0x5f to 0x61, and the items start at 0x62.
     */
    public static final int list_header_course_history = 0x7f03005f;
    public static final int list_header_grid_title = 0x7f030060;
    public static final int list_header_subject_title = 0x7f030061;
    public static final int list_item_active_filter = 0x7f030062;
    public static final int list_item_category_software_entry = 0x7f030063;
    public static final int list_item_category_topic_entry = 0x7f030064;
    public static final int list_item_course_author = 0x7f030065;
    public static final int list_item_course_download_chapter = 0x7f030066;
    public static final int list_item_course_download_video = 0x7f030067;
    public static final int list_item_course_row = 0x7f030068;
    public static final int list_item_course_row_downloaded = 0x7f030069;
    public static final int list_item_course_suggestion = 0x7f03006a;
    /**
     * list_item_course_suggestion (0x6a) precedes this longer name (0x6b) by the prefix rule.
     */
    public static final int list_item_course_suggestions_header = 0x7f03006b;
    public static final int list_item_course_tile_card_content = 0x7f03006c;
    public static final int list_item_course_tile_card_no_shadow = 0x7f03006d;
    public static final int list_item_course_tile_list_content = 0x7f03006e;
    public static final int list_item_course_tile_list_no_shadow = 0x7f03006f;
    public static final int list_item_course_video = 0x7f030070;
    public static final int list_item_course_video_chapter = 0x7f030071;
    public static final int list_item_dashboard_discover = 0x7f030072;
    public static final int list_item_dashboard_downloaded = 0x7f030073;
    public static final int list_item_debug_entry = 0x7f030074;
    public static final int list_item_debug_entry_header = 0x7f030075;
    public static final int list_item_dialog_move_playlist = 0x7f030076;
    public static final int list_item_dialog_playlists = 0x7f030077;
    public static final int list_item_dialog_support_entry = 0x7f030078;
    public static final int list_item_learning_stat = 0x7f030079;
    public static final int list_item_lists_nonsticky = 0x7f03007a;
    public static final int list_item_lists_popular_software = 0x7f03007b;
    public static final int list_item_lists_sticky_header = 0x7f03007c;
    public static final int list_item_menu_downloads_no_access = 0x7f03007d;
    public static final int list_item_menu_entry = 0x7f03007e;
    public static final int list_item_menu_separator = 0x7f03007f;
    public static final int list_item_menu_signup = 0x7f030080;
    public static final int list_item_menu_user = 0x7f030081;
    public static final int list_item_playlist = 0x7f030082;
    public static final int list_item_search_video = 0x7f030083;
    public static final int list_item_subject_grid_entry = 0x7f030084;
    public static final int list_item_subject_list_entry = 0x7f030085;
    public static final int list_item_tile_card_content = 0x7f030086;
    /**
     * The six messenger_ IDs run from 0x87 to 0x8c, ordered by their letters: blue before white,
     * then large, round and small within each.
     */
    public static final int messenger_button_send_blue_large = 0x7f030087;
    public static final int messenger_button_send_blue_round = 0x7f030088;
    public static final int messenger_button_send_blue_small = 0x7f030089;
    public static final int messenger_button_send_white_large = 0x7f03008a;
    public static final int messenger_button_send_white_round = 0x7f03008b;
    public static final int messenger_button_send_white_small = 0x7f03008c;
    public static final int mini_controller = 0x7f03008d;
    public static final int mr_media_route_chooser_dialog = 0x7f03008e;
    public static final int mr_media_route_controller_material_dialog_b = 0x7f03008f;
    public static final int mr_media_route_list_item = 0x7f030090;
    /**
     * The notification_ group fills 0x91 to 0x9a, ten entries.
     */
    public static final int notification_media_action = 0x7f030091;
    public static final int notification_media_cancel_action = 0x7f030092;
    public static final int notification_template_big_media = 0x7f030093;
    public static final int notification_template_big_media_narrow = 0x7f030094;
    public static final int notification_template_lines = 0x7f030095;
    public static final int notification_template_media = 0x7f030096;
    public static final int notification_template_part_chronometer = 0x7f030097;
    public static final int notification_template_part_time = 0x7f030098;
    public static final int notification_videoplayer_cast = 0x7f030099;
    public static final int notification_videoplayer_cast_big = 0x7f03009a;
    public static final int select_dialog_item_material = 0x7f03009b;
    public static final int select_dialog_multichoice_material = 0x7f03009c;
    public static final int select_dialog_singlechoice_material = 0x7f03009d;
    public static final int support_simple_spinner_dropdown_item = 0x7f03009e;
    /**
     * Another hex rollover: toolbar is 0x9f, and toolbar_logo, which follows it by the prefix
     * rule, is 0xa0.
     */
    public static final int toolbar = 0x7f03009f;
    public static final int toolbar_logo = 0x7f0300a0;
    public static final int tracks_row_layout = 0x7f0300a1;
    /**
     * v2b_ sorts before view_ because the digit '2' (0x32) comes before 'i' (0x69). Both follow
     * tracks_row_layout because 'v' follows 't'.
     */
    public static final int v2b_activity_register = 0x7f0300a2;
    public static final int v2b_fragment_login_organization = 0x7f0300a3;
    public static final int view_course_info = 0x7f0300a4;
    public static final int view_course_info_author = 0x7f0300a5;
    public static final int view_discover_category_header = 0x7f0300a6;
    public static final int view_endless_loading_footer = 0x7f0300a7;
    public static final int view_endless_loading_more = 0x7f0300a8;
    public static final int view_icon_button = 0x7f0300a9;
    public static final int view_icon_text_button = 0x7f0300aa;
    public static final int view_section_grid = 0x7f0300ab;
    public static final int view_section_header = 0x7f0300ac;
    public static final int view_section_list = 0x7f0300ad;
    public static final int view_show_all = 0x7f0300ae;
    public static final int view_toggle_button_autoplay = 0x7f0300af;
    public static final int view_toggle_button_caption = 0x7f0300b0;
    public static final int view_toggle_button_hd = 0x7f0300b1;
    /**
     * view_videoplayer (0xb2) heads the videoplayer group; the longer names that share its prefix
     * follow it, ending at 0xbd.
     */
    public static final int view_videoplayer = 0x7f0300b2;
    public static final int view_videoplayer_audio = 0x7f0300b3;
    public static final int view_videoplayer_chromecast = 0x7f0300b4;
    public static final int view_videoplayer_chromecast_button = 0x7f0300b5;
    public static final int view_videoplayer_exo_player = 0x7f0300b6;
    public static final int view_videoplayer_layer_buffering = 0x7f0300b7;
    public static final int view_videoplayer_layer_cc = 0x7f0300b8;
    public static final int view_videoplayer_layer_cc_exo_player = 0x7f0300b9;
    public static final int view_videoplayer_layer_debug = 0x7f0300ba;
    public static final int view_videoplayer_layer_error = 0x7f0300bb;
    public static final int view_videoplayer_layer_poster_image = 0x7f0300bc;
    /**
     * As the last entry, 0xbd (189) means the layout type holds 190 entries, indices 0 through
     * 189. A layout ID from this table therefore lies between 0x7f030000 and 0x7f0300bd.
     */
    public static final int view_videoplayer_mediacontroller = 0x7f0300bd;
}
