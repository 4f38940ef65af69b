/*
 * Declares the integer IDs by which the app's color resources are looked up at run time; every
 * member is a public static final int, and no method is declared. Each value follows the
 * platform's resource ID layout: the top byte is the package (0x7f), the next byte is the resource
 * type (0x0d, the same for every constant here), and the low 16 bits are the entry index. Code
 * elsewhere passes these IDs to the resource system, which resolves them against the current
 * configuration to get an actual color or color state list. The file holds no state beyond these
 * constants and needs no call order.
 */
package com.obsalia.android.root;

/**
 * Because every field is a static final int initialised with a literal, javac treats each one as a
 * compile-time constant and copies its value into every class that references it. Editing a value
 * here therefore has no effect on callers that were compiled earlier: they keep the old number
 * until they are recompiled. Across the 267 fields, no two share a value, and together the entry
 * indices fill every slot from 0x0000 to 0x010a with no gap. A new or renumbered entry must keep
 * that property, or two names would resolve to the same resource.
 */
public final class R$color {
    /**
     * Indices 0x00ee to 0x010a form a second run, numbered in name order after the main run 0x0003
     * to 0x00ed ends. The entries of this run are spread through the alphabetical list, for
     * example 0x00ee here, 0x00f8 further down and 0x010a as the very last field. So the index of
     * a constant cannot be worked out from its neighbours in the file.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f0d00ee;
    public static final int abc_background_cache_hint_selector_material_light = 0x7f0d00ef;
    public static final int abc_color_highlight_material = 0x7f0d00f0;
    /**
     * Only three entries sit below the main run: tab_login at 0x0000, search_dropdown_text at
     * 0x0001 and this one at 0x0002. The main run then starts at 0x0003 with
     * abc_search_url_text_normal, a few lines down.
     */
    public static final int abc_input_method_navigation_guard = 0x7f0d0002;
    public static final int abc_primary_text_disable_only_material_dark = 0x7f0d00f1;
    public static final int abc_primary_text_disable_only_material_light = 0x7f0d00f2;
    public static final int abc_primary_text_material_dark = 0x7f0d00f3;
    public static final int abc_primary_text_material_light = 0x7f0d00f4;
    public static final int abc_search_url_text = 0x7f0d00f5;
    public static final int abc_search_url_text_normal = 0x7f0d0003;
    public static final int abc_search_url_text_pressed = 0x7f0d0004;
    public static final int abc_search_url_text_selected = 0x7f0d0005;
    public static final int abc_secondary_text_material_dark = 0x7f0d00f6;
    public static final int abc_secondary_text_material_light = 0x7f0d00f7;
    /**
     * A worked decode of this value: 0x7f0d0006 splits into package byte 0x7f, type byte 0x0d and
     * entry 0x0006, which is the seventh slot counting from zero. Every constant in the class
     * shares the 0x7f0d prefix and differs only in the last four hex digits.
     */
    public static final int accent_material_dark = 0x7f0d0006;
    public static final int accent_material_light = 0x7f0d0007;
    public static final int action_blue = 0x7f0d0008;
    public static final int action_blue_disabled = 0x7f0d0009;
    public static final int action_blue_pressed = 0x7f0d000a;
    public static final int action_blue_pressed_solid = 0x7f0d000b;
    public static final int action_yellow = 0x7f0d000c;
    public static final int action_yellow_pressed = 0x7f0d000d;
    public static final int activate_text_color = 0x7f0d000e;
    public static final int background_floating_material_dark = 0x7f0d000f;
    public static final int background_floating_material_light = 0x7f0d0010;
    public static final int background_material_dark = 0x7f0d0011;
    public static final int background_material_light = 0x7f0d0012;
    public static final int background_tab_pressed = 0x7f0d0013;
    public static final int bg_color = 0x7f0d0014;
    public static final int border = 0x7f0d0015;
    public static final int bright_foreground_disabled_material_dark = 0x7f0d0016;
    public static final int bright_foreground_disabled_material_light = 0x7f0d0017;
    public static final int bright_foreground_inverse_material_dark = 0x7f0d0018;
    public static final int bright_foreground_inverse_material_light = 0x7f0d0019;
    public static final int bright_foreground_material_dark = 0x7f0d001a;
    public static final int bright_foreground_material_light = 0x7f0d001b;
    public static final int button_material_dark = 0x7f0d001c;
    public static final int button_material_light = 0x7f0d001d;
    public static final int button_outline_dark_text = 0x7f0d00f8;
    public static final int cache_color_hint = 0x7f0d001e;
    public static final int card_icon_color = 0x7f0d001f;
    public static final int card_title_text_color = 0x7f0d0020;
    public static final int cards_bg_color = 0x7f0d0021;
    public static final int cardview_dark_background = 0x7f0d0022;
    public static final int cardview_light_background = 0x7f0d0023;
    public static final int cardview_shadow_end_color = 0x7f0d0024;
    public static final int cardview_shadow_start_color = 0x7f0d0025;
    public static final int category_grid_item_bg = 0x7f0d0026;
    public static final int category_grid_text = 0x7f0d0027;
    public static final int ccl_blue = 0x7f0d0028;
    public static final int ccl_cast_activity_background_color = 0x7f0d0029;
    public static final int ccl_cast_activity_line1_text_color = 0x7f0d002a;
    public static final int ccl_cast_activity_line2_text_color = 0x7f0d002b;
    public static final int ccl_cast_activity_progress_text_color = 0x7f0d002c;
    public static final int ccl_cast_activity_text_color = 0x7f0d002d;
    public static final int ccl_grey600 = 0x7f0d002e;
    public static final int ccl_mini_main_background = 0x7f0d002f;
    public static final int ccl_mini_upcoming_background = 0x7f0d0030;
    public static final int ccl_mini_upcoming_upnext_color = 0x7f0d0031;
    public static final int ccl_mr_custom_line_1 = 0x7f0d0032;
    public static final int ccl_mr_custom_line_2 = 0x7f0d0033;
    public static final int ccl_mr_custom_title = 0x7f0d0034;
    public static final int click_alpha_color = 0x7f0d0035;
    public static final int click_color = 0x7f0d0036;
    /**
     * These names use camelCase where the rest of the file uses underscores. A field's Java name
     * must match its resource name exactly, so renaming one here without renaming the resource
     * breaks the link between them.
     */
    public static final int colorAccent = 0x7f0d0037;
    public static final int colorPrimary = 0x7f0d0038;
    public static final int colorPrimaryDark = 0x7f0d0039;
    public static final int colorPrimaryDarkTransparent = 0x7f0d003a;
    public static final int colorRipple = 0x7f0d003b;
    public static final int colorRippleDark = 0x7f0d003c;
    public static final int colorRippleWhite = 0x7f0d003d;
    public static final int colorTextPrimary = 0x7f0d003e;
    public static final int color_black = 0x7f0d003f;
    public static final int color_blue = 0x7f0d0040;
    public static final int color_green = 0x7f0d0041;
    public static final int color_red = 0x7f0d0042;
    public static final int color_yellow = 0x7f0d0043;
    public static final int com_facebook_blue = 0x7f0d0044;
    public static final int com_facebook_button_background_color = 0x7f0d0045;
    public static final int com_facebook_button_background_color_disabled = 0x7f0d0046;
    public static final int com_facebook_button_background_color_pressed = 0x7f0d0047;
    public static final int com_facebook_button_like_background_color_selected = 0x7f0d0048;
    public static final int com_facebook_button_login_silver_background_color = 0x7f0d0049;
    public static final int com_facebook_button_login_silver_background_color_pressed = 0x7f0d004a;
    public static final int com_facebook_button_send_background_color = 0x7f0d004b;
    public static final int com_facebook_button_send_background_color_pressed = 0x7f0d004c;
    public static final int com_facebook_likeboxcountview_border_color = 0x7f0d004d;
    public static final int com_facebook_likeboxcountview_text_color = 0x7f0d004e;
    public static final int com_facebook_likeview_text_color = 0x7f0d004f;
    public static final int com_facebook_share_button_text_color = 0x7f0d0050;
    public static final int common_action_bar_splitter = 0x7f0d0051;
    public static final int common_signin_btn_dark_text_default = 0x7f0d0052;
    public static final int common_signin_btn_dark_text_disabled = 0x7f0d0053;
    public static final int common_signin_btn_dark_text_focused = 0x7f0d0054;
    public static final int common_signin_btn_dark_text_pressed = 0x7f0d0055;
    public static final int common_signin_btn_default_background = 0x7f0d0056;
    public static final int common_signin_btn_light_text_default = 0x7f0d0057;
    public static final int common_signin_btn_light_text_disabled = 0x7f0d0058;
    public static final int common_signin_btn_light_text_focused = 0x7f0d0059;
    public static final int common_signin_btn_light_text_pressed = 0x7f0d005a;
    public static final int common_signin_btn_text_dark = 0x7f0d00f9;
    public static final int common_signin_btn_text_light = 0x7f0d00fa;
    /**
     * The main run goes on rising by one per field in name order, for example 0x005b here up to
     * 0x005f five lines down. The run is only broken by fields whose indices belong to the upper
     * run, such as common_signin_btn_text_dark just above at 0x00f9.
     */
    public static final int course_count = 0x7f0d005b;
    public static final int course_download_bg = 0x7f0d005c;
    public static final int course_download_text_color = 0x7f0d005d;
    public static final int course_progress_bg = 0x7f0d005e;
    public static final int course_tile_playlist_button_bg = 0x7f0d005f;
    public static final int dark_bg_color = 0x7f0d0060;
    public static final int deactivate_text_color = 0x7f0d0061;
    public static final int default_circle_indicator_fill_color = 0x7f0d0062;
    public static final int default_circle_indicator_page_color = 0x7f0d0063;
    public static final int default_circle_indicator_stroke_color = 0x7f0d0064;
    public static final int default_light_text_color = 0x7f0d0065;
    public static final int default_text_color = 0x7f0d0066;
    public static final int design_fab_shadow_end_color = 0x7f0d0067;
    public static final int design_fab_shadow_mid_color = 0x7f0d0068;
    public static final int design_fab_shadow_start_color = 0x7f0d0069;
    public static final int design_fab_stroke_end_inner_color = 0x7f0d006a;
    public static final int design_fab_stroke_end_outer_color = 0x7f0d006b;
    public static final int design_fab_stroke_top_inner_color = 0x7f0d006c;
    public static final int design_fab_stroke_top_outer_color = 0x7f0d006d;
    public static final int design_snackbar_background_color = 0x7f0d006e;
    public static final int design_textinput_error_color = 0x7f0d006f;
    public static final int dialog_message_text = 0x7f0d0070;
    public static final int dialog_message_title = 0x7f0d0071;
    public static final int dim_foreground_disabled_material_dark = 0x7f0d0072;
    public static final int dim_foreground_disabled_material_light = 0x7f0d0073;
    public static final int dim_foreground_material_dark = 0x7f0d0074;
    public static final int dim_foreground_material_light = 0x7f0d0075;
    public static final int download_circle_active_color = 0x7f0d0076;
    public static final int download_circle_default_color = 0x7f0d0077;
    public static final int download_circle_inactive_color = 0x7f0d0078;
    public static final int download_circle_progress_color = 0x7f0d0079;
    public static final int filter_title_closed = 0x7f0d007a;
    public static final int filter_title_expanded = 0x7f0d007b;
    public static final int foreground_material_dark = 0x7f0d007c;
    public static final int foreground_material_light = 0x7f0d007d;
    public static final int grid_section_title = 0x7f0d00fb;
    public static final int grid_section_title_light = 0x7f0d00fc;
    public static final int highlighted_text_material_dark = 0x7f0d007e;
    public static final int highlighted_text_material_light = 0x7f0d007f;
    public static final int hint_foreground_material_dark = 0x7f0d0080;
    public static final int hint_foreground_material_light = 0x7f0d0081;
    public static final int icon_button_text = 0x7f0d00fd;
    public static final int indicator_selected_color = 0x7f0d0082;
    public static final int indicator_text_color = 0x7f0d0083;
    public static final int list_detail_header = 0x7f0d0084;
    public static final int list_detail_separator = 0x7f0d0085;
    public static final int list_item_action_mode_selected = 0x7f0d0086;
    public static final int list_item_course_clicked = 0x7f0d0087;
    public static final int list_item_course_row_bg_color = 0x7f0d0088;
    public static final int list_item_course_title = 0x7f0d00fe;
    public static final int list_item_discover_title = 0x7f0d00ff;
    public static final int list_item_list_subtitle = 0x7f0d0100;
    public static final int list_item_list_title = 0x7f0d0101;
    public static final int list_item_list_title_highlighted = 0x7f0d0089;
    public static final int list_item_menu_dark_text = 0x7f0d0102;
    public static final int list_item_menu_light_text = 0x7f0d0103;
    public static final int list_item_menu_text_downloads_annual_premium = 0x7f0d0104;
    public static final int list_item_move_bg = 0x7f0d008a;
    public static final int list_item_move_border = 0x7f0d008b;
    public static final int list_item_video_length = 0x7f0d0105;
    public static final int list_item_video_text = 0x7f0d0106;
    public static final int list_pressed_text_color = 0x7f0d008c;
    public static final int list_selected_text_color = 0x7f0d008d;
    public static final int list_subtitle_selected_text_color = 0x7f0d008e;
    public static final int list_subtitle_text_color = 0x7f0d008f;
    public static final int list_text_color = 0x7f0d0090;
    public static final int list_title_selected_text_color = 0x7f0d0091;
    public static final int list_title_text_color = 0x7f0d0092;
    public static final int long_text_color = 0x7f0d0093;
    /**
     * These two fields take 0x0094 and 0x0095, between long_text_color at 0x0093 and
     * material_blue_grey_800 at 0x0096. The indices therefore follow this file's order rather than
     * a strict alphabetical order of the names.
     */
    public static final int obsalia_blue = 0x7f0d0094;
    public static final int obsalia_yellow = 0x7f0d0095;
    public static final int material_blue_grey_800 = 0x7f0d0096;
    public static final int material_blue_grey_900 = 0x7f0d0097;
    public static final int material_blue_grey_950 = 0x7f0d0098;
    public static final int material_deep_teal_200 = 0x7f0d0099;
    public static final int material_deep_teal_500 = 0x7f0d009a;
    public static final int material_grey_100 = 0x7f0d009b;
    public static final int material_grey_300 = 0x7f0d009c;
    public static final int material_grey_50 = 0x7f0d009d;
    public static final int material_grey_600 = 0x7f0d009e;
    public static final int material_grey_800 = 0x7f0d009f;
    public static final int material_grey_850 = 0x7f0d00a0;
    public static final int material_grey_900 = 0x7f0d00a1;
    public static final int menu_bg = 0x7f0d00a2;
    public static final int menu_child_dark = 0x7f0d00a3;
    public static final int menu_child_light = 0x7f0d00a4;
    public static final int menu_child_separator = 0x7f0d00a5;
    public static final int menu_click_color = 0x7f0d00a6;
    public static final int menu_group_state = 0x7f0d00a7;
    public static final int menu_header_bg = 0x7f0d00a8;
    public static final int menu_item_text_disabled = 0x7f0d00a9;
    public static final int menu_item_text_enabled = 0x7f0d00aa;
    public static final int menu_light_group_default = 0x7f0d00ab;
    public static final int menu_light_item_text_disabled = 0x7f0d00ac;
    public static final int menu_light_item_text_enabled = 0x7f0d00ad;
    public static final int menu_separator = 0x7f0d00ae;
    public static final int phone_course_title_color = 0x7f0d00af;
    public static final int playlist_disabled = 0x7f0d00b0;
    public static final int primary_dark_material_dark = 0x7f0d00b1;
    public static final int primary_dark_material_light = 0x7f0d00b2;
    public static final int primary_material_dark = 0x7f0d00b3;
    public static final int primary_material_light = 0x7f0d00b4;
    public static final int primary_text_default_material_dark = 0x7f0d00b5;
    public static final int primary_text_default_material_light = 0x7f0d00b6;
    public static final int primary_text_disabled_material_dark = 0x7f0d00b7;
    public static final int primary_text_disabled_material_light = 0x7f0d00b8;
    public static final int progress_default_circle_color = 0x7f0d00b9;
    public static final int progress_default_progress_color = 0x7f0d00ba;
    public static final int ripple_material_dark = 0x7f0d00bb;
    public static final int ripple_material_light = 0x7f0d00bc;
    /**
     * search_dropdown_text belongs to the low run below 0x0003 even though it is listed among the
     * s names. The position of a field in the file therefore says nothing about its numeric ID.
     */
    public static final int search_dropdown_text = 0x7f0d0001;
    public static final int secondary_text_default_material_dark = 0x7f0d00bd;
    public static final int secondary_text_default_material_light = 0x7f0d00be;
    public static final int secondary_text_disabled_material_dark = 0x7f0d00bf;
    public static final int secondary_text_disabled_material_light = 0x7f0d00c0;
    public static final int section_dark = 0x7f0d00c1;
    public static final int section_dark_separator = 0x7f0d00c2;
    public static final int section_light = 0x7f0d00c3;
    public static final int section_light_mid = 0x7f0d00c4;
    public static final int section_mid = 0x7f0d00c5;
    public static final int section_mid_separator = 0x7f0d00c6;
    public static final int selected_color = 0x7f0d00c7;
    public static final int separator = 0x7f0d00c8;
    public static final int split_bg_color = 0x7f0d00c9;
    public static final int switch_thumb_disabled_material_dark = 0x7f0d00ca;
    public static final int switch_thumb_disabled_material_light = 0x7f0d00cb;
    public static final int switch_thumb_material_dark = 0x7f0d0107;
    public static final int switch_thumb_material_light = 0x7f0d0108;
    public static final int switch_thumb_normal_material_dark = 0x7f0d00cc;
    public static final int switch_thumb_normal_material_light = 0x7f0d00cd;
    public static final int tab_background = 0x7f0d00ce;
    public static final int tab_background_line = 0x7f0d00cf;
    /**
     * This is the lowest entry index. The full ID, 0x7f0d0000, is still nonzero because of the
     * package and type bytes, and every constant here is nonzero. That matters because the
     * platform treats an ID of 0 as "no resource".
     */
    public static final int tab_login = 0x7f0d0000;
    public static final int tab_text = 0x7f0d00d0;
    public static final int text_link = 0x7f0d0109;
    public static final int toolbar_color = 0x7f0d00d1;
    public static final int top_tabs_active_text_color = 0x7f0d00d2;
    public static final int top_tabs_inactive_text_color = 0x7f0d00d3;
    public static final int top_tabs_indicator_color = 0x7f0d00d4;
    /**
     * The value is the ID of the resource named transparent, not a color. If this int were passed
     * straight to an API that expects an ARGB color, it would be read as alpha 0x7f, red 0x0d,
     * green 0x00, blue 0xd5, giving a half-opaque blue rather than a clear pixel. It has to be
     * resolved through the resource system first.
     */
    public static final int transparent = 0x7f0d00d5;
    public static final int video_entries_bg = 0x7f0d00d6;
    public static final int video_length_selected_text_color = 0x7f0d00d7;
    public static final int video_length_text_color = 0x7f0d00d8;
    public static final int video_list_activated_color = 0x7f0d00d9;
    public static final int video_list_chapter_bg = 0x7f0d00da;
    public static final int video_list_chapter_text_color = 0x7f0d00db;
    public static final int video_list_clickable_text_color = 0x7f0d00dc;
    public static final int video_list_disabled_text_color = 0x7f0d00dd;
    public static final int video_list_selected_color = 0x7f0d00de;
    public static final int video_list_selected_text_color = 0x7f0d00df;
    /**
     * The videoplayer_ entries hold the consecutive indices 0x00e0 to 0x00eb in name order.
     * Inserting a new name into this part of the main run would shift every later index in the run
     * when the IDs are generated again.
     */
    public static final int videoplayer_background_color = 0x7f0d00e0;
    public static final int videoplayer_loading_color = 0x7f0d00e1;
    public static final int videoplayer_mediacontroller_bg = 0x7f0d00e2;
    public static final int videoplayer_mediacontroller_next_prev_disabled = 0x7f0d00e3;
    public static final int videoplayer_mediacontroller_seekbar_background = 0x7f0d00e4;
    public static final int videoplayer_mediacontroller_seekbar_buffering_progress = 0x7f0d00e5;
    public static final int videoplayer_mediacontroller_seekbar_progress = 0x7f0d00e6;
    public static final int videoplayer_mediacontroller_seekbar_thumb = 0x7f0d00e7;
    public static final int videoplayer_mediacontroller_text_active = 0x7f0d00e8;
    public static final int videoplayer_mediacontroller_text_disabled = 0x7f0d00e9;
    public static final int videoplayer_mediacontroller_text_inactive = 0x7f0d00ea;
    public static final int videoplayer_mediacontroller_text_normal = 0x7f0d00eb;
    public static final int viewpager_separator = 0x7f0d00ec;
    /**
     * white takes 0x00ed, the last index of the main run. Like every field here it is an ID, so
     * reading 0x7f0d00ed directly as a color would give alpha 0x7f and blue 0xed, not white.
     */
    public static final int white = 0x7f0d00ed;
    /**
     * This is the highest entry index, 0x010a, which is 266 in decimal. With 0x0000 counted as
     * well, that gives exactly the 267 fields declared in the class. It closes the upper run even
     * though its name sorts last alphabetically.
     */
    public static final int white_clickable = 0x7f0d010a;
}
